/*
 * Animates a view's layout height between zero and its natural height, with an Animation whose
 * applyTransformation writes LayoutParams.height on each frame. expand measures the view at its
 * parent's width to learn the target, collapse starts from the last measured height, and both take
 * their duration from durationFor. At the end each leaves the height at WRAP_CONTENT, expand with
 * the view visible and collapse with it gone.
 */
package com.altanex.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view open or shut by animating its height.
 */
public class ViewAnimationUtil {

    public static void expand(final View v) {
        // The parent's exact width with an unlimited height gives the height the content needs
        // when wrapped at that width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        final int targetHeight = v.getMeasuredHeight();

        // Starts from 1 px, since a height of 0 would not be laid out at all on older versions.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame WRAP_CONTENT replaces the fixed pixel value, so later content
                // changes can still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(durationFor(v, targetHeight));
        v.startAnimation(animation);
    }

    public static void collapse(final View v) {
        // Taken from the last measure pass, so the view must already have been laid out.
        final int initialHeight = v.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    // Back to its own height, so a later expand measures it afresh.
                    v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(durationFor(v, initialHeight));
        v.startAnimation(animation);
    }

    /**
     * About 1 ms per dp of height.
     */
    private static long durationFor(View v, int heightPx) {
        // For example 300 px at density 2 is 150 dp, so 150 ms; the cast drops any fraction.
        return (long) (heightPx / v.getContext().getResources().getDisplayMetrics().density);
    }
}
