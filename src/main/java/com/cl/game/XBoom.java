/*
 * A thrown projectile actor: create places it in a free slot of CGame.objList, initProperty
 * precomputes its speeds from the throw type, and each frame action runs doMove while it flies and
 * doDie once it is in the die state. A grenade arcs toward lower layers and explodes when it
 * touches an object or when its height reaches zero. The other types fly toward higher layers and
 * x 340, and explode at layer 100. On the key frame of the explosion it stuns or damages objects
 * in the shared order list, or hurts the hero, and it clears its own slot when the animation ends.
 */
package com.cl.game;

import java.util.Vector;

public class XBoom extends XObject {

	/**
	 * Rows are indexed by the current state and columns by the id chosen in setAction; a row with
	 * one entry only serves id 0, so any state reached with another id needs a longer row.
	 */
	public static final short [][]           ACTION_ID_MAP   = new short [][]
	                                                        {
	                                                        	{0},
	                                                        	{0,1},
	                                                        	{2},
	                                                        	{3},	
	                                                        	{4},
	                                                        	{5},
	                                                        	{6},
	                                                        	{7},
	                                                        	{2,4,3},
	                                                        }; 
	//投出物种类
	// 0:手雷
	// 1:烟雾弹
	// 2:波子弹
	public short throwId;
	public static final short TYPE_grenade = 0;  //手雷
	public static final short TYPE_smokeShell = 1;  //烟雾弹
	public static final short TYPE_phial = 2;  //波子炸弹
	
	//属性索引
	//爆炸 Y轴速度
	public static final int PRO_ySpeed  = 15 ;
	//爆炸 Y轴加速度
	public static final int PRO_y_aSpeed  = 16 ;
	//爆炸 Z轴速度
	public static final int PRO_zSpeed  = 13 ;
	//爆炸 Z轴加速度
	public static final int PRO_z_aSpeed  = 14 ;
	//爆炸 X轴速度
	public static final int PRO_xSpeed  = 17 ;
	//属性数组长度
	public static final int PRO_BOOM_LENGTH       = 18 ;
	//当前高度
	int curHigh;
	public static final short ID_hero = 0;
	public static final short ID_enemy = 1;
	
	/**
	 * Allocates a fresh property array, so anything written into property earlier is lost; create
	 * therefore fills slots 8 and 1 only after this call. throwId and the position must already be
	 * set because both branches read them.
	 */
	public void initProperty() {
		
		property = new int[PRO_BOOM_LENGTH];
		if(throwId == TYPE_grenade) {
			initProperty1();  //手雷
		} else {
			initProperty2();
		}
		// Zoom follows the layer, so layer 60 draws at 0.6 scale.
		objZoom= getLayer()/100.0f;
	}
	
	private void initProperty1() {
		//高度一般，扔出物品到地面X像素，以z轴方向的位移作为参数
		int aimY = 320 -getY();
		// Capping at 170 also keeps the square-root argument below at 49 or more.
		if (aimY > 170) aimY = 170;
		// Worked example: aimY 170 gives 729 - 680 = 49, root 7, 7*5 - 35 = 0, so aimZ ends as 100
		// after the next line; smaller starting heights give a larger root and so a smaller aimZ.
		int aimZ = Tools.sqrt(Math.abs(729 - (aimY * 4))) * 5 - 35;  //轰炸点
		aimZ = 100 - aimZ;  
		//z轴速度
		property[PRO_zSpeed] = 6;
		
		//根据z轴上的距离，可以算出落点的y轴距离
		double needMoveTime = (aimZ / property[PRO_zSpeed]) ;
		property[PRO_y_aSpeed] = -10;
		
		// needMoveTime came from an integer division (100 / 6 = 16), so with acceleration -10 the
		// start speed is (0 + 10*16)/2 = 80; rising by 80, 70 and so on, the net rise returns to
		// zero after 17 frames.
		property[PRO_ySpeed] = (int) (( 0 - property[PRO_y_aSpeed] * needMoveTime) / 2.0);  //y的速度
		
		// curHigh is measured upward as 320 minus the screen Y; move1 adds ySpeed to it each frame
		// and explodes when it reaches 0.
		curHigh = 320 -getY();
	}
	
