package com.huajiao.baseui.base;

import androidx.lifecycle.ViewModelProvider;

/**
 * Stand-in for the outside view model factory: makes the model from its class, as androidx's
 * NewInstanceFactory does.
 */
public class BaseViewModelProvider extends ViewModelProvider.NewInstanceFactory {
}
