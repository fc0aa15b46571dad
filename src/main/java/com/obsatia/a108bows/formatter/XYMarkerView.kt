/*
 * Marker that formats the touched entry's x with the same formatter the x axis uses and appends
 * its y value as a whole number, so an entry at day 32 with a count of 12 reads "Feb 1: 12".
 */
package com.obsatia.a108bows.formatter

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.obsatia.a108bows.R

/**
 * Shows the touched entry's day, through the x-axis formatter, and its value.
 */
class XYMarkerView(context: Context?, private val xAxisValueFormatter: ValueFormatter) :
    MarkerView(context, R.layout.custom_marker_view) {

    private val tvContent: TextView = findViewById<TextView>(R.id.tvContent)!!

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        tvContent.text = xAxisValueFormatter.getFormattedValue(e.x) + ": " + e.y.toInt()
        super.refreshContent(e, highlight)
    }
}