	/**
	 * Aims at x 340 and layer 100, both reached in the same number of frames. Example: layer 40
	 * gives (100-40)/6 = 10 frames, an initial upward speed of 10*10/2 = 50 that move2 lowers by
	 * 10 per frame, and an xSpeed of (340 - x)/10, truncated.
	 */
	private void initProperty2() {
		//目标坐标是340
		double aimX = 340 - baseInfo[BASE_INFO_SCREEN_X];
		double aimz = 100 - baseInfo[BASE_INFO_LAYER];  //z轴上的距离
		property[PRO_zSpeed] = 6;
		//根据z轴上的距离，可以算出移动所需时间
		double needMoveTime = (aimz / property[PRO_zSpeed]) ;
		//y轴上的速度 抛物线顶点因子
		property[PRO_ySpeed] = (int) (10 * (needMoveTime / 2.0));

		//x轴 方向的速度 以340为目标
		property[PRO_xSpeed] = (int) (aimX / needMoveTime);
	}
	
	/**
	 * The throw type is the column, except that in the die state a stun blast (property[1] == 1,
	 * set when create got attack 0) uses column 2.
	 */
	public void setAction() {
		int id = throwId;
		switch(baseInfo[BASE_INFO_STATE]){
		case STATE_DIE:
			if(property[1]==1){
				id=2;
			}
			break;
		}
		super.setAnimationAction(ACTION_ID_MAP[baseInfo[BASE_INFO_STATE]][id]);
	}
	
	/**
	 * Returns whether the current state was handled here; only move and die are.
	 */
	public boolean action() {
		
		boolean dealed = true;
		
		switch(baseInfo[BASE_INFO_STATE]){
		case STATE_MOVE:
			doMove();
			break;
		case STATE_DIE:     //手榴弹爆炸
			doDie();
			break;
		default:
			dealed = false;
		}
		
		return dealed;
	}
	
	/**
	 * Only a grenade is checked for a hit after each step; other types stop when move2 clamps them
	 * at layer 100. Zoom is recomputed after moving, so an object that switched to die this frame
	 * already draws 0.3 larger.
	 */
	public void doMove() {
		
		if (throwId == TYPE_grenade){
			move1();
			if (checkCollision()) {
				setState(STATE_DIE);
			}
		} else {
			move2();
		}
		if(baseInfo[BASE_INFO_STATE]==STATE_DIE){  //爆炸时放大
			objZoom= (getLayer()+30)/100.0f;
		}else{
			objZoom= getLayer()/100.0f;
		}	
	}
	
	private void move1() {

		// Grenades travel toward layer 0 and are clamped there.
		baseInfo[BASE_INFO_LAYER]  -= property[PRO_zSpeed]; 
		if (baseInfo[BASE_INFO_LAYER] <= 0) baseInfo[BASE_INFO_LAYER] = 0;
		
		//地面在2d坐标的位置
		int ground = 170 - (getLayer() * 7 / 10) - (getLayer() * getLayer() / 100);
	
		//层高越高,实际距离位移越小
		double zoom;
		// ground is the floor offset for this layer: layer 0 gives 170, layer 100 gives 170 - 70 -
		// 100 = 0. The height is divided by zoom, so at layer 50 a curHigh of 100 lifts the sprite
		// 50 pixels; at layer 20 or below the divisor is fixed at 5, which also avoids dividing by
		// zero at layer 0.
		if (baseInfo[BASE_INFO_LAYER] <= 20) {
			zoom = 5.0;
		} else {
			zoom = 100.0 / baseInfo[BASE_INFO_LAYER];
		}
		curHigh = curHigh + property[PRO_ySpeed];
		
		// Reaching zero height ends the flight even if no object was hit.
		if (curHigh <= 0) {
			curHigh = 0;
			setState(STATE_DIE);
		}
		// Screen Y is rebuilt every frame from the scaled height and the floor offset rather than
		// moved step by step.
		baseInfo[BASE_INFO_SCREEN_Y] = (short) (320.0 - (curHigh / zoom) - ground);
		
		// Acceleration is applied after positioning, so the first frame uses the full initial
		// speed.
		property[PRO_ySpeed] += property[PRO_y_aSpeed];
	}
	
	
	/**
	 * Straight steps in x and layer with a screen Y that rises then falls; reaching layer 100
	 * clamps the layer and switches to die.
	 */
	private void move2() {
	
		baseInfo[BASE_INFO_LAYER] += property[PRO_zSpeed];
		baseInfo[BASE_INFO_SCREEN_X] += property[PRO_xSpeed];
		baseInfo[BASE_INFO_SCREEN_Y] -= property[PRO_ySpeed];
		
		property[PRO_ySpeed] -= 10;
		
		if (baseInfo[BASE_INFO_LAYER] >= 100) {
			baseInfo[BASE_INFO_LAYER] = 100;
			setState(STATE_DIE);
		}
	}
	
	
/**
 * Returns true as soon as the grenade's collision box overlaps that of a flagged object within 6
 * layers; objects with a zero-width or zero-height box are ignored. With no hit it returns false
 * only when 320 minus screen Y is at least the floor offset for the current layer.
 */
public boolean checkCollision() {
		
		boolean touchMap = true;
		short[] attBox = getCollisionBox();
		Vector objects = Map.getOrderObject();
		for(int i=objects.size()-2;  i>=0; i--) {
			XObject obj = (XObject)objects.elementAt(i);
			if (obj==null || obj==this) continue;
			if (!obj.checkFlag(16)) continue;
			if ((CGame.classFlags[obj.baseInfo[BASE_INFO_CLASS_ID]] & 1) != 1) continue;  //双向选择
			short[] colBox = obj.getCollisionBox();
			if (!(colBox[0] != colBox[2] && colBox[1] != colBox[3]) ) continue;
			if (!checkColByLayer(obj.baseInfo[BASE_INFO_LAYER], this.baseInfo[BASE_INFO_LAYER])) continue;
			if (Tools.isRectIntersect(attBox, colBox)) {
				//手雷碰到物体 可以引爆
				return touchMap;
			}
		}
		//到地面了
		int ground = 170 - (getLayer() * 7 / 10) - (getLayer() * getLayer() / 100);
		if ((320 - baseInfo[BASE_INFO_SCREEN_Y]) >= ground) {
			touchMap = false;
		}
		return touchMap;
	}
	
