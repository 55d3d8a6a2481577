/*
 * Builds a chart that compares one parameter across sampling points, with one series per sampling
 * point. Each result that has a sampling point, parameter, sampling date and value becomes one
 * data point. The title is the parameter name. When the lookup helper supplies the parameter's
 * upper and lower limits, they become markers on every series. process builds the series with
 * createSeries, passes them to ChartHelper.createMultiAxisChart and registers the chart under the
 * name "Chart".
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
import ixterix.OOAObject;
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

public class ChartProbenahmestellenVergleichScriptlet extends ChartScriptlet {

    private static Logger LOGGER = Logger.getLogger(ChartProbenahmestellenVergleichScriptlet.class.getSimpleName());
    /**
     * Chart title; null when no result has a parameter with a name.
     */
    private String paramBez = null;
    private OOAObjectSet osBase = null;
    /**
     * May be null, in which case no limit markers are created.
     */
    private LookupHelperUntersuchungsumfang lookupHelperUmfang;

    public ChartProbenahmestellenVergleichScriptlet(OOAObjectSet osUerg,
            LookupHelperUntersuchungsumfang lookupHelperUmfang) {
        this.osBase = osUerg;
        this.lookupHelperUmfang = lookupHelperUmfang;
    }

    @Override
    public void process() throws ReportException {
        // The title comes from the first result whose parameter has a name.
        if (osBase.size() > 0) {
            for (Object o : osBase) {
                OOAInterface oUerg = (OOAInterface) o;
                OOAInterface oParam = (OOAInterface) oUerg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
                this.paramBez = oParam != null ? (String) oParam.getAttributeValue(OOAParameter.BEZEICHNUNG) : null;
                if (this.paramBez != null) {
                    break;
                }
            }
        }

        setChart("Chart", ChartHelper.createMultiAxisChart(this.paramBez, createSeries(this.osBase, this.lookupHelperUmfang)));
    }

    /**
     * Groups results by sampling point ZID, one SeriesInfo each. Since only one parameter is
     * allowed, all series normally get the same unit and share one range axis in ChartHelper. Each
     * series also gets its own copy of the same limit markers, drawn in that series' colour. The
     * returned list follows HashMap order, not input order.
     */
    private List<SeriesInfo> createSeries(OOAObjectSet osUerg, LookupHelperUntersuchungsumfang lookupHelperUmfang) {
        LOGGER.finer("Erzeuge Serien...");

        Map<String, SeriesInfo> series = new HashMap<>();

        String permittedZID = null;
        for (Object o : osUerg) {
            OOAInterface oUerg = (OOAInterface) o;
            OOAInterface oParam = (OOAInterface) oUerg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
            // The first result with a parameter ZID fixes the allowed parameter. A different
            // parameter ZID later throws RuntimeException, while results without a parameter are
            // not checked.
            if (permittedZID == null) {
                permittedZID = oParam != null ? (String) oParam.getAttributeValue(OOAObject.ZID) : null;
                LOGGER.finer("Erster Parameter gefunden fuer Dataset: " + permittedZID);
            } else {
                if (oParam != null && !permittedZID.equals(oParam.getAttributeValue(OOAObject.ZID))) {
                    throw new RuntimeException("Nur ein Parameter je Diagramm erlaubt.");
                }
            }
            OOAInterface oEinheit = oParam != null ? (OOAInterface) oParam.getAttributeValue(OOAParameter.EINHEIT) : null;
            // The unit is "" when the parameter has no unit object. It is read for every result
            // but stored only when a sampling point's series is first created.
            String einheitBez = oEinheit != null ? (String) oEinheit.getAttributeValue(OOAEinheit.KURZBEZEICHNUNG) : "";

            OOAInterface oPNS = (OOAInterface) oUerg.getAttributeValue(OOAUntersuchungsergebnis.PROBENAHMESTELLE);
            OptDateTime oDateTime = (OptDateTime) oUerg.getAttributeValue(OOAUntersuchungsergebnis.ENTNAHMEDATUM);
            OptBigDecimal oValue = (OptBigDecimal) oUerg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
            String pnsZID = oPNS != null ? (String) oPNS.getAttributeValue(OOAObject.ZID) : null;

            // A result missing any of these adds no point, though it may already have fixed
            // permittedZID above.
            if (oPNS != null
                    && oParam != null
                    && oDateTime != null
                    && oValue != null
                    && pnsZID != null) {
                SeriesInfo si = series.get(pnsZID);
                if (si == null) {
                    String pnsBezeichnung = (String) oPNS.getAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1);
                    String pnsKurzbezeichnung = (String) oPNS.getAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG);

                    si = new SeriesInfo();
                    si.setBezeichnung(pnsBezeichnung + " (" + pnsKurzbezeichnung + ")");
                    si.setEinheit(einheitBez);
                    // The series label carries no unit; the unit appears only as the axis label,
                    // which ChartHelper takes from the unit string.
                    si.setSeries(new TimeSeries(pnsBezeichnung + " (" + pnsKurzbezeichnung + ")"));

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
                    series.put(pnsZID, si);
                    LOGGER.finer("Serie angelegt fuer Probenahmestelle: " + si.getBezeichnung());
                }

                // Equal sampling times within one sampling point's series are moved forward 1 ms
                // per clash, for example t, t+1, t+2. At most 999 offsets are tried before a
                // SeriesException is thrown. Equal times at different sampling points never clash
                // because they sit in separate series.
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
                if (!success) {
                    throw new SeriesException("Datenpunkt in Serie verletzt " + si.getBezeichnung() + " Eindeutigkeitsregel");
                }
            }
        }

        LOGGER.finer("Serien werden zusammengefuegt...");
        List<SeriesInfo> res = new ArrayList<>();
        for (SeriesInfo si : series.values()) {
            LOGGER.finer("Serie: " + si.getBezeichnung());
            // Adds the point count to the legend key once all points are in, for example "X (K)"
            // with 7 points becomes "X (K) (7)".
            si.getSeries().setKey(si.getSeries().getKey() + " (" + si.getSeries().getItemCount() + ")");
            res.add(si);
        }
        LOGGER.finer("Erzeugung Serien abgeschlossen.");

        return res;
    }
}
