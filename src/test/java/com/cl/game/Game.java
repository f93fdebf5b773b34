package com.cl.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.cl.jshjj.CMAndSms;
import com.cl.jshjj.GUNMIDlet;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts the game as Android does and drives it with keys and logic steps. */
public class Game {
	public static ActivityController<GUNMIDlet> controller;

	/** A fresh start: no game left from an earlier test, no purchases, starting money and equipment. */
	public static GUNMIDlet start() {
		CMAndSms.isHaveBuy = new boolean[10];
		CMAndSms.isInBilling = false;
		CGame.isOpenLevel = false;
		CGame.openLevelNum = 1;
		XHero.moneyTotal = 0;
		for (boolean[] own : Equip.ownEquips) {
			java.util.Arrays.fill(own, false);
		}
		return restart();
	}

	/** Starts the game again as Android does, keeping what is saved. */
	public static GUNMIDlet restart() {
		GUNMIDlet.display = null;
		controller = Robolectric.buildActivity(GUNMIDlet.class).setup();
		return controller.get();
	}

	/** Presses and releases a key (an Android key code) through the activity, with one logic step between. */
	public static void key(int keyCode) {
		down(keyCode);
		step(1);
		up(keyCode);
	}

	public static void down(int keyCode) {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	public static void up(int keyCode) {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	public static void step(int n) {
		for (int i = 0; i < n; i++) {
			CGame.myGame.logic();
		}
	}

	/** Draws the game onto a bitmap, as the start command does for its screenshots. */
	public static Bitmap paint() {
		CGame g = CGame.myGame;
		Bitmap b = Bitmap.createBitmap(g.getWidth(), g.getHeight(), Bitmap.Config.ARGB_8888);
		g.draw(new Canvas(b));
		return b;
	}
}
