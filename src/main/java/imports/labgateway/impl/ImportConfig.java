/*
 * Keeps import settings as values in a map keyed by ImportEnum, with typed setters that store
 * strings or Boolean constants and getters that read them back. The constructor seeds every key,
 * so getters can dereference values without null checks. The controller hands one instance to both
 * view and model, so a flag set by one side is seen by the other.
 */
package imports.labgateway.impl;

import imports.labgateway.impl.interfaces.IImportConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Default implementation  of import configuration 
 *
 */
public class ImportConfig implements IImportConfig {

	private Map<ImportEnum, Object> map = new HashMap<ImportEnum, Object>();


	public ImportConfig() {
		initialize();
	}

	/**
	 * Defaults: empty file names, fine logging, validate-only and update off, saving and the
	 * mandatory analysis flag on.
	 */
	private void initialize() {
		
		setImportFile(""); 
		setLogFile("");
		setFineLog(false);
		setValidateOnly(false);
		setUpdatable(false);
		setImportSavable(true);
		setAnalyseVerfMandatory(true);
	}
	
	public Map<ImportEnum, Object> getMap() {
		return map;
	}
	
	/**
	 * Replaces the whole map; the caller must supply a value for every key, because each getter
	 * calls toString or equals on the stored value.
	 */
	public void setMap(Map<ImportEnum, Object> config) {
		this.map = config;	
	}
	
	/**
	 * Returns the value stored under IMPORT_FILE, that is what setImportFile wrote.
	 */
	public String getExportFile() {
		return map.get(ImportEnum.IMPORT_FILE).toString();
	}
	
	public String getLogFile() {
		return map.get(ImportEnum.IMPORT_LOG).toString();
	}

	public boolean isfineLog() {
		// Compares against a Boolean, so only a stored Boolean true gives true; any other object,
		// such as the string "true", gives false.
		if( map.get(ImportEnum.IMPORT_LOGFINE).equals(new Boolean(true)))
			return true;
		else
			return false;
	}
	
	public boolean isValidateOnly() {
		if( map.get(ImportEnum.IMPORT_VALIDATE_ONLY).equals(new Boolean(true)))
			return true;
		else
			return false;
	}
	
	public boolean isUpdatable() {
		if( map.get(ImportEnum.IMPORT_UPDATE).equals(new Boolean(true)))
			return true;
		else
			return false;
	}
	
	public boolean isImportSavable() {
		if( map.get(ImportEnum.IMPORT_SAVABLE).equals(new Boolean(true)))
			return true;
		else
			return false;
	}
	
	public boolean isAnalyseVerfMandatory() {
		if( map.get(ImportEnum.IMPORT_ANALYSERVERF_MANDATORY).equals(new Boolean(true)))
			return true;
		else
			return false;
	}

	public void setImportFile(String file) {
		map.put(ImportEnum.IMPORT_FILE, file);
	}
	
	public void setLogFile(String file) {
		map.put(ImportEnum.IMPORT_LOG, file);
	}
	
	public void setFineLog(boolean b) {
		if (b)
			map.put(ImportEnum.IMPORT_LOGFINE, Boolean.TRUE);
		else
			map.put(ImportEnum.IMPORT_LOGFINE, Boolean.FALSE);
	}

	public void setValidateOnly(boolean b) {
		if (b)
			map.put(ImportEnum.IMPORT_VALIDATE_ONLY, Boolean.TRUE);
		else
			map.put(ImportEnum.IMPORT_VALIDATE_ONLY, Boolean.FALSE);
	}

	public void setUpdatable(boolean b) {
		if (b)
			map.put(ImportEnum.IMPORT_UPDATE, Boolean.TRUE);
		else
			map.put(ImportEnum.IMPORT_UPDATE, Boolean.FALSE);
	}
	
	public void setImportSavable(boolean b) {
		if (b)
			map.put(ImportEnum.IMPORT_SAVABLE, Boolean.TRUE);
		else
			map.put(ImportEnum.IMPORT_SAVABLE, Boolean.FALSE);
	}

	public void setAnalyseVerfMandatory(boolean b) {
		if (b)
			map.put(ImportEnum.IMPORT_ANALYSERVERF_MANDATORY, Boolean.TRUE);
		else
			map.put(ImportEnum.IMPORT_ANALYSERVERF_MANDATORY, Boolean.FALSE);
	}

}
