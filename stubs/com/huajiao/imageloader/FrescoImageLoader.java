package com.huajiao.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.huajiao.utils.LivingLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the outside image loader: loads the picture at a URL off the main thread and sets it
 * on the view.
 */
public class FrescoImageLoader {
    private static final FrescoImageLoader instance = new FrescoImageLoader();

    public static FrescoImageLoader getInstance() {
        return instance;
    }

    public void displayImage(ImageView view, String url, String tag) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                LivingLog.error(tag, e.toString());
            }
        }).start();
    }

    public void displayDrawable(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
