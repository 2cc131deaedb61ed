package com.huajiao.baseui.immerse;

/**
 * Stand-in for the outside status bar settings: drawn under the status bar or not, dark status bar
 * icons, and the status bar's colour when not immersed.
 */
public class ImmerseConfig {
    public final boolean immerse;
    public final boolean lightStatusBar;
    public final int statusBarColor;

    public ImmerseConfig(boolean immerse, boolean lightStatusBar, int statusBarColor) {
        this.immerse = immerse;
        this.lightStatusBar = lightStatusBar;
        this.statusBarColor = statusBarColor;
    }
}
