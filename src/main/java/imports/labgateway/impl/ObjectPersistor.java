/*
 * Writes the samples and measurement results from an XML import into the datasource, after a
 * validator has flagged and resolved them. persitProben walks the sample list once. For each valid
 * sample it builds a new Probe and loads the active parameters of its sampling point's scope into
 * osUpa. It then either stores the new Probe or, when a matching one already exists and the config
 * allows updates, copies selected fields onto the stored one. persistUeg then does the same for
 * that sample's results and uses osUpa to run the value check. Counters, stored-object sets and
 * summary lines stay on the instance for the caller to read afterwards.
 */
package imports.labgateway.impl;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptDateTime;

import imports.labgateway.impl.interfaces.IImportView;
import imports.labgateway.parser.objects.XmlProbe;
import imports.labgateway.parser.objects.XmlUeg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.RefValueFinderException;

import queries.QueryObjectSetDefault;

import statistic.CheckUntersuchungsergebnis;

import util.dbo.DboProbe;
import util.dbo.DboUntersuchungsergebnis;

public class ObjectPersistor
	{
	ArrayList<XmlProbe> xmlProben = new ArrayList<XmlProbe>();
	/**
	 * Summary lines from persitProben plus any message raised by a value check, in the order they
	 * occurred.
	 */
	private Collection<String> message = new ArrayList<String>();
	/**
	 * Existing records left unchanged because the config forbids updates; the linked set keeps
	 * first-seen order and holds each object once.
	 */
	private Set<OOAInterface> errorMessage = new LinkedHashSet<OOAInterface>();

	/**
	 * osPro and osUeg collect every stored Probe and result for callers; osUpa is replaced for
	 * each sample and only holds that sample's active parameters.
	 */
	OOAObjectSet osPro = OOAObjectSetFactory.create();
	OOAObjectSet osUeg = OOAObjectSetFactory.create();
	OOAObjectSet osUpa = OOAObjectSetFactory.create();

	/**
	 * These counters only grow during a run and are never reset, except uegTotal, which is
	 * recomputed at the end of persitProben.
	 */
	private int proInsert = 0;
	private int proUpdate = 0;
	private int uegInsert = 0;
	private int uegUpdate = 0;
	private int uegTotal = 0;

	public ObjectPersistor(ArrayList<XmlProbe> xmlProben)
		{
		errorMessage.clear();
		this.xmlProben = xmlProben;
		}

	public Collection<String> getMessage()
		{
		return message;
		}

	public Set<OOAInterface> getErrorMessage()
		{
		return errorMessage;
		}

	/**
	 * Processes samples in list order; a DatasourceException from any store stops the loop, and
	 * objects stored before it stay stored.
	 */
	void persitProben(ImportConfig config, IImportView view) throws DatasourceException
		{
		int proben = xmlProben.size();
		int i = 0;
		OOAInterface oProbe = null;
		for (XmlProbe xmlProbe : xmlProben)
			{
			i++;
			view.setProgressDetailText("Proben und Untersuchungsergebnisse werden gespeichert: " + i
				+ " von " + proben);
			// Samples flagged invalid by the validator are skipped entirely, together with all of
			// their results.
			if (!xmlProbe.isValidProbe()) continue;
			oProbe = createOOAProbe(xmlProbe);
			// Must run before persistUeg, because computeMesswertCheck reads osUpa and expects it
			// to hold the current sample's parameters.
			queryUntersuchungsparameter(oProbe);
			OOAInterface oProbeExist = DboProbe.existsProbe(oProbe);
			if (oProbeExist == null)
				{
				oProbe.updateImportStamp(ConfigManager.getInstance().getUserInfo().getUserID());
				Datasource.store(oProbe);
				osPro.add(oProbe);
				proInsert++;
				}
			else
				{
				// Only sample type, TVO flag, number and keyword are copied onto the stored Probe;
				// its other attributes keep their stored values.
				if (config.isUpdatable())
					{
					oProbeExist.setAttributeValue(OOAProbe.PROBENAHMETVO,
						oProbe.getAttributeValue(OOAProbe.PROBENAHMETVO));
					oProbeExist.setAttributeValue(OOAProbe.PROBENART, oProbe.getAttributeValue(OOAProbe.PROBENART));
					oProbeExist.setAttributeValue(OOAProbe.PROBENUMMER,
						oProbe.getAttributeValue(OOAProbe.PROBENUMMER));
					oProbeExist.setAttributeValue(OOAProbe.STICHWORT, oProbe.getAttributeValue(OOAProbe.STICHWORT));
					oProbeExist.updateImportStamp(ConfigManager.getInstance().getUserInfo().getUserID());
					Datasource.store(oProbeExist);
					osPro.add(oProbeExist);
					proUpdate++;
					}
				else
					errorMessage.add(oProbeExist);
				// Results are attached to the stored Probe even when it was not updated, so their
				// existence check and new records refer to the persisted sample.
				oProbe = oProbeExist;
				}
			persistUeg(xmlProbe, oProbe, config);
			}

		// Counts every result in the file, valid or not; for example, samples with 3 and 4 results
		// give 7, even if some were skipped.
		uegTotal = 0;
		for (XmlProbe xProbe : xmlProben)
			{
			uegTotal += xProbe.getUegList().size();
			}

		message.add("Proben in XML-Datei: " + xmlProben.size());
		message.add("Proben neu angelegt: " + proInsert);
		message.add("Proben aktualisiert: " + proUpdate);
		message.add("Untersuchungsergebnisse in XML-Datei: " + uegTotal);
		message.add("Untersuchungsergebnisse neu angelegt: " + uegInsert);
		message.add("Untersuchungsergebnisse aktualisiert: " + uegUpdate);
		}

	/**
	 * For each valid result, builds a new record, looks for an existing one and inserts, updates
	 * or reports it in the same way as samples.
	 */
	void persistUeg(XmlProbe xmlProbe, OOAInterface oProbe, ImportConfig config) throws DatasourceException
		{
		if (!xmlProbe.isValidProbe()) return;

		OOAInterface oUeg = null;
		OOAInterface oUegExists = null;
		for (XmlUeg xmlUeg : xmlProbe.getUegList())
			{
			if (!xmlUeg.isValidUeg()) continue;
			System.out
				.println("xmlUeg: " + xmlUeg + "(" + xmlUeg.getMesswert() + ")");
			oUeg = createOOAUeg(oProbe, xmlUeg);
			if (oUeg == null) continue;

			oUegExists = DboUntersuchungsergebnis.existsUntersuchungsergebnis(oUeg);
			if (oUegExists == null)
				{
				// The check runs before the first store, so the computed check fields are saved
				// with the new record.
				computeMesswertCheck(oUeg);
				oUeg.updateImportStamp(ConfigManager.getInstance().getUserInfo().getUserID());
				Datasource.store(oUeg);
				osUeg.add(oUeg);
				uegInsert++;
				}
			else
				{
				if (config.isUpdatable())
					{
					oUegExists.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS,
						oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS));
					oUegExists.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT,
						oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT));
					// Old check results are cleared so that computeMesswertCheck recomputes them
					// from the new value and status.
					oUegExists.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTBEURTEILUNG, null);
					oUegExists.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG, null);
					oUegExists.setAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS, "");
					oUegExists.setAttributeValue(OOAUntersuchungsergebnis.PRUEFTEXT, "");
					oUegExists.setAttributeValue(OOAUntersuchungsergebnis.PRUEFUMFANG, "");
					// The keyword is only overwritten when the import supplies one; a null keeps
					// the stored keyword.
					Object stichwort = oUeg.getAttributeValue(OOAUntersuchungsergebnis.STICHWORT);
					if (stichwort != null)
						oUegExists.setAttributeValue(OOAUntersuchungsergebnis.STICHWORT, stichwort);
					computeMesswertCheck(oUegExists);
					oUegExists.updateImportStamp(ConfigManager.getInstance().getUserInfo().getUserID());
					Datasource.store(oUegExists);
					osUeg.add(oUegExists);
					uegUpdate++;
					}
				else
					errorMessage.add(oUegExists);
				}
			}

		}

	/**
	 * Clears osUpa first, so a sample without an Untersuchungsumfang leaves it empty and no result
	 * of that sample gets checked.
	 */
	private void queryUntersuchungsparameter(OOAInterface oProbe) throws DatasourceException
		{
		osUpa.clear();
		if (oProbe == null) return;
		OOAInterface oProbenahmestelle = (OOAInterface) oProbe
			.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
		OOAInterface oUntersuchungsumfang = (OOAInterface) oProbenahmestelle
			.getAttributeValue(OOAProbenahmestelle.UNTERSUCHUNGSUMFANG);
		OOAInterface oUntersuchungsparameter = null;
		if (oUntersuchungsumfang == null) return;
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG, oUntersuchungsumfang);
		// Only parameters marked active in the scope are loaded.
		qu.addParameter(OOAUntersuchungsparameter.INFOAKTIV, OptBoolean.TRUE);
		qu.execute();
		osUpa = qu.getResultSet();
		}

	/**
	 * Looks up the result's parameter in osUpa and runs the value check against the first entry
	 * with an equal parameter; with no match the result is left unchecked.
	 */
	private void computeMesswertCheck(OOAInterface oUeg)
		{
		OOAInterface oPar = (OOAInterface) oUeg
			.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
		Iterator<OOAInterface> it = osUpa.iterator();
		OOAInterface oUpa, oUpaPar;
		while (it.hasNext())
			{
			oUpa = it.next();
			oUpaPar = (OOAInterface) oUpa.getAttributeValue(OOAUntersuchungsparameter.PARAMETER);
			if (oPar.equals(oUpaPar))
				{
				try
					{
					CheckUntersuchungsergebnis.checkObject(oUeg, oUpa);
					}
				catch (RefValueFinderException e)
					{
					// A missing reference value is not fatal: its message joins the summary and
					// the result is still stored.
					message.add(e.getMessage());
					}
				return;
				}
			}
		}

	/**
	 * Copies the objects the validator resolved from ZIDs onto a new, unsaved Probe; returns null
	 * for an invalid sample.
	 */
	private OOAInterface createOOAProbe(XmlProbe xmlProbe)
		{
		if (!xmlProbe.isValidProbe()) return null;
		OOAInterface oProbe = new OOAProbe();

		oProbe.setAttributeValue(OOAProbe.PROBENAHMESTELLE, xmlProbe.getProbenahmestelle());
		oProbe.setAttributeValue(OOAProbe.UNTERSUCHUNGSSTELLE, xmlProbe.getUntersuchungsstelle());
		oProbe.setAttributeValue(OOAProbe.ENTNAHMEDATUM,
			new OptDateTime(xmlProbe.getEntnahmedatum()));
		oProbe.setAttributeValue(OOAProbe.PROBENAHMETVO, new OptBoolean(xmlProbe.getProbenahmeTvo()));
		oProbe.setAttributeValue(OOAProbe.PROBENUMMER, xmlProbe.getProbenummer());
		oProbe.setAttributeValue(OOAProbe.PROBENART, xmlProbe.getProbenart());
		oProbe.setAttributeValue(OOAProbe.STICHWORT, xmlProbe.getStichwort());

		return oProbe;
		}

	/**
	 * Links the new, unsaved result to the given Probe and copies the resolved parameter, method
	 * and status plus the raw measured text.
	 */
	private OOAInterface createOOAUeg(OOAInterface oProbe, XmlUeg xmlUeg)
		{
		if (!xmlUeg.isValidUeg()) return null;
		OOAInterface oUeg = new OOAUntersuchungsergebnis();

		oUeg.setAttributeValue(OOAUntersuchungsergebnis.PROBE, oProbe);
		oUeg.setAttributeValue(OOAUntersuchungsergebnis.PARAMETER, xmlUeg.getParameter());
		oUeg.setAttributeValue(OOAUntersuchungsergebnis.ANALYSEVERFAHREN,
			xmlUeg.getAnalyseverfahren());
		oUeg.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS, xmlUeg.getMesswertstatus());
		oUeg.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT, xmlUeg.getMesswert());
		oUeg.setAttributeValue(OOAUntersuchungsergebnis.STICHWORT, xmlUeg.getStichwort());

		return oUeg;
		}

	public int getProInsert()
		{
		return proInsert;
		}

	public int getProUpdate()
		{
		return proUpdate;
		}

	public int getUegTotal()
		{
		return uegTotal;
		}

	public int getUegInsert()
		{
		return uegInsert;
		}

	public int getUegUpdate()
		{
		return uegUpdate;
		}

	public OOAObjectSet getOsPro()
		{
		return osPro;
		}

	public OOAObjectSet getOsUeg()
		{
		return osUeg;
		}
	}
