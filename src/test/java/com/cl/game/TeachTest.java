/*
 * Checks the first campaign start with teaching shown. In @Before, centre is pressed twice from
 * the menu. One test holds DPAD_RIGHT through the trailer and records the camera's extremes. The
 * other runs the head dialog to its end and checks three things: an enemy forced into state 8 is
 * not counted while teaching is on but is counted after; a patched script copy, guarded by
 * TEACH_OVER, sets system variable 5 to 7; and after a restart teaching stays off.
 */
package com.cl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The first campaign start: the trailer camera, then the head dialog that ends teaching. */
@RunWith(GameRunner.class)
public class TeachTest {
	@Before
	public void firstCampaignStart() {
		Game.start();
		assertTrue(CGame.isShowTeach);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	@Test
	public void trailerPansTheCameraAndGivesItBackToTheCrosshair() {
		Game.step(1);
		assertTrue(CGame.m_currentTrailerCamera instanceof XSystemObject);
		// Both extremes start at 80, the camera X expected once control returns to the crosshair.
		int left = 80, right = 80;
		for (int i = 0; i < 60 && CGame.m_currentTrailerCamera != null; i++) {
			Game.down(KeyEvent.KEYCODE_DPAD_RIGHT);
			Game.step(1);
			left = Math.min(left, XCamera.getCameraX());
			right = Math.max(right, XCamera.getCameraX());
		}
		Game.up(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertNull(CGame.m_currentTrailerCamera);
		// Holding right swept the camera across the range from 0 to 160.
		assertEquals(0, left);
		assertEquals(160, right);
		assertEquals(320, CGame.curHero.getX());
		Game.step(20);
		assertEquals(80, XCamera.getCameraX());
	}

	@Test
	public void dialogRunsToItsEndWhichEndsTeachingAndIsSaved() {
		Game.step(40);
		XShowHeadDialog dialog = (XShowHeadDialog) CGame.objList[10];
		assertEquals(1, dialog.baseInfo[3]);
		assertEquals(1, dialog.dlgActorID);
		assertEquals(0, dialog.dlgTextID);
		XObject enemy = CGame.objList[0];
		enemy.setFlag(8 | 16);
		enemy.setState((short) 8);
		for (int i = 0; i < 200 && CGame.isShowTeach; i++) {
			Game.step(1);
		}
		// While teaching is on, the forced enemy is not counted as killed.
		assertEquals(0, CGame.killEnemyNum);
		assertFalse(CGame.isShowTeach);
		assertEquals(1, CGame.systemVariates[Data.TEACH_OVER]);
		assertEquals(0, dialog.baseInfo[3]);
		Game.step(5);
		assertEquals(0, dialog.baseInfo[3]);
		enemy.setFlag(8 | 16);
		enemy.setState((short) 8);
		Game.step(10);
		assertEquals(1, CGame.killEnemyNum);

		// The condition and conducts are replaced on the live dialog, so its next run uses this
		// copy and leaves Data.SCRIPT_CONDUCTS untouched.
		dialog.currentConditions = new short[][] { { 0, Data.TEACH_OVER, 0, 1 } };
		byte[] script = Data.SCRIPT_CONDUCTS[0][0].clone();
		// The copy's byte at length-4 becomes 5 and its last byte becomes 7, which the loop below
		// expects back as systemVariates[5] == 7.
		script[script.length - 4] = 5;
		script[script.length - 1] = 7;
		dialog.currentConducts = new byte[][] { script };
		for (int i = 0; i < 200 && CGame.systemVariates[5] == 0; i++) {
			Game.step(1);
		}
		assertEquals(7, CGame.systemVariates[5]);

		Game.restart();
		assertFalse(CGame.isShowTeach);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertNull(CGame.m_currentTrailerCamera);
		// With teaching saved as over, the trailer is skipped and the extend actor ID starts just
		// past the scene's actors.
		assertEquals(Data.SCENE_ACTORS[0].length, CGame.getExtendActorID());
	}

}
