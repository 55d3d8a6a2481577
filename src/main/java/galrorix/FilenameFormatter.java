package galrorix;

import datatypes.OptFilename;

import java.text.ParseException;

import ixterix.ValidateFieldException;
import ixterix.ValidationHelper;

/**
 * Diese Klasse stellt Formatierungsroutinen fuer OptFilename-Objekte zur Verfuegung.
 * Sie wird von der WrappedControl-Klasse verwendet.
 * Sie verwendet dabei nicht-statische Methoden.
 */
class FilenameFormatter extends WrappedControl.WrapperDefaultFormatter {

	/**
	 * Parsen des von der UI eingelesenen Strings und setzen des Strings als
	 * Dateiname.
	 */
	@Override
	public Object stringToValue(String s) throws ParseException {
		// Unlike the other formatters, the WrappedControl is taken as the parent of the text
		// field, not the field itself.
		WrappedControl wrp = (WrappedControl)getFormattedTextField().getParent();
		try {
			// The result is returned only if validation passes. On failure the control is marked
			// invalid and a ParseException is thrown, so the field keeps its last valid value.
			OptFilename value = new OptFilename(s);
			ValidationHelper.validateValue(wrp.getAttributeInfo(), value);
			wrp.setMessage("");                               
			wrp.markValid(true);
			return value;
		} catch (ValidateFieldException ex) {
			wrp.markValid(false);                              
            wrp.setMessage(ex.getMessage());
			throw new ParseException(ex.getMessage(), 0);                          
		}
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
		// A null value shows as an empty field. Any type other than OptFilename is a programming
		// error, not a parse error.
		if (value == null) return "";
		if (value instanceof OptFilename) {
			return ((OptFilename)value).toString();
		} else {
			throw new IllegalArgumentException("Gültiger Dateiname erwartet: " + value);
		}
	}	
}
