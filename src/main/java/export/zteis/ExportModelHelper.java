/*
 * Supports the ZTEIS XML export in three ways. It writes an object as an XML element with one
 * child element per exportable attribute. It cross-checks analysis results, non-compliance records
 * and non-compliance results, logging each inconsistency. It also returns anonymized duplicates of
 * operator, plant, sampling-point and non-compliance-result objects, leaving the originals
 * unchanged. One lazily created instance is shared through getInstance, and output, logging,
 * config and view observers come from ExportModel. Two static export flags are read from
 * ConfigManager once, when the class is loaded.
 */
package export.zteis;

import configmanager.ConfigManager;

import datasource.DatasourceException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptMemo;
import datatypes.Optional;
import datatypes.OptionalHelper;

import geo.GeoCoordinate;
import geo.GeoEast;
import geo.GeoHochwert;
import geo.GeoLatitude;
import geo.GeoLongitude;
import geo.GeoNorth;
import geo.GeoRechtswert;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAWasserversorgungsanlage;

import parsers.ExportHelper;

import queries.QueryObjectSetDefault;

import statistic.CheckNichteinhaltungsergebnis;

public class ExportModelHelper extends ExportModel {
	
	/**
	 * Cached single instance, created on the first getInstance call and reused after that.
	 */
	private static ExportModelHelper helper = null;	
	
	/**
	 * Both flags are read once during class initialisation, so configuration changes made later
	 * are not seen by writeXmlNode.
	 */
	static boolean bAbortEmptyNodes = ConfigManager.getInstance().exportZTEISAbortEmptyNodes.valueToboolean();
	static boolean bExportComplete = ConfigManager.getInstance().exportComplete.valueToboolean();
	
	public static ExportModelHelper getInstance() {
		if (helper == null) {
			helper = new ExportModelHelper();
		}
		return helper;
	}
	
	/**
	 * Converts bytes to megabytes by dividing by 1,000,000, so a 2,147,483,648-byte maximum is
	 * shown as 2147 MB. Used memory is the total heap minus its free part, and the same figures go
	 * to every registered view observer.
	 */
	public void displayMemory() {
		java.lang.Runtime r = Runtime.getRuntime();
		long maxMemory = r.maxMemory() / 1000000;
		long totalMemory = r.totalMemory();
		long freeMemory = r.freeMemory();
		long usedMmemory = (totalMemory - freeMemory) / 1000000;
		for (int i = 0; i < getViewObservers().size(); i++) {
			View observer = getViewObservers().get(i);
			observer.setProgressMemoryMaximum((int) maxMemory);
			observer.setProgressMemoryText("Speichernutzung " + usedMmemory + " MB von "+ maxMemory + " MB");
			observer.setProgressMemory((int) usedMmemory);
		}
	}
	
	/**
	 * Only asks the JVM to collect garbage; the runtime decides whether and when memory is
	 * actually freed.
	 */
	public static void freeMemory() {
	java.lang.Runtime r = Runtime.getRuntime();
		r.gc();
	}
	
