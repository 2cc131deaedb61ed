package com.huajiao.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the outside toast helper; the flag picks the long toast.
 */
public class ToastUtils {
    public static void showToast(Context context, String text, boolean longToast) {
        Toast.makeText(context, text, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
