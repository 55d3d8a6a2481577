/*
 * Builds one derogation D1 record from the OOAInterface given to the constructor and writes it to
 * the inherited xmlWriter as a GML feature member. execute() drives the work: it writes the
 * header, then looks up the Versorgungsgebiet, its consumption data for the report year and the
 * matching EU parameter, and returns early if either lookup fails. It then copies values into a
 * new EuDerogationD1Bean and calls aliasEuBean() and writeEuBean() before footer(). The bean field
 * is the state shared by execute() and writeEuBean(), so writeEuBean() only has a bean to
 * serialize after execute() has created one.
 */
package export.dwd.impl;

import export.dwd.beans.EuDerogationD1Bean;
import export.dwd.helper.EuQueryHelper;

import ixterix.OOAEuParameter;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAVersorgungsgebiet;
import ixterix.OOAVsgVerbrauch;
import ixterix.OOAZulassung;

import util.dbo.DboGesundsheitsamt;

/**
 * Each instance serves exactly one source object, which is fixed at construction, and emits at
 * most one record per execute() call.
 */
public class EuDerogationD1 extends EuObjects {
	
	/**
	 * Stays null until execute() gets past both lookups; writeEuBean() serializes whatever this
	 * holds.
	 */
	private EuDerogationD1Bean euDerogationD1Bean = null;
	
	/**
	 * Source object for every attribute read in execute(); most reads call toString() directly, so
	 * the referenced attributes must be non-null or execute() throws NullPointerException.
	 */
	OOAInterface oZulassung = null;
	
	/**
	 * The source object is stored before the inherited initialize() call runs.
	 */
	public EuDerogationD1(OOAInterface o) {
		oZulassung = o;
		initialize();
	}
		
	/** Ausgabe auf xmlWriter
	 *  
	 */
	@Override
	public void execute() {
		
		// The header is written before any lookup, so on either early return below the header
		// comment is already in the output while footer() is never reached.
		header();

		// (1) Ermittlung des Versorgungsgebietes
		OOAInterface oVsg = (OOAInterface) oZulassung.getAttributeValue(OOAZulassung.VERSORGUNGSGEBIET);				
				
		// (2) Ermittlung des Wasservolumens					
		OOAInterface oVsgVerbrauch = EuQueryHelper.lookupVsgVerbrauch(oVsg, euConfigPar.getReportYear(), euConfigPar); 							
		// Without consumption data for the report year the record cannot be filled, so the error
		// is logged and nothing further is written for this object.
		if (oVsgVerbrauch == null) {
			logger.fireError("Für das Versorgungsgebiet " + oVsg.toString() + " konnte im Jahr " + euConfigPar.getReportYear() + " kein Wasservolumen ermittelt werden.");
			return;			
		}
		
		// (3) EU-Parameter ermitteln					
		OOAInterface oPar = (OOAInterface) oZulassung.getAttributeValue(OOAZulassung.PARAMETER);
		OOAInterface oEuPar = EuQueryHelper.lookupEuParameter(oPar, euConfigPar);
		// A parameter with no EU mapping is logged only as a warning, but it still aborts the
		// record.
		if (oEuPar == null) {
			logger.fireWarning("Warnung: Dem Parameter " + oPar + " ist kein EU-Parameter zugeordnet.");	
			return;
		}
		
		// Ausgabe Formblatt 'DerogationD1'
		euDerogationD1Bean = new EuDerogationD1Bean(euConfigPar.getCountryStateCode(), EuQueryHelper.getVsgId(oVsg));
		// The gml:id attribute is the ZID with a prefix, for example ZID 4711 gives "ZID_4711".
		euDerogationD1Bean.setId("ZID_" + oZulassung.getAttributeValue(OOAZulassung.ZID).toString());
		euDerogationD1Bean.setReportType(euConfigPar.getReportType());
		euDerogationD1Bean.setcountryStateCode(euConfigPar.getCountryStateCode());
		euDerogationD1Bean.setFirstDerogationReference(oZulassung.getAttributeValue(OOAZulassung.AKTENZEICHEN).toString()); 
				
		// (4.1) VsgTeil mit Nuts ermitteln      			             					             	         
		OOAObjectSet osVsgTeile = OOAObjectSetFactory.create();
		osVsgTeile = EuQueryHelper.queryVsgTeile(oVsg, euConfigPar);
		// addNutsCodes fills the bean's Nuts set from the queried parts; this check reads that set
		// afterwards.
		EuQueryHelper.addNutsCodes(osVsgTeile, euDerogationD1Bean, euConfigPar);
		// An empty Nuts set is logged as an error, yet unlike the earlier checks the record is
		// still built and written.
		if (euDerogationD1Bean.getNutsSet().size() == 0) {
			logger.fireError("Fehler: Für das Versorgungsgebiet: '" + oVsg.getAttributeValue(OOAVersorgungsgebiet.ZID) + " (" + oVsg.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG) + ")' können keine LAU2-Codes ermittelt werden (keine VSG-Teile vorhanden).");			
		} 			
					
