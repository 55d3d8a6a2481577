package parsers;

import configmanager.ConfigManager;
import configmanager.IIDRange;
import configmanager.IIDRangeList;

import ixterix.OOAObjectSet;

/**
 * Klasse zum Exportieren von OOAObjecten im ZTEIS-Format.
 * Nach den Daten werden die Zusatzdaten (ExtraData1..3, z.B. Nichteinhaltungen und
 * Probenahmeueberwachungen) und die gesammelten Meldungen des Exports in dieselbe
 * XML-Datei geschrieben.
 *
 * @see parsers.ExportParserObjectDefault
 */
public class ExportParserZTEIS extends ExportParserObjectDefault {

	/**
	 * @see ExportParserAbstract#export()
	 */
	@Override
	public void export() throws ExportException {
		try {
			fireStarted();
			// Die erlaubten Mandanten setzen
			IIDRangeList iids = new IIDRangeList();
			// The allowed IIDs are the installation's own IID plus the import masters and slaves;
			// they are set before any data is written.
			iids.add(new IIDRange(ConfigManager.getInstance().installationIID.valueToString()));
			iids.add(ConfigManager.getInstance().importMasters.valueToIIDRangeList());
			iids.add(ConfigManager.getInstance().importSlaves.valueToIIDRangeList());
			setAllowedIIDs(iids);
			if (!isSuppressLeadIn()) {
				writeXMLLeadIn();
			}
			write(m_data);
			// Zusatzdaten; eine fehlgeschlagene Abfrage liefert null und wird uebergangen
			writeExtra(m_dataExtra1);
			writeExtra(m_dataExtra2);
			writeExtra(m_dataExtra3);
			// Gesammelte Meldungen (XML-Kommentare) vor dem XML-Ende
			if (getMsg().length() > 0) {
				writeln(getMsg().toString());
			}
			if (!isSuppressLeadOut()) {
				writeXMLLeadOut();
			}
			// Reached only after everything, lead-out included, has been written.
			fireStopped();
		} catch (RuntimeException ex) {
			// The listeners learn of the failure, then it is rethrown unchanged; fireStopped is
			// not called in that case.
			fireException(ex);
			throw ex;
		} catch (ExportException ex) {
			fireException(ex);
			throw ex;
		} finally {
			// Die Meldungen gelten nur fuer diesen Export
			clearMsg();
		}
	}

	private void writeExtra(OOAObjectSet os) throws ExportException {
		if (os != null) {
			write(os);
		}
	}
}
