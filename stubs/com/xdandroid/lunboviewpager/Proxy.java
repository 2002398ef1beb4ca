// Stand-in for the LunboViewPager library (com.xdandroid:lunboviewpager, not served here): binds the
// adapter and the indicator to a ViewPager and moves to the next page every interval, wrapping after the
// last; the timer runs while the pager is attached to a window.
package com.xdandroid.lunboviewpager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class Proxy<T> {

    private final List<T> list;
    private final long interval;
    private final Adapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager viewPager;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public Proxy(List<T> list, long interval, Adapter adapter) {
        this.list = list;
        this.interval = interval;
        this.adapter = adapter;
    }

    public void onBindView(ViewPager viewPager, CirclePageIndicator indicator) {
        this.viewPager = viewPager;
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        if (list.size() < 2) {
            return;
        }
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.removeCallbacks(advance);
                handler.postDelayed(advance, interval);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(advance);
            }
        });
        if (viewPager.isAttachedToWindow()) {
            handler.postDelayed(advance, interval);
        }
    }
}
