/*
 * Runs the game as a canvas loop that posts itself again each step: run advances logic unless
 * paused, repaints, then schedules the next step after FPS_RATE plus FPS_SLOWLY_RATE. logic reads
 * keys once through Key.update and dispatches on state. The menu, level, shop and about screens
 * share menuChoice, while ST_GAME goes through gameLogic and playLogic over the objList slots that
 * startLevel fills. Most game state is static and shared with XHero, Map, XCamera and the bullet
 * classes. saveRMS and readRMS use one record whose field order must match between them.
 */
package com.cl.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import com.cl.jshjj.CMAndSms;
import com.cl.jshjj.GUNMIDlet;

/**
 * 游戏主体：主循环、状态（菜单、关卡选择、游戏、关于）、关卡逻辑、绘制与存档。
 */
public class CGame extends Canvas implements Runnable, dGame {
	/**
	 * Set by the constructor; static code such as endLevel and playLogic saves through it.
	 */
	public static CGame myGame;
	public boolean isPause;

	/**
	 * isOpenLevel is copied from the level purchase flag in readRMS; while true, the level screen
	 * skips both lock checks.
	 */
	public static boolean isMusicOn, isSoundOn, isOpenLevel;

	public static final int FPS_RATE = dConfig.FPS_RATE;
	/**
	 * Added to FPS_RATE to form the delay that run passes to postDelayed.
	 */
	public static int FPS_SLOWLY_RATE = 0;

	// 状态
	public static final byte ST_MENU = 0, ST_SHOP = 1, ST_LEVEL = 2, ST_GAME = 3, ST_ABOUT = 4;
	public static byte state = ST_MENU;
	/**
	 * 0 playing, 1 won, 2 lost, 3 out-of-ammo dialog, as read by gameLogic and paintGame.
	 */
	public static int gameState;
	private static int replenishKind;
	/**
	 * One cursor is shared by every menu screen and the yes/no dialog, so setState and
	 * setGameState reset it to 0.
	 */
	private static int menuIndex;
	/**
	 * When set, paint draws it as a box over any screen until the next state change clears it.
	 */
	private static String message;

	public static final String[] MENU_ITEMS = { "开始游戏", "打靶练习", "商店", "更多游戏", dConfig.STR_ABOUT, "退出" };

	// 类表
	public static final short[] classAnimationIDs = new short[128];
	public static final int[] classFlags = new int[128];
	public static final short[] classAIIDs = new short[128];
	static {
		// Each CLASS_INFO row {class id, animation id, flags, AI id} is stored at its class id, so
		// class ids must be below 128.
		for (int i = 0; i < Data.CLASS_INFO.length; i++) {
			short[] c = Data.CLASS_INFO[i];
			classAnimationIDs[c[0]] = c[1];
			classFlags[c[0]] = c[2];
			classAIIDs[c[0]] = c[3];
		}
	}

	public static Animation[] animations = new Animation[Data.ANIMATION_INFO.length];
	static {
		// An animation is built for every non-null info row when the class loads; null rows leave
		// a null slot.
		for (int i = 0; i < animations.length; i++) {
			if (Data.ANIMATION_INFO[i] != null) {
				animations[i] = new Animation(i);
			}
		}
	}

	// 物体
	public static final int MAX_OBJECT = 64;
	/**
	 * Slot index doubles as actor id: startLevel writes it into baseInfo[1], and Map.paint looks
	 * objects up by that value.
	 */
	public static XObject[] objList = new XObject[MAX_OBJECT];
	/** 场景物体占用的槽数，其后的槽给运行中生成的物体 */
	private static int sceneActorNum;
	public static XHero[] heros = new XHero[1];
	public static XHero curHero;
	/**
	 * Refilled each play step with the indices of active objects whose position lies in the camera
	 * box; pActorInScreen is the count.
	 */
	public static int[] actorInScreen = new int[MAX_OBJECT];
	public static int pActorInScreen;

	// 关卡
	public static int curMode, curScene, curLevel, curLevelID;
	/** 已开放的关卡数 */
	public static int openLevelNum = 1;
	public static int killEnemyNum, killNum, haveEnemyNum, moneyByReward;
	public static boolean isShowTeach, isShowBird, isHeroHurt, isFlash, bHeroIsMars;
	/**
	 * Per-step countdowns decremented in playLogic; resetTime reloads the clip only on the step it
	 * reaches 0.
	 */
	public static int attCoolTime, resetTime, batterSt, effectTime, gameTime;
	private static int shakeTime, shakeStrength;
	private static int frameCount;

	/**
	 * paintGame draws this at the screen origin while its showTime is above 0; changeBulletEff is
	 * drawn the same way at 420, 280.
	 */
	public static CartoonControl headShotEff = new CartoonControl((short) 32, (short) 0, 0, 0, 0, 0,
			CartoonControl.IS_CHANGELESS_XY, 0, 0);
	public static CartoonControl changeBulletEff = new CartoonControl((short) 32, (short) 1, 0, 0, 0, 0,
			CartoonControl.IS_CHANGE_XY, 0, 0);

