/*
 * Builds the token map for one group of OOAUntersuchungsergebnis objects grouped by their PROBE.
 * Header tokens come from objects reached through the first element: PROBE and its
 * UNTERSUCHUNGSSTELLE, and PROBENAHMESTELLE and its BETREIBER. Numbered Ueg tokens follow for each
 * result. The LinkedHashMap keeps keys in the order they are put. Whether the first element's
 * helper yields a Untersuchungsumfang decides where the measured text and the unit come from.
 */
package parsers.steuerdatei;

import datatypes.OptDateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAEinheit;
import ixterix.OOAInterface;
import ixterix.OOAObjectProxy;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsstelle;

public class TokenBuilderProbeUntersuchungsergebnis implements ITokenBuilder {

	@Override
	public OOAAttributeInfo[] getGroupInfos() {
		// The grouping attribute handed to the group strategy in ExportParserSteuerdatei.
		return new OOAAttributeInfo[] {
			OOAUntersuchungsergebnis.INFOPROBE
		};
	}

	@Override
	public Map<String, Object> build(OOAObjectSet osGroup) {
		Map<String,Object> tokens = new LinkedHashMap<String,Object>();
		// Element 0 must exist and be an OOAUntersuchungsergebnis once any proxy is stripped;
		// every shared header value is read from it alone.
		OOAUntersuchungsergebnis oFirstUerg = (OOAUntersuchungsergebnis)OOAObjectProxy.stripObject(  osGroup.elementAt( 0));
		
		// The helper may be null; then oUmfang is null, and the loop takes its else branch for
		// every element.
		OOAInterface oUmfang = (OOAInterface)(
			(oFirstUerg.getHelper()!=null) ? oFirstUerg.getHelper().getUntersuchungsumfang() : null
		);
		OOAInterface oProbe = (OOAInterface)oFirstUerg.getAttributeValue( OOAUntersuchungsergebnis.PROBE);
		OOAInterface oPNS = (OOAInterface)oFirstUerg.getAttributeValue( OOAUntersuchungsergebnis.PROBENAHMESTELLE);
		// Each lookup in this chain yields null when its source is null. A missing PROBE therefore
		// also drops the UST tokens, and a missing PROBENAHMESTELLE drops the Bet.* tokens.
		OOAInterface oUST = (OOAInterface)(
			(oProbe!=null) ? ((OOAInterface)oProbe.getAttributeValue( OOAProbe.UNTERSUCHUNGSSTELLE)) : null
		);
		OOAInterface oBetreiber = (OOAInterface)(
			(oPNS!=null) ? ((OOAInterface)oPNS.getAttributeValue( OOAProbenahmestelle.BETREIBER)) : null
		);
		if( oBetreiber!=null) {
			tokens.put( "BETREIBER", oBetreiber.toString());
			tokens.put( "Bet.Bez-1", oBetreiber.getAttributeValue( OOABetreiber.BEZEICHNUNG1));
			tokens.put( "Bet.Bez-2", oBetreiber.getAttributeValue( OOABetreiber.BEZEICHNUNG2));
			tokens.put( "Bet.Anspr", oBetreiber.getAttributeValue( OOABetreiber.ANSPRECHPARTNER));
			tokens.put( "Bet.Str", oBetreiber.getAttributeValue( OOABetreiber.STRASSE));
			tokens.put( "Bet.PLZ", oBetreiber.getAttributeValue( OOABetreiber.PLZ));
			tokens.put( "Bet.Ort", oBetreiber.getAttributeValue( OOABetreiber.ORT));
		}
		if( oPNS!=null) {
			tokens.put( "PNS", oPNS.toString());
			tokens.put( "PNS.Bez-1", oPNS.getAttributeValue( OOAProbenahmestelle.BEZEICHNUNG1));
			tokens.put( "PNS.Bez-2", oPNS.getAttributeValue( OOAProbenahmestelle.BEZEICHNUNG2));
			tokens.put( "PNS.Str", oPNS.getAttributeValue( OOAProbenahmestelle.STRASSE));
			tokens.put( "PNS.PLZ", oPNS.getAttributeValue( OOAProbenahmestelle.PLZ));
			tokens.put( "PNS.Ort", oPNS.getAttributeValue( OOAProbenahmestelle.ORT));
		}
		if( oUST!=null) {
			tokens.put( "UST", oUST.toString());
			tokens.put( "UST.Bez-1", oUST.getAttributeValue( OOAUntersuchungsstelle.BEZEICHNUNG1));
			tokens.put( "UST.Bez-2", oUST.getAttributeValue( OOAUntersuchungsstelle.BEZEICHNUNG2));
			tokens.put( "UST.Anspr", oUST.getAttributeValue( OOAUntersuchungsstelle.ANSPRECHPARTNER));
			tokens.put( "UST.Tel", oUST.getAttributeValue( OOAUntersuchungsstelle.TELEFON));
			tokens.put( "UST.Str", oUST.getAttributeValue( OOAUntersuchungsstelle.STRASSE));
			tokens.put( "UST.PLZ", oUST.getAttributeValue( OOAUntersuchungsstelle.PLZ));
			tokens.put( "UST.Ort", oUST.getAttributeValue( OOAUntersuchungsstelle.ORT));
		}
		
		if( oProbe!=null) {
			tokens.put( "PRO", oProbe.toString());
			OptDateTime otdt = (OptDateTime)oProbe.getAttributeValue( OOAProbe.ENTNAHMEDATUM);
			Date dt = otdt.toDate();
			// A null Date gives empty strings for both tokens. Otherwise the same Date fills a
			// day-month-year token and a time token, each through a new formatter instance.
			tokens.put( "Probe.Entnahmedatum", (dt==null) ? "" : new SimpleDateFormat("dd.MM.yyyy").format( dt));
			tokens.put( "Probe.Entnahmezeit", (dt==null) ? "" : new SimpleDateFormat("HH:mm:ss").format( dt));
		}

		// id counts every element, null ones included, so keys follow position: the third element
		// always uses prefix Ueg3, giving Ueg3Par, Ueg3Einheit and Ueg3Messwert.
		int id = 1;
		for( Object o : osGroup) {
			OOAInterface oUerg = (OOAInterface)o;
			if( oUerg!=null) {
				OOAInterface oParameter = (OOAInterface)oUerg.getAttributeValue( OOAUntersuchungsergebnis.PARAMETER);
				String value = "";
				String prefix = "Ueg"+id;
				// With a Untersuchungsumfang, the measured text comes from UPARMESSWERTTEXT and
				// the unit from the OOAUntersuchungsparameter the helper finds for the parameter.
				// Without one, they come from MESSWERTTEXT and the parameter's own EINHEIT.
				if( oUmfang!=null) {
					Object messwertstatus = oUerg.getAttributeValue( OOAUntersuchungsergebnis.MESSWERTSTATUS);
					// The value is the status string followed by the text: status "S" and text
					// "12" give "S12"; without a status it is the text alone.
					if( messwertstatus==null) {
						value = oUerg.getAttributeValue( OOAUntersuchungsergebnis.UPARMESSWERTTEXT).toString();
					} else {
						value = messwertstatus.toString() + oUerg.getAttributeValue( OOAUntersuchungsergebnis.UPARMESSWERTTEXT);
					}
					tokens.put( prefix+"Par", oParameter.getAttributeValue( OOAParameter.BEZEICHNUNG));
					// Uses the first element's helper for every result; it is non-null here
					// because oUmfang was obtained from it.
					OOAInterface oUParameter = oFirstUerg.getHelper().lookup( oParameter);

					OOAInterface oEinheit = (OOAInterface)oUParameter.getAttributeValue( OOAUntersuchungsparameter.EINHEIT);
					// A missing unit yields an empty string, so the Einheit key is present for
					// every non-null result.
					tokens.put( prefix+"Einheit", (oEinheit!=null) ? oEinheit.getAttributeValue( OOAEinheit.KURZBEZEICHNUNG) : "");
					tokens.put( prefix+"Messwert", value);
				} else {
					Object messwertstatus = oUerg.getAttributeValue( OOAUntersuchungsergebnis.MESSWERTSTATUS);
					if( messwertstatus==null) {
						value = oUerg.getAttributeValue( OOAUntersuchungsergebnis.MESSWERTTEXT).toString();
					} else {
						// Same status-plus-text rule as above, applied to MESSWERTTEXT.
						value = messwertstatus.toString() + oUerg.getAttributeValue( OOAUntersuchungsergebnis.MESSWERTTEXT);
					}
					tokens.put( prefix+"Par", oParameter.getAttributeValue( OOAParameter.BEZEICHNUNG));
					OOAInterface oEinheit = (OOAInterface)oParameter.getAttributeValue( OOAParameter.EINHEIT);
					tokens.put( prefix+"Einheit", (oEinheit!=null) ? oEinheit.getAttributeValue( OOAEinheit.KURZBEZEICHNUNG) : "");
					tokens.put( prefix+"Messwert", value);
				}
			}
			id++;
		}
		return tokens;
	}

}
