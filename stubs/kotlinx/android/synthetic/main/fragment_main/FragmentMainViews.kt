// Stand-in for the Kotlin Android Extensions compiler plugin, which current Kotlin no longer has:
// the views of layout fragment_main that MainFragment uses by their ids, found in its view.
package kotlinx.android.synthetic.main.fragment_main

import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.obsatia.a108bows.R

val Fragment.chart1: BarChart
    get() = requireView().findViewById<BarChart>(R.id.chart1)!!

val Fragment.line_chart: LineChart
    get() = requireView().findViewById<LineChart>(R.id.line_chart)!!
