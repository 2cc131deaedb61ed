/*
 * Runs a foreground service whose ongoing notification describes a voice or video link, and a tap
 * on that notification brings the app's task to the front. onCreate posts the notification with an
 * empty title. onBind reads extras from the binding intent, rebuilds the title and posts the
 * notification again under the same id, which replaces it. onUnbind and onDestroy remove the
 * notification. The service returns itself as its binder, but its IBinder methods do no real work.
 * The nested receiver filters out rapid repeat taps before calling bringAppToFront.
 */
package com.alvevo.wedding.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.ShellCallback;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.huajiao.utils.LivingLog;
import com.huajiao.utils.StringUtils;
import com.huajiao.utils.Utils;
import com.xinjianhn.hn.R;

import java.io.FileDescriptor;
import java.util.List;

/**
 * Foreground service that keeps an ongoing notification while bound; it returns itself as a stub binder.
 */
public class LivePlayerService extends Service implements IBinder {

    /**
     * Tag under which bringAppToFront logs any exception it catches.
     */
    private static final String logTag = LivePlayerService.class.getSimpleName();
    /**
     * Title of the notification. It stays empty until onBind fills it, so the notification posted
     * from onCreate has an empty title.
     */
    private String contentText = "";
    private boolean linkVoice = false;
    private boolean waitingAnswer = false;
    private int callType = 0;

    /**
     * Extra keys that onBind reads from the binding intent, so a caller must put its values under
     * these same names.
     */
    public static String extraUserName = "UserName";
    public static String extraIsLinkVoice = "IsLinkVoice";
    public static String extraIsWaitingAnswer = "IsWaitingAnswer";
    public static String extraType = "type";

    protected String getContentText() {
        return contentText;
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    /**
     * On Android O and above the builder is tied to the channel's id. Below O, or when no channel
     * was created, the builder gets a null channel id.
     */
    public NotificationCompat.Builder createNotificationBuilder(Context context, NotificationChannel channel) {
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new NotificationCompat.Builder(context, channel.getId());
        } else {
            return new NotificationCompat.Builder(context, null);
        }
    }

