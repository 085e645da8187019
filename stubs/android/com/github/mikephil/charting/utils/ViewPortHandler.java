// Stand-in for MPAndroidChart 3's ViewPortHandler, written for this app: only handed to value formatters; holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
