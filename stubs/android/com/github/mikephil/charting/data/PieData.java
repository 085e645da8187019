// Stand-in for MPAndroidChart 3's PieData, written for this app: one data set plus the value label style and formatter.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {

    private PieDataSet dataSet;
    private float valueTextSize = 17f;
    private Typeface valueTypeface = Typeface.DEFAULT;
    private int valueTextColor = Color.BLACK;
    private IValueFormatter valueFormatter;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Nothing is cached; the chart reads the data set when it draws. */
    public void notifyDataChanged() {
    }

    /** Size in dp, as in the library (the chart scales it by the display density). */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
