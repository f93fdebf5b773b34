/*
 * Base for game objects whose state lives mostly in the short array baseInfo and the int array
 * property, addressed by fixed slots: flags at 2, state at 3, animation and action at 6 and 7, x
 * and y at 8 and 9, activation box at 10 to 13, facing at 15. action dispatches on the state slot
 * to overridable do-methods. setState records the previous state, zeroes logicRunTime and calls
 * the subclass's setAction, so a change of state or direction reselects the animation. Frame
 * flags, boxes and drawing come from CGame.animations through the animation slot, and a negative
 * animation id means the object has none.
 */
package com.cl.game;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏物体基类：baseInfo 保存类ID、角色ID、标志、状态、层、动画、坐标、激活框和编辑器参数。
 */
public abstract class XObject {
	/**
	 * Slots 2, 7 and 10 to 13 have no constant here and are used by their raw index.
	 */
	public static final int BASE_INFO_CLASS_ID = 0, BASE_INFO_STATE = 3, BASE_INFO_LAYER = 4,
			BASE_INFO_ANIMATION_ID = 6, BASE_INFO_SCREEN_X = 8, BASE_INFO_SCREEN_Y = 9,
			BASE_INFO_EDITOR_PROPERTIES = 14, BASE_INFO_WORLD_DIR = 15, BASE_INFO_SIZE = 16;

	public static final short STATE_MOVE = 1, STATE_DIE = 8;

	public static final byte[] SAVED_INFO_DEFAULT = new byte[0];

	/** 胜利脚本后的慢放帧数 */
	public static int PlayerWinDelay;

	public short[] baseInfo;
	public int[] property;
	public short[] asc = new short[2];
	public short cold_time;
	public short prev_state;
	public int logicRunTime;
	public int attackID;
	public int hurtID;
	public boolean isHurt;
	public boolean isActive;
	public float objZoom = 1;
	public int objDegrees;
	public short pointerFirstBornX, pointerFirstBornY, pointerFirstBornZ;
	public short autoMoveEndX, autoMoveEndY, autoEndMoveDir;
	public short[] suitInfo;
	public short cutInState, cutOutState;
	public boolean havePlayWinScript;
	/** 拖尾摄像机的时间线位置，被替换时为 -1 */
	public int m_timelineIndex;

	// 脚本
	public boolean isInScriptRunning;
	public short[][] currentConditions;
	public byte[][] currentConducts;
	public short[] curScriptConditions;
	public int conditionIndex;
	public short scanStartSubScriptID;

	/** 头顶飘字：文字与剩余帧数 */
	private String subHPText;
	private int subHPTime;

	public abstract void initProperty();

	public abstract void setAction();

	public boolean checkFlag(int flag) {
		// True only when every bit of flag is set, so passing several bits tests for all of them.
		return (baseInfo[2] & flag) == flag;
	}

	public void setFlag(int flag) {
		baseInfo[2] |= flag;
	}

	public void clearFlag(int flag) {
		baseInfo[2] &= ~flag;
	}

	public boolean checkClassFlag(int flag) {
		// Class flags live in CGame.classFlags per class id (baseInfo[0]), so every object of a
		// class shares them.
		return (CGame.classFlags[baseInfo[0]] & flag) == flag;
	}

	public int getX() {
		return baseInfo[8];
	}

	public int getY() {
		return baseInfo[9];
	}

	public void setXY(int x, int y) {
		baseInfo[8] = (short) x;
		baseInfo[9] = (short) y;
	}

	public short getLayer() {
		return baseInfo[4];
	}

	public void setLayer(short layer) {
		baseInfo[4] = layer;
	}

	public int getType() {
		return property[1];
	}

	public void setDirection(short dir) {
		baseInfo[15] = dir;
		setAction();
	}

	public short getBackDirection() {
		// Directions are 0 left, 1 right, 2 up, 3 down (see moveAStepTowards), so flipping the low
		// bit swaps left with right and up with down.
		return (short) (baseInfo[15] ^ 1);
	}

	/** 朝向目标点的方向：水平差大于垂直差时取左右，否则取上下。 */
	public short getDirFaceWith(int x, int y) {
		int dx = x - baseInfo[8], dy = y - baseInfo[9];
		// Ties go horizontal: a target at (+3, -3) gives right (1).
		if (Math.abs(dx) >= Math.abs(dy)) {
			return (short) (dx < 0 ? 0 : 1);
		}
		return (short) (dy < 0 ? 2 : 3);
	}

	public void setState(short ns) {
		prev_state = baseInfo[3];
		baseInfo[3] = ns;
		logicRunTime = 0;
		setAction();
	}

	public void setAnimationAction(short action) {
		baseInfo[7] = action;
		asc[0] = 0;
		asc[1] = 0;
	}

