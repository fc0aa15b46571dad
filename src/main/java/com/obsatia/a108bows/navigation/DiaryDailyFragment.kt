/*
 * Shows one numbered diary entry and saves the user's morning checks, evening score and feedback
 * into shared preferences. The entry number comes from the "intPosition" argument and selects
 * drawable and string resources by a name suffix. The DiaryDTO given at construction fills the
 * controls in loadSavedDiary and is overwritten from them in uploadContent when OK is tapped.
 * Saving reads the JSON array under "strJsonDiaryDTOs", replaces the entry with the same day or
 * appends one, writes it back, then swaps in DiaryFragment. onViewCreated must run first, since
 * both methods reach the controls through getView().
 */
package com.obsatia.a108bows.navigation

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.obsatia.a108bows.R
import com.obsatia.a108bows.model.DiaryDTO
import java.util.ArrayList

/**
 * A default empty DiaryDTO lets the fragment be built with no arguments; a passed instance is kept
 * by reference and mutated by uploadContent, so the caller's object also sees the saved values.
 */
class DiaryDailyFragment(diaryDTO:DiaryDTO = DiaryDTO()) : Fragment() {

    private val diaryDTO:DiaryDTO

    init {
        this.diaryDTO = diaryDTO
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_diary_daily, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if no arguments were set; a missing key yields 0 from Bundle.getInt.
        val intPosition = arguments!!.getInt("intPosition")

        // image title
        val context = context!!
        // Resource names are built from the position at run time, e.g. position 3 looks up the
        // drawable img_diary_3 in this package.
        val idImg = context.resources.getIdentifier("img_diary_" + intPosition, "drawable", context.packageName)
        var ivTitle = view.findViewById<ImageView>(R.id.iv_title)
        ivTitle.setImageResource(idImg)

        // diary title
        val titleToDisplay = "┃" + getString(resources.getIdentifier("txt_diary_" + intPosition, "string", context.packageName))
        // The title gets a leading bar character before the text of string txt_diary_<position>,
        // e.g. txt_diary_3 for position 3.
        var tvTitle = view.findViewById<TextView>(R.id.tvTitle0)
        tvTitle.text = titleToDisplay


        // diary body
        val bodyToDisplay = getString(resources.getIdentifier("txt_diary_body_" + intPosition, "string", context.packageName))
        var tvBody = view.findViewById<TextView>(R.id.tvBody0)
        tvBody.text = bodyToDisplay


        // diary quote
        val quoteToDisplay = getString(resources.getIdentifier("txt_diary_quote_body_" + intPosition, "string", context.packageName))
        // Body and quote use the same suffix scheme, txt_diary_body_<position> and
        // txt_diary_quote_body_<position>.
        var tvQuote = view.findViewById<TextView>(R.id.tvQuote)
        tvQuote.text = quoteToDisplay


        // ok-button
        var btnOk = getView()!!.findViewById<Button>(R.id.btn_ok)
        // Tapping OK saves the current form under this position and then leaves this screen.
        btnOk.setOnClickListener {
            uploadContent(intPosition)
        }

        // Runs last so every control already exists when loadSavedDiary looks it up.
        loadSavedDiary()

    }



    /**
     * Copies the DTO into the form: each checkbox is set only when its stored value is non-null,
     * so an unanswered check keeps the layout default, and a score outside 1..5, null included,
     * selects no radio button.
     */
    fun loadSavedDiary() {
        if ( diaryDTO.morningchechk1 != null) {
            // morning diary, check1
            getView()!!.findViewById<CheckBox>(R.id.cbMorn1).isChecked = diaryDTO.morningchechk1!!
        }
        if ( diaryDTO.morningchechk2 != null) {
            // morning diary, check2
            getView()!!.findViewById<CheckBox>(R.id.cbMorn2).isChecked = diaryDTO.morningchechk2!!
        }
        if ( diaryDTO.morningchechk3 != null) {
            // morning diary, check3
            getView()!!.findViewById<CheckBox>(R.id.cbMorn3).isChecked = diaryDTO.morningchechk3!!
        }


        when {
            diaryDTO.eveningscore == 1 -> getView()!!.findViewById<RadioButton>(R.id.rg_btn1).isChecked = true
            diaryDTO.eveningscore == 2 -> getView()!!.findViewById<RadioButton>(R.id.rg_btn2).isChecked = true
            diaryDTO.eveningscore == 3 -> getView()!!.findViewById<RadioButton>(R.id.rg_btn3).isChecked = true
            diaryDTO.eveningscore == 4 -> getView()!!.findViewById<RadioButton>(R.id.rg_btn4).isChecked = true
            diaryDTO.eveningscore == 5 -> getView()!!.findViewById<RadioButton>(R.id.rg_btn5).isChecked = true
        }

        // A null feedback leaves the field empty, since TextView treats null text as empty.
        getView()!!.findViewById<EditText>(R.id.etEveningFeedback).setText(diaryDTO.eveningfeedback)

    }





