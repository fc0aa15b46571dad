/*
 * Robolectric tests of the 21-day diary: the pager of day cards, which days may be opened, saving
 * daily and weekly pages to the strJsonDiaryDTOs list and reading them back, activity recreation
 * with a page open, and CheckDate's count of days. The passing of days is simulated by moving the
 * stored first day back, and page() finds a card by its body text because the pager keeps more
 * than one child view.
 */
package com.obsatia.a108bows

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.obsatia.a108bows.model.DiaryDTO
import com.obsatia.a108bows.navigation.DiaryDailyFragment
import com.obsatia.a108bows.navigation.DiaryFragment
import com.obsatia.a108bows.navigation.DiaryWeeklyFragment
import com.obsatia.a108bows.navigation.MainFragment
import com.obsatia.a108bows.util.CheckDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiaryTest {

    /** The host's passing of days: the diary's first day is moved back. */
    private fun daysPass(days: Int) {
        // Stores today as the first day if none is stored yet, so there is a value to move back.
        CheckDate(app).setTodayDate()
        // Moving the first day back by days makes CheckDate report days as the available index,
        // e.g. a move of 6 makes days 0 to 6 open.
        prefs().edit().putLong("longFirstDay", prefs().getLong("longFirstDay", 0) - days).commit()
    }

    private fun storeDiary(vararg days: Int) = prefs().edit().putString(
        "strJsonDiaryDTOs", Gson().toJson(days.map { DiaryDTO(day = "$it", eveningfeedback = "old $it") })
    ).commit()

    private fun storedDiary() =
        Gson().fromJson(prefs().getString("strJsonDiaryDTOs", null), Array<DiaryDTO>::class.java).toList()

    private fun openDiary() = launch().apply { navigate(R.id.action_diary) }

    /** Turns the pager to the page and gives that page's view. */
    private fun MainActivity.page(position: Int): View {
        val pager = findViewById<ViewPager>(R.id.mViewPager)
        pager.setCurrentItem(position, false)
        idle()
        // Cards are matched by body text, e.g. position 0 carries "1 " followed by the
        // recorded-day label, because the pager holds neighbouring pages as children too.
        val body = "${position + 1} " + app.getString(R.string.txt_recorded_day)
        return (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvBody).text == body }
    }

    private fun MainActivity.openDay(position: Int): View {
        page(position).performClick()
        idle()
        // The opened day page takes the main container, so its view is the top fragment's view.
        return top()!!.requireView()
    }

    private fun View.ok() {
        findViewById<Button>(R.id.btn_ok).performClick()
        idle()
    }

    @Test
    fun pagerShowsTwentyOneDaysAndChangesTheBackground() {
        val activity = openDiary()
        assertEquals(21, activity.findViewById<ViewPager>(R.id.mViewPager).adapter!!.count)
        assertEquals(app.getString(R.string.txt_diary_0), activity.page(0).findViewById<TextView>(R.id.tvTitle).text)

        val last = activity.page(20)
        assertEquals(app.getString(R.string.txt_diary_20), last.findViewById<TextView>(R.id.tvTitle).text)
        // Turning to the last page swaps the bottom background to that day's image; drawables
        // loaded from one resource share a constant state.
        assertSame(
            activity.getDrawable(R.drawable.img_diary_20)!!.constantState,
            activity.findViewById<ImageView>(R.id.imgvBgBottom).drawable.constantState
        )
    }

    @Test
    fun daysOpenInOrderUpToTheAvailableDay() {
        daysPass(6)
        // With day 6 available and days 0 to 5 written, day 6, the seventh, opens the weekly page
        // and day 2 opens the daily one.
        storeDiary(0, 1, 2, 3, 4, 5)
        val activity = openDiary()

        activity.openDay(6)
        assertTrue(activity.top() is DiaryWeeklyFragment)
        activity.onBackPressed()
        idle()
        activity.openDay(2)
        assertTrue(activity.top() is DiaryDailyFragment)
        activity.onBackPressed()
        idle()

        // Day 7 lies past the available day, so clicking it shows the limit dialog and the diary
        // stays on top.
        activity.page(7).performClick()
        idle()
        assertEquals(
            app.getString(R.string.txt_limited_date),
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text
        )
        assertTrue(activity.top() is DiaryFragment)
    }

    @Test
    fun dailyDiaryIsSavedOnOkAndShownWhenReopened() {
        val activity = openDiary()
        activity.openDay(0).apply {
            findViewById<CheckBox>(R.id.cbMorn1).isChecked = true
            findViewById<RadioButton>(R.id.rg_btn4).isChecked = true
            findViewById<EditText>(R.id.etEveningFeedback).setText("calm")
            ok()
        }
        assertTrue(activity.top() is DiaryFragment)
        val saved = storedDiary().single()
        // The checked box, radio button 4 and the text come back as morning check 1 true, morning
        // check 2 false, evening score 4 and the feedback.
        assertEquals(listOf("0", true, false, 4, "calm"),
            listOf(saved.day, saved.morningchechk1, saved.morningchechk2, saved.eveningscore, saved.eveningfeedback))

        activity.openDay(0).apply {
            assertTrue(findViewById<CheckBox>(R.id.cbMorn1).isChecked)
            assertTrue(findViewById<RadioButton>(R.id.rg_btn4).isChecked)
            assertEquals("calm", findViewById<EditText>(R.id.etEveningFeedback).text.toString())
        }
    }

    @Test
    fun weeklyDiaryIsSavedOnOkAndShownWhenReopened() {
        daysPass(6)
        storeDiary(0, 1, 2, 3, 4, 5)
        val activity = openDiary()
        activity.openDay(6).apply {
            findViewById<RadioButton>(R.id.rg_btn5).isChecked = true
            findViewById<RadioButton>(R.id.rg3_btn2).isChecked = true
            findViewById<RadioButton>(R.id.rg10_btn5).isChecked = true
            findViewById<EditText>(R.id.etWeekSayToMe).setText("keep going")
            ok()
        }
        val saved = storedDiary()
        // Day 6 is appended after the six stored days.
        assertEquals((0..6).map { "$it" }, saved.map { it.day })
        // Radio buttons map to scores by their number: rg_btn5 gives an evening score of 5,
        // rg3_btn2 a week score 3 of 2, and rg10_btn5 a week score 10 of 5.
        assertEquals(listOf(5, 2, 5, "keep going"),
            saved[6].run { listOf(eveningscore, weekscore3, weekscore10, weeksaytome) })

        activity.openDay(6).apply {
            assertTrue(findViewById<RadioButton>(R.id.rg3_btn2).isChecked)
            assertTrue(findViewById<RadioButton>(R.id.rg10_btn5).isChecked)
            assertEquals("keep going", findViewById<EditText>(R.id.etWeekSayToMe).text.toString())
        }
    }

    @Test
    fun theActivityIsRecreatedWhileADailyOrWeeklyPageIsOpen() {
        daysPass(6)
        storeDiary(0, 1, 2, 3, 4, 5)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        for (day in listOf(6, 2)) {
            controller.get().navigate(R.id.action_diary)
            controller.get().openDay(day)
            // Robolectric runs view animations on views that are never shown: the pager is turned
            // back to the first page so that its restore starts no background fade.
            controller.get().findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(0, false)
            // A full second passes so that pending work finishes before recreate().
            idle(1000)
            controller.recreate()
            idle()
            // After recreation the activity starts again on the counter screen, whichever diary
            // page was open.
            assertTrue(controller.get().top() is MainFragment)
        }
    }

    @Test
    fun savingReplacesThatDaysEntryInPlaceOrAppendsANewDay() {
        daysPass(2)
        storeDiary(0, 1)
        val activity = openDiary()
        activity.openDay(1).apply {
            findViewById<EditText>(R.id.etEveningFeedback).setText("new 1")
            ok()
        }
        // Day 1's entry is replaced where it stood, and day 0 keeps its old text.
        assertEquals(listOf("0" to "old 0", "1" to "new 1"), storedDiary().map { it.day to it.eveningfeedback })

        activity.openDay(2).ok()
        // Saving day 2, which had no entry, appends it at the end.
        assertEquals(listOf("0", "1", "2"), storedDiary().map { it.day })
    }

    @Test
    fun checkDateCountsTheDaysSinceFirstUse() {
        val first = CheckDate(app)
        first.setTodayDate()
        // The first call stores today as the first day, so the available index is 0.
        assertEquals(0, first.getIntAvailableDate())

        daysPass(3)
        val later = CheckDate(app)
        later.setTodayDate()
        assertEquals(3, later.getIntAvailableDate())
    }
}
