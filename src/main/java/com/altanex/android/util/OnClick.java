/*
 * Callback that reports a click by the index of the clicked item.
 */
package com.altanex.android.util;

public interface OnClick {
    void click(int index);
}
