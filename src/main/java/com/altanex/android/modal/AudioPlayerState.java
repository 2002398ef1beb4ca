package com.altanex.android.modal;

import java.io.Serializable;

/**
 * Player state sent as the Serializable extra "data" of the "AUDIO_RECEIVER" broadcast. Both
 * durations are in the unit the sender uses; the receiver feeds them to a seekbar as they are.
 */
public class AudioPlayerState implements Serializable {

    boolean loading;
    long currentDuration;
    long totalDuration;

    public boolean isLoading() {
        return loading;
    }

    public long getCurrentDuration() {
        return currentDuration;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    @Override
    public String toString() {
        return "AudioPlayerState{loading=" + loading + ", currentDuration=" + currentDuration
                + ", totalDuration=" + totalDuration + "}";
    }
}
