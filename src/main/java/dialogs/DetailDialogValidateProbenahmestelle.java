/*
 * Checks a sampling point entered in the detail dialog before it is accepted, and fills in or
 * normalises some of its attributes along the way. validateDialog reads the edited object from the
 * dialog once into the field o, which every check then reads and writes. The kind, anonymity,
 * usage and supply-area checks always run. The six coordinate checks run in a fixed order only
 * while the shared result flag is still true, so the first failing coordinate stops the rest.
 * Before validating, each coordinate check records its field in fieldname, and displayError reads
 * it to choose the error text and clears the result flag.
 */
package dialogs;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;

import geo.GeoCoordinate;
import geo.GeoEast;
import geo.GeoHochwert;
import geo.GeoLatitude;
import geo.GeoLongitude;
import geo.GeoNorth;
import geo.GeoRechtswert;
import geo.IGeoValidationObserver;

import java.math.BigDecimal;
import java.text.ParseException;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAListePnstellenart3;
import ixterix.OOAListeProbenahmestellenart;
import ixterix.OOAProbenahmestelle;

import util.StringHelper;
import util.dbo.DboProbenahmestelle;

public class DetailDialogValidateProbenahmestelle implements IDetailDialogValidate, IGeoValidationObserver {
	/**
	 * Sampling point rebuilt from the dialog inputs by validateDialog; all checks read it and
	 * several write derived values back into it.
	 */
	private OOAProbenahmestelle o = null;
	/**
	 * Overall result of one validateDialog call, reset to true at its start and cleared by a
	 * failing check or by displayError.
	 */
	private boolean bDlgReturn = true;
	private DetailDialog oDlg = null;
	/**
	 * Label of the coordinate field checked most recently; set before each coordinate check so
	 * displayError can pick the matching message.
	 */
	private String fieldname = "";


	@Override
	public boolean validateDialog(DetailDialog oDlg) {
		this.oDlg = oDlg;
		bDlgReturn = true;
		// If the inputs cannot be parsed into the object, the parse error is shown and no check
		// runs.
		try {
			o = (OOAProbenahmestelle) oDlg.gui2subj();
		} catch (ParseException e) {
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR,e.getMessage());
			return false;
		}
		// These four run whatever happens earlier; validateAnonym and validateVsgChanged only show
		// notices and never change the result.
		validatePnsArten();
		validateAnonym();
		validateNutzung();
		validateVsgChanged();		
		
		// Each coordinate check overwrites bDlgReturn with its own outcome, so this guard is what
		// stops a later valid coordinate from resetting an earlier failure to true.
		if (bDlgReturn ) validateRechtswert();
		if (bDlgReturn ) validateHochwert();
		if (bDlgReturn ) validateEast();
		if (bDlgReturn ) validateNorth();
		if (bDlgReturn ) validateLatitude();
		if (bDlgReturn ) validateLongitude();
		
