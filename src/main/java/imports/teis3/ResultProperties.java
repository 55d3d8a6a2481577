package imports.teis3;

/**
 * This enum represents all properties of a result of version 3.0 of the TEIS.
 * After a StartElement for a result has been detected every characters-event
 * will be interpreted in terms of this enum.
 * Every element will be interpreted as a respective result property.
 * 
 *
 */
public enum ResultProperties {
	/**
	 * Constant names must match the XML element names exactly, because the parser maps them with
	 * valueOf.
	 */
	PROBE,
	PARAMETER,
	ANALYSEVERFAHREN,
	MESSWERTSTATUS,
	MESSWERTTEXT,
	STICHWORT,
	UNTERSUCHUNGSERGEBNIS,
	FILTERKUERZEL
}
