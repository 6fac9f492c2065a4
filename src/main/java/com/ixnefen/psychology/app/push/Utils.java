package com.ixnefen.psychology.app.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Push helpers: whether the device is bound to the push service, and the manifest's meta-data.
 */
public class Utils
{
	private static final String BIND_FLAG = "bind_flag";

	public static boolean hasBind(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(BIND_FLAG, false);
	}

	public static void setBind(Context context, boolean flag)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(BIND_FLAG, flag).commit();
	}

	/** @return the manifest's &lt;meta-data&gt; value for the key, or null */
	public static String getMetaValue(Context context, String metaKey)
	{
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? null : metaData.getString(metaKey);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}
}
