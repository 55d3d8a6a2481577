/*
 * Builds a Betreiber record from form fields, validates it, then finds or creates the matching
 * stored record. A caller passes each field to build together with the object from getBetreiber,
 * calls buildMisc and validate, and on success calls persist. validate and persist each begin by
 * clearing the shared msg buffer, so read one step's messages via getMsg before starting the next.
 * persist looks the record up by id and names, narrows a hit by address, and stores a new record
 * only when the first lookup finds nothing.
 */
package imports.twi;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;

import java.util.ArrayList;

import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.ValidateException;

public class BetreiberHelper extends AbstractHelper {
	
	/**
	 * Record that validate and persist read and buildMisc fills; build fills it only when the
	 * caller passes it in.
	 */
	OOAInterface betreiber = null;
	
	private static final String BET= "Betreiber";
	
	public BetreiberHelper(){
		betreiber = new OOABetreiber();
		msg = new StringBuffer();
	}
	
	public OOAInterface getBetreiber(){
		return betreiber;
	}
	
	/**
	 * Compares key with the names of the Betreiber enum constants and sets one attribute; keys
	 * without a branch, such as INHABER_NAME, are ignored, and a null key throws.
	 */
	void build(OOAInterface oBetreiber, String key, Object value){
		if (key.equals(EnumPdfFields.Betreiber.BET_BEZEICHNUNG1.toString())){
			oBetreiber.setAttributeValue(OOABetreiber.BEZEICHNUNG1, value);	
		}else
			if (key.equals(EnumPdfFields.Betreiber.BET_ANSPRECHPARTNER.toString())){
				oBetreiber.setAttributeValue(OOABetreiber.ANSPRECHPARTNER, value);				
			}else
				if (key.equals(EnumPdfFields.Betreiber.BET_PLZ.toString())){						
					// The postal code also sets the short name, e.g. value 12345 gives
					// KURZBEZEICHNUNG TWI-12345, which persist later uses in its lookup.
					oBetreiber.setAttributeValue(OOABetreiber.KURZBEZEICHNUNG, "TWI-" + value);
					oBetreiber.setAttributeValue(OOABetreiber.PLZ, value);	
				}else
					if (key.equals(EnumPdfFields.Betreiber.BET_STRASSE.toString())){						
						oBetreiber.setAttributeValue(OOABetreiber.STRASSE, value);	
					}else
						if (key.equals(EnumPdfFields.Betreiber.BET_ORT.toString())){						
							oBetreiber.setAttributeValue(OOABetreiber.ORT, value);	
						}else
							if (key.equals(EnumPdfFields.Betreiber.BET_TELEFON.toString())){					
								oBetreiber.setAttributeValue(OOABetreiber.TELEFON, value);		
							}else
								if (key.equals(EnumPdfFields.Betreiber.BET_TELEFAX.toString())){					
									oBetreiber.setAttributeValue(OOABetreiber.TELEFAX, value);	
								}else
									if (key.equals(EnumPdfFields.Betreiber.BET_EMAIL.toString())){					
										oBetreiber.setAttributeValue(OOABetreiber.EMAIL, value);	
									}
	}
	
	/**
	 * Sets two fixed flags to TRUE whatever the form contained.
	 */
	void buildMisc(){				
		betreiber.setAttributeValue(OOABetreiber.ETIKETTFIRMA, OptBoolean.TRUE);
		betreiber.setAttributeValue(OOABetreiber.WEITERGABEZTEISKURZ, OptBoolean.TRUE);		
	}

	/**
	 * Returns false at the first failure and leaves one message in msg: framework validation runs
	 * first, then the contact person, street, postal code and city are checked in that order.
	 */
	boolean validate(){
		clearMsg();	
		// IxteRix validation
		try {
			betreiber.validateFieldValues();
		} catch (ValidateException e) {
			// Only the first line of a multi-line validation message is reported, after the class
			// label.
			String[] error = e.getMessage().split("\n");
			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOABetreiber.class);			
			msg.append(ConfigLogger.LOG_FINE + "\nValidierung: ");
			msg.append(ConfigLogger.LOG_FINE + cinfo.getLabel()+ ": " + error[0]);			
			return false;
		}
		
