/*
 * Base for import helpers that fill a domain object from form fields via build, check it via
 * validate and save it via persist. User messages gather in msg, which a subclass must create
 * before clearMsg runs.
 */
package imports.twi;

import datasource.Datasource;
import datasource.DatasourceException;

import ixterix.OOAInterface;

public abstract class AbstractHelper {

	StringBuffer msg = null;
	
	public StringBuffer getMsg(){
		return msg;
	}

	void storeObject(OOAInterface o, StringBuffer msg) throws DatasourceException {
		if (o == null)
			return;
		
		Datasource.store(o);				
	}
	
	void clearMsg(){
		msg.delete(0, msg.length());
	}
	
	/**
	 * Blank text such as spaces passes; only a null value or an empty string fails.
	 */
	boolean validateAttributeValue4Null(String classname, String attribute, Object attributeValue, StringBuffer msg) {
		if ((attributeValue == null) || (attributeValue.toString().isEmpty())) {
			msg.append(ConfigLogger.LOG_FINE + "Fehler: " + classname + ": " + attribute	+ " darf nicht leer sein.");
			return false;
		}
		return true;
	}
	
	abstract void build(OOAInterface oBetreiber, String key, Object value);
	abstract boolean validate();
	abstract OOAInterface persist();
}
