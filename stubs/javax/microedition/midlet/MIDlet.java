/*
 * Stand-in for J2ME's MIDlet (the host program's part): an Android Activity whose lifecycle
 * calls the MIDlet's own: onResume starts the app, onPause pauses it.
 */
package javax.microedition.midlet;

import android.app.Activity;

public abstract class MIDlet extends Activity {
	/** The running MIDlet, also the Context the lcdui classes draw and load with. */
	public static MIDlet context;

	protected void initMIDlet(MIDlet midlet, String pkg) {
		context = midlet;
	}

	@Override
	protected void onResume() {
		super.onResume();
		startApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	public final void notifyDestroyed() {
		finish();
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);
}
