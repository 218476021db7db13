/*
 * Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart 3.1.0, not served by any registry here):
 * only the members the app calls. It draws the data set's entries as slices in proportion to their values, clockwise
 * from the top, in the data set's colours, around a hole with the centre text; the values and the entry labels on
 * the slices when enabled; a legend of colours and labels below; the description when enabled. As in the library,
 * setData and setCenterText do not redraw by themselves.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.Locale;

public class PieChart extends View {
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private CharSequence centerText = "";
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth(), height = getHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            canvas.drawText("No chart data available", width / 2, height / 2, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float legendHeight = drawLegend(canvas, set, width, height);
        float radius = Math.max(0, Math.min(width, height - legendHeight) / 2 - dp(8));
        float cx = width / 2, cy = (height - legendHeight) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0;
        for (PieEntry entry : entries) total += Math.abs(entry.getValue());
        float angle = 270;
        for (int i = 0; total > 0 && i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius / 2, paint);
        angle = 270;
        for (int i = 0; total > 0 && i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(middle) * radius * 0.75f;
            float y = cy + (float) Math.sin(middle) * radius * 0.75f;
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(String.format(Locale.US, "%.1f", entry.getValue()), x, y, paint);
                y += paint.getTextSize();
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(dp(10));
                canvas.drawText(entry.getLabel(), x, y, paint);
            }
            angle += sweep;
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(12));
        canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3, paint);
        if (description.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(dp(8));
            canvas.drawText(description.getText(), width - dp(5), height - legendHeight - dp(5), paint);
        }
    }

    /** Draws the legend rows from the bottom-left and returns their height. */
    private float drawLegend(Canvas canvas, PieDataSet set, float width, float height) {
        paint.setTextSize(dp(10));
        float form = dp(8), gap = dp(6), line = paint.getTextSize() + dp(4);
        List<PieEntry> entries = set.getEntries();
        int rows = 1;
        float x = gap;
        for (PieEntry entry : entries) {
            float itemWidth = form + dp(3) + paint.measureText(String.valueOf(entry.getLabel())) + gap;
            if (x + itemWidth > width && x > gap) {
                rows++;
                x = gap;
            }
            x += itemWidth;
        }
        float top = height - rows * line;
        x = gap;
        float y = top;
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < entries.size(); i++) {
            String label = String.valueOf(entries.get(i).getLabel());
            float itemWidth = form + dp(3) + paint.measureText(label) + gap;
            if (x + itemWidth > width && x > gap) {
                x = gap;
                y += line;
            }
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y + (line - form) / 2, x + form, y + (line + form) / 2, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(label, x + form + dp(3), y + line - dp(4), paint);
            x += itemWidth;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        return rows * line;
    }
}
