package com.huajiao.env;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the outside app environment: the context that the app hands in, the process's
 * bitness, and what the installed app ships (version name; channel and suffix from the manifest's meta-data).
 */
public class AppEnv {
    public static final boolean is64Bit = System.getProperty("os.arch", "").contains("64");
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel() {
        return metaData("CHANNEL");
    }

    public static String getChannelSuffix() {
        return metaData("CHANNEL_SUFFIX");
    }

    private static String metaData(String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
