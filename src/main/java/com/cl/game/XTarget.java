/*
 * Runs a moving target in CGame.objList. create places it on a layer, doMove steps it once
 * cold_time is no longer positive until it crosses the exit x for its layer, and doDie finishes
 * it. Type 1 targets explode on their die key frame and knock out nearby objects through attack.
 * Other types call CGame.missCans when they leave and add to CGame.killEnemyNum when their die
 * animation ends.
 */
package com.cl.game;

import java.util.Vector;

public class XTarget extends XObject {

	/**
	 * Columns 0 to 2 serve type 0 and columns 3 to 5 serve type 1.
	 */
	public static final short ACTION_ID_MAP[][] = {	{									},		//"ATTACK_CHARACTER_OBJECT_STOP"
														{ 0,1,2, 6,7,8	},		//"ATTACK_CHARACTER_OBJECT_MOVE"
														{		},		//"ATTACK_CHARACTER_OBJECT_DIE"
														{		},		//"ATTACK_CHARACTER_OBJECT_ATTACK"
														{		},		//"ATTACK_CHARACTER_OBJECT_DIZZ"
														{		},		//"ATTACK_CHARACTER_OBJECT_ATT2"
														{		},		//"ATTACK_CHARACTER_OBJECT_WIN"
														{		},		//"ATTACK_CHARACTER_OBJECT_LOSE"
														{ 3,4,5,9,10,11} };    //"ATTACKED_CHARACTER_OBJECT_FALL"
	private int type;
	public void initProperty() {
		this.property = new int[12];
		property[5] = 1;
		property[4] = 1;
	}
	
	public void setAction() {
		int step;
		if(baseInfo[4] >= 70){
			step = 0;
		}else if(baseInfo[4] >= 50){
			step = 1;
		}else{
			step = 2;
		}
		// The step comes from the layer and is shifted by type; e.g. a type 1 target at layer 60
		// uses step 4, which in the move row is action 7.
		step = step + type*3;
		super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][step]);
	}
	public void doStop() {
		
	}
	
	public void doMove() {
		if (cold_time > 0) {
			return;
		}
		// create sets baseInfo[15] to 1 for every layer except 50.
		if(moveAStepTowards(baseInfo[15])){
			// Each layer has its own exit: layer 50 leaves at x 95 or less, layer 70 at 570 or
			// more, and other layers at 500 or more.
			if(baseInfo[4] == 50){
				if(baseInfo[8] <= 95){
					if(type != 1){
						CGame.missCans();
					}
					objIntoWait();
				}
			}else if(baseInfo[4] == 70){
				if(baseInfo[8] >= 570){
					if(type != 1){
						CGame.missCans();
					}
					objIntoWait();
				}
			}else{
				if(baseInfo[8] >= 500){
					if(type != 1){
						CGame.missCans();
					}
					objIntoWait();
				}
			}
		}
	}
	
	public void doDie() {
		if(type == 1){
			if(isKeyFrame()){
				MusicSound.playSound(17);
				attack();
			}
			if(isActionOver()){
				destroy();
			}
		}else{
			if(isActionOver()){
				CGame.killEnemyNum++;
				destroy();
			}
		}
	}
	public boolean attack(){
		boolean attackedSomeOne = false;
		short attBox[] = getAttackBox();
		XObject obj;
		boolean haveColBox;
		byte type;
		Vector os = Map.getOrderObject();
		// 得到可能被攻击者的碰撞盒子
		for (int i = os.size() - 2; i >= 0; i--) {
			obj = (XObject) os.elementAt(i);
			type = -1;
			// 检查Object状态
			if (obj == null || !obj.checkFlag(16)) continue;
			// Only objects with flag 16, class flag bit 1 and class flag 8 can be hit, and only if
			// their collision box has nonzero width and height.
			if ((CGame.classFlags[obj.baseInfo[0]] & 1) != 1) continue;
			// 只对带类标志8的对象生效
			if(obj.checkClassFlag(8)){
			    type = 0;
			}else{
				continue;
			}
			// 检查CollisionBox是否存在
			short colBox[] = obj.getCollisionBox();
			haveColBox = (colBox[0] != colBox[2] && colBox[1] != colBox[3]);
			if (!haveColBox) continue;
				// 判断两个物体Layer之间的距离是否可以发生碰撞
			if (this.checkAttByLayer(
					obj.baseInfo[4], 
					this.baseInfo[4])) {
						if (Tools.isRectIntersect(attBox, colBox)) {
							switch (type) {
							case 0:
								// Every qualifying object in range is put into the die state, not
								// just the first.
								obj.setState(STATE_DIE);
								attackedSomeOne = true;
								break;
						}
					}
			}
		}
		return attackedSomeOne;
	}
	
	public boolean checkAttByLayer(short objLayer,short layer){
		// Layers within 20 of each other collide, inclusive: 50 against 70 is true, 50 against 71
		// is false.
		if(objLayer <= layer + 20&& objLayer >= layer -20){
			return true;
		}
		return false;
	}
	
	public static XTarget create(int id,int x,int y,int z,int time,int speed){
		int actorID = CGame.getExtendActorID();
		if (actorID != -1) {
			XTarget xgd = new XTarget();
			CGame.objList[actorID] = xgd;
			xgd.baseInfo = new short[BASE_INFO_SIZE];
			xgd.baseInfo[0] = 50;
			xgd.baseInfo[1] = (short) actorID; 
			
			xgd.baseInfo[6] = CGame.classAnimationIDs[xgd.baseInfo[0]];
			xgd.baseInfo[8] = (short) x;
			xgd.baseInfo[9] = (short) y;
			xgd.baseInfo[4] = (short) z;
			if(z != 50){
				xgd.baseInfo[15] = 1;
			}
			xgd.setFlag(8);
			xgd.setFlag(16);
			xgd.initProperty();
			xgd.property[2] = speed;
			xgd.type = id;
			// cold_time holds the start delay; doMove does nothing while it is positive.
			xgd.cold_time = (short) time;
			xgd.setState(STATE_MOVE);
		}
		// The target is reachable only through CGame.objList; the return value is null.
		return null;
    }

	private void destroy(){
		CGame.objList[baseInfo[1]] = null;
	}
	
    public void objIntoWait()
    {
        destroy();
    }
}
