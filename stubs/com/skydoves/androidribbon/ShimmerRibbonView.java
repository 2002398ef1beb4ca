// Stand-in for the AndroidRibbon library (com.github.skydoves:androidribbon, not served here): a text
// label drawn on a ribbon (a band with a notched tail) with a light sheen sweeping across it.
package com.skydoves.androidribbon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShimmerRibbonView extends AppCompatTextView {

    private static final int RIBBON_COLOR = 0xFFE53935;
    private static final long SHIMMER_PERIOD = 1500;

    private final Paint ribbonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shimmerMatrix = new Matrix();
    private final Path ribbonPath = new Path();
    private LinearGradient shimmer;

    public ShimmerRibbonView(Context context) {
        this(context, null);
    }

    public ShimmerRibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ribbon colour is fixed here and no ribbon attribute from the layout is read, whereas
        // the library lets the layout set the ribbon's background colour.
        ribbonPaint.setColor(RIBBON_COLOR);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding / 2, padding * 2, padding / 2);
        }
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float notch = h / 3f;
        ribbonPath.reset();
        ribbonPath.moveTo(0, 0);
        ribbonPath.lineTo(w, 0);
        ribbonPath.lineTo(w - notch, h / 2f);
        ribbonPath.lineTo(w, h);
        ribbonPath.lineTo(0, h);
        ribbonPath.close();
        shimmer = new LinearGradient(0, 0, w / 3f, 0,
                new int[]{Color.TRANSPARENT, 0x66FFFFFF, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
        shimmerPaint.setShader(shimmer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(ribbonPath, ribbonPaint);
        super.onDraw(canvas);
        if (shimmer != null) {
            // The sheen runs from just left of the ribbon to its right end once per period.
            float progress = (SystemClock.uptimeMillis() % SHIMMER_PERIOD) / (float) SHIMMER_PERIOD;
            float width = getWidth();
            shimmerMatrix.setTranslate(-width / 3f + progress * (width + width / 3f), 0);
            shimmer.setLocalMatrix(shimmerMatrix);
            canvas.drawPath(ribbonPath, shimmerPaint);
            postInvalidateOnAnimation();
        }
    }
}
