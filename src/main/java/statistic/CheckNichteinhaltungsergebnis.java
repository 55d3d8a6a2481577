/*
 * Checks whether a Nichteinhaltungsergebnis still fits the Untersuchungsergebnis it names by ZID
 * in its UEG attribute. The result must still exist, the VERSORGUNGSGEBIET reached through its
 * PROBE and PROBENAHMESTELLE must equal the Nichteinhaltung's, and the parameters must match
 * directly or through HAUPTPARAMETER. The outcome is both the returned flag and a text written
 * into the object's BEMERKUNG attribute, and a valid object gets UEGINFO filled in.
 * accordGrenzwertverletzung separately tests the MESSWERTPRUEFUNG of the same referenced result.
 * The deprecated members keep a stricter combined check and a per-Probe list of HAUPTPARAMETER
 * values held in a static map.
 */
package statistic;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;

import util.dbo.DboParameter;

public class CheckNichteinhaltungsergebnis
{
	/**
	 * Maps each Probe to the HAUPTPARAMETER objects already seen for it; it keeps growing across
	 * calls until clearMapValidate empties it.
	 */
	@Deprecated
	private static Map<OOAInterface, ArrayList<OOAInterface>> mapValidate = new HashMap<OOAInterface, ArrayList<OOAInterface>>();

