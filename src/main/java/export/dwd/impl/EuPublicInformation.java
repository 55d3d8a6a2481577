/*
 * Exports the water-quality public-information table as one GML feature member of the EU XML
 * output. execute writes a header, then createEuTable queries the active records for the
 * configured state and report year. It copies each yes/no flag and its location text into a single
 * bean. Only when at least one record matched does it register the XStream aliases and serialize
 * that bean. xstream, xmlWriter, euConfigPar and logger are not declared here, so alias
 * registration and writing act on objects outside this class.
 */
package export.dwd.impl;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.dwd.beans.EuPublicInformationBean;
import export.dwd.report.IEuReport;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInformationOeffentlich;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

import queries.QueryObjectSetDefault;

/**
 * One instance holds one bean and one found-flag, both filled by createEuTable, so writeEuBean
 * only has something meaningful to write after createEuTable has run.
 */
public class EuPublicInformation extends EuObjects implements IEuReport  {

	// Bean für Ausgabe der Daten in EU-XML
	private EuPublicInformationBean euPublicInformationBean;

	// Gibt an, ob überhaupt Informationen erfasst wurden
	private boolean hasPublicInformation = false;

	/**
	 * Achtung: Duplizierter Code aus anderen Klassen
	 */
	@Override
	public void execute() {
		// header runs first, so the XML comment and the start message come before any table
		// content; createEuTable may write nothing, but the footer call after it runs in every
		// case.
		header();
		// Query, aliasing and writing all happen here; an empty query leaves only the header and
		// footer output for this table.
		createEuTable();
			
		// Finalisierung mit dem schließenden Element
		footer();
	}
	
	/**
	 * A new bean is created on every call, so values from an earlier run never leak into the next
	 * one.
	 */
	@Override
	public void createEuTable() {
		// Initialisierung des Tabellen-Beans
		euPublicInformationBean = new EuPublicInformationBean();
		
		// Hole die Daten der Tabelle 12
		queryPublicInformation();
		
		// Schreibe nur Daten aus, falls welche vorhanden sind.
		if(hasPublicInformation) {
			// Aliases are registered just before writing because XStream applies them during
			// toXML; without them the output would use the Java class and field names instead of
			// the dwd and gml element names.
			aliasEuBean();
			writeEuBean();
		}
	}

