/*
 * Assembles one sampling-point record (OOAProbenahmestelle) from an operator and a water supply
 * facility that are already stored, validates it, and stores it unless a matching record exists.
 * Callers run buildMisc, then buildPns, then validate, then persist on a fresh instance. buildPns
 * must follow buildMisc because both write BEZEICHNUNG1. Lookups of the configured health office
 * and of five default list entries go through Datasource, and every problem is appended to the
 * inherited msg buffer instead of being thrown.
 */
package imports.twi;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;

import java.util.ArrayList;

import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;
import ixterix.OOAListeNutzung;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAListePnstellenart3;
import ixterix.OOAListeProbenahmestellenart;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;
import ixterix.ValidateException;

/**
 * Helferklasse zum Anlegen einer Probenahmestelle
 */
public class ProbenahmestelleHelper extends AbstractHelper {
	/**
	 * The one record this helper assembles; a second sampling point needs a new helper instance.
	 */
	OOAInterface pns = null;

	public ProbenahmestelleHelper() {
		pns = new OOAProbenahmestelle();
		msg = new StringBuffer();
		clearMsg();
	}
	
	/**
	 * Keine Attribute aus der Map für die Probenahmestelle
	 * @param key
	 * @param value
	 */
	@Override
	void build(OOAInterface oWva, String key, Object value) {

	}
	
	/**
	 * Erzeugt einen Datensatz für eine Messstelle
	 */
	void buildMisc(OOAInterface oBetreiber, OOAInterface oWva) {
		// With either input missing, the record stays empty and no message is written.
		if (oBetreiber == null) return;
		if (oWva == null) return;

		// Attribut Gesundheitsamt
		Object oGesamtDefault = queryPnsGeamtDefault();
		// Without a health office the method stops here, leaving operator, facility, address and
		// defaults unset; the message is the only trace.
		if (oGesamtDefault == null) {
			msg.append(ConfigLogger.LOG_FINE + "\nValidierung: Es ist kein Gesundheitsamt in der config.xml definiert.");
			return;
		}
		pns.setAttributeValue(OOAProbenahmestelle.GESUNDHEITSAMT, oGesamtDefault);
		
		// Attribut Betreiber
		pns.setAttributeValue(OOAProbenahmestelle.BETREIBER, oBetreiber);

		// Attribut Wasserversorgungsanlage
		pns.setAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, oWva);

