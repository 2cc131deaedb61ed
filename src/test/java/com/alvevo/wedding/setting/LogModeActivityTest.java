/*
 * Tests LogModeActivity under Robolectric. It covers the channel line, the debug rows that show
 * only when an mm_log file in storage holds open, a real log upload against a local HTTP server,
 * the H5 test page and the copy of the push token, and switches that need the storage permission
 * and reread their flags on resume.
 */
package com.alvevo.wedding.setting;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvevo.wedding.upload.LogUpload;
import com.huajiao.constants.H5UrlConstants;
import com.huajiao.constants.HttpConstants;
import com.huajiao.manager.PreferenceManager;
import com.huajiao.utils.FileUtils;
import com.huajiao.utils.LivingLog;
import com.sun.net.httpserver.HttpServer;
import com.tencent.android.tpush.XGPushConfig;
import com.xinjianhn.hn.R;

import logserver.LogServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class LogModeActivityTest {
    /**
     * These rows are hidden unless the mm_log file is present.
     */
    private static final int[] debugRows = {R.id.test_env_item, R.id.http_header_item, R.id.h5_test_item, R.id.push_token_layout};

    private static ActivityController<LogModeActivity> start(boolean debug) throws Exception {
        if (debug) {
            // The file must exist before setup, because the activity decides which rows to show
            // while it is being created.
            Files.write(new File(FileUtils.getStorageDir(), "mm_log").toPath(), "open\n".getBytes());
        }
        return Robolectric.buildActivity(LogModeActivity.class).setup();
    }

    private static View part(LogModeActivity activity, int row, int index) {
        // The indexes follow the order in which SettingItemView adds its children: 0 is the title,
        // 1 the action button, 2 the switch.
        return ((ViewGroup) activity.findViewById(row)).getChildAt(index);
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Polls for up to 200 × 50 ms, that is 10 s. The main looper is idled each time, so the
        // toast that LogUpload posts from its thread gets shown.
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsChannelLineAndHidesDebugRowsWithoutMmLog() throws Exception {
        LogModeActivity activity = start(false).get();
        assertEquals("日志模式", ((TextView) activity.findViewById(R.id.top_bar)).getText());
        // The channel comes from the manifest, and the bitness from the host JVM's os.arch, the
        // same test AppEnv.is64Bit uses.
        assertEquals("渠道： official_main " + (System.getProperty("os.arch").contains("64") ? 64 : 32) + "位",
                ((TextView) activity.findViewById(R.id.channel_text)).getText());
        for (int id : debugRows) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void uploadNowSendsTheLogsAndToastsTheOutcome() throws Exception {
        View upload = part(start(false).get(), R.id.upload_log_item, 1);
        // Writes a known line so the uploaded living.log can be recognised.
        LivingLog.debug("test", "line to upload");
        PreferenceManager.putString("user_id", "u1");
        int port;
        // Reserves a free port and then releases it, so the first upload finds nothing listening
        // and must fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        PreferenceManager.putString(LogUpload.KEY_URL, "http://127.0.0.1:" + port + "/upload");
        upload.performClick();
        // This toast appears at once, before the background upload ends.
        assertEquals("正在上传,请稍候...", ShadowToast.getTextOfLatestToast());
        awaitToast("日志上传失败");

        File folder = Files.createTempDirectory("uploads").toFile();
        // The second upload goes to the same URL, which is now served.
        HttpServer server = LogServer.start(port, folder);
        upload.performClick();
        awaitToast("日志上传成功");
        server.stop(0);
        File zip = folder.listFiles((dir, name) -> name.endsWith(".zip"))[0];
        // The server keeps each query string in a .txt file next to its .zip. An upload started
        // from this screen uses mode MANUAL.
        assertEquals("uid=u1&mode=MANUAL", new String(Files.readAllBytes(new File(zip.getPath().replace(".zip", ".txt")).toPath())));
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            assertEquals("living.log", in.getNextEntry().getName());
            // The \A delimiter makes Scanner read the rest of the entry as a single token.
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("D/test: line to upload"));
        }
    }

    @Test
    public void mmLogShowsDebugRowsThatOpenTheTestPageAndCopyTheToken() throws Exception {
        LogModeActivity activity = start(true).get();
        for (int id : debugRows) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        activity.findViewById(R.id.h5_test_item).performClick();
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(H5UrlConstants.H5_TEST, page.getDataString());
        assertTrue(page.getBooleanExtra("showTitleBar", false));

        // The text shown must be the token that XGPushConfig returns for this context.
        String token = XGPushConfig.getToken(activity);
        assertEquals(token, ((TextView) activity.findViewById(R.id.push_token_text)).getText().toString());
        activity.findViewById(R.id.push_token_button).performClick();
        assertEquals(token, activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void switchesApplyOnlyWithThePermissionAndReloadOnResume() throws Exception {
        ActivityController<LogModeActivity> controller = start(true);
        View testEnv = part(controller.get(), R.id.test_env_item, 2);
        View header = part(controller.get(), R.id.http_header_item, 2);
        // Without the permission, a click only asks for WRITE_EXTERNAL_STORAGE. Neither the switch
        // nor the stored flag changes.
        testEnv.performClick();
        assertFalse(testEnv.isSelected() || HttpConstants.isTestEnvironment());
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(controller.get().getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        testEnv.performClick();
        // With the permission granted, each click turns on both its switch and its flag.
        header.performClick();
        assertTrue(testEnv.isSelected() && header.isSelected());
        assertTrue(HttpConstants.isTestEnvironment() && HttpConstants.isHttpHeaderDebug());
        controller.pause();
        // Changes the flag while the screen is paused, without the screen knowing. After resume
        // the header switch shows false and the test environment switch stays true, so onResume
        // reloads both switches from the stored flags.
        HttpConstants.setHttpHeaderDebug(false);
        controller.resume();
        assertTrue(testEnv.isSelected());
        assertFalse(header.isSelected());
    }
}