	/**
	 * Maps the bean class and each of its fields to prefixed element names. Every flag field and
	 * its Location field become two sibling elements, e.g. the field regionalSummary is written as
	 * dwd:RegionalSummary and regionalSummaryLocation as dwd:RegionalSummaryLocation.
	 */
	@Override
	public void aliasEuBean() {
		// Bean-Alias mit korrekter XML-Schreibung setzen 
		xstream.alias("dwd:PublicInformation", EuPublicInformationBean.class);
		// The bean field id is renamed to gml:id, and the next call moves it from a child element
		// to an attribute of the dwd:PublicInformation element.
		xstream.aliasField("gml:id", EuPublicInformationBean.class, "id");
		xstream.useAttributeFor(EuPublicInformationBean.class, "id");

		// The header fields reportType, countryStateCode and reportYear are filled from the
		// configuration in queryPublicInformation, not from the queried records.
		xstream.aliasField("dwd:ReportType", EuPublicInformationBean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuPublicInformationBean.class,
				"countryStateCode");
		xstream.aliasField("dwd:Year", EuPublicInformationBean.class, "reportYear");
		
		xstream.aliasField("dwd:Year", EuPublicInformationBean.class, "reportYear");
		xstream.aliasField("dwd:RegionalSummary", EuPublicInformationBean.class, "regionalSummary");
		xstream.aliasField("dwd:RegionalSummaryLocation", EuPublicInformationBean.class,
				"regionalSummaryLocation");
		xstream.aliasField("dwd:LocalSummary", EuPublicInformationBean.class, "localSummary");
		xstream.aliasField("dwd:LocalSummaryLocation", EuPublicInformationBean.class,
				"localSummaryLocation");
		xstream.aliasField("dwd:WSZSummary", EuPublicInformationBean.class, "WSZSummary");
		xstream.aliasField("dwd:WSZSummaryLocation", EuPublicInformationBean.class,
				"WSZSummaryLocation");
		xstream.aliasField("dwd:IndividualResults", EuPublicInformationBean.class,
				"individualResults");
		xstream.aliasField("dwd:IndividualResultsLocation", EuPublicInformationBean.class,
				"individualResultsLocation");
		xstream.aliasField("dwd:MonitoringResults5000", EuPublicInformationBean.class,
				"monitoringResults5000");
		xstream.aliasField("dwd:MonitoringResults5000Location", EuPublicInformationBean.class,
				"monitoringResults5000Location");
		xstream.aliasField("dwd:MonitoringResults50", EuPublicInformationBean.class,
				"monitoringResults50");
		xstream.aliasField("dwd:MonitoringResults50Location", EuPublicInformationBean.class,
				"monitoringResults50Location");
		xstream.aliasField("dwd:ComplianceStricter", EuPublicInformationBean.class,
				"complianceStricter");
		xstream.aliasField("dwd:ComplianceStricterLocation", EuPublicInformationBean.class,
				"complianceStricterLocation");
		xstream.aliasField("dwd:ComplianceAdditional", EuPublicInformationBean.class,
				"complianceAdditional");
		xstream.aliasField("dwd:ComplianceAdditionalLocation", EuPublicInformationBean.class,
				"complianceAdditionalLocation");
		xstream.aliasField("dwd:Noncompliant", EuPublicInformationBean.class,
				"noncompliant");
		xstream.aliasField("dwd:NoncompliantLocation", EuPublicInformationBean.class,
				"noncompliantLocation");
		xstream.aliasField("dwd:Source", EuPublicInformationBean.class, "source");
		xstream.aliasField("dwd:SourceLocation", EuPublicInformationBean.class, "sourceLocation");
		xstream.aliasField("dwd:Other", EuPublicInformationBean.class, "other");
		xstream.aliasField("dwd:OtherLocation", EuPublicInformationBean.class, "otherLocation");

	}

