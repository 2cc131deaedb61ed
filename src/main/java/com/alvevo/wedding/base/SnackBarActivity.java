package com.alvevo.wedding.base;

import com.huajiao.baseui.base.BaseActivity;

/**
 * Base of the app's screens that show snack bars; the screens call nothing of its own yet.
 */
public class SnackBarActivity extends BaseActivity {
}
