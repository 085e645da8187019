// Stand-in for MPAndroidChart 3's Entry, written for this app: a value handed to the value formatter.
package com.github.mikephil.charting.data;

public class Entry {

    private float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