	/**
	 * Writes the class's XML name as the outer element and one child element per attribute in the
	 * order OOAClassManager returns them. A null object writes nothing. The thread's interrupt
	 * status is checked before each attribute, so a cancelled export stops midway and leaves a
	 * partly written element.
	 */
	public void writeXmlNode(OOAInterface o) throws ExportCancelExceptionZTeis {
		if (o == null)
			return;
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(o.getOOAClass());
		writeln("<" + cinfo.getXmlName() + ">");
		Iterator<OOAAttributeInfo> iAttr = OOAClassManager.getAttributeInfos(cinfo.getOoaClass()).iterator();
		while (iAttr.hasNext()) {
			OOAAttributeInfo info = iAttr.next();
			String attrName = info.getXmlName();
			// Thread.interrupted clears the interrupt flag, so the cancellation is signalled only
			// through the exception thrown here.
			if (Thread.interrupted()) {
				throw new ExportCancelExceptionZTeis();
			}
			// An attribute whose XML name is empty is never exported.
			if (attrName.length() == 0)
				continue;
			// Unless a complete export is configured, the note, keyword and filter-code attributes
			// are left out of every element.
			if (!bExportComplete) {
				if (attrName.equals("NOTIZ"))
					continue;
				if (attrName.equals("STICHWORT"))
					continue;
				if (attrName.equals("FILTERKUERZEL"))
					continue;
			}
			OOAAttributeID id = info.getId();
			Object value = o.getAttributeValue(id);
			// With empty-node suppression, null values and values with empty text produce no
			// element at all. Without it, a null value produces an empty element.
			if (bAbortEmptyNodes) {
				if (value == null)
					continue;
				if (value.toString().isEmpty())
					continue;
			}
			write("<" + attrName + ">");
			// Plain values are entity-escaped: Optional values go through
			// OptionalHelper.toDBString and other values through toString. A null plain value
			// leaves the element empty.
			if (!info.isOOAObjectReference()) {
				if (value instanceof Optional) {
					Optional op = (Optional)value;
					write(ExportHelper.replaceXMLEntities(OptionalHelper.toDBString(op)));
				} else if (value != null) {
					write(ExportHelper.replaceXMLEntities(value.toString()));
				}
			} else {
				// A reference is written as the referenced object's ZID without entity escaping,
				// and a null reference gives an empty element.
				OOAInterface oRef = (OOAInterface) o.getAttributeValue(info.getId());
				if (oRef != null)
					write(oRef.getAttributeValue(OOAObject.ZID).toString());
			}
			writeln("</" + attrName + ">");
		}
		writeln("</" + cinfo.getXmlName() + ">");
	}
	