	/**
	 * Effects fire only on the animation's key frame, so they happen once per explosion, and the
	 * object removes itself when the animation has finished. property[8] holds the attack value
	 * given to create.
	 */
	public void doDie() {
		if(isKeyFrame()){
			if(throwId==TYPE_grenade){
				MusicSound.playSound(17);
				if(property[1]==1){
					CGame.isFlash = true;  //开始变色
					CGame.gameTime = 0;
					dazeEnemy();
				}else{
					CGame.setEffectShakeScreen(3,1000);
					attack();
				}
			} else {
				//攻击主角
				MusicSound.playSound(15);
				CGame.curHero.heroHurt(property[8]);
				CGame.isHeroHurt = true;
			}
		}
		if (isActionOver()) {
			destroy();
		}
	}
	
	/**
	 * Stuns every flagged object with class flag 2, cast to XEnemy, and skips those with flag 128;
	 * an enemy that is already stunned keeps its state but has its timer reset to 50.
	 */
	private void dazeEnemy() {
		Vector objects = Map.getOrderObject();
		for(int i=objects.size()-2;  i>=0; i--) {
			XObject obj = (XObject)objects.elementAt(i);
			if (obj == null) continue;
			if (!obj.checkFlag(16)) continue;
			if (obj.checkFlag(128)) continue;
			if ((CGame.classFlags[obj.baseInfo[BASE_INFO_CLASS_ID]] & 1) != 1) continue;  //双向选择
			//如果是敌人 直接眩晕
			if (obj.checkClassFlag(2)) {
				XEnemy enemy = (XEnemy)obj;
				if (enemy.baseInfo[BASE_INFO_STATE] != XEnemy.ST_ENEMY_GIDDY) {
					enemy.setState(XEnemy.ST_ENEMY_GIDDY);
				} 
				enemy.giddyTimer = 50;
			}
		}
	}
	
	
	
/**
 * Hurts, through hurtByBoom, objects with class flag 2 or 8 whose collision box meets the attack
 * box and whose layer is within 25 of the blast. Class flag 4 objects are matched but left
 * untouched, and any other object keeps type -1 and is skipped. Returns whether anything was hurt.
 */
public boolean attack() {

	boolean attackedSomeOne = false;
	
	short[] attBox = getAttackBox();
	Vector objects = Map.getOrderObject();
	for(int i=objects.size()-2;  i>=0; i--) {
		byte type = -1;
		XObject obj = (XObject)objects.elementAt(i);
		if (obj==null) continue;
		if (!obj.checkFlag(16)) continue;
		if ((CGame.classFlags[obj.baseInfo[BASE_INFO_CLASS_ID]] & 1) != 1) continue;  //双向选择
		if (obj.checkClassFlag(2) || obj.checkClassFlag(8)) {
			type = 0;
		} else if (obj.checkClassFlag(4)) {
			type = 1;
		}
		
		short[] colBox = obj.getCollisionBox();
		boolean haveColBox =  !(colBox[0] == colBox[2] || colBox[1] == colBox[3]);
		if (!haveColBox) continue;
		if (!checkAttByLayer(obj.baseInfo[BASE_INFO_LAYER], this.baseInfo[BASE_INFO_LAYER])) continue;
		if (Tools.isRectIntersect(attBox, colBox)) {
			switch(type) {
			case 0:
				 //爆炸伤害
				obj.hurtByBoom(this);
				attackedSomeOne = true;
				break;
			case 1:
				break;
			}
		}
	}
	
	return attackedSomeOne;
}

/**
 * Inclusive window, so layer 50 reaches objects on layers 25 to 75.
 */
public boolean checkAttByLayer(short objLayer, short layer) {
	if ((objLayer <= layer + 25) && (objLayer >= layer - 25)) return true;
	return false;
}

