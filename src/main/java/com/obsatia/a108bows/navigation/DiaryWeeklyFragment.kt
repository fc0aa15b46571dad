/*
 * A fragment shows one weekly diary page, picked by an integer position from its arguments. It
 * fills the title image and texts from resources whose names are built from that position, then
 * copies the answers held in the DiaryDTO passed to its constructor into check boxes, radio groups
 * and text fields. When OK is pressed, uploadContent writes the widget state back into that same
 * DTO object. It then merges the DTO into a JSON list in SharedPreferences, replacing entries with
 * the same day or appending, and swaps DiaryFragment into the main container. loadSavedDiary and
 * uploadContent both reach widgets through requireView, so they only work while the view exists.
 */
package com.obsatia.a108bows.navigation

import android.content.Context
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

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. A
 * fragment built that way starts from a fresh DiaryDTO and restores nothing but what the layout
 * itself sets. The same DTO instance is read by loadSavedDiary and changed in place by
 * uploadContent.
 */
class DiaryWeeklyFragment(private val diaryDTO: DiaryDTO = DiaryDTO()) : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_diary_weekly, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the fragment was created without an arguments bundle; if the bundle
        // lacks the key, position 0 is used.
        val intPosition = arguments!!.getInt("intPosition", 0)

        // Resources are looked up by name at runtime, so each position in use needs matching
        // entries, e.g. position 3 needs the drawable img_diary_3 and the strings txt_diary_3,
        // txt_diary_body_3 and txt_diary_quote_body_3.
        val strImageName = "img_diary_" + intPosition
        // getIdentifier returns 0 when no drawable has this name.
        val idDrawableBg = resources.getIdentifier(strImageName, "drawable", context!!.packageName)
        view.findViewById<ImageView>(R.id.iv_title).setImageResource(idDrawableBg)


        val strTvTitleName = "txt_diary_$intPosition"
        // If no string has the built name, getIdentifier yields 0 and getString throws
        // Resources.NotFoundException; the same holds for the body and quote strings below. The
        // title is shown with a vertical bar character in front of it.
        val strTitle = "┃" + getString(resources.getIdentifier(strTvTitleName, "string", context!!.packageName))
        view.findViewById<TextView>(R.id.tvTitle0).text = strTitle


        val strTvBodyName = "txt_diary_body_$intPosition"
        val strBody = getString(resources.getIdentifier(strTvBodyName, "string", context!!.packageName))
        view.findViewById<TextView>(R.id.tvBody0).text = strBody


        val strTvQuoteBodyName = "txt_diary_quote_body_$intPosition"
        val strQuoteBody = getString(resources.getIdentifier(strTvQuoteBodyName, "string", context!!.packageName))
        view.findViewById<TextView>(R.id.tvQuote).text = strQuoteBody


        // requireView already returns the view passed in here, because the fragment's view is set
        // before onViewCreated runs. The listener captures intPosition, which later becomes the
        // saved day key.
        requireView().findViewById<Button>(R.id.btn_ok).setOnClickListener {
            uploadContent(intPosition)
        }

        // This runs last, after the view is attached to the fragment, because loadSavedDiary looks
        // up every widget through requireView.
        loadSavedDiary()
    }

    /**
     * Copies the DTO's saved answers into the widgets, which is the reverse of the mapping in
     * uploadContent. Fields with no usable value leave the widget as the layout left it.
     */
    fun loadSavedDiary() {
        // A null flag skips the assignment, so the check box keeps its layout default instead of
        // being cleared.
        diaryDTO.morningchechk1?.let {
            requireView().findViewById<CheckBox>(R.id.cbMorn1).isChecked = it
        }

        diaryDTO.morningchechk2?.let {
            requireView().findViewById<CheckBox>(R.id.cbMorn2).isChecked = it
        }

        diaryDTO.morningchechk3?.let{
            requireView().findViewById<CheckBox>(R.id.cbMorn3).isChecked = it
        }

        // A score n checks button n of the evening group, e.g. 4 checks rg_btn4. Any value other
        // than 1 to 5 matches no branch and leaves the group unchanged. Checking one button
        // unchecks the others through the RadioGroup.
        when(diaryDTO.eveningscore) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg_btn5).isChecked = true
        }

        // The evening feedback is restored into its field; a later save reads this same field
        // back.
        requireView().findViewById<EditText>(R.id.etEveningFeedback).setText(diaryDTO.eveningfeedback)

        // The ten weekly scores use the same pattern: weekscoreN selects button rgN_btnM for score
        // M, e.g. weekscore2 = 5 checks rg2_btn5.
        when(diaryDTO.weekscore1) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg1_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg1_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg1_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg1_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg1_btn5).isChecked = true
        }

        when(diaryDTO.weekscore2) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg2_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg2_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg2_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg2_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg2_btn5).isChecked = true
        }

        when(diaryDTO.weekscore3) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg3_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg3_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg3_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg3_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg3_btn5).isChecked = true
        }

        when(diaryDTO.weekscore4) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg4_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg4_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg4_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg4_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg4_btn5).isChecked = true
        }

        when(diaryDTO.weekscore5) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg5_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg5_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg5_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg5_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg5_btn5).isChecked = true
        }

        when(diaryDTO.weekscore6) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg6_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg6_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg6_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg6_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg6_btn5).isChecked = true
        }

        when(diaryDTO.weekscore7) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg7_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg7_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg7_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg7_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg7_btn5).isChecked = true
        }

        when(diaryDTO.weekscore8) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg8_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg8_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg8_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg8_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg8_btn5).isChecked = true
        }

        when(diaryDTO.weekscore9) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg9_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg9_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg9_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg9_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg9_btn5).isChecked = true
        }

        when(diaryDTO.weekscore10) {
            1 -> requireView().findViewById<RadioButton>(R.id.rg10_btn1).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.rg10_btn2).isChecked = true
            3 -> requireView().findViewById<RadioButton>(R.id.rg10_btn3).isChecked = true
            4 -> requireView().findViewById<RadioButton>(R.id.rg10_btn4).isChecked = true
            5 -> requireView().findViewById<RadioButton>(R.id.rg10_btn5).isChecked = true
        }

        // The free-text weekly note is restored last, into the field that uploadContent reads at
        // the end of its widget pass.
        requireView().findViewById<EditText>(R.id.etWeekSayToMe).setText(diaryDTO.weeksaytome)
    }

    /**
     * Reads the form into the shared DTO, stamps it with the day and time, stores it in the saved
     * list and then navigates away. Because the DTO is changed in place, any holder of the object
     * passed to the constructor also sees the new answers.
     */
    fun uploadContent(intPosition: Int) {
        // Check boxes always produce true or false, so a null flag from loading becomes a definite
        // value after one save.
        diaryDTO.morningchechk1 = requireView().findViewById<CheckBox>(R.id.cbMorn1).isChecked
        diaryDTO.morningchechk2 = requireView().findViewById<CheckBox>(R.id.cbMorn2).isChecked
        diaryDTO.morningchechk3 = requireView().findViewById<CheckBox>(R.id.cbMorn3).isChecked

        // checkedRadioButtonId is -1 when no button in the group is checked. No branch then
        // matches and eveningscore keeps whatever value it had before. Each branch compares
        // against the id of the found button, which equals its R.id constant.
        when (requireView().findViewById<RadioGroup>(R.id.rg_EveningScore).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg_btn1).id ->
                diaryDTO.eveningscore = 1
            requireView().findViewById<RadioButton>(R.id.rg_btn2).id ->
                diaryDTO.eveningscore = 2
            requireView().findViewById<RadioButton>(R.id.rg_btn3).id ->
                diaryDTO.eveningscore = 3
            requireView().findViewById<RadioButton>(R.id.rg_btn4).id ->
                diaryDTO.eveningscore = 4
            requireView().findViewById<RadioButton>(R.id.rg_btn5).id ->
                diaryDTO.eveningscore = 5
        }

        // Stored even when empty, so clearing the field and saving overwrites earlier feedback
        // with an empty string.
        diaryDTO.eveningfeedback = requireView().findViewById<EditText>(R.id.etEveningFeedback).text.toString()

        // Each group rg_WeeklyScoreN holds buttons rgN_btn1 to rgN_btn5, which map to scores 1 to
        // 5 in weekscoreN. An unanswered group leaves its previous score in place.
        when (requireView().findViewById<RadioGroup>(R.id.rg_WeeklyScore1).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg1_btn1).id ->
                diaryDTO.weekscore1 = 1
            requireView().findViewById<RadioButton>(R.id.rg1_btn2).id ->
                diaryDTO.weekscore1 = 2
            requireView().findViewById<RadioButton>(R.id.rg1_btn3).id ->
                diaryDTO.weekscore1 = 3
            requireView().findViewById<RadioButton>(R.id.rg1_btn4).id ->
                diaryDTO.weekscore1 = 4
            requireView().findViewById<RadioButton>(R.id.rg1_btn5).id ->
                diaryDTO.weekscore1 = 5
        }

        when (requireView().findViewById<RadioGroup>(R.id.rg_WeeklyScore2).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg2_btn1).id ->
                diaryDTO.weekscore2 = 1
            requireView().findViewById<RadioButton>(R.id.rg2_btn2).id ->
                diaryDTO.weekscore2 = 2
            requireView().findViewById<RadioButton>(R.id.rg2_btn3).id ->
                diaryDTO.weekscore2 = 3
            requireView().findViewById<RadioButton>(R.id.rg2_btn4).id ->
                diaryDTO.weekscore2 = 4
            requireView().findViewById<RadioButton>(R.id.rg2_btn5).id ->
                diaryDTO.weekscore2 = 5
        }

        when (requireView().findViewById<RadioGroup>(R.id.rg_WeeklyScore3).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg3_btn1).id ->
                diaryDTO.weekscore3 = 1
            requireView().findViewById<RadioButton>(R.id.rg3_btn2).id ->
                diaryDTO.weekscore3 = 2
            requireView().findViewById<RadioButton>(R.id.rg3_btn3).id ->
                diaryDTO.weekscore3 = 3
            requireView().findViewById<RadioButton>(R.id.rg3_btn4).id ->
                diaryDTO.weekscore3 = 4
            requireView().findViewById<RadioButton>(R.id.rg3_btn5).id ->
                diaryDTO.weekscore3 = 5
        }

        when (requireView().findViewById<RadioGroup>(R.id.rg_WeeklyScore4).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg4_btn1).id ->
                diaryDTO.weekscore4 = 1
            requireView().findViewById<RadioButton>(R.id.rg4_btn2).id ->
                diaryDTO.weekscore4 = 2
            requireView().findViewById<RadioButton>(R.id.rg4_btn3).id ->
                diaryDTO.weekscore4 = 3
            requireView().findViewById<RadioButton>(R.id.rg4_btn4).id ->
                diaryDTO.weekscore4 = 4
            requireView().findViewById<RadioButton>(R.id.rg4_btn5).id ->
                diaryDTO.weekscore4 = 5
        }

        when (requireView().findViewById<RadioGroup>(R.id.rg_WeeklyScore5).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg5_btn1).id ->
                diaryDTO.weekscore5 = 1
            requireView().findViewById<RadioButton>(R.id.rg5_btn2).id ->
                diaryDTO.weekscore5 = 2
            requireView().findViewById<RadioButton>(R.id.rg5_btn3).id ->
                diaryDTO.weekscore5 = 3
            requireView().findViewById<RadioButton>(R.id.rg5_btn4).id ->
                diaryDTO.weekscore5 = 4
            requireView().findViewById<RadioButton>(R.id.rg5_btn5).id ->
                diaryDTO.weekscore5 = 5
        }

        when (requireView().findViewById<RadioGroup>(R.id.rg_WeeklyScore6).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg6_btn1).id ->
                diaryDTO.weekscore6 = 1
            requireView().findViewById<RadioButton>(R.id.rg6_btn2).id ->
                diaryDTO.weekscore6 = 2
            requireView().findViewById<RadioButton>(R.id.rg6_btn3).id ->
                diaryDTO.weekscore6 = 3
            requireView().findViewById<RadioButton>(R.id.rg6_btn4).id ->
                diaryDTO.weekscore6 = 4
            requireView().findViewById<RadioButton>(R.id.rg6_btn5).id ->
                diaryDTO.weekscore6 = 5
        }

        when (requireView().findViewById<RadioGroup>(R.id.rg_WeeklyScore7).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg7_btn1).id ->
                diaryDTO.weekscore7 = 1
            requireView().findViewById<RadioButton>(R.id.rg7_btn2).id ->
                diaryDTO.weekscore7 = 2
            requireView().findViewById<RadioButton>(R.id.rg7_btn3).id ->
                diaryDTO.weekscore7 = 3
            requireView().findViewById<RadioButton>(R.id.rg7_btn4).id ->
                diaryDTO.weekscore7 = 4
            requireView().findViewById<RadioButton>(R.id.rg7_btn5).id ->
                diaryDTO.weekscore7 = 5
        }

        when (requireView().findViewById<RadioGroup>(R.id.rg_WeeklyScore8).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg8_btn1).id ->
                diaryDTO.weekscore8 = 1
            requireView().findViewById<RadioButton>(R.id.rg8_btn2).id ->
                diaryDTO.weekscore8 = 2
            requireView().findViewById<RadioButton>(R.id.rg8_btn3).id ->
                diaryDTO.weekscore8 = 3
            requireView().findViewById<RadioButton>(R.id.rg8_btn4).id ->
                diaryDTO.weekscore8 = 4
            requireView().findViewById<RadioButton>(R.id.rg8_btn5).id ->
                diaryDTO.weekscore8 = 5
        }

        when (requireView().findViewById<RadioGroup>(R.id.rg_WeeklyScore9).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg9_btn1).id ->
                diaryDTO.weekscore9 = 1
            requireView().findViewById<RadioButton>(R.id.rg9_btn2).id ->
                diaryDTO.weekscore9 = 2
            requireView().findViewById<RadioButton>(R.id.rg9_btn3).id ->
                diaryDTO.weekscore9 = 3
            requireView().findViewById<RadioButton>(R.id.rg9_btn4).id ->
                diaryDTO.weekscore9 = 4
            requireView().findViewById<RadioButton>(R.id.rg9_btn5).id ->
                diaryDTO.weekscore9 = 5
        }

        when (requireView().findViewById<RadioGroup>(R.id.rg_WeeklyScore10).checkedRadioButtonId) {
            requireView().findViewById<RadioButton>(R.id.rg10_btn1).id ->
                diaryDTO.weekscore10 = 1
            requireView().findViewById<RadioButton>(R.id.rg10_btn2).id ->
                diaryDTO.weekscore10 = 2
            requireView().findViewById<RadioButton>(R.id.rg10_btn3).id ->
                diaryDTO.weekscore10 = 3
            requireView().findViewById<RadioButton>(R.id.rg10_btn4).id ->
                diaryDTO.weekscore10 = 4
            requireView().findViewById<RadioButton>(R.id.rg10_btn5).id ->
                diaryDTO.weekscore10 = 5
        }

        // The weekly note is read last, after all ten weekly groups.
        diaryDTO.weeksaytome = requireView().findViewById<EditText>(R.id.etWeekSayToMe).text.toString()

        // The day string is the merge key below; e.g. position 7 is stored as "7" and replaces any
        // earlier entry whose day is "7".
        diaryDTO.day = intPosition.toString()
        // The save time in milliseconds since the epoch, refreshed on every save, including
        // updates of an existing day.
        diaryDTO.timestamp = System.currentTimeMillis()

        // The file name and key must match wherever this list is read back.
        val pref = context!!.getSharedPreferences("com.obsatia.a108bows", Context.MODE_PRIVATE)
        // Edits are buffered in this editor and reach storage only at commit; reading through pref
        // below still returns the old list.
        val editor = pref.edit()

        // Null when nothing has been saved under this key yet.
        val strJsonDiaryDTOs = pref.getString("strJsonDiaryDTOs", null)
        val gson = Gson()
        var listDiaryDTOs = arrayListOf<DiaryDTO>()

        //데이터를 새로 업데이트 함
        var listTemp = arrayListOf<DiaryDTO>()

        // With no stored list, or an empty string, the result is a one-element JSON array holding
        // just this DTO.
        if (strJsonDiaryDTOs == null || strJsonDiaryDTOs.isEmpty() ) {
            listDiaryDTOs.add(diaryDTO)
            editor.putString("strJsonDiaryDTOs", gson.toJson(listDiaryDTOs))
        } else {
            // Gson turns the stored JSON array into DiaryDTO objects; malformed JSON makes
            // fromJson throw instead of falling back to an empty list.
            val arrDiaryDTOs = gson.fromJson(strJsonDiaryDTOs, Array<DiaryDTO>::class.java)
            var isUpdated = false
            for (itemDiaryDTO in arrDiaryDTOs.toList()) {
                // Replacement keeps the list order. E.g. stored days "1","3" and saving day "3"
                // gives "1" then the new DTO. Saving day "5" instead gives "1","3","5". If the
                // stored list holds the same day twice, each copy is replaced by this DTO.
                if (itemDiaryDTO.day == diaryDTO.day) { //중복날짜 있으면 업데이트
                    listTemp.add(diaryDTO)
                    isUpdated = true
                    // Skips adding the old entry, so the replaced DTO is dropped from the new
                    // list.
                    continue
                }
                listTemp.add(itemDiaryDTO)
            }
            //아니면 추가
            if (!isUpdated) {
                // A day not yet present is appended at the end of the list.
                listTemp.add(diaryDTO)
            }
            // The whole rebuilt list overwrites the previous JSON string under the same key.
            editor.putString("strJsonDiaryDTOs", gson.toJson(listTemp))
        }

        // commit writes to storage synchronously before returning, so the list is stored before
        // the fragment switch below.
        editor.commit()

        // Navigation happens only after the save, on every OK press, whether a day was updated or
        // appended.
        loadMainFragment()

    }
    /**
     * Replaces whatever fragment occupies main_content with a new DiaryFragment. No back stack
     * entry is added, so Back does not return to this form. The !! throws if the fragment is no
     * longer attached to a fragment manager.
     */
    fun loadMainFragment() {
        val mainDiaryFragment = DiaryFragment()
        fragmentManager!!.beginTransaction().replace(R.id.main_content, mainDiaryFragment).commit()
    }
}
