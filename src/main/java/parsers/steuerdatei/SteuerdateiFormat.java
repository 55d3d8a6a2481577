package parsers.steuerdatei;

/**
 * Formate fuer den Export zu Steuerdateien ..
 */
public enum SteuerdateiFormat {
	betreiberProbenahmestelle,
	probeUntersuchungsergebnis,
	pruefbericht
}
