package com.altanex.android.util;

/**
 * Tabs of the main screen. The name also serves as the tag of the tab's fragment.
 */
public enum BottomTabs {
    HOME, TESTSERIES, COURSE, LIVE_SESSION, EBOOK
}
