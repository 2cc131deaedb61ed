/*
 * Builds a horizontal settings row in code. The title fills the width, and the button and the
 * switch stay hidden at the right until their setters show them. The switch never flips itself: a
 * click only reports its current state, and the owner sets the new one through setChecked.
 */
package com.alvevo.wedding.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xinjianhn.hn.R;

/**
 * A settings row: a title, then an action button and an on/off switch, each shown once it is set.
 * The switch's selected state is its checked state.
 */
public class SettingItemView extends LinearLayout {

    public interface OnCheckedListener {
        void onChecked(View view, boolean isChecked);
    }

    private final TextView titleView;
    private final Button actionButton;
    private final View switchView;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 16 dp to pixels, e.g. 32 px at density 2. The same value also sizes the switch.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        // Zero width with weight 1 gives the title all the space that is left over, which pushes
        // the button and the switch to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionButton = new Button(context);
        actionButton.setVisibility(GONE);
        addView(actionButton);
        switchView = new View(context);
        switchView.setBackgroundResource(R.drawable.setting_switch);
        switchView.setVisibility(GONE);
        // The switch is 2 × padding wide and padding high, so 32 dp by 16 dp.
        addView(switchView, new LayoutParams(2 * padding, padding));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setActionButton(String text, OnClickListener listener) {
        actionButton.setText(text);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(VISIBLE);
    }

    /**
     * Shows the switch; a click on it hands the switch and its current checked state to the listener.
     */
    public void setOnCheckedListener(OnCheckedListener listener) {
        // A click does not change the selected state, so the listener gets the state as it stands
        // and must call setChecked to move it.
        switchView.setOnClickListener(v -> listener.onChecked(v, v.isSelected()));
        switchView.setVisibility(VISIBLE);
    }

    public void setChecked(boolean checked) {
        switchView.setSelected(checked);
    }
}