	public static boolean isValidNichteinhaltungsergebnis(OOAInterface oNeErg)
	{
		// Clearing first keeps an earlier remark from staying on an object that now passes; each
		// failing step below writes its own remark.
		if (oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG) != null)
		{
			oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "");
		}

		OOAInterface oUeg = null;
		// A DatasourceException is only printed, and oUeg stays null, so a lookup failure is
		// reported like a deleted result.
		try
		{
			oUeg = Datasource.findObjectByZID(OOAUntersuchungsergebnis.class, oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.UEG).toString());
		} catch (DatasourceException e)
		{
			e.printStackTrace();
		}
		if (oUeg == null)
		{
			oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "Das Untersuchungsergebnis existiert nicht mehr. Empfehlung: L\u00f6schen Sie das Nichteinhaltungsergebnis.");
			return false;
		}
		// The steps run in order and stop at the first failure, so only one remark is ever set.
		if (!validateVsg(oNeErg, oUeg))
		{
			return false;
		}
		if (!validatePar(oNeErg, oUeg))
		{
			return false;
		}

		// An existing UEGINFO is kept; only an empty one is filled from the result's toString.
		if (oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.UEGINFO).toString().isEmpty())
		{
			oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.UEGINFO, oUeg.toString());
		}
		return true;
	}

	/**
	 * Empties the shared map, so validateDubletten starts without remembered values.
	 */
	public static void clearMapValidate()
	{
		mapValidate.clear();
	}

	/**
	 * Marks a second result of the same Probe that maps to an already seen HAUPTPARAMETER; the
	 * first one seen stays valid.
	 */
	@Deprecated
	private static boolean validateDubletten(OOAInterface oNeErg, OOAInterface oUeg)
	{
		OOAInterface oPro = null;
		OOAInterface oPar = null;
		OOAInterface oHauptPar = null;
		boolean valid = true;

		oPro = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
		oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
		oHauptPar = (OOAInterface) oPar.getAttributeValue(OOAParameter.HAUPTPARAMETER);

		if (!mapValidate.containsKey(oPro))
		{
			ArrayList<OOAInterface> list = new ArrayList<OOAInterface>();
			mapValidate.put(oPro, list);
		}

		ArrayList<OOAInterface> listHauptPar = mapValidate.get(oPro);

		if (oHauptPar != null)
		{
			if (listHauptPar.contains(oHauptPar))
			{
				oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "Probe enth\u00e4lt zwei Messwerte zum selben Hauptparameter");
				valid = false;
			} else
			{
				listHauptPar.add(oHauptPar);
			}
		} else
		{
			// A parameter without HAUPTPARAMETER is tracked only when DboParameter classes it as a
			// Hauptparameter; any other parameter never causes a duplicate.
			if (DboParameter.isHauptparameter(oPar))
			{
				if (listHauptPar.contains(oPar))
				{
					oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "Probe enth\u00e4lt zwei Messwerte zum selben Hauptparameter");
					valid = false;
				} else
				{
					listHauptPar.add(oPar);
				}
			}
		}
		return valid;
	}

	/**
	 * The result's area is reached through PROBE, then PROBENAHMESTELLE, then VERSORGUNGSGEBIET,
	 * and is compared by equals with the Nichteinhaltung's own VERSORGUNGSGEBIET.
	 */
	private static boolean validateVsg(OOAInterface oNeErg, OOAInterface oUeg)
	{
		OOAInterface oPro = null;
		OOAInterface oPns = null;
		OOAInterface oNeErgVsg = null;
		OOAInterface oNe = null;
		OOAInterface oNeVsg = null;

		oPro = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
		oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
		oNeErgVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
		oNe = (OOAInterface) oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.NICHTEINHALTUNG);
		oNeVsg = (OOAInterface) oNe.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);

		if (!oNeVsg.equals(oNeErgVsg))
		{
			oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "Fehler: Versorgungsgebiet des Nichteinhaltungsergebnisses und des Untersuchungsergebnisses stimmen nicht \u00fcberein. Empfehlung: L\u00f6schen Sie das Nichteinhaltungsergebnis.");
			return false;
		}
		return true;
	}

	/**
	 * Equal parameters pass at once; differing ones pass only through one of the two
	 * HAUPTPARAMETER cases below.
	 */
	private static boolean validatePar(OOAInterface oNeErg, OOAInterface oUeg)
	{
		OOAInterface oNe = null;
		OOAInterface oNePar = null;
		OOAInterface oNeErgPar = null;
		OOAInterface oHauptParNe = null;
		OOAInterface oHauptParNeErg = null;

		oNe = (OOAInterface) oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.NICHTEINHALTUNG);
		oNePar = (OOAInterface) oNe.getAttributeValue(OOANichteinhaltung.PARAMETER);
		oNeErgPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);

		oHauptParNe = (OOAInterface) oNePar.getAttributeValue(OOAParameter.HAUPTPARAMETER);
		oHauptParNeErg = (OOAInterface) oNeErgPar.getAttributeValue(OOAParameter.HAUPTPARAMETER);

		if (!oNePar.equals(oNeErgPar))
		{
			// Differing parameters are accepted if they share the same main parameter
			boolean valid = false;
			if (oHauptParNe != null && oHauptParNeErg != null)
			{
				if (oHauptParNe.equals(oHauptParNeErg))
				{
					valid = true;
				}
			}

			// Example: the Nichteinhaltung names parameter P and the result names Q whose
			// HAUPTPARAMETER is P, so the pair is accepted; only this direction is tested.
			if (oHauptParNeErg != null && oHauptParNeErg.equals(oNePar))
			{
				valid = true;
			}

			if (!valid)
			{
				oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "Fehler: Parameter des Nichteinhaltungsergebnisses und des Untersuchungsergebnisses stimmen nicht \u00fcberein. Empfehlung: L\u00f6schen Sie das Nichteinhaltungsergebnis.");
				return false;
			}
		}
		return true;
	}

	/**
	 * Unlike isValidNichteinhaltungsergebnis, the parameters must be equal, with no HAUPTPARAMETER
	 * case, and the parameter is compared before the area.
	 */
	@Deprecated
	public static boolean isValidNichteinhaltungsergebnisOrg(OOAInterface oNeErg)
	{
		boolean validNeErg = true;

		OOAInterface oNe = null;
		OOAInterface oNePar = null;
		OOAInterface oNeVsg = null;

		OOAInterface oUeg = null;
		OOAInterface oPro = null;
		OOAInterface oPns = null;
		OOAInterface oNeErgVsg = null;
		OOAInterface oNeErgPar = null;

		oNe = (OOAInterface) oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.NICHTEINHALTUNG);
		oNePar = (OOAInterface) oNe.getAttributeValue(OOANichteinhaltung.PARAMETER);
		oNeVsg = (OOAInterface) oNe.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);

		try
		{
			oUeg = Datasource.findObjectByZID(OOAUntersuchungsergebnis.class, oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.UEG).toString());
		} catch (DatasourceException e)
		{
			e.printStackTrace();
		}
		if (oUeg != null)
		{
			oPro = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
			oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
			oNeErgVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);

			oNeErgPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);

			if (!oNePar.equals(oNeErgPar))
			{
				oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "Fehler: Parameter des Nichteinhaltungsergebnisses und des Untersuchungsergebnisses stimmen nicht \u00fcberein. Empfehlung: L\u00f6schen Sie das Nichteinhaltungsergebnis.");
				validNeErg = false;
			} else if (!oNeVsg.equals(oNeErgVsg))
			{
				oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "Fehler: Versorgungsgebiet des Nichteinhaltungsergebnisses und des Untersuchungsergebnisses stimmen nicht \u00fcberein. Empfehlung: L\u00f6schen Sie das Nichteinhaltungsergebnis.");
				validNeErg = false;
			} else if (oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG) != null)
			{
				oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "");
			}

		} else
		{
			oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "Das Untersuchungsergebnis existiert nicht mehr. Empfehlung: L\u00f6schen Sie das Nichteinhaltungsergebnis.");
			validNeErg = false;
		}

		// The validNeErg test also guarantees oUeg is not null here.
		if (validNeErg && oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.UEGINFO).toString().isEmpty())
		{
			oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.UEGINFO, oUeg.toString());
		}

		return validNeErg;
	}

	/**
	 * Returns false for a null argument or a result that no longer exists; unlike
	 * isValidNichteinhaltungsergebnis, a DatasourceException from the lookup reaches the caller.
	 */
	public static boolean accordGrenzwertverletzung(OOAInterface oNeErg) throws DatasourceException
	{
		if (oNeErg == null)
		{
			return false;
		}
		OOAInterface oUeg = Datasource.findObjectByZID(OOAUntersuchungsergebnis.class, oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.UEG).toString());
		if (oUeg == null)
		{
			return false;
		}
		OOAInterface oMesswertpruefung = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);
		// True only when a MESSWERTPRUEFUNG is set and its ZID equals this fixed string exactly.
		if (oMesswertpruefung != null && oMesswertpruefung.getZid().equals("089999999000000000054"))
		{
			return true;
		}
		return false;
	}

}
