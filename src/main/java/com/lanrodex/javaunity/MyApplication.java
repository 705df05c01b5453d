/*
 * Application that, after the wrapper's own onCreate, loads the native library megjb and runs the
 * platform's application-level init before any activity starts.
 */
package com.lanrodex.javaunity;

import android.util.Log;

import com.bridetra.platform.single.DKPlatform;
import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends  UnicomApplicationWrapper{
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("MyApplication " ,"MyApplication MyApplication, MyApplication MyApplication ");
		System.loadLibrary("megjb");
		DKPlatform.getInstance().invokeBDInitApplication(this);
		Log.d("MyApplication " ,"MyApplication 2222222222222222 ");
	}
}
