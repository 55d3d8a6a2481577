/*
 * Builds the EU report table for Clostridium perfringens non-compliances and writes it as XML. For
 * each supply area supplied by the preflight set, it queries the matching non-compliance records
 * and fills one bean per record. Each bean starts with defaults, then takes values from the
 * record's attributes, and cause and remedy flags are turned into short codes through list
 * lookups. Before each bean is serialized with XStream, the alias mapping on the inherited XStream
 * instance is set again. The output is wrapped in a gml:featureMember element and passed to the
 * inherited XML writer.
 */
package export.dwd.impl;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.dwd.beans.EuAnalysisCperf1Bean;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.IEuReport;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAListeEuMassnahmeCperf;
import ixterix.OOAListeEuUrsacheCperf1;
import ixterix.OOAListeEuUrsacheCperf2;
import ixterix.OOANichteinhaltungCperf1;
import ixterix.OOAObjectSet;

/**
 * 
 * Klasse zur Generierung des XML-Exports für die EU-Berichtsmeldung.
 * 
 * <br><br>
 * Tabelle 5d Untersuchung auf Clostridium perfringens
 * 
 */
public class EuAnalysisCperf1 extends EuObjects implements IEuReport {
	
	/**
	 * Holds the bean for the record being processed; queryAnalysisCperf1 replaces it for each
	 * record, and writeEuBean serializes whatever it holds at call time.
	 */
	private EuAnalysisCperf1Bean euAnalysisCperfBean = null;
	
	/**
	 * The preflight must be stored before initialize() runs, because createEuTable reads the
	 * supply areas from it.
	 */
	public EuAnalysisCperf1(EuPreflight euPreflight) {
		this.euPreflight = euPreflight;	
		initialize();
	}
	
	@Override
	public void execute() {
		createEuTable();	
	}

	@Override
	public void createEuTable() {		
		// Uses the supply areas already gathered by the preflight rather than querying them again
		// here.
		OOAObjectSet osVsg = euPreflight.getOsVsg();
		queryAnalysisCperf1(osVsg);
	}
	
	/**
	 * Turns a measurement into its export string: null becomes "0", and otherwise toString() is
	 * used. A string longer than five characters is logged as an error and still returned, so
	 * "12.5" (4 chars) passes silently while "123.45" (6 chars) is logged and exported unchanged.
	 */
	private String formatValue(Object object) {
		
		if (object == null) {
			return "0";
		}
		
		String value = object.toString();
		 
		//Messwerte sind auf 5 Zeichen begrenzt
	  	if (value.length() > 5) {
	  		 logger.fireError("Fehler: Die Länge des Messwertes einer Nichteinhaltung ist zu lang. " +
	  		 		"Nur Format 5.0 ist zulässig.");
	    }
		
		return value;
	}
	
