// Stand-in for MPAndroidChart 3's PieDataSet, written for this app: keeps the caller's entry list (live, not copied),
// the slice colours and the slice spacing; only the members the app and PieChart use.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private List<PieEntry> entries;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    /** Resolves the colour resources; slices take them in order, wrapping around. */
    @SuppressWarnings("deprecation")
    public void setColors(int[] resIds, Context context) {
        colors.clear();
        for (int id : resIds) {
            colors.add(context.getResources().getColor(id));
        }
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /** Entries are read when the chart draws, so there is nothing to recompute. */
    public void notifyDataSetChanged() {
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }
}
