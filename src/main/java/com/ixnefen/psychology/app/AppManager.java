package com.ixnefen.psychology.app;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of the app's open activities.
 */
public class AppManager
{
	private static final AppManager instance = new AppManager();

	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager()
	{
		return instance;
	}

	public void addActivity(Activity activity)
	{
		activityStack.add(activity);
	}

	/** Finishes the activity, if it is not finishing already, and takes it off the stack. */
	public void finishActivity(Activity activity)
	{
		if (activity != null)
		{
			activityStack.remove(activity);
			if (!activity.isFinishing())
			{
				activity.finish();
			}
		}
	}
}
