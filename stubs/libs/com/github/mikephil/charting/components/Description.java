/*
 * Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart 3.1.0, not served by any registry
 * here): the text a chart draws in its lower right corner while enabled.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return "Description Label";
    }
}
