/*
 * The player hero's per-frame logic: input handling, its state handlers, gun attacks, riding,
 * levelling, inventory and save data. Each action() call counts down skill cooldowns, then
 * getActionType() reads the keys into cur_act and cur_dir. The doStop, doMove, doRun and doAttack
 * handlers turn those fields into state changes through setState. Firing first passes
 * beforeAttack(), which spends a bullet and sets cooldown and reload timers in CGame; attack()
 * then hit-tests a one-pixel crosshair against the map's ordered objects. Equipment slots, money,
 * shortcut mappings and ride bonuses are static and shared; the equipment and item bags are
 * Hashtables keyed by the decimal string of each Goodsx key.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class XHero extends XObject {

	/**
	 * Animation row for each state value 0 to 9, read by setAction through baseInfo[3]; only state
	 * 5 (ACT_ATTACK_SKILL_1) maps to animation 1, and every other state maps to 0.
	 */
	public static final short[][] ACTION_ID_MAP = { { 0 }, { 0 }, { 0 }, { 0 }, { 0 }, { 1 }, { 0 }, { 0 }, { 0 }, { 0 } };

	public static final byte ACT_NONE = -1;

	public static final byte ACT_STAND = 0;

	public static final byte ACT_MOVE = 1;

	public static final byte ACT_RUN = 2;

	public static final byte ACT_ATTACK_NORMAL = 3;

	public static final byte ACT_ATTACK_LIAN_JI = 4;

	public static final byte ACT_ATTACK_SKILL_1 = 5;

	public static final byte ACT_ATTACK_SKILL_2 = 6;

	public static final byte ACT_ATTACK_SKILL_3 = 7;

	public static final byte ACT_ATTACK_SKILL_4 = 10;

	public static final byte ACT_HURT = 8;

	public static final byte ACT_DIE = 9;
	
	public static final byte ACT_UPDOWN_HORSE = 11; // 上下坐骑

	public static final byte FL_LENGTH = 16;

	public static boolean bDoubleExpMode = false;

	/**
	 * Bits 12 to 15 of baseInfo[2] hold the invincible, lock, no-attack and no-ride flags; hurtBy
	 * and action() test them with a mask instead of checkFlag.
	 */
	public static final int FL_FLAG_LOCK = 1 << 13;

	public static final int FL_FLAG_CANT_ATTACK = 1 << 14;
	

	public static final int FL_FLAG_CANT_RIDE = 1 << 15;
	
	public static final int FL_FLAG_INVINCIBILITY= 1 << 12;

	public static final byte PRO_HERO_LENGTH = 13;

	public static final byte PRO_HERO_WEAPON_ID = 12;

	public static final byte INFO_LENGTH = 16;

	public static final byte ST_LENGTH = 9;

	public static final int NORMAL_ATTACK_0_ID = 0;

	public static final int NORMAL_ATTACK_1_ID = 1;

	public static final int NORMAL_ATTACK_2_ID = 2;

	public static final int NORMAL_ATTACK_3_ID = 3;

	public static final int NORMAL_ATTACK_4_ID = 4;

	public static final int SKILL_0_ID = 5;

	public static final int SKILL_1_ID = 6;

	public static final int SKILL_2_ID = 7;

	public static final int SKILL_3_ID = 8;

	public static final int SHORTCUT_KEY_NUM = 4;

	public static final int SHORTCUT_KEY_NUM1 = 0;

	public static final int SHORTCUT_KEY_NUM3 = 1;

	public static final int SHORTCUT_KEY_NUM7 = 2;

	public static final int SHORTCUT_KEY_NUM9 = 3;

	public static final int SHORTCUT_KEY_SKILL_NUM = 4;// 技能快捷键数

	public static final int SHORTCUT_KEY_DRUG_NUM = 0;// 药品快捷键数

	public static final int RE_USEDRUG_SUCCESS = 0;

	public static final int RE_USEDRUG_FAIL_SKILL_UNUSEABLE = 1;

	public static final int RE_USEDRUG_FAIL_ERROR = 2;

	public static final int RE_USEDRUG_FAIL_BAG_ALREADY_MAX = 3;
	
	public static boolean isBash;

	public static final byte DIR_NONE = -1;

	public Hashtable hsEquipList = new Hashtable();

	public static final int EQUIP_mainWeapon = 0;
	
	public static final int EQUIP_viceWeapon = 1;
	
	public static final int EQUIP_boom = 2;
	
	public static final int EQUIP_armor = 3;
	
	/**
	 * One equipment slot per EQUIP_ constant, filled by setEquip through the equip's own type;
	 * initProperty, heroHurt and setCurWeapon read these slots, so the main weapon and armor slots
	 * must be filled before those calls.
	 */
	public static Equip[] curEquips = new Equip[4];
		
	public static void setEquip(Equip equip){
		curEquips[equip.getType()] = equip;
	}
	
	public Equip curWeapon;	
	
	public Hashtable hsItemList = new Hashtable();

	public int recoverTimer;

	public static final int GOODS_NUM = 500;
	
	public Goods[] skills = new Goods[3];

	public static final byte TIMER_INDEX_RECOVER_HP = 0;

	public static final byte TIMER_INDEX_RECOVER_MP = 1;

	public static final byte TIMER_INDEX_ATTACK_STRENGTHEN = 2;

	public static final byte TIMER_INDEX_DEFENCE_STRENGTHEN = 3;

	public int timer[] = new int[5]; // 暂时不用

	public static final int SPEED_RUN = 10; // 英雄跑的速度

	public static final int SPEED_BE_DEFENCE = 2;//防守方向移动的速度

	/**
	 * Key masks for the four shortcut keys; index i here pairs with shortcut_skill[i] and
	 * shortcut_bar_block[i].
	 */
	public static final int SHORTCUT_KEY_HOLD[] = { 32, 64, 256, 512 };

	public static short[][] shortcut_bar_block;

	public static int[] shortcut_drug = new int[4];

	public static int[] shortcut_skill = { 0, 1, 2, 3 };// 默认

	public int[] drugEatAmount = new int[4];

	public static int moneyTotal = 0;

	private static final int CANYING_BUFFER_LENGTH = 15;

	private static final int RUN_LAPSE_TIME = 5;

	/**
	 * Index i selects the formula row Data.ROLE_FORMULA_PARAM[0][i]; the value is the property
	 * slot that row feeds, and -1 means no slot, so only rows 2, 4, 5 and 6 update properties 5,
	 * 7, 8 and 9.
	 */
	private static final short[] UPLEVEL_INCLUDE_PRO = { -1, -1, 5, -1, 7, 8, 9,-1, -1, -1, -1 };

	public static final byte SPECIAL_EFFECT_NORMAL = 0;// 普通

	public static final byte SPECIAL_EFFECT_YUJIANFEIXING = 1;

	public static final byte SPECIAL_EFFECT_ANI_ID = 0;

	public static final byte SPECIAL_EFFECT_ANI_STATE = 1;

	public static final byte SPECIAL_EFFECT_OFF_ANI_ID = 2;

	public static final byte SPECIAL_EFFECT_OFF_ANI_STATE = 3;

	public short[] ASCUpLevel = new short[2];

	public short[] ASCAddHP = new short[2];

	private short[] ascShow = new short[2];

	/**
	 * Ring of past positions for the after-image effect; initCanying marks every entry -1 as
	 * empty.
	 */
	private short[] canying_buffer = new short[CANYING_BUFFER_LENGTH];// 用于描述英雄的残影

	private byte p_canying;

	private boolean weaponInHeroHand = false;

	boolean heroSkillQiZhenLock;// 气斩锁定状态

	private byte canying_timer;

	public boolean bUpLevel;

	public boolean hasCombo = false;// 有连击的武器

	public boolean bAddHP;

	public static boolean bInRideMode = false;

	public static int horseAddAtt;

	public static int horseAddBash;

	public static int horseAddDef;

	public static int horseAddSpeed;

	public static int upHorseTime = 0;

	public static int virtualCurrentLevel = 0;

	private short cur_act;

	private short cur_dir;

	private short old_act;

	private short old_dir;

	private int run_timer;

	public int actAfterHold;// 动作停下来后播放的动作
	
	public int skillIDHoldFor;//停留等待释放的技能ID
	
	public boolean firstInHoldState;

	public int holdAddAttack;

	public int holdID;

	public int holdKey;

	public boolean holdSkill;

	public int usedBulletNum;
	
	public int big_jump_distance;

	public int small_jump_distance;
	
	public int skill_0_bullet_Num;//首个技能可用的子弹数
	
	public int skill_one_jump_distance;//腾空击技能前移距离
	
	/**
	 * Remaining cooldown ticks per skill id, set by ReleaseSkills and reduced by one on each
	 * action() call; showShortcutBar draws its overlay from these counts.
	 */
	private int skillColdDownTime[] = new int[4];// 技能冷却显示

	public boolean addADrug(int id, int num) {
		return false;
	}

	/**
	 * Clamps the new total to 0..999999, so 999990 + 50 stores 999999 and 20 - 50 stores 0; it
	 * always returns true.
	 */
	public static boolean addMoney(int num) {
		int money = getCurrentMoney();
		money += num;
		if (money > 999999) {
			money = 999999;
		} else if (money < 0) {
			money = 0;
		}
		moneyTotal = money;
		return true;
	}

	public static int getCurrentMoney() {
		return moneyTotal;
	}

	public void setCurrentMoney(int num) {
		moneyTotal = num;
	}

	public void setCurWeapon(int type){
		curWeapon = curEquips[type];
	}
	
	/**
	 * The purchase only goes ahead when checkBuy finds enough money, so the total cannot drop
	 * below zero here; the equip is initialised and placed in its type slot before the price is
	 * deducted.
	 */
	public static boolean buyEquip(Equip equip){
		int price = equip.getPrice();
		if(checkBuy(price)){
			equip.init();
			setEquip(equip);
			moneyTotal -= price;
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean checkBuy(int price) {
		return moneyTotal >= price;
	}

	public void putOnAPiece(short[] piece) {
		if (piece[0] >= 0) {
			this.setSuit(piece[0], piece[1], piece[2]);
		}
	}

	public void putOnASuit(short[][] suit) {
		for (int i = 0; i < suit.length; i++) {
			this.setSuit(suit[i][0], suit[i][1], suit[i][2]);
		}
	}

	public void recoverHPMP() {
		recoverTimer++;
	}

	public short getAACDTime(int aaID) {
		return 0;
	}

	public short getAAEffectData(int aaID) {
		return 0;
	}
	/**
	 * Builds a fresh property array of PRO_HERO_LENGTH ints and seeds it from the main-weapon
	 * slot, so curEquips[EQUIP_mainWeapon] must be set first: attack (slot 8) comes from the
	 * weapon's property[0], slot 2 starts at 10, and current slot 4 starts equal to maximum slot 5
	 * at 100.
	 */
	public void initProperty() {
		property = new int[PRO_HERO_LENGTH];
	

		curWeapon = curEquips[EQUIP_mainWeapon];		
		property[2] = 10; 
		property[8] = curWeapon.property[0];
		
	    property[5] = 100;
	    property[4] = property[5];
		property[PRO_HERO_WEAPON_ID] = curWeapon.getId();
		
	}

	/** 状态药品：记下状态的剩余时间和攻击加成 */
	public void setAdditionAttack(byte state, int value, int time) {
		timer[state] = time;
		holdAddAttack = value;
	}

	public int getHp() {
		return property[4];
	}

	public void setDefence(int def) {
		property[9] = def;
	}

	public void initJumpDistance() {
	}

	public void setShowAction(int actionID) {
	}

	/**
	 * Damage is taken only in states 0, 1 and 5; the method returns true for any hit in those
	 * states, including when the invincibility bit blocks it, and false in every other state,
	 * which take no damage.
	 */
	public boolean hurtBy(XObject enemy) {
		boolean bDead = false;
		switch (baseInfo[3]) {
		case 0:
		case 1:
		case 5: {
			if ((baseInfo[2] & FL_FLAG_INVINCIBILITY)==FL_FLAG_INVINCIBILITY) // 处于无敌状态
			{
				return true;
			}
			String strShow;
			int attack = enemy.property[8];
			int deltaHP = heroHurt(attack);
			if (deltaHP > 0) {
				strShow = "$" + String.valueOf(-deltaHP);
				addSubHPShow(0, strShow);
			}
			// Flag 128 is read after heroHurt has lowered HP, so a hit that sets it moves the hero
			// straight into STATE_DIE.
			if (checkFlag(128)) {
				// 死亡
				setState(STATE_DIE);
			}
			bDead = true;
		}
			break;
		}
		return bDead;
	}

	/**
	 * Armor counts only while its carry count is not empty. Example with attack 50, defence 20 and
	 * an absorb rate of 25: (50-20)*90/100 = 27, plus 50*10/100 = 5 gives 32; absorption 25*32/100
	 * = 8 is taken from the armor's carry, and 24 HP is lost and returned.
	 */
	public int heroHurt(int attack) {
		int defense;
		if (curEquips[EQUIP_armor].carryIsEmpty()) {
			defense = property[9];
		} else {
			defense = property[9] + curEquips[EQUIP_armor].property[5];
		}
		
		int deltaHp = (attack - defense) * 90 / 100;
		
		// When defence exceeds attack, the first part is floored at 0, so the hit still deals
		// attack*10/100; attack 10 against defence 20 deals 1, and attack 9 deals 0.
		if (deltaHp < 0) {
			deltaHp = 0;
		}
		deltaHp+= attack*10/100;
		
		// 吸收
		int hurt ;
		if (curEquips[EQUIP_armor].carryIsEmpty()) {
			hurt = 0;
		} else {
			hurt = curEquips[EQUIP_armor].getAbsorbRate() * deltaHp
					/ 100;			
		}
		// With empty armor, hurt is 0, so this call and the subtraction below change nothing; the
		// armor slot must still hold an object.
		curEquips[EQUIP_armor].addCarryNum(-hurt);
		deltaHp -= hurt;
		addHP(-deltaHp);
		return deltaHp;
	}

	/**
	 * Bullets can only hit the hero in states 0, 3 and 5, and never while CGame.bHeroIsMars is
	 * set.
	 */
	public boolean hurtByBullet(Bullet bullet) {
		return ((baseInfo[3] == 0)||(baseInfo[3] == 3)||baseInfo[3] == 5) && !CGame.bHeroIsMars ? super
				.hurtByBullet(bullet) : false;
	}

	/**
	 * Entering ACT_ATTACK_SKILL_1 zeroes skill_0_bullet_Num. Every state change also clears
	 * hasCombo and sets isHurt, so the combo flag from beforeAttack must be set again after each
	 * restart.
	 */
	public void setState(short ns) {
		if(ns == ACT_ATTACK_SKILL_1){
			skill_0_bullet_Num = 0;
		}
		super.setState(ns);
		hasCombo = false;
		isHurt = true;
	}

	/**
	 * The animation is picked from ACTION_ID_MAP only when not riding; while riding, the current
	 * animation is left as it is.
	 */
	public void setAction() {
		if (baseInfo[3] == ACT_ATTACK_SKILL_1){
				System.out.println("--攻击-->武器攻击力："+curWeapon.property[0]);
		}
		if(!bInRideMode){
			super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][0]);
		}
	}

	/**
	 * Cooldowns tick even while dead. Input is read only while neither flag 128 nor 256 is set,
	 * and not while the lock bit is set. cur_act is reset to ACT_NONE first, so a frame without
	 * input leaves no stale action for the state handlers.
	 */
	public boolean action() {
		for(int i=0;i<skillColdDownTime.length;i++){
			if(skillColdDownTime[i] > 0){skillColdDownTime[i] --;}
		}
		if (!(checkFlag(128) || checkFlag(256))) {
			recoverHPMP();
			cur_act = ACT_NONE;
			if ((baseInfo[2] & FL_FLAG_LOCK) != FL_FLAG_LOCK) {
				getActionType();
			}
		}
		return super.action();
	}

	/**
	 * Waits for the death animation to end and for at least two ticks. It then swaps flag 128 for
	 * 256, which also stops action() from reading input, and clears flags 8 and 16; attack() skips
	 * any object without flag 16.
	 */
	public void doDie() {
		logicRunTime++;
		if (isActionOver() && logicRunTime > 1) {
			clearFlag(128);
			setFlag(256);

			clearFlag(8);
			clearFlag(16);
		}
	}
	public void doBaJian(){
		if(isActionOver()){
			weaponInHeroHand = true;
			setState(ACT_STAND);
		}
	}
	public void doShouJian(){
		if(isActionOver()){
			weaponInHeroHand = false;
			setState(ACT_STAND);
		}
	}
	/**
	 * While riding, every action except moving and normal attack is dropped. The attack case also
	 * requires not riding, so a ridden hero can only start moving from this state.
	 */
	public void doStop() {
		if(bInRideMode && cur_act != ACT_MOVE && cur_act != ACT_ATTACK_NORMAL){
			cur_act = ACT_NONE;
		}
		switch (cur_act) {
		case ACT_MOVE:
			setState(ACT_MOVE);
			break;
		case ACT_ATTACK_NORMAL:
			if(!checkFlag(FL_FLAG_CANT_ATTACK) && !bInRideMode){
				attackID = NORMAL_ATTACK_0_ID;
				setState(ACT_ATTACK_SKILL_1);
			}
			break;
		case ACT_ATTACK_SKILL_1://---技能攻击
			if(!checkFlag(FL_FLAG_CANT_ATTACK) && !bInRideMode){
				attackID = SKILL_0_ID;
				setState(ACT_ATTACK_SKILL_1);
			}
			break;
		}
	}

	/**
	 * Runs only while riding (baseInfo[6] == 2) outside level 0. The timer keeps falling below
	 * zero, so if downHorse refuses during an attack state, dismounting is retried on every later
	 * call.
	 */
	public void autoUseRange(){
		if(baseInfo[6] == 2 &&  CGame.curLevelID != 0){
			upHorseTime -- ;
			if(upHorseTime <= 0){
				downHorse(true);
			}
		}
	}
	
	/**
	 * The no-ride bit blocks the toggle. When baseInfo[6] is 1 it calls upHorse, otherwise it only
	 * returns to state 0.
	 */
	public void upDownHorse(){
		if(!checkFlag(FL_FLAG_CANT_RIDE)){
			if (baseInfo[6] == 1) {
				upHorse((short) 2);
			} else {
				setState((short) 0);
			}
		}
	}
	/**
	 * Toggles only when baseInfo[6] differs from the requested id. Mounting adds the same three
	 * horse bonuses that downHorse removes, so every mount must be paired with one dismount to
	 * keep speed, attack and defence balanced.
	 */
	public void upDownHorseInScript(short aniId){
		if (baseInfo[6] != aniId) {			
			if (baseInfo[6] == 1) {
				baseInfo[6] = 2;
				property[2] += horseAddSpeed;
				property[8] += horseAddAtt;
				property[9] += horseAddDef;
				setState((short) 0);
			} else {
				downHorse(true);
			}
		} 
	}
	public static final int FRAME_ID_RESPONSE_KEY_IN_ATTACK_1_S = 0;
	public static final int FRAME_ID_RESPONSE_KEY_IN_ATTACK_1_E = 3;
	/**
	 * Skipped during ACT_ATTACK_LIAN_JI and ACT_ATTACK_NORMAL, or when changePro is false. In
	 * those cases the bonuses stay and baseInfo[6] is not reset.
	 */
	public void downHorse(boolean changePro){
		if(baseInfo[3] != ACT_ATTACK_LIAN_JI && baseInfo[3] != ACT_ATTACK_NORMAL && changePro){			
			baseInfo[6] = 1;
			property[8] -= horseAddAtt;
			property[9] -= horseAddDef;
			property[2] -= horseAddSpeed;
			setState((short) 0);
		}
	}
	public void upHorse(short aniId){
	}
	
	/**
	 * The switch can leave ACT_MOVE first, so stepping happens only if the hero is still moving;
	 * it turns only on a real new direction, then steps toward baseInfo[15].
	 */
	public void doMove() {
		switch (cur_act) {
		case ACT_NONE:
			setState((short) 0);
			break;
		case ACT_ATTACK_NORMAL:
			if(!checkFlag(FL_FLAG_CANT_ATTACK)){
				attackID = NORMAL_ATTACK_0_ID;
				setState(ACT_ATTACK_SKILL_1);
			}
			break;
		}

		if (baseInfo[3] == ACT_MOVE) {
			if (cur_dir != DIR_NONE && baseInfo[15] != cur_dir) {
				setDirection(cur_dir);
			}
			moveAStepTowards(baseInfo[15]);
			
		}
	}

	/**
	 * On a key frame, the speed slot (property[2]) is swapped for the frame's attack move distance
	 * for one step and then restored, so the run distance never leaks into normal movement speed.
	 */
	public void doRun() {

		logicRunTime++;
		switch (cur_act) {
		case ACT_NONE:
			break;
		case ACT_ATTACK_NORMAL:
			if(!checkFlag(FL_FLAG_CANT_ATTACK)){
				attackID = NORMAL_ATTACK_0_ID;
				setState(ACT_ATTACK_SKILL_1);
			}
			break;

		case ACT_ATTACK_SKILL_2:

			break;
		case ACT_ATTACK_SKILL_3:

			break;
		case ACT_HURT:

			break;
		}
		if (cur_dir != DIR_NONE && baseInfo[15] != cur_dir) {
			setDirection(cur_dir);
		}
		if (cur_act == ACT_NONE && isActionOver()) {
			setState((short) 0);
		}
		if (isKeyFrame()) {
			int run_speed = getAttackFrameMoveDistance();
			int old_speed = property[2];
			property[2] = run_speed;
			moveAStepTowards(baseInfo[15]);
			property[2] = old_speed;
			
			if (isAttackFrame()) {
				isHurt = attack();
				
			}
		}
	}

	public void doAutoMove() {
		autoMove();
	}

	/**
	 * Riding cancels any queued action. A skill press restarts ACT_ATTACK_SKILL_1 with SKILL_0_ID
	 * and returns at once, skipping frame handling for this tick.
	 */
	public void doAttack() {
		logicRunTime++;
		if(bInRideMode){
			cur_act = ACT_NONE;
		}
		switch (cur_act) {
		case ACT_ATTACK_SKILL_1:
			if(!checkFlag(FL_FLAG_CANT_ATTACK) && !bInRideMode){
				attackID = SKILL_0_ID;
				setState(ACT_ATTACK_SKILL_1);
				return;
			}
			break;
		}
		// When the last attack missed (isHurt false), the animation tick jumps ahead by the
		// frame's skip count to shorten a whiffed swing.
		if ( !isHurt && getAttackFrameSkipNum() > 0) { //如不击中则跳帧
			asc[1] += getAttackFrameSkipNum();
		}
		// The weapon id doubles as the sound id. Weapon 12 gets no bullet effect or hit test here,
		// because beforeAttack fires an XRocket for it instead.
		if (isKeyFrame()) {
			MusicSound.playSound(curWeapon.getId());
			if (isAttackFrame() && curWeapon.getId()!=12) {//含有伤害帧	
				Bullet2.create(baseInfo[8], baseInfo[9]);
				isHurt = attack();
				if(isHurt){
					afterAttackOne();
				}
			} 
		}
		 // A combo weapon (fire-rate value above 6 in beforeAttack) restarts the attack state when
		 // the animation ends; any other weapon returns to standing and clears holdSkill.
		 if(baseInfo[3] == ACT_ATTACK_SKILL_1){
			 if(hasCombo){//连续攻击动画
				if (isActionOver()) {
						setState(ACT_ATTACK_SKILL_1);					
				}
			}else{
				if (isActionOver()) {
					isHurt = true;
					if(	holdSkill ){
						holdSkill = false;
					}
					setState(ACT_STAND);
				}
			}
			super.doAttack();
		}
	}
	public void afterAttackOne(){
		hitTargetTimes++ ;
		System.out.println("击中目标数："+hitTargetTimes);
	}
	public int hitTargetTimes ;//击打成功的命中目标
	
	/**
	 * hurtMoveType 2 uses the D knock-back and any other value uses the any-direction one. When
	 * the animation ends, only a hurtID of 0 returns to standing, but both ids are always cleared.
	 */
	public void doHurt() {
		switch (XHero.hurtMoveType) {
		case 2:
			moveHurtDistanceD();
			break;
		default:
			moveHurtDistanceAnyDirect();
			break;
		}
		if (isActionOver()) {
			if (hurtID == 0) {
				setState(ACT_STAND);
			}
			hurtID = 0;
			attackID = 0;
		}
	}

	/**
	 * Applies the same mount bonuses as upDownHorseInScript once the change animation ends,
	 * without checking whether the bonuses are already applied.
	 */
	public void doChange() {
		if (isActionOver()) {
			baseInfo[6] = 2;
			property[2] += horseAddSpeed;
			property[8] += horseAddAtt;
			property[9] += horseAddDef;
			setState((short) 0);
		}
	}

	public void doHold(){
	}	
	
	/**
	 * Each loop spends level^3*8/100 + 15 experience and raises the level, including on the step
	 * that overdraws. Example: level 1 and exp 20 spend 15 (exp 5, level 2), then 15 more (exp
	 * -10), so it returns 3.
	 */
	public final int checkUpLevel(int exp, int level) {
		int tempE;
		while (true) {
			tempE = level * level * level * 8 / 100 + 15;
			 exp -= tempE;
			 if(exp <0 ){
				 level++;
				 break;
			 }
			 level++;
		}
		return level;
	}

	/**
	 * At the cap of 45 the same level is passed to upLevel, which subtracts and re-adds one
	 * level's values: stats are unchanged but HP and slot 6 are refilled, and bUpLevel is still
	 * set.
	 */
	public void buyLevel(int num) {
		for (int i = 0; i < num; i++) {
			short newLevel = (short) property[0];
			if (newLevel < 45) {
				newLevel++;
				addSubHPShow(0, "升至" + newLevel + "级");
				bUpLevel = true;
			} else {
				addSubHPShow(0, "已升至最高45等级");
			}
			upLevel(newLevel, false);
			bUpLevel = true;
		}
	}

	/**
	 * Each stat holds the formula A*n^3/100 + B*n^2/100 + C*n/100 + D/100 with n = level - 1, each
	 * term truncated separately and capped at Short.MAX_VALUE. Unless b_init is set, the value for
	 * the current level is first removed, so a repeated call does not stack values.
	 */
	public void upLevel(short level, boolean b_init) {
		// 减去前级属性
		short prevLevel = (short) (level - 1);
		if (!b_init) {
			for (short i = 0; i < UPLEVEL_INCLUDE_PRO.length; i++) {
				if (UPLEVEL_INCLUDE_PRO[i] != -1) {
					int old_level = property[0] - 1;
					int coefA = Data.ROLE_FORMULA_PARAM[0][i][0];
					int coefB = Data.ROLE_FORMULA_PARAM[0][i][1];
					int coefC = Data.ROLE_FORMULA_PARAM[0][i][2];
					int coefD = Data.ROLE_FORMULA_PARAM[0][i][3];
					int temp = coefA * old_level * old_level * old_level / 100
							+ coefB * old_level * old_level / 100 + coefC
							* old_level / 100 + coefD / 100;
					if (temp > Short.MAX_VALUE)
						temp = Short.MAX_VALUE;
					property[UPLEVEL_INCLUDE_PRO[i]] -= temp;
				}
			}
		}
		// 加上当前级属性
		for (int i = 0; i < UPLEVEL_INCLUDE_PRO.length; i++) {
			if (UPLEVEL_INCLUDE_PRO[i] != -1) {
				int coefA = Data.ROLE_FORMULA_PARAM[0][i][0];
				int coefB = Data.ROLE_FORMULA_PARAM[0][i][1];
				int coefC = Data.ROLE_FORMULA_PARAM[0][i][2];
				int coefD = Data.ROLE_FORMULA_PARAM[0][i][3];
				int temp = coefA * prevLevel * prevLevel * prevLevel / 100
						+ coefB * prevLevel * prevLevel / 100 + coefC
						* prevLevel / 100 + coefD / 100;
				if (temp > Short.MAX_VALUE)
					temp = Short.MAX_VALUE;
				property[UPLEVEL_INCLUDE_PRO[i]] += temp;
			}
		}
		// Levelling refills slot 4 from slot 5 and slot 6 from slot 7. The new level is stored
		// last, after the subtraction loop has read the old one.
		property[4] = property[5];
		property[6] = property[7];
		property[0] = prevLevel + 1;
	}

	/**
	 * Spread shrinks as accuracy rises: accuracy 80 gives offset 4, and the random value is
	 * shifted down by offset/2 to centre the spread around the hero. The box is 1 by 1 pixel, so
	 * it works as a point test.
	 */
	public short[] getGunCrosshair() {
		int offset = (100 - curWeapon.getAccuracy()) / 5;
		int x = Tools.getRandomInt(offset) - offset / 2;
		int y = Tools.getRandomInt(offset) - offset / 2;
		short attBox[] = {
				(short) (getX() + x),
				(short) (getY() + y),
				(short) (getX() + x + 1),
				(short) (getY() + y + 1) };
		return attBox;
	}
	
	/**
	 * Objects are scanned from the list's second-to-last entry back to the first, so the last
	 * entry is never tested. A target needs flag 16 and class bit 1; class flags 2 or 8 make it a
	 * hittable type 0, and class flag 4 makes it an obstacle type 1.
	 */
	public final boolean attack() { 
		boolean isAttObj = false;
		boolean someOneBeAttacked = false;
		short[] attBox = getGunCrosshair();		
		Vector objects = Map.getOrderObject();
		for (int i = objects.size() - 2; i >= 0; i--) {
			byte type = -1;
			short[] bashBox = null;
			XObject obj = (XObject) objects.elementAt(i);
			if (obj != null && obj.checkFlag(16) && 
					(CGame.classFlags[obj.baseInfo[0]] & 1)
					== 1) {
				if (obj.checkClassFlag(2)
						|| obj.checkClassFlag(8)) {
					type = 0;
					bashBox = obj.getAttackBox();
				} else if (obj.checkClassFlag(4)) {
					type = 1;
				} 
				// A box with zero width or height counts as absent. bashBox is only fetched for
				// type 0, so only type-0 objects reach this first test.
				boolean haveBashBox = bashBox != null
						&& !(bashBox[0] == bashBox[2] || bashBox[1] == bashBox[3]);
				
				// 判断是否有攻击到对方				
				if (haveBashBox&& Tools.isRectIntersect(attBox, bashBox)) {
					switch (type) {
					case 0: /*以下为对怪物的碰撞动作控制*/
						isBash = true;
						if (obj.hurtBy(CGame.curHero)) {
								CGame.headShotEff.setActStart();
								CGame.headShotEff.setPlaySpeed(0); //播放速度
								if(curWeapon.getId() == 9 || curWeapon.getId() == 3){
									CGame.headShotEff.setXY(attBox[2],(attBox[3]-50));	
								}else{
									CGame.headShotEff.setXY(attBox[2]-40,(attBox[3]-30));
								}		
							someOneBeAttacked = true;
							
							if(obj.checkClassFlag(2)){
								XBulletEff.create(0, attBox[0], attBox[1], obj
										.getLayer() + 1); // 画出弹痕
							}
							isAttObj = true;
						}
						isBash = false;

						break;
					default:
						return someOneBeAttacked;
					}
				}

				// The collision box is tested after the attack box, so one type-0 object can have
				// hurtBy called by both tests in the same shot.
				short[] colBox = obj.getCollisionBox();
				boolean haveColBox = !(colBox[0] == colBox[2] || colBox[1] == colBox[3]);
				// 判断是否有攻击到对方
				if (haveColBox && Tools.isRectIntersect(attBox, colBox)) {
					switch (type) {
					case 0: /*以下为对怪物的碰撞动作控制*/
						if (obj.hurtBy(CGame.curHero)) {
							someOneBeAttacked = true;
								
							if(obj.checkClassFlag(2)){
								XBulletEff.create(0, attBox[0], attBox[1], obj
										.getLayer() + 1); // 画出弹痕
							}
							isAttObj = true;
						}
						break;
					case 1: /*以下为对障碍物的碰撞动作控制*/										

						// An obstacle ends the scan. It returns true if a target was already hit
						// earlier in this shot; otherwise it leaves a bullet mark, whose style
						// depends on obstacle type 0, and reports a miss.
						if (someOneBeAttacked)						
							return true;

						if(obj.getType() == 0){
							
							XBulletEff.create(2, attBox[0], attBox[1], obj
									.getLayer() + 1); // 画出弹痕
							
						}else{
							XBulletEff.create(1, attBox[0], attBox[1], obj
									.getLayer() + 1); // 画出弹痕
						}
						return false;
					} 
				} 
				
			}
		}
		// 未命中目标时画出弹痕
		if (!isAttObj) {
			// On a miss, the hero's y sets the depth given to XBulletEff; a mark is drawn only
			// when y is at least 140 and the depth falls in 0..99.
			int aimZ = Tools.sqrt(Math.abs(729 - (320 - getY()) * 4)) * 5 - 35;
			if (aimZ >= 0 && aimZ < 100 && getY() >= 140) {
				XBulletEff.create(2, attBox[0], attBox[1] - 10, aimZ);
			}
		}
		return someOneBeAttacked;
	}

	/**
	 * Keys are tested in priority order and the first match wins. In state 0: ride key, fire,
	 * double-press run (which arms run_timer), hold-to-move, single press to turn, and only with
	 * none of these a shortcut skill. State 1 drops the ride, run and turn checks. A fire action
	 * is queued only when beforeAttack succeeds.
	 */
	public final void getActionType() {
		int skill_id;
		old_act = cur_act;
		old_dir = cur_dir;
		cur_act = ACT_NONE;
		cur_dir = DIR_NONE;
		short frame;
		short frameTicks;
		skill_id = checkShortcutKey();

		switch (baseInfo[3]) {
		case 0:
			if (Key.IsKeyPressed(1024)) {
				cur_act = ACT_UPDOWN_HORSE;
				cur_dir = baseInfo[15];
				// 切换坐骑
			} else if (Key.IsKeyPressed(16512)
					|| Key.IsKeyHold(16512)) {
				if (beforeAttack()) cur_act = ACT_ATTACK_NORMAL;
			} else if (Key.IsKeyDblPressed(65537)) {
				cur_act = ACT_MOVE;
				cur_dir = 2;
				run_timer = RUN_LAPSE_TIME;
			} else if (Key.IsKeyDblPressed(524290)) {
				cur_act = ACT_MOVE;
				cur_dir = 3;
				run_timer = RUN_LAPSE_TIME;
			} else if (Key.IsKeyDblPressed(131076)) {
				cur_act = ACT_MOVE;
				cur_dir = 0;
				run_timer = RUN_LAPSE_TIME;
			} else if (Key.IsKeyDblPressed(262152)) {
				cur_act = ACT_MOVE;
				cur_dir = 1;
				run_timer = RUN_LAPSE_TIME;
			} else if (Key.IsKeyHold(65537)) {
				cur_act = ACT_MOVE;
				cur_dir = 2;
			} else if (Key.IsKeyHold(524290)) {
				cur_act = ACT_MOVE;
				cur_dir = 3;
			} else if (Key.IsKeyHold(131076)) {
				cur_act = ACT_MOVE;
				cur_dir = 0;
			} else if (Key.IsKeyHold(262152)) {
				cur_act = ACT_MOVE;
				cur_dir = 1;
			}else if (Key.IsKeyPressed(65537)) {
				cur_dir = 2;
			} else if (Key.IsKeyPressed(524290)) {
				cur_dir = 3;
			} else if (Key.IsKeyPressed(131076)) {
				cur_dir = 0;
			} else if (Key.IsKeyPressed(262152)) {
				cur_dir = 1;
			}else
			{
				if (skill_id >= 0) {
					ReleaseSkills(skill_id);
				}
			}
			break;
		case 1:		
			if (Key.IsKeyPressed(16512)) {
				if (beforeAttack()) cur_act = ACT_ATTACK_NORMAL;
			}else if (Key.IsKeyHold(65537)) {
				cur_act = ACT_MOVE;
				cur_dir = 2;
			} else if (Key.IsKeyHold(524290)) {
				cur_act = ACT_MOVE;
				cur_dir = 3;
			} else if (Key.IsKeyHold(131076)) {
				cur_act = ACT_MOVE;
				cur_dir = 0;
			} else if (Key.IsKeyHold(262152)) {
				cur_act = ACT_MOVE;
				cur_dir = 1;
			}else
			{
				if (skill_id >= 0) {
					ReleaseSkills(skill_id);
				}
			}
			break;
		// During a normal attack (ids 0 to 3), holding fire queues the chained attack. A direction
		// or skill press then changes cur_dir, and the skill path can overwrite cur_act.
		case ACT_ATTACK_SKILL_1:
			if ((Key.IsKeyHold(16512) || Key.IsKeyPressed(16512))
					&& (attackID == NORMAL_ATTACK_0_ID || attackID == NORMAL_ATTACK_1_ID || 
						attackID == NORMAL_ATTACK_2_ID || attackID == NORMAL_ATTACK_3_ID)) {
				cur_act = ACT_ATTACK_LIAN_JI;
				cur_dir = baseInfo[15];
			}
			
			if ((attackID == NORMAL_ATTACK_0_ID || attackID == NORMAL_ATTACK_1_ID || 
					attackID == NORMAL_ATTACK_2_ID || attackID == NORMAL_ATTACK_3_ID|| 
					attackID == NORMAL_ATTACK_4_ID)) {
				if (Key.IsKeyPressed(65537)) {
					cur_dir = 2;
				}else if (Key.IsKeyPressed(524290)) {
					cur_dir = 3;
				}else if (Key.IsKeyPressed(262152)) {
					cur_dir = 1;
				} else if (Key.IsKeyPressed(131076)) {
					cur_dir = 0;
				} 
				else
				{
					if (skill_id >= 0) {
						ReleaseSkills(skill_id);
					}	
				}
				// 转向时保留当前动画进度
				if (baseInfo[15] != cur_dir && cur_dir != DIR_NONE) {
					// setDirection is bracketed by saving and restoring asc[0] and asc[1], so
					// turning mid-attack keeps the current frame and tick.
					frameTicks = asc[1];
					frame = asc[0];
					setDirection(cur_dir);
					asc[1] = frameTicks;
					asc[0] = frame;
				}
			} 	
			break;
		}
    	// Key mask 16 steps the weapon-id slot from 0 to 12 and wraps back to 0, in every state.
    	if (Key.IsKeyPressed(16)) {
			if (++property[PRO_HERO_WEAPON_ID] > 12) {
				property[PRO_HERO_WEAPON_ID] = 0;
			}
    	}
	}
 	
	/**
	 * Returns true only when a bullet was actually spent this tick. A non-zero resetTime or
	 * attCoolTime blocks firing, and batterSt 1 blocks it as well.
	 */
	public boolean beforeAttack(){
		boolean flag = false;
		switch(CGame.batterSt){
			case 1:
				break;
			default :
	 			// With both the magazine and the carried ammo empty, no shot is fired; the game
	 			// switches to state 3 with replenish kind 2.
	 			if (curWeapon.gunBulletIsEmpty() && curWeapon.carryIsEmpty()) {
					CGame.setGameState(3);
					CGame.setReplenishKind(2);
					CGame.resetTime = 1;
				} else if (CGame.resetTime == 0 && CGame.attCoolTime == 0) {
					if(curWeapon.bulletMinusOne()){
						usedBulletNum ++ ; //使用一颗子弹
						System.out.println("使用子弹数："+usedBulletNum);
						// Cooldown is 12 divided by the weapon's fire-rate value (property[1]),
						// e.g. 12/4 = 3 ticks, so that value must be non-zero. Values above 6 turn
						// on the combo mode.
						CGame.attCoolTime = 12 / curWeapon.property[1];
						if(curWeapon.property[1]> 6){
							CGame.batterSt = 2;
							hasCombo = true;
						}else{
							CGame.batterSt = 1;
						}
						
						// If this shot emptied the magazine but ammo remains, an 18-tick reload
						// starts and its effect plays at speed 18/8 - 1 = 1.
						if(curWeapon.gunBulletIsEmpty() 
								&& !curWeapon.carryIsEmpty()) { //弹夹空子弹未空
							
							CGame.resetTime = 18;
							
							CGame.changeBulletEff.setActStart();
							CGame.changeBulletEff.setPlaySpeed(CGame.resetTime/8-1);					
							MusicSound.playSound(22);
						}

						if(curWeapon.getId() == 12){
							XRocket.create((short)0, baseInfo[8], baseInfo[9],baseInfo[4],curWeapon.getAttack());
						}
						
						flag = true;	
					}
				}	
			}
		return flag;
	}
	/**
	 * Checks run in this order: usable, map allows attacks, cooldown over, skill group (skill_id /
	 * 5) matches getSkillCanUse, enough of resource slot 6. A failed check posts its message and
	 * queues no action.
	 */
	private void ReleaseSkills(int skill_id) {
		if (Goods.isSkillUsable(skill_id)) {
			if (checkFlag(FL_FLAG_CANT_ATTACK)) {
				addSubHPShow(-1, "当前地图不能攻击");
			}
			if (!checkFlag(FL_FLAG_CANT_ATTACK)) {
				if (skillColdDownTime[skill_id] > 0) {
					addSubHPShow(-1, "技能未就绪");
				} else if (skill_id / 5 != getSkillCanUse()) {
					addSubHPShow(-1, "当前不能使用这个技能");
				} else if (property[6] < Goods
						.getSkillConsumer((byte) skill_id)) {
					addSubHPShow(0, "魔法不足");
				} else { 
					// Cooldown ticks are the skill's data field 12 times 1000/FPS_RATE in integer
					// math; with FPS_RATE 50, a value of 3 gives 60 ticks.
					cold_time = (short) (Goods.getSkillData((byte) skill_id,
							12) * (1000L / CGame.FPS_RATE));
					cur_dir = baseInfo[15];
					switch (skill_id) {
					case 0:
						cur_act = ACT_ATTACK_SKILL_1;
						property[6] -= Goods.getSkillConsumer((byte) skill_id);
						break;
					case 1:
						cur_act = ACT_ATTACK_SKILL_2;
						property[6] -= Goods.getSkillConsumer((byte) skill_id);
						break;
					case 2:
						cur_act = ACT_ATTACK_SKILL_3;
						property[6] -= Goods.getSkillConsumer((byte) skill_id);
						break;
					case 3:
						// Skill 3 cast while facing direction 1 is forced to direction 3 instead.
						if(baseInfo[15] == 1){
							cur_dir = 3;
						}
						cur_act = ACT_ATTACK_SKILL_4;
						property[6] -= Goods.getSkillConsumer((byte) skill_id);
						break;
					}
					skillColdDownTime[skill_id] = cold_time;
				}
			}
		}
	}

	public final void getGoodsEnemyDroped(XObject enemy) {
	}
	
	public int getCurrentSkillID()
	{
		return attackID;
	}

	/**
	 * The write order here must match parseSaveInfo exactly: baseInfo, property, recoverTimer,
	 * equipment count and entries, item count and entries, suit marker and data, then the skill
	 * table. Both bags are taken from CGame.curHero rather than this instance.
	 */
	public void getSaveInfo(DataOutputStream dos) throws Exception {
		Tools.saveArrayShort1(this.baseInfo, dos);
		Tools.saveArrayInt1(this.property, dos);
		dos.writeInt(this.recoverTimer);
		// 设备
		Enumeration e = CGame.curHero.hsEquipList.keys();
		dos.writeInt(CGame.curHero.hsEquipList.size());
		while (e.hasMoreElements()) {
			Goodsx temp = (Goodsx) CGame.curHero.hsEquipList.get(e
					.nextElement());
			Tools.saveArrayShort1(temp.property, dos);
			Tools.saveArrayShort1(temp.affectProperty, dos);
		}
		// 物品
		e = CGame.curHero.hsItemList.keys();
		dos.writeInt(CGame.curHero.hsItemList.size());
		while (e.hasMoreElements()) {
			Goodsx temp = (Goodsx) CGame.curHero.hsItemList.get(e
					.nextElement());
			Tools.saveArrayShort1(temp.property, dos);
		}

		// A marker of 1 or -1 tells parseSaveInfo whether a suit array follows.
		if (suitInfo != null) {
			dos.writeByte(1);
			Tools.saveArrayShort1(suitInfo, dos);
		} else {
			dos.writeByte(-1);
		}
		Tools.saveArrayShort2(Goods.SKILL_BASE_INFO, dos);

	}

	/**
	 * Both bags are replaced with new Hashtables and re-keyed from each entry's getKey(), so keys
	 * survive a save and load.
	 */
	public void parseSaveInfo(DataInputStream dis) throws Exception {
		this.baseInfo = Tools.readArrayShort1(dis);
		this.property = Tools.readArrayInt1(dis);
		this.recoverTimer = dis.readInt();
		int size = dis.readInt();
		hsEquipList = new Hashtable();
		for (int i = 0; i < size; i++) {
			Goodsx temp = new Goodsx();
			temp.property = Tools.readArrayShort1(dis);
			temp.affectProperty = Tools.readArrayShort1(dis);
			hsEquipList.put(String.valueOf(temp.getKey()),
					temp);
		}

		size = dis.readInt();
		hsItemList = new Hashtable();
		for (int i = 0; i < size; i++) {
			Goodsx temp = new Goodsx();
			temp.property = Tools.readArrayShort1(dis);
			hsItemList.put(String.valueOf(temp.getKey()), temp);
		}

		// A negative marker leaves suitInfo as it was before loading.
		if (dis.readByte() >= 0) {
			suitInfo = Tools.readArrayShort1(dis);
		}

		Goods.SKILL_BASE_INFO = Tools.readArrayShort2(dis);

	}

	private void initCanying() {
		for (int i = 0; i < canying_buffer.length; i++) {
			canying_buffer[i] = -1;
		}
	}

	public boolean canScanScript() {
		switch (baseInfo[3]) {
		case ACT_STAND:
		case ACT_MOVE:
		case ACT_ATTACK_LIAN_JI:
		case ACT_ATTACK_NORMAL:
			return true;
		}
		return false;
	}

	/**
	 * Skill attacks (attackID 5 and above) add data field 5 of skill attackID - 5 to the base
	 * attack in slot 8.
	 */
	public int getAttack() {
		return (attackID >= SKILL_0_ID) ? property[8] + Goods.getSkillData(
				(byte) (attackID - SKILL_0_ID), 5) : property[8];
	}

	/**
	 * Fills the four shortcut slots from UI group 10, entries 4 to 7, so shortcut_bar_block[i]
	 * lines up with shortcut key i.
	 */
	public static void initShortcutBlock() {
		shortcut_bar_block = new short[4][4];
		for (int i = 0; i < shortcut_bar_block.length; i++) {
			shortcut_bar_block[i] =UIdata.getBlock(10, i+4);
		}
	}

	public void initShortcutKey() {
	}

	/**
	 * Writes the skill array with its length, then exactly four shorts; loadShortcutKey reads the
	 * same layout.
	 */
	public void saveShortcutKey(DataOutputStream dos) throws Exception {
		Tools.saveArrayInt1(shortcut_skill, dos);
		for (int i = 0; i < shortcut_drug.length; i++) {
			if (shortcut_drug[i] != -1) {
				dos.writeShort(shortcut_drug[i]);
			} else {
				dos.writeShort(-1);
			}
		}
	}

	public void loadShortcutKey(DataInputStream dis) throws Exception {
		int buf_pos;
		initShortcutKey();
		shortcut_skill = Tools.readArrayInt1(dis);
		for (int i = 0; i < shortcut_drug.length; i++) {
			buf_pos = dis.readShort();
			// A negative stored value leaves that drug slot unchanged instead of clearing it.
			if (buf_pos >= 0) {
				shortcut_drug[i] = buf_pos;
			}
		}
	}

	/**
	 * Checks the four keys in array order and returns the first pressed one that has a
	 * non-negative skill mapped, or -1 when none qualifies.
	 */
	public int checkShortcutKey() {//用于检测按下快捷键
		int result = -1;
		for (int i = 0; i < SHORTCUT_KEY_HOLD.length; i++) {
			if (Key.IsKeyPressed(SHORTCUT_KEY_HOLD[i])) {
				if (shortcut_skill[i] >= 0) {
					result = shortcut_skill[i];
					break;
				}
			}
		}
		return result;
	}

	public void setSkillShortcut(int skillID, int key) {
	}

	/**
	 * Usable skills draw frame id + 1500 and others draw frame id + 1510. The usability test uses
	 * the slot index i, while the icon and cooldown use the mapped skill id.
	 */
	public void showShortcutBar(Graphics g) {
		
		for (int i = 0; i < shortcut_skill.length; i++) {
			if (shortcut_skill[i] != -1 && Goods.isSkillUsable(i)) {
				
				UIdata.drawPropFrame(g, shortcut_skill[i] + 1500, shortcut_bar_block[i]);
				if (skillColdDownTime[shortcut_skill[i]] > 0) { //单个技能冷却
					// Recomputes the full cooldown the same way as ReleaseSkills, so the overlay
					// ratio matches what was set; a non-positive total skips the overlay to avoid
					// dividing by zero.
					int coldTime= (int)(Goods.getSkillData(shortcut_skill[i], 12)*(1000L/CGame.FPS_RATE)) ; 
					if(coldTime<=0){
						continue;
					}				
					int leftcoldTime = skillColdDownTime[shortcut_skill[i]];
					// 按剩余冷却时间比例从底部向上覆盖
					short[] CDRegion = {shortcut_bar_block[i][0],(short)(shortcut_bar_block[i][1]+shortcut_bar_block[i][3]-shortcut_bar_block[i][3]*leftcoldTime/coldTime),shortcut_bar_block[i][2],(short)(shortcut_bar_block[i][3]*leftcoldTime/coldTime)};
					// The shaded height is height*left/total from the bottom: a 40-pixel block
					// with 30 of 60 ticks left is shaded 20 pixels, starting 20 pixels down.
					Tools.fillPolygon(g, CDRegion, 0x90000000);
				}
				g.setClip(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
				// The clip is reset before the next draw. A skill from another group than
				// getSkillCanUse is covered with a light overlay.
				if (shortcut_skill[i] / 5 != getSkillCanUse()) {
					Tools.fillPolygon(g, shortcut_bar_block[i], 0x80FFFFFF);//遮盖
				}
			} else {
				UIdata.drawPropFrame(g, shortcut_skill[i] + 1510, shortcut_bar_block[i]);
			}
		}
	}

	/**
	 * Type 1 takes the on-animation columns and type 2 the off-animation columns; any other type
	 * sets baseInfo[6] to 0.
	 */
	public void changeHeroSpecialEffect(int index, int type) {
		int ani_id = 0, ani_state = 0;
		if (type == 1) {
			ani_id = SPECIAL_EFFECT_DATA[index][SPECIAL_EFFECT_ANI_ID];
			ani_state = SPECIAL_EFFECT_DATA[index][SPECIAL_EFFECT_ANI_STATE];

		} else if (type == 2) {
			ani_id = SPECIAL_EFFECT_DATA[index][SPECIAL_EFFECT_OFF_ANI_ID];
			ani_state = SPECIAL_EFFECT_DATA[index][SPECIAL_EFFECT_OFF_ANI_STATE];
		}
		baseInfo[6] = (short) ani_id;
		setState(ACT_STAND);
	}

	public static final int[][] SPECIAL_EFFECT_DATA = { { 1, 1, 1, 0 },
			{ 1, 2, 3, 3 } };

	public int getSkillCanUse() {
		return 0;
	}

	public static byte hurtMoveType = 0;

	/**
	 * Returns false when Goodsx.createGoods gives null; otherwise the stacking rules of the Goodsx
	 * overload apply.
	 */
	public boolean addAEquip(short id) {
		Goodsx ae = Goodsx.createGoods((short) 0, id);
		if (ae == null) {
			return false;
		}
		return addAEquip(ae);
	}

	/**
	 * Matching goods already in the bag only raise that entry's count (property[2]); a new one is
	 * counted once and stored under its key, so this always returns true.
	 */
	public boolean addAEquip(Goodsx goods) {
		Enumeration e = hsEquipList.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			Goodsx g = (Goodsx) hsEquipList.get(key);
			if (Goodsx.isTheSame(g, goods)) {
				g.property[2]++;
				return true;
			}
		}
		goods.property[2]++;
		hsEquipList.put(String.valueOf(goods.getKey()), goods);
		return true;
	}

	/**
	 * Matches by parsing each string key back to an int, so it finds the same entries as the
	 * String.valueOf lookups elsewhere.
	 */
	public Goodsx getOneEquip(int key) {
		Enumeration e = hsEquipList.keys();
		while (e.hasMoreElements()) {
			String keyStr = (String) e.nextElement();
			if (Integer.parseInt(keyStr) == key) {
				return (Goodsx) hsEquipList.get(keyStr);
			}
		}
		return null;
	}

	/**
	 * @param key
	 *            物品对应的hashtable中的key值
	 * @return 若非法，则返回false
	 */
	public boolean dropAEquip(int key, int count) {

		// Reducing the count to zero or below removes the entry rather than storing a non-positive
		// count.
		if (key < 0) {
			return false;
		} else {
			Goodsx equip = (Goodsx) hsEquipList.get(String.valueOf(key));
			if (equip != null) {
				int num = equip.property[2]
						- count;
				if (num > 0) {
					equip.property[2] = (short) num;
				} else {
					hsEquipList.remove(String.valueOf(key));
				}
				return true;
			}
			return false;
		}
	}

	public boolean dropAEquip(Goodsx equip, int count) {
		return (equip == null) ? false : dropAEquip(equip.getKey(), count);
	}

	/**
	 * 得到此装备佩带后与现有装备的数值差异
	 * 
	 * @param item
	 * @return
	 */
	public short[] getEquipDifInfo(Goodsx item) {
		// Only detail type 0 maps to a worn slot (the weapon-id slot); every other type returns a
		// copy of the item's own values.
		int proIndex = -1;
		switch (item.getDetailType()) {
		case 0:
			proIndex = PRO_HERO_WEAPON_ID;
			break;
		}
		short data1[] = item.getAffectedPro();
		short resultData[] = new short[data1.length];
		if (proIndex != -1) {
			// 以前没有穿戴装备的情况
			Goodsx equip = (Goodsx) hsEquipList.get(String
					.valueOf(property[proIndex]));
			// With nothing worn, the item's own array is returned directly rather than a copy.
			if (equip == null) {
				return data1;
			}
			short[] data2 = equip.getAffectedPro();

			// 新武器属性值和旧武器属性值的差值
			short changePro[] = new short[data1.length];
			// The difference covers the worn item's array length, so the new array must be at
			// least that long.
			for (int i = 0; i < data2.length; i++) {
				changePro[i] = (short) (data1[i] - data2[i]);
			}
			return changePro;
		} else {
			// 其它部位
			System.arraycopy(data1, 0, resultData, 0, data1.length);
		}
		return resultData;
	}

	/**
	 * 提升的属性
	 * 
	 * @param item
	 * @return
	 */
	public short[] getEquipAddInfo(Goodsx item) {
		short data1[] = item.getAffectedPro();
		short resultData[] = new short[data1.length];
		System.arraycopy(data1, 0, resultData, 0, data1.length);
		return resultData;
	}

	public boolean putOnEquip(int key) {
		Goodsx equip;
		// Fails for an unknown key or when the hero's level (slot 0) is below the item's required
		// level in info field 2.
		if ((equip = (Goodsx) hsEquipList.get(String.valueOf(key))) == null
				|| property[0] < equip
						.getInfo(2)) {
			return false;
		}
		int proIndex = -1;
		switch (equip.getDetailType()) {
		case 0:
			proIndex = PRO_HERO_WEAPON_ID;
			break;
		}
		if (proIndex != -1) {
			// 卸下原来装备
			if (property[proIndex] != -1) {
				// The old piece is removed first, so its bonuses are subtracted before the new
				// piece's are added and never stack.
				putOffEquip(property[proIndex]);
			}

			// 穿戴新装备
			property[proIndex] = (short) key;
			// 属性提升
			short[] data = equip.getAffectedPro();
			for (int i = 0; i < data.length; i++) {
				if (data[i] != 0 && Goodsx.affectPropertyHeroMap[i] != -1) {
					property[Goodsx.affectPropertyHeroMap[i]] += data[i];
				}
			}
			adjustHPMP();
			return true;
		} else {
			return false;
		}
	}

	public boolean putOnEquip(Goodsx equip) {
		return (equip == null) ? false : putOnEquip(equip.getKey());
	}

	/**
	 * 用于检测指定装备是否可装备
	 * 
	 * @param equip
	 * @return
	 */
	public boolean canEquip(Goodsx equip) {
		return true;
	}

	public boolean beenEquiped(Goodsx g) {
		return (g.getKey() == property[PRO_HERO_WEAPON_ID]);
	}

	public boolean putOffEquip(int key) {
		Goodsx equip = (Goodsx) hsEquipList.get(String.valueOf(key));
		if (equip != null) {
			// 卸下老装备
			int proIndex = -1;
			switch (equip.getDetailType()) {
			case 0:
				proIndex = PRO_HERO_WEAPON_ID;
				break;
			}
			// Assumes detail type 0, the only type mapped to a slot; the slot is marked empty with
			// -1.
			property[proIndex] = -1;
			// 属性下降
			short[] data = equip.getAffectedPro();
			for (int i = 0; i < data.length; i++) {
				if (data[i] != 0 && Goodsx.affectPropertyHeroMap[i] != -1) {
					property[Goodsx.affectPropertyHeroMap[i]] -= data[i];
				}
			}

			adjustHPMP();
			return true;
		} else {
			return false;
		}
	}

	public boolean putOffEquip(Goodsx equip) {
		return (equip == null) ? false : putOffEquip(equip.getKey());
	}

	/**
	 * Adds up stack counts, not distinct entries, and skips negative counts.
	 */
	public short getEquipCount() {
		short num = 0;
		Enumeration e = hsEquipList.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			Goodsx g = (Goodsx) hsEquipList.get(key);
			int EqCount = g.property[2];
			if (EqCount >= 0) {
				num += EqCount;
			}
		}
		return num;
	}

	/**
	 * 添加一件物品
	 * 
	 * @param goods
	 *            要添加的物品
	 * @return
	 */
	public boolean addAItem(Goodsx goods) {
		Enumeration e = hsItemList.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			Goodsx g = (Goodsx) hsItemList.get(key);
			if (Goodsx.isTheSame(g, goods)) {
				g.property[2]++;
				// Item stacks are capped at 999; equipment stacks in addAEquip have no cap.
				if (g.property[2] > 999) {
					g.property[2] = 999;
				}
				return true;
			}
		}
		goods.property[2]++;
		hsItemList.put(String.valueOf(goods.getKey()), goods);
		return true;
	}

	/**
	 * 使用物品
	 * 
	 * @param key
	 * @return
	 */
	public boolean useItem(int key) {
		Goodsx item = (Goodsx) hsItemList.get(String.valueOf(key));
		// An empty or missing stack is rejected. Otherwise one unit is used, its effects are
		// applied through affectPropertyHeroMap, and the stack is removed once it reaches zero.
		if (item == null || item.property[2] <= 0) {
			return false;
		}
		item.property[2]--;
		// 属性变化
		short data[] = item.getAffectedPro();
		for (int i = 0; i < data.length; i++) {
			if (data[i] != 0 && Goodsx.affectPropertyHeroMap[i] != -1) {
				property[Goodsx.affectPropertyHeroMap[i]] += data[i];
			}
		}
		adjustHPMP();
		if (item.property[2] <= 0) {
			hsItemList.remove(String.valueOf(key));
		}
		return true;
	}

	public void autoUseItem() {
		// At or below 30 percent of the maximum (e.g. 30 of 100), item kinds 0 then 1 are tried,
		// then kinds 2 then 3 for slot 6 against slot 7. The created goods only find a stack if
		// their key matches one in the bag.
		if (property[4] <= property[5] * 30 / 100) {
			Goodsx item;
			for (int i = 0; i <= 1; i++) {
				item = Goodsx.createGoods((short) 1, (short)i);
				if(useItem(item)){
					break;
				}
			}
		}
		if (property[6] <= property[7] * 30 / 100) {
			for (int i = 2; i <= 3; i++) {
				if(useItem(Goodsx.createGoods((short) 1, (short)i))){
					return;
				}
			}
		}
	}

	public boolean useItem(Goodsx item) {
		return useItem(item.getKey());
	}

	public boolean dropItem(int key, int count) {
		Goodsx item = (Goodsx) hsItemList.get(String.valueOf(key));
		if (item == null) {
			return false;
		} else {
			int num = item.property[2] - count;
			if (num > 0) {
				item.property[2] = (short) num;
			} else {
				// The negative remainder is stored on the object before it leaves the bag, so any
				// other holder of that object sees the count.
				item.property[2] = (short) num;
				hsItemList.remove(String.valueOf(key));
			}
			return true;
		}
	}

	public boolean dropItem(Goodsx item, int count) {
		return dropItem(item.getKey(), count);
	}

	/**
	 * Clamps the position before storing it in baseInfo[8] and baseInfo[9]: weapons 3 and 9 use
	 * the tighter box x 120..520, y 40..280, and every other weapon uses x 80..560, y 5..315.
	 */
	public final void setXY(int x,int y){
		if(curWeapon.getId() == 3 || curWeapon.getId() == 9){
			if(x<120)x=120;else if(x>520)x=520;	
			if(y<40)y=40;else if(y>280)y=280;	
		}else {
			if(x<80)x=80;else if(x>560)x=560;	
			if(y<5)y=5;else if(y>315)y=315;	
		}
          baseInfo[8] = (short)x;
          baseInfo[9] = (short)y;
    }
}