	/**
	 * Maps the bean class and its fields to the dwd/gml element names on the inherited XStream
	 * instance; it is called before every write in the record loop.
	 */
	@Override
	public void aliasEuBean() {
		
		xstream.alias("dwd:AnalysisCperfringens", EuAnalysisCperf1Bean.class);	    
		xstream.aliasField("gml:id", EuAnalysisCperf1Bean.class, "id");
	    // Writes the id as the gml:id attribute of the element instead of as a child element.
	    xstream.useAttributeFor(EuAnalysisCperf1Bean.class, "id");
	    xstream.aliasField("dwd:ReportType", EuAnalysisCperf1Bean.class, "reportType");
	    xstream.aliasField("dwd:CountryStateCode", EuAnalysisCperf1Bean.class, "countryStateCode");
	    xstream.aliasField("dwd:Year", EuAnalysisCperf1Bean.class, "reportYear");
	    xstream.aliasField("dwd:WSZ_ID", EuAnalysisCperf1Bean.class, "wszId");
	    xstream.alias("dwd:WSZ_Identification", WszIdentification.class);	
	    xstream.aliasField("dwd:CountryStateCode", WszIdentification.class, "countryStateCode");
	    xstream.aliasField("dwd:Value", WszIdentification.class, "value");
	    xstream.aliasField("dwd:NonComplianceNoticed", EuAnalysisCperf1Bean.class, "nonComplianceNoticed");
	    xstream.aliasField("dwd:DaysUntilRemedy", EuAnalysisCperf1Bean.class, "daysUntilRemedy");
	    xstream.aliasField("dwd:Measurement1", EuAnalysisCperf1Bean.class, "measurement1");
	    xstream.aliasField("dwd:Measurement2", EuAnalysisCperf1Bean.class, "measurement2");
	    xstream.aliasField("dwd:Measurement3", EuAnalysisCperf1Bean.class, "measurement3");
	    xstream.aliasField("dwd:AdditionalNonCompliance", EuAnalysisCperf1Bean.class, "additionalNonCompliance");
	    // Several cause fields share the element name dwd:Cause, and the remedy fields below share
	    // dwd:Remedy, so the XML tells them apart only by the order of the fields in the bean.
	    xstream.aliasField("dwd:Cause", EuAnalysisCperf1Bean.class, "causeUR1");
	    xstream.aliasField("dwd:Cause", EuAnalysisCperf1Bean.class, "causeUR2");
	    xstream.aliasField("dwd:Cause", EuAnalysisCperf1Bean.class, "causeUR3");
	    xstream.aliasField("dwd:Cause", EuAnalysisCperf1Bean.class, "causeUR4");
	    xstream.aliasField("dwd:Cause", EuAnalysisCperf1Bean.class, "causeUA1");
	    xstream.aliasField("dwd:Cause", EuAnalysisCperf1Bean.class, "causeUA2");
	    xstream.aliasField("dwd:Cause", EuAnalysisCperf1Bean.class, "causeUN");
	    xstream.aliasField("dwd:Cause", EuAnalysisCperf1Bean.class, "causeUS");
	    xstream.aliasField("dwd:Remedy", EuAnalysisCperf1Bean.class, "remedyMR");
	    xstream.aliasField("dwd:Remedy", EuAnalysisCperf1Bean.class, "remedyMA");
	    xstream.aliasField("dwd:Remedy", EuAnalysisCperf1Bean.class, "remedyMN");
	    xstream.aliasField("dwd:Remedy", EuAnalysisCperf1Bean.class, "remedyMUE");
	    xstream.aliasField("dwd:Remedy", EuAnalysisCperf1Bean.class, "remedyMD");
	    xstream.aliasField("dwd:Remedy", EuAnalysisCperf1Bean.class, "remedyMS");
		xstream.aliasField("dwd:Freetext", EuAnalysisCperf1Bean.class, "freetext");
		
	}

