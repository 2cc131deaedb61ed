package com.huajiao.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.huajiao.env.AppEnv;

/**
 * Stand-in for the outside preference store: values kept in the app's shared preferences.
 */
public class PreferenceManager {
    private static SharedPreferences preferences() {
        return AppEnv.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
