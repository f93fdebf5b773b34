/*
 * Drives the game by key presses to check four purchases: a locked level whose billing answer is
 * unpaid, a level purchase reported as paid, a gift pack, and a gun bought with in-game money.
 * Each test starts the game anew in begin(). restart() zeroes XHero.moneyTotal before
 * Game.restart(), so any value seen afterwards was read back and not left over in memory.
 */
package com.cl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.cl.jshjj.CMAndSms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class ShopTest {

	@Before
	public void begin() {
		Game.start();
	}

	private void keys(int code, int times) {
		for (int i = 0; i < times; i++) Game.key(code);
	}

	private void restart() {
		XHero.moneyTotal = 0;
		Game.restart();
	}

	@Test
	public void lockedLevelAsksForPurchaseAndUnpaidKeepsItShut() {
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		keys(KeyEvent.KEYCODE_DPAD_DOWN, 3);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(CGame.myGame.isPause);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(CGame.myGame.isPause);
		assertEquals(CGame.ST_LEVEL, CGame.state);
		assertFalse(CGame.isOpenLevel);
	}

	@Test
	public void paidLevelPurchaseOpensAllLevelsAndIsReadBack() {
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		keys(KeyEvent.KEYCODE_DPAD_UP, 1);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		CMAndSms.payCallback.onResult(1, "001", null);
		assertTrue(CGame.isOpenLevel);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(CGame.ST_GAME, CGame.state);
		assertEquals(8, CGame.curLevelID);
		// Clearing the flag before the restart shows that the open state is restored from storage.
		CGame.isOpenLevel = false;
		restart();
		assertTrue(CGame.isOpenLevel);
	}

	@Test
	public void giftPackPaidGrantsGunsAndASecondWhileBillingIsRefused() {
		assertTrue(CMAndSms.into_Message(CMAndSms.TYPE_BUY_GIFT1, false));
		// A second request made while the first is still waiting for its answer is refused.
		assertFalse(CMAndSms.into_Message(CMAndSms.TYPE_BUY_GIFT1, false));
		CMAndSms.payCallback.onResult(1, "002", null);
		// Indices 1 to 6 of the first equipment row must be owned after the gift, and index 7 must
		// stay unowned, which bounds what the gift gives.
		for (int i = 1; i < 7; i++) assertTrue(Equip.ownEquips[0][i]);
		assertFalse(Equip.ownEquips[0][7]);
	}

	@Test
	public void gunIsBoughtWithEnoughMoneyWornAndKeptAcrossStarts() {
		keys(KeyEvent.KEYCODE_DPAD_DOWN, 2);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(CGame.ST_SHOP, CGame.state);
		Game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		// Without money, the confirm press buys nothing.
		assertFalse(Equip.ownEquips[0][1]);
		XHero.moneyTotal = 1000;
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(Equip.ownEquips[0][1]);
		// 1000 less the gun's price leaves 200, so the gun costs 800.
		assertEquals(200, XHero.moneyTotal);
		Game.key(KeyEvent.KEYCODE_DPAD_UP);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		Game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		Game.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertSame(Equip.equips[0][1], CGame.curHero.curWeapon);

		// Ownership is cleared in memory so that the check after restart can only pass through the
		// saved record.
		Equip.ownEquips[0][1] = false;
		restart();
		assertTrue(Equip.ownEquips[0][1]);
		assertEquals(200, XHero.moneyTotal);
		assertSame(Equip.equips[0][1], XHero.curEquips[0]);
	}
}
