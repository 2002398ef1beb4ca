package com.altanex.android.util;

/**
 * Told when an alert from BaseActivity.showDefaultAlert goes away.
 */
public interface DialogCallBack {

    void onDismiss();
}
