package com.altanex.android.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom navigation bar whose top edge dips into a curved notch in the middle, where the floating
 * button sits. The bar is filled white along that outline; the menu items are drawn on top.
 */
public class CurvedBottomNavigationView extends BottomNavigationView {

    // Half the width of the notch's deepest part, in dp. A 56dp button fits with a small margin.
    private static final int CURVE_RADIUS_DP = 34;

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mCurveRadius;

    public CurvedBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCurveRadius = CURVE_RADIUS_DP * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        // The curved path is the only background, so the rectangle below it must not show.
        setBackgroundColor(Color.TRANSPARENT);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float center = w / 2f;
        float r = mCurveRadius;
        float depth = r * 1.2f;

        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(center - 2 * r, 0);
        // Down from the top edge to the bottom of the notch under the button's centre...
        mPath.cubicTo(center - r, 0, center - r, depth, center, depth);
        // ...and back up to the top edge on the other side.
        mPath.cubicTo(center + r, depth, center + r, 0, center + 2 * r, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h);
        mPath.lineTo(0, h);
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }
}
