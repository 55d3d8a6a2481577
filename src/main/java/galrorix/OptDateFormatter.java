package galrorix;

import datatypes.OptDate;
import datatypes.OptDateException;
import datatypes.OptDateParser;

import java.text.ParseException;

import ixterix.ValidateFieldException;
import ixterix.ValidationHelper;

/**
 * Diese Klasse stellt Formatierungsroutinen fuer OptDate-Objekte zur Verfuegung.
 * Sie wird von der WrappedControl-Klasse verwendet.
 * Sie verwendet dabei nicht-statische Methoden.
 */
class OptDateFormatter extends WrappedControl.WrapperDefaultFormatter {
	
	/**
	 * Parsen des von der UI eingelesenen Strings und setzen des Strings als
	 * optionales Datum.
	 */
	@Override
	public Object stringToValue(String s) throws ParseException {
		WrappedControl wrp = (WrappedControl)getFormattedTextField();
		OptDate oi = null;
		try {
			// A syntax error raises OptDateException. A rule violation raises
			// ValidateFieldException only after oi has been set.
			oi = OptDateParser.parse(s);
			ValidationHelper.validateValue(wrp.getAttributeInfo(), oi);                               
			wrp.setMessage("");                               
			wrp.markValid(true);
			return oi;
		} catch (ValidateFieldException ex) {
				String msg = ex.getMessage();
				wrp.setMessage(msg);              
				wrp.markValid(false);
				// A parsed but invalid date is still returned, so it is committed. The control
				// stays marked invalid with the validation message.
				if (oi == null) {
					throw new ParseException(msg, 0);
				} else {
					return oi;
				}
		} catch (OptDateException ex) {
				wrp.markValid(false);                              
				// The parser's message is kept behind the field label, e.g. "Beginn: " plus the
				// parser text.
				String msg = wrp.getAttributeInfo().getLabel() + ": " + ex.getMessage();
				wrp.setMessage(msg);
				throw new ParseException(msg, 0);                          
		}
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
		// Null shows as an empty field; a wrong type is rejected with IllegalArgumentException.
		if (value == null) return "";
		if (value instanceof OptDate) {
			return ((OptDate)value).toString();
		} else {
			throw new IllegalArgumentException("OptDate erwartet: " + value);
		}
	}	
}
