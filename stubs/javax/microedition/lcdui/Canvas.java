/*
 * Stand-in for J2ME's Canvas: an Android View that paints a 480x320 logical screen scaled to the
 * view and hands key events on as J2ME key codes. BACK is left to the activity.
 */
package javax.microedition.lcdui;

import android.view.KeyEvent;
import android.view.View;

import javax.microedition.midlet.MIDlet;

public abstract class Canvas extends View {
	public static final int WIDTH = 480, HEIGHT = 320;

	protected Canvas() {
		super(MIDlet.context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	protected abstract void paint(Graphics g);

	protected abstract void keyPressed(int keyCode);

	protected abstract void keyReleased(int keyCode);

	public final void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		canvas.save();
		canvas.scale(getWidth() / (float) WIDTH, getHeight() / (float) HEIGHT);
		canvas.clipRect(0, 0, WIDTH, HEIGHT);
		paint(new Graphics(canvas));
		canvas.restore();
	}

	/** J2ME key code of an Android key, 0 for a key J2ME has no code for. */
	static int toJ2meKey(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_STAR: return '*';
		case KeyEvent.KEYCODE_POUND: return '#';
		case KeyEvent.KEYCODE_DPAD_UP: return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: return -5;
		case KeyEvent.KEYCODE_SOFT_LEFT: return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT: return -7;
		}
		return 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int key = toJ2meKey(keyCode);
		if (key == 0) {
			return super.onKeyDown(keyCode, event);
		}
		if (event.getRepeatCount() == 0) {
			keyPressed(key);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int key = toJ2meKey(keyCode);
		if (key == 0) {
			return super.onKeyUp(keyCode, event);
		}
		keyReleased(key);
		return true;
	}
}
