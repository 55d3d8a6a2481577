/*
 * Turns examination results from one sampling point into a time chart with one series per
 * parameter. Each result that has a sampling point, parameter, sampling date and value becomes one
 * data point. The title is the sampling point's name followed by its short name in brackets. When
 * the lookup helper supplies a parameter's upper and lower limits, they become horizontal markers.
 * process builds the series with createSeries, passes them to ChartHelper.createMultiAxisChart and
 * registers the chart under the name "Chart".
 */
package chart;

import datatypes.OptBigDecimal;
import datatypes.OptDateTime;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import ixterix.OOAEinheit;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.helper.LookupHelperUntersuchungsumfang;

import org.jfree.chart.plot.ValueMarker;
import org.jfree.data.general.SeriesException;
import org.jfree.data.time.FixedMillisecond;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

import report.exception.ReportException;
import report.impl.scriptlet.ChartScriptlet;

public class ChartParameterVerlaufScriptlet extends ChartScriptlet {

    private static Logger LOGGER = Logger.getLogger(ChartParameterVerlaufScriptlet.class.getSimpleName());
    /**
     * Chart title; stays null when no result has a sampling point.
     */
    private String pnsBez = null;
    private OOAObjectSet osBase = null;
    /**
     * May be null, in which case no limit markers are created.
     */
    private LookupHelperUntersuchungsumfang lookupHelperUmfang;

    public ChartParameterVerlaufScriptlet(OOAObjectSet osUerg,
            LookupHelperUntersuchungsumfang lookupHelperUmfang) {
        this.osBase = osUerg;
        this.lookupHelperUmfang = lookupHelperUmfang;
    }

