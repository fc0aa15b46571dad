/*
 * Lets the user turn the periodic sound on or off and choose its repeat period in seconds. Both
 * values are written straight into the shared preferences file that the counting screen reads when
 * its view is created. The period controls are shown only while the sound is on.
 */
package com.obsatia.a108bows.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.obsatia.a108bows.R

class SettingsFragment : Fragment(),
        SeekBar.OnSeekBarChangeListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Runs before the listeners are attached, so restoring the saved state here writes nothing
        // back.
        loadCheckBoxStatus()

        // Saves the choice, then reloads so that the label and seek bar appear or hide to match.
        // Reloading sets isChecked to the value it already has, which does not fire this listener
        // again.
        requireView().findViewById<CheckBox>(R.id.checkBox)!!.setOnCheckedChangeListener { _, isChecked ->


            val settings = context!!.getSharedPreferences(ServiceFragment.PREFS_NAME, Context.MODE_PRIVATE)
            val editor = settings.edit()
            if (isChecked) {
                editor.putBoolean("boolChkBoxSound", true)


            } else {
                editor.putBoolean("boolChkBoxSound", false)

            }
            editor.commit()
            loadCheckBoxStatus()
        }
        requireView().findViewById<SeekBar>(R.id.seekBar)!!.setOnSeekBarChangeListener(this)
    }

    /**
     * Rebuilds the controls from the stored flag and period. The seek bar is positioned from the
     * stored period only when the sound is on.
     */
    fun loadCheckBoxStatus(){
        val settings = context!!.getSharedPreferences(ServiceFragment.PREFS_NAME, Context.MODE_PRIVATE)
        val boolChkBoxSound = settings.getBoolean("boolChkBoxSound", false)

        if (boolChkBoxSound) {
            requireView().findViewById<CheckBox>(R.id.checkBox)!!.isChecked = true
            requireView().findViewById<AppCompatTextView>(R.id.tv)!!.visibility = View.VISIBLE
            requireView().findViewById<SeekBar>(R.id.seekBar)!!.visibility = View.VISIBLE
            val intRepeatPeriod = settings.getInt("intRepeatPeriod", 20)
            requireView().findViewById<SeekBar>(R.id.seekBar)!!.progress = intRepeatPeriod
            requireView().findViewById<AppCompatTextView>(R.id.tv)!!.text = getString(R.string.txt_repeat_time) + intRepeatPeriod.toString()

        } else {
            requireView().findViewById<CheckBox>(R.id.checkBox)!!.isChecked = false
            requireView().findViewById<AppCompatTextView>(R.id.tv)!!.visibility = View.GONE
            requireView().findViewById<SeekBar>(R.id.seekBar)!!.visibility = View.GONE
        }
    }
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Updates the label on every move, but the value is saved only when the drag ends, in
        // onStopTrackingTouch.
        requireView().findViewById<AppCompatTextView>(R.id.tv)!!.text = getString(R.string.txt_repeat_time) + progress.toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val settings = context!!.getSharedPreferences(ServiceFragment.PREFS_NAME, Context.MODE_PRIVATE)
        val editor = settings.edit()
        // Saves the final position as the period in seconds. The counting screen reads it the next
        // time its view is created.
        editor.putInt("intRepeatPeriod", seekBar!!.progress)
        editor.commit()
    }

}
