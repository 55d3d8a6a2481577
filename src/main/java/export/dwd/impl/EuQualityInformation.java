/*
 * Exports the water-quality information table as one GML feature member of the EU XML output.
 * execute writes a header, then createEuTable queries the active records for the configured state
 * and report year and copies each channel's yes/no flag and location text into a single bean. Only
 * if a record matched are the XStream aliases registered and the bean serialized. xstream,
 * xmlWriter, euConfigPar and logger are not declared here; this class registers its aliases and
 * writes through them.
 */
package export.dwd.impl;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.dwd.beans.EuQualityInformationBean;
import export.dwd.report.IEuReport;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInformationWasserqualitaet;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

import queries.QueryObjectSetDefault;

/**
 * Each instance keeps one bean and one found-flag, both set by createEuTable, so writeEuBean
 * depends on createEuTable having run before it.
 */
public class EuQualityInformation extends EuObjects implements IEuReport {

	// Bean für Ausgabe der Daten in EU-XML
	private EuQualityInformationBean euQualityInformationBean;
	
	// Gibt an, ob überhaupt Informationen erfasst wurden
	private boolean hasQualityInformation = false;
	
	
	/**
	 * Achtung: Duplizierter Code aus anderen Klassen
	 */
	@Override
	public void execute() {
		// Writing the header first puts the XML comment and start message in front of the table;
		// the footer call that follows runs even when no record was found.
		header();
		// Query, alias registration and serialization happen here; with no matching records
		// nothing is written between header and footer.
		createEuTable();
			
		// Finalisierung mit dem schließenden Element
		footer();
	}

	/**
	 * The bean is created anew on each call, so a second run does not carry over values from the
	 * first.
	 */
	@Override
	public void createEuTable() {
		// Initialisierung des Tabellen-Beans
		euQualityInformationBean = new EuQualityInformationBean();
		
		// Hole die Daten der Tabelle 11
		queryQualityInformation();
		
		// Schreibe nur Daten aus, falls welche vorhanden sind.
		if(hasQualityInformation) {
			// XStream applies aliases when toXML runs, so they must be registered before
			// writeEuBean; otherwise the Java class and field names would appear in the XML.
			aliasEuBean();
			writeEuBean();
		}
	}

	/**
	 * Maps the bean class to dwd:QualityInformation and each field to its dwd element name; each
	 * information channel has a flag field and a Location field, e.g. website becomes dwd:Website
	 * and websiteLocation becomes dwd:WebsiteLocation.
	 */
	@Override
	public void aliasEuBean() {
		// Bean-Alias mit korrekter XML-Schreibung setzen 
		xstream.alias("dwd:QualityInformation", EuQualityInformationBean.class);
		// The id field is renamed to gml:id and written as an attribute of the root element
		// instead of a child element.
		xstream.aliasField("gml:id", EuQualityInformationBean.class, "id");
		xstream.useAttributeFor(EuQualityInformationBean.class, "id");

		// reportType, countryStateCode and reportYear are filled from the configuration in
		// queryQualityInformation.
		xstream.aliasField("dwd:ReportType", EuQualityInformationBean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuQualityInformationBean.class,
				"countryStateCode");
		xstream.aliasField("dwd:Year", EuQualityInformationBean.class, "reportYear");
		
		xstream.aliasField("dwd:Year", EuQualityInformationBean.class, "reportYear");
		xstream.aliasField("dwd:Website", EuQualityInformationBean.class, "website");
		xstream.aliasField("dwd:WebsiteLocation", EuQualityInformationBean.class, "websiteLocation");
		xstream.aliasField("dwd:RegionalReport", EuQualityInformationBean.class, "regionalReport");
		xstream.aliasField("dwd:RegionalReportLocation", EuQualityInformationBean.class,
				"regionalReportLocation");
		xstream.aliasField("dwd:LocalReport", EuQualityInformationBean.class, "localReport");
		xstream.aliasField("dwd:LocalReportLocation", EuQualityInformationBean.class,
				"localReportLocation");
		xstream.aliasField("dwd:Leaflets", EuQualityInformationBean.class, "leaflets");
		xstream.aliasField("dwd:LeafletsLocation", EuQualityInformationBean.class, "leafletsLocation");
		xstream.aliasField("dwd:Newsletter", EuQualityInformationBean.class, "newsletter");
		xstream.aliasField("dwd:NewsletterLocation", EuQualityInformationBean.class,
				"newsletterLocation");
		xstream.aliasField("dwd:WaterBills", EuQualityInformationBean.class, "waterBills");
		xstream.aliasField("dwd:WaterBillsLocation", EuQualityInformationBean.class,
				"waterBillsLocation");
		xstream.aliasField("dwd:PublicMeetings", EuQualityInformationBean.class, "publicMeetings");
		xstream.aliasField("dwd:PublicMeetingsLocation", EuQualityInformationBean.class,
				"publicMeetingsLocation");
		xstream.aliasField("dwd:LocalNewspapers", EuQualityInformationBean.class,
				"localNewspapers");
		xstream.aliasField("dwd:LocalNewspapersLocation", EuQualityInformationBean.class,
				"localNewspapersLocation");
		xstream.aliasField("dwd:PublicFiles", EuQualityInformationBean.class, "publicFiles");
		xstream.aliasField("dwd:PublicFilesLocation", EuQualityInformationBean.class,
				"publicFilesLocation");
		xstream.aliasField("dwd:Other", EuQualityInformationBean.class, "other");
		xstream.aliasField("dwd:OtherLocation", EuQualityInformationBean.class, "otherLocation");

	}

