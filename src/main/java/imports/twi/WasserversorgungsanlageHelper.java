/*
 * Builds one water supply facility from imported key/value pairs, completes it with data from its
 * operator, validates it, and then finds or stores it in the datasource. Messages for the user are
 * collected in msg. The expected order is build for each field, buildMisc once with the operator,
 * validate, and then persist. persist returns a matching existing record, or the newly stored
 * facility when no record has the same IID, short name and name, or null.
 */
package imports.twi;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptFilename;

import java.util.ArrayList;

import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAWasserversorgungsanlage;
import ixterix.ValidateException;

public class WasserversorgungsanlageHelper extends AbstractHelper {
	/**
	 * The facility being assembled across calls; the constructor starts it empty.
	 */
	OOAInterface wva = null;
	private final static String WVA = "Wasserversorgungsanlage";

	public WasserversorgungsanlageHelper() {
		wva = new OOAWasserversorgungsanlage();
		msg = new StringBuffer();
		clearMsg();
	}

	public OOAInterface getWva() {
		return wva;
	}

	/**
	 * Keys that match none of the facility fields are ignored, and values are stored as given.
	 */
	void build(OOAInterface oWva, String key, Object value) {
		if (key.equals(EnumPdfFields.Wva.WVA_BEZEICHNUNG1.toString()))
			oWva.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG,
					value);
		// This test is separate from the first one; a name-1 key still runs through this chain but
		// matches nothing in it.
		if (key.equals(EnumPdfFields.Wva.WVA_BEZEICHNUNG2.toString()))
			oWva.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG2,
					value);
		else if (key.equals(EnumPdfFields.Wva.WVA_PLZ.toString())) {
			// The postcode also yields the short name, e.g. 12345 gives "TWI-12345"; that short
			// name is one of persist's lookup keys.
			oWva.setAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG,
					"TWI-" + value);
			oWva.setAttributeValue(OOAWasserversorgungsanlage.PLZ, value);
		} else if (key.equals(EnumPdfFields.Wva.WVA_STRASSE.toString())) {
			oWva.setAttributeValue(OOAWasserversorgungsanlage.STRASSE, value);
		} else if (key.equals(EnumPdfFields.Wva.WVA_ORT.toString())) {
			oWva.setAttributeValue(OOAWasserversorgungsanlage.ORT, value);
		}
	}

	void buildMisc(OptFilename url, OOAInterface oBetreiber) {
		// Must follow build, because it appends the operator's ZID to the name, e.g. "Werk Nord"
		// with ZID 42 becomes "Werk Nord (42)". An unset name becomes "null (42)", and each
		// further call appends again.
		Object betreiberZid = oBetreiber
				.getAttributeValue(OOABetreiber.ZID);
		Object wvaBezeichnung = wva
				.getAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG);
		wva.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG,
				wvaBezeichnung + " (" + betreiberZid + ")");
		if (url != null)
			wva.setAttributeValue(OOAWasserversorgungsanlage.URL, url);
		wva.setAttributeValue(OOAWasserversorgungsanlage.STICHWORT,
				oBetreiber.toString()
						+ " ZID: "
						+ oBetreiber
								.getAttributeValue(OOABetreiber.ZID));
		Object ansprechpartner = oBetreiber
				.getAttributeValue(OOABetreiber.ANSPRECHPARTNER);
		Object telefon = oBetreiber.getAttributeValue(OOABetreiber.TELEFON);
		Object telefax = oBetreiber.getAttributeValue(OOABetreiber.TELEFAX);
		Object email = oBetreiber.getAttributeValue(OOABetreiber.EMAIL);
		// Contact fields are copied only when the operator has them, so existing facility values
		// are not replaced by null.
		if (ansprechpartner != null)
			wva.setAttributeValue(OOAWasserversorgungsanlage.ANSPRECHPARTNER,
					ansprechpartner);
		if (telefon != null)
			wva.setAttributeValue(OOAWasserversorgungsanlage.TELEFON, telefon);
		if (telefax != null)
			wva.setAttributeValue(OOAWasserversorgungsanlage.TELEFAX, telefax);
		if (email != null)
			wva.setAttributeValue(OOAWasserversorgungsanlage.EMAIL, email);
		wva.setAttributeValue(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM,
				OptBoolean.FALSE);
	}

	/**
	 * Checks the four required fields first and stops at the first one that is missing. Only then
	 * does it run the full field validation, which records just the first line of the error,
	 * prefixed with the class label.
	 */
	boolean validate() {
		if (!this.validateAttributeValue4Null(WVA, "Bezeichnung1", wva
				.getAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG),
				msg))
			return false; // ERROR
		if (!this.validateAttributeValue4Null(WVA, "Straße", wva
				.getAttributeValue(OOAWasserversorgungsanlage.STRASSE), msg))
			return false; // ERROR
		if (!this.validateAttributeValue4Null(WVA, "PLZ", wva
				.getAttributeValue(OOAWasserversorgungsanlage.PLZ), msg))
			return false; // ERROR
		if (!this.validateAttributeValue4Null(WVA, "Ort", wva
				.getAttributeValue(OOAWasserversorgungsanlage.ORT), msg))
			return false; // ERROR
		try {
			wva.validateFieldValues();
			return true;
		} catch (ValidateException e) {
			String[] error = e.getMessage().split("\n");
			OOAClassInfo cinfo = OOAClassManager
					.getClassInfo(OOAWasserversorgungsanlage.class);
			msg.append(ConfigLogger.LOG_FINE + "\nValidierung: ");
			msg.append(ConfigLogger.LOG_FINE + cinfo.getLabel() + ": "
					+ error[0]);
			return false; // VALIDATE ERROR
		}
	}

	/**
	 * Looks up the facility by IID, short name and name; returns the found or newly stored
	 * facility, or null when the lookup or the save fails or the found address differs.
	 */
	OOAInterface persist() {
		clearMsg();
		// prüfe, ob Wasserversorgungsanlage schon existiert
		// mit IID, Kurzbezeichnung und Bezeichnung
		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		// infos and values are parallel lists: the attribute at each position is matched against
		// the value at the same position.
		infos.add(OOAWasserversorgungsanlage.INFOIID);
		infos.add(OOAWasserversorgungsanlage.INFOKURZBEZEICHNUNG);
		infos.add(OOAWasserversorgungsanlage.INFOBEZEICHNUNG);
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(wva.getAttributeValue(OOAWasserversorgungsanlage.IID));
		values.add(wva
				.getAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG));
		values.add(wva.getAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG));
		OOAInterface existWva = null;
		try {
			existWva = Datasource.findObjectByMultipleAttributes(
					OOAClassManager
							.getClassInfo(OOAWasserversorgungsanlage.class),
					infos, values);
			// On a match the facility is not stored again; the address is checked first, and the
			// match is returned only if that check succeeds.
			if (existWva != null) { // gefunden!
				existWva = queryWva(infos, values, wva, msg); // vergleiche gefundene WVA
													// mit neuer WVA
			} else { // nicht gefunden
				try {
					// speichere neue WVA
					storeObject(wva, msg);
					msg.append(ConfigLogger.LOG_FINE
							+ "Wasserversorgungsanlage wurde neu angelegt: "
							+ wva + " ZID: "
							+ wva.getAttributeValue(OOAWasserversorgungsanlage.ZID));
					// The newly stored object itself is returned as the result.
					existWva = wva;
				} catch (DatasourceException e) {
					// When saving fails, existWva stays null.
					msg.append(ConfigLogger.LOG_FINE + "\n" + "Fehler: "
							+ e.getMessage());
				}
			}
		} catch (DatasourceException e1) {
			msg.append(ConfigLogger.LOG_FINE + "\n" + "Fehler: "
					+ e1.getMessage());
		}
		// null covers a failed lookup, a failed save and an address conflict; only msg tells them
		// apart.
		return existWva;
	}

	/**
	 * Adds postcode, place and street to the given criteria lists, so the caller's lists grow by
	 * three entries; a match then confirms the address is the same.
	 *
	 * @return the existing facility whose address also matches, or null
	 */
	OOAInterface queryWva(ArrayList<OOAAttributeInfo> infos,
			ArrayList<Object> values, OOAInterface newWva, StringBuffer msg) {
		clearMsg();
		infos.add(OOAWasserversorgungsanlage.INFOPLZ);
		infos.add(OOAWasserversorgungsanlage.INFOORT);
		infos.add(OOAWasserversorgungsanlage.INFOSTRASSE);
		values.add(newWva.getAttributeValue(OOAWasserversorgungsanlage.PLZ));
		values.add(newWva.getAttributeValue(OOAWasserversorgungsanlage.ORT));
		values.add(newWva.getAttributeValue(OOAWasserversorgungsanlage.STRASSE));
		// This local shadows the field wva; here it holds the lookup result, not the facility
		// being built.
		OOAInterface wva = null;
		try {
			// The search now uses six criteria: IID, short name and name, plus postcode, place and
			// street.
			wva = Datasource.findObjectByMultipleAttributes(OOAClassManager
					.getClassInfo(OOAWasserversorgungsanlage.class), infos,
					values);
			if (wva != null)
				msg.append(ConfigLogger.LOG_FINE
						+ "verwende Wasserversorgungsanlage: " + wva + " ZID: "
						+ wva.getAttributeValue(OOAWasserversorgungsanlage.ZID));
			else {
				// A facility with the same identity exists but has a different address, so nothing
				// is reused or stored and null is returned.
				msg.append(ConfigLogger.LOG_FINE
						+ "Warnung: Wasserversorgungsanlage "
						+ newWva
						+ ", "
						+ newWva
								.getAttributeValue(OOAWasserversorgungsanlage.STRASSE)
						+ ", "
						+ newWva
								.getAttributeValue(OOAWasserversorgungsanlage.PLZ)
						+ ", "
						+ newWva
								.getAttributeValue(OOAWasserversorgungsanlage.ORT)
						+ " kann nicht verwendet oder angelegt werden, weil die Wasserversorgungsanlage bereits mit anderen Adressdaten existiert.");
			}
		} catch (DatasourceException e2) {
			msg.append(ConfigLogger.LOG_FINE + "\n" + "Fehler: "
					+ e2.getMessage());
		}
		return wva;
	}
}
