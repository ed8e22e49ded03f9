/*
 * Fills process-wide statics when the application starts: its context, a Handler, the "config"
 * preferences with one shared editor, and the default ImageLoader. These statics are only set once
 * onCreate has run.
 */
package com.belletro.fangdai.global;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FangDaiApplication extends Application {

	public static Context context;
	public static Handler handler;
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// Application.onCreate runs on the main thread, so this Handler posts to the UI thread.
		handler = new Handler();
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		editor = preferences.edit();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
