/*
 * Turns one group of examination results into a flat map of named tokens for a report. The sample,
 * examination site, sampling point, operator and scope are read only from the group's first
 * element. Every element then adds its own tokens, keyed by its parameter's upper-cased short
 * name. Keys for a missing related object are left out, while a missing list entry or unit becomes
 * "". Whether a scope exists decides which measurement attribute and which unit source the
 * per-result loop uses.
 */
package parsers.steuerdatei;

import java.util.HashMap;
import java.util.Map;

import ixterix.OOAAnalyseverfahren;
import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAEinheit;
import ixterix.OOAInterface;
import ixterix.OOAListeProbenahmestellenart;
import ixterix.OOAListeProbenart;
import ixterix.OOAObjectProxy;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsstelle;
import ixterix.OOAUntersuchungsumfang;

public class TokenBuilderPruefbericht implements ITokenBuilder
	{
	public OOAAttributeInfo[] getGroupInfos()
		{
		return new OOAAttributeInfo[] { OOAProbe.INFOZID };
		}
	
	/**
	 * osGroup must hold at least one element, because elementAt(0) serves as the source of all
	 * header tokens. The other members are not consulted for those tokens.
	 */
	public Map<String, Object> build(OOAObjectSet osGroup)
		{
		Map<String, Object> 	  tokens = new HashMap<String, Object> ();
		// stripObject unwraps a proxy before the cast; the helper used later for the scope and the
		// parameter lookup is always taken from this first result.
		OOAUntersuchungsergebnis  oFirstUerg = (OOAUntersuchungsergebnis)OOAObjectProxy.stripObject(osGroup.elementAt(0));
		
		OOAInterface   oProbe = (OOAInterface)oFirstUerg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
		OOAInterface   oProbenahmestelle;
		
		// With no sample, no PRO_ or UST_ key is put at all, so readers get null for them rather
		// than "".
		if (oProbe != null)
			{
			tokens.put("PROBE", oProbe.toString());
			tokens.put("PRO_NR", oProbe.getAttributeValue(OOAProbe.PROBENUMMER));
			tokens.put("PRO_DAT", oProbe.getAttributeValue(OOAProbe.ENTNAHMEDATUM));
			tokens.put("PRO_ADAT", oProbe.getAttributeValue(OOAProbe.ANALYSEDATUM));
			tokens.put("PRO_NOTIZ", oProbe.getAttributeValue(OOAProbe.NOTIZ));
			// PRO_UST holds the examination-site object itself, not text; the UST_ tokens below
			// split it into single fields.
			tokens.put("PRO_UST", oProbe.getAttributeValue(OOAProbe.UNTERSUCHUNGSSTELLE));

			OOAInterface oArt = (OOAInterface)oProbe.getAttributeValue(OOAProbe.PROBENART);
			tokens.put("PRO_ART", oArt != null ? oArt.getAttributeValue(OOAListeProbenart.BEZEICHNUNG) : "");
			
			//Wir holen uns alle Daten der Untersuchungsstelle
			OOAInterface oUntersuchungsstelle = (OOAInterface)oProbe.getAttributeValue(OOAProbe.UNTERSUCHUNGSSTELLE);
			// Each UST_ token falls back to "" separately when the sample has no examination site.
			tokens.put("UST_BEZ1", oUntersuchungsstelle != null ? oUntersuchungsstelle.getAttributeValue(OOAUntersuchungsstelle.BEZEICHNUNG1): "");
			tokens.put("UST_KURZBEZ", oUntersuchungsstelle != null ? oUntersuchungsstelle.getAttributeValue(OOAUntersuchungsstelle.KURZBEZEICHNUNG): "");
			tokens.put("UST_ANSPR", oUntersuchungsstelle != null ? oUntersuchungsstelle.getAttributeValue(OOAUntersuchungsstelle.ANSPRECHPARTNER): "");
			tokens.put("UST_TEL", oUntersuchungsstelle != null ? oUntersuchungsstelle.getAttributeValue(OOAUntersuchungsstelle.TELEFON): "");
			tokens.put("UST_EMAIL", oUntersuchungsstelle != null ? oUntersuchungsstelle.getAttributeValue(OOAUntersuchungsstelle.EMAIL): "");
			}
		
		oProbenahmestelle = (OOAInterface)oFirstUerg.getAttributeValue(OOAUntersuchungsergebnis.PROBENAHMESTELLE);
		if (oProbenahmestelle != null)
			{
			tokens.put("PNS", oProbenahmestelle.toString());
			tokens.put("PNS_BEZ1", oProbenahmestelle.getAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1));
			tokens.put("PNS_STR", oProbenahmestelle.getAttributeValue(OOAProbenahmestelle.STRASSE));
			tokens.put("PNS_PLZ", oProbenahmestelle.getAttributeValue(OOAProbenahmestelle.PLZ));
			tokens.put("PNS_ORT", oProbenahmestelle.getAttributeValue(OOAProbenahmestelle.ORT));
			tokens.put("PNS_LAGE", oProbenahmestelle.getAttributeValue(OOAProbenahmestelle.LAGE));
			tokens.put("PNS_ZID", oProbenahmestelle.getAttributeValue(OOAProbenahmestelle.ZID));

			OOAInterface oArt = (OOAInterface)oProbenahmestelle.getAttributeValue(OOAProbenahmestelle.ART);
			tokens.put("PNS_ART", oArt != null ? oArt.getAttributeValue(OOAListeProbenahmestellenart.BEZEICHNUNG) : "");
			}
		
		// The operator is reached only through the sampling point, so without a sampling point no
		// BET_ key is put.
		OOAInterface oBetreiber = (OOAInterface)(OOAInterface)(oProbenahmestelle != null ? oProbenahmestelle.getAttributeValue(OOAProbenahmestelle.BETREIBER) : null);
		if (oBetreiber != null)
			{
			tokens.put("BET", oBetreiber.toString());
			tokens.put("BET_BEZ1", oBetreiber.getAttributeValue(OOABetreiber.BEZEICHNUNG1));
			tokens.put("BET_STR", oBetreiber.getAttributeValue(OOABetreiber.STRASSE));
			tokens.put("BET_PLZ", oBetreiber.getAttributeValue(OOABetreiber.PLZ));
			tokens.put("BET_ORT", oBetreiber.getAttributeValue(OOABetreiber.ORT));
			tokens.put("BET_ANSPR", oBetreiber.getAttributeValue(OOABetreiber.ANSPRECHPARTNER));
			tokens.put("BET_TEL", oBetreiber.getAttributeValue(OOABetreiber.TELEFON));
			tokens.put("BET_EMAIL", oBetreiber.getAttributeValue(OOABetreiber.EMAIL));
			}
		
		
		// A non-null scope implies a non-null helper; the scope branch in the loop relies on this
		// when it calls getHelper().lookup.
		OOAInterface oUmfang = oFirstUerg.getHelper() != null ? oFirstUerg.getHelper().getUntersuchungsumfang() : null;
		if (oUmfang != null)
			{
			tokens.put("UMFANG", oUmfang.toString());
			tokens.put("UMF_BEZ", oUmfang.getAttributeValue(OOAUntersuchungsumfang.BEZEICHNUNG));
			tokens.put("UMF_KURZBEZ", oUmfang.getAttributeValue(OOAUntersuchungsumfang.KURZBEZEICHNUNG));
			}
		
		// Each element, the first included, writes five tokens, e.g. short name "ph" gives PH,
		// PH_TEXT, PH_BEZ, PH_EINHEIT and PH_ANALYSE. When two results share a parameter, the
		// later one overwrites. A null parameter or short name throws NullPointerException.
		for (Object o : osGroup)
			{
			OOAInterface oUerg = (OOAInterface)o;

			OOAInterface oParameter = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
			String 		 paramKurzbez = oParameter.getAttributeValue(OOAParameter.KURZBEZEICHNUNG).toString().toUpperCase();

			String value = "";
			if (oUmfang != null) 
				{
				// With a scope the value comes from UPARMESSWERTWERT; a null value throws on
				// toString.
				value = oUerg.getAttributeValue(OOAUntersuchungsergebnis.UPARMESSWERTWERT).toString();
				
				tokens.put(paramKurzbez, value);

				OOAInterface oMesswertStatus = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS);
				String 		 messwertText = (String)oUerg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT);
				// Status text comes first, then the measurement text, each skipped when null, so
				// both null gives "".
				String		 uergText = (oMesswertStatus != null ? oMesswertStatus.toString() : "") + (messwertText != null ? messwertText : "");
				
				tokens.put(paramKurzbez + "_TEXT", uergText);
				
				tokens.put(paramKurzbez + "_BEZ", oParameter.getAttributeValue(OOAParameter.BEZEICHNUNG));
				

				// The unit comes from the examination parameter that the helper finds for this
				// parameter, not from the parameter itself; a null lookup result throws
				// NullPointerException.
				OOAInterface oUParameter = oFirstUerg.getHelper().lookup(oParameter);
				OOAInterface oEinheit = (OOAInterface)oUParameter.getAttributeValue(OOAUntersuchungsparameter.EINHEIT);
				tokens.put(paramKurzbez + "_EINHEIT", oEinheit != null ? oEinheit.getAttributeValue(OOAEinheit.KURZBEZEICHNUNG) : "");
				}
			else
				{
				// Without a scope the plain MESSWERTWERT and the parameter's own unit are used.
				value = oUerg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT).toString();
				
				tokens.put(paramKurzbez, value);

				OOAInterface oMesswertStatus = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS);
				String 		 messwertText = (String)oUerg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT);
				String		 uergText = (oMesswertStatus != null ? oMesswertStatus.toString() : "") + (messwertText != null ? messwertText : "");
				
				tokens.put(paramKurzbez + "_TEXT", uergText);
				
				tokens.put(paramKurzbez + "_BEZ", oParameter.getAttributeValue(OOAParameter.BEZEICHNUNG));
				
				OOAInterface oEinheit = (OOAInterface)oParameter.getAttributeValue(OOAParameter.EINHEIT);
				tokens.put(paramKurzbez + "_EINHEIT", oEinheit != null ? oEinheit.getAttributeValue(OOAEinheit.KURZBEZEICHNUNG) : "");
				}

			// The analysis-method token is written in both branches.
			OOAInterface oAnalyse = (OOAInterface)oUerg.getAttributeValue(OOAUntersuchungsergebnis.ANALYSEVERFAHREN);
			tokens.put(paramKurzbez + "_ANALYSE", oAnalyse != null ? oAnalyse.getAttributeValue(OOAAnalyseverfahren.BEZEICHNUNG1) : "");
			}
		
		return tokens;
		}
	}
