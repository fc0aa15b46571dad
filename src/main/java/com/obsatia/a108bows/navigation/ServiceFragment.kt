/*
 * Counts bows on one screen, using either touches or the proximity sensor reading near, as chosen
 * in a dialog when the view is created. Each count advances a circular progress bar with a maximum
 * of 108 and a number label. Once counting starts, a background thread advances an elapsed-time
 * label every second and plays a sound at a stored repeat period. Settings come from the shared
 * preferences file named by PREFS_NAME, which the settings screen writes. On destroy, the session
 * count is merged into today's stored total and into a JSON history keyed by day.
 */
package com.obsatia.a108bows.navigation

import android.content.Context
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.obsatia.a108bows.R
import com.obsatia.a108bows.model.DataClass
import com.mikhaellopez.circularprogressbar.CircularProgressBar

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class ServiceFragment : Fragment(),
    SensorEventListener,
    View.OnTouchListener {
    private var mSensorManager: SensorManager? = null
    private var mProximity: Sensor? = null

    /**
     * Bows counted in this session. After onLoadOpenCount it also includes any total already
     * stored for the same day. The timer stays idle while this is 0.
     */
    var intCountToday = 0
    /**
     * Seconds since the first bow, advanced only by the timer thread's UI-thread tick.
     */
    var timerCount = 0
    private var mAdView: AdView? = null
    lateinit var mp: MediaPlayer
    var boolChkBoxSound = false
    /**
     * Seconds between sound plays, replaced from preferences by loadSoundAvailability; defaults to
     * 20.
     */
    var intRepeatPeriod = 20

    var strDate = ""
    var mBooleanNoAds = false
    private var mInterstitialAd: InterstitialAd? = null
    var isLoadedAds = false
    /**
     * Set by the startup dialog. When true, proximity readings are ignored and only ACTION_DOWN
     * touches count; when false, only the sensor counts.
     */
    var isTouchMode = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These three run here rather than in onCreateView because they look up views through
        // requireView, which needs the inflated view.
        onLoadBoolNoAds()
        loadCircleProgress()
        loadSoundAvailability()

        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mSensorManager = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mProximity = mSensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)

        // Releases a player left from an earlier view of this same instance before creating a new
        // one, since the fragment can outlive its view.
        if (::mp.isInitialized) mp.release()
        mp = MediaPlayer.create(context!!, R.raw.sound)

        textViewTimerCount = requireView().findViewById(R.id.textView2)


        val dialogBuilder = AlertDialog.Builder(context!!)
        dialogBuilder.setTitle(getString(R.string.app_name))
        dialogBuilder.setMessage(getString(R.string.txt_touch_mode))
        // OK routes touches on the whole root view to onTouch; without this the touch path never
        // receives events.
        dialogBuilder.setPositiveButton(android.R.string.ok) { _, which ->
            view.setOnTouchListener(this)
            isTouchMode = true
        }

        dialogBuilder.setNegativeButton(android.R.string.no) { _, which ->
            isTouchMode = false
        }
        dialogBuilder.show()

        // Stops a timer thread left from an earlier view so that two threads do not both advance
        // timerCount.
        timerThread?.interrupt()
        timerThread = object : Thread() {
            override fun run() {
                try {
                    while (!isInterrupted) {
                        Thread.sleep(1000)
                        // The tick is posted to the UI thread, so timerCount and the label are
                        // only changed there and never at the same time as addCount.
                        activity!!.runOnUiThread(Runnable {

                            // updates the count on the UI
                            if (intCountToday > 0) {
                                timerCount++
                                val hours = timerCount / 3600
                                // For timerCount 3725: hours is 1, minutes is 125 / 60 = 2,
                                // seconds is 5, shown as 01:02:05.
                                val minutes = timerCount % 3600 / 60
                                val seconds = timerCount % 60
                                val timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds)

                                textViewTimerCount!!.text = timeString


                                // With intRepeatPeriod 20 the sound starts at 20, 40, 60 seconds
                                // and so on, and only while the sound option is on.
                                if (timerCount % intRepeatPeriod == 0 && boolChkBoxSound) {

                                    mp.start()

                                }
                            }
                        })


                    }
                } catch (e: InterruptedException) {


                }

            }
        }
        timerThread!!.start()


    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> if (isTouchMode) addCount()
        }
        // Returning true consumes every touch event, not only ACTION_DOWN.
        return true
    }


    fun loadSoundAvailability() {
        val settings = context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        boolChkBoxSound = settings.getBoolean("boolChkBoxSound", false)
        intRepeatPeriod = settings.getInt("intRepeatPeriod", 20)

        if (boolChkBoxSound) {
            requireView().findViewById<TextView>(R.id.tvSound)!!.visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tvSound)!!.text =
                getString(R.string.txt_sound_repeat) + "" + intRepeatPeriod.toString()
        } else {
            requireView().findViewById<TextView>(R.id.tvSound)!!.visibility = View.GONE
        }
    }

    fun loadCircleProgress() {
        val circularProgressBar = requireView().findViewById<CircularProgressBar>(R.id.progress_circular)
        circularProgressBar.apply {
            // Sets the bar to full and animates it down to 0 over one second. The max of 108 then
            // makes each addCount one step of 108.
            progress = 108f
            setProgressWithAnimation(0f, 1000L)
            progressMax = 108f

            progressBarColor = Color.BLACK
            progressBarColorStart = Color.GRAY
            progressBarColorEnd = Color.parseColor("#4553ea")
            progressBarColorDirection = CircularProgressBar.GradientDirection.TOP_TO_BOTTOM

            backgroundProgressBarColor = Color.GRAY
            backgroundProgressBarColorStart = Color.WHITE
            backgroundProgressBarColorEnd = Color.parseColor("#4553ea")
            backgroundProgressBarColorDirection = CircularProgressBar.GradientDirection.TOP_TO_BOTTOM

            progressBarWidth = 20f
            backgroundProgressBarWidth = 3f

            roundBorder = true
            startAngle = 180f
            progressDirection = CircularProgressBar.ProgressDirection.TO_RIGHT
        }
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.sensor.type == Sensor.TYPE_PROXIMITY) {
            // A reading of 0 is taken as an object near the sensor. In touch mode the sensor is
            // ignored, so the two inputs never both count.
            if (sensorEvent.values[0].toInt() == 0 && !isTouchMode) {
                addCount()
            }
        }
    }

    fun addCount() {
        // The bar and the label are set from the same counter, so the bar shows the count against
        // the max of 108.
        intCountToday++
        requireView().findViewById<CircularProgressBar>(R.id.progress_circular)!!
            .progress = intCountToday.toFloat()
        requireView().findViewById<TextView>(R.id.textView)!!.text = "$intCountToday"
    }

    override fun onAccuracyChanged(sensor: Sensor, i: Int) {

    }

    override fun onResume() {
        super.onResume()

        // Listens only while resumed, and onPause unregisters, so readings taken in the background
        // add no bows. mSensorManager is set in onViewCreated, which runs before onResume.
        mSensorManager!!.registerListener(this, mProximity, SensorManager.SENSOR_DELAY_NORMAL)

    }

    override fun onPause() {
        super.onPause()
        mSensorManager!!.unregisterListener(this)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        // Clears the keep-screen-on flag added in onViewCreated so the window does not stay awake
        // after this view is gone.
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    fun setTodayDate() {
        val currentDate = Calendar.getInstance()
        // baseDate is 1 January, whose DAY_OF_YEAR is 1, so strDate is the current day of the
        // year: 3 February gives 34 - 1 + 1 = 34.
        val baseDate = Calendar.getInstance()
        baseDate.set(Calendar.MONTH, Calendar.JANUARY)
        baseDate.set(Calendar.DATE, 1)
        baseDate.set(Calendar.YEAR, 2016)

        val currHour = currentDate.get(Calendar.HOUR_OF_DAY)

        // the day of the year is used as the key of the daily record
        strDate = (currentDate.get(Calendar.DAY_OF_YEAR) - baseDate.get(Calendar.DAY_OF_YEAR) + 1).toString()

        // Between 23:00 and 05:59 the window background turns dark gray.
        if (currHour > 22 || currHour < 6) {
            activity!!.window.decorView.setBackgroundColor(Color.DKGRAY)
        }


    }


    private var mTimer: Timer? = null
    private var mTask: TimerTask? = null
    private var textViewTimerCount: TextView? = null
    var timerThread: Thread? = null


    private fun onLoadBoolNoAds() {
        val settings = context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        mBooleanNoAds = settings.getBoolean("boolPurchasedRemoveAds", false)
        // Skips ad setup entirely when the stored purchase flag is set.
        if (!mBooleanNoAds) {
            MobileAds.initialize(context)
            val adRequest = AdRequest.Builder().build()
            requireView().findViewById<AdView>(R.id.adView)!!.loadAd(adRequest)
        }

    }


    fun setCount() {

    }

    override fun onDestroy() {
        // Saving only happens while the timer thread is alive. setTodayDate must run first because
        // onLoadOpenCount keys records by strDate.
        if (timerThread!!.isAlive) {
            timerThread!!.interrupt()
            setTodayDate()
            onLoadOpenCount()
            if (mp.isPlaying) {
                mp.stop()
            }
        }
        super.onDestroy()

    }

    private fun onLoadOpenCount() {
        val settings = context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = settings.edit()
        val strRecordedToday = settings.getString("strRecordedToday", null)
        if (strRecordedToday != null) {
            if (strRecordedToday.isNotEmpty()) {
                // A count stored for another day is dropped and overwritten, while a same-day
                // count is added, so several sessions in one day accumulate: stored 30 plus
                // session 12 gives 42.
                if (strDate == strRecordedToday) {
                    intCountToday += settings.getInt("intCountToday", 0)
                }
            }
        }

        editor.putString("strRecordedToday", strDate)
        editor.putInt("intCountToday", intCountToday)


        val strJsonDataClass = settings.getString("strJsonDataClass", null)
        val gson = Gson()

        // If the stored JSON repeats a date, the later entry wins.
        val dataClass: MutableMap<String, Int> = sortedMapOf()

        if (strJsonDataClass != null) {
            if (strJsonDataClass.isNotEmpty()) {
                gson.fromJson(strJsonDataClass, Array<DataClass>::class.java).toList()
                    .forEach { dataClass.put(it.strDate!!, it.intCount!!) }
            }
        }
        // Today's entry is overwritten with the merged total rather than added to, since
        // intCountToday already includes any earlier stored amount.
        dataClass[strDate] = intCountToday
        val finalDataClass: MutableList<DataClass> = mutableListOf()
        // The map is sorted by its String keys, so entries are written in text order: day "100"
        // comes before day "34".
        dataClass.entries.forEach { finalDataClass.add(DataClass(it.key, it.value)) }
        editor.putString("strJsonDataClass", gson.toJson(finalDataClass))

        // commit writes synchronously, so the record is saved before the fragment finishes being
        // destroyed.
        editor.commit()
    }


    companion object {
        const val PREFS_NAME = "com.obsatia.a108bows"
    }

    private var intOpenCount: Int = 0
}
