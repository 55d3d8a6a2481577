package galrorix;

import datatypes.OptDateTime;
import datatypes.OptDateTimeException;
import datatypes.OptDateTimeParser;

import java.text.ParseException;

import ixterix.ValidateFieldException;
import ixterix.ValidationHelper;

/**
 * Diese Klasse stellt Formatierungsroutinen fuer OptDateTime-Objekte zur Verfuegung.
 * Sie wird von der WrappedControl-Klasse verwendet.
 * Sie verwendet dabei nicht-statische Methoden.
 */
class OptDateTimeFormatter extends WrappedControl.WrapperDefaultFormatter {

	/**
	 * Parsen des von der UI eingelesenen Strings und setzen des Strings als
	 * optionales DateTime.
	 */
	@Override
	public Object stringToValue(String s) throws ParseException {
		WrappedControl wrp = (WrappedControl)getFormattedTextField();

		OptDateTime oi = null;
		try {
			// OptDateTimeException means the text is not a date-time. ValidateFieldException means
			// it parsed but broke a field rule.
			oi = OptDateTimeParser.parse(s);
			ValidationHelper.validateValue(wrp.getAttributeInfo(), oi);                               
			wrp.setMessage("");                               
			wrp.markValid(true);
			return oi;
		} catch (ValidateFieldException ex) {
				String msg = ex.getMessage();
				wrp.setMessage(msg);              
				wrp.markValid(false);
				// A parsed but invalid value is returned and committed while the control shows it
				// as invalid. Only an unparsed value raises ParseException.
				if (oi == null) {
					throw new ParseException(msg, 0);
				} else {
					return oi;
				}
		} catch (OptDateTimeException e) {
				wrp.markValid(false);
				// The separator here is " :", unlike the ": " used by the date formatters.
				String msg = wrp.getAttributeInfo().getLabel() + " :" + e.getMessage();
				wrp.setMessage(msg);
				throw new ParseException(msg, 0);
		}
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
		// Null shows as an empty field; other types throw IllegalArgumentException.
		if (value == null) return "";
		if (value instanceof OptDateTime) {
			return ((OptDateTime)value).toString();
		} else {
			throw new IllegalArgumentException("OptDateTime erwartet, jedoch erhalten: " + value);
		}
	}	
}
