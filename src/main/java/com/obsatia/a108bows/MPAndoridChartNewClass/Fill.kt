package com.obsatia.a108bows.MPAndoridChartNewClass

/**
 * A bar's two-colour gradient fill, from startColor to endColor.
 */
class Fill(val startColor: Int, val endColor: Int)
