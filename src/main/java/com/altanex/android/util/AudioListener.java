package com.altanex.android.util;

/**
 * Audio taps on a row of VideoTabAdapter.
 */
public interface AudioListener {

    void playAudio(int position);
}