	/**
	 * Narrower window for grenade contact, so layer 50 matches layers 44 to 56.
	 */
	public boolean checkColByLayer(short objLayer, short layer) {
		if ((objLayer <= layer + 6) && (objLayer >= layer - 6)) return true;
		return false;
	}
   //根据层高 获取范围框
	public short[] getBox() {
		short[] attBox = null;
		// Above layer 50 the box is 200 by 200 around the position, otherwise 120 by 120; at (100,
		// 100) and layer 60 it is {0, 0, 200, 200}.
		if (baseInfo[BASE_INFO_LAYER] > 50) {
			attBox = new short[] { (short) (baseInfo[BASE_INFO_SCREEN_X] - 100),
					(short) (baseInfo[BASE_INFO_SCREEN_Y] - 100),
					(short) (baseInfo[BASE_INFO_SCREEN_X] + 100),
					(short) (baseInfo[BASE_INFO_SCREEN_Y] + 100)};
		} else {
			attBox = new short[] { (short) (baseInfo[BASE_INFO_SCREEN_X]- 60),
					(short) (baseInfo[BASE_INFO_SCREEN_Y] - 60),
					(short)(baseInfo[BASE_INFO_SCREEN_X]+ 60),
					(short) (baseInfo[BASE_INFO_SCREEN_Y] + 60)};
		}
		return attBox;
	}
	
	/**
	 * Builds the object only when CGame hands out a free slot; the object is stored there and
	 * baseInfo[1] keeps the slot index for destroy. attack 0 marks a stun blast (property[1] = 1),
	 * a smoke shell with damage gets 2 and the rest get 0.
	 */
	public static XBoom create(short id,short x,short y,short z, int attack){  //id为投出物种类
		XBoom xgd=null;
		int actorID=CGame.getExtendActorID();
		if(actorID!=-1){
			System.out.println("生成一个手雷对象!");
			xgd=new XBoom();
			CGame.objList[actorID]=xgd;
			xgd.baseInfo = new short[BASE_INFO_SIZE];
			xgd.baseInfo[0]=46;
			xgd.baseInfo[1]=(short)actorID; 
			xgd.baseInfo[BASE_INFO_ANIMATION_ID] = CGame.classAnimationIDs[xgd.baseInfo[0]];
			xgd.baseInfo[BASE_INFO_SCREEN_X] = x;
			xgd.baseInfo[BASE_INFO_SCREEN_Y] = y;
			xgd.baseInfo[BASE_INFO_LAYER] = z;
			xgd.setFlag(8);
			xgd.setFlag(16);
			xgd.throwId = id;
			// Must follow setting throwId and the position, and must come before the property
			// writes below because it allocates the array.
			xgd.initProperty();
			xgd.property[8] = attack;
			if (attack == 0) {
				xgd.property[1] = 1;
			} else if (xgd.throwId == TYPE_smokeShell) {
				//烟雾弹对敌人的攻击
				xgd.property[1] = 2;
			} else {
				//人物的攻击
				xgd.property[1] = 0;
			}
			xgd.setState(XBoom.STATE_MOVE);
		}
		return null;
	}
	
	/**
	 * Frees the CGame.objList slot recorded at creation.
	 */
	private void destroy(){
		CGame.objList[baseInfo[1]]=null;
		System.out.println("手雷被销毁");
	}
	
	/**
	 * Entering the wait state removes the object outright.
	 */
	public void objIntoWait(){
		destroy();
	}
	
}
