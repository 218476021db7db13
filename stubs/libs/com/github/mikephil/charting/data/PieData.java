/*
 * Stand-in for MPAndroidChart's PieData (com.github.PhilJay:MPAndroidChart 3.1.0, not served by any registry here):
 * holds the chart's single data set.
 */
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
