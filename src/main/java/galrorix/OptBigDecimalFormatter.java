package galrorix;

import datatypes.OptBigDecimal;
import datatypes.OptBigDecimalParser;

import java.text.ParseException;

import ixterix.ValidateFieldException;
import ixterix.ValidationHelper;

/**
 * Diese Klasse stellt Formatierungsroutinen fuer OptBigDecimal-Objekte
 * zur Verfuegung.
 * Sie wird von der WrappedControl-Klasse verwendet.
 * Sie verwendet dabei nicht-statische Methoden.
 */
class OptBigDecimalFormatter extends WrappedControl.WrapperDefaultFormatter {

	/**
	 * Parsen des von der UI eingelesenen Strings und setzen des Strings als
	 * optionale Dezimalzahl.
	 */
	@Override
	public Object stringToValue(String s) throws ParseException {
		WrappedControl wrp = (WrappedControl)getFormattedTextField();
		OptBigDecimal oi = null;
		try {
			// A text that does not parse goes to the ParseException handler. A text that parses
			// but fails validation goes to the ValidateFieldException handler.
			oi = OptBigDecimalParser.parse(s);
			ValidationHelper.validateValue(wrp.getAttributeInfo(), oi);                               
			wrp.setMessage("");                               
			wrp.markValid(true);
			return oi;
		} catch (ValidateFieldException ex) {
				String msg = ex.getMessage();
				wrp.setMessage(msg);              
				wrp.markValid(false);
				// oi is null only if the parse itself gave no value. Otherwise the value is kept
				// even though it failed validation, and only the red marking and message flag it.
				if (oi == null) {
					throw new ParseException(msg, 0);
				} else {
					return oi;
				}
		} catch (ParseException ex) {
				wrp.markValid(false);
				// The parser's own message is replaced by a fixed text naming the field label.
				String msg = wrp.getAttributeInfo().getLabel() + " erwartet eine Gleitpunktzahl";				
				wrp.setMessage(msg);
				throw new ParseException(msg, 0);
		}
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
		// Null shows as an empty field; a wrong type throws rather than being formatted.
		if (value == null) return "";
		if (value instanceof OptBigDecimal) {
			return ((OptBigDecimal)value).toString();
		} else {
			throw new IllegalArgumentException("OptBigDecimal erwartet: " + value);
		}
	}	
}