	public void setSuit(short part, short animation, short action) {
		if (suitInfo == null) {
			suitInfo = new short[3];
		}
		suitInfo[0] = part;
		suitInfo[1] = animation;
		suitInfo[2] = action;
	}

	public boolean isActionOver() {
		// Reads the same {0, 0} that setAnimationAction writes, so this is true right after an
		// action is set until the sequence controller moves.
		return asc[0] == 0 && asc[1] == 0;
	}

	private short[] curFrame() {
		return CGame.animations[baseInfo[6]].getFrame(baseInfo[7], asc[0]);
	}

	/** 关键帧的第一拍 */
	public boolean isKeyFrame() {
		return baseInfo[6] >= 0 && asc[1] == 0 && (curFrame()[Animation.F_FLAGS] & 1) != 0;
	}

	public boolean isAttackFrame() {
		return baseInfo[6] >= 0 && (curFrame()[Animation.F_FLAGS] & 2) != 0;
	}

	public int getAttackFrameMoveDistance() {
		return baseInfo[6] < 0 ? 0 : curFrame()[Animation.F_MOVE];
	}

	public int getAttackFrameSkipNum() {
		return baseInfo[6] < 0 ? 0 : curFrame()[Animation.F_SKIP];
	}

	/** 当前帧的盒子（地图坐标，按 objZoom 缩放），没有时全为0 */
	private short[] getBox(byte kind) {
		if (baseInfo[6] < 0) {
			return new short[4];
		}
		short[] box = CGame.animations[baseInfo[6]].getBoxesInfo(kind, baseInfo[7], asc[0]);
		// A zero-width or zero-height box means the frame has none, and a fresh zero box is
		// returned in place of an offset one.
		if (box[0] == box[2] || box[1] == box[3]) {
			return new short[4];
		}
		for (int i = 0; i < 4; i++) {
			// Even slots (left, right) add x and odd slots (top, bottom) add y after scaling:
			// {-10, -20, 10, 0} at (100, 200) with zoom 1 becomes {90, 180, 110, 200}.
			box[i] = (short) (box[i] * objZoom + baseInfo[8 + (i & 1)]);
		}
		return box;
	}

	public short[] getCollisionBox() {
		return getBox((byte) 1);
	}

	public short[] getAttackBox() {
		return getBox((byte) 2);
	}

	public short[] getActivateBox() {
		return new short[] { baseInfo[10], baseInfo[11], baseInfo[12], baseInfo[13] };
	}

	public boolean isInActiveArea(XObject obj) {
		// Tests obj's position against this object's activation box, with edges included.
		return Tools.isPointInRect(obj.baseInfo[8], obj.baseInfo[9], baseInfo[10], baseInfo[11], baseInfo[12], baseInfo[13]);
	}

	/** 按速度 property[2] 向 dir 走一步；碰撞或战场锁定时不动 */
	public boolean moveAStepTowards(short dir) {
		// Speed is read from property[2] on each call, which is why autoMove and moveHurtDistance
		// overwrite it for one step and then restore it.
		int x = baseInfo[8], y = baseInfo[9], sp = property[2];
		switch (dir) {
		case 0: x -= sp; break;
		case 1: x += sp; break;
		case 2: y -= sp; break;
		case 3: y += sp; break;
		}
		// Only the target point is tested, not the box; while a battlefield is active, canMove can
		// also refuse the step.
		if (Map.isCollision(x, y) != 0
				|| (XBattleField.cur_bf != null && !XBattleField.cur_bf.canMove(this, -1, -1))) {
			return false;
		}
		setXY(x, y);
		return true;
	}

	public void setAutoMove(short x, short y, short endDir, boolean force) {
		autoMoveEndX = x;
		autoMoveEndY = y;
		autoEndMoveDir = endDir;
		// State 4 is the one action() dispatches to doAutoMove.
		setState((short) 4);
	}

	/** 向自动移动终点走一步，到达后转向终点方向并停下 */
	public void autoMove() {
		if (baseInfo[8] == autoMoveEndX && baseInfo[9] == autoMoveEndY) {
			setDirection(autoEndMoveDir);
			setState((short) 0);
			return;
		}
		short dir = getDirFaceWith(autoMoveEndX, autoMoveEndY);
		if (dir != baseInfo[15]) {
			baseInfo[15] = dir;
		}
		// The distance left on the chosen axis caps the step so the object lands on the target:
		// speed 6 with 4 pixels left moves 4.
		int d = dir < 2 ? Math.abs(autoMoveEndX - baseInfo[8]) : Math.abs(autoMoveEndY - baseInfo[9]);
		int sp = property[2];
		property[2] = Math.min(sp, d);
		if (!moveAStepTowards(dir)) {
			setState((short) 0);
		}
		// Restored whether or not the step succeeded.
		property[2] = sp;
	}

