/*
 * Shared export helper, reached through getInstance, that shows JVM heap use on the inherited view
 * and runs consistency checks over OOA objects, reporting each finding through the inherited
 * logln. The per-result checks read an untersuchungsergebnis's MESSWERTPRUEFUNG object.
 * balanceUegGrenzwert2NichteinhaltungErg matches results flagged as limit violations against
 * nichteinhaltungsergebnis records already in memory. validateNichteinhaltung queries the
 * datasource for the active results of each nichteinhaltung. The view, config and log come from
 * ExportModelDefault and are used here without null checks, so they must be ready before these
 * methods run.
 */
package export.util;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.impl.ExportModelDefault;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;

import queries.QueryObjectSetDefault;

import statistic.CheckNichteinhaltungsergebnis;

public class ExportUtilDefault extends ExportModelDefault
{
	/**
	 * Shared instance, created by getInstance on its first call and returned unchanged on every
	 * later call.
	 */
	private static ExportUtilDefault exportUtil = null;

	public ExportUtilDefault()
	{
		super();
	}

	public static ExportUtilDefault getInstance()
	{
		if (exportUtil == null)
		{
			exportUtil = new ExportUtilDefault();
		}

		return exportUtil;

	}

	/**
	 * Shows heap use on the view in decimal megabytes, with the maximum heap as the bar's upper
	 * bound and the used heap as its value.
	 */
	public void displayMemory()
	{

		Runtime r = Runtime.getRuntime();

		// wird sich wahrscheinlich für die gesamte Laufzeit nicht ändern :)
		long maxMemory = r.maxMemory() / 1000000;

		// Used heap is the heap the JVM has reserved minus the free part of it; for example,
		// 256,000,000 total and 56,000,000 free gives 200 MB, since the division by 1,000,000
		// truncates.
		long totalMemory = r.totalMemory();
		long freeMemory = r.freeMemory();
		long usedMmemory = (totalMemory - freeMemory) / 1000000;

		// Both values are cast to int for the progress bar, which holds any realistic megabyte
		// count.
		view.setProgressMemoryMaximum((int) maxMemory);
		view.setProgressMemoryText("Speichernutzung " + usedMmemory + " MB von " + maxMemory + " MB");
		view.setProgressMemory((int) usedMmemory);

	}

	/**
	 * Runtime.gc only asks the JVM to collect, so a following displayMemory call may not show a
	 * drop at once.
	 */
	public static void freeMemory()
	{
		Runtime r = Runtime.getRuntime();

		// Garbage Collection
		// Freigeben von Speicher und abarbeiten von Finalize
		// Methoden um Ressourcen freizugeben
		r.gc();
	}

	/**
	 * überprüft ob die Grenzverletzung (is_grenzwertverletzung) in einem UEG
	 * gesetzt ist
	 */
	public boolean uegIsGrenzwertverletzung(OOAInterface oUeg)
	{
		// A null result is treated as having no limit violation, not as an error.
		if (oUeg == null)
		{
			return false;
		}
		OOAInterface oMesswertpruefung = (OOAInterface) oUeg
						.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);

