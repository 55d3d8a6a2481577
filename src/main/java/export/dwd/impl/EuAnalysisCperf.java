/*
 * Writes one XML feature per recorded C. perfringens non-compliance. createEuTable logs the start,
 * writes a marker comment, fetches the supply areas, then runs queryAnalysisCperf. That method
 * fetches each area's non-compliance records and copies each into the shared bean field, applying
 * defaults and checks. It then registers the XStream aliases and has writeEuBean emit the bean
 * wrapped in gml:featureMember. Problems such as a wrong parameter, an over-long value or an
 * over-long free text are reported through logger.fireError.
 */
package export.dwd.impl;

import export.dwd.beans.EuAnalysisCperfBean;
import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.IEuReport;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAListe;
import ixterix.OOANichteinhaltungCperf;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;

public class EuAnalysisCperf extends EuObjects implements IEuReport {

	/**
	 * Holds only the record currently being written; writeEuBean serializes whatever this field
	 * points to, so it must be filled by queryAnalysisCperf before that call.
	 */
	private EuAnalysisCperfBean euAnalysisCperfBean = null;

	/**
	 * The configuration is assigned before initialize() runs, so initialize sees it.
	 */
	public EuAnalysisCperf(EuConfigParameter euConfigPar) {
		this.euConfigPar = euConfigPar;
		initialize();
	}

	public void execute() {
		createEuTable();
	}

	public void createEuTable() {

		// The description set here is read back by both the start and end log lines, so the two
		// messages always name the same table.
		euConfigPar.setLogDescription("Tabelle 3d (5d): (AnalysisCperfringens, NichteinhaltungCPerf)");
		logger.write("\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.");

		xmlWriter.write("<!-- AnalysisCperfringens -->\n");

		OOAObjectSet osVsg = queryVsg();
		queryAnalysisCperf(osVsg);

		logger.write("Ausgabe: " + euConfigPar.getLogDescription() + " ist beendet.");
	}

	/**
	 * Returns "0" for null, otherwise the value's toString. A string longer than five characters,
	 * e.g. "123.45" with six, triggers an error report but is still returned unchanged.
	 */
	private String formatValue(Object o) {
		
		if (o == null)
			return "0";
		
		String value = o.toString();
		if (value.length() > 5)
			logger.fireError("Fehler: Die Länge des Messwertes einer Nichteinhaltung ist zu lang. Nur Format 5.0 ist zulässig.");
		
		return value;
	}

	public void aliasEuBean() {

		// Maps bean fields to dwd: element names, and writes id as the gml:id attribute rather
		// than a child element.
		xstream.alias("dwd:AnalysisCperfringens", EuAnalysisCperfBean.class);
		xstream.aliasField("gml:id", EuAnalysisCperfBean.class, "id");
		xstream.useAttributeFor(EuAnalysisCperfBean.class, "id");
		xstream.aliasField("dwd:ReportType", EuAnalysisCperfBean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuAnalysisCperfBean.class, "countryStateCode");
		xstream.aliasField("dwd:Year", EuAnalysisCperfBean.class, "reportYear");

		xstream.aliasField("dwd:WSZ_ID", EuAnalysisCperfBean.class, "wszId");

		xstream.alias("dwd:WSZ_Identification", WszIdentification.class);
		xstream.aliasField("dwd:CountryStateCode", WszIdentification.class, "countryStateCode");
		xstream.aliasField("dwd:Value", WszIdentification.class, "value");

		xstream.aliasField("dwd:NonComplianceNoticed", EuAnalysisCperfBean.class, "nonComplianceNoticed");
		xstream.aliasField("dwd:DaysUntilRemedy", EuAnalysisCperfBean.class, "daysUntilRemedy");
		xstream.aliasField("dwd:Measurement1", EuAnalysisCperfBean.class, "measurement1");
		xstream.aliasField("dwd:Measurement2", EuAnalysisCperfBean.class, "measurement2");
		xstream.aliasField("dwd:Measurement3", EuAnalysisCperfBean.class, "measurement3");
		xstream.aliasField("dwd:AdditionalNonCompliance", EuAnalysisCperfBean.class, "additionalNonCompliance");
		// Both cause fields use the same element name, so the two causes appear as two sibling
		// dwd:Cause elements.
		xstream.aliasField("dwd:Cause", EuAnalysisCperfBean.class, "cause1");
		xstream.aliasField("dwd:Cause", EuAnalysisCperfBean.class, "cause2");
		xstream.aliasField("dwd:Remedy", EuAnalysisCperfBean.class, "remedy");
		xstream.aliasField("dwd:Freetext", EuAnalysisCperfBean.class, "freetext");

	}

