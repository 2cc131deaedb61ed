/*
 * Inflates activity_logmode and keeps each named view as a public field that is looked up once, so
 * the log mode screen reaches rows such as uploadLogItem or pushTokenButton without its own
 * findViewById calls. inflate is the only way to make one.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvevo.wedding.setting.view.SettingItemView;
import com.huajiao.baseui.views.widget.TopBar;
import com.xinjianhn.hn.R;

/**
 * View binding of layout activity_logmode, as the view binding generator would write it.
 */
public final class ActivityLogmodeBinding {
    private final LinearLayout rootView;
    public final TopBar topBar;
    public final TextView channelText;
    public final TextView flavorText;
    public final SettingItemView uploadLogItem;
    public final SettingItemView testEnvItem;
    public final SettingItemView httpHeaderItem;
    public final SettingItemView h5TestItem;
    public final LinearLayout pushTokenLayout;
    public final TextView pushTokenText;
    public final Button pushTokenButton;

    /**
     * Each lookup searches only the freshly inflated tree. An id that is absent from the layout
     * leaves its field null, because findViewById returns null rather than throwing.
     */
    private ActivityLogmodeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        topBar = rootView.findViewById(R.id.top_bar);
        channelText = rootView.findViewById(R.id.channel_text);
        flavorText = rootView.findViewById(R.id.flavor_text);
        uploadLogItem = rootView.findViewById(R.id.upload_log_item);
        testEnvItem = rootView.findViewById(R.id.test_env_item);
        httpHeaderItem = rootView.findViewById(R.id.http_header_item);
        h5TestItem = rootView.findViewById(R.id.h5_test_item);
        pushTokenLayout = rootView.findViewById(R.id.push_token_layout);
        pushTokenText = rootView.findViewById(R.id.push_token_text);
        pushTokenButton = rootView.findViewById(R.id.push_token_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLogmodeBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params and
        // nothing is attached, so the caller must hand getRoot() to setContentView. The cast fails
        // if the layout's root is not a LinearLayout.
        return new ActivityLogmodeBinding((LinearLayout) inflater.inflate(R.layout.activity_logmode, null, false));
    }
}
