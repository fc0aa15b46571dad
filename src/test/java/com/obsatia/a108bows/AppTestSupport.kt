/*
 * Shared helpers for the Robolectric tests: they reach the app's preferences file, drive the main
 * looper's clock, launch MainActivity with a proximity sensor and the sound's media info in place,
 * and click, navigate, answer dialogs and feed sensor and touch events. Each helper that sets off
 * UI work ends with idle(), so posted messages and delays have run before the caller asserts.
 * startSession chains them: it sets the ad-removal flag, taps Start, answers the touch-mode dialog
 * and waits out the ring animation.
 */
package com.obsatia.a108bows

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obsatia.a108bows.navigation.ServiceFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.Calendar

val app get() = RuntimeEnvironment.getApplication()

fun prefs(): SharedPreferences = app.getSharedPreferences("com.obsatia.a108bows", Context.MODE_PRIVATE)

/**
 * Advances the paused main looper's clock by millis, 100 by default, running every message and
 * delay that falls due in that span.
 */
fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * Today's day of the year as text, e.g. "32" on 1 February, the form in which the tests store and
 * compare a day's date.
 */
fun today() = Calendar.getInstance().get(Calendar.DAY_OF_YEAR).toString()

/** The host's part: a proximity sensor on the device and the media player's knowledge of the sound. */
fun launch(): MainActivity {
    sensorManager().let { shadowOf(it).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY)) }
    // Gives the sound resource a length of 250 ms and no preparation delay, so the shadow media
    // player has media info for it.
    ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.sound}"),
        ShadowMediaPlayer.MediaInfo(250, 0)
    )
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

fun sensorManager() = app.getSystemService(SensorManager::class.java)

fun MainActivity.top(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)

fun MainActivity.session() = supportFragmentManager.findFragmentByTag("ServiceFragment") as ServiceFragment?

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun MainActivity.navigate(itemId: Int) {
    findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = itemId
    idle()
}

fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

fun AlertDialog.press(which: Int) {
    getButton(which).performClick()
    idle()
}

/** Opens the counting screen past the ad (ad removal bought) and answers the touch-mode question. */
fun MainActivity.startSession(touch: Boolean): ServiceFragment {
    prefs().edit().putBoolean("boolPurchasedRemoveAds", true).commit()
    click(R.id.btnStart)
    latestDialog().press(if (touch) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE)
    idle(2000) // lets the ring's opening animation end
    return session()!!
}

/**
 * Sends one reading of the given distance to the registered proximity listeners; the tests use 0
 * as near and 5 as far.
 */
fun proximity(distance: Float) = shadowOf(sensorManager()).sendSensorEventToListeners(
    SensorEventBuilder.newBuilder()
        .setSensor(sensorManager().getDefaultSensor(Sensor.TYPE_PROXIMITY)!!)
        .setValues(floatArrayOf(distance)).setTimestamp(1).build()
)

/**
 * A touch at x and half the view's height; tap uses the default x of 1, and the seek bar test uses
 * x 0 for the bar's left end.
 */
fun touch(view: View, action: Int, x: Float = 1f) =
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.height / 2f, 0))

fun ServiceFragment.tap() {
    touch(requireView(), MotionEvent.ACTION_DOWN)
    touch(requireView(), MotionEvent.ACTION_UP)
}
