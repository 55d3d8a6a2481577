/*
 * Returns a new token builder for each SteuerdateiFormat constant.
 */
package parsers.steuerdatei;

import parsers.ExportException;

/**
 * Liefert den TokenBuilder zum Steuerdateiformat.
 */
public class TokenBuilderFactory {
	
	public static ITokenBuilder create( SteuerdateiFormat type) throws ExportException {
		// A null type throws NullPointerException at the switch; default is reached only by
		// constants not listed here.
		switch( type) {
			case betreiberProbenahmestelle:
				return new TokenBuilderBetreiberProbenahmestelle();

			case probeUntersuchungsergebnis:
				return new TokenBuilderProbeUntersuchungsergebnis();

			case pruefbericht:
				return new TokenBuilderPruefbericht();

			default:
				throw new ExportException( "Kann Steuerdateiformat "+type+" nicht verarbeiten.");
		}
	}

}