	@Override
	public void writeEuBean() {
		
		// Serializes the current bean with the aliases set in aliasEuBean and writes it inside one
		// featureMember element followed by a newline.
		String xml = xstream.toXML(euAnalysisCperfBean);		
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);
		xmlWriter.write("</gml:featureMember>\n");			
		
	}
	
	/**
	 * Walks the supply areas and, for each one, the non-compliance records EuQueryHelper returns
	 * with the configuration parameters; each record yields exactly one bean that is written at
	 * once.
	 */
	private void queryAnalysisCperf1(OOAObjectSet osVsg) {
		
		Iterator<OOAInterface> itVsg = osVsg.iterator();
		while (itVsg.hasNext()) {
			OOAInterface oVsg = itVsg.next();
			
			OOAObjectSet osParAnalysis = EuQueryHelper.queryAnalysisCperf1(oVsg, euConfigPar);
			
			Iterator<OOAInterface> itParAnalysis = osParAnalysis.iterator();
		    while (itParAnalysis.hasNext()) {
		    	OOAInterface oAnlCperf = itParAnalysis.next();
		    	
		    	// A new bean per record keeps values of an earlier record from leaking into the
		    	// next one.
		    	euAnalysisCperfBean = new EuAnalysisCperf1Bean(euConfigPar.getCountryStateCode(), EuQueryHelper.getVsgId(oVsg));
		    	// The element id is "ZID_" followed by the record's ZID.
		    	euAnalysisCperfBean.setId("ZID_" + oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.ZID).toString());			
		    	    	
			    euAnalysisCperfBean.setReportType(euConfigPar.getReportType());
			    euAnalysisCperfBean.setcountryStateCode(euConfigPar.getCountryStateCode());
			    euAnalysisCperfBean.setReportYear(euConfigPar.getReportYear());
			    euAnalysisCperfBean.setNonComplianceNoticed(oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.DATUM).toString());
			    // Defaults first: numeric fields start at "0" and text fields at "", so fields
			    // whose attribute is null still get a value in the XML.
			    euAnalysisCperfBean.setDaysUntilRemedy("0");
			    euAnalysisCperfBean.setMeasurement1("0");
			    euAnalysisCperfBean.setMeasurement2("0");
			    euAnalysisCperfBean.setMeasurement3("0");
			    euAnalysisCperfBean.setAdditionalNonCompliance("");
			    euAnalysisCperfBean.setCauseUR1("");
			    euAnalysisCperfBean.setCauseUR2("");
			    euAnalysisCperfBean.setCauseUR3("");
			    euAnalysisCperfBean.setCauseUR4("");
			    euAnalysisCperfBean.setCauseUA1("");
			    euAnalysisCperfBean.setCauseUA2("");
			    euAnalysisCperfBean.setCauseUN("");
			    euAnalysisCperfBean.setCauseUS("");
			    euAnalysisCperfBean.setRemedyMR("");
			    euAnalysisCperfBean.setRemedyMA("");
			    euAnalysisCperfBean.setRemedyMN("");
			    euAnalysisCperfBean.setRemedyMUE("");
			    euAnalysisCperfBean.setRemedyMD("");
			    euAnalysisCperfBean.setRemedyMS("");
			    euAnalysisCperfBean.setFreetext("");
    			
		    	// Each non-null attribute below overrides the default it matches.
		    	Object oGet = null;
		    	
		    	//DaysUntilRemedy
			    oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.ZEITSPANNE);		    	
		    	if (oGet != null) {		    				    	    		
		    		euAnalysisCperfBean.setDaysUntilRemedy(oGet.toString());		 
		    	}	    	
		    			    	
		    	//Measurement
			    oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.NICHTEINHALTUNG1);		    	   
		    	// Measurements go through formatValue, which applies the five-character limit
		    	// check.
		    	if (oGet != null) {  		
		    		euAnalysisCperfBean.setMeasurement1(formatValue(oGet));
		    	}
		    	
		    	oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.NICHTEINHALTUNG2);		    	   
		    	if (oGet != null) {  		
		    		euAnalysisCperfBean.setMeasurement2(formatValue(oGet));
		    	}
		    	
		    	oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.NICHTEINHALTUNG3);		    	   
		    	if (oGet != null) {  		
		    		euAnalysisCperfBean.setMeasurement3(formatValue(oGet));
		    	}
		    	
		    	// Only the value "j" yields "true"; any other value, and a null attribute, yield
		    	// "false".
		    	oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.GRENZWERTUEBERSCHREITUNG);		    	   
		    	if (oGet != null) {    	
		    		if (oGet.toString().equals("j")) {
		    			euAnalysisCperfBean.setAdditionalNonCompliance("true");
		    		} 
		    		else {
		    			euAnalysisCperfBean.setAdditionalNonCompliance("false");
		    		}
		    	}
		    	else {
	    			euAnalysisCperfBean.setAdditionalNonCompliance("false");
		    	} 
		    	
		    	// Each cause flag is resolved to the short name of a fixed list entry; UR1 to UR4
		    	// read from the first cause list and UA1, UA2, UN and US from the second. A flag
		    	// that is not set gives "".
		    	euAnalysisCperfBean.setCauseUR1(queryCause("089999999000000000143", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.UR1), oAnlCperf, OOAListeEuUrsacheCperf1.class));
		    	euAnalysisCperfBean.setCauseUR2(queryCause("089999999000000000144", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.UR2), oAnlCperf, OOAListeEuUrsacheCperf1.class));
		    	euAnalysisCperfBean.setCauseUR3(queryCause("089999999000000000145", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.UR3), oAnlCperf, OOAListeEuUrsacheCperf1.class));
		    	euAnalysisCperfBean.setCauseUR4(queryCause("089999999000000000146", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.UR4), oAnlCperf, OOAListeEuUrsacheCperf1.class));		    	
		    	euAnalysisCperfBean.setCauseUA1(queryCause("089999999000000000147", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.UA1), oAnlCperf, OOAListeEuUrsacheCperf2.class));
		    	euAnalysisCperfBean.setCauseUA2(queryCause("089999999000000000148", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.UA2), oAnlCperf, OOAListeEuUrsacheCperf2.class));
		    	euAnalysisCperfBean.setCauseUN(queryCause("089999999000000000149", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.UN), oAnlCperf, OOAListeEuUrsacheCperf2.class));
		    	euAnalysisCperfBean.setCauseUS(queryCause("089999999000000000150", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.US), oAnlCperf, OOAListeEuUrsacheCperf2.class));
		    	// Remedy flags are resolved the same way against the remedy list, each with its
		    	// own fixed ZID.
		    	euAnalysisCperfBean.setRemedyMR(queryRemedy("089999999000000000151", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.MR)));
		    	euAnalysisCperfBean.setRemedyMA(queryRemedy("089999999000000000152", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.MA)));
		    	euAnalysisCperfBean.setRemedyMN(queryRemedy("089999999000000000153", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.MN)));
		    	euAnalysisCperfBean.setRemedyMUE(queryRemedy("089999999000000000154", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.MUE)));
		    	euAnalysisCperfBean.setRemedyMD(queryRemedy("089999999000000000155", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.MD)));
		    	euAnalysisCperfBean.setRemedyMS(queryRemedy("089999999000000000156", oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.MS)));
		    			    	
			    oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf1.CPERFNOTIZ);	    	
			    if (oGet != null) {
			    	// Notes of up to 2000 characters are exported; a longer note is logged as an
			    	// error and the freetext keeps its "" default.
			    	if (oGet.toString().length() <= 2000) {
			    		euAnalysisCperfBean.setFreetext(oGet.toString());
			    	}
			    	else {
			    		logger.fireError("Der Freitext darf mainal 2.000 Zeichen umfassen.");
			    	}
			    }	
		    	
		    	// An attribute whose toString() is empty would leave a numeric field blank, so
		    	// empty values are reset to "0" here.
		    	if (euAnalysisCperfBean.getDaysUntilRemedy().isEmpty()) {
		    		euAnalysisCperfBean.setDaysUntilRemedy("0");
		    	}
		    	if (euAnalysisCperfBean.getMeasurement1().isEmpty()) {		    		
		    		euAnalysisCperfBean.setMeasurement1("0");
		    	}
		    	if (euAnalysisCperfBean.getMeasurement2().isEmpty()) {
		    		euAnalysisCperfBean.setMeasurement2("0");
		    	}
		    	if (euAnalysisCperfBean.getMeasurement3().isEmpty()) {
		    		euAnalysisCperfBean.setMeasurement3("0");
		    	}
		    	// When none of the causes UR1 through UN produced a code, the cause US is marked
		    	// with the literal "US".
		    	if (euAnalysisCperfBean.getCauseUR1().isEmpty() && 
		    		euAnalysisCperfBean.getCauseUR2().isEmpty() &&
		    		euAnalysisCperfBean.getCauseUR3().isEmpty() &&
		    		euAnalysisCperfBean.getCauseUR4().isEmpty() &&
		    		euAnalysisCperfBean.getCauseUA1().isEmpty() &&
		    		euAnalysisCperfBean.getCauseUA2().isEmpty() &&
		    		euAnalysisCperfBean.getCauseUN().isEmpty()) {
		    		
		    		euAnalysisCperfBean.setCauseUS("US");
		    	}
		    	// When none of the checked remedies produced a code, the remedy MS is marked with
		    	// the literal "MS".
		    	if (euAnalysisCperfBean.getRemedyMR().isEmpty() &&
		    		euAnalysisCperfBean.getRemedyMA().isEmpty() &&
		    		euAnalysisCperfBean.getRemedyMA().isEmpty() &&
		    		euAnalysisCperfBean.getRemedyMN().isEmpty() &&
		    		euAnalysisCperfBean.getRemedyMUE().isEmpty() &&
		    		euAnalysisCperfBean.getRemedyMD().isEmpty()) {
		    		
		    		euAnalysisCperfBean.setRemedyMS("MS");
		    	}
		    	 
		        //Bean wird in xml konvertiert und ausgegeben
		        aliasEuBean();
		        // Each record is written as soon as its bean is complete, so the output follows
		        // the order of supply areas and then records.
		        writeEuBean();			    
		    }    	
		} 
			
	}
 
	/**
	 * Returns the short name of list entry zidCause when the flag oGet equals OptBoolean.TRUE, and
	 * "" in all other cases, including a failed or empty lookup. ooaClass picks both the list to
	 * search and the attribute constant to read.
	 */
	private String queryCause(String zidCause, Object oGet, OOAInterface o, Class<?> ooaClass) {		
		
		String cause = "";
		
		if (oGet.equals(OptBoolean.TRUE)) {
			
			OOAInterface oListe = null;
			
			try {		    	    		
    			// A DatasourceException is only logged, so oListe stays null and the cause stays
    			// "".
    			oListe = Datasource.findObjectByZID(ooaClass, zidCause);
    		} 
			catch (DatasourceException e) {
				logger.fireError("Fehler: Listeneintrag von ZID " +  zidCause + " nicht gefunden.");
			}
		   
		    if (oListe != null) {
		    	
		    	// The two branches exclude each other, so at most one sets the cause; any other
		    	// class leaves it "".
		    	if  (ooaClass.equals(OOAListeEuUrsacheCperf1.class)) {
		    		cause = oListe.getAttributeValue(OOAListeEuUrsacheCperf1.KURZBEZEICHNUNG).toString();		    		
		    	}
		    	
		    	if  (ooaClass.equals(OOAListeEuUrsacheCperf2.class)) {
		    		cause = oListe.getAttributeValue(OOAListeEuUrsacheCperf2.KURZBEZEICHNUNG).toString();		    		
		    	}
		    } 
						
		}
		
		return cause;
	}
	
	/**
	 * Returns the short name of remedy list entry zidRemedy when the flag oGet equals
	 * OptBoolean.TRUE; otherwise, or when the lookup fails, it returns "".
	 */
	private String queryRemedy(String zidRemedy, Object oGet) {		
		
		String remedy = "";
		
		if (oGet.equals(OptBoolean.TRUE)) {
			
			OOAInterface oListe = null;
			
			try {		    	    		
    			oListe = Datasource.findObjectByZID(OOAListeEuMassnahmeCperf.class, zidRemedy);
    		} 
			catch (DatasourceException e) {
				logger.fireError("Fehler: Listeneintrag von ZID " +  zidRemedy + " nicht gefunden.");
			}
		    		 
		    if (oListe != null) {
		    	remedy = oListe.getAttributeValue(OOAListeEuMassnahmeCperf.KURZBEZEICHNUNG).toString();
		    }
		}
		
		return remedy;
	}
	
	/**
	 * Queries all supply areas directly with logging switched off and logs an error when none are
	 * found; the set is returned even when empty.
	 */
	@Deprecated
	private OOAObjectSet queryVsg() {
		 
		//Alle Versorgungsgebiete ermitteln
		euConfigPar.setLog(false);
		OOAObjectSet osVsg = EuQueryHelper.queryVsg(euConfigPar);
		
		if (osVsg.size() == 0) {
			logger.fireError("Fehler: Es konnten keine Versorgungsgebiete ermittelt werden.");
		}
		 
		return osVsg;
	}
	 	
	@Override
	public void header() {
		// Sets the log description first, because the start message built on the next line reads
		// it back.
		this.euConfigPar.setLogDescription("Tab. 5d: (AnalysisCperfringens, NichteinhaltungCPerf1)");		
		String msg = "\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.";
		// Writes an XML comment that marks the start of this table's section before the inherited
		// header output.
		xmlWriter.write("<!-- AnalysisCperfringens -->\n");
		
		header(msg);
	}	
	
}
