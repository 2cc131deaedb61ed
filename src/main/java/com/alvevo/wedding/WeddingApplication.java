/*
 * Publishes the Application object through AppEnv in onCreate, after the framework's own setup, so
 * later AppEnv.getContext() calls find it.
 */
package com.alvevo.wedding;

import android.app.Application;

import com.huajiao.env.AppEnv;

/**
 * The app's start: hands its context to AppEnv, where the screens and the service read it.
 */
public class WeddingApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppEnv.setContext(this);
    }
}
