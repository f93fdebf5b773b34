/*
 * Drives the first campaign level through the real activity under Robolectric. Each test enters
 * the level by key presses, then sets object slots and static game state directly and steps the
 * logic loop to check combat, ammo, pickups, win and loss, armour, money, enemy scaling, the
 * camera and battlefields. The objList slots used (0 enemy, 4 bird, 5 passer-by, 7 battlefield, 8
 * arrow) come from the level's scene data. Game.start resets only some statics, so a test that
 * changes another one, such as CGame.curMode, sets it back itself.
 */
package com.cl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class CampaignTest {
	XHero hero;

	/** Starts the first level through the menu and the level select, teaching already done. */
	@Before
	public void enterLevel() {
		Game.start();
		CGame.isShowTeach = false;
		// The first confirm leaves the menu for level select; the second enters the first level.
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(CGame.ST_LEVEL, CGame.state);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		hero = CGame.curHero;
	}

	/** Stands a scene actor still, in play, under the crosshair. */
	private XObject underCrosshair(int slot) {
		XObject o = CGame.objList[slot];
		// Flags 8 and 16 put the actor in play and state 0 makes it stand. A cold_time of 1000
		// holds off its attack; the rocket test sets 0 to allow one. Placing the actor 10 pixels
		// below the crosshair puts it under the shot.
		o.setFlag(8 | 16);
		o.setState((short) 0);
		o.cold_time = 1000;
		o.setXY(hero.getX(), hero.getY() + 10);
		Game.step(1);
		return o;
	}

	private void fire() {
		Game.key(KeyEvent.KEYCODE_5);
		// Ten logic steps let the shot resolve before the next check.
		Game.step(10);
	}

	@Test
	public void levelStartsWithHeroCameraAndWaitingEnemies() {
		assertEquals(CGame.ST_GAME, CGame.state);
		assertEquals(0, CGame.curMode);
		assertEquals(Equip.equips[0][0], hero.curWeapon);
		assertTrue(CGame.objList[0] instanceof XEnemy);
		assertEquals(2, CGame.objList[0].baseInfo[3]);
		Game.down(KeyEvent.KEYCODE_DPAD_RIGHT);
		Game.step(30);
		Game.up(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(560, hero.getX());
		assertEquals(160, XCamera.getCameraX());
	}

	@Test
	public void shootingAnEnemyKillsItAndCountsTowardTheGoal() {
		underCrosshair(0);
		for (int i = 0; i < 6 && CGame.killEnemyNum == 0; i++) {
			fire();
		}
		assertEquals(1, CGame.killEnemyNum);
		// At least one round of the 12-round clip was spent.
		assertTrue(hero.curWeapon.gunBullet < 12);
	}

	@Test
	public void lastRoundReloadsFromCarry() {
		hero.curWeapon.gunBullet = 1;
		Game.key(KeyEvent.KEYCODE_5);
		assertEquals(0, hero.curWeapon.gunBullet);
		// Firing the last round empties the clip and starts a reload timer of 18; after 20 steps
		// the clip is 12 again and carry stands at 36.
		assertEquals(18, CGame.resetTime);
		Game.step(20);
		assertEquals(12, hero.curWeapon.gunBullet);
		assertEquals(36, hero.curWeapon.carry);
	}

	@Test
	public void emptyGunAsksToBuyAmmoAndNoLoses() {
		hero.curWeapon.gunBullet = 0;
		hero.curWeapon.carry = 0;
		Game.key(KeyEvent.KEYCODE_5);
		// With clip and carry both empty, firing opens the buy-ammo prompt (gameState 3).
		// Confirming without money keeps it open, and with 1000 it charges AMMO_BOX_PRICE and the
		// clip refills.
		assertEquals(3, CGame.gameState);
		Game.key(KeyEvent.KEYCODE_5);
		assertEquals(3, CGame.gameState);
		XHero.moneyTotal = 1000;
		Game.key(KeyEvent.KEYCODE_5);
		assertEquals(0, CGame.gameState);
		assertEquals(1000 - Data.AMMO_BOX_PRICE, XHero.moneyTotal);
		Game.step(2);
		assertEquals(12, hero.curWeapon.gunBullet);

		hero.curWeapon.gunBullet = 0;
		hero.curWeapon.carry = 0;
		Game.key(KeyEvent.KEYCODE_5);
		// Moving right and confirming declines the purchase, which ends the level as lost
		// (gameState 2).
		Game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		Game.key(KeyEvent.KEYCODE_5);
		assertEquals(2, CGame.gameState);
	}

	/** The last grenade or blast in objList. */
	private XBoom boom() {
		XBoom boom = null;
		for (XObject o : CGame.objList) {
			if (o instanceof XBoom) boom = (XBoom) o;
		}
		return boom;
	}

	@Test
	public void grenadeThrownExplodesAndHurtsEnemyNearby() {
		Equip grenade = XHero.curEquips[XHero.EQUIP_boom];
		int carry = grenade.carry;
		XEnemy enemy = (XEnemy) CGame.objList[0];
		enemy.setFlag(8 | 16);
		enemy.setState((short) 0);
		enemy.cold_time = 1000;
		Game.key(KeyEvent.KEYCODE_POUND);
		assertEquals(carry - 1, grenade.carry);
		XBoom boom = boom();
		assertNotNull(boom);
		enemy.setXY(boom.getX(), boom.getY());
		enemy.baseInfo[4] = boom.baseInfo[4];
		// The enemy is kept on the grenade's position and layer on every step so the blast reaches
		// it; the loop ends when the grenade leaves its objList slot (baseInfo[1]) or after 40
		// steps.
		for (int i = 0; i < 40 && CGame.objList[boom.baseInfo[1]] == boom; i++) {
			Game.step(1);
			enemy.setXY(boom.getX(), boom.getY());
			enemy.baseInfo[4] = boom.baseInfo[4];
		}
		assertTrue(enemy.property[4] < enemy.property[5] || enemy.baseInfo[3] == 8 || CGame.killEnemyNum == 1);
	}

	/** Steps the game, drawing each step, until the rocket leaves its slot. */
	private void flyAndDraw(XRocket rocket) {
		for (int i = 0; i < 40 && CGame.objList[rocket.baseInfo[1]] == rocket; i++) {
			Game.step(1);
			Game.paint();
		}
		assertEquals(null, CGame.objList[rocket.baseInfo[1]]);
	}

	private XRocket rocket(int throwId) {
		for (XObject o : CGame.objList) {
			if (o instanceof XRocket && ((XRocket) o).throwId == throwId) return (XRocket) o;
		}
		return null;
	}

	@Test
	public void rocketManHitsTheCrosshairAndTheLauncherKillsHim() {
		XEnemy rocketMan = (XEnemy) underCrosshair(0);
		// baseInfo[27] = 4 followed by initProperty makes this enemy the rocket thrower; attack 50
		// is then forced for the damage check.
		rocketMan.baseInfo[27] = 4;
		rocketMan.initProperty();
		rocketMan.property[8] = 50;
		XHero.curEquips[XHero.EQUIP_armor].carry = 100;
		rocketMan.isAttackReady = true;
		rocketMan.cold_time = 0;
		for (int i = 0; i < 10 && rocket(1) == null; i++) {
			Game.step(1);
		}
		int hp = hero.getHp();
		flyAndDraw(rocket(1));
		// Armour 100 against attack 50 gives the same 32 HP and 87 armour split that heroHurt
		// gives in heroHurtArmourAbsorbsWhileItCarries.
		assertEquals(hp - 32, hero.getHp());
		assertEquals(87, XHero.curEquips[XHero.EQUIP_armor].carry);

		rocketMan.cold_time = 1000;
		// throwId tells the rockets apart: 1 for the enemy's and 0 for the one the hero fires with
		// weapon 12 of set 0.
		Equip launcher = Equip.equips[0][12];
		launcher.init();
		XHero.setEquip(launcher);
		hero.setCurWeapon(XHero.EQUIP_mainWeapon);
		Game.key(KeyEvent.KEYCODE_5);
		flyAndDraw(rocket(0));
		assertEquals(XObject.STATE_DIE, rocketMan.baseInfo[3]);
	}

	@Test
	public void shotBirdDropsAGoodThatAShotCollects() {
		XBird bird = (XBird) underCrosshair(4);
		fire();
		// Dead and back to waiting; the scene may already have sent it off again.
		assertTrue(bird.baseInfo[3] == 2 || bird.baseInfo[3] == 1);
		XDropGoods2 drop = null;
		for (XObject o : CGame.objList) {
			if (o instanceof XDropGoods2) drop = (XDropGoods2) o;
		}
		assertNotNull(drop);
		// Crosshair at y 210 with the drop at 220 puts the drop under the shot; changing it to a
		// grenade box means collecting it adds 3 grenades.
		hero.setXY(hero.getX(), 210);
		drop.setXY(hero.getX(), 220);
		drop.baseInfo[7] = XDropGoods2.GOODS_boom;
		int grenades = XHero.curEquips[XHero.EQUIP_boom].carry;
		Game.step(1);
		fire();
		assertEquals(grenades + 3, XHero.curEquips[XHero.EQUIP_boom].carry);
		assertEquals(null, CGame.objList[drop.baseInfo[1]]);
	}

	@Test
	public void shootingAPasserbyCostsHpOrMoney() {
		XHero.moneyTotal = 5000;
		underCrosshair(5);
		fire();
		// Either penalty passes: HP down to 90 or money down by 1000.
		assertTrue(hero.getHp() == 90 || XHero.moneyTotal == 4000);
	}

	@Test
	public void killGoalWinsAddsRewardOpensNextLevelAndSaves() {
		// With four kills already counted, the next kill meets the goal: the reward is the preset
		// 70 plus 5 kills at 20 each, 170. The second level stays open after Game.start resets
		// openLevelNum, so it was restored from the save.
		CGame.killEnemyNum = 4;
		CGame.moneyByReward = 70;
		underCrosshair(0);
		for (int i = 0; i < 6 && CGame.gameState == 0; i++) {
			fire();
		}
		assertEquals(1, CGame.gameState);
		assertEquals(70 + 5 * 20, XHero.moneyTotal);
		assertEquals(2, CGame.openLevelNum);
		Game.start();
		assertEquals(2, CGame.openLevelNum);
	}

	@Test
	public void heroKilledLosesTheLevel() {
		hero.property[4] = 1;
		XEnemy enemy = (XEnemy) CGame.objList[0];
		enemy.initProperty();
		// HP 1 makes the hit fatal; 15 steps let death lead to the lost state, and confirming
		// returns to level select.
		assertTrue(hero.hurtBy(enemy));
		Game.step(15);
		assertEquals(2, CGame.gameState);
		Game.key(KeyEvent.KEYCODE_5);
		assertEquals(CGame.ST_LEVEL, CGame.state);
	}

	@Test
	public void heroHurtArmourAbsorbsWhileItCarries() {
		Equip armour = XHero.curEquips[XHero.EQUIP_armor];
		armour.carry = 100;
		// Armour 100 turns 50 damage into 32 HP lost and 13 armour used; with armour at 0, all 50
		// comes off HP.
		assertEquals(32, hero.heroHurt(50));
		assertEquals(87, armour.carry);
		armour.carry = 0;
		hero.property[4] = 100;
		assertEquals(50, hero.heroHurt(50));
		assertEquals(50, hero.getHp());
	}

	@Test
	public void moneyClampsToItsRange() {
		XHero.moneyTotal = 999990;
		XHero.addMoney(20);
		// Money is clamped to the range 0 to 999999.
		assertEquals(999999, XHero.moneyTotal);
		XHero.addMoney(-2000000);
		assertEquals(0, XHero.moneyTotal);
	}

	@Test
	public void grenadeCollidesOnlyOnReachingTheGround() {
		XBoom.create(XBoom.TYPE_grenade, (short) 300, (short) 100, (short) 50, 100);
		XBoom boom = boom();
		assertFalse(boom.checkCollision());
		// From y 100 the grenade does not collide; at 215 it has reached the ground and does.
		boom.baseInfo[9] = 215;
		assertTrue(boom.checkCollision());
	}

	@Test
	public void enemyStrengthScalesWithProgressInCampaignOnly() {
		XEnemy enemy = (XEnemy) CGame.objList[0];
		CGame.curLevel = 2;
		CGame.curScene = 1;
		enemy.initProperty();
		// In campaign mode, level 2 scene 1 raises HP to 50 + (2 + 10) * 2 = 74 and attack to 5 +
		// 2 + (2 + 5) = 14; in mode 1 the base values, 50 HP and attack 7, stay.
		assertEquals(50 + (2 + 10) * 2, enemy.property[4]);
		assertEquals(5 + 2 + (2 + 5), enemy.property[8]);
		CGame.curMode = 1;
		enemy.initProperty();
		assertEquals(50, enemy.property[5]);
		assertEquals(7, enemy.property[8]);
		CGame.curMode = 0;
	}

	private void hold(int keyCode, int steps) {
		Game.down(keyCode);
		Game.step(steps);
		Game.up(keyCode);
	}

	@Test
	public void cameraZoneHoldsTheViewWhileTheCrosshairIsInsideAndLetsGo() {
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, 13);
		// After 13 steps right the crosshair is at 440 with the camera held at 80 inside the zone;
		// two more steps take it out, and within 10 steps the camera reaches 160.
		assertEquals(440, hero.getX());
		assertEquals(80, XCamera.getCameraX());
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, 2);
		Game.step(10);
		assertEquals(160, XCamera.getCameraX());
	}

	@Test
	public void battlefieldShowsItsArrowAndKeepsTheCrosshairInUntilItsEnemyDies() {
		XObject arrow = CGame.objList[8];
		assertFalse(arrow.checkFlag(16));
		hold(KeyEvent.KEYCODE_DPAD_LEFT, 15);
		// Moving left to 180 enters battlefield slot 7 and shows its arrow (flag 16). Moves right
		// are refused until its enemy dies; after that the crosshair moves again to 200, and later
		// the arrow ends with flag 256 set and flag 8 cleared.
		assertEquals(180, hero.getX());
		assertTrue(XBattleField.cur_bf == CGame.objList[7]);
		assertTrue(arrow.checkFlag(16));
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, 3);
		assertEquals(180, hero.getX());

		underCrosshair(0);
		for (int i = 0; i < 6 && CGame.killEnemyNum == 0; i++) {
			fire();
		}
		assertEquals(null, XBattleField.cur_bf);
		hold(KeyEvent.KEYCODE_DPAD_RIGHT, 3);
		assertEquals(200, hero.getX());

		Game.step(60);
		assertTrue(arrow.checkFlag(256));
		assertFalse(arrow.checkFlag(8));
	}

	@Test
	public void battlefieldOfAllLinkedDeadClosesOnceItsGrenadeIsGone() {
		XBattleField bf = (XBattleField) CGame.objList[7];
		hold(KeyEvent.KEYCODE_DPAD_LEFT, 15);
		Game.key(KeyEvent.KEYCODE_POUND);
		XBoom boom = boom();
		// The grenade is linked to the battlefield and the close condition is set to all linked
		// objects dead, so the field closes one step after the grenade leaves objList.
		assertTrue(bf.addLinker(boom));
		bf.property[XBattleField.PRO_CLOSE_CONDITION] = XBattleField.CHANGE_OVER_ALL_OBJECT_DIE;
		Game.step(1);
		assertTrue(XBattleField.cur_bf == bf);
		for (int i = 0; i < 40 && CGame.objList[boom.baseInfo[1]] == boom; i++) {
			Game.step(1);
		}
		Game.step(1);
		assertEquals(null, XBattleField.cur_bf);
	}

	@Test
	public void bulletMovesOnceAStepAndAReusedSlotStartsItsActionAnew() {
		Bullet b = Bullet.add("shot", Bullet.FLAG_IN_SKY, 29, 2, -1, 300, 100, 0, 0, 0, 4, 0, null, false);
		Game.step(2);
		// Two steps from x 300 at 4 per step reach 308, and the action controller has advanced
		// twice.
		assertEquals(308, b.property[Bullet.PRO_X]);
		assertEquals(2, b.actionSequenceController[0]);
		b.setToDie();
		// After setToDie the next add returns the same object, with its action controller reset to
		// 0.
		assertTrue(b == Bullet.add("shot", Bullet.FLAG_IN_SKY, 29, 2, -1, 300, 100, 0, 0, 0, 4, 0, null, false));
		assertEquals(0, b.actionSequenceController[0]);
	}

	@Test
	public void npcStandsInAnyDirection() {
		XMoveNpcObject npc = new XMoveNpcObject();
		npc.baseInfo = new short[16];
		// Standing still while facing 3 (down) selects action 0.
		npc.baseInfo[15] = 3;
		npc.setState((short) 0);
		assertEquals(0, npc.baseInfo[7]);
	}
}