	// 脚本与拖尾摄像机
	public static short[] systemVariates = new short[32];
	/** 头顶对话脚本每种指令各参数的字节数 */
	public static final byte[][] SCRIPT_CONDUCT_TABLE = new byte[27][];
	static {
		// Only conduct types 10, 16 and 26 have byte-width rows; all other indices stay null.
		SCRIPT_CONDUCT_TABLE[10] = new byte[] { 1, 1, 1, 1, 2 };
		SCRIPT_CONDUCT_TABLE[16] = new byte[] { 1, 1, 2 };
		SCRIPT_CONDUCT_TABLE[26] = new byte[] { 2 };
	}
	/**
	 * While non-null, playLogic only runs the trailer; an id or index of -1 means no trailer.
	 */
	public static XObject m_currentTrailerCamera;
	public static int m_currentTrailerCameraActorID = -1, m_currentTrailerFrame, m_currentTrailerIndex = -1;

	/**
	 * The save is read before the menu state is set, so money and equipment are loaded before
	 * anything is shown; post(this) schedules the first run.
	 */
	public CGame() {
		myGame = this;
		readRMS();
		setState(ST_MENU);
		post(this);
	}

	// ---------------------------------------------------------------- 主循环

	/** 一帧：暂停时只重画，否则一步逻辑再重画 */
	public void run() {
		// While paused, the screen keeps repainting but no logic or key update runs.
		if (!isPause) {
			logic();
		}
		repaint();
		postDelayed(this, FPS_RATE + FPS_SLOWLY_RATE);
	}

	public void intoPause() {
		isPause = true;
	}

	public void outPause() {
		isPause = false;
	}

	protected void keyPressed(int keyCode) {
		Key.keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode) {
		Key.keyReleased(keyCode);
	}

	public static void setState(byte s) {
		state = s;
		menuIndex = 0;
		message = null;
		// setState is called from inside logic after Key.update, so clearing the keys stops the
		// key that changed the screen from also acting on the new screen in the same step.
		Key.InitKey();
		if (s == ST_MENU || s == ST_LEVEL) {
			MusicSound.playMusic(0);
		}
	}

	public static void setGameState(int s) {
		gameState = s;
		menuIndex = 0;
		message = null;
	}

	public static void setReplenishKind(int kind) {
		replenishKind = kind;
	}

	/** 一步逻辑 */
	public void logic() {
		// Must run first, so that every IsKeyPressed in this step sees the keys pressed since the
		// previous step.
		Key.update();
		frameCount++;
		switch (state) {
		case ST_MENU:
			int choice = menuChoice(MENU_ITEMS.length);
			if (choice == 0) {
				setState(ST_LEVEL);
			} else if (choice == 1) {
				curMode = 1;
				startLevel(0);
			} else if (choice == 2) {
				setState(ST_SHOP);
			} else if (choice == 3) {
				CMAndSms.moreGame(GUNMIDlet.midlet);
			} else if (choice == 4) {
				setState(ST_ABOUT);
			} else if (choice == 5) {
				GUNMIDlet.midlet.isExitGame();
			}
			break;
		case ST_LEVEL:
			// Levels are numbered scene-major: with 3 levels per scene, choice 4 is scene 1, level
			// 1.
			choice = menuChoice(Data.LEVEL_GOAL.length * Data.LEVEL_GOAL[0].length);
			int levelsInScene = Data.LEVEL_GOAL[0].length;
			// Without the level purchase, any choice past the first scene opens the purchase
			// prompt; inside the first scene, choices at or past openLevelNum only show a message.
			if (choice >= levelsInScene && !isOpenLevel) {
				CMAndSms.into_Message(CMAndSms.TYPE_BUY_LEVEL, false);
			} else if (choice >= openLevelNum && !isOpenLevel) {
				message = "尚未开放";
			} else if (choice >= 0) {
				curMode = 0;
				startLevel(choice);
			}
			// Bit 8192 comes from key code -7 (Key.getKeyBit).
			if (Key.IsKeyPressed(8192)) {
				setState(ST_MENU);
			}
			break;
		case ST_SHOP:
			choice = menuChoice(SHOP_ITEMS.length);
			if (choice >= 0) {
				shop(SHOP_ITEMS[choice]);
			} else if (Key.IsKeyPressed(8192)) {
				setState(ST_MENU);
			}
			break;
		case ST_ABOUT:
			// 16512 is 128|16384 (codes -5 and '5'), 4096 is code -6, and 8192 is code -7; any of
			// them leaves the screen.
			if (Key.IsKeyPressed(8192 | 16512 | 4096)) {
				setState(ST_MENU);
			}
			break;
		case ST_GAME:
			gameLogic();
			break;
		}
	}

