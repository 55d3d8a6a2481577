package galrorix;

import datatypes.OptTimeStamp;
import datatypes.OptTimeStampException;
import datatypes.OptTimeStampParser;

import java.text.ParseException;

import ixterix.ValidateFieldException;
import ixterix.ValidationHelper;

/**
 * Diese Klasse stellt Formatierungsroutinen fuer OptTimeStamp-Objekte zur Verfuegung.
 * Sie wird von der WrappedControl-Klasse verwendet.
 * Sie verwendet dabei nicht-statische Methoden.
 */
class OptTimeStampFormatter extends WrappedControl.WrapperDefaultFormatter {

	/**
	 * Parsen des von der UI eingelesenen Strings und setzen des Strings als
	 * optionaler Zeitstempel.
	 */
	@Override
	public Object stringToValue(String s) throws ParseException {
		WrappedControl wrp = (WrappedControl)getFormattedTextField();
		OptTimeStamp oi = null;
		try {
			// OptTimeStampException means the text is no timestamp. Its own message is replaced by
			// a fixed text naming the field.
			oi = OptTimeStampParser.parse(s);
			ValidationHelper.validateValue(wrp.getAttributeInfo(), oi);                               
			wrp.setMessage("");                               
			wrp.markValid(true);
			return oi;
		} catch (ValidateFieldException ex) {
				String msg = ex.getMessage();
				wrp.setMessage(msg);              
				wrp.markValid(false);
				// A parsed but invalid timestamp is returned and committed; the control shows it
				// as invalid.
				if (oi == null) {
					throw new ParseException(msg, 0);
				} else {
					return oi;
				}
		} catch (OptTimeStampException e) {
				wrp.markValid(false);
				String msg = wrp.getAttributeInfo().getLabel() + " erwartet einen Zeitstempel";				
				wrp.setMessage(msg);
				throw new ParseException(msg, 0);
		}
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
		// Null shows as an empty field; other types throw IllegalArgumentException.
		if (value == null) return "";
		if (value instanceof OptTimeStamp) {
			return ((OptTimeStamp)value).toString();
		} else {
			throw new IllegalArgumentException("OptTimeStamp erwartet: " + value);
		}
	}	
}
