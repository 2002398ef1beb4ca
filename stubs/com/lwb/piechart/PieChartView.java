// Stand-in for the PieChartView library (com.lwb:piechart, not served here): a pie of the added items,
// each slice's sweep proportional to its value, with a legend of colour, name and value beside it.
package com.lwb.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieChartView extends View {

    public static class ItemType {
        final String name;
        final int value;
        final int color;

        public ItemType(String name, int value, int color) {
            this.name = name;
            this.value = value;
            this.color = color;
        }
    }

    private final List<ItemType> items = new ArrayList<>();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pieBounds = new RectF();
    private final float gap;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        gap = 8 * getResources().getDisplayMetrics().density;
    }

    public void addItemType(ItemType item) {
        items.add(item);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        // The pie takes the left half at most, the legend the rest.
        float diameter = Math.min(height, width / 2);
        if (diameter <= 0) {
            return;
        }
        pieBounds.set(left, top + (height - diameter) / 2, left + diameter, top + (height + diameter) / 2);

        int total = 0;
        for (ItemType item : items) {
            total += Math.max(item.value, 0);
        }
        if (total > 0) {
            float startAngle = -90;
            for (ItemType item : items) {
                float sweep = 360f * Math.max(item.value, 0) / total;
                slicePaint.setColor(item.color);
                canvas.drawArc(pieBounds, startAngle, sweep, true, slicePaint);
                startAngle += sweep;
            }
        }

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent + gap / 2;
        float legendLeft = pieBounds.right + gap * 2;
        float y = top + (height - lineHeight * items.size()) / 2;
        float box = metrics.descent - metrics.ascent;
        for (ItemType item : items) {
            slicePaint.setColor(item.color);
            canvas.drawRect(legendLeft, y, legendLeft + box, y + box, slicePaint);
            canvas.drawText(item.name + " (" + item.value + ")", legendLeft + box + gap, y - metrics.ascent, textPaint);
            y += lineHeight;
        }
    }
}
