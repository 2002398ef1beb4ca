package com.altanex.android.util;

import com.altanex.android.modal.HomeQuizModal;

/**
 * Actions on a live test row of LiveAdapter.
 */
public interface LiveTestAction {

    void onEnrollClicked(HomeQuizModal modal);

    void canStartLivePaper(HomeQuizModal modal);

    void onAttemptClicked(HomeQuizModal modal);
}
