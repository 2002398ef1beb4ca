/*
 * Copies a source view into a round bitmap, puts that copy into the activity's decor view at the
 * source's screen position, and animates its position and scale so it ends centred on the
 * destination view. The setters only store fields and startAnimation reads them all, so
 * attachActivity, setTargetView and setDestView must come first. Both views should already be laid
 * out, since their sizes and screen positions are read once, at the start. This class adds and
 * removes the copy itself; the caller's listener is only told.
 */
package com.altanex.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a round copy of a view onto another view (e.g. an item into a downloads badge), shrinking
 * it on the way. Built with the setters, then started with startAnimation().
 */
public class CircleAnimationUtil {

    private Activity mActivity;
    private View mTargetView;
    private View mDestView;
    /**
     * Milliseconds, shared by all four animators of the set.
     */
    private int mMoveDuration = 1000;
    private Animator.AnimatorListener mAnimationListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    /**
     * The view whose picture flies.
     */
    public CircleAnimationUtil setTargetView(View view) {
        mTargetView = view;
        return this;
    }

    /**
     * Where the picture lands.
     */
    public CircleAnimationUtil setDestView(View view) {
        mDestView = view;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int duration) {
        mMoveDuration = duration;
        return this;
    }

    /**
     * Told when the flight starts and ends; the flying copy is already removed at its end.
     */
    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener listener) {
        mAnimationListener = listener;
        return this;
    }

    public void startAnimation() {
        final ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        int width = mTargetView.getWidth();
        int height = mTargetView.getHeight();

        // The copy takes the source's size; a source not yet laid out has width 0, and its bitmap
        // is then 1 by 1 px.
        final ImageView flyingView = new ImageView(mActivity);
        flyingView.setImageBitmap(circleBitmap(mTargetView, width, height));

        int[] decorLocation = new int[2];
        int[] srcLocation = new int[2];
        int[] destLocation = new int[2];
        // Screen positions become offsets from the decor view, because a child's X and Y are
        // relative to its parent; a source at screen (100, 300) under a decor at (0, 24) starts at
        // (100, 276).
        decorView.getLocationOnScreen(decorLocation);
        mTargetView.getLocationOnScreen(srcLocation);
        mDestView.getLocationOnScreen(destLocation);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        decorView.addView(flyingView, params);
        flyingView.setX(srcLocation[0] - decorLocation[0]);
        flyingView.setY(srcLocation[1] - decorLocation[1]);

        // Moves the centre of the copy onto the centre of the destination.
        float endX = destLocation[0] - decorLocation[0] + (mDestView.getWidth() - width) / 2f;
        float endY = destLocation[1] - decorLocation[1] + (mDestView.getHeight() - height) / 2f;
        // Only shrinks: a 200 px wide copy flying onto a 50 px wide destination ends at scale
        // 0.25, while a wider destination leaves it at 1. The default pivot is the view's centre,
        // so scaling keeps the centre where endX and endY place it.
        float endScale = width == 0 ? 1f : Math.min(1f, (float) mDestView.getWidth() / width);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(flyingView, View.X, endX),
                ObjectAnimator.ofFloat(flyingView, View.Y, endY),
                ObjectAnimator.ofFloat(flyingView, View.SCALE_X, endScale),
                ObjectAnimator.ofFloat(flyingView, View.SCALE_Y, endScale));
        set.setDuration(mMoveDuration);
        // This listener is added before the caller's, which is what lets the copy be gone when the
        // caller hears of the end.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decorView.removeView(flyingView);
            }
        });
        if (mAnimationListener != null) {
            set.addListener(mAnimationListener);
        }
        set.start();
    }

    /**
     * The view drawn into a bitmap, cut to the largest circle that fits.
     */
    private static Bitmap circleBitmap(View view, int width, int height) {
        // Math.max keeps createBitmap from being given a zero size, which it rejects.
        Bitmap source = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(source));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque circle acts as a mask: SRC_IN then keeps source pixels only where the circle
        // was drawn, so a 100 by 60 view becomes a circle of radius 30 centred at (50, 30) with
        // transparent corners.
        canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f,
                Math.min(source.getWidth(), source.getHeight()) / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        // The source is no longer needed once copied into output, so its memory is freed at once;
        // output lives on in the ImageView.
        source.recycle();
        return output;
    }
}
