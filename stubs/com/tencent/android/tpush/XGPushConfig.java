package com.tencent.android.tpush;

import android.content.Context;

import com.huajiao.manager.PreferenceManager;

import java.util.UUID;

/**
 * Stand-in for the outside push service's settings: makes one token per install and keeps it.
 */
public class XGPushConfig {
    public static String getToken(Context context) {
        String token = PreferenceManager.getString("push_token", null);
        if (token == null) {
            // Made locally; the real service's token comes from registration.
            token = UUID.randomUUID().toString().replace("-", "");
            PreferenceManager.putString("push_token", token);
        }
        return token;
    }
}
