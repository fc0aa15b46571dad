package com.obsatia.a108bows.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsatia.a108bows.R

/**
 * Tells how to use the app. MainFragment adds it over the counter screen with the back stack, and
 * MainActivity's Back pops it and sets the title back to the app name.
 */
class HowToUseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity!!.title = getString(R.string.txt_how_to_use_title)
        return inflater.inflate(R.layout.fragment_how_to_use, container, false)
    }
}
