package com.huajiao.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.huajiao.env.AppEnv;

/**
 * Stand-in for the outside system-service helpers.
 */
public class Utils {
    public static NotificationManager getNotificationManager() {
        return (NotificationManager) AppEnv.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
