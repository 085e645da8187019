// Stand-in for MPAndroidChart 3's PieChart, written for this app: keeps its data and settings and draws the slices,
// the hole and the value labels; only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The Legend and Description objects are kept but never drawn, and the view has no touch handling.
 * MPAndroidChart's PieChart, by contrast, draws an enabled legend and description, and lets the
 * user spin the pie and tap its slices.
 */
public class PieChart extends View {

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean highlightPerTapEnabled = true;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** Percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    /**
     * The coefficient is stored but never read, since this stub never rotates the pie. In the
     * library it slows the spin after a drag.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    /**
     * This flag is never read here, so a tap highlights nothing. In the library, a tap on a slice
     * highlights it and shifts it out by the selection shift.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    /** No animation: the chart is just redrawn. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        int count = set.getEntryCount();
        float sum = 0f;
        for (int i = 0; i < count; i++) sum += set.getEntryForIndex(i).getY();
        if (count == 0 || sum <= 0f) return;

        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        float radius = Math.min(width, height) / 2f - set.getSelectionShift() * density;
        if (radius <= 0f) return;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Slices, clockwise from the top; the slice space is left as a gap at the end of each slice.
        float gap = count > 1 ? (float) Math.toDegrees(set.getSliceSpace() * density / radius) : 0f;
        float angle = 270f;
        float[] midAngles = new float[count];
        for (int i = 0; i < count; i++) {
            float sweep = set.getEntryForIndex(i).getY() / sum * 360f;
            midAngles[i] = angle + sweep / 2f;
            if (sweep > gap) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep - gap, true, slicePaint);
            }
            angle += sweep;
        }

        float inner = 0f;
        if (drawHole) {
            slicePaint.setColor(holeColor);
            slicePaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, slicePaint);
            slicePaint.setAlpha(255);
            inner = radius * holeRadius / 100f;
            canvas.drawCircle(cx, cy, inner, slicePaint);
        }

        // Value labels in the middle of each slice's ring, through the formatter.
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTypeface(data.getValueTypeface());
        textPaint.setTextSize(data.getValueTextSize() * density);
        float lineHeight = textPaint.descent() - textPaint.ascent();
        float labelRadius = (radius + inner) / 2f;
        IValueFormatter formatter = data.getValueFormatter();
        for (int i = 0; i < count; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float value = usePercentValues ? entry.getY() / sum * 100f : entry.getY();
            String text = formatter != null
                    ? formatter.getFormattedValue(value, entry, 0, viewPortHandler)
                    : String.valueOf(value);
            double rad = Math.toRadians(midAngles[i]);
            float x = cx + (float) (labelRadius * Math.cos(rad));
            float y = cy + (float) (labelRadius * Math.sin(rad)) - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(text, x, y, textPaint);
            if (drawEntryLabels && entry.getLabel() != null) {
                canvas.drawText(entry.getLabel(), x, y + lineHeight, textPaint);
            }
        }
    }
}
