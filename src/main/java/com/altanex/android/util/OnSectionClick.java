/*
 * Callback that reports a click with both the Section object and its index.
 */
package com.altanex.android.util;

import com.altanex.android.modal.Section;

public interface OnSectionClick {
    void click(Section section,int index);
}
