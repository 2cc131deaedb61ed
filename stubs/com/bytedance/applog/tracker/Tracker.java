package com.bytedance.applog.tracker;

import android.util.Log;
import android.view.View;

/**
 * Stand-in for the outside analytics SDK's click tracker: it only logs the click.
 */
public class Tracker {
    public static void onClick(View view) {
        Log.d("Tracker", "click " + view);
    }
}
