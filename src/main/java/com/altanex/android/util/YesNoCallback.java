package com.altanex.android.util;

/**
 * Interface for YES NO callback
 *
 */
public interface YesNoCallback {

    /**
     * Implementations put the positive and negative actions in these two methods.
     */
    void onYesClicked();
    void onNoClicked();
}
