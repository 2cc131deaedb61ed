/*
 * Shows the log-mode screen: the build channel and bitness, a button that uploads logs for the
 * current user, and extra debug options. These debug options appear only when a marker file on
 * storage allows them. The test-environment and HTTP-header switches first request a permission;
 * on success, the view, its LiveData and the global HttpConstants flag are set together. Observers
 * map each LiveData onto its switch. onResume reloads both values from HttpConstants, so the
 * switches show the global state whenever the screen returns.
 */
package com.alvevo.wedding.setting;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.applog.tracker.Tracker;
import com.huajiao.base.WeakHandler;
import com.huajiao.baseui.base.BaseActivity;
import com.huajiao.baseui.base.BaseViewModelProvider;
import com.huajiao.baseui.immerse.ImmerseConfig;
import com.huajiao.baseui.permission.PermissionManager;
import com.huajiao.constants.H5UrlConstants;
import com.huajiao.constants.HttpConstants;
import com.huajiao.env.AppEnv;
import com.huajiao.log.LogUploadMode;
import com.huajiao.utils.FileUtils;
import com.huajiao.utils.JumpUtils;
import com.huajiao.utils.ToastUtils;
import com.huajiao.utils.UserUtils;
import com.alvevo.wedding.databinding.ActivityLogmodeBinding;
import com.alvevo.wedding.upload.LogUpload;
import com.tencent.android.tpush.XGPushConfig;

import java.io.File;

public class LogModeActivity extends BaseActivity implements WeakHandler.IHandler {
    private LogViewModel viewModel;
    private ActivityLogmodeBinding binding = null;

    public static class LogViewModel extends ViewModel {
        private MutableLiveData<Boolean> testEnvData = new MutableLiveData<Boolean>();
        private MutableLiveData<Boolean> httpHeaderData = new MutableLiveData<Boolean>();

        public MutableLiveData<Boolean> getTestEnvData() {
            return testEnvData;
        }

        public MutableLiveData<Boolean> getHttpHeaderData() {
            return httpHeaderData;
        }
    }
    /**
     * Acts only after the permission request succeeds. The view, the LiveData and HttpConstants
     * then all receive the inverse of the isChecked value the listener passed in. On failure no
     * flag is written.
     */
    private void toggleTestEnvironment(View v, boolean isChecked) {
        PermissionManager permissionManager = new PermissionManager();
        permissionManager.requestPermission(this, new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onSuccess() {
                v.setSelected(!isChecked);
                viewModel.getTestEnvData().setValue(!isChecked);
                HttpConstants.setTestEnvironment(!isChecked);
            }

            @Override
            public void onFail() {
            }
        });
    }
    private void initView() {
        binding.topBar.setTitle("日志模式");

        // The channel line joins the channel name, its suffix, and 64 or 32 depending on
        // AppEnv.is64Bit.
        String bitness = AppEnv.is64Bit ? "64" : "32";
        binding.channelText.setText("渠道： " + AppEnv.getChannel() + AppEnv.getChannelSuffix() + " " + bitness + "位");
        binding.flavorText.setText("Flavor: bdcNXinjianrelease");

        binding.uploadLogItem.setTitle("上传日志");
        // Starts a manual-mode upload for the current user id. The toast is shown first, and
        // nothing here waits for or reports the upload's result.
        binding.uploadLogItem.setActionButton("立即上传", view -> {
            Tracker.onClick(view);
            ToastUtils.showToast(AppEnv.getContext(), "正在上传,请稍候...", true);
            LogUpload.upload(UserUtils.getUserId(), LogUploadMode.MANUAL, true);
        });
        // Any exception while reading the marker file or setting up the options is swallowed. The
        // options not yet set up by that point stay hidden.
        try {
            // Debug options are only shown when the "mm_log" file contains "open".
            File file = new File(FileUtils.getStorageDir(), "mm_log");
            if (file.exists()) {
                String content = FileUtils.readFile(file.getAbsolutePath());
                if (content != null && "open".equals(content.trim())) {
                    binding.testEnvItem.setVisibility(View.VISIBLE);
                    binding.testEnvItem.setTitle("Test Environment");
                    binding.testEnvItem.setOnCheckedListener((view, isChecked) -> {
                        toggleTestEnvironment(view, isChecked);
                    });
                    binding.httpHeaderItem.setVisibility(View.VISIBLE);
                    binding.httpHeaderItem.setTitle("Http Header debug");
                    binding.httpHeaderItem.setOnCheckedListener((view, isChecked) -> {
                        toggleHttpHeaderDebug(view, isChecked);
                    });
                    binding.h5TestItem.setVisibility(View.VISIBLE);
                    binding.h5TestItem.setTitle("H5测试链接");
                    binding.h5TestItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {Tracker.onClick(v);
                            JumpUtils.H5Inner.url(H5UrlConstants.H5_TEST)
                                    .userId(UserUtils.getUserId())
                                    .showTitleBar(true)
                                    .fullScreen(false)
                                    .enableRefresh(true)
                                    .start();
                        }
                    });

                    // The push token row appears only when the token is non-empty, and its button
                    // copies the token to the clipboard.
                    final String token = XGPushConfig.getToken(AppEnv.getContext());
                    if (!TextUtils.isEmpty(token)) {
                        binding.pushTokenLayout.setVisibility(View.VISIBLE);
                        binding.pushTokenText.setText(token);
                        binding.pushTokenButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {Tracker.onClick(v);
                                UserUtils.copyToClipboard(token, "");
                            }
                        });
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }
    /**
     * Follows the same permission-gated flow as toggleTestEnvironment, applied to the HTTP-header
     * debug flag.
     */
    private void toggleHttpHeaderDebug(View v, boolean isChecked) {
        PermissionManager permissionManager = new PermissionManager();
        permissionManager.requestPermission(this, new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onSuccess() {
                v.setSelected(!isChecked);
                viewModel.getHttpHeaderData().setValue(!isChecked);
                HttpConstants.setHttpHeaderDebug(!isChecked);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * checked must be non-null because setChecked unboxes it.
     */
    private void setTestEnvironmentChecked(Boolean checked) {
        binding.testEnvItem.setChecked(checked);
    }

    /**
     * Also needs a non-null value. onResume supplies one from HttpConstants.
     */
    private void setHttpHeaderChecked(Boolean checked) {
        binding.httpHeaderItem.setChecked(checked);
    }

    @Override
    protected ImmerseConfig getImmerseConfig() {
        return new ImmerseConfig(false, true, -1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogmodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        // Observers are attached here, but the switches get their values in onResume, which runs
        // after onCreate and again on every return to the screen.
        viewModel = new ViewModelProvider(this, new BaseViewModelProvider()).get("about_model_key", LogViewModel.class);
        viewModel.getTestEnvData().observe(this, this::setTestEnvironmentChecked);
        viewModel.getHttpHeaderData().observe(this, this::setHttpHeaderChecked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading HttpConstants on each resume picks up any changes made to these flags while this
        // screen was hidden.
        viewModel.getTestEnvData().setValue(HttpConstants.isTestEnvironment());
        viewModel.getHttpHeaderData().setValue(HttpConstants.isHttpHeaderDebug());
    }

    @Override
    public void handleMessage(Message message) {

    }
}
