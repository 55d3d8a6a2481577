package galrorix;

import datatypes.OptInteger;

import java.text.ParseException;

import ixterix.ValidateFieldException;
import ixterix.ValidationHelper;

/**
 * Diese Klasse stellt Formatierungsroutinen fuer OptInteger-Objekte
 * zur Verfuegung.
 * Sie wird von der WrappedControl-Klasse verwendet.
 * Sie verwendet dabei nicht-statische Methoden.
 */
class OptIntegerFormatter extends WrappedControl.WrapperDefaultFormatter {

	/**
	 * Parsen des von der UI eingelesenen Strings und setzen des Strings als
	 * optionale Ganzzahl.
	 */
	@Override
	public Object stringToValue(String s) throws ParseException {
		WrappedControl wrp = (WrappedControl)getFormattedTextField();
		OptInteger oi = null;
		try {
			// A NumberFormatException from the constructor means the text is not an integer. It is
			// reported with a fixed message naming the field.
			oi = new OptInteger(s);
			ValidationHelper.validateValue(wrp.getAttributeInfo(), oi);                               
			wrp.setMessage("");                               
			wrp.markValid(true);
			return oi;
		} catch (ValidateFieldException ex) {
				String msg = ex.getMessage();
				wrp.setMessage(msg);
				wrp.markValid(false);
				// A parsed but out-of-rule integer is still returned, with the control marked
				// invalid.
				if (oi == null) {
					throw new ParseException(msg, 0);
				} else {
					return oi;
				}
		} catch (NumberFormatException e) {
				wrp.markValid(false);
				String msg = wrp.getAttributeInfo().getLabel() + " erwartet eine Ganzzahl";
				wrp.setMessage(msg);								
				throw new ParseException(msg, 0);
		}
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
		// Null shows as an empty field; any non-OptInteger value throws.
		if (value == null) return "";
		if (value instanceof OptInteger) {
			return ((OptInteger)value).toString();
		} else {
			throw new IllegalArgumentException("OptInteger erwartet: " + value);
		}
	}	
}
