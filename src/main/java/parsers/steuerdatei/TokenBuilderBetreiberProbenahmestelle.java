/*
 * Builds a token map for one group of objects grouped by OOAProbenahmestelle.INFOBETREIBER. The
 * BETREIBER of the first element supplies the Bet.* tokens. Every non-null element then adds its
 * own numbered PNS tokens.
 */
package parsers.steuerdatei;

import java.util.LinkedHashMap;
import java.util.Map;

import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmestelle;

public class TokenBuilderBetreiberProbenahmestelle implements ITokenBuilder {

	@Override
	public OOAAttributeInfo[] getGroupInfos() {
		// The grouping attribute handed to the group strategy in ExportParserSteuerdatei.
		return new OOAAttributeInfo[] {
			OOAProbenahmestelle.INFOBETREIBER
		};
	}

	@Override
	public Map<String, Object> build(OOAObjectSet osGroup) {
		Map<String,Object> tokens = new LinkedHashMap<String,Object>();
		// Reads element 0, so the group must not be empty; the BETREIBER value is taken from this
		// element alone.
		OOAInterface oFirstPNS = osGroup.elementAt( 0);
		
		OOAInterface oBetreiber = (OOAInterface)oFirstPNS.getAttributeValue( OOAProbenahmestelle.BETREIBER);
		// Without a BETREIBER, no Bet.* keys are put at all, rather than keys with empty values.
		if( oBetreiber!=null) {
			tokens.put( "BETREIBER", oBetreiber.toString());
			tokens.put( "Bet.Bez-1", oBetreiber.getAttributeValue( OOABetreiber.BEZEICHNUNG1));
			tokens.put( "Bet.Bez-2", oBetreiber.getAttributeValue( OOABetreiber.BEZEICHNUNG2));
			tokens.put( "Bet.Anspr", oBetreiber.getAttributeValue( OOABetreiber.ANSPRECHPARTNER));
			tokens.put( "Bet.Str", oBetreiber.getAttributeValue( OOABetreiber.STRASSE));
			tokens.put( "Bet.PLZ", oBetreiber.getAttributeValue( OOABetreiber.PLZ));
			tokens.put( "Bet.Ort", oBetreiber.getAttributeValue( OOABetreiber.ORT));
		}
		// The counter also advances for null elements, so numbers follow position: if the second
		// element is null, the third still gets PNS3.
		int id=1;
		for( Object o : osGroup) {
			OOAInterface oPNS = (OOAInterface)o;
		if( oPNS!=null) {
				String prefix = "PNS"+Integer.toString( id);
				tokens.put( prefix, oPNS.toString());
				tokens.put( prefix+".ZID", oPNS.getAttributeValue( OOAProbenahmestelle.ZID));
				tokens.put( prefix+".Bez-1", oPNS.getAttributeValue( OOAProbenahmestelle.BEZEICHNUNG1));
				tokens.put( prefix+".Bez-2", oPNS.getAttributeValue( OOAProbenahmestelle.BEZEICHNUNG2));
				tokens.put( prefix+".Str", oPNS.getAttributeValue( OOAProbenahmestelle.STRASSE));
				tokens.put( prefix+".PLZ", oPNS.getAttributeValue( OOAProbenahmestelle.PLZ));
				tokens.put( prefix+".Ort", oPNS.getAttributeValue( OOAProbenahmestelle.ORT));
			}
			id++;
		}
		return tokens;
	}

}
