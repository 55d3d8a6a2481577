/*
 * Builds a single XML feature record holding the water-quality remark for the configured state and
 * report year. createEuTable creates a fresh bean, and queryRemarks fills it from active remark
 * objects that match the configured land and year. Only when at least one object was found are the
 * XStream aliases registered and the bean written inside a gml:featureMember wrapper; footer runs
 * in every case. The bean and the hasRemarks flag are the state shared between the query and write
 * steps.
 */
package export.dwd.impl;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.dwd.beans.EuRemarksBean;
import export.dwd.report.IEuReport;

import java.util.Iterator;

import ixterix.OOAAnmerkungWasserqualitaet;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

import queries.QueryObjectSetDefault;

/**
 * 
 * EuRemarks
 * Beschreibung: Implementierung Eu-Tabelle Remarks
 *
 */
public class EuRemarks extends EuObjects implements IEuReport {
	/**
	 * zentrale Datenhaltung zur Ausgabe eines XML Satzes für einen Remarks Eintrag
	 */           
	private EuRemarksBean euRemarksBean;

	/**
	 * Set only by queryRemarks on a non-empty result; while false, createEuTable skips both
	 * aliasing and writing.
	 */
	private boolean hasRemarks = false; //Anmerkungen vorhanden
	
	public void execute() {
		// Erstelle Remarks 
		createEuTable();    
	}

	/** 
	 * Erstelle Tabelle
	 */
	public void createEuTable() {
		// A new bean per call keeps field values from an earlier run out of this record.
		euRemarksBean = new EuRemarksBean();
		queryRemarks();
		if (hasRemarks) {
			aliasEuBean();
			writeEuBean();
		}
		footer();
	}

	
	/**
	 * Tag für diese Eu Tabelle definieren
	 */
	public void aliasEuBean() {
		//alias definition name for tag
		xstream.alias("dwd:Remarks", EuRemarksBean.class);

		// Together with useAttributeFor, the id becomes a gml:id attribute on dwd:Remarks instead
		// of a child element.
		xstream.aliasField("gml:id", EuRemarksBean.class, "id");
		xstream.useAttributeFor(EuRemarksBean.class, "id");
		xstream.aliasField("dwd:ReportType", EuRemarksBean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuRemarksBean.class, "countryStateCode");
		xstream.aliasField("dwd:Year", EuRemarksBean.class, "reportYear");

		xstream.aliasField("dwd:Year", EuRemarksBean.class, "reportYear");

		xstream.aliasField("dwd:NationalSummaryComment", EuRemarksBean.class, "nationalSummaryComment");
		
	}

	/**
	 * Ausgabe in File
	 */
	public void writeEuBean() {
	    String xml = xstream.toXML(euRemarksBean);
	    xmlWriter.write("<gml:featureMember>");
	    xmlWriter.write(xml);
	    xmlWriter.write("</gml:featureMember>\n");
	}

	/**
	 *  Query Remarks
	 */
	private void queryRemarks() {
		//query Anmerkungen with aktiv
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAAnmerkungWasserqualitaet.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAAnmerkungWasserqualitaet.INFOLAND, euConfigPar.getLand());
		qu.addParameter(OOAAnmerkungWasserqualitaet.INFOJAHR, euConfigPar.getReportYear());
		qu.addParameter(OOAAnmerkungWasserqualitaet.INFOAKTIV, OptBoolean.TRUE);

		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		OOAObjectSet osSel = qu.getResultSet();
		
		// No active remark for this land and year: an error is logged, hasRemarks stays false and
		// no record is written.
		if (osSel.size() == 0) {
			logger.fireError("Fehler: Allgemeine Informationen über das Bundesland können nicht ermittelt werden.");
			return;
		}
		
		// nur eine Anmerkung wird erwartet
		hasRemarks = true;
		// All matches write into the same bean, so with several results the last one with a
		// non-empty note supplies the comment.
		Iterator<OOAInterface> it = osSel.iterator();
		while (it.hasNext()) {
			OOAInterface oRemarks = it.next();
			// CountryStateCode aus Konfiguration
			euRemarksBean.setcountryStateCode(euConfigPar.getCountryStateCode());
			// ReportJahr eintragen	
			euRemarksBean.setReportYear(euConfigPar.getReportYear());
			//ReportType eintragen                            
			euRemarksBean.setReportType(euConfigPar.getReportType());
			Object remarks = oRemarks.getAttributeValue(OOAAnmerkungWasserqualitaet.NOTIZ);
			// ValidationRegel bei EU
			if (remarks == null || remarks.toString().isEmpty()) {
				logger.fireError("Fehler: Es muss eine Anmerkung zur Wasserqualität eingetragen sein.");
				continue;
			}
			euRemarksBean.setNationalSummaryComment(remarks.toString());
		}
	}


	
	/**
	 *  Erstelle den Eu Header
	 */
	public void header() {
		// Must be set before the message below reads it via getLogDescription.
		euConfigPar.setLogDescription("Tabelle 3c (5c): (Remarks)");
		String msg = "\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.";
		header(msg);

		xmlWriter.write("<!-- Remarks -->\n");
	}

}
