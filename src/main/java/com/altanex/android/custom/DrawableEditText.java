package com.altanex.android.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.altanex.android.util.DrawableClickListener;
import com.altanex.android.util.DrawableClickListener.DrawablePosition;

/**
 * EditText that reports taps on its compound drawables, with the drawable's position.
 */
public class DrawableEditText extends AppCompatEditText {

    private DrawableClickListener clickListener;

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A touch on a drawable is kept by this view (no focus, no keyboard) and its release calls the
     * listener. Touches on the text area go on as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null) {
            DrawablePosition position = getTouchedDrawable(event);
            if (position != null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickListener.onClick(position);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    // The drawables come as left, top, right, bottom. Each sits inside the padding on its side.
    private DrawablePosition getTouchedDrawable(MotionEvent event) {
        Drawable[] drawables = getCompoundDrawables();
        float x = event.getX();
        float y = event.getY();
        if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
            return DrawablePosition.LEFT;
        }
        if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
            return DrawablePosition.RIGHT;
        }
        if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
            return DrawablePosition.TOP;
        }
        if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
            return DrawablePosition.BOTTOM;
        }
        return null;
    }
}
