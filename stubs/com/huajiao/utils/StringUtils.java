package com.huajiao.utils;

import com.huajiao.env.AppEnv;

/**
 * Stand-in for the outside string helpers: the app's string, formatted with the arguments.
 */
public class StringUtils {
    public static String getString(int resId, Object... args) {
        return AppEnv.getContext().getString(resId, args);
    }
}
