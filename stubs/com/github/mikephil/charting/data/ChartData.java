// Stand-in for the MPAndroidChart library, which no registry here serves: it keeps what the app
// hands it so that it can be read back, and draws nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<D> {
    private final List<D> dataSets;

    public ChartData(List<D> dataSets) {
        this.dataSets = dataSets;
    }

    public List<D> getDataSets() { return dataSets; }
    public D getDataSetByIndex(int index) { return dataSets.get(index); }
    public int getDataSetCount() { return dataSets.size(); }

    // Text size and change notices that only a renderer would read.
    public void setValueTextSize(float size) {}
    public void notifyDataChanged() {}
}
