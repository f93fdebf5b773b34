/*
 * Drives a rocket actor that lives in CGame.objList. create fills a free slot and starts the
 * rocket in the move state. doMove then changes its layer every frame until it hits something or
 * reaches a limit, and doDie resolves the hit on the animation key frame before removing it.
 * throwId 0 makes it fall toward layer 0 and strike other objects; any other value makes it spin
 * and climb to layer 100 and then hurt the current hero by property[8].
 */
package com.cl.game;

public class XRocket extends XBoom {

	/**
	 * Rows are indexed by the state in baseInfo[3] and columns by throwId, as setAction reads
	 * them.
	 */
	public static final short ACTION_ID_MAP[][] = {	{	0	},		//"ATTACK_CHARACTER_OBJECT_STOP"
														{	0,	1	},		//"ATTACK_CHARACTER_OBJECT_MOVE"
														{	2	},		//"ATTACK_CHARACTER_OBJECT_DIE"
														{	3	},		//"ATTACK_CHARACTER_OBJECT_ATTACK"
														{	4	},		//"ATTACK_CHARACTER_OBJECT_DIZZ"
														{	5	},		//"ATTACK_CHARACTER_OBJECT_ATT2"
														{	6	},		//"ATTACK_CHARACTER_OBJECT_WIN"
														{	7	},		//"ATTACK_CHARACTER_OBJECT_LOSE"
														{  2, 3 } };    //"ATTACKED_CHARACTER_OBJECT_FALL"

	public void initProperty() {
		property = new int[12];
	}
	
	public void setAction() {
		super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][throwId]);
	}
	
	public void doMove(){
		// Zoom follows the layer from before this frame's step. With throwId 0, a start layer of
		// 100 falls 100, 94, 88 and so on, is clamped to 0 after 17 frames, and is then destroyed
		// if nothing was hit.
		objZoom = baseInfo[4]/100f;
		if(throwId == 0){
			baseInfo[4] -= 6;
			if(baseInfo[4]<0){
				baseInfo[4] = 0;
			}
			baseInfo[9]--;
			System.out.println("当前层："+baseInfo[4]);
			if(this.checkCollision()){
				// On a hit the sprite is drawn 0.3 larger than its layer gives, e.g. layer 40
				// gives zoom 0.7.
				objZoom = (baseInfo[4]+30)/100f;
				setState(STATE_DIE);
			}else if(baseInfo[4]<=0){
				destroy();
			}
		}else{
			objDegrees = objDegrees + 90;
			// From layer 10 the climb goes 19, 28 and on to 91, then 100 by clamping, which resets
			// the rotation and starts the die state.
			baseInfo[4] += 9;
			if(baseInfo[4]>100){
				baseInfo[4] = 100;
			}
			if(baseInfo[4]==100){
				objDegrees = 0;
				setState(STATE_DIE);
			}
		}
	}
	
	public void doDie() {
		if(isKeyFrame()){
			if(throwId == 0){
				MusicSound.playSound(17);
				if(attack()){
					CGame.curHero.afterAttackOne();
				}
				CGame.setEffectShakeScreen(3, 1000);
				}else{
					CGame.curHero.heroHurt(property[8]);
				    CGame.isHeroHurt = true;
				}
			}
		if(isActionOver()){
			destroy();
		}
	}
	
	public static XBoom create(short throwId,short x,short y,short layer,int rocketHurt) {
		int actorID = CGame.getExtendActorID();
		if (actorID != -1) {
			System.out.println("生成一个火箭!");
			XRocket xgd = new XRocket();
			// The rocket is reachable only through this slot; the method's return value is null.
			CGame.objList[actorID] = xgd;
			xgd.baseInfo = new short[BASE_INFO_SIZE];
			xgd.baseInfo[0] = 48;
			xgd.baseInfo[1] = (short) actorID; 
			
			xgd.baseInfo[6] = CGame.classAnimationIDs[xgd.baseInfo[0]];
			xgd.throwId = throwId;
			xgd.baseInfo[8] = x;
			xgd.baseInfo[9] = y;
			xgd.baseInfo[4] = layer;
			xgd.setFlag(8);
			xgd.setFlag(16);
			xgd.initProperty();
			xgd.property[8] = rocketHurt;
			xgd.setState(STATE_MOVE);
			}
		return null;
		}

private void destroy(){
    // Clearing its own slot is the whole teardown; objIntoWait goes through the same path.
    CGame.objList[baseInfo[1]] = null;
    System.out.println("火箭被销毁");
  }

public void objIntoWait(){
    destroy();
  }
}