		// A result counts as a violation only when its MESSWERTPRUEFUNG object exists and that
		// object's zid equals this fixed value; a missing check object gives false.
		if (oMesswertpruefung != null && oMesswertpruefung.getZid().equals("089999999000000000054"))
		{
			// The hint is logged only when the config enables limit warnings; the return value
			// does not depend on this flag.
			if (config.isEnabledGwWarning())
				logln("- Hinweis: Grenzwertverletzung Untersuchungsergebnis: " + oUeg + " (UEG: " + oUeg.getZid() + ")");
			return true;
		}
		return false;
	}

	public boolean uegIsUngeprueft(OOAInterface oUeg)
	{
		// These asserts run only with assertions enabled; without them a null oUeg fails with a
		// NullPointerException on the next call.
		assert (config != null) : "ExportConfig is null";
		assert (oUeg != null);
		OOAInterface oMesswertpruefung = (OOAInterface) oUeg
						.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);

		// A missing MESSWERTPRUEFUNG object means the result is unchecked; any check object,
		// including the violation one tested above, gives false.
		if (oMesswertpruefung == null)
		{
			if (config.isFineLog())
				logln("- Hinweis: ungeprüftes Untersuchungsergebnis: " + oUeg + " (UEG: " + oUeg.getZid() + ")");
			return true;
		}
		return false;
	}

	/**
	 * Returns the ZIDs of flagged results that no nichteinhaltungsergebnis in osNeErg points to,
	 * and logs each one with its sampling point, supply area and parameter.
	 */
	public OOAObjectSet balanceUegGrenzwert2NichteinhaltungErg(OOAObjectSet osUegWithGrenzwertverletzung,
					OOAObjectSet osNeErg)
	{
		OOAObjectSet osZid = OOAObjectSetFactory.create();

		// Holds the UEG attribute of every nichteinhaltungsergebnis; the HashSet drops duplicates
		// and makes each lookup below a constant-time check.
		Set<Object> osNeErgZid = new HashSet<Object>();
		Iterator<OOAInterface> itNeErg = osNeErg.iterator();

		while (itNeErg.hasNext())
		{
			OOAInterface oNeErg = itNeErg.next();
			osNeErgZid.add(oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.UEG));
		}

		Iterator<OOAInterface> it = osUegWithGrenzwertverletzung.iterator();
		while (it.hasNext())
		{
			OOAInterface oUeg = it.next();
			Object uegZid = oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID);
			// Membership uses equals and hashCode of the stored values. For example, results that
			// point to A and B, checked against flagged results A and C, give a set with only C's
			// ZID; an empty osNeErg reports every flagged result.
			if (!osNeErgZid.contains(uegZid))
			{
				OOAInterface oProbe = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
				OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
				// PROBE, its PROBENAHMESTELLE and PARAMETER are dereferenced without checks, so
				// each must be set; only the supply area may be missing.
				OOAInterface oPns = (OOAInterface) oProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
				OOAInterface oVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
				logln("");
				logln("# Fehler: Grenzwertverletzung ohne Nichteinhaltungsergebnis: " + oUeg + " (UEG: " + oUeg.getZid() + ")");
				logln("Probenahmestelle: " + oPns + " (" + oPns.getZid() + ")");
				// ggf. ist kein Versorgungsgebiet vorhanden
				if (oVsg != null)
					logln("Versorgungsgebiet: " + oVsg + " (" + oVsg.getZid() + ")");
				logln("Parameter: " + oPar + " (" + oPar.getZid() + ")");
				// The returned set holds ZID values, not the result objects.
				osZid.add(uegZid);

			}
		}
		return osZid;
	}

	/**
	 * Checks each nichteinhaltung against its active results and logs every problem it finds; it
	 * returns false if any nichteinhaltung failed.
	 */
	public boolean validateNichteinhaltung(OOAObjectSet osNichteinhaltung) throws DatasourceException
	{
		boolean hasGwVerletzung = false;
		boolean validateOk = true;

		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

		Iterator<OOAInterface> itNichteinhaltung = osNichteinhaltung.iterator();

		while (itNichteinhaltung.hasNext())
		{
			OOAInterface oNichteinhaltung = itNichteinhaltung.next();
			// Reset for each nichteinhaltung so that a violation found for one nichteinhaltung
			// cannot count for the next.
			hasGwVerletzung = false;

			qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG, oNichteinhaltung);
			// Only results marked active are fetched, so inactive ones neither confirm nor fail a
			// nichteinhaltung.
			qu.addParameter(OOANichteinhaltungsergebnis.INFOAKTIV, OptBoolean.TRUE);
			qu.execute();

			OOAObjectSet osNeErg = OOAObjectSetFactory.create();
			osNeErg = qu.getResultSet();
			// With no active results the nichteinhaltung fails and is skipped, so the later "no
			// violation" error is not logged again for it.
			if (osNeErg.size() == 0)
			{
				logln("# Fehler: Nichteinhaltung: " + oNichteinhaltung + " (NE: " + oNichteinhaltung.getZid() + ")");
				logln("es liegen keine Nichteinhaltungsergebnisse vor");
				validateOk = false;
				continue;
			}

			Iterator<OOAInterface> itNeErg = qu.getResultSet().iterator();

			while (itNeErg.hasNext())
			{
				// Gültiges Nichteinhaltungsergebnis?
				OOAInterface oNeErg = itNeErg.next();
				// An invalid result with a BEMERKUNG fails the validation and has its remark
				// logged; an invalid result without a remark is passed over silently.
				if (CheckNichteinhaltungsergebnis.isValidNichteinhaltungsergebnis(oNeErg) == false)
				{

					Object bemerkung = oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG);
					if (bemerkung != null)
					{
						OOAInterface oPar = (OOAInterface) oNichteinhaltung
										.getAttributeValue(OOANichteinhaltung.PARAMETER);
						OOAInterface oVsg = (OOAInterface) oNichteinhaltung
										.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);
						logln("# Fehler: Nichteinhaltungsergebnis: " + oNeErg + " (NEERG: " + oNeErg.getZid() + ")");
						logln(bemerkung.toString());
						// ggf. ist kein Versorgungsgebiet vorhanden
						if (oVsg != null)
							logln("Versorgungsgebiet: " + oVsg + " (" + oVsg.getZid() + ")");

						logln("Nichteinhaltung: " + oNichteinhaltung + " (" + oNichteinhaltung.getZid() + ")");
						logln("Parameter: " + oPar + " (" + oPar.getZid() + ")");
						logln("Jahr: " + oNichteinhaltung.getAttributeValue(OOANichteinhaltung.JAHR));
						validateOk = false;
					}

					// Invalid results skip the violation test below, so they can never set
					// hasGwVerletzung.
					continue;
				}
				if (CheckNichteinhaltungsergebnis.accordGrenzwertverletzung(oNeErg) == true)
				{
					hasGwVerletzung = true;
				}
			}
			// At least one valid active result must confirm a limit violation. For example, one
			// invalid result with a remark plus one valid violating result logs only the remark
			// error, yet the method still returns false.
			if (hasGwVerletzung == false)
			{
				OOAInterface oPar = (OOAInterface) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.PARAMETER);
				OOAInterface oVsg = (OOAInterface) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);
				logln("# Fehler: Nichteinhaltung: es existiert kein Untersuchungsergebnis mit einer Grenzwertverletzung");
				// ggf. ist kein Versorgungsgebiet vorhanden
				if (oVsg != null)
					logln("Versorgungsgebiet: " + oVsg + " (" + oVsg.getZid() + ")");
				logln("Nichteinhaltung: " + oNichteinhaltung + " (" + oNichteinhaltung.getZid() + ")");
				logln("Parameter: " + oPar + " (" + oPar.getZid() + ")");
				logln("Jahr: " + oNichteinhaltung.getAttributeValue(OOANichteinhaltung.JAHR));
				validateOk = false;
			}
		}

		// The loop never stops early, so every faulty nichteinhaltung is logged; the result is
		// true only if none was found.
		return validateOk;
	}

}