	/**
	 * Counts as a limit violation only when the result's MESSWERTPRUEFUNG reference has exactly
	 * the ZID compared below. A null result or a missing check returns false, and the hint is
	 * logged only when GW warnings are enabled.
	 */
	public boolean uegIsGrenzwertverletzung(OOAInterface oUeg) {
		if (oUeg == null)
			return false;
		OOAInterface oMesswertpruefung = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);
		if (oMesswertpruefung != null && oMesswertpruefung.getZid().equals("089999999000000000054")){
			if (config.isEnabledGwWarning()) {
				logln("\n###Hinweis Grenzwertverletzung Untersuchungsergebnis: " +
				oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID) + ": " + oUeg);
			}
			return true;
		}	
		return false;
	}	
	
	/**
	 * A missing MESSWERTPRUEFUNG reference means the result was never checked. The asserts run
	 * only with assertions enabled, so with them off a null result fails at the first attribute
	 * read.
	 */
	public boolean uegIsUngeprueft(OOAInterface oUeg) {
		assert config != null : "ExportConfig is null";
		assert oUeg != null; 
		OOAInterface oMesswertpruefung = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);
		//null = ungeprueft
		if (oMesswertpruefung == null){
			if (config.isfineLog()) {
				logln("\n###Hinweis ungeprüftes Untersuchungsergebnis: " + oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID) +
						 ": " + oUeg);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Geprüft wird, ob zu jeder Grenzwertverletzung eines Untersuchungsergebnisses
	 * ein Nichteinhaltungsergebnis geschrieben wurde
	 */
	public OOAObjectSet balanceUegGrenzwert2NichteinhaltungErg(OOAObjectSet osUegWithGrenzwertverletzung,
									OOAObjectSet osNeErg) {
		// First collects the UEG reference of every non-compliance result into a hash set. It then
		// looks up each violating result's ZID in that set, so matching depends on those values'
		// equals and hashCode. The returned set holds the ZIDs of the unmatched results, not the
		// result objects.
		OOAObjectSet osZid = OOAObjectSetFactory.create();
		Set<Object> osNeErgZid = new HashSet<Object>();
		Iterator<OOAInterface> itNeErg = osNeErg.iterator();
		while (itNeErg.hasNext()) {
			OOAInterface oNeErg = itNeErg.next();
			osNeErgZid.add(oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.UEG));
		}
		Iterator<OOAInterface> it = osUegWithGrenzwertverletzung.iterator();
		while (it.hasNext()) {
			OOAInterface oUeg = it.next();
			Object uegZid = oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID);
			if (!osNeErgZid.contains(uegZid)) {
				// ohne Nichteinhaltungsergebnis
				OOAInterface oProbe = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
				OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
				OOAInterface oPns = (OOAInterface) oProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
				OOAInterface oVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
				logln("\n###Fehler Grenzwertverletzung ohne Nichteinhaltungsergebnis: " + oUeg);
				logln("Probenahmestelle: " + oPns);
				logln("Versorgungsgebiet: " + oVsg);
				logln("Parameter: " + oPar);
				osZid.add(uegZid);
			}
		}
		return osZid;
	}
	
	
	/**
	 * Geprüft wird, ob zu jeder Nichteinhaltung mindestens ein Nichteinhaltungsergebnis
	 * existiert. Werden fehlerhafte Daten gefunden, oder solche die nicht in den
	 * Export übernommen werden, so wird dies geloggt.
	 */	
	public boolean validateNichteinhaltung(OOAObjectSet osNichteinhaltung) throws DatasourceException {			
		// validateOk only ever changes from true to false, and no branch ends the loop early.
		// Every non-compliance is therefore examined and all problems are logged before the method
		// returns.
		boolean hasGwVerletzung = false;
		boolean validateOk = true;
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		Iterator<OOAInterface> itNichteinhaltung = osNichteinhaltung.iterator();
		while (itNichteinhaltung.hasNext()) {
			OOAInterface oNichteinhaltung = itNichteinhaltung.next();
			// Reset for each non-compliance so that a violation found for one record cannot count
			// for the next.
			hasGwVerletzung = false;
			// A fresh query per non-compliance selects only the active results linked to the
			// current record.
			qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG,oNichteinhaltung);
			qu.addParameter(OOANichteinhaltungsergebnis.INFOAKTIV,OptBoolean.TRUE);
			qu.execute();
			OOAObjectSet osNeErg = OOAObjectSetFactory.create();
			osNeErg = qu.getResultSet();
			// With no active results the record fails validation and its results are not examined
			// further.
			if (osNeErg.size() == 0) {
				logln("\n###Fehler Nichteinhaltung: " + oNichteinhaltung);
				logln("es liegen keine Nichteinhaltungsergebnisse vor");
				validateOk = false;
				continue;
			}
			Iterator<OOAInterface> itNeErg = qu.getResultSet().iterator();
			while (itNeErg.hasNext()) {
				OOAInterface oNeErg = itNeErg.next();
				// An invalid result is logged and fails validation only when it has a BEMERKUNG;
				// without one it is skipped silently. In both cases it cannot supply the limit
				// violation that is required.
				if (!CheckNichteinhaltungsergebnis.isValidNichteinhaltungsergebnis(oNeErg)) {
					Object bemerkung = oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG);
					if (bemerkung != null) {
						OOAInterface oPar = (OOAInterface) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.PARAMETER);
						OOAInterface oVsg = (OOAInterface) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);
						logln("\n###Fehler Nichteinhaltungsergebnis: " + oNeErg);
						logln(bemerkung.toString());
						logln("Versorgungsgebiet: " + oVsg);
						logln("Nichteinhaltung: " + oNichteinhaltung);
						logln("Parameter: " + oPar);
						logln("Jahr: " + oNichteinhaltung.getAttributeValue(OOANichteinhaltung.JAHR));
						validateOk = false;
					}
					continue;
				}
				if (CheckNichteinhaltungsergebnis.accordGrenzwertverletzung(oNeErg)) {
					hasGwVerletzung = true;						
				}
			}
			// At least one valid result must correspond to a limit violation. For example, two
			// valid results that both fail accordGrenzwertverletzung make the record fail here.
			if (!hasGwVerletzung) {
				OOAInterface oPar = (OOAInterface) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.PARAMETER);
				OOAInterface oVsg = (OOAInterface) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);
				logln("\n###Fehler Nichteinhaltung: es existiert kein Untersuchungsergebnis mit einer Grenzwertverletzung");
				logln("Versorgungsgebiet: " + oVsg);
				logln("Nichteinhaltung: " + oNichteinhaltung);
				logln("Parameter: " + oPar);
				logln("Jahr: " + oNichteinhaltung.getAttributeValue(OOANichteinhaltung.JAHR));
				validateOk = false;
			}
		}
		return validateOk;
	}
	
	/**
	 * Geprüft wird, ob zu jeder Grenzwertverletzung/Nichteinhaltungsergebnis
	 * eine dementsprechende Nichteinhaltungsergebnis/Grenzwertverletzung existiert.
	 * Stimmen die Anzahl der Nichteinhaltungsergebnisse/Grenzwertverletzungen nicht
	 * überein, so wird ein Fehler geloggt.
	 * Anmerkung: Diese Prüfung ist nur sinnvol, wenn alle Nichteinhaltungen mit
	 * alle Nichteinhaltungsergebnissen exportiert werden sollen!
	 */		
	@Deprecated
	public OOAObjectSet balanceNichteinhaltungErg2UegGrenzwert(OOAObjectSet osUegWithGrenzwertverletzung,
									OOAObjectSet osNichteinhaltungErgebnis) {
		// Mirror of balanceUegGrenzwert2NichteinhaltungErg: builds the set from the violating
		// results' ZIDs and reports each non-compliance result whose UEG is not in it. Each
		// reported result must reference a non-compliance, which is dereferenced unchecked.
		OOAObjectSet osZid = OOAObjectSetFactory.create();
		Set<Object> osUegZid = new HashSet<Object>();
		Iterator<OOAInterface> itUeg= osUegWithGrenzwertverletzung.iterator();
		while (itUeg.hasNext()) {
			OOAInterface oUeg = itUeg.next();
			osUegZid.add(oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));
		}
		Iterator<OOAInterface> it = osNichteinhaltungErgebnis.iterator();
		while (it.hasNext()) {
			OOAInterface oNichteinhaltungErg = it.next();
			Object neErgZid = oNichteinhaltungErg.getAttributeValue(OOANichteinhaltungsergebnis.UEG);
			if (!osUegZid.contains(neErgZid)) {
				// ohne Untersuchungsergebnis
				OOAInterface oNichteinhaltung = (OOAInterface) oNichteinhaltungErg.getAttributeValue(OOANichteinhaltungsergebnis.NICHTEINHALTUNG);
				OOAInterface oPar = (OOAInterface) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.PARAMETER);
				OOAInterface oVsg = (OOAInterface) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);
				logln("\n###Fehler Nichteinhaltungsergebnis ohne Untersuchungsergebnis " + oNichteinhaltungErg);
				logln("Versorgungsgebiet: " + oVsg);
				logln("Parameter: " + oPar);
				logln("Jahr: " + oNichteinhaltung.getAttributeValue(OOANichteinhaltung.JAHR));
				osZid.add(neErgZid);
			}
		}
		return osZid;
	}
	
	/**
	 * Returns true when the sampling point's ART1 starts with a type prefix whose export is
	 * switched off; for example, "RW..." with RW export disabled gives true. Other prefixes, and
	 * enabled types, give false. ART1 must be non-null because toString is called on it.
	 */
	public boolean removeByArt1(OOAInterface o) {
		if (o == null)
			return false;
		String art1 = o.getAttributeValue(OOAProbenahmestelle.ART1).toString();
		if (art1.startsWith("TW") && config.isExportTw() == false) return true;
		if (art1.startsWith("RW") && config.isExportRw() == false) return true;
		if (art1.startsWith("BW") && config.isExportBw() == false) return true;
		if (art1.startsWith("SB") && config.isExportSb() == false) return true;
		if (art1.startsWith("NT") && config.isExportNt() == false) return true;
		return false;
	}	
	
	public OOAInterface anonymizeBetreiber(OOAInterface o) {
		// Each anonymize method leaves objects of other classes unchanged and returns a changed
		// copy, so the object the program holds keeps its values.
		if (!o.getOOAClass().isAssignableFrom(OOABetreiber.class))
			return o;
		if ( ConfigManager.getInstance().donotAnonymize.valueToboolean())
			return o;
		// Anonymizes only when WEITERGABEZTEISKURZ equals OptBoolean.TRUE; this value must be
		// non-null, since equals is called on it. The short name becomes the ZID without its first
		// two characters, so ZID "AB123" gives "123", and BEZEICHNUNG1 receives the whole ZID.
		if (o.getAttributeValue(OOABetreiber.WEITERGABEZTEISKURZ).equals(OptBoolean.TRUE)) {
			o = o.duplicate();
			o.setAttributeValue(OOABetreiber.KURZBEZEICHNUNG, o.getAttributeValue(OOABetreiber.ZID).toString().substring(2));
			o.setAttributeValue(OOABetreiber.BEZEICHNUNG1, o.getAttributeValue(OOABetreiber.ZID));
			o.setAttributeValue(OOABetreiber.BEZEICHNUNG2, "");
			o.setAttributeValue(OOABetreiber.ANREDE, "");
			o.setAttributeValue(OOABetreiber.ANSPRECHPARTNER, "");
			o.setAttributeValue(OOABetreiber.EMAIL, "");
			o.setAttributeValue(OOABetreiber.FILTERKUERZEL, "");
			// The note takes an empty OptMemo rather than an empty string, unlike the other
			// cleared fields.
			o.setAttributeValue(OOABetreiber.NOTIZ, new OptMemo());
			o.setAttributeValue(OOABetreiber.PLZ, "");
			o.setAttributeValue(OOABetreiber.ORT, "");
			o.setAttributeValue(OOABetreiber.POSITION, "");
			o.setAttributeValue(OOABetreiber.RECHTSFORM, "");
			o.setAttributeValue(OOABetreiber.STICHWORT, "");
			o.setAttributeValue(OOABetreiber.STRASSE, "");
			o.setAttributeValue(OOABetreiber.TELEFON, "");
			o.setAttributeValue(OOABetreiber.TELMOBIL, "");
			o.setAttributeValue(OOABetreiber.TELEFAX, "");
			o.setAttributeValue(OOABetreiber.TELBEREITSCHAFT, "");
			o.setAttributeValue(OOABetreiber.WEBSITE, "");		
		}
		return o;	
	}	
	
	/**
	 * Same pattern as the operator case but keyed on WEITERGABEZTEISANONYM, which also must be
	 * non-null. Name, contact and address fields are replaced in the same way.
	 */
	public OOAInterface anonymizeWasserversorgungsanlage(OOAInterface o) {
		if (!o.getOOAClass().isAssignableFrom(OOAWasserversorgungsanlage.class))
			return o;
		if ( ConfigManager.getInstance().donotAnonymize.valueToboolean())
			return o;
		if (o.getAttributeValue(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM).equals(OptBoolean.TRUE)) {
			o = o.duplicate();
			o.setAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG, 
					o.getAttributeValue(OOAWasserversorgungsanlage.ZID).toString().substring(2));
			o.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG, 
					o.getAttributeValue(OOAWasserversorgungsanlage.ZID));
			o.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG2, "");
			o.setAttributeValue(OOAWasserversorgungsanlage.ANSPRECHPARTNER, "");
			o.setAttributeValue(OOAWasserversorgungsanlage.EMAIL, "");
			o.setAttributeValue(OOAWasserversorgungsanlage.FILTERKUERZEL, "");
			o.setAttributeValue(OOAWasserversorgungsanlage.PLZ, "");
			o.setAttributeValue(OOAWasserversorgungsanlage.ORT, "");
			o.setAttributeValue(OOAWasserversorgungsanlage.STICHWORT, "");
			o.setAttributeValue(OOAWasserversorgungsanlage.STRASSE, "");
			o.setAttributeValue(OOAWasserversorgungsanlage.TELEFON, "");
			o.setAttributeValue(OOAWasserversorgungsanlage.TELEFAX, "");		
		}
		return o;	
	}	
	
	public OOAInterface anonymizeNichteinhaltungsergebnis(OOAInterface o) {
		if (!o.getOOAClass().isAssignableFrom(OOANichteinhaltungsergebnis.class))
			return o;
		if ( ConfigManager.getInstance().donotAnonymize.valueToboolean())
			return o;
			// Unlike the other classes, there is no per-object flag here. Whenever anonymization
			// is enabled, the duplicate's UEGINFO receives the UEG reference's value.
			o = o.duplicate();
			o.setAttributeValue(OOANichteinhaltungsergebnis.UEGINFO, 
				o.getAttributeValue(OOANichteinhaltungsergebnis.UEG));
		return o;	
	}
	
	public OOAInterface anonymizeProbenahmestelle(OOAInterface o) {
		if (!o.getOOAClass().isAssignableFrom(OOAProbenahmestelle.class))
			return o;
		if ( ConfigManager.getInstance().donotAnonymize.valueToboolean())
			return o;
		// The object is always duplicated and UNTERSUCHUNGSUMFANG cleared, even when neither the
		// always-anonymous setting nor ART3 marks it anonymous.
		o = o.duplicate();
		o.setAttributeValue(OOAProbenahmestelle.UNTERSUCHUNGSUMFANG, null);
		boolean bAnonymHoch = false;
		boolean bAnonymMittel = false;
		boolean bAnonymNiedrig = false;
		boolean exportAnonym = false;
		if (ConfigManager.getInstance().exportProbenahmestelleAlwaysAnonymos.valueToboolean()) 
			exportAnonym = true;
		// Only ART3 sets the anonymity level. "anonym-hoch" contains "anonym", so it also sets the
		// lower flag, and of the level flags only bAnonymHoch affects the output below.
		if (o.getAttributeValue(OOAProbenahmestelle.ART3) != null) {
			String art3 = o.getAttributeValue(OOAProbenahmestelle.ART3).toString();
			if (art3.contains("anonym")) {
				exportAnonym = true;
				bAnonymNiedrig = true;
				if (art3.contains("anonym-hoch")) bAnonymHoch = true;
				if (art3.contains("anonym-mittel")) bAnonymMittel = true;
			}
		}
		// When anonymity comes only from the always-anonymous setting and ART3 is null,
		// BEZEICHNUNG1 is set to an empty string.
		if (exportAnonym) {
			o.setAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG, 
							o.getAttributeValue(OOAProbenahmestelle.ZID).toString().substring(2));
			// With ART3 "anonym-hoch", BEZEICHNUNG1 becomes the text "anonym-hoch", replacing the
			// name with the level marker.
			o.setAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1, 
							Objects.toString(o.getAttributeValue(OOAProbenahmestelle.ART3), "")); 
			o.setAttributeValue(OOAProbenahmestelle.BEZEICHNUNG2, "");
			// The street is removed only at the high level, while location, keyword and note are
			// cleared at every anonymous level.
			if (bAnonymHoch) o.setAttributeValue(OOAProbenahmestelle.STRASSE, "");
			o.setAttributeValue(OOAProbenahmestelle.LAGE, "");
			o.setAttributeValue(OOAProbenahmestelle.STICHWORT, "");
			o.setAttributeValue(OOAProbenahmestelle.NOTIZ, new OptMemo());
			// Coordinates change only at the high level and only when anonymous geodata export is
			// configured; each helper leaves a null or empty coordinate untouched.
			if (bAnonymHoch && ConfigManager.getInstance().exportGeodatenAnonym.valueToboolean()) {
				anonymizeRechswert(o);
				anonymizeHochwert(o);
				anonymizeEast(o);
				anonymizeNorth(o);
				anonymizeLongitude(o);
				anonymizeLatitude(o);
			}
		}
		return o;			
	}
	
	/**
	 * Latitude is held as text: it is parsed through its toString into a BigDecimal, and text that
	 * is not a number makes the constructor throw NumberFormatException. After anonymizing, commas
	 * in the result are replaced by periods. A coordinate that fails validation is replaced by an
	 * empty string.
	 */
	private void anonymizeLatitude(OOAInterface o) {
		if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLAT))){
			BigDecimal bd = new BigDecimal(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLAT).toString());
			OptBigDecimal latitude = new OptBigDecimal(bd);
			GeoCoordinate geo1 = new GeoLatitude(latitude);
			geo1.validateGeoCoord();
			if (geo1.isValidateOK()) {
				geo1.anonymize();
				o.setAttributeValue(OOAProbenahmestelle.GEOCOORDLAT, geo1.getGeoCoord().toString().replace(",", ".")); 
			} else {
				o.setAttributeValue(OOAProbenahmestelle.GEOCOORDLAT, ""); 
			}
		}
	}
	
	/**
	 * Same text-based handling as latitude: parse, validate, then anonymize with comma-to-period
	 * conversion, or an empty string when invalid.
	 */
	private void anonymizeLongitude(OOAInterface o) {
		if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLONG))) {
			BigDecimal bd = new BigDecimal(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLONG).toString());
			OptBigDecimal longitude = new OptBigDecimal(bd);
			GeoCoordinate geo1 = new GeoLongitude(longitude);
			geo1.validateGeoCoord();
			if (geo1.isValidateOK()) {
				geo1.anonymize();
				o.setAttributeValue(OOAProbenahmestelle.GEOCOORDLONG, geo1.getGeoCoord().toString().replace(",", ".")); 
			} else {
				o.setAttributeValue(OOAProbenahmestelle.GEOCOORDLONG, ""); 
			}
		}
	}	
	
	/**
	 * North is stored as an OptBigDecimal and cast directly without parsing. An invalid value is
	 * replaced by an empty OptBigDecimal rather than an empty string.
	 */
	private void anonymizeNorth(OOAInterface o) {
		if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH))) {
			OptBigDecimal north = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH);
			GeoCoordinate geo1 = new GeoNorth(north);
			geo1.validateGeoCoord();
			if (geo1.isValidateOK()) {
				geo1.anonymize();
				o.setAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH, geo1.getGeoCoord()); 
			} else {
				o.setAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH, new OptBigDecimal()); 
			}
		}
	}	
	
	/**
	 * East follows the same OptBigDecimal handling as north.
	 */
	private void anonymizeEast(OOAInterface o) {
		if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDEAST))) {
			OptBigDecimal east = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.GEOCOORDEAST);
			GeoCoordinate geo1 = new GeoEast(east);
			geo1.validateGeoCoord();
			if (geo1.isValidateOK()) {
				geo1.anonymize();
				o.setAttributeValue(OOAProbenahmestelle.GEOCOORDEAST, geo1.getGeoCoord()); 
			} else {
				o.setAttributeValue(OOAProbenahmestelle.GEOCOORDEAST, new OptBigDecimal()); 
			}
		}
	}		
	
	/**
	 * Hochwert follows the same OptBigDecimal handling as north.
	 */
	private void anonymizeHochwert(OOAInterface o) {
		if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.HOCHWERT))) {
			OptBigDecimal hochwert = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.HOCHWERT);
			GeoCoordinate geo1 = new GeoHochwert(hochwert);
			geo1.validateGeoCoord();
			if (geo1.isValidateOK()) {
				geo1.anonymize();
				o.setAttributeValue(OOAProbenahmestelle.HOCHWERT, geo1.getGeoCoord()); 
			} else {
				o.setAttributeValue(OOAProbenahmestelle.HOCHWERT, new OptBigDecimal()); 
			}
		}
	}
	
	/**
	 * Rechtswert follows the same OptBigDecimal handling as north.
	 */
	private void anonymizeRechswert(OOAInterface o) {
		if (possibleGeo(o.getAttributeValue(OOAProbenahmestelle.RECHTSWERT))) {
			OptBigDecimal rechtswert = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.RECHTSWERT);
			GeoCoordinate geo1 = new GeoRechtswert(rechtswert);
			geo1.validateGeoCoord();
			if (geo1.isValidateOK()) {
				geo1.anonymize();
				o.setAttributeValue(OOAProbenahmestelle.RECHTSWERT, geo1.getGeoCoord()); 
			} else {
				o.setAttributeValue(OOAProbenahmestelle.RECHTSWERT, new OptBigDecimal()); 
			}
		}
	}
	
	/**
	 * Decides whether a coordinate is processed at all: null and values whose text is empty are
	 * skipped and keep their current value.
	 */
	private boolean possibleGeo(Object attributeValue) {
		if (attributeValue == null)
			return false;
		if (attributeValue.toString().isEmpty())
			return false;
		return true;
	}
}