	public void writeEuBean() {

		// The bean is serialized separately and then wrapped by hand in a gml:featureMember
		// element.
		String xml = xstream.toXML(euAnalysisCperfBean);
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);
		xmlWriter.write("</gml:featureMember>\n");
	}

	private void queryAnalysisCperf(OOAObjectSet osVsg) {

		Iterator<OOAInterface> itVsg = osVsg.iterator();
		while (itVsg.hasNext()) {

			OOAInterface oVsg = itVsg.next();
			// Records are fetched per supply area, so each bean carries the ID of the area it was
			// found under.
			OOAObjectSet osParAnalysis = EuQueryHelper.queryAnalysisCperf(oVsg , euConfigPar);

			Iterator<OOAInterface> itParAnalysis = osParAnalysis.iterator();
			while (itParAnalysis.hasNext()) {

				OOAInterface oAnlCperf = itParAnalysis.next();

				// A fresh bean per record keeps values from the previous record from leaking into
				// this one.
				euAnalysisCperfBean = new EuAnalysisCperfBean(euConfigPar.getCountryStateCode(), EuQueryHelper.getVsgId(oVsg));
				euAnalysisCperfBean.setId("ZID_" + oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.ZID).toString());

				euAnalysisCperfBean.setReportType(euConfigPar.getReportType());

				euAnalysisCperfBean.setcountryStateCode(euConfigPar.getCountryStateCode());

				euAnalysisCperfBean.setReportYear(euConfigPar.getReportYear());

				// Only one parameter ZID is accepted here; any other parameter triggers an error
				// report naming it.
				OOAInterface parameter = (OOAInterface) oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.PARAMETER);
				String parZid = parameter.getAttributeValue(OOAParameter.ZID).toString();
				if (!parZid.equals("229999999000000000065")) {
					euConfigPar.getLogger().fireError(
							"Fehler: Der Parameter " + parameter + " darf nicht in diesem Kontext erscheinen (ausschließlich Cperf erlaubt).");
				}

				euAnalysisCperfBean.setNonComplianceNoticed(oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.DATUM).toString());

				// Every output field gets a default first, so an attribute that is null below
				// still produces an element.
				euAnalysisCperfBean.setDaysUntilRemedy("0");
				euAnalysisCperfBean.setMeasurement1("0");
				euAnalysisCperfBean.setMeasurement2("0");
				euAnalysisCperfBean.setMeasurement3("0");
				euAnalysisCperfBean.setAdditionalNonCompliance("");
				euAnalysisCperfBean.setCause1("");
				euAnalysisCperfBean.setCause2("");
				euAnalysisCperfBean.setRemedy("");
				euAnalysisCperfBean.setFreetext("");

				Object oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.ZEITSPANNE);
				if (oGet != null)
					euAnalysisCperfBean.setDaysUntilRemedy(oGet.toString());

				oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.NICHTEINHALTUNG1);
				if (oGet != null)
					euAnalysisCperfBean.setMeasurement1(formatValue(oGet));

				oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.NICHTEINHALTUNG2);
				if (oGet != null)
					euAnalysisCperfBean.setMeasurement2(formatValue(oGet));

				oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.NICHTEINHALTUNG3);
				if (oGet != null)
					euAnalysisCperfBean.setMeasurement3(formatValue(oGet));

				oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.GRENZWERTUEBERSCHREITUNG);
				// Only the exact flag "j" gives "true"; null or any other value gives "false".
				if (oGet != null && oGet.toString().equals("j"))
					euAnalysisCperfBean.setAdditionalNonCompliance("true");
				else
					euAnalysisCperfBean.setAdditionalNonCompliance("false");

				oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.URSACHE1);
				// Each cause and the remedy are references to list entries; their short label is
				// what gets written.
				if (oGet != null) {
					OOAInterface oListe = (OOAInterface) oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.URSACHE1);
					euAnalysisCperfBean.setCause1(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}

				oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.URSACHE2);
				if (oGet != null) {
					OOAInterface oListe = (OOAInterface) oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.URSACHE2);
					euAnalysisCperfBean.setCause2(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}

				oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.MASSNAHME);
				if (oGet != null) {
					OOAInterface oListe = (OOAInterface) oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.MASSNAHME);
					euAnalysisCperfBean.setRemedy(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}

				oGet = oAnlCperf.getAttributeValue(OOANichteinhaltungCperf.NOTIZ);
				if (oGet != null) {
					// Text of up to 2000 characters is copied. Longer text is reported as an
					// error, and freetext keeps its empty default.
					if (oGet.toString().length() <= 2000) 
						euAnalysisCperfBean.setFreetext(oGet.toString());
					else
						logger.fireError("Der Freitext darf mainal 2.000 Zeichen umfassen.");
				}

				// An attribute can be present but render as an empty string, so empties fall back
				// to "0". A missing cause1 becomes "US" and a missing remedy becomes "MS", while
				// cause2 may stay empty.
				if (euAnalysisCperfBean.getDaysUntilRemedy().isEmpty())
					euAnalysisCperfBean.setDaysUntilRemedy("0");
				if (euAnalysisCperfBean.getMeasurement1().isEmpty())
					euAnalysisCperfBean.setMeasurement1("0");
				if (euAnalysisCperfBean.getMeasurement2().isEmpty())
					euAnalysisCperfBean.setMeasurement2("0");
				if (euAnalysisCperfBean.getMeasurement3().isEmpty())
					euAnalysisCperfBean.setMeasurement3("0");
				if (euAnalysisCperfBean.getCause1().isEmpty())
					euAnalysisCperfBean.setCause1("US");
				if (euAnalysisCperfBean.getRemedy().isEmpty())
					euAnalysisCperfBean.setRemedy("MS");

				// Aliases are registered again before each write, so they are in place for the
				// first record written.
				aliasEuBean();
				writeEuBean();
			}
		}
	}

	private OOAObjectSet queryVsg() {

		// Logging is switched off on the shared configuration before the area query runs.
		euConfigPar.setLog(false);
		OOAObjectSet osVsg = EuQueryHelper.queryVsg(euConfigPar);

		// An empty result is reported as an error, and the empty set is still returned to the
		// caller.
		if (osVsg.size() == 0)
			logger.fireError("Fehler: Es konnten keine Versorgungsgebiete ermittelt werden.");

		return osVsg;
	}

	/**
	 * Header and footer write nothing; this report emits only its marker comment and feature
	 * members.
	 */
	public void header() {
	}

	public void footer() {
	}
}
