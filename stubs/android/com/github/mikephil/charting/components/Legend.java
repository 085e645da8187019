// Stand-in for MPAndroidChart 3's Legend, written for this app: only keeps its enabled flag (no legend is drawn).
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