		euDerogationD1Bean.setWsz_Name(oVsg.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG).toString());
		euDerogationD1Bean.setTotalVolume(oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN).toString());
		euDerogationD1Bean.setResidentPopulation(oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.BEVOELKERUNG).toString());
		euDerogationD1Bean.setPopulationConcerned(oZulassung.getAttributeValue(OOAZulassung.ANZBETROFFENEBEVOELKERUNG).toString());
		// The comparison is exact and case-sensitive, so only "j" yields "true", while "J", "n" or
		// any other text yields "false".
		if (oZulassung.getAttributeValue(OOAZulassung.BETROFFENEBETRIEBE).toString().equals(new String("j"))) euDerogationD1Bean.setFoodProductionEffects("true");
		else euDerogationD1Bean.setFoodProductionEffects("false");
		
		// (6) Reporting-Parameter
		euDerogationD1Bean.setParameter(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
		// For pesticides the parameter element gets the short name instead, the full name goes to
		// PesticideSingle, and the CAS number is taken from the local parameter oPar rather than
		// the EU parameter.
		if (EuQueryHelper.isPestizid(oEuPar)) {
			euDerogationD1Bean.setParameter(oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString());
			euDerogationD1Bean.setPesticideSingle(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
			euDerogationD1Bean.setPesticideCas(oPar.getAttributeValue(OOAParameter.CASNUMMER).toString());						
		}
		euDerogationD1Bean.setParameterUnit(oEuPar.getAttributeValue(OOAEuParameter.EINHEIT).toString());
		// A decimal comma becomes a point, for example "0,05" becomes "0.05", while the value is
		// otherwise kept as text.
		euDerogationD1Bean.setFixedValue(oZulassung.getAttributeValue(OOAZulassung.FESTGELEGTERHOECHSTWERT).toString().replace(',', '.'));
		euDerogationD1Bean.setAnalyses(oZulassung.getAttributeValue(OOAZulassung.ANZUNTERSUCHUNGEN).toString());
		
		// Each statistic takes the same three steps: the raw attribute, then conversion using both
		// the local and the EU parameter, then processValue, and the order matters because
		// processValue works on the converted value.
		Object minimal = oZulassung.getAttributeValue(OOAZulassung.MINIMUM);		            
		minimal = EuQueryHelper.convertStatisticValue(oPar, oEuPar, minimal, euConfigPar);
		minimal = EuQueryHelper.processValue(minimal);
		euDerogationD1Bean.setMinimum(minimal.toString());
		
		Object median = oZulassung.getAttributeValue(OOAZulassung.MEDIAN);		            
		median = EuQueryHelper.convertStatisticValue(oPar, oEuPar, median, euConfigPar);
		median = EuQueryHelper.processValue(median);
		euDerogationD1Bean.setMedian(median.toString());
		
		Object maximum = oZulassung.getAttributeValue(OOAZulassung.MAXIMUM);
		maximum = EuQueryHelper.convertStatisticValue(oPar, oEuPar, maximum, euConfigPar);		
		maximum = EuQueryHelper.processValue(maximum);
		euDerogationD1Bean.setMaximum(maximum.toString());
		
		euDerogationD1Bean.setGrounds(oZulassung.getAttributeValue(OOAZulassung.GRUNDZULASSUNG).toString());					
		// Each of the five measures and five timetables is resolved through
		// getListeKurzbezeichnung from its own attribute of the source object.
		euDerogationD1Bean.setDescription1(getListeKurzbezeichnung(oZulassung, OOAZulassung.MASSNAHME1));
		euDerogationD1Bean.setDescription2(getListeKurzbezeichnung(oZulassung, OOAZulassung.MASSNAHME2));
		euDerogationD1Bean.setDescription3(getListeKurzbezeichnung(oZulassung, OOAZulassung.MASSNAHME3));
		euDerogationD1Bean.setDescription4(getListeKurzbezeichnung(oZulassung, OOAZulassung.MASSNAHME4));
		euDerogationD1Bean.setDescription5(getListeKurzbezeichnung(oZulassung, OOAZulassung.MASSNAHME5));	
		euDerogationD1Bean.setTimetable1(getListeKurzbezeichnung(oZulassung, OOAZulassung.ZEITPLAN1));
		euDerogationD1Bean.setTimetable2(getListeKurzbezeichnung(oZulassung, OOAZulassung.ZEITPLAN2));
		euDerogationD1Bean.setTimetable3(getListeKurzbezeichnung(oZulassung, OOAZulassung.ZEITPLAN3));
		euDerogationD1Bean.setTimetable4(getListeKurzbezeichnung(oZulassung, OOAZulassung.ZEITPLAN4));
		euDerogationD1Bean.setTimetable5(getListeKurzbezeichnung(oZulassung, OOAZulassung.ZEITPLAN5));		
				
		euDerogationD1Bean.setScheme(oZulassung.getAttributeValue(OOAZulassung.UEBERWACHUNGMASSNAHME).toString());
		euDerogationD1Bean.setStartdate(oZulassung.getAttributeValue(OOAZulassung.STARTDATUM).toString());
		euDerogationD1Bean.setEnddate(oZulassung.getAttributeValue(OOAZulassung.ENDDATUM).toString());		
					
		// The contact is the object stored in the GESUNDHEITSAMT attribute, and its address is
		// composed by DboGesundsheitsamt.anschrift rather than read from a single attribute.
		OOAInterface oKontakt = (OOAInterface) oZulassung.getAttributeValue(OOAZulassung.GESUNDHEITSAMT);							
		euDerogationD1Bean.setResponsibleAuthority(oKontakt.getAttributeValue(OOAGesundheitsamt.BEZEICHNUNG1).toString());
		euDerogationD1Bean.setNameResponsibleAuthority(oKontakt.getAttributeValue(OOAGesundheitsamt.ANSPRECHPARTNER).toString());
		euDerogationD1Bean.setAddressResponsibleAuthority(DboGesundsheitsamt.anschrift(oKontakt));
		euDerogationD1Bean.setTelephoneResponsibleAuthority(oKontakt.getAttributeValue(OOAGesundheitsamt.TELEFON).toString());
		euDerogationD1Bean.setFaxResponsibleAuthority(oKontakt.getAttributeValue(OOAGesundheitsamt.TELEFAX).toString());
		euDerogationD1Bean.setEmailResponsibleAuthority(oKontakt.getAttributeValue(OOAGesundheitsamt.EMAIL).toString());												
						
		// Aliases must be registered before writeEuBean() calls toXML, since toXML uses the
		// current mappings for element names.
		aliasEuBean();
		writeEuBean();
					
		footer();						
	}	
	
	@Override
	public void aliasEuBean() {								
										
		// Root element name of the serialized bean.
		xstream.alias("dwd:DerogationD1", EuDerogationD1Bean.class);
		// The id field is renamed to gml:id and, through the next call, written as an attribute of
		// the root element instead of a child element.
		xstream.aliasField("gml:id", EuDerogationD1Bean.class, "id");
		xstream.useAttributeFor(EuDerogationD1Bean.class, "id");
		xstream.aliasField("dwd:ReportType", EuDerogationD1Bean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuDerogationD1Bean.class, "countryStateCode");
		xstream.aliasField("dwd:FirstDerogationReference", EuDerogationD1Bean.class, "firstDerogationReference");		
		xstream.aliasField("dwd:WSZ_Name", EuDerogationD1Bean.class, "wsz_Name");	
		
		// The wszId field becomes dwd:WSZ_ID, and WszIdentification objects are written as
		// dwd:WSZ_Identification with CountryStateCode and Value children.
		xstream.aliasField("dwd:WSZ_ID", EuDerogationD1Bean.class, "wszId");
										
		xstream.alias("dwd:WSZ_Identification", WszIdentification.class);			
		xstream.aliasField("dwd:CountryStateCode", WszIdentification.class, "countryStateCode");			
		xstream.aliasField("dwd:Value", WszIdentification.class, "value");
								
		// Annotations on the bean class are applied between the two groups of aliasField calls.
		xstream.processAnnotations(EuDerogationD1Bean.class);
		
		// The remaining fields map one-to-one onto dwd elements in the same order as they are
		// filled in execute().
		xstream.aliasField("dwd:TotalVolume", EuDerogationD1Bean.class, "totalVolume");
		xstream.aliasField("dwd:ResidentPopulation", EuDerogationD1Bean.class, "residentPopulation");
		xstream.aliasField("dwd:PopulationConcerned", EuDerogationD1Bean.class, "populationConcerned");
		xstream.aliasField("dwd:FoodProductionEffects", EuDerogationD1Bean.class, "foodProductionEffects");		
		xstream.aliasField("dwd:Parameter", EuDerogationD1Bean.class, "parameter");
		xstream.aliasField("dwd:ParameterUnit", EuDerogationD1Bean.class, "parameterUnit");	
		xstream.aliasField("dwd:PesticideSingle", EuDerogationD1Bean.class, "pesticideSingle");		
		xstream.aliasField("dwd:PesticideCAS", EuDerogationD1Bean.class, "pesticideCas");	
		
		xstream.aliasField("dwd:FixedValue", EuDerogationD1Bean.class, "fixedValue");
		xstream.aliasField("dwd:Analyses", EuDerogationD1Bean.class, "analyses");
		xstream.aliasField("dwd:Minimum", EuDerogationD1Bean.class, "minimum");
		xstream.aliasField("dwd:Median", EuDerogationD1Bean.class, "median");
		xstream.aliasField("dwd:Maximum", EuDerogationD1Bean.class, "maximum");
		xstream.aliasField("dwd:Grounds", EuDerogationD1Bean.class, "grounds");								
		xstream.aliasField("dwd:Description1", EuDerogationD1Bean.class, "description1");
        xstream.aliasField("dwd:Description2", EuDerogationD1Bean.class, "description2");
        xstream.aliasField("dwd:Description3", EuDerogationD1Bean.class, "description3");
        xstream.aliasField("dwd:Description4", EuDerogationD1Bean.class, "description4");
        xstream.aliasField("dwd:Description5", EuDerogationD1Bean.class, "description5");				
        xstream.aliasField("dwd:Timetable1", EuDerogationD1Bean.class, "timetable1");
        xstream.aliasField("dwd:Timetable2", EuDerogationD1Bean.class, "timetable2");
        xstream.aliasField("dwd:Timetable3", EuDerogationD1Bean.class, "timetable3");
        xstream.aliasField("dwd:Timetable4", EuDerogationD1Bean.class, "timetable4");
        xstream.aliasField("dwd:Timetable5", EuDerogationD1Bean.class, "timetable5");		
		xstream.aliasField("dwd:Scheme", EuDerogationD1Bean.class, "scheme");			
        xstream.aliasField("dwd:Startdate", EuDerogationD1Bean.class, "startdate");
        xstream.aliasField("dwd:Enddate", EuDerogationD1Bean.class, "enddate");
						
        // Contact details of the authority read from oKontakt in execute().
        xstream.aliasField("dwd:ResponsibleAuthority", EuDerogationD1Bean.class, "responsibleAuthority");
        xstream.aliasField("dwd:NameResponsibleAuthority", EuDerogationD1Bean.class, "nameResponsibleAuthority");
        xstream.aliasField("dwd:AddressResponsibleAuthority", EuDerogationD1Bean.class, "addressResponsibleAuthority");
        xstream.aliasField("dwd:TelephoneResponsibleAuthority", EuDerogationD1Bean.class, "telephoneResponsibleAuthority");
        xstream.aliasField("dwd:FaxResponsibleAuthority", EuDerogationD1Bean.class, "faxResponsibleAuthority");
        xstream.aliasField("dwd:EmailResponsibleAuthority", EuDerogationD1Bean.class, "emailResponsibleAuthority");							
	}

	@Override
	public void writeEuBean() {		 
		// Serializes the bean with the aliases registered in aliasEuBean(); if execute() returned
		// early the field is still null.
		String xml = xstream.toXML(euDerogationD1Bean);		

		// Each record is wrapped in its own gml:featureMember element, and only the closing tag is
		// followed by a newline.
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);			
		xmlWriter.write("</gml:featureMember>\n");
		
	}

	@Override
	public void header() {
		// The log description is set before the message is built, because the message reads it
		// back through getLogDescription().
		euConfigPar.setLogDescription("Formblatt D1 (Derogation D1, Zulassung 1)");
		String msg = "Ausgabe: " + euConfigPar.getLogDescription() + " wird gestartet.";		
		// The XML comment marks the start of this record type's section in the output before the
		// inherited header(msg) runs.
		xmlWriter.write("<!-- Derogation D1 -->\n");
		header(msg);
	}

    
}
