package com.huajiao.utils;

import android.content.Intent;
import android.net.Uri;

import com.huajiao.env.AppEnv;

/**
 * Stand-in for the outside navigation helpers.
 */
public class JumpUtils {
    /** Builds an H5 page; start() opens its URL through a VIEW intent that carries the options. */
    public static class H5Inner {
        private final Intent intent;

        private H5Inner(String url) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        public static H5Inner url(String url) {
            return new H5Inner(url);
        }

        public H5Inner userId(String userId) {
            intent.putExtra("userId", userId);
            return this;
        }

        public H5Inner showTitleBar(boolean show) {
            intent.putExtra("showTitleBar", show);
            return this;
        }

        public H5Inner fullScreen(boolean fullScreen) {
            intent.putExtra("fullScreen", fullScreen);
            return this;
        }

        public H5Inner enableRefresh(boolean enable) {
            intent.putExtra("enableRefresh", enable);
            return this;
        }

        public void start() {
            AppEnv.getContext().startActivity(intent);
        }
    }
}
