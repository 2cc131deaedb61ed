package com.huajiao.utils;

import android.util.Log;

import com.huajiao.env.AppEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

/**
 * Stand-in for the outside logging library: each line goes to Android's log and is appended to the
 * app's log file in getLogDir(), the folder that LogUpload sends.
 */
public class LivingLog {
    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
        append("D", tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
        append("E", tag, message);
    }

    public static File getLogDir() {
        return new File(AppEnv.getContext().getFilesDir(), "log");
    }

    private static synchronized void append(String level, String tag, String message) {
        File dir = getLogDir();
        dir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "living.log"), true), "UTF-8")) {
            writer.write(new Date() + " " + level + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            Log.e("LivingLog", "cannot append to the log file", e);
        }
    }
}
