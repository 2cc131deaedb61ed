/*
 * Checks, under Robolectric, the foreground notification that LivePlayerService posts when it is
 * bound. It covers which title each pair of intent extras gives, the notification's text and
 * low-importance channel, removal on unbind, and that tapping it brings the app's task to the
 * front at most once per second.
 */
package com.alvevo.wedding.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.xinjianhn.hn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppTask;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String appName = context.getString(R.string.my_app_name);

    /**
     * The IsLinkVoice and IsWaitingAnswer extras choose the title. The service is created before
     * it is bound, as the system would do.
     */
    private ServiceController<LivePlayerService> bind(boolean voice, boolean waiting) {
        Intent intent = new Intent(context, LivePlayerService.class)
                .putExtra("IsLinkVoice", voice).putExtra("IsWaitingAnswer", waiting);
        return Robolectric.buildService(LivePlayerService.class, intent).create().bind();
    }

    private static Notification shown(LivePlayerService service) {
        // This fixed id must match the one the service passes to startForeground, or every test
        // that calls shown fails here.
        assertEquals(2600501, shadowOf(service).getLastForegroundNotificationId());
        return shadowOf(service).getLastForegroundNotification();
    }

    @Test
    public void bindShowsTitledNotificationAndUnbindRemovesIt() {
        ServiceController<LivePlayerService> controller = bind(true, true);
        Notification notification = shown(controller.get());
        assertEquals(context.getString(R.string.link_foreground_noti_content_waiting_voice, appName),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.link_foreground_noti_click_go), notification.extras.getString(Notification.EXTRA_TEXT));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel(notification.getChannelId()).getImportance());
        assertEquals("xinjianPlayService", notification.getChannelId());
        controller.unbind();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // No voice and not waiting gives the video title, which is also filled in with the app
        // name.
        assertEquals(context.getString(R.string.link_foreground_noti_content_video, appName),
                shown(bind(false, false).get()).extras.getString(Notification.EXTRA_TITLE));
        // setupService starts the service with no intent, and onBind gets null. The service must
        // therefore cope with both extras missing, and it falls back to the plain title.
        LivePlayerService service = Robolectric.setupService(LivePlayerService.class);
        service.onBind(null);
        assertEquals(context.getString(R.string.link_foreground_noti_content),
                shown(service).extras.getString(Notification.EXTRA_TITLE));
    }

    private boolean clickMovesTask(Notification notification) throws Exception {
        // A fresh task for each click means hasMovedToFront reports only the effect of this click.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(context.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        notification.contentIntent.send();
        // The work of the pending intent is queued on the main looper, so idling runs it before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(task).hasMovedToFront();
    }

    @Test
    public void clickBringsTheAppToFrontOncePerSecond() throws Exception {
        Notification notification = shown(bind(true, false).get());
        assertTrue(clickMovesTask(notification));
        // A second tap right after the first is ignored. After a 1000 ms sleep the next tap moves
        // the task again, so the blocked window is no longer than about a second.
        assertFalse(clickMovesTask(notification));
        Thread.sleep(1000);
        assertTrue(clickMovesTask(notification));
    }
}
