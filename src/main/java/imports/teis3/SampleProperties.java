package imports.teis3;

/**
 * This enum represents all properties of a sample of version 3.0 of the TEIS.
 * After a StartElement for a new sample has been detected every characters-event
 * will be interpreted in terms of this enum.
 * Every element will be interpreted as a respective sample property.
 * 
 *
 */
public enum SampleProperties {
	/**
	 * Constant names must match the XML element names exactly; PROBE also marks the start and end
	 * of a sample.
	 */
	PROBENAHMESTELLE,
	UNTERSUCHUNGSSTELLE,
	ENTNAHMEDATUM,
	PROBENAHMETVO,
	PROBENART,
	STICHWORT,
	PROBENUMMER,
	PROBE,
	FILTERKUERZEL;
}
