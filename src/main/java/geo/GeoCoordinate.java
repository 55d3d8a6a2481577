package geo;

import datatypes.OptBigDecimal;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Base for one coordinate value: format check in subclasses, optional range check, and
 * anonymization by truncating and zero-filling trailing digits.
 */
public abstract class GeoCoordinate {

	/** observers used for validation */
	private ArrayList<IGeoValidationObserver> observers = null;

	OptBigDecimal geoCoord = null;
	
	private int geoCoordLen = 0; // we only used geoCoordLenMin
	private int geoCoordLenMin = 0;
	private Double rangeMin = new Double( 0 );
	private Double rangeMax = new Double( 0 );
	private String anonymizeWith = "";
	private int numberOfCharsForAnonymization = 0;
	
	boolean validateOK = true;
	
	public GeoCoordinate( OptBigDecimal bd ) {
		geoCoord = bd;
		observers = new ArrayList<IGeoValidationObserver>();
	}
	
	abstract boolean validateGeoCoordFormat();
	
	/**
	 * Null, empty and badly formatted values return early; only a format failure has already
	 * notified observers. A parsed value is stored back in normalized form.
	 */
	public void validateGeoCoord() {
		
		if ( geoCoord == null ) {
			return;
		}
		
		if ( geoCoord.toString().isEmpty() ) {
			return;
		}
		
		if ( validateGeoCoordFormat() == false ) {
			return;
		}

		BigDecimal bd = null;
		try {
			// Comma is accepted as the decimal separator, so "51,4658" parses as 51.4658.
			bd = new BigDecimal( geoCoord.toString().replace( ',', '.' ) );
			
			// Range checking only applies when both bounds are positive; with the default zero
			// bounds any parsed value is accepted.
			if ( rangeMin > 0 && rangeMax > 0 ) {
	
				if ( bd.doubleValue() >= rangeMin && bd.doubleValue() <= rangeMax ) {
					geoCoord = new OptBigDecimal(bd);				
				}
				else {
					validateOK = false;
					notifyObserver();
				}
			}
			else {
				geoCoord = new OptBigDecimal(bd);				
			}
		}
		catch( Exception e ) {
			validateOK = false;
			notifyObserver();			
		}
		
		return;
	}

	/**
	 * Anonymize the geo coordinate by replacing (n) numbers with the anonymize string
	 */
	public void anonymize() {
		
		if ( geoCoord == null ) {
			return;
		}
		
		// Anonymization works on the plain BigDecimal text, keeping geoCoordLenMin characters and
		// replacing the last numberOfCharsForAnonymization of them.
		BigDecimal bd = geoCoord.toBigDecimal();
		
		String s = "";

		// geo coord string might be shorter than geoCoordLenMin
		if ( geoCoordLenMin > bd.toString().length() ) {
			s = bd.toString(); 
		}
		else {
			s = bd.toString().substring( 0, geoCoordLenMin );
		}
		
		// do not save anonymized geo coord, if length of current geo coord is lower than expected
		if ( s.length() == geoCoordLenMin ) {
			
			// replace the last decimals with anonymize string
			s = s.substring( 0, geoCoordLenMin - numberOfCharsForAnonymization ) + anonymizeWith;
			
			bd = new BigDecimal( s );
			geoCoord = new OptBigDecimal(bd);
		}
		else {
			geoCoord = new OptBigDecimal(); // set to empty value
		}

	}
	
	public void registerObserver( IGeoValidationObserver observer ) {
		observers.add(observer);
	}

	public void removeObserver( IGeoValidationObserver observer ) {
		int i = observers.indexOf(observer);
		if (i >= 0) {
			observers.remove(i);
		}
	}

	/**
	 * Every registered observer is told once per failure; validateGeoCoordFormat and
	 * validateGeoCoord may each notify for one value.
	 */
	public void notifyObserver() {
		for (int i=0; i < observers.size(); i++) {
			IGeoValidationObserver observer = observers.get( i );
			observer.displayError();
		}
	}	
	
	/**
	 * Return the internal geoCoord
	 */
	public OptBigDecimal getGeoCoord() {
		if ( geoCoord == null ) {
			return new OptBigDecimal();
		}
		return geoCoord;
	}
	
	/**
	 * Return the validation status from the last call to validateGeoCoord()
	 */
	public boolean isValidateOK() {
		// Stays false once set; nothing in this class resets it to true.
		return validateOK;
	}

	public void setRangeMin(Double rangeMin) {
		this.rangeMin = rangeMin;
	}

	public void setRangeMax(Double rangeMax) {
		this.rangeMax = rangeMax;
	}

	public void setAnononymizeWith(String anononymizeWith) {
		this.anonymizeWith = anononymizeWith;
	}

	public void setNumberOfCharsForAnonymization(int numberOfCharsForAnonymization) {
		this.numberOfCharsForAnonymization = numberOfCharsForAnonymization;
	}

	public void setGeoCoordLen(int geoCoordLen) {
		this.geoCoordLen = geoCoordLen;
	}

	public void setGeoCoordLenMin(int geoCoordLenMin) {
		this.geoCoordLenMin = geoCoordLenMin;
	}
	
}
