/*
 * Holds one chart series for ChartHelper: its TimeSeries, a unit string that selects the shared
 * range axis, a name used in log messages, and the limit markers drawn on that axis.
 */
package chart;

import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.plot.Marker;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;

class SeriesInfo {

    // Physikalische Einheit der Serie.
    private String einheit;
    // Bezeichnung der Zeitreihe
    private String bezeichnung;
    // Zeitreihe
    private TimeSeries series;
    // Liste von Markern für Grenzwerte;
    private List<Marker> markers = new ArrayList<>();

    /**
     * setSeries must be called first. This delegates to TimeSeries.add, which throws
     * SeriesException when the period already holds a value.
     */
    public void add(RegularTimePeriod tp, Number value) {
        this.series.add(tp, value);
    }

    public String getEinheit() {
        return einheit;
    }

    public void setEinheit(String pEinheit) {
        this.einheit = pEinheit;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }

    public void setBezeichnung(String pBezeichnung) {
        this.bezeichnung = pBezeichnung;
    }

    public TimeSeries getSeries() {
        return series;
    }

    public void setSeries(TimeSeries pSeries) {
        this.series = pSeries;
    }

    /**
     * Returns the live list, which starts empty; callers add markers through it.
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    public void setMarkers(List<Marker> markers) {
        this.markers = markers;
    }
}
