/*
 * Builds table 3b of an EU drinking-water report. For each EU parameter it records whether any
 * sample taken by the RandomDaytime, Stagnation or SamplePointDisinfected method was analysed for
 * it, and writes one XML feature per parameter. prepare registers the XML names and builds parMap,
 * which links each parameter object found by short name to its EU parameter name, and creates one
 * bean per EU name with every flag "false". execute is then called once per sample with that
 * sample's results: it derives the three method flags from the sample type's ZID and raises them
 * on the beans of the matching parameters. writeEuBeans then emits the beans, folding lead, copper
 * and nickel into the Metalle entry, through the shared cursor field euSamplingMethodsBean that
 * writeEuBean serializes.
 */
package export.dwd.impl;

import datasource.DatasourceException;

import export.dwd.beans.EuSamplingMethodsBean;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.EuUserCancelException;
import export.dwd.report.IEuReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ixterix.OOAInterface;
import ixterix.OOAListeProbenart;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

/*
Tab. 3b - Entnahmemethoden - Qualitätsparameter

Je EU-Parameter wird ermittelt, ob Proben mit den Entnahmemethoden
RandomDaytime, Stagnation oder SamplePointDisinfected vorliegen.
Die Entnahmemethode ergibt sich aus der Probenart (ZID).
*/
public class EuSamplingMethodsOld extends EuObjects implements IEuReport {

    /**
     * Cursor bean that initEuSamplingBean, execute and writeEuBeans set and writeEuBean reads, so
     * its value only means something right after one of them assigns it.
     */
    private EuSamplingMethodsBean euSamplingMethodsBean;
    /**
     * Keyed by EU parameter name (e.g. "Blei"), with one bean per entry created in createParMap;
     * the beans are changed in place afterwards.
     */
    private Map<String, EuSamplingMethodsBean> euSamplingMethodsBeanMap;
    /**
     * Links each parameter object returned by the short-name queries to its EU parameter name;
     * execute ignores result parameters that are not in it.
     */
    private Map<OOAInterface, String> parMap;
    private OOAObjectSet osPar = OOAObjectSetFactory.create();
    private String msg = "";
    /**
     * Target for checkFinishCondition: 8 non-Metalle beans times 3 flags gives 24, which is
     * reached only when every one of those beans has all three flags set.
     */
    final int finish = 24;
    /**
     * Per-sample flags, overwritten at the start of each execute call from the current sample
     * type.
     */
    boolean hasRandomDaytime = false;
    boolean hasStagnation = false;
    boolean hasSamplePointDisinfected = false;
    boolean finished = false;

    // der Kurzbezeichnung des Parameters
    private static String KB_ECOLI = "Ecoli";
    private static String KB_ECOCCI = "Ecocci";
    private static String KB_CLPERFRINGENS = "Cl.perfringens";
    private static String KB_COLIFORMS = "Coliforms";
    private static String KB_CC22 = "CC22";
    private static String KB_PB = "PB";
    private static String KB_CU = "CU";
    private static String KB_NI = "NI";
    private static String KB_METALS = "Metalle";

    // dem EU-Parameter
    private static String ECOLI = "Ecoli";
    private static String ECOCCI = "Enterococci";
    private static String CLPERFRINGENS = "Clostridium perfringens";
    private static String COLIFORMS = "Coliforme Bakterien";
    private static String CC22 = "Koloniezahl bei 22 °C";
    private static String PB = "Blei";
    private static String CU = "Kupfer";
    private static String NI = "Nickel";
    private static String METALS = "Metalle";

    public EuSamplingMethodsOld(EuPreflight euPreflight) {
        this.euPreflight = euPreflight;
        initialize();
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Fresh collections, so a reused instance keeps no beans or parameter links from an
        // earlier run.
        osPar = OOAObjectSetFactory.create();
        euSamplingMethodsBeanMap = new HashMap<>();
        parMap = new HashMap<>();
    }

