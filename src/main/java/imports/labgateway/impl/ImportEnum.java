package imports.labgateway.impl;

/**
 * 
 * Enumeration for for import configuration 
 *
 */
public enum ImportEnum {
	
	IMPORT_FILE,
	IMPORT_LOG, 
	IMPORT_VALIDATE_ONLY,
	IMPORT_LOGFINE,
	IMPORT_UPDATE,
	IMPORT_SAVABLE,
	IMPORT_ANALYSERVERF_MANDATORY;

}
