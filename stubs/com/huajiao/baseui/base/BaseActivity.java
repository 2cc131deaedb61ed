package com.huajiao.baseui.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.huajiao.baseui.immerse.ImmerseConfig;

/**
 * Stand-in for the outside base screen: an androidx ComponentActivity that colours the status bar
 * as getImmerseConfig() says, unless the screen is immersed.
 */
public class BaseActivity extends ComponentActivity {
    protected ImmerseConfig getImmerseConfig() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmerseConfig config = getImmerseConfig();
        if (config != null && !config.immerse && Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(config.statusBarColor);
            getWindow().getDecorView().setSystemUiVisibility(config.lightStatusBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        }
    }
}
