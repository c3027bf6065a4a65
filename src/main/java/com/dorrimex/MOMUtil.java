/*
 * Static helpers. Preferences use one private file, and a missing key reads back as "". The ad
 * adapters use that "" to tell a first launch apart. checkPreinstallApp relies on the context that
 * MOMActivity stores, while the other helpers take the context as an argument. adjustPx converts
 * dp to pixels with rounding.
 */
package com.dorrimex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static helpers shared by the managers and adapters.
 */
public class MOMUtil
{
    private static final String PREFS_NAME = "MOMUtil";

    /**
     * This is the application context, so it outlives any one activity.
     */
    private static Context mContext;

    /**
     * MOMActivity hands over the application context, which checkPreinstallApp needs.
     */
    public static void setContext(Context context)
    {
        mContext = context;
    }

    public static void removeSelfFromParent(View view)
    {
        // A null view or a detached view is left alone.
        if (view != null && view.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int adjustPx(Context context, int dp)
    {
        // Adding 0.5 before truncating rounds the result. For example, 50 dp at density 2.75 gives
        // 137.5 + 0.5, which is 138 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void saveDataforKey(Context context, String key, String value)
    {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String loadDataforKey(Context context, String key)
    {
        return getPreferences(context).getString(key, "");
    }

    /**
     * True when the package is installed as a system app, that is, preinstalled on the device.
     */
    public static boolean checkPreinstallApp(String packageName)
    {
        try
        {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(packageName, 0);
            return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }
        catch (Exception e)
        {
            // If setContext was never called, or the package is not installed, the exception ends
            // up here and the answer is false.
            return false;
        }
    }

    private static SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
