/*
 * Callback that reports a favourite action by the index of the item.
 */
package com.altanex.android.util;

public interface OnFavClick {
    void favClicked(int index);
}
