/*
 * Drives AboutActivity under Robolectric. It covers the screen reached from the launch intent, the
 * five fast taps on the version line that turn on log mode and persist it, the restart of the
 * count when taps are too slow, and the log row that opens LogModeActivity.
 */
package com.alvevo.wedding.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvevo.wedding.WeddingApplication;
import com.huajiao.env.AppEnv;
import com.huajiao.manager.PreferenceManager;
import com.xinjianhn.hn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private AboutActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (AboutActivity) Robolectric.buildActivity(AboutActivity.class, launcher).setup().get();
    }

    /**
     * Clicks once for each expected toast and checks the latest toast after every click, so the
     * texts must appear in exactly this order.
     */
    private static void tap(TextView version, String... toasts) {
        for (String toast : toasts) {
            version.performClick();
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void launcherStartsAboutScreenUnderTheApp() {
        AboutActivity activity = launch();
        // The app context is set in WeddingApplication.onCreate, so this shows that the manifest's
        // application class ran before the screen.
        assertTrue(AppEnv.getContext() instanceof WeddingApplication);
        assertSame(activity.getApplication(), AppEnv.getContext());
        assertEquals(context.getString(R.string.app_about_us), ((TextView) activity.findViewById(R.id.about_top_bar)).getText());
        assertEquals("v1.0.0", ((TextView) activity.findViewById(R.id.about_version_tv)).getText());
        // The log row stays hidden until log mode is on.
        assertEquals(View.GONE, activity.findViewById(R.id.about_item_log).getVisibility());
    }

    @Test
    public void fiveQuickTapsTurnOnLogMode() {
        AboutActivity activity = launch();
        TextView version = activity.findViewById(R.id.about_version_tv);
        // The first tap says that five taps are needed. From the second tap on, the toast counts
        // down the taps that are left, and the fifth tap confirms that log mode is on.
        tap(version, "连击5次将开启日志模式", "还差3次将开启日志模式", "还差2次将开启日志模式", "还差1次将开启日志模式", "已开启日志模式");
        assertTrue(PreferenceManager.getBoolean("key_zip_log_mode", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_item_log).getVisibility());
        assertFalse(version.isEnabled());
        // A fresh launch also shows the row, so the state is read back from key_zip_log_mode and
        // is not only held by the old screen.
        assertEquals(View.VISIBLE, launch().findViewById(R.id.about_item_log).getVisibility());
    }

    @Test
    public void slowTapStartsTheCountAgain() throws InterruptedException {
        TextView version = launch().findViewById(R.id.about_version_tv);
        tap(version, "连击5次将开启日志模式", "还差3次将开启日志模式");
        // A gap of 501 ms without a tap is enough to start the count over at the first message.
        Thread.sleep(501);
        tap(version, "连击5次将开启日志模式", "还差3次将开启日志模式");
    }

    @Test
    public void logRowOpensLogMode() {
        PreferenceManager.putBoolean("key_zip_log_mode", true);
        AboutActivity activity = launch();
        activity.findViewById(R.id.about_item_log).performClick();
        assertEquals(LogModeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
