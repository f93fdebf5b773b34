/*
 * Loads the native library megjb when the application object is created.
 */
package com.cl.jshjj;

import android.app.Application;

public class CmgameApplication extends Application {

	/**
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
// 引用动态库名称megjb