    /**
     * Creates and registers a low-importance channel whose id is packageName, with no sound and a
     * single zero-length vibration entry. Below Android O, where channels do not exist, it returns
     * null, and createNotificationBuilder handles that null.
     */
    public @Nullable
    NotificationChannel createNotificationChannel(NotificationManager notificationManager, String packageName, String displayName) {
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(packageName, displayName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return notificationChannel;
    }

    /**
     * Builds the ongoing notification and makes the service foreground with it. Both onCreate and
     * onBind call this with the same fixed id, so the later call replaces the earlier notification
     * instead of adding a second one. The title is taken from getContentText at the moment of the
     * call.
     */
    private void showForegroundNotification() {
        NotificationChannel notificationChannel = createNotificationChannel(Utils.getNotificationManager(), "xinjianPlayService", "xinjianPlayService");
        NotificationCompat.Builder builder = createNotificationBuilder(this, notificationChannel);

        builder.setOnlyAlertOnce(true);
        builder.setVibrate(new long[]{0});
        builder.setSound(null);
        builder.setColor(Color.parseColor("#EAA935"));
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_noti).
                setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo180));
        builder.setContentTitle(getContentText());
        builder.setContentText(StringUtils.getString(R.string.link_foreground_noti_click_go));

        // A tap sends a broadcast with action notification_clicked to
        // ToTopActivityBroadcastReceiver. FLAG_UPDATE_CURRENT with request code 0 makes every call
        // reuse the same PendingIntent.
        Intent receiverIntent = new Intent(LivePlayerService.this, ToTopActivityBroadcastReceiver.class);
        receiverIntent.setAction("notification_clicked");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        startForeground(2600501, builder.build());
    }

    /**
     * Each IBinder method from here to shellCommand returns null or false, or does nothing. A
     * client that binds gets this object but no working remote interface.
     */
    @Nullable
    @Override
    public IInterface queryLocalInterface(@NonNull String descriptor) {
        return null;
    }

    @Nullable
    @Override
    public String getInterfaceDescriptor() throws RemoteException {
        return null;
    }

    @Override
    public boolean pingBinder() {
        return false;
    }

    @Override
    public boolean isBinderAlive() {
        return false;
    }

    @Override
    public boolean transact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public void dump(@NonNull FileDescriptor fd, @Nullable String[] args) throws RemoteException {

    }

    @Override
    public void dumpAsync(@NonNull FileDescriptor fd, @Nullable String[] args) throws RemoteException {

    }

    @Override
    public void linkToDeath(@NonNull DeathRecipient recipient, int flags) throws RemoteException {

    }

    @Override
    public boolean unlinkToDeath(@NonNull DeathRecipient recipient, int flags) {
        return false;
    }

    @Override
    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
                             ShellCallback shellCallback, ResultReceiver resultReceiver) {

    }

    /**
     * Builds the notification title from the intent extras, then posts the notification again.
     * waitingAnswer and linkVoice choose one of four strings, each formatted with the app name.
     * For example, waiting=true and voice=false give the waiting-video text.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            String name = intent.getStringExtra(LivePlayerService.extraUserName);
            callType = intent.getIntExtra(LivePlayerService.extraType, 0);
            // A name longer than 8 characters keeps its first 8 and gains '...', so a 10-character
            // name becomes 8 characters plus '...'. A null or empty name is left as it is.
            if (!TextUtils.isEmpty(name) && name.length() > 8) {
                name = name.substring(0, 8) + "...";
            }
            String appName = StringUtils.getString(R.string.my_app_name);
            linkVoice = intent.getBooleanExtra(extraIsLinkVoice, false);
            waitingAnswer = intent.getBooleanExtra(extraIsWaitingAnswer, false);
            if (waitingAnswer) {
                contentText = StringUtils.getString(linkVoice ? R.string.link_foreground_noti_content_waiting_voice :
                        R.string.link_foreground_noti_content_waiting_video, appName);
            } else {
                contentText = StringUtils.getString(linkVoice ? R.string.link_foreground_noti_content_voice :
                        R.string.link_foreground_noti_content_video, appName);
            }

        } else {
            // When there is no intent, a generic text without the app name is used and the voice
            // flag is cleared.
            linkVoice = false;
            contentText = StringUtils.getString(R.string.link_foreground_noti_content);
        }
        LivingLog.debug("xchen_service", "onBind createNotificationChannel");
        showForegroundNotification();
        return this;
    }

    /**
     * Posts the notification at once, before any bind, using contentText, which is still empty
     * when the service is first created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LivingLog.debug("xchen_service", "oncreate createNotificationChannel");
        showForegroundNotification();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onDestroy() {
        super.onDestroy();
        LivingLog.debug("xchen_service", "service onDestroy");
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    /**
     * Removes the foreground notification only on Android O and above. On older versions it stays
     * until the service is stopped.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        LivingLog.debug("xchen_service", "service onUnbind");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    /**
     * Moves the app's task to the front. Below Lollipop it scans up to 100 running tasks for one
     * whose top activity belongs to this package. From Lollipop on it uses the app's own task
     * list. Any exception is logged and ignored, so the caller never sees a failure.
     */
    @SuppressLint("NewApi")
    public static void bringAppToFront(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo recentInfo : recentTasks) {
                    if (recentInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                        activityManager.moveTaskToFront(recentInfo.id, 0);
                        return;
                    }
                }
            } else {
                List<ActivityManager.AppTask> recentTasks = activityManager.getAppTasks();
                // Only the first task of the app is brought to front.
                for (ActivityManager.AppTask task : recentTasks) {
                    task.moveToFront();
                    return;
                }
            }
        } catch (Exception e) {
            LivingLog.error(logTag, e.getLocalizedMessage());
        }
    }

    /**
     * Receives notification taps and brings the app forward. It drops any tap that comes within
     * one second of the last accepted tap.
     */
    public static class ToTopActivityBroadcastReceiver extends BroadcastReceiver {

        /**
         * The field is static, so every instance of this receiver shares the same timestamp.
         */
        public static long lastClickTime;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignore clicks within one second of the previous one.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            bringAppToFront(context);
        }
    }
}
