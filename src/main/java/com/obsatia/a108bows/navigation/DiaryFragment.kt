/*
 * Shows a pager of 21 diary entries behind a cross-fading background image that follows the
 * selected page. onViewCreated builds one Diary per entry from string resources, then getContents
 * loads saved DiaryDTOs from the JSON under "strJsonDiaryDTOs" and passes both lists to a
 * DiaryPagerAdapter on the ViewPager. The fragment registers itself as the pager's page-change
 * listener, and onPageSelected swaps images between the bottom and top ImageViews with fade
 * animations.
 */
package com.obsatia.a108bows.navigation

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.obsatia.a108bows.R
import com.obsatia.a108bows.model.DiaryDTO
import java.util.ArrayList

class DiaryFragment : Fragment(), ViewPager.OnPageChangeListener {

    /**
     * Saved entries in stored order, refilled by getContents.
     */
    var diaryDTOs:ArrayList<DiaryDTO>
    /**
     * One title and caption per entry, filled in onViewCreated.
     */
    var listDiary:ArrayList<Diary>


    init {
        diaryDTOs = ArrayList<DiaryDTO>()
        listDiary = ArrayList<Diary>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_diary, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The index runs 1..21 while resource names are zero-based, so i=1 uses txt_diary_0 with
        // the caption "1 " followed by txt_recorded_day.
        for ( i in 1..21 ){
            var titleToDisplay = getString(resources.getIdentifier("txt_diary_" + (i-1), "string", context!!.packageName))
            var bodyToDisplay = i.toString() + " " + getString(R.string.txt_recorded_day)
            listDiary.add( Diary( titleToDisplay, bodyToDisplay ) )
        }

        getContents()

    }

    override fun onStart() {
        super.onStart()

    }


    fun getContents() {
        // Cleared first so a repeated call does not add the stored entries twice.
        diaryDTOs.clear()

        val pref: SharedPreferences = context!!.getSharedPreferences("com.obsatia.a108bows", Context.MODE_PRIVATE)

        // Json string -> Diary DTO array
        var strJsonFromShared: String? = pref.getString("strJsonDiaryDTOs", null)
        var gson = Gson()

        // With nothing stored, the adapter gets an empty DTO list.
        if (strJsonFromShared != null && strJsonFromShared.isNotEmpty()){
            var item = gson.fromJson(strJsonFromShared, Array<DiaryDTO>::class.java)
            for (itemTmp in item.toList()) {
                diaryDTOs.add(itemTmp)
            }
        }

        var mAdapter = DiaryPagerAdapter(listDiary, diaryDTOs)
        view!!.findViewById<ViewPager>(R.id.mViewPager).setAdapter(mAdapter)
        view!!.findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(this)

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * position is zero-based, so the first page uses img_diary_0. The bottom view shows the new
     * image at once while the top view fades out over it.
     */
    override fun onPageSelected(position: Int) {

        val context = getContext()
        val idImg = resources.getIdentifier("img_diary_" + position, "drawable", context!!.packageName)
        view!!.findViewById<ImageView>(R.id.imgvBgBottom).setImageResource(idImg)
        var fadeOutAnimation = AnimationUtils. loadAnimation(getContext(),
            R.anim.fade_out
        )
        view!!.findViewById<ImageView>(R.id.imgvBgTop).startAnimation(fadeOutAnimation)

        // View animations start on a later frame, so attaching the listener after startAnimation
        // still receives onAnimationStart.
        fadeOutAnimation.setAnimationListener( object :Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Once the fade-out ends, the top view takes the new image, so both layers match
                // until the next page change.
                view!!.findViewById<ImageView>(R.id.imgvBgTop).setImageResource(idImg);
            }

            override fun onAnimationStart(animation: Animation) {
                // The bottom view fades in while the top fades out, giving the cross-fade.
                var fadeInAnimation = AnimationUtils. loadAnimation(getContext(),
                    R.anim.fade_in
                )
                view!!.findViewById<ImageView>(R.id.imgvBgBottom).startAnimation(fadeInAnimation)
            }

        })


    }

}