		return bDlgReturn;
	}
	
	private void validateNutzung(){
		// ABGABEDRITTE is derived rather than entered: TRUE whenever NUTZUNG holds any value and
		// FALSE when it is null, overwriting what the dialog delivered.
		Object oNutzung = o.getAttributeValue(OOAProbenahmestelle.NUTZUNG);
		if(oNutzung != null){
			o.setAttributeValue(OOAProbenahmestelle.ABGABEDRITTE, OptBoolean.TRUE);
		} else {
			o.setAttributeValue(OOAProbenahmestelle.ABGABEDRITTE, OptBoolean.FALSE);
		}
	}
	
	private void validateVsgChanged(){
		
		// Neuanlage einer Probenahmestelle
		if(o.getAttributeValue(OOAProbenahmestelle.ZID) == null) return;
		
		// Loads the stored version of this sampling point by its ZID to compare with the edited
		// one; a failed lookup yields null and the check ends after the message shown by findPns.
		OOAInterface oPnsExist = findPns();
		if(oPnsExist == null) return;
		OOAInterface oVsgExist = findVsg(oPnsExist);
		// With no supply area stored before, nothing can have been changed or removed, so no
		// warning is shown.
		if(oVsgExist == null) return;
		String zidVsgExist = oVsgExist.getZid();
		OOAInterface oVsgCurrent = (OOAInterface) o.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
		boolean displayMessage = false;
		// Warns when the stored area was removed (current is null) or replaced, comparing the two
		// areas by ZID.
		if(oVsgCurrent == null) {
			displayMessage = true;
		} else {
			String zidVsgCurrent = oVsgCurrent.getZid();
			if(!zidVsgCurrent.equals(zidVsgExist)){
				displayMessage = true;
			}
		}
		// Only a warning: the result flag is untouched, so the changed assignment is still
		// accepted.
		if(displayMessage){
			JOptionPane.showMessageDialog(oDlg, 
					"Achtung: \n" + 
					"Sie haben die Probenahmestelle einem neuen Versorgungsgebiet zugeordnet,   \n" + 
					"oder aber ein vorher zugeordnetes Versorgungsgebiet wieder entfernt. \n" + 
					"Damit wird die Historie in Bezug auf den Trinkwasserbericht verfälscht.\n" + 
					"\n" + 
					"Anstelle einer neuen Zuordnung des Versorgungsgebietes, \n" + 
					"sollten Sie besser eine neue Probenahmestelle anlegen.", 
					"Zuordnung Probenahmestelle - Versorgungsgebiet", 
					JOptionPane.WARNING_MESSAGE);
		}		
	}

	/**
	 * Looks up the persisted sampling point with the same ZID as the edited one; it is reached
	 * only after validateVsgChanged has confirmed that the ZID is set. On a DatasourceException it
	 * shows an error and returns null without failing the validation.
	 */
	private OOAInterface findPns() {
		String currentPnsZid = o.getAttributeValue(OOAProbenahmestelle.ZID).toString();
		OOAInterface oPnsExist = null;
		try {
			oPnsExist = Datasource.findObjectByZID(OOAProbenahmestelle.class, currentPnsZid);
		} catch (DatasourceException e) {
			e.printStackTrace();
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, "Die Probenahmestelle mit der ZID '" + currentPnsZid + "' existiert nicht oder die ZID ist nicht eindeutig.");
		}
		return oPnsExist;
	}
	
	
	/**
	 * Returns the supply area stored on the given sampling point, which may be null.
	 */
	private OOAInterface findVsg(OOAInterface oPns) {
		OOAInterface oVsgExist = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
		return oVsgExist;
	}

	/**
	 * Information only. It is shown when the point is passed on, kind 1's text contains TW, the
	 * warning is enabled in the configuration, and kind 3 is missing or its text lacks 'anonym'. A
	 * kind 3 entry containing 'anonym' suppresses it.
	 */
	private void validateAnonym(){
		Object oWeitergabe = o.getAttributeValue(OOAProbenahmestelle.WEITERGABE);
		Object oArt1 = o.getAttributeValue(OOAProbenahmestelle.ART1);
		Object oArt3 = o.getAttributeValue(OOAProbenahmestelle.ART3);
		
		// Hinweis, wenn eine TW-Probenahmestelle ohne Art "anonym" weitergegeben wird
		if ( 
				oWeitergabe.equals(OptBoolean.TRUE) 
				&& oArt1 != null 
				&& oArt1.toString().contains("TW")
				&& ConfigManager.getInstance().warningPnsNonAnonym.valueToboolean() 
				&& (oArt3 == null || !oArt3.toString().contains("anonym"))
			){
			JOptionPane.showMessageDialog(oDlg, "Zur Information: Die Probenahmestelle wird beim ZTEIS-Export nicht anonymisiert weitergegeben.");
		}

	}
	
	/**
	 * Runs only when enabled in the configuration and a value is present; an empty field passes
	 * without touching the result. On success the value from getGeoCoord replaces the entered one,
	 * and the result flag takes the check's outcome. validateHochwert, validateEast and
	 * validateNorth follow the same pattern.
	 */
	private void validateRechtswert() {
		if(ConfigManager.getInstance().validateRechswert.valueToboolean()){
			OptBigDecimal oRw = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.RECHTSWERT);
			// Set before validation so that any displayError call made during it names this field.
			fieldname = OOAProbenahmestelle.INFORECHTSWERT.getLabel();
			if (oRw != null) {
				GeoCoordinate geoRw = new GeoRechtswert(oRw);
				geoRw.registerObserver(this);
				geoRw.validateGeoCoord();
				if (geoRw.isValidateOK()) o.setAttributeValue(OOAProbenahmestelle.RECHTSWERT, geoRw.getGeoCoord());
				bDlgReturn = geoRw.isValidateOK();
			}
		}
	}

	/**
	 * Same pattern as validateRechtswert, applied to the Hochwert field and its own configuration
	 * switch.
	 */
	private void validateHochwert() {
		 if(ConfigManager.getInstance().validateHochwert.valueToboolean()){
			OptBigDecimal oHw = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.HOCHWERT);
			fieldname = OOAProbenahmestelle.INFOHOCHWERT.getLabel();
			if (oHw != null) {
				GeoCoordinate geoHw = new GeoHochwert(oHw);
				geoHw.registerObserver(this);
				geoHw.validateGeoCoord();
				if (geoHw.isValidateOK()) o.setAttributeValue(OOAProbenahmestelle.HOCHWERT, geoHw.getGeoCoord());
				bDlgReturn = geoHw.isValidateOK();
			}
		}
	}
	
	/**
	 * Same pattern as validateRechtswert, applied to the east coordinate.
	 */
	private void validateEast(){
		if(ConfigManager.getInstance().validateEast.valueToboolean()){
			OptBigDecimal oEast = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.GEOCOORDEAST);
			fieldname = OOAProbenahmestelle.INFOGEOCOORDEAST.getLabel();
			if(oEast != null){
				GeoCoordinate geoEast = new GeoEast(oEast);
				geoEast.registerObserver(this);
				geoEast.validateGeoCoord();
				if(geoEast.isValidateOK()) o.setAttributeValue(OOAProbenahmestelle.GEOCOORDEAST, geoEast.getGeoCoord());
				bDlgReturn = geoEast.isValidateOK();
	        }
		}
	}

	
	/**
	 * Same pattern as validateRechtswert, applied to the north coordinate.
	 */
	private void validateNorth(){
		if(ConfigManager.getInstance().validateNorth.valueToboolean()){
			OptBigDecimal oNorth = (OptBigDecimal) o.getAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH);
			fieldname = OOAProbenahmestelle.INFOGEOCOORDNORTH.getLabel();
			if(oNorth != null){
				GeoCoordinate geoNorth = new GeoNorth(oNorth);
				geoNorth.registerObserver(this);
				geoNorth.validateGeoCoord();
				if(geoNorth.isValidateOK()) o.setAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH, geoNorth.getGeoCoord());
				bDlgReturn = geoNorth.isValidateOK();
	        }
		}
	}

	
	/**
	 * Latitude is read through toString and parsed after turning a decimal comma into a point, so
	 * '52,51' becomes 52.51. A non-numeric entry ends in displayError, which clears the result; an
	 * empty entry is skipped.
	 */
	private void validateLatitude(){
		if (ConfigManager.getInstance().validateLatitude.valueToboolean()) {
			fieldname = OOAProbenahmestelle.INFOGEOCOORDLAT.getLabel();
			if (!StringHelper.isEmptyString(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLAT))) {
				try {
					BigDecimal bdLat = new BigDecimal(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLAT).toString().replace(',', '.'));

					if (bdLat != null) {
						GeoCoordinate geoLat = new GeoLatitude(new OptBigDecimal(bdLat));
						geoLat.registerObserver(this);
						geoLat.validateGeoCoord();
						if (geoLat.isValidateOK()) {
							// The validated value is written back as text with a decimal point.
							o.setAttributeValue(OOAProbenahmestelle.GEOCOORDLAT, geoLat.getGeoCoord().toString().replace(",", "."));
						}
						bDlgReturn = geoLat.isValidateOK();
					}
				} catch (NumberFormatException e) {
					displayError();
				}
			}
		}
	}
	

	/**
	 * Mirrors validateLatitude for the longitude field.
	 */
	private void validateLongitude(){
		if (ConfigManager.getInstance().validateLongitude.valueToboolean()) {
			fieldname = OOAProbenahmestelle.INFOGEOCOORDLONG.getLabel();
			if (!StringHelper.isEmptyString(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLONG))) {
				try {
					BigDecimal bdLOng = new BigDecimal(o.getAttributeValue(OOAProbenahmestelle.GEOCOORDLONG).toString().replace(',', '.'));

					if (bdLOng != null) {
						GeoCoordinate geoLong = new GeoLongitude(new OptBigDecimal(bdLOng));
						geoLong.registerObserver(this);
						geoLong.validateGeoCoord();
						if (geoLong.isValidateOK()) {
							o.setAttributeValue(OOAProbenahmestelle.GEOCOORDLONG, geoLong.getGeoCoord().toString().replace(",", "."));
						}
						bDlgReturn = geoLong.isValidateOK();
					}
				} catch (NumberFormatException e) {
					displayError();
				}
			}
		}
	}


	/**
	 * Builds the error text for the field named in fieldname, shows it in the dialog and its
	 * message pane, and fails the validation. The field is identified by matching the start of
	 * fieldname against the first five characters of each info attribute's string form. The
	 * attributes are tried in order and the first match wins; if none matches, a generic support
	 * message is used.
	 */
	@Override
	public void displayError() {
		String msg = "";

		if (fieldname.startsWith(OOAProbenahmestelle.INFORECHTSWERT.toString().substring(0, 5))) {
			// Bounds are cut to their first seven characters, so a bound printed as 1234567.0
			// appears as 1234567.
			msg = "Ungültiger " + fieldname
					+ ". " + fieldname + " in Meter (7stellig ohne NK)" +
					" oder Dezimeter (7stellig plus 1 NK). " + " Gültige Rechtswerte: "
					+ ConfigManager.GEO_RW_MIN.toString().substring(0, 7) + " bis "
					+ ConfigManager.GEO_RW_MAX.toString().substring(0, 7);

		} else if (fieldname.startsWith(OOAProbenahmestelle.INFOHOCHWERT.toString().substring(0, 5))) {
			msg = "Ungültiger " + fieldname
					+ ". " + fieldname + " in Meter (7stellig ohne NK)" +
					" oder Dezimeter (7stellig plus 1 NK). " + " Gültige Hochwerte: "
					+ ConfigManager.GEO_HW_MIN.toString().substring(0, 7) + " bis "
					+ ConfigManager.GEO_HW_MAX.toString().substring(0, 7);

		} else if (fieldname.startsWith(OOAProbenahmestelle.INFOGEOCOORDEAST.toString().substring(0, 5))) {
			// East bounds are cut to six characters, in line with the six-digit format stated in
			// the message.
			msg = "Ungültiger " + fieldname
					+ ". " + fieldname + " in Meter (6stellig ohne NK)" +
					" oder Dezimeter (6stellig plus 1 NK). Gültige Eastwerte: "
					+ ConfigManager.GEO_EAST_MIN.toString().substring(0, 6) + " bis "
					+ ConfigManager.GEO_EAST_MAX.toString().substring(0, 6);

		} else if (fieldname.startsWith(OOAProbenahmestelle.INFOGEOCOORDNORTH.toString().substring(0, 5))) {
			msg = "Ungültiger " + fieldname
					+ ". " + fieldname + " in Meter (7stellig ohne NK)" +
					" oder Dezimeter (7stellig plus 1 NK). " + " Gültige Northwerte: "
					+ ConfigManager.GEO_NORTH_MIN.toString().substring(0, 7) + " bis "
					+ ConfigManager.GEO_NORTH_MAX.toString().substring(0, 7);

		} else if (fieldname.startsWith(OOAProbenahmestelle.INFOGEOCOORDLAT.toString().substring(0, 5))) {
			// Latitude and longitude bounds are fixed text here and are not read from the
			// configuration.
			msg = "Ungültiger " + fieldname
					+ ". " + "Gültige Breitengrade: "
					+ "47.247900" + " bis "
					+ "55.049780";
		} else if (fieldname.startsWith(OOAProbenahmestelle.INFOGEOCOORDLONG.toString().substring(0, 5))) {
			msg = "Ungültiger " + fieldname
					+ ". " + "Gültige Längengrade: "
					+ "5.845260" + " bis "
					+ "15.057400";

		} else {
			msg = "Keine Meldung hinterlegt. Wenden Sie sich an den Support!";
		}

		oDlg.setMessage(msg);
		oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);

		// Clearing the flag here makes any failed parse or failed coordinate check fail
		// validateDialog.
		bDlgReturn = false;
	}
	
	
	
	
	
	/**
	 * Hands the consistency check of kinds 1 to 3 to DboProbenahmestelle, where a non-empty
	 * message means failure. On failure the method returns before the default ART is filled in.
	 */
	private void validatePnsArten() {
		Object oArt = o.getAttributeValue(OOAProbenahmestelle.ART);
		OOAInterface oArt1 = (OOAInterface) o.getAttributeValue(OOAProbenahmestelle.ART1);
		OOAInterface oArt2 = (OOAInterface) o.getAttributeValue(OOAProbenahmestelle.ART2);
		OOAInterface oArt3 = (OOAInterface) o.getAttributeValue(OOAProbenahmestelle.ART3);
		
		String msg = DboProbenahmestelle.validatePnsArtenKurbezeichung( oArt1, oArt2, oArt3);
		if(!msg.isEmpty()) {
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
			bDlgReturn = false;
			return;
		}
		
		// An empty ART is filled with the list entry found by a fixed ZID; if the lookup fails,
		// only the error is shown and the result flag stays as it is.
		if (oArt == null) {
			try {
				oArt = Datasource.findObjectByZID(OOAListeProbenahmestellenart.class, "089999999000000000229");
				o.setAttributeValue(OOAProbenahmestelle.ART, oArt);
			} catch (DatasourceException e) {
				oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, e.getMessage());
			}
		}
	}

	/**
	 * Older variant of validatePnsArten with the rules written inline. Kinds 1 and 2 are required.
	 * Kind 2's short name must begin with kind 1's (two characters), and kind 3's must begin with
	 * kind 2's (four characters). For example, 'AB', 'ABCD' and 'ABCD1' pass, while kind 2 'XYCD'
	 * fails.
	 */
	@Deprecated()
	private void validatePnsArtenOld() {
		Object oArt = o.getAttributeValue(OOAProbenahmestelle.ART);
		OOAInterface oArt1 = (OOAInterface) o.getAttributeValue(OOAProbenahmestelle.ART1);
		OOAInterface oArt2 = (OOAInterface) o.getAttributeValue(OOAProbenahmestelle.ART2);
		OOAInterface oArt3 = (OOAInterface) o.getAttributeValue(OOAProbenahmestelle.ART3);

		if (oArt1 == null) {
			String fieldname = OOAProbenahmestelle.INFOART1.getLabel();
			String msg = " darf nicht leer sein!";
			oDlg.setMessage(fieldname + msg);
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, fieldname + msg);
			bDlgReturn = false;
			return;
		}
		if (oArt2 == null) {
			String fieldname = OOAProbenahmestelle.INFOART2.getLabel();
			String msg = " darf nicht leer sein!";
			oDlg.setMessage(fieldname + msg);
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, fieldname + msg);
			bDlgReturn = false;
			return;
		}
		
		
		String kbArt1 = oArt1.getAttributeValue(OOAListePnstellenart1.KURZBEZEICHNUNG).toString();
		String kbArt2 = oArt2.getAttributeValue(OOAListePnstellenart2.KURZBEZEICHNUNG).toString();
		String kbArt3 = "";
		if (oArt3 != null)
			kbArt3 = oArt3.getAttributeValue(OOAListePnstellenart3.KURZBEZEICHNUNG).toString();

		boolean bError = false;
		String msg = "";
		// A short name of NA1 or NA2 exempts the pair from the prefix rule.
		if (oArt1 != null && oArt2 != null && !kbArt1.equals("NA1") && !kbArt2.equals("NA2")
				&& !kbArt2.substring(0, 2).equals(kbArt1)) {
			msg = "Die Arten 1 und 2 passen nicht zueinander! ";
			bError = true;
		}
		// If both pair checks fail, this message replaces the first one.
		if (oArt2 != null && oArt3 != null && !kbArt3.substring(0, 4).equals(kbArt2)) {
			msg = "Die Arten 2 und 3 passen nicht zueinander! ";
			bError = true;
		}
		// The default ART is filled in before the error is reported, so it is set even when the
		// kinds do not match.
		if (oArt == null) {
			try {
				oArt = Datasource.findObjectByZID(OOAListeProbenahmestellenart.class, "089999999000000000229");
				o.setAttributeValue(OOAProbenahmestelle.ART, oArt);
			} catch (DatasourceException e) {
				oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, e.getMessage());
			}
		}

		if (bError) {
			oDlg.setMessage(msg);
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
			bDlgReturn = false;
		}
	}
}