	/**
	 * Serializes the bean with the registered aliases and encloses it in gml:featureMember; the
	 * newline after the closing tag keeps each feature member on its own line.
	 */
	@Override
	public void writeEuBean() {
		String xml = xstream.toXML(euQualityInformationBean);
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);
		xmlWriter.write("</gml:featureMember>\n");
	}
	
	/**
	 * Ermittelt die Daten zu Quality Information
	 */
	private void queryQualityInformation() {
		// Klassenmetadaten für die Klasse Information Wasserqualität
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAInformationWasserqualitaet.class);
		// The query targets the water-quality information objects through their class metadata and
		// is narrowed by the parameters below.
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

		// Limits the result to the configured state, the report year and records whose active flag
		// is "1".
		qu.addParameter(OOAInformationWasserqualitaet.INFOLAND, euConfigPar.getLand());
		qu.addParameter(OOAInformationWasserqualitaet.INFOJAHR, euConfigPar.getReportYear());
		qu.addParameter(OOAInformationWasserqualitaet.INFOAKTIV, "1");
		// A failed execution only prints its stack trace, and the result set is read afterwards
		// regardless.
		try {
			qu.execute();
		} catch (DatasourceException e2) {
			e2.printStackTrace();
		}

		OOAObjectSet osSel = qu.getResultSet();
		// No matching record means an error is logged and the method returns with
		// hasQualityInformation still false, so nothing is aliased or written.
		if (osSel.size() == 0) {
			logger.fireError("Fehler: Allgemeine Informationen über das Bundesland können nicht ermittelt werden.");
			return;
		} else {
			// wenigstens ein Infobjekt Wasserqualität wurde gefunden
			// daher wird auf jeden Fall ein Ergebnis erwartet und die Objekte der Tabelle
			// 11 werden ausgegeben
			hasQualityInformation = true;

			// All matching records fill the same bean, so with several matches the last record
			// returned by the iterator decides the written values.
			Iterator<OOAInterface> it = osSel.iterator();
			while (it.hasNext()) {
				OOAInterface oWasserqualitaet = it.next();

				// dwd:CountryStateCode
				euQualityInformationBean.setcountryStateCode(euConfigPar.getCountryStateCode());

				// dwd:Year
				euQualityInformationBean.setReportYear(euConfigPar.getReportYear());

				// dwd:ReportType
				euQualityInformationBean.setReportType(euConfigPar.getReportType());

				// dwd:Website
				if (oWasserqualitaet.getAttributeValue(OOAInformationWasserqualitaet.WEBSEITE)
						.equals(OptBoolean.TRUE)) {
					// Only an attribute value equal to OptBoolean.TRUE gives "true"; any other
					// value gives "false". For example, a record holding OptBoolean.TRUE for the
					// website gets Website "true".
					euQualityInformationBean.setWebsite("true");
				} else {
					euQualityInformationBean.setWebsite("false");
				}

				// The location is copied as the toString form of the attribute and set whatever
				// the flag is, so a location text can appear next to a "false" flag.
				euQualityInformationBean
						.setWebsiteLocation(oWasserqualitaet.getAttributeValue(
								OOAInformationWasserqualitaet.WEBSEITEORT)
								.toString());

				// dwd:RegionalReport
				if (oWasserqualitaet.getAttributeValue(
						OOAInformationWasserqualitaet.JAHRESBERICHTLAND).equals(OptBoolean.TRUE)) {
					// The remaining channels repeat this pattern: OptBoolean.TRUE gives "true",
					// anything else "false", and each location is copied as text.
					euQualityInformationBean.setRegionalReport("true");
				} else {
					euQualityInformationBean.setRegionalReport("false");
				}

				euQualityInformationBean
						.setRegionalReportLocation(oWasserqualitaet
								.getAttributeValue(
										OOAInformationWasserqualitaet.JAHRESBERICHTLANDORT)
								.toString());

				// dwd:LocalReport
				if (oWasserqualitaet.getAttributeValue(
						OOAInformationWasserqualitaet.JAHRESBERICHTREGION).equals(OptBoolean.TRUE)) {
					euQualityInformationBean.setLocalReport("true");
				} else {
					euQualityInformationBean.setLocalReport("false");
				}

				euQualityInformationBean.setLocalReportLocation(oWasserqualitaet
						.getAttributeValue(
								OOAInformationWasserqualitaet.JAHRESBERICHTREGIONORT)
						.toString());

				// dwd:Leaflets
				if (oWasserqualitaet.getAttributeValue(OOAInformationWasserqualitaet.INFORMATIONSBLATT)
						.equals(OptBoolean.TRUE)) {
					euQualityInformationBean.setLeaflets("true");
				} else {
					euQualityInformationBean.setLeaflets("false");
				}

				euQualityInformationBean
						.setLeafletsLocation(oWasserqualitaet.getAttributeValue(
								OOAInformationWasserqualitaet.INFORMATIONSBLATTORT)
								.toString());

				// dwd:Newsletter
				if (oWasserqualitaet.getAttributeValue(OOAInformationWasserqualitaet.RUNDSCHREIBEN)
						.equals(OptBoolean.TRUE)) {
					euQualityInformationBean.setNewsletter("true");
				} else {
					euQualityInformationBean.setNewsletter("false");
				}

				euQualityInformationBean.setNewsletterLocation(oWasserqualitaet.getAttributeValue(
						OOAInformationWasserqualitaet.RUNDSCHREIBENORT).toString());

				// dwd:WaterBills
				if (oWasserqualitaet.getAttributeValue(
						OOAInformationWasserqualitaet.WASSERRECHNUNG).equals(OptBoolean.TRUE)) {
					euQualityInformationBean.setWaterBills("true");
				} else {
					euQualityInformationBean.setWaterBills("false");
				}

				euQualityInformationBean
						.setWaterBillsLocation(oWasserqualitaet.getAttributeValue(
								OOAInformationWasserqualitaet.WASSERRECHNUNGORT)							
								.toString());

				// dwd:PublicMeetings
				if (oWasserqualitaet.getAttributeValue(
						OOAInformationWasserqualitaet.VERANSTALTUNGOEFFENTLICH).equals(OptBoolean.TRUE)) {
					euQualityInformationBean.setPublicMeetings("true");
				} else {
					euQualityInformationBean.setPublicMeetings("false");
				}

				euQualityInformationBean
						.setPublicMeetingsLocation(oWasserqualitaet.getAttributeValue(
								OOAInformationWasserqualitaet.VERANSTALTUNGOEFFENTLICHORT)
								.toString());

				// dwd:LocalNewspapers
				if (oWasserqualitaet.getAttributeValue(
						OOAInformationWasserqualitaet.LOKALZEITUNG).equals(OptBoolean.TRUE)) {
					euQualityInformationBean.setLocalNewspapers("true");
				} else {
					euQualityInformationBean.setLocalNewspapers("false");
				}

				euQualityInformationBean.setLocalNewspapersLocation(oWasserqualitaet
						.getAttributeValue(
								OOAInformationWasserqualitaet.LOKALZEITUNGORT)
						.toString());

				// dwd:PublicFiles
				if (oWasserqualitaet.getAttributeValue(
						OOAInformationWasserqualitaet.OEFFENTLICHEAKTEN).equals(OptBoolean.TRUE)) {
					euQualityInformationBean.setPublicFiles("true");
				} else {
					euQualityInformationBean.setPublicFiles("false");
				}

				euQualityInformationBean.setPublicFilesLocation(oWasserqualitaet
						.getAttributeValue(
								OOAInformationWasserqualitaet.OEFFENTLICHEAKTENORT)
						.toString());

				// dwd:Other
				if (oWasserqualitaet.getAttributeValue(
						OOAInformationWasserqualitaet.SONSTIGES).equals(OptBoolean.TRUE)) {
					euQualityInformationBean.setOther("true");
				} else {
					euQualityInformationBean.setOther("false");
				}

				// This is the last pair set in each iteration; after the loop the bean holds every
				// field mapped in aliasEuBean.
				euQualityInformationBean.setOtherLocation(oWasserqualitaet.getAttributeValue(
						OOAInformationWasserqualitaet.SONSTIGESORT).toString());
			}
		}
	}

	/**
	 * The log description must be set before the message is built, since the message reads it back
	 * through getLogDescription; the XML comment is written before header(msg) so it precedes that
	 * overload's output.
	 */
	@Override
	public void header() {
		euConfigPar.setLogDescription("Tabelle 11): (Quality Information)");
		String msg = "\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.";

		// XML-Kommentar
		xmlWriter.write("<!-- QualityInformation -->\n");
		
		// Standard-Header schreiben
		header(msg);
	}
	
}