	/** 商店货架：{装备组, id}；组 -1 为礼包（id 为计费类型） */
	public static final byte[][] SHOP_ITEMS = new byte[Equip.equips[0].length + Equip.equips[2].length
			+ Equip.equips[3].length + 3][];
	static {
		// Entries are laid out group by group, then one {-1, type} entry for each gift billing
		// type. The array size counts groups 0, 2 and 3, so group 1 adds rows only if it has
		// entries.
		int n = 0;
		for (int t = 0; t < 4; t++) {
			for (int i = 0; i < Equip.equips[t].length; i++) {
				SHOP_ITEMS[n++] = new byte[] { (byte) t, (byte) i };
			}
		}
		for (int i = CMAndSms.TYPE_BUY_GIFT1; i <= CMAndSms.TYPE_BUY_GIFT3; i++) {
			SHOP_ITEMS[n++] = new byte[] { -1, (byte) i };
		}
	}

	/** 已有的枪换上；其余用钱买（枪买下即拥有，手雷和防弹衣为补满）；礼包走计费 */
	private void shop(byte[] item) {
		// A negative group marks a gift, which goes to billing and saves nothing here.
		if (item[0] < 0) {
			CMAndSms.into_Message(item[1], false);
			return;
		}
		Equip e = Equip.equips[item[0]][item[1]];
		// Only guns check ownership, so grenade and armor rows always go through buyEquip.
		if (item[0] == 0 && Equip.ownEquips[0][item[1]]) {
			XHero.setEquip(e);
			message = "已装备";
		} else if (XHero.buyEquip(e)) {
			Equip.ownEquips[item[0]][item[1]] = true;
			message = "购买成功";
		} else {
			message = "金钱不足";
			// A failed purchase returns before saveRMS, so nothing is written.
			return;
		}
		saveRMS();
	}

	/** 上下移动选项，确定键返回选中项，否则 -1 */
	private static int menuChoice(int count) {
		if (Key.IsKeyPressed(65537)) {
			// Adding count - 1 before the modulo moves up without a negative remainder: with count
			// 6, index 0 becomes 5. 65537 is '2' or code -1; 524290 is '8' or code -2.
			menuIndex = (menuIndex + count - 1) % count;
		} else if (Key.IsKeyPressed(524290)) {
			menuIndex = (menuIndex + 1) % count;
		} else if (Key.IsKeyPressed(16512 | 4096)) {
			return menuIndex;
		}
		return -1;
	}

	// ---------------------------------------------------------------- 关卡

