package com.altanex.android.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off. setCurrentItem still moves it while swiping is off.
 */
public class CustomViewPager extends ViewPager {

    private boolean disable;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true stops the pager from reacting to swipes, false lets it page again.
     */
    public void disableScroll(boolean disable) {
        this.disable = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !disable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !disable && super.onTouchEvent(event);
    }
}