		if(!validateAttributeValue4Null(BET, "Ansprechpartner", betreiber.getAttributeValue(OOABetreiber.ANSPRECHPARTNER), msg))
			return false;
		if(!validateAttributeValue4Null(BET, "Straße", betreiber.getAttributeValue(OOABetreiber.STRASSE), msg))
			return false;	
		if(!validateAttributeValue4Null(BET, "PLZ", betreiber.getAttributeValue(OOABetreiber.PLZ), msg))
			return false;
		if(!validateAttributeValue4Null(BET, "Ort", betreiber.getAttributeValue(OOABetreiber.ORT), msg))
			return false;
		return true;
	}
	
	/**
	 * Returns the record to use, or null when the datasource fails or a record with the same id
	 * and names exists at another address.
	 */
	OOAInterface persist(){
		clearMsg();	
		
		// Parallel lists: the info at index i is matched against the value at the same index.
		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
		infos.add(OOABetreiber.INFOIID);
		infos.add(OOABetreiber.INFOKURZBEZEICHNUNG);     
		infos.add(OOABetreiber.INFOBEZEICHNUNG1);	
		
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(betreiber.getAttributeValue(OOABetreiber.IID));
		values.add(betreiber.getAttributeValue(OOABetreiber.KURZBEZEICHNUNG));
		values.add(betreiber.getAttributeValue(OOABetreiber.BEZEICHNUNG1));
			
		OOAInterface existBetreiber = null;
		try {
			existBetreiber = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOABetreiber.class), infos, values);
			if (existBetreiber != null){
				// A hit on id and names is not reused directly; the lookup is repeated with postal
				// code, city and street added, and null here means the stored address differs.
				existBetreiber = queryBetreiber(infos, values, betreiber, msg);
				// Ersetze folgende Attribute in Betreiber, falls Daten im Formular vorliegen
				Object ansprechpartner = betreiber.getAttributeValue(OOABetreiber.ANSPRECHPARTNER);			
				Object telefon = betreiber.getAttributeValue(OOABetreiber.TELEFON);
				Object telefax = betreiber.getAttributeValue(OOABetreiber.TELEFAX);
				Object email = betreiber.getAttributeValue(OOABetreiber.EMAIL);				
				
				// Only fields filled in the form overwrite the found record; null form values keep
				// the stored ones.
				if (existBetreiber != null){				
					if (ansprechpartner != null)
						existBetreiber.setAttributeValue(OOABetreiber.ANSPRECHPARTNER, ansprechpartner);
					if (telefon != null)
						existBetreiber.setAttributeValue(OOABetreiber.TELEFON, telefon);
					if (telefax != null)
						existBetreiber.setAttributeValue(OOABetreiber.TELEFAX, telefax);
					if (email != null)
						existBetreiber.setAttributeValue(OOABetreiber.EMAIL, email);										
				}
			}else {		
				
				try {
					// No record with this id and these names exists, so the new one is stored and
					// returned; if storing fails, persist returns null.
					storeObject(betreiber, msg);
					msg.append(ConfigLogger.LOG_FINE + "Betreiber wurde neu angelegt: " + betreiber + " ZID: "+ betreiber.getAttributeValue(OOABetreiber.ZID));
					existBetreiber = betreiber;
				} catch (DatasourceException e) {
					msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
				}				
			}
		} catch (DatasourceException e) {
			msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());						
		}
		return existBetreiber;
	}

	/**
	 * Appends the three address attributes to the caller's lists, so both hold six entries
	 * afterwards, then searches again with all of them.
	 */
	private OOAInterface queryBetreiber(ArrayList<OOAAttributeInfo> infos, ArrayList<Object> values, OOAInterface newBetreiber, StringBuffer msg) {
		clearMsg();
		infos.add(OOABetreiber.INFOPLZ);     
		infos.add(OOABetreiber.INFOORT);		
		infos.add(OOABetreiber.INFOSTRASSE);
		values.add(newBetreiber.getAttributeValue(OOABetreiber.PLZ));
		values.add(newBetreiber.getAttributeValue(OOABetreiber.ORT));
		values.add(newBetreiber.getAttributeValue(OOABetreiber.STRASSE));

		OOAInterface betreiber = null;
		try {
			betreiber = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOABetreiber.class), infos, values);
			if (betreiber != null){
				msg.append(ConfigLogger.LOG_FINE + "\nverwende Betreiber: " + betreiber + " ZID: "+ betreiber.getAttributeValue(OOABetreiber.ZID));
			}
			else {
				// Both warnings are added together, and persist then returns null.
				msg.append(ConfigLogger.LOG_FINE + "\nWarnung: Betreiber " + newBetreiber + ", " + newBetreiber.getAttributeValue(OOABetreiber.STRASSE) + ", " +newBetreiber.getAttributeValue(OOABetreiber.PLZ) + ", " + newBetreiber.getAttributeValue(OOABetreiber.ORT) + " kann nicht verwendet oder angelegt werden, weil der Betreiber bereits mit anderen Adressdaten existiert.");
				msg.append(ConfigLogger.LOG_FINE + "\nWarnung: Abhängige Daten wie Wasserversorgungsanlage und Probenahmestellen können nicht angelegt werden.");					
				betreiber = null;
			}
		} catch (DatasourceException e) {
			msg.append(ConfigLogger.LOG_FINE + "\nFehler: " + e.getMessage());
		}
		return betreiber;
	}
}