	public static int getExtendActorID() {
		// Only slots after the scene actors are searched; -1 means every slot is taken.
		for (int i = sceneActorNum; i < MAX_OBJECT; i++) {
			if (objList[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public static XObject getObject(int id) {
		return id < 0 || id >= MAX_OBJECT ? null : objList[id];
	}

	/** 按 AI ID 生成场景物体 */
	private static XObject createActor(short[] info) {
		// The class id in info[0] selects the AI id through classAIIDs. Any AI id not listed
		// returns null.
		switch (classAIIDs[info[0]]) {
		case 60: return new XEnemy();
		case 65: return new XBird();
		case 66: return new XPasserby();
		case 1: return new XHit();
		case 83: return new XSystemObject(XSystemObject.T_TRAILER_CAMERA);
		case 95: return new XCamera();
		case 98: return new XBattleField();
		case 82:
			XObject dialog = new XShowHeadDialog();
			// Dialog actors take their script condition and conduct tables from the index in
			// info[15].
			dialog.currentConditions = Data.SCRIPT_CONDITIONS[info[15]];
			dialog.currentConducts = Data.SCRIPT_CONDUCTS[info[15]];
			return dialog;
		}
		return null;
	}

	public static void startLevel(int levelID) {
		curLevelID = levelID;
		// Splits the id scene-major: with 3 levels per scene, id 5 is scene 1, level 2.
		curScene = levelID / Data.LEVEL_GOAL[0].length;
		curLevel = levelID % Data.LEVEL_GOAL[0].length;
		killEnemyNum = killNum = haveEnemyNum = moneyByReward = missCansNum = 0;
		attCoolTime = resetTime = batterSt = effectTime = shakeTime = 0;
		isShowBird = isHeroHurt = isFlash = false;
		// Every slot is cleared before refilling, so objects spawned in the previous level are
		// dropped.
		java.util.Arrays.fill(objList, null);
		Bullet.destroyAll();
		Bullet2.destroyAll();
		Map.loadMap("map", 640, 320);

		java.util.Arrays.fill(systemVariates, (short) 0);
		m_currentTrailerCamera = null;
		// Practice mode (curMode 1) has no scene actors. In normal mode with the tutorial on,
		// tutorial actors are appended after the scene's actors, so they get the higher slots.
		short[][] actors = curMode == 0 ? Data.SCENE_ACTORS[curScene] : new short[0][];
		if (curMode == 0 && isShowTeach) {
			actors = java.util.Arrays.copyOf(actors, actors.length + Data.TEACH_ACTORS.length);
			System.arraycopy(Data.TEACH_ACTORS, 0, actors, actors.length - Data.TEACH_ACTORS.length, Data.TEACH_ACTORS.length);
		}
		sceneActorNum = actors.length;
		for (int i = 0; i < actors.length; i++) {
			XObject o = createActor(actors[i]);
			// A clone keeps per-level changes out of Data. Index 1 is then overwritten with the
			// slot index, which Map uses to find the actor again.
			o.baseInfo = actors[i].clone();
			o.baseInfo[1] = (short) i;
			// Birth position comes from baseInfo 8 and 9, and baseInfo[4] is the value Map sorts
			// draw order by.
			o.pointerFirstBornX = o.baseInfo[8];
			o.pointerFirstBornY = o.baseInfo[9];
			o.pointerFirstBornZ = o.baseInfo[4];
			o.initProperty();
			o.setAction();
			objList[i] = o;
		}

		XHero hero = new XHero();
		// The hero is class 2 with id -1, so it sits outside objList. It gets z 100 and class 2's
		// animation, and flag 8 is the bit that the update and draw loops test.
		hero.baseInfo = new short[XObject.BASE_INFO_SIZE];
		hero.baseInfo[0] = 2;
		hero.baseInfo[1] = -1;
		hero.baseInfo[4] = 100;
		hero.baseInfo[6] = classAnimationIDs[2];
		hero.baseInfo[15] = 1;
		hero.setFlag(8);
		hero.initProperty();
		hero.setXY(320, 160);
		hero.setState((short) 0);
		heros[0] = curHero = hero;

		// The camera is set to the screen size and bounded by the map, then made to follow the
		// hero. The map offset is copied from it so the first frame starts at the camera position.
		XCamera.initCamera((short) 0, (short) 0, (short) dConfig.S_WIDTH, (short) dConfig.S_HEIGHT);
		XCamera.setCameraDefaultBox(0, 0, Map.getMapWidth(), Map.getMapHeight());
		XCamera.setCamera(null, false);
		XCamera.setCameraFollowBy(hero, true);
		XBattleField.setDefaultLockBox(0, 0, Map.getMapWidth(), Map.getMapHeight());
		XBattleField.destroyBattleField();
		Bullet2.initImage();
		Map.topLeftX = XCamera.getCameraX();
		Map.topLeftY = XCamera.getCameraY();
		// Builds the first draw list, so paint has content before the first play step.
		Map.updateOrder(objList, hero);
		setState(ST_GAME);
		setGameState(0);
		MusicSound.playMusic(1 + curScene);
	}

	private static int getGoal() {
		// Practice uses one fixed goal; levels read theirs from the scene and level row.
		return curMode == 1 ? Data.PRACTICE_GOAL : Data.LEVEL_GOAL[curScene][curLevel];
	}

	private void gameLogic() {
		switch (gameState) {
		case 0:
			playLogic();
			break;
		case 1:
		case 2:
			// On the result screens, confirm or 8192 returns to the level list after a normal
			// level, or to the main menu after practice.
			if (Key.IsKeyPressed(16512 | 4096 | 8192)) {
				setState(curMode == 0 ? ST_LEVEL : ST_MENU);
			}
			break;
		case 3:
			// 131076 is '4' or code -3, and 262152 is '6' or code -4; either toggles between yes
			// (0) and no (1).
			if (Key.IsKeyPressed(131076 | 262152)) {
				menuIndex ^= 1;
			} else if (Key.IsKeyPressed(16512 | 4096)) {
				replenish(menuIndex == 0);
			} else if (Key.IsKeyPressed(8192)) {
				replenish(false);
			}
			break;
		}
	}

	/** 补给对话框：是则用钱买一箱子弹，钱不够时提示并留在对话框；否则失败 */
	private static void replenish(boolean buy) {
		if (!buy) {
			endLevel(false);
		} else if (XHero.checkBuy(Data.AMMO_BOX_PRICE)) {
			XHero.addMoney(-Data.AMMO_BOX_PRICE);
			// One box is added to the carried count, not the clip; reloading still goes through
			// fillClip.
			curHero.curWeapon.addCarryNum(curHero.curWeapon.getOneBoxNum());
			setGameState(0);
		} else {
			message = "金钱不足";
		}
	}

	/**
	 * The level is saved on both win and loss.
	 */
	private static void endLevel(boolean won) {
		setGameState(won ? 1 : 2);
		if (won) {
			// Reward is the money earned during the level plus 20 per goal point: goal 10 with 35
			// earned gives 235.
			XHero.addMoney(moneyByReward + getGoal() * 20);
			// Unlocks only when the cleared level is the highest open one: clearing id 2 with
			// openLevelNum 3 sets it to 4, capped at the total level count. Practice never
			// unlocks.
			if (curMode == 0 && curLevelID + 1 >= openLevelNum) {
				openLevelNum = Math.min(curLevelID + 2, Data.LEVEL_GOAL.length * Data.LEVEL_GOAL[0].length);
			}
		}
		myGame.saveRMS();
	}

	private void playLogic() {
		XHero hero = curHero;
		// While a trailer runs, no other object moves; only the camera and the map offset follow
		// it.
		if (m_currentTrailerCamera != null) {
			playTrailer();
			Map.topLeftX = XCamera.getCameraX();
			Map.topLeftY = XCamera.getCameraY();
			return;
		}
		isHeroHurt = false;
		if (attCoolTime > 0) attCoolTime--;
		// The pre-decrement fires the refill exactly once, on the step the timer goes from 1 to 0.
		if (resetTime > 0 && --resetTime == 0) {
			hero.curWeapon.fillClip();
		}
		if (!Key.IsKeyHold(16512)) batterSt = 0;
		if (effectTime > 0) effectTime--;
		if (shakeTime > 0) shakeTime--;
		gameTime++;
		// Flag 128 forces the die state unless baseInfo[3] is already 8.
		if (hero.checkFlag(128) && hero.baseInfo[3] != 8) {
			hero.setState(XObject.STATE_DIE);
		}
		// Bit 2048 is '#'. A grenade is thrown only while one is carried, from the hero's position
		// with z 100 and the worn grenade's attack.
		if (Key.IsKeyPressed(2048) && !XHero.curEquips[XHero.EQUIP_boom].carryIsEmpty()) {
			XHero.curEquips[XHero.EQUIP_boom].addCarryNum(-1);
			XBoom.create(XBoom.TYPE_grenade, hero.baseInfo[8], hero.baseInfo[9], (short) 100,
					XHero.curEquips[XHero.EQUIP_boom].getAttack());
		}
		hero.updateAnimation();
		hero.action();
		// 拖尾摄像机接管后本步其余物体不再动作
		for (int i = 0; i < MAX_OBJECT && m_currentTrailerCamera == null; i++) {
			XObject o = objList[i];
			// While effectTime runs, the other objects update only on even frameCount steps, so
			// they move at half rate.
			if (o != null && o.checkFlag(8) && (effectTime == 0 || (frameCount & 1) == 0)) {
				o.updateAnimation();
				o.action();
			}
		}
		// The tutorial ends once its system variable becomes nonzero, and the cleared flag is
		// saved at once.
		if (isShowTeach && systemVariates[Data.TEACH_OVER] != 0) {
			isShowTeach = false;
			myGame.saveRMS();
		}
		wakeActors();
		// frameCount counts every logic step, including menu steps, so the step of the first spawn
		// depends on how long the menus were open.
		if (curMode == 1 && frameCount % Data.TARGET_INTERVAL == 0) {
			spawnTargets();
		}

		Bullet.logicBullet();
		Bullet2.action();
		XCamera.updateCamera(false);
		Map.topLeftX = XCamera.getCameraX();
		Map.topLeftY = XCamera.getCameraY();
		pActorInScreen = 0;
		for (int i = 0; i < MAX_OBJECT; i++) {
			XObject o = objList[i];
			// Each object is tested as a zero-size box made from its position twice, so only its
			// anchor point has to be on screen.
			if (o != null && o.checkFlag(8) && Tools.isRectIntersect(XCamera.getCameraBox(), new short[] {
					o.baseInfo[8], o.baseInfo[9], o.baseInfo[8], o.baseInfo[9] })) {
				actorInScreen[pActorInScreen++] = i;
			}
		}
		// The draw order is rebuilt after all movement, so paint uses this step's positions.
		Map.updateOrder(objList, hero);

		// Loss is checked first: a hero flagged 256 loses even if the kill goal is met in the same
		// step.
		if (hero.checkFlag(256) || (curMode == 1 && missCansNum >= Data.MISS_LIMIT)) {
			endLevel(false);
		} else if (killEnemyNum >= getGoal()) {
			endLevel(true);
		}
	}

	/** 唤醒等待中的敌人（保持场上数量直到击杀目标）、鸟和路人 */
	private static void wakeActors() {
		// Only scene actors are scanned. An actor is skipped if it is already active or if
		// baseInfo[3] is not 2.
		for (int i = 0; i < sceneActorNum; i++) {
			XObject o = objList[i];
			if (o.checkFlag(8) || o.baseInfo[3] != 2) {
				continue;
			}
			if (o instanceof XEnemy) {
				// Enemies wake only with the tutorial off, below the field cap, and while killed
				// plus present stays under the goal: with goal 10, 7 killed and 3 present, none
				// wake.
				if (!isShowTeach && haveEnemyNum < Data.MAX_ENEMY_ON_FIELD
						&& killEnemyNum + haveEnemyNum < getGoal() && Tools.isHappened(5)) {
					haveEnemyNum++;
					wake(o);
				}
			} else if (o instanceof XBird) {
				// isShowBird is reset only in startLevel, so at most one bird wakes per level.
				if (!isShowBird && Tools.isHappened(2)) {
					isShowBird = true;
					wake(o);
				}
			} else if (o instanceof XPasserby && Tools.isHappened(1)) {
				wake(o);
			}
		}
	}

	/** 打靶练习：每条靶道出一个罐子，有时是炸药罐 */
	private static void spawnTargets() {
		for (int i = 0; i < Data.TARGET_LANES.length; i++) {
			short[] lane = Data.TARGET_LANES[i];
			XTarget.create(Tools.isHappened(Data.TARGET_BOMB_RATE) ? 1 : 0, lane[1], lane[2], lane[0], lane[4], lane[3]);
		}
	}

	private static void wake(XObject o) {
		o.setFlag(8 | 16);
		// isActive is set false and the state to move; flags 8 and 16 bring the actor into the
		// update loop.
		o.isActive = false;
		o.setState(XObject.STATE_MOVE);
	}

	/** 打靶练习中漏掉的罐子 */
	public static int missCansNum;

	public static void missCans() {
		missCansNum++;
	}

	public static void setEffectShakeScreen(int strength, int time) {
		shakeStrength = strength;
		// Converts a time into a number of steps: with an FPS_RATE of 50, time 500 gives 10
		// shaking steps.
		shakeTime = time / FPS_RATE;
	}

	// ---------------------------------------------------------------- 脚本与文字

	public static int GetTrailerIDByCameraID(int actorID) {
		// Linear search for the TRAILERS row whose first entry is this actor id; -1 when none
		// matches.
		for (int i = 0; i < Data.TRAILERS.length; i++) {
			if (Data.TRAILERS[i][0] == actorID) {
				return i;
			}
		}
		return -1;
	}

	/** 拖尾摄像机：摄像机到了当前点就去下一点 {中心x, y, 速度}，放完后交还给主角 */
	private static void playTrailer() {
		// The camera moves on only after updateCamera(false) returns true.
		if (!XCamera.updateCamera(false)) {
			return;
		}
		// With no trailer index, a one-element row makes f at least 4, so the trailer ends at
		// once.
		short[] t = m_currentTrailerIndex < 0 ? new short[1] : Data.TRAILERS[m_currentTrailerIndex];
		// The row is {actor id, then {x, y, speed} triples}. The triple at t[1..3] belongs to
		// frame 0, so frame 1 reads t[4..6], and the trailer ends when f reaches the row length.
		int f = ++m_currentTrailerFrame * 3 + 1;
		if (f < t.length) {
			XCamera.setCameraAutoMove(m_currentTrailerCamera, t[f], t[f + 1], t[f + 2]);
		} else {
			// Sets flag 256 and clears flag 8 on the camera actor, so the object loops stop
			// updating it; control returns to the hero.
			m_currentTrailerCamera.setFlag(256);
			m_currentTrailerCamera.clearFlag(8);
			m_currentTrailerCamera = null;
			m_currentTrailerCameraActorID = -1;
			XCamera.setCameraFollowBy(curHero, false);
		}
	}

	/** 条件：从 conditionIndex 起每组 {系统变量, 比较(0 等于, 1 不小于, 2 不大于), 值}，全部成立为真 */
	public static boolean checkCondition(XObject obj) {
		short[] c = obj.curScriptConditions;
		// A group is read only when all three of its values exist, and an empty list is true. For
		// example, {3, 1, 5} requires systemVariates[3] to be at least 5.
		for (int i = obj.conditionIndex; i + 2 < c.length; i += 3) {
			int v = systemVariates[c[i]];
			// Any comparison code other than 0 or 1 is treated as "not greater than".
			if (c[i + 1] == 0 ? v != c[i + 2] : c[i + 1] == 1 ? v < c[i + 2] : v > c[i + 2]) {
				return false;
			}
		}
		return true;
	}

	public static String getString(int id) {
		return Data.STRINGS[id];
	}

	public static short[] getSignInfo(int id) {
		return Data.STRING_SIGNS[id];
	}

	public static int getColor(int css) {
		return Data.CSS[css][0];
	}

	public static Font getFont(int css) {
		int size = Data.CSS[css][1];
		// Size code 0 is small, 1 is middle, and any other value is large.
		return size == 0 ? dConfig.F_SMALL_DEFAULT : size == 1 ? dConfig.F_MIDDLE : dConfig.F_LARGE;
	}

	/** 按样式的字形（粗体）设置字体 */
	public static void setFontBI(Graphics g, Font font, int css) {
		// A nonzero style flag replaces the given font with a bold medium system font.
		g.setFont(Data.CSS[css][2] == 0 ? font : Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	}

	// ---------------------------------------------------------------- 存档

	/** 存档：金钱、拥有的装备、穿戴的装备及数量、开放关卡、教学是否完成 */
	public void saveRMS() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// The field order must match readRMS: money; then owned flag, clip and carry for each
			// equipment in group order; then one worn id per curEquips slot (-1 for none); then
			// openLevelNum and the tutorial flag.
			dos.writeInt(XHero.moneyTotal);
			for (int t = 0; t < Equip.equips.length; t++) {
				for (int i = 0; i < Equip.equips[t].length; i++) {
					Equip e = Equip.equips[t][i];
					dos.writeBoolean(Equip.ownEquips[t][i]);
					dos.writeInt(e.gunBullet);
					dos.writeInt(e.carry);
				}
			}
			for (int t = 0; t < XHero.curEquips.length; t++) {
				dos.writeInt(XHero.curEquips[t] == null ? -1 : XHero.curEquips[t].getId());
			}
			dos.writeInt(openLevelNum);
			dos.writeBoolean(isShowTeach);
			byte[] data = baos.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(dConfig.GAME_NAME, true);
			// The first addRecord in a new store gets record id 1, which every later save
			// overwrites.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** 读档；没有存档时为初始：手枪、第一种手雷和防弹衣 */
	private static void readRMS() {
		// isOpenLevel is refreshed from the purchase flag on each load, not from the save.
		isOpenLevel = CMAndSms.isHaveBuy[CMAndSms.TYPE_BUY_LEVEL];
		Equip.ownEquips[0][0] = true;
		// Default worn ids by group: gun 0, nothing in group 1, grenade 0, armor 0.
		int[] worn = { 0, -1, 0, 0 };
		RecordStore rs = RecordStore.openRecordStore(dConfig.GAME_NAME, false);
		// No store means a first run: the tutorial is on, and the starting gun, grenade and armor
		// get their initial clip and carry.
		if (rs == null) {
			isShowTeach = true;
			Equip.equips[0][0].init();
			Equip.equips[2][0].init();
			Equip.equips[3][0].init();
		} else {
			try {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				XHero.moneyTotal = dis.readInt();
				for (int t = 0; t < Equip.equips.length; t++) {
					for (int i = 0; i < Equip.equips[t].length; i++) {
						Equip.ownEquips[t][i] = dis.readBoolean();
						Equip.equips[t][i].gunBullet = dis.readInt();
						Equip.equips[t][i].carry = dis.readInt();
					}
				}
				// Exactly four worn ids are read, while saveRMS writes one per XHero.curEquips
				// slot, so the two match only while that array has four slots.
				for (int t = 0; t < worn.length; t++) {
					worn[t] = dis.readInt();
				}
				openLevelNum = dis.readInt();
				isShowTeach = dis.readBoolean();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			rs.closeRecordStore();
		}
		// Worn items are equipped after loading in both cases; -1 entries are skipped.
		for (int t = 0; t < worn.length; t++) {
			if (worn[t] >= 0) {
				XHero.setEquip(Equip.equips[t][worn[t]]);
			}
		}
	}

	// ---------------------------------------------------------------- 绘制

	protected void paint(Graphics g) {
		if (state == ST_GAME) {
			paintGame(g);
		} else {
			g.setColor(0x1c2a3a);
			g.fillRect(0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT);
			g.setFont(dConfig.F_LARGE);
			g.setColor(0xffd040);
			if (state == ST_ABOUT) {
				paintAbout(g);
			} else if (state == ST_SHOP) {
				g.drawString("商店  $" + XHero.getCurrentMoney(), dConfig.S_WIDTH_HALF, 10, dConfig.ANCHOR_HT);
				g.setFont(dConfig.F_SMALL_DEFAULT);
				// Shows a window of 7 rows that keeps the cursor on the fourth row where possible:
				// with 20 items and menuIndex 18, first is min(15, 13) = 13.
				int first = Math.max(0, Math.min(menuIndex - 3, SHOP_ITEMS.length - 7));
				for (int i = first; i < first + 7; i++) {
					byte[] it = SHOP_ITEMS[i];
					String name = it[0] < 0 ? "礼包" + it[1]
							: (it[0] == 0 ? "枪" : it[0] == 2 ? "手雷" : "防弹衣") + it[1] + "  $" + Equip.equips[it[0]][it[1]].getPrice()
									+ (Equip.ownEquips[it[0]][it[1]] ? (XHero.curEquips[it[0]] == Equip.equips[it[0]][it[1]] ? " 装备中" : " 已有") : "");
					paintItem(g, name, dConfig.S_WIDTH_HALF, 60 + (i - first) * 34, i == menuIndex);
				}
			} else if (state == ST_LEVEL) {
				g.drawString("选择关卡", dConfig.S_WIDTH_HALF, 20, dConfig.ANCHOR_HT);
				g.setFont(dConfig.F_MIDDLE);
				for (int i = 0; i < Data.LEVEL_GOAL.length * Data.LEVEL_GOAL[0].length; i++) {
					// Each scene is a column 150 pixels apart, and each level a row 50 pixels
					// apart.
					int x = 90 + (i / Data.LEVEL_GOAL[0].length) * 150, y = 80 + (i % Data.LEVEL_GOAL[0].length) * 50;
					paintItem(g, "第" + (i / 3 + 1) + "-" + (i % 3 + 1) + "关" + (i < openLevelNum ? "" : " 锁"), x, y, i == menuIndex);
				}
			} else {
				g.drawString("枪战", dConfig.S_WIDTH_HALF, 20, dConfig.ANCHOR_HT);
				g.setFont(dConfig.F_MIDDLE);
				for (int i = 0; i < MENU_ITEMS.length; i++) {
					paintItem(g, MENU_ITEMS[i], dConfig.S_WIDTH_HALF, 80 + i * 38, i == menuIndex);
				}
			}
		}
		if (message != null) {
			paintBox(g, message, 260);
		}
	}

	private static void paintItem(Graphics g, String s, int x, int y, boolean selected) {
		g.setColor(selected ? dConfig.TASK_SELECT_COLOR : 0x40506a);
		// The item box is 160 by 30 pixels, centred on x, y.
		g.fillRect(x - 80, y - 15, 160, 30);
		g.setColor(0xffffff);
		g.drawString(s, x, y, dConfig.ANCHOR_HV);
	}

	private static void paintBox(Graphics g, String s, int y) {
		g.setFont(dConfig.F_MIDDLE);
		g.setColor(dConfig.COLOR_PROMPT_TEXT_OUT);
		g.fillRect(dConfig.S_WIDTH_HALF - 150, y - 20, 300, 40);
		g.setColor(dConfig.COLOR_PROMPT_TEXT_IN);
		g.drawString(s, dConfig.S_WIDTH_HALF, y, dConfig.ANCHOR_HV);
	}

	/** 关于：'&' 分行 */
	private static void paintAbout(Graphics g) {
		g.setFont(dConfig.F_SMALL_DEFAULT);
		g.setColor(0xffffff);
		int y = 10;
		String[] lines = dConfig.STR_HELP.split("&");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			while (line.length() > 0) {
				int n = line.length();
				while (dConfig.F_SMALL_DEFAULT.stringWidth(line.substring(0, n)) > 460) n--;
				g.drawString(line.substring(0, n), 10, y, dConfig.ANCHOR_LT);
				line = line.substring(n);
				y += dConfig.F_SMALL_DEFAULT.getHeight();
			}
		}
	}

	private void paintGame(Graphics g) {
		// The shake offset shifts only the background and actors. topLeftX is restored before
		// bullets, effects and the HUD are drawn, so those stay still.
		int dx = shakeTime > 0 ? Tools.getRandomIntInRegion(-shakeStrength, shakeStrength + 1) : 0;
		Map.topLeftX -= dx;
		Map.paint(g, objList, curHero);
		Map.topLeftX += dx;
		Bullet2.paint(g);
		if (headShotEff.showTime > 0) {
			headShotEff.paint(g, 0, 0, 0);
		}
		if (changeBulletEff.showTime > 0) {
			changeBulletEff.paint(g, 420, 280, 0);
		}
		g.setFont(getFont(0));
		for (int i = 0; i < MAX_OBJECT; i++) {
			if (objList[i] instanceof XShowHeadDialog) {
				((XShowHeadDialog) objList[i]).paint(g);
			}
		}
		if (isHeroHurt) {
			// isHeroHurt is cleared at the start of each play step, so the red overlay shows only
			// on steps where the hero was hurt.
			Tools.fillPolygon(g, new short[] { 0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT }, 0x60ff0000);
		}
		if (isFlash) {
			if (gameTime < 25) {
				// The alpha in the top byte fades by 10 per game step: 250 at gameTime 0, 10 at
				// 24, and the flash is switched off from 25.
				Tools.fillPolygon(g, new short[] { 0, 0, dConfig.S_WIDTH, dConfig.S_HEIGHT }, (250 - gameTime * 10) << 24 | 0xffffff);
			} else {
				isFlash = false;
			}
		}
		// HUD
		Equip gun = curHero.curWeapon;
		g.setFont(dConfig.F_SMALL_DEFAULT);
		g.setColor(0x000000);
		g.fillRect(0, 0, dConfig.S_WIDTH, 20);
		g.setColor(0xffffff);
		g.drawString("HP " + curHero.getHp() + "  甲 " + XHero.curEquips[XHero.EQUIP_armor].carry + "  弹 " + gun.gunBullet + "/" + gun.carry
				+ "  雷 " + XHero.curEquips[XHero.EQUIP_boom].carry, 4, 3, dConfig.ANCHOR_LT);
		// Practice mode shows hits and misses against MISS_LIMIT; normal mode shows kills against
		// the goal.
		g.drawString("$" + XHero.getCurrentMoney() + (curMode == 0 ? "  击杀 " : "  命中 ") + killEnemyNum + "/" + getGoal()
				+ (curMode == 0 ? "" : "  漏 " + missCansNum + "/" + Data.MISS_LIMIT), 476, 3, dConfig.ANCHOR_RT);
		if (gameState == 1) {
			paintBox(g, "胜利！", dConfig.S_HEIGHT_HALF);
		} else if (gameState == 2) {
			paintBox(g, "失败", dConfig.S_HEIGHT_HALF);
		} else if (gameState == 3) {
			paintBox(g, "子弹用完，花" + Data.AMMO_BOX_PRICE + "买一箱？", dConfig.S_HEIGHT_HALF - 30);
			paintItem(g, dConfig.STR_YES, 180, 200, menuIndex == 0);
			paintItem(g, dConfig.STR_NO, 300, 200, menuIndex == 1);
		}
	}
}
