package com.cl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.cl.jshjj.CMAndSms;
import com.cl.jshjj.GUNMIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(GameRunner.class)
public class StartTest {

	@Test
	public void startShowsMainMenuThatAnswersKeys() {
		GUNMIDlet midlet = Game.start();
		assertSame(CGame.myGame, GUNMIDlet.display);
		assertSame(CGame.myGame, ((android.view.ViewGroup) midlet.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(CGame.myGame.hasFocus());
		assertTrue(CGame.isMusicOn);
		assertEquals(CGame.ST_MENU, CGame.state);
		// Four presses down and then centre must land on the about screen.
		for (int i = 0; i < 4; i++) {
			Game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		}
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(CGame.ST_ABOUT, CGame.state);
		Game.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		// Soft-right and then the 5 key, taken together, must end in level selection.
		Game.key(KeyEvent.KEYCODE_5);
		assertEquals(CGame.ST_LEVEL, CGame.state);
	}

	@Test
	public void backAsksToExitNoResumesYesSavesAndFinishes() {
		GUNMIDlet midlet = Game.start();
		XHero.moneyTotal = 1234;
		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(CGame.myGame.isPause);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(CGame.myGame.isPause);
		assertFalse(midlet.isFinishing());

		midlet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button calls onConfirmExit.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(midlet.isFinishing());
		// Money is zeroed before the next start, so reading 1234 back proves it was saved on exit.
		XHero.moneyTotal = 0;
		Game.start();
		assertEquals(1234, XHero.moneyTotal);
	}

	@Test
	public void purchaseRecordRoundTripAndFirstStart() {
		Game.start();
		// A first start gives ten purchase flags, all false.
		assertEquals(10, CMAndSms.isHaveBuy.length);
		for (boolean b : CMAndSms.isHaveBuy) {
			assertFalse(b);
		}
		CMAndSms.isHaveBuy[CMAndSms.TYPE_BUY_GIFT2] = true;
		CMAndSms.saveRmsData();
		// A fresh array drops the in-memory flags, so the restart must reload them from the
		// record.
		CMAndSms.isHaveBuy = new boolean[10];
		Game.restart();
		assertTrue(CMAndSms.isHaveBuy[CMAndSms.TYPE_BUY_GIFT2]);
		assertFalse(CMAndSms.isHaveBuy[CMAndSms.TYPE_BUY_LEVEL]);
	}
}
