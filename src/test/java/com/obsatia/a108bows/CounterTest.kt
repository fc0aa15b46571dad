/*
 * Robolectric tests of the counter side: the bar and running-total charts, the bottom navigation,
 * the Start flow with and without ad removal, counting by proximity or by touch, saving the day's
 * count when a session ends, the sound settings, and the chart formatters and markers. Each test
 * writes its own preferences before launch(), and a test whose session's timer thread is still
 * running ends by interrupting it.
 */
package com.obsatia.a108bows

import android.content.DialogInterface.BUTTON_POSITIVE
import android.widget.CheckBox
import android.widget.SeekBar
import android.view.MotionEvent
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.google.gson.Gson
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.obsatia.a108bows.MPAndoridChartNewClass.BarDataSet
import com.obsatia.a108bows.model.DataClass
import com.obsatia.a108bows.navigation.DiaryFragment
import com.obsatia.a108bows.navigation.HowToUseFragment
import com.obsatia.a108bows.navigation.MainFragment
import com.obsatia.a108bows.navigation.SettingsFragment
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CounterTest {

    /** Daily counts 1 to 9 stored for days 96 to 104. */
    private fun storeNineDays() = prefs().edit()
        .putString("strJsonDataClass", Gson().toJson((96..104).map { DataClass("$it", it - 95) })).commit()

    private fun MainActivity.bars() = findViewById<BarChart>(R.id.chart1)
    private fun MainActivity.line() = findViewById<LineChart>(R.id.line_chart)
    /**
     * The first data set is the app's own BarDataSet, which gives access to its fills.
     */
    private fun MainActivity.barValues() = bars().data.getDataSetByIndex(0) as BarDataSet

    @Test
    fun launchShowsTheLastSevenDaysAndTheRunningTotal() {
        // Days 96 to 104 hold counts 1 to 9; only the last seven, days 98 to 104 with counts 3 to
        // 9, are expected as bars.
        storeNineDays()
        val activity = launch()

        assertTrue(activity.top() is MainFragment)
        assertEquals((98..104).map { it.toFloat() }, activity.barValues().values.map { it.x })
        // The expected top of the bar axis is the largest count plus 10: 9 + 10 = 19.
        assertEquals(19f, activity.bars().axisLeft.axisMaximum)
        val totals = activity.line().data.getDataSetByIndex(0) as com.github.mikephil.charting.data.LineDataSet
        // The running total starts with the days before the window, 1 + 2 + 3 = 6 on day 98, then
        // adds 4, 5 and so on up to 45, and the line axis tops out at 45 + 10 = 55.
        assertEquals(listOf(6f, 10f, 15f, 21f, 28f, 36f, 45f), totals.values.map { it.y })
        assertEquals(55f, activity.line().axisLeft.axisMaximum)
    }

    @Test
    fun bottomNavigationSwapsScreensAndCounterTabEndsTheSession() {
        val activity = launch()
        activity.navigate(R.id.action_diary)
        assertTrue(activity.top() is DiaryFragment)
        activity.navigate(R.id.action_setting)
        assertTrue(activity.top() is SettingsFragment)
        activity.navigate(R.id.action_counter)
        assertTrue(activity.top() is MainFragment)

        // Two taps in touch mode, then the counter tab while the session is open; leaving this way
        // still saves the count.
        activity.startSession(touch = true).apply { tap(); tap() }
        activity.navigate(R.id.action_counter)

        assertTrue(activity.top() is MainFragment)
        assertEquals(2, prefs().getInt("intCountToday", 0))
    }

    @Test
    fun startAsksFirstGoesThroughTheAdWithoutAdRemovalAndSavesOnlyRealBows() {
        val activity = launch()
        // Without the ad-removal flag, Start first shows a confirmation and opens no session until
        // it is answered.
        activity.click(R.id.btnStart)
        val ask = latestDialog()
        assertEquals(app.getString(R.string.txt_start_service_popup), ask.findViewById<TextView>(android.R.id.message)!!.text)
        assertNull(activity.session())

        ask.press(BUTTON_POSITIVE)
        // The next dialog is the touch-mode question, answered yes.
        latestDialog().press(BUTTON_POSITIVE)
        val session = activity.session()!!
        repeat(108) { session.tap() }
        // The session's timer runs on its own thread, so real time must pass before idle() lets
        // its posted updates run.
        Thread.sleep(1100)
        idle()
        activity.onBackPressed()
        idle()
        assertEquals(108, prefs().getInt("intCountToday", 0))
    }

    @Test
    fun startOpensTheCountingScreenAtOnceWithAdRemoval() {
        prefs().edit().putBoolean("boolPurchasedRemoveAds", true).commit()
        val activity = launch()
        activity.click(R.id.btnStart)
        // With the flag set, the click alone opens the session, with no dialog answered; the timer
        // thread is then stopped.
        activity.session()!!.timerThread!!.interrupt()
    }

    @Test
    fun nearReadingsCountBowsAndTouchesAreIgnored() {
        val activity = launch()
        val session = activity.startSession(touch = false)
        // The sequence near, far, near counts two bows, and the tap after them is not counted in
        // sensor mode.
        proximity(0f)
        proximity(5f)
        proximity(0f)
        session.tap()

        assertEquals("2", activity.text(R.id.textView))
        assertEquals(2f, activity.findViewById<CircularProgressBar>(R.id.progress_circular).progress)
        session.timerThread!!.interrupt()
    }

    @Test
    fun touchModeCountsTapsIgnoresTheSensorAndTimesFromTheFirstBow() {
        val activity = launch()
        val session = activity.startSession(touch = true)
        // In touch mode a near reading counts nothing, and a second later the clock has not
        // started.
        proximity(0f)
        Thread.sleep(1100)
        idle()
        assertEquals("00:00:00", activity.text(R.id.textView2))

        session.tap()
        session.tap()
        Thread.sleep(1100)
        idle()
        assertEquals("2", activity.text(R.id.textView))
        // After two taps the clock has moved off zero, so timing starts with the first bow.
        assertNotEquals("00:00:00", activity.text(R.id.textView2))
        session.timerThread!!.interrupt()
    }

    @Test
    fun backEndsTheSessionAddingToTodaysCountAndTheChartsShowIt() {
        // Today already holds 5 bows, and the three near readings add 3, giving 8.
        prefs().edit().putString("strRecordedToday", today()).putInt("intCountToday", 5).commit()
        val activity = launch()
        activity.startSession(touch = false)
        repeat(3) { proximity(0f) }
        activity.onBackPressed()
        idle()

        assertNull(activity.session())
        assertEquals(8, prefs().getInt("intCountToday", 0))
        assertEquals(today(), prefs().getString("strRecordedToday", null))
        val saved = Gson().fromJson(prefs().getString("strJsonDataClass", null), Array<DataClass>::class.java)
        // The saved list holds a single entry for today, and the bar chart shows that one day with
        // 8 and an axis top of 8 + 10 = 18.
        assertEquals(listOf(today() to 8), saved.map { it.strDate to it.intCount })
        assertEquals(today().toFloat(), activity.barValues().values.single().x)
        assertEquals(8f, activity.barValues().values.single().y)
        assertEquals(18f, activity.bars().axisLeft.axisMaximum)
    }

    @Test
    fun aNewDayStartsTheCountOverAndKeepsEarlierDays() {
        // The stored day must differ from today: on day 1 the test uses day 2, and on any other
        // day it uses day 1.
        val otherDay = if (today() == "1") "2" else "1"
        prefs().edit().putString("strRecordedToday", otherDay).putInt("intCountToday", 5)
            .putString("strJsonDataClass", Gson().toJson(listOf(DataClass(otherDay, 5)))).commit()
        val activity = launch()
        activity.startSession(touch = true).apply { tap(); tap() }
        activity.onBackPressed()
        idle()

        // The stored 5 belongs to another day, so today's count restarts at the 2 new taps while
        // the old day's entry stays in the list.
        assertEquals(2, prefs().getInt("intCountToday", 0))
        val saved = Gson().fromJson(prefs().getString("strJsonDataClass", null), Array<DataClass>::class.java)
        assertEquals(setOf(otherDay to 5, today() to 2), saved.map { it.strDate to it.intCount }.toSet())
    }

    @Test
    fun soundSettingsAreSavedAndTheCountingScreenUsesThem() {
        val activity = launch()
        activity.navigate(R.id.action_setting)
        activity.findViewById<CheckBox>(R.id.checkBox).performClick()
        idle()
        assertTrue(prefs().getBoolean("boolChkBoxSound", false))
        val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)!!
        assertEquals(20, seekBar.progress)

        // A drag to the left end gives the shortest period, one second.
        touch(seekBar, MotionEvent.ACTION_DOWN, 0f)
        touch(seekBar, MotionEvent.ACTION_UP, 0f)
        // Pressing and releasing at the bar's left end saves a period of 1.
        assertEquals(1, prefs().getInt("intRepeatPeriod", 0))

        activity.navigate(R.id.action_counter)
        val session = activity.startSession(touch = true)
        assertEquals(app.getString(R.string.txt_sound_repeat) + "1", activity.text(R.id.tvSound))
        session.tap()
        Thread.sleep(1100)
        idle()
        // One second after a tap, with sound on and a period of 1, the media player is playing.
        assertTrue(session.mp.isPlaying)
        session.timerThread!!.interrupt()
    }

    @Test
    fun howToUseOpensOverTheCounterAndBackReturnsWithTheAppTitle() {
        val activity = launch()
        activity.click(R.id.btnHowToUse)
        assertTrue(activity.top() is HowToUseFragment)
        assertEquals(app.getString(R.string.txt_how_to_use_title), activity.title)

        activity.onBackPressed()
        idle()
        assertTrue(activity.top() is MainFragment)
        assertEquals(app.getString(R.string.app_name), activity.title)
    }

    @Test
    fun backWithAnEmptyBackStackLeavesTheApp() {
        val activity = launch()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun repeatedChartRefreshesKeepTheAxisMaximums() {
        storeNineDays()
        val activity = launch()
        val main = activity.top() as MainFragment
        // Two extra refreshes must leave the maximums at 19 and 55 rather than raise them again.
        main.onResetCharts()
        main.onResetCharts()
        assertEquals(19f, activity.bars().axisLeft.axisMaximum)
        assertEquals(55f, activity.line().axisLeft.axisMaximum)
    }

    @Test
    fun axisLabelsAndMarkersShowDaysAndCounts() {
        val activity = launch()
        val days = activity.bars().xAxis.valueFormatter
        assertEquals("Jan 1", days.getFormattedValue(1f))
        assertEquals("Feb 1", days.getFormattedValue(32f))
        // Day 59 is Feb 28 whether or not the year is a leap year, so these expectations hold in
        // any year.
        assertEquals("Feb 28", days.getFormattedValue(59f))

        val barMarker = activity.bars().marker
        barMarker.refreshContent(BarEntry(32f, 12f), null)
        assertEquals("Feb 1: 12", barMarker.findViewById<TextView>(R.id.tvContent).text)
        val lineMarker = activity.line().marker
        lineMarker.refreshContent(Entry(5f, 40f), null)
        assertEquals("40", lineMarker.findViewById<TextView>(R.id.tvContent).text)
    }

    @Test
    fun barsTakeTheGradientFillsInTurn() {
        storeNineDays()
        val bars = launch().barValues()
        assertNotNull(bars.getFill(0))
        // getFill takes the index modulo the list size; fill 5 equals fill 0 while fill 1 differs,
        // so the set holds five fills.
        assertEquals(bars.getFill(0), bars.getFill(5))
        assertNotEquals(bars.getFill(0).startColor, bars.getFill(1).startColor)
        // Each fill is a real gradient, since its two colours differ.
        assertNotEquals(bars.getFill(0).startColor, bars.getFill(0).endColor)
    }
}
