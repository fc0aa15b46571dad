/*
 * Marker that, on each highlight, writes the touched entry's y value as a whole number into
 * tvContent, e.g. 40.9 shows "40"; the super call then lets the library lay the marker out.
 */
package com.obsatia.a108bows.formatter

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.obsatia.a108bows.R

/**
 * Shows the touched entry's value.
 */
class MyMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {

    private val tvContent: TextView = findViewById<TextView>(R.id.tvContent)!!

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        tvContent.text = e.y.toInt().toString()
        super.refreshContent(e, highlight)
    }
}
