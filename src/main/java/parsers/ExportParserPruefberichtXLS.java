/*
 * Writes a test report spreadsheet for examination results that all belong to exactly one sample.
 * export checks the inputs and sorts the results by sample and parameter. It then collects runs of
 * results with the same sample id and passes each run to writeGroup, which fills one row. The
 * writer and printer are created anew on each export call and are shared with writeGroup through
 * fields. setObjectSet must be called before export, and the writer is closed even when writing
 * fails.
 */
package parsers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ixterix.OOAInterface;
import ixterix.OOAObjectProxy;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;

import parsers.excel.impl.XLSPrinter;
import parsers.excel.impl.XLSWriter;

/**
 * Exportiert Daten in einen Prüfbericht (EXCEL)
 */
public class ExportParserPruefberichtXLS extends ExportTalkerDefault {

	/**
	 * Results to export; export aborts with an ExportException while this is null.
	 */
	private OOAObjectSet m_data;
	/**
	 * Target file fixed by the constructor; a null file makes export abort before anything is
	 * written.
	 */
	private File m_targetFile;
	/**
	 * Replaced on every export call; the printer below writes its cells through this writer.
	 */
	private XLSWriter m_writer;
	private XLSPrinter m_printer;
	private List<String> m_fieldnames = new ArrayList<String>();

	public ExportParserPruefberichtXLS(File targetFile) {
		m_targetFile = targetFile;
	}
	
	public void setObjectSet(OOAObjectSet os) {
		m_data = os;
	}
	
	public OOAObjectSet getObjectSet() {
		return m_data;
	}
	
	public void export() throws ExportException, IOException {
		if (m_data == null) {
			throw new ExportException("Keine Ausgabedaten");
		}
		if (m_targetFile == null) {
			throw new ExportException("Keine Ausgabedatei angegeben.");
		}
		// Untersuchungsergebnis nach Proben vorsortieren
		OOAObjectSet osProbe = OOAObjectSetHelper.extract(m_data, OOAUntersuchungsergebnis.INFOPROBE);
		// Zero or several samples abort here, before the target file is opened.
		if (osProbe.size() != 1) {
			throw new ExportException("Bitte wählen Sie genau eine Probe aus!");
		}
		OOAObjectSet osUerg = OOAObjectSetFactory.create(m_data);
		// Sorting by sample first puts all results of one sample next to each other, which the
		// grouping loop needs to emit one row per sample.
		OOAObjectSetHelper.sort(osUerg, OOAUntersuchungsergebnis.INFOPROBE, OOAUntersuchungsergebnis.INFOPARAMETER);
		// neuen XLS-Writer anlegen
		m_writer = new XLSWriter(m_targetFile);
		m_printer = new XLSPrinter(m_writer);
		m_fieldnames.clear();
		try {
			// Output begins at printer row 1.
			m_printer.setRow(1);
	    	Object gid = null;
	    	Object oldGid = null;
	    	OOAObjectSet osGrp = OOAObjectSetFactory.create();
	    	// Temporäres Objekt
	    	OOAUntersuchungsergebnis oUerg;
	    	OOAInterface oProbe;
	    	for (Object o : osUerg) {
	    		oUerg = (OOAUntersuchungsergebnis)OOAObjectProxy.stripObject(o);
	    		oProbe = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
	    		// Results without a sample, or whose sample has no id, are skipped and never
	    		// written.
	    		if (oProbe != null && oProbe.getZid() != null) {
		    		gid = oProbe.getZid();
		    		// A new id closes the current group: for ids A, A, B the group [A, A] is
		    		// written when B arrives, and B is written after the loop.
		    		if (!gid.equals(oldGid)) {
		    			if (osGrp.size() > 0) {
		    				writeGroup(osGrp);
		    				osGrp.clear();
		    			}
		    			oldGid = gid;
		    		}
		    		osGrp.add(oUerg);
	    		}
	    	}	
	    	// LetzteGruppe
	    	if (osGrp.size() > 0) {
	    		writeGroup(osGrp);
	    	}
		} finally {
	  		// Closing in finally releases the file even when writeGroup throws.
	  		m_writer.close();
		}
	}

	
	/**
	 * Adds the titles of the same three sample columns that writeGroup fills with values.
	 */
	private void writeHeader(OOAUntersuchungsergebnis oUerg) throws ExportException {
		// Probe
		m_printer.addCell(OOAProbe.INFOPROBENUMMER.getName());
		m_printer.addCell(OOAProbe.INFOENTNAHMEDATUM.getName());
		m_printer.addCell(OOAProbe.INFOANALYSEDATUM.getName());
	}
	
	
	/**
	 * Only the first result of the group supplies the cell values, so each group becomes exactly
	 * one row.
	 */
	private void writeGroup(OOAObjectSet osGrp) throws ExportException {
		System.out.println("Set: " + osGrp.size());
		if (osGrp.size() > 0) {
			// Objekte auslesen
			OOAUntersuchungsergebnis oUerg = (OOAUntersuchungsergebnis)OOAObjectProxy.stripObject(osGrp.elementAt(0));
			if (oUerg.getHelper() != null) {
				System.out.println("Umfang: " + oUerg.getHelper().getUntersuchungsumfang());
			}
			OOAInterface oProbe = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
			OOAInterface oParameter = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
			OOAInterface oPNS = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.PROBENAHMESTELLE);
			OOAInterface oUStelle = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.UNTERSUCHUNGSSTELLE);
			OOAInterface oBetreiber = (OOAInterface)oPNS.getAttributeValue(OOAProbenahmestelle.BETREIBER);
			// Probe
			m_printer.addCell(oProbe.getAttributeValue(OOAProbe.PROBENUMMER).toString());
			m_printer.addCell(Objects.toString(oProbe.getAttributeValue(OOAProbe.ENTNAHMEDATUM), ""));
			m_printer.addCell(Objects.toString(oProbe.getAttributeValue(OOAProbe.ANALYSEDATUM), ""));
			// Untersuchungsergebnisse
			
			for (Object o : osGrp) {
				
			}
			// Advances the printer so the next group starts on a fresh row.
			m_printer.nextRow();
		}
	}
	
}
