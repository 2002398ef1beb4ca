// Stand-in for the AVLoadingIndicatorView library (com.wang.avi:library, not served here): three dots in a
// row that pulse one after the other (its "BallPulseIndicator"), sized between minWidth/maxWidth and
// minHeight/maxHeight and coloured by indicatorColor from the AVLoadingIndicatorView styleable.
package com.wang.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final long PULSE_PERIOD = 750;
    private static final long[] PULSE_DELAYS = {120, 240, 360};
    private static final float MIN_SCALE = 0.3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int minWidth;
    private final int maxWidth;
    private final int minHeight;
    private final int maxHeight;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Without indicatorColor the dots take the theme's accent colour.
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        // Only indicatorColor and the four size attributes are read, so an indicatorName in the
        // layout is ignored and the three pulsing dots always show, unlike the library, which
        // builds the indicator that is named.
        TypedArray a = context.obtainStyledAttributes(attrs, sg.telnovio.R.styleable.AVLoadingIndicatorView);
        minWidth = a.getDimensionPixelSize(sg.telnovio.R.styleable.AVLoadingIndicatorView_minWidth, (int) (24 * density));
        maxWidth = a.getDimensionPixelSize(sg.telnovio.R.styleable.AVLoadingIndicatorView_maxWidth, (int) (48 * density));
        minHeight = a.getDimensionPixelSize(sg.telnovio.R.styleable.AVLoadingIndicatorView_minHeight, (int) (24 * density));
        maxHeight = a.getDimensionPixelSize(sg.telnovio.R.styleable.AVLoadingIndicatorView_maxHeight, (int) (48 * density));
        // With no indicatorColor this stub falls back to the theme's accent colour, while the
        // library falls back to white.
        paint.setColor(a.getColor(sg.telnovio.R.styleable.AVLoadingIndicatorView_indicatorColor, accent.data));
        a.recycle();
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.max(minWidth, maxWidth) + getPaddingLeft() + getPaddingRight();
        int height = Math.max(minHeight, maxHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0),
                resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float spacing = 2 * getResources().getDisplayMetrics().density;
        float radius = (Math.min(width, height) - spacing * 2) / 6;
        if (radius <= 0) {
            return;
        }
        float x = getPaddingLeft() + width / 2 - (radius * 2 + spacing);
        float y = getPaddingTop() + height / 2;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each dot shrinks to MIN_SCALE and grows back once per period, starting after its delay.
            float phase = ((now + PULSE_PERIOD - PULSE_DELAYS[i]) % PULSE_PERIOD) / (float) PULSE_PERIOD;
            float scale = 1f - (1f - MIN_SCALE) * (float) Math.sin(Math.PI * phase);
            canvas.drawCircle(x + i * (radius * 2 + spacing), y, radius * scale, paint);
        }
        postInvalidateOnAnimation();
    }
}
