/*
 * Builds one form D2 record for a second derogation from an approval object and its previous
 * approval, and writes it to the shared XML output as a GML feature member. The constructor keeps
 * the approval and reads its previous approval. execute() runs header(), finds the supply area's
 * consumption record for the report year and the EU parameter, and fills an EuDerogationD2Bean
 * field by field. It ends with aliasEuBean(), writeEuBean() and footer(). The bean field and the
 * inherited xstream, xmlWriter, logger and euConfigPar carry state between these steps, so the
 * aliases must be registered before writeEuBean() serialises the bean.
 */
package export.dwd.impl;

import export.dwd.beans.EuDerogationD2Bean;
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
 * Ausgabe einer zweiten Zulassung (Formblatt D2, Derogation D2) als EuDerogationD2Bean.
 */

public class EuDerogationD2 extends EuObjects {

	/** Bean-Objekt */
	private EuDerogationD2Bean euDerogationD2Bean = null;

	/** Programmweite und weitere Bestimmungs-Objekte */
	OOAInterface oZulassung    = null;
	/**
	 * The approval that this second approval follows. It is read once in the constructor and may
	 * be null. execute() checks it before using its test date, conclusions and file reference.
	 */
	OOAInterface oZulassungPrevious = null;
	
    
	/**
	 * Konstruktor
	 * 
	 * @param o Zulassungsobjekt
	 */
	public EuDerogationD2(OOAInterface o) {
		oZulassung = o;
		// Only the attribute is read here, with no null check, so a missing previous approval is
		// reported later by execute() instead of failing construction.
		oZulassungPrevious = (OOAInterface)o.getAttributeValue(OOAZulassung.VORHERIGEZULASSUNG);
		// Runs after both fields are assigned, so the inherited setup already sees the approval
		// objects.
		initialize();
	}

	/**
	 * Methode zum Verarbeiten eines Zulassungsobjektes
	 */
	@Override
	public void execute() {

		// header() runs before any check, so the early returns below leave the header written but
		// skip the bean, writeEuBean() and footer().
		header();
		OOAInterface oVsg = (OOAInterface)oZulassung.getAttributeValue(OOAZulassung.VERSORGUNGSGEBIET);
		// The consumption record is searched for the configured report year. It supplies
		// TotalVolume and ResidentPopulation further down, so without one no record can be built.
		OOAInterface oVsgVerbrauch = EuQueryHelper.lookupVsgVerbrauch(oVsg, euConfigPar.getReportYear(), euConfigPar);
		if (oVsgVerbrauch == null) {
			logger.fireError("Für das Versorgungsgebiet "+ oVsg.toString() +" konnte im Jahr " + euConfigPar.getReportYear() + " kein Wasservolumen ermittelt werden.");
			return;
		}
		// The previous approval is checked only after the consumption lookup, so a record missing
		// both logs only the volume error.
		if (oZulassungPrevious == null) {
			logger.fireError("Es konnte keine 1. Zulassung für das Versorgungsgebiet "+ oVsg.toString() +" im Jahr " + euConfigPar.getReportYear() + "  ermittelt werden.");
			return;
		}
		OOAInterface oPar = (OOAInterface)oZulassung.getAttributeValue(OOAZulassung.PARAMETER);
		// The approval's own parameter is mapped to its EU parameter, which supplies the name,
		// unit and pesticide check. Both objects are later passed to the statistic conversion.
		OOAInterface oEuPar = EuQueryHelper.lookupEuParameter(oPar, euConfigPar);
		// A missing EU parameter is logged as a warning rather than an error, but it likewise
		// stops this record before the bean exists.
		if (oEuPar == null) {
			logger.fireWarning("Warnung: Dem Parameter " + oPar + " ist kein EU-Parameter zugeordnet.");
			return;
		}

		// Bean-Objekt erzeugen:
		euDerogationD2Bean = new EuDerogationD2Bean(euConfigPar.getCountryStateCode(), EuQueryHelper.getVsgId(oVsg));

		// gml:id setzen:
		euDerogationD2Bean.setId("ZID_" + oZulassung.getAttributeValue(OOAZulassung.ZID).toString());
		
		// Berichtsart setzen:
		euDerogationD2Bean.setReportType(euConfigPar.getReportType());
		// Mitgliedsstaat setzen (zur Report-Periode konfigurieren):
		euDerogationD2Bean.setcountryStateCode(euConfigPar.getCountryStateCode());
		
		// Erklaerung (Derogation D2, Zulassung 2) setzen:
		euDerogationD2Bean.setSecondDerogationReference(oZulassung.getAttributeValue(OOAZulassung.AKTENZEICHEN).toString());
		
		// VSG-Teile/NUTS-Code ermitteln und NUTS-Codes setzen:
		OOAObjectSet osVsgTeile = OOAObjectSetFactory.create();
		// The query result replaces the empty set created on the line above. addNutsCodes then
		// fills the bean's NUTS set from the parts of the supply area.
		osVsgTeile = EuQueryHelper.queryVsgTeile(oVsg, euConfigPar);
		EuQueryHelper.addNutsCodes(osVsgTeile,euDerogationD2Bean, euConfigPar);
		
		// Plausibilitaetspruefung: Fehlen NUTS-Codes (wegen zB. WSZ ohne VSG-Teile), dann ERROR
		if (euDerogationD2Bean.getNutsSet().size() == 0) {
			// Only an error is logged here and the method does not return, so a record with an
			// empty NUTS set is still filled and written.
			logger.fireError("Fehler: Für das Versorgungsgebiet: " + "'"
					+oVsg.getAttributeValue(OOAVersorgungsgebiet.ZID)+" ("
					+oVsg.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG)
					+")' können keine LAU2-Codes ermittelt werden (keine VSG-Teile vorhanden).");
		}

