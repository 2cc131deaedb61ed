/*
 * Packs every file in LivingLog's log directory into one zip held in memory and POSTs it as
 * application/zip, with uid and mode in the query string. upload runs this on a new thread for
 * each call, so two calls upload in parallel. post returns false on any I/O failure or on a reply
 * other than 200.
 */
package com.alvevo.wedding.upload;

import android.os.Handler;
import android.os.Looper;

import com.huajiao.env.AppEnv;
import com.huajiao.log.LogUploadMode;
import com.huajiao.manager.PreferenceManager;
import com.huajiao.utils.LivingLog;
import com.huajiao.utils.ToastUtils;
import com.xinjianhn.hn.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sends the app's log files, zipped, to the log server with the user id and the upload mode. The
 * server's URL is the preference KEY_URL, by default R.string.log_upload_url.
 */
public class LogUpload {
    public static final String KEY_URL = "log_upload_url";

    /**
     * Uploads in the background; with showResult the outcome is toasted on the main thread.
     */
    public static void upload(String userId, LogUploadMode mode, boolean showResult) {
        new Thread(() -> {
            boolean sent = post(userId, mode);
            if (showResult) {
                // Toasts must be shown from the main thread, so the result is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(() ->
                        ToastUtils.showToast(AppEnv.getContext(), sent ? "日志上传成功" : "日志上传失败", false));
            }
        }).start();
    }

    private static boolean post(String userId, LogUploadMode mode) {
        try {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                File[] files = LivingLog.getLogDir().listFiles();
                // listFiles gives null when the directory is missing or cannot be listed. In that
                // case an empty zip is still sent.
                for (File file : files == null ? new File[0] : files) {
                    // Entries keep only the file name, so the archive is flat. A subdirectory
                    // cannot be opened as a FileInputStream, so it ends the upload with false.
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the file. With a non-empty buffer it never
                        // returns 0, so the > 0 test stops only at the end.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            // The preference, when set, takes precedence over the resource default. This lets the
            // URL be changed without a rebuild.
            String url = PreferenceManager.getString(KEY_URL, AppEnv.getContext().getString(R.string.log_upload_url));
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?uid="
                    + URLEncoder.encode(userId, "UTF-8") + "&mode=" + mode).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/zip");
            try (OutputStream body = connection.getOutputStream()) {
                zip.writeTo(body);
            }
            // Only 200 counts as sent; any other status, 204 included, gives false.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            LivingLog.error("LogUpload", e.toString());
            return false;
        }
    }
}
