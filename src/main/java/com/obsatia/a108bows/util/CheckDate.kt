package com.obsatia.a108bows.util

import android.content.Context
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Counts the days since the diary was first used. The first day is kept in the app's preferences
 * file, so day N of the diary opens N days after it.
 */
class CheckDate(context: Context) {
    private val settings = context.getSharedPreferences("com.obsatia.a108bows", Context.MODE_PRIVATE)
    private var longToday = 0L

    fun setTodayDate() {
        // Days since the epoch in local time, so the day changes at local midnight.
        val now = Calendar.getInstance()
        longToday = TimeUnit.MILLISECONDS.toDays(
            now.timeInMillis + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)
        )
        if (!settings.contains("longFirstDay")) {
            settings.edit().putLong("longFirstDay", longToday).commit()
        }
    }

    // The index of the last diary day that may be opened today: 0 on the first day.
    fun getIntAvailableDate(): Int =
        (longToday - settings.getLong("longFirstDay", longToday)).toInt()
}
