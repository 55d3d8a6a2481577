package parsers;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBigDecimal;
import datatypes.OptBigDecimalParser;
import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.OptDateTimeParser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOARefValueFinder;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.RefValueFinderException;

import queries.FinderMultipleAttributes;
import queries.FinderSingleAttribute;

/** Importieren von Proben und Messwerten &uuml;ber die TEIS 2.0 Schnittstelle.
 */
public class ImportParserTEIS20 extends ImportTalkerDefault {
	// Konstanten der Satzkennungen
	private static final String	PRO_KENNUNG			= "PRO";					// Probenkennung
	/**
	 * A PRO record is the 3-character tag, a 10-character TEIS number and an 8-character date
	 * dd.MM.yy: 3 + 10 + 8 = 21.
	 */
	private static final int	PRO_LAENGE			= 21;						// L&auml;nge eines Probendatensatzes in Byte
	private static final String	PPA_KENNUNG			= "PPA";					// Messwertkennung
	/**
	 * A PPA record is the tag, a 5-character parameter code, one status character and a
	 * 10-character value: 3 + 5 + 1 + 10 = 19.
	 */
	private static final int	PPA_LAENGE			= 19;						// L&auml;nge eines Messwertdatensatzes in Byte

	// Statistikzähler
	private int					m_lineCount			= 0;						// Anzahl verarbeiteter Zeilen
	/**
	 * The three PRO counters together give the number of processed samples in the summary; lines
	 * with an unknown tag are also counted as PRO errors.
	 */
	private int					m_PROCreateCount	= 0;						// Anzahl der importierten Proben
	private int					m_PROIgnoreCount	= 0;						// Anzahl der bereits vorhandenen Proben
	private int					m_PROErrorCount		= 0;						// Anzahl der fehlerhaften (und übersprungenen) Proben
	private int					m_PPACreateCount	= 0;						// Anzahl der importierten Messwerte
	private int					m_PPAIgnoreCount	= 0;						// Anzahl der bereits vorhandenen Messwerte
	private int					m_PPAErrorCount		= 0;						// Anzahl der fehlerhaften (und übersprungenen) Messwerte

	// Eingabestream
	private BufferedReader		m_input				= null;						// Zum Einlesen draus
	private SimpleDateFormat	m_dateFormatter		= new SimpleDateFormat("dd.MM.yy");
	/**
	 * Pads the line number to at least six digits in messages, e.g. 42 becomes "000042".
	 */
	private DecimalFormat		m_numberFormatter	= new DecimalFormat("####000000");

	// Caches
	private OOAInterface		m_probe				= null;						// Zuletzt behandelte Probe f&uuml;r Messwertsätze
	/**
	 * Messages for a later PPA line without a sample report this last result as rejected.
	 */
	private OOAInterface		m_uerg				= null;						// Zuletzt behandeltes Untersuchungsergebnis
	/**
	 * Must be set through setUntersuchungsstelle before parse; it is written into every sample and
	 * used as a key in the duplicate lookup.
	 */
	private OOAInterface		m_ustelle			= null;						// Untersuchungsstelle, die die Probe durchf&uuml;hrt

	// Suchen
	private FinderSingleAttribute		m_finderProbenahmeStelle	= null;
	private FinderSingleAttribute		m_finderParameter			= null;
	private FinderMultipleAttributes	m_finderProbe				= null;
	private FinderMultipleAttributes	m_finderUntersuchungsergebnis = null;

	/** Standardkonstruktor verlangt nicht, dass bei Erzeugung ein Eingabestrom gesetzt wird.
	 */
	public ImportParserTEIS20() {
		super();
	}