		// Total volume (in cubic meters) di distributed water setzen:
		//   <dwd:TotalVolume>987654</dwd:TotalVolume>
		euDerogationD2Bean.setTotalVolume(oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN).toString());
		
		// Resident population setzen:
		//   <dwd:ResidentPopulation>15000</dwd:ResidentPopulation>
		euDerogationD2Bean.setResidentPopulation(oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.BEVOELKERUNG).toString());
		
		// Population concerned setzen:
		//  <dwd:PopulationConcerned>13000</dwd:PopulationConcerned>
		euDerogationD2Bean.setPopulationConcerned(oZulassung.getAttributeValue(OOAZulassung.ANZBETROFFENEBEVOELKERUNG).toString());
		
		// Food production effects setzen:
		//  <dwd:FoodProductionEffects>true</dwd:FoodProductionEffects>
		if (oZulassung.getAttributeValue(OOAZulassung.BETROFFENEBETRIEBE).toString().equals(new String("j")))
			euDerogationD2Bean.setFoodProductionEffects("true");
		else
			euDerogationD2Bean.setFoodProductionEffects("false");
		
		// Parameter setzen
		//  <dwd:Parameter>Uranium</dwd:Parameter>
		euDerogationD2Bean.setParameter(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
		
		// Pesticide setzen
		if (EuQueryHelper.isPestizid(oEuPar) == true) {
			//TODO: Aus den neuen Parameter-Objekten auslesen: dwd:PesticideLabel, dwd:PesticideSingle, dwd:PesticideCAS
			euDerogationD2Bean.setParameter(oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString());
			
			euDerogationD2Bean.setPesticideSingle(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
			euDerogationD2Bean.setPesticideCas(oPar.getAttributeValue(OOAParameter.CASNUMMER).toString());
		}

		// ParameterUnit setzen
		//  <dwd:ParameterUnit>microgram per litre</dwd:ParameterUnit>
		euDerogationD2Bean.setParameterUnit(oEuPar.getAttributeValue(OOAEuParameter.EINHEIT).toString());
		
		// Festgesetzten Wert setzen (Dezimalkomma wird zum Punkt)
		// <dwd:FixedValue>Not applicable</dwd:FixedValue>
		euDerogationD2Bean.setFixedValue(oZulassung.getAttributeValue(OOAZulassung.FESTGELEGTERHOECHSTWERT).toString().replace(',', '.'));
		
		// DatePreviousDerogation setzen
		// <dwd:DatePreviousDerogation>2012-12-21</dwd:DatePreviousDerogation>
		euDerogationD2Bean.setDatePreviousDerogation(oZulassungPrevious.getAttributeValue(OOAZulassung.PRUEFDATUM).toString());
		
		// ConclusionsPreviousDerogation setzen
		// <dwd:ConclusionsPreviousDerogation>terminated</dwd:ConclusionsPreviousDerogation>
		euDerogationD2Bean.setConclusionsPreviousDerogation(oZulassungPrevious.getAttributeValue(OOAZulassung.PRUEFUNGVORHERIGEABWEICHUNG).toString());
		
		// FirstDerogationReference setzen
		//  <dwd:FirstDerogationReference>Zulassung 1: BD-2012-366/01</dwd:FirstDerogationReference>
		euDerogationD2Bean.setFirstDerogationReference(oZulassungPrevious.getAttributeValue(OOAZulassung.AKTENZEICHEN).toString());
		
		// dwd:Analyses setzen
		euDerogationD2Bean.setAnalyses(oZulassung.getAttributeValue(OOAZulassung.ANZUNTERSUCHUNGEN).toString());
		
		// dwd:Minimum setzen
		Object minimal = oZulassung.getAttributeValue(OOAZulassung.MINIMUM);
		// Each statistic is first converted using both the approval's parameter and the EU
		// parameter, then passed through processValue, and only then turned into text. The same
		// two-step order is repeated for the median and the maximum.
		minimal = EuQueryHelper.convertStatisticValue(oPar, oEuPar, minimal, euConfigPar); 
		minimal = EuQueryHelper.processValue(minimal);
		euDerogationD2Bean.setMinimum(minimal.toString());
		
		// dwd:Median setzen
		Object median = oZulassung.getAttributeValue(OOAZulassung.MEDIAN);
		median = EuQueryHelper.convertStatisticValue(oPar, oEuPar, median, euConfigPar); 
		median = EuQueryHelper.processValue(median);
		euDerogationD2Bean.setMedian(median.toString());
		
		// dwd:Maximum setzen
		Object maximum = oZulassung.getAttributeValue(OOAZulassung.MAXIMUM);
		maximum = EuQueryHelper.convertStatisticValue(oPar, oEuPar, maximum, euConfigPar); 
		maximum = EuQueryHelper.processValue(maximum);
		euDerogationD2Bean.setMaximum(maximum.toString());
		
		// dwd:Grounds, Massnahmen und Zeitplaene setzen
		euDerogationD2Bean.setGrounds(oZulassung.getAttributeValue(OOAZulassung.GRUNDZULASSUNG).toString());
		// Each of the five measure slots and the five timetable slots is read through
		// getListeKurzbezeichnung with its own attribute constant. The numbering of the bean
		// setter must match the MASSNAHME or ZEITPLAN index.
		euDerogationD2Bean.setDescription1(getListeKurzbezeichnung(oZulassung, OOAZulassung.MASSNAHME1));
		euDerogationD2Bean.setDescription2(getListeKurzbezeichnung(oZulassung, OOAZulassung.MASSNAHME2));
		euDerogationD2Bean.setDescription3(getListeKurzbezeichnung(oZulassung, OOAZulassung.MASSNAHME3));
		euDerogationD2Bean.setDescription4(getListeKurzbezeichnung(oZulassung, OOAZulassung.MASSNAHME4));
		euDerogationD2Bean.setDescription5(getListeKurzbezeichnung(oZulassung, OOAZulassung.MASSNAHME5));
		
		euDerogationD2Bean.setTimetable1(getListeKurzbezeichnung(oZulassung, OOAZulassung.ZEITPLAN1));
		euDerogationD2Bean.setTimetable2(getListeKurzbezeichnung(oZulassung, OOAZulassung.ZEITPLAN2));
		euDerogationD2Bean.setTimetable3(getListeKurzbezeichnung(oZulassung, OOAZulassung.ZEITPLAN3));
		euDerogationD2Bean.setTimetable4(getListeKurzbezeichnung(oZulassung, OOAZulassung.ZEITPLAN4));
		euDerogationD2Bean.setTimetable5(getListeKurzbezeichnung(oZulassung, OOAZulassung.ZEITPLAN5));
		
		// dwd:Scheme setzen
		// <dwd:Scheme>Restricted consumption</dwd:Scheme>
		euDerogationD2Bean.setScheme(oZulassung.getAttributeValue(OOAZulassung.UEBERWACHUNGMASSNAHME).toString());
		
		// dwd:Startdate setzen
		// <dwd:Startdate>2012-12-10</dwd:Startdate>
		euDerogationD2Bean.setStartdate(oZulassung.getAttributeValue(OOAZulassung.STARTDATUM).toString());
		
		// dwd:Enddate setzen
		// <dwd:Enddate>2012-12-31</dwd:Enddate>
		euDerogationD2Bean.setEnddate(oZulassung.getAttributeValue(OOAZulassung.ENDDATUM).toString());
			
		// dwd:ResponsibleAuthority und Kontaktdaten des Gesundheitsamts setzen
		// <dwd:ResponsibleAuthority>Braunschweig</dwd:ResponsibleAuthority>
		OOAInterface oKontakt = (OOAInterface)oZulassung.getAttributeValue(OOAZulassung.GESUNDHEITSAMT);
		// The health authority object gives the authority name, contact person, phone, fax and
		// e-mail directly. Only the postal address is built by DboGesundsheitsamt.anschrift from
		// the whole object.
		euDerogationD2Bean.setResponsibleAuthority(oKontakt.getAttributeValue(OOAGesundheitsamt.BEZEICHNUNG1).toString());
		euDerogationD2Bean.setNameResponsibleAuthority(oKontakt.getAttributeValue(OOAGesundheitsamt.ANSPRECHPARTNER).toString());
		euDerogationD2Bean.setAddressResponsibleAuthority(DboGesundsheitsamt.anschrift(oKontakt));
		
		euDerogationD2Bean.setTelephoneResponsibleAuthority(oKontakt.getAttributeValue(OOAGesundheitsamt.TELEFON).toString());  
		euDerogationD2Bean.setFaxResponsibleAuthority(oKontakt.getAttributeValue(OOAGesundheitsamt.TELEFAX).toString());
		euDerogationD2Bean.setEmailResponsibleAuthority(oKontakt.getAttributeValue(OOAGesundheitsamt.EMAIL).toString());
		
		// The aliases must be registered before writeEuBean(), because the XML element names come
		// from them. footer() closes the output section that header() opened.
		aliasEuBean();
		writeEuBean();
		footer();

	}

	@Override
	public void aliasEuBean() {
		// EINSTIEGSPUNKT
		xstream.alias("dwd:DerogationD2", EuDerogationD2Bean.class);
		// useAttributeFor makes the bean's id field the gml:id attribute of the dwd:DerogationD2
		// root element instead of a child element.
		xstream.aliasField("gml:id", EuDerogationD2Bean.class, "id");
		// Attribut-Setzung in xml ...
		xstream.useAttributeFor(EuDerogationD2Bean.class, "id");
		xstream.aliasField("dwd:ReportType", EuDerogationD2Bean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuDerogationD2Bean.class, "countryStateCode");
		xstream.aliasField("dwd:SecondDerogationReference", EuDerogationD2Bean.class, "secondDerogationReference");
		xstream.aliasField("dwd:WSZ_Name", EuDerogationD2Bean.class, "wsz_Name");
		
		// dwd:WSZ_ID
		xstream.aliasField("dwd:WSZ_ID", EuDerogationD2Bean.class, "wszId");
		// wszId holds a WszIdentification object, so its class and its two fields get their own
		// names, which gives a nested WSZ_Identification block with CountryStateCode and Value.
		xstream.alias("dwd:WSZ_Identification", WszIdentification.class);
		xstream.aliasField("dwd:CountryStateCode", WszIdentification.class, "countryStateCode");
		xstream.aliasField("dwd:Value", WszIdentification.class, "value");
		
		// Nun sind noch die Annotationen aufzulösen,
		// die in der Bean durch @XStreamImplicit markiert sind:
		xstream.processAnnotations(EuDerogationD2Bean.class);
		
		// Every remaining field maps to an element of the same name with the dwd prefix. A field
		// added to the bean with no alias here is written under its Java field name.
		xstream.aliasField("dwd:TotalVolume", EuDerogationD2Bean.class, "totalVolume");
		xstream.aliasField("dwd:ResidentPopulation", EuDerogationD2Bean.class, "residentPopulation");
		xstream.aliasField("dwd:PopulationConcerned", EuDerogationD2Bean.class, "populationConcerned");
		xstream.aliasField("dwd:FoodProductionEffects", EuDerogationD2Bean.class, "foodProductionEffects");
		xstream.aliasField("dwd:Parameter", EuDerogationD2Bean.class, "parameter");
		xstream.aliasField("dwd:ParameterUnit", EuDerogationD2Bean.class, "parameterUnit");
		// TODO: PesticideLabel
		xstream.aliasField("dwd:PesticideSingle", EuDerogationD2Bean.class, "pesticideSingle");
		// TODO: PesticideCAS
		xstream.aliasField("dwd:FixedValue", EuDerogationD2Bean.class, "fixedValue");
		// These three fields come from the previous approval, not from the current one.
		xstream.aliasField("dwd:DatePreviousDerogation", EuDerogationD2Bean.class, "datePreviousDerogation");
		xstream.aliasField("dwd:ConclusionsPreviousDerogation", EuDerogationD2Bean.class, "conclusionsPreviousDerogation");
		xstream.aliasField("dwd:FirstDerogationReference",  EuDerogationD2Bean.class, "firstDerogationReference");
		xstream.aliasField("dwd:Analyses",  EuDerogationD2Bean.class, "analyses");
		xstream.aliasField("dwd:Minimum",  EuDerogationD2Bean.class, "minimum");
		xstream.aliasField("dwd:Median",  EuDerogationD2Bean.class, "median");
		xstream.aliasField("dwd:Maximum",  EuDerogationD2Bean.class, "maximum");
		xstream.aliasField("dwd:Grounds",  EuDerogationD2Bean.class, "grounds");
		xstream.aliasField("dwd:Description1",  EuDerogationD2Bean.class, "description1");
		xstream.aliasField("dwd:Description2",  EuDerogationD2Bean.class, "description2");
		xstream.aliasField("dwd:Description3",  EuDerogationD2Bean.class, "description3");
		xstream.aliasField("dwd:Description4",  EuDerogationD2Bean.class, "description4");
		xstream.aliasField("dwd:Description5",  EuDerogationD2Bean.class, "description5");
		xstream.aliasField("dwd:Timetable1",  EuDerogationD2Bean.class, "timetable1");
		xstream.aliasField("dwd:Timetable2",  EuDerogationD2Bean.class, "timetable2");
		xstream.aliasField("dwd:Timetable3",  EuDerogationD2Bean.class, "timetable3");
		xstream.aliasField("dwd:Timetable4",  EuDerogationD2Bean.class, "timetable4");
		xstream.aliasField("dwd:Timetable5",  EuDerogationD2Bean.class, "timetable5");
		xstream.aliasField("dwd:Scheme",  EuDerogationD2Bean.class, "scheme");
		xstream.aliasField("dwd:Startdate",  EuDerogationD2Bean.class, "startdate");
		xstream.aliasField("dwd:Enddate",  EuDerogationD2Bean.class, "enddate");
		
		xstream.aliasField("dwd:ResponsibleAuthority",  EuDerogationD2Bean.class, "responsibleAuthority");
		xstream.aliasField("dwd:NameResponsibleAuthority",  EuDerogationD2Bean.class, "nameResponsibleAuthority");
		xstream.aliasField("dwd:AddressResponsibleAuthority",  EuDerogationD2Bean.class, "addressResponsibleAuthority");
		xstream.aliasField("dwd:TelephoneResponsibleAuthority",  EuDerogationD2Bean.class, "telephoneResponsibleAuthority");
		xstream.aliasField("dwd:FaxResponsibleAuthority",  EuDerogationD2Bean.class, "faxResponsibleAuthority");
		xstream.aliasField("dwd:EmailResponsibleAuthority",  EuDerogationD2Bean.class, "emailResponsibleAuthority");

	}

	@Override
	public void writeEuBean() {
		// Bean nach XML serialisieren:
		String xml = xstream.toXML(euDerogationD2Bean);
        
		// In den langen String ueberfuehren + abschliessende Zeilen anhaengen:
		xmlWriter.write("<gml:featureMember>");
		// The serialised bean is placed between the featureMember tags with no line break before
		// it. Only the closing tag ends with a newline.
		xmlWriter.write(xml);
		xmlWriter.write("</gml:featureMember>\n");
	}
	


	@Override
	public void header() {
		// The log description is set first because the start message on the next line reads it
		// back from euConfigPar.
		euConfigPar.setLogDescription("Formblatt D2 (Derogation D2, Zulassung 2)");
		// Logger vermelden
		String msg = "Ausgabe: "+euConfigPar.getLogDescription()+" wird gestartet.";

		// An XML comment marks where the D2 records begin in the output. It is written before the
		// inherited header(msg) runs.
		xmlWriter.write("<!-- Derogation D2 -->\n");
		header(msg);
	}
}