    @Override
    public void process() throws ReportException {
        // The title comes from the first result that has a sampling point; results without one are
        // passed over.
        if (osBase.size() > 0) {
            for (Object o : osBase) {
                OOAInterface oUerg = (OOAInterface) o;
                OOAInterface oPNS = (OOAInterface) oUerg.getAttributeValue(OOAUntersuchungsergebnis.PROBENAHMESTELLE);
                this.pnsBez = oPNS != null ? (String) oPNS.getAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1) + " (" + oPNS.getAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG) + ")" : null;
                if (this.pnsBez != null) {
                    break;
                }
            }
        }

        // An empty result set still produces a chart, with a null title and no series.
        setChart("Chart", ChartHelper.createMultiAxisChart(this.pnsBez, createSeries(this.osBase, this.lookupHelperUmfang)));
    }

    /**
     * Groups results by parameter ZID, one SeriesInfo each, and creates the series, unit and limit
     * markers the first time a parameter is seen. Throws RuntimeException as soon as a second
     * sampling point appears, and SeriesException when a point cannot be placed. The returned list
     * follows HashMap order, not input order, and that order fixes the dataset and axis indices in
     * the chart.
     */
    private List<SeriesInfo> createSeries(OOAObjectSet osUerg, LookupHelperUntersuchungsumfang lookupHelperUmfang) {
        LOGGER.finer("Erzeuge Serien...");

        Map<String, SeriesInfo> series = new HashMap<>();

        String permittedZID = null;
        for (Object o : osUerg) {
            OOAInterface oUerg = (OOAInterface) o;
            OOAInterface oPNS = (OOAInterface) oUerg.getAttributeValue(OOAUntersuchungsergebnis.PROBENAHMESTELLE);
            // The first result with a sampling point ZID fixes the allowed sampling point; until
            // then permittedZID stays null and the next result tries again. Results without a
            // sampling point are never checked.
            if (permittedZID == null) {
                permittedZID = oPNS != null ? (String) oPNS.getAttributeValue(OOAProbenahmestelle.ZID) : null;
                LOGGER.finer("Erste PNS gefunden fuer Dataset: " + permittedZID);
            } else {
                if (oPNS != null && !permittedZID.equals(oPNS.getAttributeValue(OOAProbenahmestelle.ZID))) {
                    throw new RuntimeException("Nur eine Probenahmestelle je Diagramm erlaubt.");
                }
            }
            OOAInterface oParam = (OOAInterface) oUerg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
            OptDateTime oDateTime = (OptDateTime) oUerg.getAttributeValue(OOAUntersuchungsergebnis.ENTNAHMEDATUM);
            OptBigDecimal oValue = (OptBigDecimal) oUerg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
            String paramZID = oParam != null ? (String) oParam.getAttributeValue(OOAParameter.ZID) : null;

            // A result missing any of these adds no point, though it may already have fixed
            // permittedZID above.
            if (oPNS != null
                    && oParam != null
                    && oDateTime != null
                    && oValue != null
                    && paramZID != null) {
                SeriesInfo si = series.get(paramZID);
                if (si == null) {
                    String paramBezeichnung = (String) oParam.getAttributeValue(OOAParameter.BEZEICHNUNG);
                    OOAInterface oEinheit = (OOAInterface) oParam.getAttributeValue(OOAParameter.EINHEIT);
                    String paramEinheit = oEinheit != null ? (String) oEinheit.getAttributeValue(OOAEinheit.KURZBEZEICHNUNG) : null;

                    si = new SeriesInfo();
                    si.setBezeichnung(paramBezeichnung);
                    // A missing unit becomes "", so all unitless parameters share one axis in
                    // ChartHelper and their label gets no brackets. For example, name "A" with
                    // unit "mg/l" gives the label "A [mg/l]", while "B" without a unit stays "B".
                    si.setEinheit(paramEinheit != null ? paramEinheit : "");

                    String label = paramBezeichnung + (si.getEinheit().length() > 0 ? " [" + si.getEinheit() + "]" : "");
                    si.setSeries(new TimeSeries(label));

                    // Grenzwerte bestimmen
                    if (lookupHelperUmfang != null) {
                        OOAInterface oUntersuchungsparameter = lookupHelperUmfang.lookup(oParam);
                        if (oUntersuchungsparameter != null) {
                            OptBigDecimal gwO = (OptBigDecimal) oUntersuchungsparameter.getAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT);
                            if (gwO != null && !gwO.isEmpty()) {
                                ValueMarker marker = new ValueMarker(gwO.toDouble());
                                si.getMarkers().add(marker);
                                marker.setLabel((String) oUntersuchungsparameter.getAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT));
                                marker.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
                                marker.setLabelAnchor(RectangleAnchor.LEFT);
                                marker.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
                            }
                            OptBigDecimal gwU = (OptBigDecimal) oUntersuchungsparameter.getAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT);
                            if (gwU != null && !gwU.isEmpty()) {
                                ValueMarker marker = new ValueMarker(gwU.toDouble());
                                si.getMarkers().add(marker);
                                marker.setLabel((String) oUntersuchungsparameter.getAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT));
                                marker.setLabelFont(new Font("SansSerif", Font.ITALIC, 11));
                                marker.setLabelAnchor(RectangleAnchor.LEFT);
                                marker.setLabelTextAnchor(TextAnchor.CENTER_LEFT);
                            }
                        }
                    }
                    series.put(paramZID, si);
                    LOGGER.finer("Serie angelegt fuer Parameter: " + si.getBezeichnung());
                }

                // TimeSeries rejects a second value for a period it already holds, so equal
                // sampling times are shifted forward 1 ms per clash. For example, three results at
                // time t land at t, t+1 and t+2. At most 999 offsets (0 to 998) are tried, and the
                // logged value is the next offset to try.
                long ms = oDateTime.toDate().getTime();
                Number value = oValue.toBigDecimal();

                boolean success = false;
                long adjustms = 0;
                while (!success && adjustms < 999) {
                    RegularTimePeriod tp = new FixedMillisecond(ms + adjustms++);
                    try {
                        si.add(tp, value);
                        success = true;
                        LOGGER.finer("Datenpunkt für Serie " + si.getBezeichnung() + " hinzugefuegt.");
                    } catch (SeriesException ex) {
                        success = false;
                        LOGGER.finer("Datenpunkt für Serie " + si.getBezeichnung() + " nicht eindeutig, passe Millisekunden an (" + adjustms + ").");
                    }
                }
                // Reached only when all 999 offsets were already taken in this series.
                if (!success) {
                    throw new SeriesException("Datenpunkt in Serie verletzt " + si.getBezeichnung() + " Eindeutigkeitsregel");

                }
            }
        }

        LOGGER.finer("Serien werden zusammengefuegt...");
        List<SeriesInfo> res = new ArrayList<>();
        for (SeriesInfo si : series.values()) {
            LOGGER.finer("Serie: " + si.getBezeichnung());
            res.add(si);
            // Adds the final point count to the legend key, for example "A [mg/l]" with 12 points
            // becomes "A [mg/l] (12)". This runs after all points are added, so the count is
            // complete.
            si.getSeries().setKey(si.getSeries().getKey() + " (" + si.getSeries().getItemCount() + ")");
        }
        LOGGER.finer("Erzeugung Serien abgeschlossen.");

        return res;
    }
}
