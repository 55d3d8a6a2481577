/*
 * Converts text typed into a WrappedControl field into an OptDateInYear and back, reporting each
 * validation result to the control. stringToValue parses, then validates against the control's
 * attribute info and sets the message and valid mark. A value that parses but fails validation is
 * still returned, while unparsable text becomes a ParseException.
 */
package galrorix;

import datatypes.OptDateInYear;
import datatypes.OptDateInYearException;
import datatypes.OptDateInYearParser;

import java.text.ParseException;

import ixterix.ValidateFieldException;
import ixterix.ValidationHelper;

/**
 * Diese Klasse stellt Formatierungsroutinen fuer OptDateInYear-Objekte
 * zur Verfuegung. Sie wird von der WrappedControl-Klasse verwendet.
 * Sie verwendet dabei nicht-statische Methoden.
 */
class OptDateInYearFormatter extends WrappedControl.WrapperDefaultFormatter {
	
	/**
	 * Parsen des von der UI eingelesenen Strings und setzen des Strings als
	 * ein OptDateInYear-Objekt.
	 */
	@Override
	public Object stringToValue(String s) throws ParseException {
		WrappedControl wrp = (WrappedControl)getFormattedTextField();
		// oi stays null until parsing succeeds, so the validation handler can tell a parsed value
		// from none.
		OptDateInYear oi = null;
		try {
			oi = OptDateInYearParser.parse(s);
			ValidationHelper.validateValue(wrp.getAttributeInfo(), oi);                               
			wrp.setMessage("");                               
			wrp.markValid(true);
			return oi;
		} catch (ValidateFieldException ex) {
				String msg = ex.getMessage();
				wrp.setMessage(msg);              
				wrp.markValid(false);
				// With no parsed value the error is thrown; otherwise the invalid value is kept
				// while the field is marked invalid.
				if (oi == null) {
					throw new ParseException(msg, 0);
				} else {
					return oi;
				}
		} catch (OptDateInYearException ex) {
				wrp.markValid(false);                              
				// The field label prefixes the parser message, e.g. label "Beginn" gives "Beginn:
				// " plus that message.
				String msg = wrp.getAttributeInfo().getLabel() + ": " + ex.getMessage();
				wrp.setMessage(msg);              
				throw new ParseException(msg, 0);                          
		}
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
		// null displays as an empty field.
		if (value == null) return "";
		if (value instanceof OptDateInYear) {
			return ((OptDateInYear)value).toString();
		} else {
			throw new IllegalArgumentException("OptDateInYear erwartet: " + value);
		}
	}	
}
