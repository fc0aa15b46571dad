// Stand-in for the MPAndroidChart library, which no registry here serves: it keeps what the app
// hands it so that it can be read back, and draws nothing.
package com.github.mikephil.charting.highlight;

/** The touched point of a chart, which MarkerView.refreshContent is given; this app reads none of it. */
public class Highlight {
}