		// Attribute aus Wasserversorgungsanlage
		String wvaBezeichnung = oWva.getAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG).toString();
		// The facility name carries the operator ZID as a suffix, so removing it gives the plain
		// name: "Anlage Nord (0815)" with ZID 0815 becomes "Anlage Nord". A name without that
		// suffix is left unchanged.
		String zidBetreiber = oBetreiber.getAttributeValue(OOABetreiber.ZID).toString();
		wvaBezeichnung = wvaBezeichnung.replace(" (" + zidBetreiber + ")", ""); // Weil zur Wasserversorgungsanlage die ZID ergänzt wird
		pns.setAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1, wvaBezeichnung);
		pns.setAttributeValue(OOAProbenahmestelle.STRASSE, oWva.getAttributeValue(OOAWasserversorgungsanlage.STRASSE));
		pns.setAttributeValue(OOAProbenahmestelle.PLZ, oWva.getAttributeValue(OOAWasserversorgungsanlage.PLZ));
		pns.setAttributeValue(OOAProbenahmestelle.ORT, oWva.getAttributeValue(OOAWasserversorgungsanlage.ORT));
		
		// Attribute mit Default-Werten
		if (!pnsSetDefaults()) return;
		
		// die restlichen Attribute
		pns.setAttributeValue(OOAProbenahmestelle.ABGABEDRITTE, OptBoolean.TRUE);
		pns.setAttributeValue(OOAProbenahmestelle.BADESTELLENWG, OptBoolean.FALSE);
		pns.setAttributeValue(OOAProbenahmestelle.WEITERGABE, OptBoolean.FALSE);
		// The short name is derived from the postal code copied above, so PLZ 12345 gives
		// "TWI-12345" and a null PLZ gives "TWI-null".
		pns.setAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG, "TWI-"	+ pns.getAttributeValue(OOAProbenahmestelle.PLZ));
	}
	
	/**
	 * Setzt das Attribut Bezeichnung1. Damit kann man mehrere Messstellen anlegen.
	 * Die Wasserversorgungsanlage ist eindeutig, <br>
	 * Betreiber und Wasserversorgungsanlage sind redundant
	 * 
	 * @param oWva, die Wasserversorgungsanlage
	 * @param bezeichnung1
	 */
	void buildPns(OOAInterface oWva, String bezeichnung1) {
		// Replaces the name from buildMisc with the label plus the facility ZID. Label "Austritt
		// TWE, Warmwasserleitung" and ZID 4711 give "Austritt TWE, Warmwasserleitung (4711)".
		// Different labels for one facility therefore yield distinct names, so several sampling
		// points can coexist.
		Object wvaZid = oWva.getAttributeValue(OOAWasserversorgungsanlage.ZID);
		pns.setAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1, bezeichnung1 + " (" + wvaZid + ")");
	}

	/**
	 * Führt die Validierung für die Probenahmestelle durch
	 */
	@Override
	boolean validate() {
		// Only the first line of a multi-line validation message is reported, prefixed with the
		// class label.
		try {
			pns.validateFieldValues();
			return true;
		} catch (ValidateException e) {
			String error[] = e.getMessage().split("\n");
			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
			msg.append(ConfigLogger.LOG_FINE + "\nValidierung: ");
			msg.append(ConfigLogger.LOG_FINE + cinfo.getLabel() + ": " + error[0]);
			return false;
		}
	}
	
	/**
	 * Erzeugt einen neuen Datensatz
	 * 
	 * @return
	 */
	@Override
	OOAInterface persist() {
		// Clearing here drops the messages from buildMisc and validate, so afterwards the buffer
		// holds only lookup and store results.
		clearMsg();
		
		// The first lookup matches on IID, operator, short name and name but not the address, so
		// queryPns can tell an identical record from one at a different address.
		ArrayList<OOAAttributeInfo> infos = new ArrayList<>();
		infos.add(OOAProbenahmestelle.INFOIID);
		infos.add(OOAProbenahmestelle.INFOBETREIBER);
		infos.add(OOAProbenahmestelle.INFOKURZBEZEICHNUNG);
		infos.add(OOAProbenahmestelle.INFOBEZEICHNUNG1);

		ArrayList<Object> values = new ArrayList<>();
		values.add(pns.getAttributeValue(OOAProbenahmestelle.IID));
		values.add(pns.getAttributeValue(OOAProbenahmestelle.BETREIBER));
		values.add(pns.getAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG));
		values.add(pns.getAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1));

		OOAInterface existPns = null;
		try {
			existPns = Datasource.findObjectByMultipleAttributes(
					OOAClassManager.getClassInfo(OOAProbenahmestelle.class), infos, values);
			
			if (existPns != null) {
				// A record with the same identity exists, so nothing new is stored; the result is
				// that record only if its address matches too.
				existPns = queryPns(infos, values, pns);
			} else {
				// kann abgespeichert werden, weil nicht vorhanden 
				try {
					storeObject(pns, msg);
					msg.append(ConfigLogger.LOG_FINE + "Probenahmestelle wurde neu angelegt: " + pns.toString() + " ZID: "
							+ pns.getAttributeValue(OOAProbenahmestelle.ZID));
					existPns = pns;
				} catch (DatasourceException e) {
					msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
				}
			}
		} catch (DatasourceException e) {
			msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
		}
		// Returns null when the lookup fails or storing fails, or when the match found before
		// queryPns has a different address.
		return existPns;
	}
	
	/**
	 * Abfrage des vorhandenen Objekts
	 * @param infos
	 * @param values
	 * @param newPns
	 * @return the existing sampling point whose address also matches, or null
	 */
	OOAInterface queryPns(ArrayList<OOAAttributeInfo> infos, ArrayList<Object> values, OOAInterface newPns) {
		clearMsg();
		
		// ergänze Infos
		infos.add(OOAProbenahmestelle.INFOPLZ);
		infos.add(OOAProbenahmestelle.INFOORT);
		infos.add(OOAProbenahmestelle.INFOSTRASSE);
		
		// ergänze Values
		values.add(newPns.getAttributeValue(OOAProbenahmestelle.PLZ));
		values.add(newPns.getAttributeValue(OOAProbenahmestelle.ORT));
		values.add(newPns.getAttributeValue(OOAProbenahmestelle.STRASSE));
		
		// This local shadows the field, so the field remains the unsaved new record.
		OOAInterface pns = null;
		try {
			pns = Datasource.findObjectByMultipleAttributes(
					OOAClassManager.getClassInfo(OOAProbenahmestelle.class), infos, values);
			
			if (pns != null) {
				msg.append(ConfigLogger.LOG_FINE + "verwende Probenahmestelle: " + pns.toString() + " ZID: "
						+ pns.getAttributeValue(OOAProbenahmestelle.ZID));
			} else {
				msg.append(ConfigLogger.LOG_FINE + "\nWarnung: Probenahmestelle " + newPns 
						+ " kann nicht angelegt werden, weil die Probenahmestelle bereits mit anderen Adressdaten existiert.");
			}
		} catch (DatasourceException e) {
			msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
		}
		return pns;
	}
	
	/**
	 * pnsSetDefaults
	 * Setzt die Default-Werte für die Messstelle
	 */
	private boolean pnsSetDefaults() {
		// Art
		String zid = "089999999000000000007";
		// Each of the five lookups uses a fixed ZID into its own list class. A failed lookup is
		// logged and the next still runs, so every failure gets reported.
		Object oArt = null;
		try {
			oArt = Datasource.findObjectByZID(OOAListeProbenahmestellenart.class, zid);
			pns.setAttributeValue(OOAProbenahmestelle.ART, oArt);
			
		} catch (DatasourceException e) {
			msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
		}
		
		// Art 1
		zid = "089999999000000000193";
		Object oArt1 = null;
		try {
			oArt1 = Datasource.findObjectByZID(OOAListePnstellenart1.class, zid);
			pns.setAttributeValue(OOAProbenahmestelle.ART1, oArt1);
			
		} catch (DatasourceException e) {
			msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
		}
		
		// Art 2
		zid = "089999999000000000209";
		Object oArt2 = null;
		try {
			oArt2 = Datasource.findObjectByZID(OOAListePnstellenart2.class, zid);
			pns.setAttributeValue(OOAProbenahmestelle.ART2, oArt2);
			
		} catch (DatasourceException e) {
			msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
		}
		
		// Art 3
		zid = "089999999000000000169";
		Object oArt3 = null;
		try {
			oArt3 = Datasource.findObjectByZID(OOAListePnstellenart3.class, zid);
			pns.setAttributeValue(OOAProbenahmestelle.ART3, oArt3);
			
		} catch (DatasourceException e) {
			msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
		}
		
		// Nutzung
		zid = "089999999000000000162";
		Object oNutzung = null;
		try {
			oNutzung = Datasource.findObjectByZID(OOAListeNutzung.class, zid);
			pns.setAttributeValue(OOAProbenahmestelle.NUTZUNG, oNutzung);
			
		} catch (DatasourceException e) {
			msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
		}
		
		// All five entries must be found; a lookup returning null without an exception also fails
		// here, though null was already set on the record.
		if (oArt == null || oArt1 == null || oArt2 == null || oArt3 == null || oNutzung == null) {
			return false;
		} else {
			return true;
		}

	}
	
	/**
	 * Abfragen des in der Konfiguration definierten Default-Gesundheitsamts
	 * @return
	 */
	private Object queryPnsGeamtDefault() {
		// Null or an empty configured short name ends the method before any datasource query.
		Object gesamtDefault = ConfigManager.getInstance().featureGesamtDefault.getValue();
		if (gesamtDefault == null) return null;
		if (gesamtDefault.toString().isEmpty()) return null;

		Object oGesamtDefault = null;
		try {
			// A datasource error is logged and yields null, which buildMisc treats like a missing
			// configuration.
			oGesamtDefault = Datasource.findObjectBySingleAttribute(
					OOAClassManager.getClassInfo(OOAGesundheitsamt.class), 
					OOAGesundheitsamt.INFOKURZBEZEICHNUNG, gesamtDefault);
		} catch (DatasourceException e) {
			msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
		}
		
		return oGesamtDefault;
	}


}