	/** Liest die angegebene Datei ein, parst sie und importiert die enthaltenen Proben (PRO) und
	 * Messwerte (PPA).
	 * @param fileName Datendatei
	 * @throws IOException bei simplen IO-Problemen
	 */
	public void parse(String fileName) throws IOException {
		try {
			fireStarted();
			fireBeginFile(fileName);
			fireProgress("Beginn des Imports", null);
			fireProgress("Angemeldeter Benutzer: " + ConfigManager.getInstance().getUserInfo().getUserID(), null);
			fireProgress("Importdatei: " + fileName, null);
			// Den input öffnen
			if(m_input != null)
				m_input.close();
			m_input = new BufferedReader(new FileReader(fileName));
			// Die Finder anlegen
			m_finderProbenahmeStelle = new FinderSingleAttribute(OOAClassManager.getClassInfo(OOAProbenahmestelle.class), OOAProbenahmestelle.INFOTEISNUMMER);
			m_finderParameter = new FinderSingleAttribute(OOAClassManager.getClassInfo(OOAParameter.class), OOAParameter.INFOKURZBEZEICHNUNG);
			// Samples count as duplicates when sampling point, sampling date and examining site
			// all match; the order must match the values built in parsePRO.
			Collection attrProbe = new ArrayList(3);
			attrProbe.add(OOAProbe.INFOPROBENAHMESTELLE);
			attrProbe.add(OOAProbe.INFOENTNAHMEDATUM);
			attrProbe.add(OOAProbe.INFOUNTERSUCHUNGSSTELLE);
			m_finderProbe = new FinderMultipleAttributes(OOAClassManager.getClassInfo(OOAProbe.class), attrProbe);
			// Results count as duplicates when sample and parameter match; order matches the
			// values built in parsePPA.
			Collection attrUerg = new ArrayList(2);
			attrUerg.add(OOAUntersuchungsergebnis.INFOPROBE);
			attrUerg.add(OOAUntersuchungsergebnis.INFOPARAMETER);
			m_finderUntersuchungsergebnis = new FinderMultipleAttributes(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class), attrUerg);
			// Jetzt einlesen, bis keine Zeilen mehr kommen
			String line;
			while((line = readLine()) != null) {
				// Zuerst prüfen ob zur Probe oder zur Untersuchung
				if(line.startsWith(PRO_KENNUNG)) {
					// TEIS-Probe
					m_probe = parsePRO(line);
					// parsePRO has already reported the error and counted it; m_probe is now null,
					// so following PPA lines are rejected.
					if(m_probe == null)
						// Es ist zu einem Fehler gekommen. Mitteilung wurde zum Import'Talker' geschickt
						continue;
					// Spezialfall: Probe ist bereits vorhanden
					if(!m_probe.isNew()) {
						fireWarn("Probe bereits vorhanden: Importdaten werden ignoriert.");
						fireObjectRejected(m_probe);
						// m_probe still holds the existing sample, so following PPA lines are
						// attached to it and checked for duplicates.
						m_PROIgnoreCount++;
						continue;
					}
					// Neue Probe. Anmerken, dass sie importiert wurde
					m_probe.updateImportStamp(ConfigManager.getInstance().getUserInfo().getUserID());
					// und versuchen, sie abzuspeichern
					try {
						Datasource.store(m_probe);
						// Okay, Probe ist abgespeichert
						fireObjectAccepted(m_probe);
						m_PROCreateCount++;
					} catch(DatasourceException ex) {
						// So, das ist jetzt der Fehler
						m_probe = null;
						String msg = ex.getMessage();
						// Und die Fehlermeldungen
						fireError(msg);
						fireWarn(line + " " + msg);
						fireObjectRejected(m_probe);
						m_PROErrorCount++;
					}
				}
				else if(line.startsWith(PPA_KENNUNG)) {
					// TEIS-Messwert
					// Zuerst prüfen ob eine zugehörige Probe existiert
					if(m_probe == null) {
						// Nein, failed!
						String msg = "Zugehöriger Probensatz konnte nicht importiert werden. Untersuchungsergebnis wird ignoriert.";
						// Each PPA line after a failed or missing PRO line counts as a result
						// error.
						fireError(msg);
						fireWarn(line + " " + msg);
						// m_uerg here is the previous result, or null, not the rejected line.
						fireObjectRejected(m_uerg);
						m_PPAErrorCount++;
						continue;
					}
					// Nein, dann mal versuchen
					m_uerg = parsePPA(line);
					// parsePPA has already reported and counted the error.
					if(m_uerg == null)
						// Fehler liegt vor
						continue;
					else if(!m_uerg.isNew()) {
						// Untersuchungsergebnis ist bereits vorhanden...
						String msg = "Untersuchungsergebnis bereits vorhanden. Daten werden ignoriert.";
						fireWarn(msg);
						fireObjectRejected(m_uerg);
						m_PPAIgnoreCount++;
					} else {
						// Untersuchungsergebnis ist neu
						m_uerg.updateImportStamp(ConfigManager.getInstance().getUserInfo().getUserID());
						// und versuchen, es abzuspeichern
						try {
							Datasource.store(m_uerg);
							// Okay, Untersuchungsergebnis ist abgespeichert
							fireObjectAccepted(m_uerg);
							m_PPACreateCount++;
						} catch(DatasourceException ex) {
							// So, das ist jetzt der Fehler
							m_uerg = null;
							String msg = ex.getMessage();
							// Und die Fehlermeldungen
							fireError(msg);
							fireWarn(line + " " + msg);
							fireObjectRejected(m_uerg);
							m_PPAErrorCount++;
						}
					}
				}
				else {
					// Fehler!
					String msg = "Formatverletzung. Satzkennung unbekannt. Zeile wird ignoriert.";
					fireError(msg);
					fireWarn(line + " " + msg);
					fireObjectRejected(null);
					// Lines with an unknown tag are counted as sample errors.
					m_PROErrorCount++;
				}
			}
			// Statistik ausgeben
			fireProgress("\n");
			fireProgress("Zusammenfassung:");
			fireProgress("Zeilen verarbeitet: " + m_lineCount);
			fireProgress("Proben verarbeitet: " + (m_PROCreateCount + m_PROErrorCount + m_PROIgnoreCount) + ", davon");
			fireProgress("\t" + m_PROCreateCount + " importiert");
			fireProgress("\t" + m_PROIgnoreCount + " ignoriert (nicht importiert da bereits vorhanden)");
			fireProgress("\t" + m_PROErrorCount + " fehlerhaft (nicht importiert)");
			fireProgress("Messwerte (Untersuchungsergebnisse) verarbeitet: " + (m_PPACreateCount + m_PPAErrorCount + m_PPAIgnoreCount) + ", davon");
			fireProgress("\t" + m_PPACreateCount + " importiert");
			fireProgress("\t" + m_PPAIgnoreCount + " ignoriert (nicht importiert da bereits vorhanden)");
			fireProgress("\t" + m_PPAErrorCount + " fehlerhaft (nicht importiert)");
			fireProgress("Ende des Imports.");
			fireEndFile(fileName);
			fireStopped();
		} catch(IOException ex) {
			// Fehler melden
			fireException(ex);
			// Und Exception weiterleiten
			throw ex;
		} finally {
			// Den input schließen
			if(m_input != null) {
				m_input.close();
				m_input = null;
			}
		}
	}


	/** Konvertiert eine PRO-Zeichenkette in ein entsprechendes Objekt.
	 * Ergänzt zu der reinen geparsten Information noch die Angabe der (aktuellen) Untersuchungsstelle und
	 * der (ermittelten) Probenahmestelle.<br>
	 * Ist die Probe in der Datenbank bereits vorhanden, wird das bereits vorhandene Objekt zur&uuml;ckgegeben.<br>
	 *
	 * @param data Zeichenkette, die die Probeninformationen enth&auml;lt.
	 * @return Probe oder null im Fehlerfall
	 * @throws IOException falls Lesefehler auftreten
	 */
	private OOAInterface parsePRO(String data) throws IOException {
		// Die Probe
		OOAProbe probe = new OOAProbe();
		// Testen, ob die Einträge komplett sind
		if(data.length() != PRO_LAENGE) {
			// Falsche Satzlänge!
			String msg = "Satzkennung PRO: Falsche Satzlänge (" + data.length() + ")";
			// Length is checked first, so the fixed substring offsets below cannot run past the
			// end.
			fireError(msg);
			fireWarn(data + " " + msg);
			fireObjectRejected(probe);
			m_PROErrorCount++;
			return null;
		}
		// Okay...
		// Die Stellennummer herausholen und in Probe speichern
		String teisNummer = data.substring(3, 3 + 10).trim();
		// A missing or ambiguous number gives null; both are reported with the same message.
		OOAInterface probenahmestelle = m_finderProbenahmeStelle.lookup(teisNummer);
		if(probenahmestelle == null) {
			// Fehler melden
			String msg = "Satzkennung PRO: Probenahmestelle nicht gefunden oder nicht eindeutig (TEIS-Nr. " + teisNummer + ")";
			fireError(msg);
			fireWarn(data + " " + msg);
			fireObjectRejected(probe);
			m_PROErrorCount++;
			return null;
		}
		// Das Datum konvertieren
		String datumText = data.substring(13).trim();
		OptDateTime datum = parseDatum(datumText);
		if(datum == null) {
			// Fehler melden
			String msg = "Ungültiges Datumsformat (" + datumText + ")";
			fireError(msg);
			fireWarn(data + " " + msg);
			fireObjectRejected(probe);
			m_PROErrorCount++;
			return null;
		}
		// Datum okay
		probe.setAttributeValue(OOAProbe.ENTNAHMEDATUM, datum);
		// Probenahmestelle in Datenobjekt übernehmen
		probe.setAttributeValue(OOAProbe.PROBENAHMESTELLE, probenahmestelle);
		// Die Untersuchungsstelle ist immer die aktuelle
		probe.setAttributeValue(OOAProbe.UNTERSUCHUNGSSTELLE, m_ustelle);
		// Datenweitergabeerlaubnis entspricht der von der Probenahmestelle
		probe.setAttributeValue(OOAProbe.WEITERGABE, probenahmestelle.getAttributeValue(OOAProbenahmestelle.WEITERGABE));
		// Probenahme nach TVO kennzeichnen
		probe.setAttributeValue(OOAProbe.PROBENAHMETVO, OptBoolean.TRUE);

		// Wenn das Objekt schon vorhanden ist, dann wird das vorhandene Objekt genommen
		Collection values = new ArrayList();
		values.add(probenahmestelle);
		values.add(datum);
		values.add(m_ustelle);
		OOAInterface present = m_finderProbe.lookup(values);
		// The stored object's isNew() is false, which parse uses to count it as ignored.
		if(present != null)
			return present;

		// Das war's
		return probe;
	}



	/** Konvertiert eine Datumsangabe dd.mm.yy in einen OptDateTime-Wert.<p>
	 * Zweistellige Jahre unter 60 werden dem 21. Jahrhundert, alle anderen dem 20. Jahrhundert zugeordnet.
	 *
	 * @param datumText Eingabedatum als dd.mm.yy (MM ist numerischer Monat)
	 * @return OptDateTime 1960-2059 oder NULL im Fehlerfall
	 */
	private OptDateTime parseDatum(String datumText) {
		// Example: "05.03.59" gives 2059 and "05.03.60" gives 1960, passed on as "05.03.2059" and
		// "05.03.1960".
		int jahr;
		try {
			// Das Jahr rausparsen
			jahr = Integer.parseInt(datumText.substring(6));
			// Das Jahr-Jahrhundert ergänzen
			if(jahr < 60)
				jahr += 2000;
			else
				jahr += 1900;
		}
		catch(NumberFormatException | IndexOutOfBoundsException ex) {
			// Too short text or a non-numeric year yields null; an invalid day or month is left to
			// safeParse, which may also return null.
			return null;
		}
		// Wiedervereinigung des Datums
		OptDateTime datum = OptDateTimeParser.safeParse(datumText.substring(0, 6) + Integer.toString(jahr));
		System.out.println("### DEBUG: Datum TEIS 2.0: " + datum);
        return datum;
	}



	/** Konvertiert eine PPA-Zeichenkette in ein entsprechendes Objekt.
	 * Ergänzt zu der reinen geparsten Information noch die Angabe der Probe und des
	 * Parameters.<br>
	 * Ist das Untersuchungsergebnis in der Datenbank bereits vorhanden, wird das bereits vorhandene
	 * Objekt zur&uuml;ckgegeben.<br>
	 * Der Konvertierer geht davon aus, dass die zugeh&ouml;rige Probe die zuletzt behandelte Probe ist.
	 *
	 * @param data Zeichenkette, die die Messwertinformationen enth&auml;lt.
	 * @return Untersuchungsergebnis oder null im Fehlerfall
	 * @throws IOException falls Lesefehler auftreten
	 */
	private OOAInterface parsePPA(String data) throws IOException {
		// Das Datenobjekt
		OOAUntersuchungsergebnis uerg = new OOAUntersuchungsergebnis();
		// Testen, ob die Einträge komplett sind
		if(data.length() != PPA_LAENGE) {
			// Falsche Satzlänge!
			String msg = "Satzkennung PPA: Falsche Satzlänge (" + data.length() + ")";
			fireError(msg);
			fireWarn(data + " " + msg);
			fireObjectRejected(uerg);
			m_PPAErrorCount++;
			return null;
		}
		// Okay...
		// Parameternummer ermitteln
		String paramCode = data.substring(3, 3 + 5).trim();
		// Statuszeichen ermitteln
		char wertStatusCode20 = data.substring(8, 8 + 1).charAt(0);
		// Messwert (ASCII) ermitteln
		String wertText = data.substring(9).trim();

		// Parameter suchen
		OOAInterface param = m_finderParameter.lookup(paramCode);
		if(param == null) {
			// Fehler melden
			String msg = "Satzkennung PPA: Parameter nicht gefunden oder nicht eindeutig (Code " + paramCode + ")";
			fireError(msg);
			fireWarn(data + " " + msg);
			fireObjectRejected(uerg);
			m_PPAErrorCount++;
			return null;
		}
		// Okay

		// Status setzen
		OOAInterface wertMesswertStatus = null;
		OOAInterface wertMesswertPruefung = null;

		try {
			switch(wertStatusCode20) {
			// Only the six listed status characters are accepted; any other rejects the line.
			case ' '	:	// Alles okay!
				wertMesswertStatus = null;
				wertMesswertPruefung = null;
				break;
			case '*'	:	// Grenzwert überschritten
				wertMesswertStatus = null;
				wertMesswertPruefung = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_GRENZWERT);
				break;
			case '!'	:	// Grenzwertausnahme
				wertMesswertStatus = null;
				wertMesswertPruefung = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_GRENZWERT_AUSNAHME);
				break;
			case '<'	:	// Messwertstatus "kleiner"
				wertMesswertStatus = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTSTATUS_KLEINER);
				wertMesswertPruefung = null;
				break;
			case '>'	:	// Messwertstatus "größer"
				wertMesswertStatus = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTSTATUS_GROESSER);
				wertMesswertPruefung = null;
				break;
			// '#' is accepted for older files but mapped to no status and no check, with a
			// warning.
			case '#'	:	// nicht mehr unterstützter Status, wie ' ' behandeln
				wertMesswertStatus = null;
				wertMesswertPruefung = null;
				fireWarn("Satzkennung PPA: Messwertstatus '#' wird nicht mehr unterstuetzt. Verwende Status ' '");
				break;
			default		:
					// Fehler melden
					String msg = "Satzkennung PPA: Messwertstatus unbekannt: (Status " + wertStatusCode20 + ")";
					fireError(msg);
					fireWarn(data + " " + msg);
					fireObjectRejected(uerg);
					m_PPAErrorCount++;
					return null;
			}
		} catch(RefValueFinderException ex) {
			String msg = "Satzkennung PPA: " + ex.getMessage();
			fireError(msg);
			fireWarn(data + " " + msg);
			fireObjectRejected(uerg);
			m_PPAErrorCount++;
			return null;
		}
		// Prüfen, ob der Messwert sowieso keine Zahl ist
		OptBigDecimal wert = OptBigDecimalParser.safeParse(wertText);
		// Non-numeric values are stored as empty numbers; the raw text is still kept in
		// MESSWERTTEXT.
		if(wert == null)
			wert = OptBigDecimal.EMPTY;
		// Jetzt ist alles okay...
		// Parameter in Untersuchungsergebnis schreiben
		uerg.setAttributeValue(OOAUntersuchungsergebnis.PARAMETER, param);
		// Messwertstatus in Untersuchungsergebnis schreiben
		uerg.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS, wertMesswertStatus);
		// Messwertprüfung in Untersuchungsergebnis schreiben
		uerg.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG, wertMesswertPruefung);
		// Messwert-Text in Untersuchungsergebnis schreiben
		uerg.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT, wertText);
		// Messwert in Untersuchungsergebnis schreiben
		uerg.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT, wert);
		// Probe in Untersuchungsergebnis schreiben
		uerg.setAttributeValue(OOAUntersuchungsergebnis.PROBE, m_probe);
		// Wenn das Objekt schon vorhanden ist, dann wird das vorhandene Objekt genommen
		Collection values = new ArrayList();
		// Relies on m_probe being the sample of the last PRO line; results therefore depend on
		// record order in the file.
		values.add(m_probe);
		values.add(param);
		OOAInterface present = m_finderUntersuchungsergebnis.lookup(values);
		if(present != null)
			return present;

		// Das war's
		return uerg;
	}



	/** Liest die n&auml;chste nicht leere Zeile aus dem Eingabestream und
	 * konvertiert deren Zeichen.
	 * <br>Leerzeilen werden ignoriert!
	 * @throws IOException bei Fehlern beim Lesen
	 * @return Eingelesene Zeile oder NULL, wenn der Stream keine Daten mehr hat
	 */
	private String readLine() throws IOException {
		String s = "";
		do {
			// Counts every physical line including blank ones, so reported line numbers match the
			// file; the final read returning null is counted too.
			m_lineCount++;
			s = m_input.readLine();
			if(s == null)
				return s;
			String t = s.trim();
			if(t.length() == 0) {
				// Leerzeile gefunden!
				fireWarn("Leerzeile wird ignoriert.", null);
				// Whitespace-only lines are reset to empty so the loop continues reading.
				s = "";
			}
		} while(s.length() == 0);

		// Und erst jetzt die Konvertierung vornehmen
		return convert(s);
	}



	/** Ersetzt Zeichen, die aus CP850-Daten falsch eingelesen wurden, durch die entsprechenden
	 * LATIN1-Zeichen. Alle anderen Zeichen bleiben unver&auml;ndert.
	 *
	 * @param data Eingangsdaten
	 * @return Konvertierte Ausgabedaten
	 */
	private String convert(String data) {
		// Maps each character individually; the result always has the same length, keeping the
		// fixed record offsets valid.
		if(data == null) return data;
		StringBuffer b = new StringBuffer();
		for(int i=0; i < data.length(); i++) {
			char c = data.charAt(i);
			// Zeichen aus der Cp850 auf das entsprechende Zeichen in LATIN1 abbilden
			switch(c) {
			case '\u00ef'	: c = '\u00b4';	break;			// Das Zeichen ´
			case '\u00f8'	: c = '\u00b0';	break;			// Das Zeichen °
			case '\u00fd'	: c = '\u00b2';	break;			// Das Zeichen ²
			case '\u00fc'	: c = '\u00b3';	break;			// Das Zeichen ³
			case '\u00e6'	: c = '\u00b5';	break;			// Das Zeichen µ
			case '\u0161'	: c = '\u00dc';	break;			// Das Zeichen Ü
			case '\u00e1'	: c = '\u00df';	break;			// Das Zeichen ß
			case '\u201d'	: c = '\u00f6';	break;			// Das Zeichen ö
			case '\u201e'	: c = '\u00e4';	break;			// Das Zeichen ä
			case '\u017d'	: c = '\u00c4';	break;			// Das Zeichen Ä
			case '\u2122'	: c = '\u00d6';	break;			// Das Zeichen Ö
			// The replacement character is mapped to ü, so any unreadable character in the input
			// becomes ü.
			case '\uFFFD'	: c = '\u00fc';	break;			// Das Zeichen ü
			case '\u00f5'	: c = '\u00a7';	break;			// Das Zeichen §
			}
			b.append(c);
		}
		return b.toString();
	}



	/**
	 * Meldet eine Fehlermeldung.<br>
	 * Stellt die aktuelle Satznummer vor die Fehlermeldung.
	 * @param msg Botschaft des Fehlers
	 */
	private void fireError(String msg) {
		// Und jetzt die Fehlermeldungen
		msg = OptDateTime.now().toString() + " Zeile " + m_numberFormatter.format(m_lineCount) + " " + msg;
		fireError(msg, null);
	}



	/**
	 * Meldet eine Warnung.<br>
	 * Stellt die aktuelle Satznummer vor die Meldung.
	 * @param msg Warnbotschaft
	 */
	private void fireWarn(String msg) {
		// Und jetzt die Warnung
		msg = OptDateTime.now().toString() + " Zeile " + m_numberFormatter.format(m_lineCount) + " " + msg;
		fireWarn(msg, null);
	}



	/**
	 * Meldet einen Fortschritt.
	 * @param msg Beobachtung
	 */
	private void fireProgress(String msg) {
		fireProgress(msg, null);
    }



	/**
	 * Setzt den Eingabestream neu. Ein alter Stream wird vorher geschlossen.
	 *
	 * @param fileName Zieldatei
	 * @throws IOException Fehler beim Zugriff auf die Datei.
	 */
	public void setInputFilename(String fileName) throws IOException {
		// Stream vorher schlie&szlig;en
		if(m_input != null) {
			// Closes the previous reader before replacing it; parse opens its own reader again and
			// closes it when done.
			m_input.close();
			m_input = null;
		}
		// Stream neu &ouml;ffnen
		m_input = new BufferedReader(new FileReader(fileName));
	}


	/** Setzt Untersuchungsstelle, an der der Import geschieht.
	 * @param ustelle Untersuchungsstelle, an der der Import geschieht
	 */
	public void setUntersuchungsstelle(OOAInterface ustelle) {
		m_ustelle = ustelle;
	}
}
