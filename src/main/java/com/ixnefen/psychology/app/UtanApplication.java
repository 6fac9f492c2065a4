package com.ixnefen.psychology.app;

import android.app.Activity;
import android.content.Context;

import com.ixnefen.app.toutiao.ToutiaoApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sylalin.app.LeHandler;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The application (on the news module's ToutiaoApp, so one instance runs both setups): sets up the image loader and the UI-thread handler, and tracks which activities are in the
 * foreground (BaseActivity reports system.lastOpen once none is).
 */
public class UtanApplication extends ToutiaoApp
{
	private static UtanApplication instance;

	private final Map<Activity, Boolean> activityStatus = new WeakHashMap<Activity, Boolean>();

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		LeHandler.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static UtanApplication getInstance()
	{
		return instance;
	}

	public static Context getContext()
	{
		return instance.getApplicationContext();
	}

	public void addActivityStatus(Activity activity, boolean alive)
	{
		activityStatus.put(activity, alive);
	}

	/** @return true while any activity of the app is in the foreground */
	public boolean isAllActivityAlive()
	{
		return activityStatus.containsValue(Boolean.TRUE);
	}
}
