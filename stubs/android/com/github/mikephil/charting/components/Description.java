// Stand-in for MPAndroidChart 3's Description, written for this app: only keeps its enabled flag (nothing is drawn).
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