	/**
	 * Serializes the filled bean with the registered aliases and wraps it in a gml:featureMember
	 * element; only the closing tag is followed by a newline, so each feature member ends its own
	 * line.
	 */
	@Override
	public void writeEuBean() {
		String xml = xstream.toXML(euPublicInformationBean);
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);
		xmlWriter.write("</gml:featureMember>\n");
	}
	
	/**
	 * Ermittelt die Daten zu Public Information
	 */
	private void queryPublicInformation() {
		// Klassenmetadaten für die Klasse Information Öffentlichkeitsarbeit
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAInformationOeffentlich.class);
		// The query is built from the class metadata of the public-information objects and
		// narrowed by the three parameters below.
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

		// Restricts the result to the configured state and report year, and to records whose
		// active flag is "1", so inactive records of the same year are not exported.
		qu.addParameter(OOAInformationOeffentlich.INFOLAND, euConfigPar.getLand());
		qu.addParameter(OOAInformationOeffentlich.INFOJAHR, euConfigPar.getReportYear());
		qu.addParameter(OOAInformationOeffentlich.INFOAKTIV, "1");
		// If execution fails, the stack trace is printed and the method still goes on to read the
		// result set.
		try {
			qu.execute();
		} catch (DatasourceException e2) {
			e2.printStackTrace();
		}

		OOAObjectSet osSel = qu.getResultSet();
		// With zero matching records an error is logged and the method returns while
		// hasPublicInformation is still false, so createEuTable skips aliasing and writing.
		if (osSel.size() == 0) {
			logger.fireError("Fehler: Allgemeine Informationen über das Bundesland können nicht ermittelt werden.");
			return;
		} else {
			// wenigstens ein Infobjekt Öffentlichkeitsarbeit wurde gefunden
			// daher wird auf jeden Fall ein Ergebnis erwartet und die Objekte 
			// der Tabelle 12 werden ausgegeben
			hasPublicInformation = true;

			// Every matching record writes into the same bean, so when several records match, the
			// written values are those of the last record the iterator returns.
			Iterator<OOAInterface> it = osSel.iterator();
			while (it.hasNext()) {
				// The attributes are read through the generic getAttributeValue accessor with the
				// constants of the public-information class as keys.
				OOAInterface oInformationOeffentlich = it.next();

				// dwd:CountryStateCode
				euPublicInformationBean.setcountryStateCode(euConfigPar.getCountryStateCode());

				// dwd:Year
				euPublicInformationBean.setReportYear(euConfigPar.getReportYear());

				// dwd:ReportType
				euPublicInformationBean.setReportType(euConfigPar.getReportType());

				// dwd:RegionalSummary
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.LANDESZUSAMMENFASSUNG).equals(OptBoolean.TRUE)) {
					// A flag becomes "true" only when the attribute value equals OptBoolean.TRUE;
					// any other value yields "false". For example, a record holding
					// OptBoolean.TRUE for the regional summary gets RegionalSummary "true", while
					// any other OptBoolean value gives "false".
					euPublicInformationBean.setRegionalSummary("true");
				} else {
					euPublicInformationBean.setRegionalSummary("false");
				}

				// The location is stored as the toString form of the attribute value and is set
				// independently of its flag, so a location text is written even when the flag is
				// "false".
				euPublicInformationBean
						.setRegionalSummaryLocation(oInformationOeffentlich
								.getAttributeValue(
										OOAInformationOeffentlich.LANDESZUSAMMENFASSUNGORT)
								.toString());

				// dwd:LocalSummary
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.REGIONZUSAMMENFASSUNG).equals(OptBoolean.TRUE)) {
					euPublicInformationBean.setLocalSummary("true");
				} else {
					euPublicInformationBean.setLocalSummary("false");
				}
				
				// Prints the local-summary location to standard output; the bean is not touched by
				// this call.
				System.out.println(oInformationOeffentlich
						.getAttributeValue(
								OOAInformationOeffentlich.REGIONZUSAMMENFASSUNGORT)
						.toString());

				euPublicInformationBean
						.setLocalSummaryLocation(oInformationOeffentlich
								.getAttributeValue(
										OOAInformationOeffentlich.REGIONZUSAMMENFASSUNGORT)
								.toString());

				// dwd:WSZSummary
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.VGZUSAMMENFASSUNG).equals(OptBoolean.TRUE)) {
					// The remaining flag and location pairs follow the same rule: OptBoolean.TRUE
					// gives "true", everything else "false", and the location is copied as text.
					euPublicInformationBean.setWSZSummary("true");
				} else {
					euPublicInformationBean.setWSZSummary("false");
				}

				euPublicInformationBean.setWSZSummaryLocation(oInformationOeffentlich
								.getAttributeValue(
										OOAInformationOeffentlich.VGZUSAMMENFASSUNGORT)
								.toString());

				// dwd:IndividualResults
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.VGERGEBNISSEEINZELN).equals(OptBoolean.TRUE)) {
					euPublicInformationBean.setIndividualResults("true");
				} else {
					euPublicInformationBean.setIndividualResults("false");
				}
				
				euPublicInformationBean
						.setIndividualResultsLocation(oInformationOeffentlich
								.getAttributeValue(
										OOAInformationOeffentlich.VGERGEBNISSEEINZELNORT)
								.toString());

				// dwd:MonitoringResults5000
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.VGKLEINERGEBNISSE).equals(OptBoolean.TRUE)) {
					euPublicInformationBean.setMonitoringResults5000("true");
				} else {
					euPublicInformationBean.setMonitoringResults5000("false");
				}
				
				euPublicInformationBean
						.setMonitoringResults5000Location(oInformationOeffentlich
								.getAttributeValue(
										OOAInformationOeffentlich.VGKLEINERGEBNISSEORT)
								.toString());

				// dwd:MonitoringResults50
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.VGSEHRKLEINERGEBNISSE).equals(OptBoolean.TRUE)) {
					euPublicInformationBean.setMonitoringResults50("true");
				} else {
					euPublicInformationBean.setMonitoringResults50("false");
				}
				
				euPublicInformationBean
						.setMonitoringResults50Location(oInformationOeffentlich
								.getAttributeValue(
										OOAInformationOeffentlich.VGSEHRKLEINERGEBNISSEORT)
								.toString());

				// dwd:ComplianceStricter
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.EINHALTUNGSTRENGNATIONAL).equals(OptBoolean.TRUE)) {
					euPublicInformationBean.setComplianceStricter("true");
				} else {
					euPublicInformationBean.setComplianceStricter("false");
				}
				
				euPublicInformationBean
						.setComplianceStricterLocation(oInformationOeffentlich
								.getAttributeValue(
										OOAInformationOeffentlich.EINHALTUNGSTRENGNATIONALORT)
								.toString());

				// dwd:ComplianceAdditional
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.EINHALTUNGZUSAETZLNATIONAL).equals(OptBoolean.TRUE)) {
					euPublicInformationBean.setComplianceAdditional("true");
				} else {
					euPublicInformationBean.setComplianceAdditional("false");
				}
				
				euPublicInformationBean
						.setComplianceAdditionalLocation(oInformationOeffentlich
								.getAttributeValue(
										OOAInformationOeffentlich.EINHALTUNGZUSAETZLNATIONALORT)
								.toString());

				// dwd:Noncompliant
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.VGNICHTEINHALTUNG).equals(OptBoolean.TRUE)) {
					// The setters used here are spelled NonCompliant, while aliasEuBean refers to
					// the bean field as noncompliant.
					euPublicInformationBean.setNonCompliant("true");
				} else {
					euPublicInformationBean.setNonCompliant("false");
				}
				
				euPublicInformationBean
						.setNonCompliantLocation(oInformationOeffentlich
								.getAttributeValue(
										OOAInformationOeffentlich.VGNICHTEINHALTUNGORT)
								.toString());

				// dwd:Source
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.TRINKWASSERRESSOURCEN).equals(OptBoolean.TRUE)) {
					euPublicInformationBean.setSource("true");
				} else {
					euPublicInformationBean.setSource("false");
				}
				// Like every other location, the source location is copied whatever value the
				// source flag has.
				euPublicInformationBean
						.setSourceLocation(oInformationOeffentlich
								.getAttributeValue(
										OOAInformationOeffentlich.TRINKWASSERRESSOURCENORT)
								.toString());

				// dwd:Other
				if (oInformationOeffentlich.getAttributeValue(
						OOAInformationOeffentlich.SONSTIGES).equals(OptBoolean.TRUE)) {
					euPublicInformationBean.setOther("true");
				} else {
					euPublicInformationBean.setOther("false");
				}

				// This is the last pair; once the loop ends the bean holds every field that
				// aliasEuBean maps, and createEuTable serializes it.
				euPublicInformationBean
						.setOtherLocation(oInformationOeffentlich.getAttributeValue(
								OOAInformationOeffentlich.SONSTIGESORT).toString());
					
			}
		}
	}

	/**
	 * The log description is set first because the start message is built from getLogDescription;
	 * the XML comment is written before header(msg), so it appears in front of whatever that
	 * overload writes.
	 */
	@Override
	public void header() {
		euConfigPar.setLogDescription("Tabelle (12): (Public Information)");
		String msg = "\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.";

		// XML-Kommentar
		xmlWriter.write("<!-- PublicInformation -->\n");
		
		// Standard-Header schreiben
		header(msg);
	}
	
}
