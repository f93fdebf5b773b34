package com.cl.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command's host: launches the game as Android does, presses the keys named in
 * -Dkeys (Android key names without KEYCODE_, or digits, space-separated), each held for
 * -Dframes frames (3 unless given), and writes a screenshot and a state line for the start and after each key.
 * While a dialog shows, the keys go to it as a device's would: the left soft key chooses its positive
 * button, the right soft key its negative one, and other keys do nothing.
 */
@RunWith(GameRunner.class)
public class Play {
	private static int shot;

	@Test
	public void play() throws Exception {
		Game.restart();
		frames(3);
		String keys = System.getProperty("keys", "").trim();
		for (String k : keys.isEmpty() ? new String[0] : keys.split("\\s+")) {
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + k.toUpperCase());
			AlertDialog dialog = dialog();
			if (dialog == null) {
				Game.down(code);
				frames(Integer.getInteger("frames", 3));
				Game.up(code);
			} else if (code == KeyEvent.KEYCODE_SOFT_LEFT || code == KeyEvent.KEYCODE_SOFT_RIGHT) {
				dialog.getButton(code == KeyEvent.KEYCODE_SOFT_LEFT ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
			}
			frames(1);
			snap(k);
		}
		if (shot == 0) {
			snap("start");
		}
	}

	private static AlertDialog dialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void frames(int n) {
		for (int i = 0; i < n; i++) {
			ShadowLooper.idleMainLooper(CGame.FPS_RATE, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	private static void snap(String key) throws Exception {
		Bitmap b = Game.paint();
		String file = System.getProperty("shots", "target") + "/shot-" + (shot < 10 ? "0" : "") + shot++ + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String line = file + " key=" + key + " state=" + CGame.state + " gameState=" + CGame.gameState
				+ " money=" + XHero.moneyTotal;
		if (CGame.state == CGame.ST_GAME) {
			line += " hp=" + CGame.curHero.getHp() + " clip=" + CGame.curHero.curWeapon.gunBullet + "/"
					+ CGame.curHero.curWeapon.carry + " kills=" + CGame.killEnemyNum + " crosshair="
					+ CGame.curHero.baseInfo[8] + "," + CGame.curHero.baseInfo[9];
		}
		AlertDialog dialog = dialog();
		if (dialog != null) {
			line += " dialog=" + shadowOf(dialog).getMessage();
		}
		if (Game.controller.get().isFinishing()) {
			line += " finishing";
		}
		System.out.println("PLAY " + line);
	}
}