    @Override
    public void prepare() {
        // createParMap must run before execute; otherwise parMap is empty and every result is
        // skipped.
        aliasEuBean();
        createParMap();
    }

    @Override
    public void writeEuBeans() {
        header();

        EuSamplingMethodsBean euSamplingMethodsBeanMetalle = null;

        // Iteration follows HashMap order, so the output order of the parameters is not fixed; the
        // merged Metalle bean is written once, after the loop.
        for ( String key : euSamplingMethodsBeanMap.keySet() ) {
            euSamplingMethodsBean = euSamplingMethodsBeanMap.get(key);

            // Blei, Kupfer und Nickel werden im Eintrag Metalle zusammengefasst
            if ( key.equals(PB) || key.equals(CU) || key.equals(NI) ) {
                euSamplingMethodsBeanMetalle = euSamplingMethodsBeanMap.get(METALS);
                if ( euSamplingMethodsBean.getRandomDaytime().equals("true") )
                    euSamplingMethodsBeanMetalle.setRandomDaytime("true");
                if ( euSamplingMethodsBean.getSamplePointDisinfected().equals("true") )
                    euSamplingMethodsBeanMetalle.setSamplePointDisinfected("true");
                if ( euSamplingMethodsBean.getStagnation().equals("true") )
                    euSamplingMethodsBeanMetalle.setStagnation("true");
                continue;
            }

            // Skipped here so that Metalle is written only after all three metals have been folded
            // into it.
            if ( key.equals(METALS) )
                continue;

            writeEuBean();
        }
        euSamplingMethodsBean = euSamplingMethodsBeanMetalle;
        writeEuBean();

        EuQueryHelper.displayMemory(euConfigPar);

        footer();
    }
    // END writeEuBeans

    public void execute(OOAInterface oPro, OOAObjectSet osUeg, int count) throws EuUserCancelException {

        if ( oPro == null )
            // Keine Probe keine Ergebnisse
            return;

        // The check uses the state before this sample, so once all 24 flags are set, every later
        // sample returns at once without its results being read.
        checkFinishCondition();
        if ( isFinished() )
            return;

        OOAInterface oProbenart = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENART);
        if ( oProbenart == null )
            // Keine Probenart zu einer Probe kann nicht sein
            return;

        // The flags come only from the sample type's ZID and apply to every result of this sample.
        hasRandomDaytime = validateRandomDaytime(oProbenart);
        hasStagnation = validateStagnation(oProbenart);
        hasSamplePointDisinfected = validateSanplePointDisinfected(oProbenart);

        for ( Object ueg : osUeg ) {
            handleThread();

            OOAInterface oUeg = (OOAInterface) ueg;
            OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);

            String euPar = parMap.get(oPar);
            if ( euPar == null )
                continue;
            // Results that map directly to Metalle are ignored; Metalle only gets its flags
            // through the merge in writeEuBeans.
            if ( euPar.equals(METALS) )
                continue;

            euSamplingMethodsBean = euSamplingMethodsBeanMap.get(euPar);

            if ( euSamplingMethodsBean == null )
                continue;

            // Flags are only raised here and never cleared, so each bean ends up as the OR over
            // all samples that measured its parameter.
            if ( hasRandomDaytime )
                euSamplingMethodsBean.setRandomDaytime("true");
            if ( hasStagnation )
                euSamplingMethodsBean.setStagnation("true");
            if ( hasSamplePointDisinfected )
                euSamplingMethodsBean.setSamplePointDisinfected("true");

