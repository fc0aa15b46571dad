/*
 * Builds the pages of a ViewPager of diary entries: each page inflates a layout, shows an image
 * found by its position and the title and body from list, and is added to the container. A tap
 * compares the page position with the available date from CheckDate. Positions up to that date
 * open a weekly or a daily fragment on the activity's back stack with the matching DiaryDTO, and
 * later positions show an alert. The context and diaryDTO fields are shared by instantiateItem and
 * every click listener, and they are overwritten each time.
 */
package com.obsatia.a108bows.navigation

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN
import androidx.viewpager.widget.PagerAdapter

import com.obsatia.a108bows.MainActivity
import com.obsatia.a108bows.R
import com.obsatia.a108bows.model.DiaryDTO
import com.obsatia.a108bows.util.CheckDate

class DiaryPagerAdapter(
    private val list: ArrayList<Diary>,
    private val listDiaryDTO: ArrayList<DiaryDTO>
) : PagerAdapter() {

    lateinit var context: Context
    /**
     * Holds the DTO of the page tapped most recently; each in-range click sets it before a
     * fragment is built.
     */
    lateinit var diaryDTO: DiaryDTO

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_diary, container, false)

        context = container.context
        val resources: Resources = context.resources
        // The drawable name comes from the position, so position 3 looks up img_diary_3;
        // getIdentifier returns 0 when no such drawable exists.
        val resName = "img_diary_$position"
        val resId = resources.getIdentifier(resName, "drawable", context.packageName)

        view.findViewById<ImageView>(R.id.imgvTitle).apply {
            setImageResource(resId)
        }

        view.findViewById<TextView>(R.id.tvTitle).apply {
            text = list[position].strTitle
        }
        view.findViewById<TextView>(R.id.tvBody).apply {
            text = list[position].strBody
        }
        container.addView(view)

        val checkDate = CheckDate(context)
        checkDate.setTodayDate()
        val intAvailableDate = checkDate.getIntAvailableDate()

        view.setOnClickListener {
            var fragment: Fragment

            val bundle = Bundle()
            bundle.putInt("intPosition", position)

            // Pages up to intAvailableDate can be opened; with an available date of 4, tapping
            // position 5 shows the alert.
            if (position <= intAvailableDate) {
                // A position past the saved entries gets a new DiaryDTO, so the page one past the
                // end opens a blank entry.
                if (position < listDiaryDTO.size)
                    diaryDTO = listDiaryDTO[position]
                else
                    diaryDTO = DiaryDTO()

                // Positions 6, 11, 16, ... open the weekly entry instead of the daily one
                if (position != 1 && (position-1) % 5 == 0 && (listDiaryDTO.size == position ||
                        diaryDTO.day == "$position")
                ) {
                    // Position 6 passes because (6-1)%5 is 0, while position 1 is excluded even
                    // though (1-1)%5 is 0.
                    fragment = DiaryWeeklyFragment(diaryDTO)
                    fragment.arguments = bundle
                    // The cast throws ClassCastException if the container's context is not a
                    // MainActivity.
                    val activity = context as MainActivity
                    AnimationUtils.loadAnimation(context, R.anim.fade_in)
                    activity.supportFragmentManager.beginTransaction()
                        .add(R.id.main_content, fragment)
                        .setTransition(TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commit()
                } else if (listDiaryDTO.size == position || diaryDTO.day == "$position") {
                    // Other pages open the daily fragment only when they are the next unsaved
                    // entry or their DTO's day equals the position; otherwise a tap within range
                    // does nothing.
                    fragment = DiaryDailyFragment(diaryDTO)
                    fragment.arguments = bundle
                    val activity = context as MainActivity
                    AnimationUtils.loadAnimation(context, R.anim.fade_in)
                    activity.supportFragmentManager.beginTransaction()
                        .add(R.id.main_content, fragment)
                        .setTransition(TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commit()
                }
            } else {
                // The alert's OK button has an empty handler, so it only closes the dialog.
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.app_name)
                builder.setMessage(R.string.txt_limited_date)
                builder.setPositiveButton(R.string.txt_ok) { _, _ ->
                }
                val dialog = builder.create()
                dialog.show()
            }
        }
        return view
    }

    /**
     * This matches because instantiateItem returns the inflated view itself as the page key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean =
        view == obj

    override fun getCount(): Int =
        list.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // obj is the view that instantiateItem added to this container.
        container.removeView(obj as View)
    }
}
