/*
 * Builds a time-series line chart from a list of SeriesInfo entries, with one dataset and one
 * renderer per entry and one range axis per distinct unit string. Entries go into the plot in list
 * order. The code relies on dataset index, renderer index and legend item position all being the
 * entry's list index. Each entry's limit markers are drawn in its line colour, and the axis for
 * its unit is widened so the markers stay in view.
 */
package chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.PeriodAxis;
import org.jfree.chart.axis.PeriodAxisLabelInfo;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Day;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

public abstract class ChartHelper {

    /** 
     * Erzeugt ein JFreeChart mit mehreren Wertachsen, je Einheit eine.
     */
    public static JFreeChart createMultiAxisChart(final String title, List<SeriesInfo> series) {
        // The chart starts with no data (null dataset); each dataset is set by index in the loop
        // below, and range axis 0 is replaced by the first unit axis.
        JFreeChart chart = ChartFactory.createTimeSeriesChart(title, "Entnahmedatum", "", null, true, true, false);
        chart.setBackgroundPaint(Color.white);
        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.white);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.lightGray);
        plot.setAxisOffset(new RectangleInsets(5D, 5D, 5D, 5D));
        plot.setDomainCrosshairVisible(true);
        plot.setRangeCrosshairVisible(true);

        // Maps a unit string to its axis. Entries with equal units (or both null, which
        // LinkedHashMap accepts as a key) share one axis, and insertion order is kept.
        Map<String, NumberAxis> einheitAxis = new LinkedHashMap<>();
        for (int i = 0; i < series.size(); i++) {
            SeriesInfo si = series.get(i);
            TimeSeries ts = si.getSeries();
            plot.setDataset(i, new TimeSeriesCollection(ts));

            // plot.getRenderer() returns the renderer at index 0, so each dataset gets its own
            // copy of that first renderer with filled shapes at every point; for i = 0 the copy
            // replaces the original.
            XYItemRenderer itemRenderer = plot.getRenderer();
            if (itemRenderer instanceof XYLineAndShapeRenderer) {
                try {
                    XYLineAndShapeRenderer lsr = (XYLineAndShapeRenderer) ((XYLineAndShapeRenderer) itemRenderer).clone();
                    lsr.setBaseShapesVisible(true);
                    lsr.setBaseShapesFilled(true);
                    plot.setRenderer(i, lsr);
                } catch (CloneNotSupportedException ex) {
                    ex.printStackTrace();
                }
            }

            // An axis is created only for the first entry with a given unit and is placed at that
            // entry's index. For example, units "mg/l", "K", "mg/l" give axes at index 0 and 1,
            // and entry 2 reuses axis 0.
            NumberAxis axis = einheitAxis.get(si.getEinheit());
            if (axis == null) {
                axis = new NumberAxis(si.getEinheit());
                String axisLabel = si.getEinheit() != null && si.getEinheit().length() > 0 ? "[" + si.getEinheit() + "]" : "";

                einheitAxis.put(si.getEinheit(), axis);
                plot.setRangeAxis(i, axis);
                plot.setRangeAxisLocation(i, AxisLocation.TOP_OR_RIGHT);
            }
            // The index is looked up rather than taken from i because a shared axis sits at the
            // index of the first entry with that unit; in the example above, dataset 2 maps to
            // range axis 0.
            int rangeAxisIndex = plot.getRangeAxisIndex(axis);
            plot.mapDatasetToRangeAxis(i, rangeAxisIndex);
        }
        // Renderer 0 is normally the clone set for i = 0. Setting shapes here also covers an empty
        // list or a failed clone, where renderer 0 is still the chart's default.
        XYItemRenderer itemRenderer = plot.getRenderer();
        if (itemRenderer instanceof XYLineAndShapeRenderer) {
            XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) itemRenderer;
            renderer.setBaseShapesVisible(true);
            renderer.setBaseShapesFilled(true);
        }

        chart.getLegend().setPosition(RectangleEdge.BOTTOM);

        // Replaces the default date axis with a period axis that has three label rows: day of
        // month, abbreviated month name in bold blue, and four-digit year. Auto-range is measured
        // in whole days.
        PeriodAxis domainAxis = new PeriodAxis("Entnahmedatum");
        domainAxis.setAutoRangeTimePeriodClass(Day.class);
        PeriodAxisLabelInfo[] info = new PeriodAxisLabelInfo[3];
        info[0] = new PeriodAxisLabelInfo(Day.class, new SimpleDateFormat("d"));
        info[1] = new PeriodAxisLabelInfo(Month.class, new SimpleDateFormat("MMM"),
                new RectangleInsets(2, 2, 2, 2),
                new Font("SansSerif", Font.BOLD, 10), Color.blue,
                false, new BasicStroke(0.0f), Color.lightGray);
        info[2] = new PeriodAxisLabelInfo(Year.class, new SimpleDateFormat("yyyy"));
        domainAxis.setLabelInfo(info);
        plot.setDomainAxis(domainAxis);

        // Runs only after every dataset and renderer exists, because marker colours are taken from
        // the plot's legend items, which depend on them.
        for (int i = 0; i < series.size(); i++) {
            SeriesInfo si = series.get(i);
            List<Marker> markers = si.getMarkers();
            // A null or empty marker list leaves the entry's axis bounds untouched.
            if (markers != null && markers.size() > 0) {
                double min = Double.MAX_VALUE;
                double max = -Double.MAX_VALUE;
                for (Marker m : markers) {
                    // Every marker must be a ValueMarker; any other Marker type makes this cast
                    // fail.
                    min = Math.min(min, ((ValueMarker) m).getValue());
                    max = Math.max(max, ((ValueMarker) m).getValue());

                    // Legend item i supplies entry i's line colour. This matches only while each
                    // dataset holds one series, in list order.
                    LegendItem legendItem = plot.getLegendItems().get(i);
                    m.setPaint(legendItem.getLinePaint());
                    // Index i selects the renderer, so the marker is drawn against the axis that
                    // dataset i is mapped to.
                    plot.addRangeMarker(i, (Marker) m, Layer.FOREGROUND);
                }
                // Pads the marker span by 10 % away from zero on each side. For example, limits 5
                // and 50 give min 4.5 and max 55, limits -2 and 8 give -2.2 and 8.8, and a limit
                // of 0 stays 0.
                if (min < 0) {
                    min = min * 1.1;
                } else {
                    min = min * 0.9;
                }
                if (max > 0) {
                    max = max * 1.1;
                } else {
                    max = max * 0.9;
                }
                // The axis is only ever widened: where its current bounds already reach past the
                // padded limits, they are kept.
                ValueAxis axis = einheitAxis.get(si.getEinheit());
                if (axis != null) {
                    axis.setLowerBound(Math.min(axis.getLowerBound(), min));
                    axis.setUpperBound(Math.max(axis.getUpperBound(), max));
                }
            }
        }
        return chart;
    }
}
