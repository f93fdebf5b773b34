/* Stand-in for J2ME's Display: shows a Canvas as the MIDlet's content view. */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {
	private final MIDlet midlet;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet midlet) {
		return new Display(midlet);
	}

	public void setCurrent(Canvas canvas) {
		if (canvas.getParent() != null) {
			((android.view.ViewGroup) canvas.getParent()).removeView(canvas);
		}
		midlet.setContentView(canvas);
		canvas.requestFocus();
	}
}