            // Stores the same object again under the same key; the bean was already updated in
            // place.
            euSamplingMethodsBeanMap.put(euPar, euSamplingMethodsBean);
        }
    }

    private void checkFinishCondition() {
        int summe = 0;
        // Counts the true flags over the non-Metalle beans; with 8 such beans the sum ranges from
        // 0 to 24.
        for ( EuSamplingMethodsBean euSamplingMethodsBean : euSamplingMethodsBeanMap.values() ) {
            if ( euSamplingMethodsBean.getParameter().equals(METALS) )
                continue;

            if ( euSamplingMethodsBean.getRandomDaytime().equals("true") ) {
                summe++;
            }
            if ( euSamplingMethodsBean.getStagnation().equals("true") ) {
                summe++;
            }
            if ( euSamplingMethodsBean.getSamplePointDisinfected().equals("true") ) {
                summe++;
            }

        }
        if ( summe == finish ) {
            System.out.println("finish Tab. 3b");
            setFinished(true);
            return;
        }
    }

    private void createParMap() {
        ArrayList<String> listEuPar = new ArrayList<>();

        // Kurzbezeichnung -> EU-Parameter
        Map<String, String> mapEuPar = new HashMap<>();

        // Each short name maps to an EU name; for Ecoli both strings are the same.
        mapEuPar.put(KB_ECOCCI, ECOCCI); // Enterococci
        mapEuPar.put(KB_ECOLI, ECOLI); // Ecoli
        mapEuPar.put(KB_CLPERFRINGENS, CLPERFRINGENS); // Clostridium perfringens
        mapEuPar.put(KB_COLIFORMS, COLIFORMS); // Coliforme Bakterien
        mapEuPar.put(KB_CC22, CC22); // Koloniezahl bei 22 °C
        mapEuPar.put(KB_PB, PB); // Blei
        mapEuPar.put(KB_CU, CU); // Kupfer
        mapEuPar.put(KB_NI, NI); // Nickel
        mapEuPar.put(KB_METALS, METALS); // Metalle

        listEuPar.add(ECOLI);
        listEuPar.add(ECOCCI);
        listEuPar.add(CLPERFRINGENS);
        listEuPar.add(COLIFORMS);
        listEuPar.add(CC22);
        listEuPar.add(PB);
        listEuPar.add(CU);
        listEuPar.add(NI);
        listEuPar.add(METALS);

        int count = 0;
        // Bean ids are numbered in HashMap key order, so which parameter gets SamplingMethod0 does
        // not follow the order of the puts above.
        for ( String euPar : mapEuPar.keySet() ) {
            initEuSamplingBean(count++, mapEuPar.get(euPar));

            // osPar is cleared for each short name so that only this query's parameters are
            // linked. On a datasource error the error is logged, and the bean still exists but
            // gets no parameter objects.
            osPar.clear();
            try {
                osPar.addAll(EuQueryHelper.queryParameterByEuParKurzbez(euPar));
            }
            catch ( DatasourceException e ) {
                logger.fireError(e);
            }
            System.out.println("SamplingMethod: " + euPar + "   " + osPar);

            for ( Object o : osPar ) {
                OOAInterface oPar = (OOAInterface) o;
                // If the same parameter object is returned for several short names, the later put
                // in iteration order wins.
                parMap.put(oPar, mapEuPar.get(euPar));
            }

        }
        // Rebuilt from all linked parameters, here only for the console listing.
        osPar.clear();
        for ( Object o : parMap.keySet() ) {
            OOAInterface oPar = (OOAInterface) o;
            osPar.add(oPar);
        }

        System.out.println("\nSamplingMethod: osPar" + osPar);
    } // create ParMap

    @Override
    public void aliasEuBean() {
        // Maps the bean fields to dwd and gml element names; id is written as the gml:id attribute
        // rather than as a child element.
        xstream.alias("dwd:SamplingMethods", EuSamplingMethodsBean.class);
        xstream.aliasField("gml:id", EuSamplingMethodsBean.class, "id");
        xstream.useAttributeFor(EuSamplingMethodsBean.class, "id");
        xstream.aliasField("dwd:ReportType", EuSamplingMethodsBean.class, "reportType");
        xstream.aliasField("dwd:CountryStateCode", EuSamplingMethodsBean.class, "countryStateCode");
        xstream.aliasField("dwd:Year", EuSamplingMethodsBean.class, "reportYear");
        xstream.aliasField("dwd:Parameter", EuSamplingMethodsBean.class, "parameter");
        xstream.aliasField("dwd:RandomDaytime", EuSamplingMethodsBean.class, "randomDaytime");
        xstream.aliasField("dwd:Stagnation", EuSamplingMethodsBean.class, "stagnation");
        xstream.aliasField("dwd:FullyFlushed", EuSamplingMethodsBean.class, "fullyFlushed");
        xstream.aliasField("dwd:SamplePointDisinfected", EuSamplingMethodsBean.class, "samplePointDisinfected");
    } // END aliasEuBean

    @Override
    public void writeEuBean() {
        // Serializes whatever the cursor field holds at this moment, wrapped in one
        // gml:featureMember element per call.
        String xml = xstream.toXML(euSamplingMethodsBean);
        xmlWriter.write("<gml:featureMember>");
        xmlWriter.write(xml);
        xmlWriter.write("</gml:featureMember>\n");
    } // END writeEuBean

    private boolean validateSanplePointDisinfected(OOAInterface oProbenart) {
        // A missing ZID becomes null rather than the text "null"; a null or empty ZID means no
        // match.
        String zid = Objects.toString(oProbenart.getAttributeValue(OOAListeProbenart.ZID), null);
        if ( zid == null || zid.isEmpty() )
            return false;
        else if ( zid.equals("089999999000000000239") || zid.equals("089999999000000000240")
                || zid.equals("089999999000000000287") || zid.equals("089999999000000000288") ) {
            return true;
        }

        return false;
    }

    /**
     * Stagnation is matched by a single ZID, while the other two methods accept a list of ZIDs.
     */
    private boolean validateStagnation(OOAInterface oProbenart) {
        String zid = Objects.toString(oProbenart.getAttributeValue(OOAListeProbenart.ZID), null);
        if ( zid == null || zid.isEmpty() )
            return false;
        else if ( zid.equals("089999999000000000043") ) {
            return true;
        }

        return false;
    }

    /**
     * Five ZIDs count as RandomDaytime, and each matching sample prints one console line.
     */
    private boolean validateRandomDaytime(OOAInterface oProbenart) {
        String zid = Objects.toString(oProbenart.getAttributeValue(OOAListeProbenart.ZID), null);
        if ( zid == null || zid.isEmpty() )
            return false;
        else if ( zid.equals("089999999000000000041") || zid.equals("089999999000000000042")
                || zid.equals("089999999000000000045") || zid.equals("089999999000000000241")
                || zid.equals("089999999000000000289") ) {
            System.out.println("SamplingMethod RandomDaytime...");
            return true;
        }
        return false;
    }

    /**
     * Creates a bean with report header data from euConfigPar, an id of "SamplingMethod" plus
     * count, and all four flags "false". FullyFlushed is set nowhere else in this class, so it
     * stays "false".
     */
    private void initEuSamplingBean(int count, String euPar) {
        euSamplingMethodsBean = new EuSamplingMethodsBean();
        euSamplingMethodsBean.setcountryStateCode(euConfigPar.getCountryStateCode());
        euSamplingMethodsBean.setReportYear(euConfigPar.getReportYear());
        euSamplingMethodsBean.setReportType(euConfigPar.getReportType());
        euSamplingMethodsBean.setId("SamplingMethod" + count);
        euSamplingMethodsBean.setParameter(euPar);
        euSamplingMethodsBean.setRandomDaytime("false");
        euSamplingMethodsBean.setStagnation("false");
        euSamplingMethodsBean.setFullyFlushed("false");
        euSamplingMethodsBean.setSamplePointDisinfected("false");
        euSamplingMethodsBeanMap.put(euPar, euSamplingMethodsBean);
    }

    @Override
    public void header() {
        // The log description is set first because msg is built from it and then passed to the
        // inherited header(String).
        euConfigPar.setLogDescription("Tab. 3b SamplingMethods");
        msg = "\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.";
        xmlWriter.write("<!-- SamplingMethods -->\n");
        header(msg);
    }
    // END header

}
