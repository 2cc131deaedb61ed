package com.huajiao.baseui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the outside top bar: a bar that shows the title given to setTitle.
 */
public class TopBar extends TextView {
    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextSize(18);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
