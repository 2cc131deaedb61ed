package com.huajiao.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.huajiao.env.AppEnv;
import com.huajiao.manager.PreferenceManager;

/**
 * Stand-in for the outside sign-in service's user helpers: the signed-in user's id is kept in the
 * preferences under "user_id", empty when nobody is signed in.
 */
public class UserUtils {
    public static String getUserId() {
        return PreferenceManager.getString("user_id", "");
    }

    public static void copyToClipboard(String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) AppEnv.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
