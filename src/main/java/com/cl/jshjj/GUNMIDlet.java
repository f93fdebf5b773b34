/*
 * Android entry point that runs the game as a MIDlet. The constructor publishes itself in the
 * static midlet field, onCreate initialises billing, startApp creates the CGame if none exists and
 * makes it current, Back pauses and opens the exit dialog, and destroyApp saves game data and
 * clears the static references.
 */
package com.cl.jshjj;

import android.os.Bundle;
import android.view.KeyEvent;

import com.cl.game.CGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GUNMIDlet extends MIDlet {
	public static GUNMIDlet midlet;
	public static CGame display;
	
	public GUNMIDlet(){
		midlet = this;
		context = this;
		super.initMIDlet(midlet, "com.cl.jshjj");
    }
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		CMAndSms.initSDK(midlet);
        }
	
	public void moreGame() {
	}

	public void isExitGame() {
		display.intoPause();
		CMAndSms.exitGame();
	}

	@Override
	public void pauseApp() {
	}

	@Override
	public void destroyApp(boolean unconditional) {
		display.saveRMS();
		midlet.notifyDestroyed();
		midlet = null;
		display = null;
		context = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				isExitGame();
				return true;
		}
		return false;
	}

	@Override
	public void startApp() {
		if(display == null)
			display = new CGame();
		
		Display.getDisplay(midlet).setCurrent(display);
	}
}
