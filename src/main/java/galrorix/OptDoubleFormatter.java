package galrorix;

import datatypes.OptDouble;

import java.text.ParseException;

import ixterix.ValidateFieldException;
import ixterix.ValidationHelper;

/**
 * Diese Klasse stellt Formatierungsroutinen fuer OptDouble-Objekte
 * zur Verfuegung.
 * Sie wird von der WrappedControl-Klasse verwendet.
 * Sie verwendet dabei nicht-statische Methoden.
 */
class OptDoubleFormatter extends WrappedControl.WrapperDefaultFormatter {

	/**
	 * Parsen des von der UI eingelesenen Strings und setzen des Strings als
	 * optionale Gleitpunktzahl.
	 */
	@Override
	public Object stringToValue(String s) throws ParseException {
		WrappedControl wrp = (WrappedControl)getFormattedTextField();
		OptDouble oi = null;
		try {
			// A NumberFormatException from the constructor is turned into a ParseException with a
			// fixed message naming the field.
			oi = new OptDouble(s);			
			ValidationHelper.validateValue(wrp.getAttributeInfo(), oi);                               
			wrp.setMessage("");                               
			wrp.markValid(true);
			return oi;
		} catch (ValidateFieldException ex) {
				String msg = ex.getMessage();
				wrp.setMessage(msg);
				wrp.markValid(false);
				// If the number parsed, the invalid value is still returned and committed. Only
				// the marking and message flag it.
				if (oi == null) {
					throw new ParseException(msg, 0);
				} else {
					return oi;
				}
		} catch (NumberFormatException e) {
				wrp.markValid(false);
				String msg = wrp.getAttributeInfo().getLabel() + " erwartet eine Gleitpunktzahl";				
				wrp.setMessage(msg);
				throw new ParseException(msg, 0);
		}
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
		// Null shows as an empty field; any non-OptDouble value throws.
		if (value == null) return "";
		if (value instanceof OptDouble) {
			return ((OptDouble)value).toString();
		} else {
			throw new IllegalArgumentException("OptDouble erwartet: " + value);
		}
	}	
}