	public void addHP(int num) {
		property[4] += num;
		// HP is clamped to the maximum in property[5]; reaching 0 sets flag 128, which marks the
		// HP as spent.
		if (property[4] > property[5]) {
			property[4] = property[5];
		}
		if (property[4] <= 0) {
			property[4] = 0;
			setFlag(128);
		}
	}

	public void adjustHPMP() {
		if (property[4] > property[5]) property[4] = property[5];
		// MP slots are clamped only when property has more than 7 entries.
		if (property.length > 7 && property[6] > property[7]) property[6] = property[7];
	}

	public void addSubHPShow(int type, String str) {
		subHPText = str;
		// paint counts this down once per draw and raises the text 2 pixels each time.
		subHPTime = 12;
	}

	/** 伤害：攻击减防御（爆头加倍），血尽进入死亡，否则受伤 */
	private boolean takeDamage(int attack) {
		// Defence is property[9]: attack 20 against defence 5 deals 15, or 30 when XHero.isBash is
		// set; a negative result is clamped to 0 so it never heals.
		int hurt = attack - property[9];
		if (XHero.isBash) {
			hurt *= 2;
		}
		addHP(-Math.max(0, hurt));
		// 血尽即算死亡（战场等看 isActive），再次唤醒时清除
		isActive = checkFlag(128);
		setState(isActive ? STATE_DIE : (short) 7);
		return true;
	}

	public boolean hurtBy(XObject obj) {
		// Objects and booms keep their attack in property[8], while bullets use Bullet.PRO_ATK.
		return takeDamage(obj.property[8]);
	}

	public boolean hurtByBullet(Bullet bullet) {
		return takeDamage(bullet.property[Bullet.PRO_ATK]);
	}

	public boolean hurtByBoom(XBoom boom) {
		return takeDamage(boom.property[8]);
	}

	/** 动画前进一拍；CGame 在每个物体 action() 之前调用 */
	public void updateAnimation() {
		if (baseInfo[6] >= 0) {
			CGame.animations[baseInfo[6]].updateActionSequenceController(baseInfo[7], asc);
		}
	}

	public boolean action() {
		if (cold_time > 0) {
			cold_time--;
		}
		switch (baseInfo[3]) {
		case 0:
			// 停立时先看脚本是否触发
			if (!scanScript()) doStop();
			break;
		case 1: doMove(); break;
		case 2: doWait(); break;
		case 4: doAutoMove(); break;
		case 5: doAttack(); break;
		case 7: doHurt(); break;
		case 8: doDie(); break;
		// Any other state returns false without running a handler; cold_time has already been
		// lowered.
		default: return false;
		}
		return true;
	}

	public void doStop() {
	}

	public void doMove() {
	}

	public void doWait() {
	}

	public void doAutoMove() {
		autoMove();
	}

	public void doAttack() {
		if (isActionOver()) {
			setState((short) 0);
		}
	}

	public void doHurt() {
		if (isActionOver()) {
			setState((short) 0);
		}
	}

	public void doDie() {
		if (isActionOver()) {
			// This runs on every frame after the death action ends, and while the object stays in
			// state 8 the flag changes repeat with the same result.
			clearFlag(128);
			setFlag(256);
			clearFlag(8);
			clearFlag(16);
		}
	}

	/** 受伤后退：在关键帧按帧位移向背后移动 */
	public void moveHurtDistanceAnyDirect() {
		moveHurtDistance(getBackDirection());
	}

	public void moveHurtDistanceD() {
		moveHurtDistance((short) 3);
	}

	private void moveHurtDistance(short dir) {
		// Only the first tick of a key frame moves, so a frame held for several ticks pushes the
		// object back once.
		if (isKeyFrame() && getAttackFrameMoveDistance() > 0) {
			int sp = property[2];
			property[2] = getAttackFrameMoveDistance();
			moveAStepTowards(dir);
			property[2] = sp;
		}
	}

	public boolean scanScript() {
		return false;
	}

	/** 画当前帧：以 (x - cameraX, y - cameraY) 为脚底中心，按 objZoom 缩放；头顶飘字 */
	public void paint(Graphics g, int cameraX, int cameraY) {
		if (baseInfo[6] < 0) {
			return;
		}
		// Screen position of the feet; facing 0 (left) flips the drawing.
		int x = baseInfo[8] - cameraX, y = baseInfo[9] - cameraY;
		CGame.animations[baseInfo[6]].drawFrame(g, baseInfo[7], asc[0], x, y, baseInfo[15] == 0, objZoom, objDegrees);
		if (subHPTime > 0) {
			subHPTime--;
			g.setFont(dConfig.F_SMALL_DEFAULT);
			g.setColor(0xffff00);
			// The text rises from 42 pixels above the feet on its first draw (subHPTime 11) to 64
			// on its last (subHPTime 0).
			g.drawString(subHPText, x, y - 40 - (12 - subHPTime) * 2, dConfig.ANCHOR_HB);
		}
	}
}
