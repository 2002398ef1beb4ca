// Stand-in for the PushDownAnim library (com.thekhaeng:pushdown-anim-click, not served here): the views
// shrink to a scale while pressed and grow back on release; the click itself goes through the view's own
// click handling.
package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class PushDownAnim {

    /** The only mode here: the pressed view is scaled by the given factor. */
    public static final int MODE_SCALE = 0;

    private static final long PRESS_DURATION = 50;
    private static final long RELEASE_DURATION = 125;

    private final View[] views;
    private float scale = 0.97f;

    private PushDownAnim(View[] views) {
        this.views = views;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static PushDownAnim setPushDownAnimTo(View... views) {
        final PushDownAnim anim = new PushDownAnim(views);
        for (View view : views) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        v.animate().scaleX(anim.scale).scaleY(anim.scale).setDuration(PRESS_DURATION).start();
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(RELEASE_DURATION).start();
                    }
                    // false: the view's own touch handling still runs and performs the click.
                    return false;
                }
            });
        }
        return anim;
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.scale = scale;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