    /**
     * Reads the form into the DTO, stamps it with the day and current time, then upserts it into
     * the stored list keyed by day.
     */
    fun uploadContent(intPosition: Int) {


        // morning diary, check1
        diaryDTO.morningchechk1 = getView()!!.findViewById<CheckBox>(R.id.cbMorn1).isChecked

        // morning diary, check2
        diaryDTO.morningchechk2 = getView()!!.findViewById<CheckBox>(R.id.cbMorn2).isChecked

        // morning diary, check3
        diaryDTO.morningchechk3 = getView()!!.findViewById<CheckBox>(R.id.cbMorn3).isChecked

        // evening diary, score
        var rg = getView()!!.findViewById<RadioGroup>(R.id.rg_EveningScore)
        // checkedRadioButtonId is -1 when nothing is selected; then no branch matches and
        // eveningscore keeps its earlier value.
        var rgID = rg.checkedRadioButtonId
        when {
            rgID == getView()!!.findViewById<RadioButton>(R.id.rg_btn1).id -> diaryDTO.eveningscore = 1
            rgID == getView()!!.findViewById<RadioButton>(R.id.rg_btn2).id -> diaryDTO.eveningscore = 2
            rgID == getView()!!.findViewById<RadioButton>(R.id.rg_btn3).id -> diaryDTO.eveningscore = 3
            rgID == getView()!!.findViewById<RadioButton>(R.id.rg_btn4).id -> diaryDTO.eveningscore = 4
            rgID == getView()!!.findViewById<RadioButton>(R.id.rg_btn5).id -> diaryDTO.eveningscore = 5
        }
        // evening diary, feedback comment
        diaryDTO.eveningfeedback = getView()!!.findViewById<EditText>(R.id.etEveningFeedback).text.toString()


        // recorded day
        diaryDTO.day = intPosition.toString()

        // recorded timestamp
        diaryDTO.timestamp = System.currentTimeMillis()



        val context = getContext()!!
        // Set when any stored entry already has this day, so the entry is not appended a second
        // time.
        var bExist = false
        // Same preferences file and key that DiaryFragment.getContents reads.
        val pref: SharedPreferences = context.getSharedPreferences("com.obsatia.a108bows", Context.MODE_PRIVATE)
        val editor = pref.edit()

        // Json string -> Diary DTO array
        var strJsonFromShared: String? = pref.getString("strJsonDiaryDTOs", null)
        var gson = Gson()
        var listDiaryDTO = ArrayList<DiaryDTO>()

        // A missing or empty stored string starts a fresh list holding only this entry.
        if (strJsonFromShared != null && strJsonFromShared.isNotEmpty()){
            var item = gson.fromJson(strJsonFromShared, Array<DiaryDTO>::class.java)
            for (itemTmp in item.toList()) {
                // Days are compared as strings, e.g. position 4 matches a stored day "4"; a
                // matching entry is replaced in place, so list order is kept.
                if ( itemTmp.day == diaryDTO.day ) {
                    listDiaryDTO.add(diaryDTO)
                    bExist = true

                } else {
                    listDiaryDTO.add(itemTmp)
                }
            }

            // No stored entry had this day, so the new one goes at the end.
            if (! bExist ){
                listDiaryDTO.add(diaryDTO)
            }

        } else {
            listDiaryDTO.add(diaryDTO)
        }

        editor.putString("strJsonDiaryDTOs", gson.toJson(listDiaryDTO))
        // commit writes synchronously, so the saved list is in place before the screen is
        // replaced.
        editor.commit()


        loadMainFragment()


    }

    /**
     * The new DiaryFragment re-reads the stored list in its own onViewCreated, so it shows the
     * entry just saved.
     */
    fun loadMainFragment() {
        val frag = DiaryFragment()
        fragmentManager!!.beginTransaction().replace(R.id.main_content, frag).commit()
    }

}
