package com.huajiao.constants;

import com.huajiao.manager.PreferenceManager;

/**
 * Stand-in for the outside HTTP settings: the test-environment and HTTP-header-debug flags, kept in
 * the app's preferences.
 */
public class HttpConstants {
    public static boolean isTestEnvironment() {
        return PreferenceManager.getBoolean("http_test_environment", false);
    }

    public static void setTestEnvironment(boolean on) {
        PreferenceManager.putBoolean("http_test_environment", on);
    }

    public static boolean isHttpHeaderDebug() {
        return PreferenceManager.getBoolean("http_header_debug", false);
    }

    public static void setHttpHeaderDebug(boolean on) {
        PreferenceManager.putBoolean("http_header_debug", on);
    }
}
