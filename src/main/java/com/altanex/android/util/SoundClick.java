/*
 * Callback that hands over a text string through its single tts method.
 */
package com.altanex.android.util;

public interface SoundClick {
    void tts(String text);
}
