package com.altanex.android.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that reports taps on its right compound drawable.
 */
public class DrawableTextView extends AppCompatTextView {

    public interface DrawableRightClickListener {
        void onDrawableRightClickListener(View view);
    }

    private DrawableRightClickListener drawableRightClickListener;

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableRightClickListener(DrawableRightClickListener drawableRightClickListener) {
        this.drawableRightClickListener = drawableRightClickListener;
    }

    /**
     * A touch on the right drawable is kept by this view (so the release arrives here even though
     * a TextView is not clickable) and the release calls the listener. Other touches go on as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableRightClickListener != null && isOnRightDrawable(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                drawableRightClickListener.onDrawableRightClickListener(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnRightDrawable(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            return false;
        }
        return event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width();
    }
}
