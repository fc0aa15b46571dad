package com.obsatia.a108bows.formatter

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Labels an x value, a day of the year as ServiceFragment stores it (1 = 1 January), with its
 * month and day in this year, e.g. 32 gives "Feb 1".
 */
class DayAxisValueFormatter(chart: Chart<*>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val day = Calendar.getInstance()
        day.set(Calendar.DAY_OF_YEAR, value.toInt())
        return SimpleDateFormat("MMM d", Locale.ENGLISH).format(day.time)
    }
}
