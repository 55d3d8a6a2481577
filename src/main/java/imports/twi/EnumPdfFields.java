/*
 * Groups the form field names read from import documents as enum constants, one nested enum per
 * form section. Incoming keys are compared with a constant's toString, which is its declared name,
 * so renaming a constant changes which key it matches.
 */
package imports.twi;

public class EnumPdfFields {

	/**
	 * Sender fields, with the same eight parts as the first eight Betreiber constants.
	 */
	public static enum Absender {
		ABS_BEZEICHNUNG1,
		ABS_ANSPRECHPARTNER,
		ABS_STRASSE,
		ABS_PLZ,
		ABS_ORT,
		ABS_TELEFON,
		ABS_TELEFAX,
		ABS_EMAIL
	}
	
	public static enum Status {
		STATUS_BESTAND,
		STATUS_INBETRIEBNAHME,
		STATUS_BAULICHE_AENDERUNG,
		STATUS_TECH_AENDERUNG
	}
	
	/**
	 * BetreiberHelper.build maps only the first eight constants; INHABER_NAME and INHABER_PLZ have
	 * no branch there.
	 */
	public static enum Betreiber {
		BET_BEZEICHNUNG1,													
		BET_ANSPRECHPARTNER,	
		BET_STRASSE,																							
		BET_PLZ,															
		BET_ORT,															
		BET_TELEFON,													
		BET_TELEFAX,
		BET_EMAIL,		
		INHABER_NAME,          
		INHABER_PLZ
	}
	public static enum Wva {
		WVA_BEZEICHNUNG1,								
		WVA_BEZEICHNUNG2,								
		WVA_STRASSE,	
		WVA_PLZ,										
		WVA_ORT
	}
	public static enum Nutzung{
		WVA_NUTZUNG_GEWERBLICH ,	
		WVA_NUTZUNG_OEFFENTLICH, 
		WVA_NUTZUNG_WOHNEINHEITEN, 									
		WVA_NUTZUNG_PERSONEN, 
		WVA_NUTZUNG_DUSCHEN_JA,	
		WVA_NUTZUNG_DUSCHEN_NEIN,
	}
	public static enum Technik {
		WVA_TECHNIK_WAERMEAUSTAUSCHER,	
		WVA_TECHNIK_MIT_SPEICHER,	
		WVA_TECHNIK_OHNE_SPEICHER,
		WVA_TECHNIK_WW_SPEICHER,
		WVA_TECHNIK_ROHRLEITUNGSVOL_JA,
		WVA_TECHNIK_ANZ_SPEICHER,
		WVA_TECHNIK_VOL_SPEICHER ,								
		WVA_TECHNIK_TEMP_AUSGANG,	
		WVA_TECHNIK_TEMP_ZIRKULATION,
		WVA_TECHNIK_PNS_LEGIO_JA,
		WVA_TECHNIK_PNS_LEGIO_ANZAHL,
		WVA_TECHNIK_PNS_LEGIO_NEIN,								
		WVA_TECHNIK_PNS_LEGIO_FUTUR,
		WVA_TECHNIK_ANZ_STEIGSTRAENGE,
		WVA_TECHNIK_SCHEMA_JA,
		WVA_TECHNIK_SCHEMA_NEIN
	}
	public static enum Legio {
		WVA_LEGIO12_NEIN,
		WVA_LEGIO12_JA,
		WVA_LEGIO12_DATUM,							
		WVA_LEGIO12_WERT,
	}
	public static enum Formular {					
		FORM_ORT,													
		FORM_DATUM,								
		FORM_BEARBEITER,
	}
}
