/*
 * Tests target practice, which @Before enters from the main menu, by placing cans with
 * XTarget.create and stepping the game. can() finds the new target by scanning CGame.objList for
 * an XTarget at the given coordinates, and gives null if none matches. fire() steps one frame,
 * presses 5 and steps ten frames so the shot can land.
 */
package com.cl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameRunner.class)
public class TargetTest {
	XHero hero;

	/** Chooses target practice from the main menu. */
	@Before
	public void enterPractice() {
		Game.start();
		Game.key(KeyEvent.KEYCODE_DPAD_DOWN);
		Game.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(CGame.ST_GAME, CGame.state);
		assertEquals(1, CGame.curMode);
		hero = CGame.curHero;
	}

	private XTarget can(int type, int x, int y, int layer, int wait) {
		XTarget.create(type, x, y, layer, wait, 6);
		XTarget made = null;
		for (XObject o : CGame.objList) {
			if (o instanceof XTarget && o.getX() == x && o.getY() == y) made = (XTarget) o;
		}
		return made;
	}

	private void fire() {
		Game.step(1);
		Game.key(KeyEvent.KEYCODE_5);
		Game.step(10);
	}

	@Test
	public void hitCanCounts() {
		can(0, hero.getX(), hero.getY() + 20, 50, 1000);
		fire();
		assertEquals(1, CGame.killEnemyNum);
	}

	@Test
	public void canLeavingItsLaneIsAMissButAnExplosiveOneIsNot() {
		// A type 1 can leaving its lane adds no miss, but a type 0 can adds one.
		can(1, 100, 210, 50, 0);
		Game.step(2);
		assertEquals(0, CGame.missCansNum);
		can(0, 100, 210, 50, 0);
		Game.step(2);
		assertEquals(1, CGame.missCansNum);
	}

	@Test
	public void explosiveCanKnocksDownTheCanBesideIt() {
		can(1, hero.getX(), hero.getY() + 20, 50, 1000);
		XTarget beside = can(0, hero.getX() + 40, hero.getY() + 20, 50, 1000);
		fire();
		// The neighbour passes if its baseInfo[3] is 8 or the objList slot at its baseInfo[1] no
		// longer holds it.
		assertTrue(beside.baseInfo[3] == 8 || CGame.objList[beside.baseInfo[1]] != beside);
		Game.step(10);
		assertEquals(1, CGame.killEnemyNum);
	}

	@Test
	public void tooManyMissesLose() {
		// Starting one short of MISS_LIMIT, a single miss reaches the limit and gameState becomes
		// 2.
		CGame.missCansNum = Data.MISS_LIMIT - 1;
		can(0, 100, 210, 50, 0);
		Game.step(2);
		assertEquals(2, CGame.gameState);
	}
}
