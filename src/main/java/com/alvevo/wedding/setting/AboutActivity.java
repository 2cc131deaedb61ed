/*
 * Shows the About screen with the app version and a log-mode entry, and turns on log mode after
 * five quick taps on the version text. The activity keeps the tap count, and a delayed handler
 * message clears it after two seconds without a tap. Reaching the threshold stores the flag in
 * preferences and pushes true through the view model's LiveData. updateViews observes that
 * LiveData to show the log entry and disable the version text. onCreate seeds the LiveData from
 * the stored preference, so the screen reflects a log mode turned on earlier.
 */
package com.alvevo.wedding.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.applog.tracker.Tracker;
import com.huajiao.base.WeakHandler;
import com.huajiao.baseui.base.BaseViewModelProvider;
import com.huajiao.baseui.views.widget.TopBar;
import com.huajiao.env.AppEnv;
import com.huajiao.manager.PreferenceManager;
import com.huajiao.utils.StringUtils;
import com.huajiao.utils.ToastUtils;
import com.alvevo.wedding.base.SnackBarActivity;
import com.alvevo.wedding.setting.view.SettingItemView;
import com.xinjianhn.hn.R;

public class AboutActivity extends SnackBarActivity implements
        View.OnClickListener, WeakHandler.IHandler {
    private AboutViewModel viewModel;
    private SettingItemView logItem;
    private TextView versionText;
    private int clickCount = 0;

    private long lastClickTime = 0;
    private WeakHandler handler = new WeakHandler(this);

    public static class AboutViewModel extends ViewModel {
        private MutableLiveData<Boolean> logModeData = new MutableLiveData<Boolean>();

        public MutableLiveData<Boolean> getLogModeData() {
            return logModeData;
        }
    }
    /**
     * A true value reveals the log entry and disables the version text, so further taps on it no
     * longer count.
     */
    private void updateViews(Boolean show) {
        if (logItem != null) {
            logItem.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (versionText != null) {
            versionText.setEnabled(!show);
        }
    }

    private void initView() {
        TopBar bar = findViewById(R.id.about_top_bar);
        bar.setTitle(StringUtils.getString(R.string.app_about_us));

        logItem = findViewById(R.id.about_item_log);
        logItem.setTitle("日志模式");
        logItem.setOnClickListener(this);


        versionText = findViewById(R.id.about_version_tv);
        String version = "v" + AppEnv.getVersionName();
        versionText.setText(version);
        versionText.setOnClickListener(this);


    }

    /**
     * Tap tuning: taps at most 500 ms apart count as one streak, 5 taps in a streak turn on log
     * mode, and the count is cleared 2000 ms after the last tap.
     */
    private long clickIntervalMs = 500;
    private int clickThreshold = 5;
    private int resetDelayMs = 2000;

    // Resets the click counter once no click arrived within the reset delay.
    @Override
    public void handleMessage(Message message) {
        clickCount = 0;
    }

    @Override
    public void onClick(View v) {Tracker.onClick(v);

        int id = v.getId();
        if (id == R.id.about_item_log) {
            startActivity(new Intent(this, LogModeActivity.class));
        } else if (id == R.id.about_version_tv) {
            // Example: the first tap, or a tap after a gap of more than 500 ms, sets the count to
            // 1 and announces the target. Taps 2, 3 and 4 within the interval announce 3, 2 and 1
            // remaining. Tap 5 stores the flag and updates the LiveData.
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastClickTime <= clickIntervalMs) {
                clickCount++;
                if (clickCount < clickThreshold) {
                    int remainClicks = clickThreshold - clickCount;
                    ToastUtils.showToast(AppEnv.getContext(), "还差" + remainClicks + "次将开启日志模式", false);
                } else {
                    ToastUtils.showToast(AppEnv.getContext(), "已开启日志模式", false);
                    PreferenceManager.putBoolean("key_zip_log_mode", true);
                    viewModel.getLogModeData().setValue(true);
                }
            } else {
                clickCount = 1;
                ToastUtils.showToast(AppEnv.getContext(), "连击" + clickThreshold + "次将开启日志模式", false);
            }
            // Every version tap restarts the reset timer, so the count survives only while taps
            // keep arriving within 2000 ms of each other.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, resetDelayMs);
            lastClickTime = nowTime;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        // The observer is attached before the stored flag is set, so updateViews receives the
        // preference value as soon as the activity is active.
        viewModel = new ViewModelProvider(this, new BaseViewModelProvider()).get("about_model_key", AboutViewModel.class);
        viewModel.getLogModeData().observe(this, this::updateViews);
        viewModel.getLogModeData().setValue(PreferenceManager.getBoolean("key_zip_log_mode", false));
    }
}
