/*
 * Passes text between a WrappedControl field and its value unchanged, only validating it against
 * the control's attribute info and updating the control's message and valid mark.
 */
package galrorix;

import java.text.ParseException;

import ixterix.ValidateFieldException;
import ixterix.ValidationHelper;

/**
 * Diese Klasse stellt Formatierungsroutinen fuer String-Objekte zur Verfuegung.
 * Sie wird von der WrappedControl-Klasse verwendet.
 * Sie verwendet dabei nicht-statische Methoden.
 */
class StringFormatter extends WrappedControl.WrapperDefaultFormatter {
	
	@Override
	public Object stringToValue(String s) throws ParseException {
		WrappedControl wrp = (WrappedControl)getFormattedTextField();
		try {
			ValidationHelper.validateValue(wrp.getAttributeInfo(), s);                               
			wrp.setMessage("");                               
			wrp.markValid(true);
			return s;
		} catch (ValidateFieldException ex) {
			wrp.markValid(false);
			wrp.setMessage(ex.getMessage());
			// Invalid text is still returned as the value, with the field marked invalid; only a
			// null string becomes a ParseException.
			if (s == null) {
				throw new ParseException(ex.getMessage(), 0);
			} else {
				return s;
			}					
		}
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
		// null displays as empty text, and any non-String value raises IllegalArgumentException.
		if (value == null) return "";
		if (value instanceof String) {
			return (String)value;
		} else {
			throw new IllegalArgumentException("String erwartet: " + value);
		}
	}	
}
