package com.huajiao.baseui.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Stand-in for the outside permission helper: succeeds when the storage permission is held, else
 * asks the system for it and fails.
 */
public class PermissionManager {
    public interface PermissionRequstCallBack {
        void onSuccess();

        void onFail();
    }

    public void requestPermission(Activity activity, PermissionRequstCallBack callBack) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callBack.onSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
            callBack.onFail();
        }
    }
}
