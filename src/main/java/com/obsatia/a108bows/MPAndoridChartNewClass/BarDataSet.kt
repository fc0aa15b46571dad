package com.obsatia.a108bows.MPAndoridChartNewClass

import com.github.mikephil.charting.data.BarEntry

/**
 * The chart library's bar data set with a gradient fill to each bar, the fills taken in turn.
 */
class BarDataSet(values: List<BarEntry>, label: String) :
    com.github.mikephil.charting.data.BarDataSet(values, label) {

    private var fills: List<Fill> = emptyList()

    fun setFills(fills: List<Fill>) {
        this.fills = fills
    }

    fun getFill(index: Int): Fill = fills[index % fills.size]
}
