/*
 * Keeps three bit sets. down follows press and release events, and pressedSinceUpdate collects
 * presses between logic steps. update moves that set into pressed for the queries of the step and
 * marks a double press when the same bit comes again within DBL_PRESS_FRAMES steps. The event
 * methods and update share a lock, so a press that arrives while update swaps the sets is not
 * lost.
 */
package com.cl.game;

/**
 * 按键：每个逻辑键一位。keyPressed/keyReleased 记下事件，update() 每个逻辑帧开始时取出本帧按下的键。
 */
public class Key {
	/** 连按（双击）判定的帧数 */
	private static final int DBL_PRESS_FRAMES = 6;

	private static int down;
	private static int pressedSinceUpdate;
	private static int pressed;
	private static int dblPressed;
	private static final int[] lastPressFrame = new int[32];
	private static int frame;

	/** J2ME 键码对应的位 */
	public static int getKeyBit(int keyCode) {
		switch (keyCode) {
		// Unlisted codes map to 0, which sets and clears no bit.
		case -1: return 1;
		case -2: return 2;
		case -3: return 4;
		case -4: return 8;
		case -5: return 128;
		case -6: return 4096;
		case -7: return 8192;
		case '0': return 16;
		case '1': return 32;
		case '2': return 65536;
		case '3': return 64;
		case '4': return 131072;
		case '5': return 16384;
		case '6': return 262144;
		case '7': return 256;
		case '8': return 524288;
		case '9': return 512;
		case '*': return 1024;
		case '#': return 2048;
		}
		return 0;
	}

	public static synchronized void keyPressed(int keyCode) {
		int bit = getKeyBit(keyCode);
		down |= bit;
		pressedSinceUpdate |= bit;
	}

	public static synchronized void keyReleased(int keyCode) {
		down &= ~getKeyBit(keyCode);
	}

	public static synchronized void update() {
		frame++;
		pressed = pressedSinceUpdate;
		pressedSinceUpdate = 0;
		dblPressed = 0;
		for (int i = 0; i < 32; i++) {
			if ((pressed & (1 << i)) != 0) {
				// Pressed at step 10 and again at 14, the bit counts as double at 14. Its record
				// is then cleared, so a third press at 16 starts a new pair instead of a second
				// double.
				if (lastPressFrame[i] > 0 && frame - lastPressFrame[i] <= DBL_PRESS_FRAMES) {
					dblPressed |= 1 << i;
					lastPressFrame[i] = 0;
				} else {
					lastPressFrame[i] = frame;
				}
			}
		}
	}

	public static boolean IsKeyPressed(int mask) {
		return (pressed & mask) != 0;
	}

	public static boolean IsKeyHold(int mask) {
		return (down & mask) != 0;
	}

	public static boolean IsKeyDblPressed(int mask) {
		return (dblPressed & mask) != 0;
	}

	public static synchronized void InitKey() {
		// lastPressFrame is kept, so a press before the reset can still pair with one after it.
		down = pressedSinceUpdate = pressed = dblPressed = 0;
	}
}
