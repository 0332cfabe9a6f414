// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): the app only lays it out and gives it no data, so it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
