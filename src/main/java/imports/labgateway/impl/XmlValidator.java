/*
 * Checks parsed XML samples and their results before import, resolving each ZID reference to a
 * stored object and setting the valid flags that ObjectPersistor later reads. validate needs
 * setXmlProben, setConfig and setView first, because it uses the view for progress and the config
 * for the analysis-method rule. Each sample is first marked valid, and every later check can only
 * clear that flag, so one failed check is enough. A failing result clears only its own flag, not
 * its sample's. Problems are gathered as text in errorMessage, whose insertion-ordered set drops
 * identical messages.
 */
package imports.labgateway.impl;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBigDecimalParser;

import imports.labgateway.impl.interfaces.IImportView;
import imports.labgateway.parser.objects.XmlProbe;
import imports.labgateway.parser.objects.XmlUeg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import ixterix.OOAAnalyseverfahren;
import ixterix.OOAInterface;
import ixterix.OOAListeMesswertstatus;
import ixterix.OOAListeProbenart;
import ixterix.OOAParameter;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsstelle;

public class XmlValidator
	{
	ArrayList<XmlProbe> xmlProben = new ArrayList<XmlProbe>();
	/**
	 * Holds the toString form of every sample seen so far; when a form repeats, the later sample
	 * is marked invalid and the first one stays valid.
	 */
	private Set<String> xmlProbenAsSet = new LinkedHashSet<String>();
	private Set<String> errorMessage = new LinkedHashSet<String>();
	ImportConfig config;
	IImportView view;

	// Laenge der Stringfelder
	private static final int LEN_STICHWORT = 250;
	private static final int LEN_PROBENUMMER = 20;
	private static final int LEN_MESSWERT = 20;

	public XmlValidator()
		{
		errorMessage.clear();
		}

	public void setXmlProben(ArrayList<XmlProbe> xmlProben)
		{
		this.xmlProben = xmlProben;
		// Clearing the seen-set keeps a new list from clashing with an earlier one; errorMessage
		// is not cleared, so messages from earlier runs remain.
		xmlProbenAsSet.clear();
		}

	public void setConfig(ImportConfig config)
		{
		this.config = config;
		}

	public void setView(IImportView view)
		{
		this.view = view;
		}

	public Set<String> getErrorMessage()
		{
		return errorMessage;
		}

	// inhaltliche Pruefungen
	public void validate() throws DatasourceException
		{
		int proben = xmlProben.size();
		int i = 0;
		for (XmlProbe xmlProbe : xmlProben)
			{
			// Thread.interrupted also resets the interrupt flag; a cancel aborts with
			// UserCancelException, leaving later samples with their old flags.
			if (Thread.interrupted()) throw new UserCancelException();
			i++;
			view.setProgressDetailText("Inhalt der XML-Datei wird gepr\u00fcft: Probe " + i + " von "
				+ proben);
			xmlProbe.setValidProbe(true);

			if (!xmlProbenAsSet.add(xmlProbe.toString()))
				{
				errorMessage.add("Probe doppelt in XML-Datei vorhanden: " + xmlProbe);
				xmlProbe.setValidProbe(false);
				}

			// All four checks run even after a failure, so every problem of a sample is reported
			// in one pass; the lookups also store the resolved objects that createOOAProbe copies.
			validateProbenahmestelle(xmlProbe);
			validateUntersuchungsstelle(xmlProbe);
			validateProbenart(xmlProbe);
			validateUeg(xmlProbe);
			}
		}

	private void validateProbenahmestelle(XmlProbe xmlProbe) throws DatasourceException
		{
		String zid = xmlProbe.getProbenahmestelleZid();
		OOAInterface oOOA = Datasource.findObjectByZID(OOAProbenahmestelle.class, zid);
		if (oOOA == null)
			{
			errorMessage.add("Probenahmestelle nicht gefunden: '" + zid + "'");
			xmlProbe.setValidProbe(false);
			}
		else
			xmlProbe.setProbenahmestelle(oOOA);
		}

	private void validateUntersuchungsstelle(XmlProbe xmlProbe) throws DatasourceException
		{
		String zid = xmlProbe.getUntersuchungsstelleZid();
		OOAInterface oOOA = Datasource.findObjectByZID(OOAUntersuchungsstelle.class, zid);
		if (oOOA == null)
			{
			errorMessage.add("Untersuchungsstelle nicht gefunden: '" + zid + "'");
			xmlProbe.setValidProbe(false);
			}
		else
			xmlProbe.setUntersuchungsstelle(oOOA);
		}

	private void validateProbenart(XmlProbe xmlProbe) throws DatasourceException
		{
		String zid = xmlProbe.getProbenartZid();
		// Sample type is optional: a null or empty ZID skips the lookup and leaves the type unset.
		if (zid == null || zid.isEmpty()) return;

		OOAInterface oOOA = Datasource.findObjectByZID(OOAListeProbenart.class, zid);
		if (oOOA == null)
			{
			errorMessage.add("Probenart nicht gefunden: '" + zid + "'");
			xmlProbe.setValidProbe(false);
			}
		else
			xmlProbe.setProbenart(oOOA);
		}

	@SuppressWarnings("unused")
	private void validateEntnahmedatum(XmlProbe xmlProbe)
		{
		String s = xmlProbe.getEntnahmedatum().toString();
		if (s.contains("00:00:00"))
			errorMessage.add("Hinweis: Die Uhrzeit des Entnahmezeitpunktes ist undifferenziert: "
				+ xmlProbe);
		}

	@SuppressWarnings("unused")
	private void validateUeg(XmlProbe xmlProbe) throws DatasourceException
		{
		ArrayList<XmlUeg> results = xmlProbe.getUegList();
		ArrayList<XmlUeg> uegList = new ArrayList<XmlUeg>();
		ArrayList<XmlUeg> uegListDouble = new ArrayList<XmlUeg>();
		Map<String, XmlUeg> uegMap = new HashMap<String, XmlUeg>();

		String key;
		for (XmlUeg xmlUeg : results)
			{
			if (Thread.interrupted()) throw new UserCancelException();
			// Set before the checks so that a re-validated result starts out valid and each check
			// can only clear the flag.
			xmlUeg.setValidUeg(true);
			validateParameter(xmlUeg);
			validateAnalyseverfahren(xmlUeg);
			validateMesswertstaus(xmlUeg);
			validateMesswert(xmlUeg);

				// Parameter mehrfach in einer Probe: nur ungueltig, wenn Messwert oder Status abweichen
				key = xmlUeg.getXmlProbe() + " " + xmlUeg.getParameterZid();
				if (!uegMap.containsKey(key))
					uegMap.put(key,xmlUeg);
				else
				{
					System.out.println("Bingo! Messwert: " + key);
					boolean isEqual = true;
					System.out.println("map: " + uegMap.get(key).getMesswertstatus() +" " + uegMap.get(key).getMesswert());
					System.out.println("xmLUeg" + xmlUeg.getMesswertstatus() +" " + xmlUeg.getMesswert());
					if (!uegMap.get(key).getMesswert().equals(xmlUeg.getMesswert()))
					{isEqual=false;}
					else if (uegMap.get(key).getMesswertstatus() == null && xmlUeg.getMesswertstatus() !=null)
					{isEqual=false;}
					else if (uegMap.get(key).getMesswertstatus() != null && xmlUeg.getMesswertstatus() ==null)
						{isEqual=false;}
					else if (uegMap.get(key).getMesswertstatus() == null && xmlUeg.getMesswertstatus() ==null)
						{isEqual=true;}
					else if (!uegMap.get(key).getMesswertstatus().equals(xmlUeg.getMesswertstatus()))
							{isEqual=false;}
					if (!isEqual)
					{
					System.out.println("Bingo! Messwert nicht identisch:" + key);
					errorMessage.add("Probe: " + xmlUeg.getXmlProbe() + "; Parameter mehrmals in Probe angegeben: " + xmlUeg.getParameterZid() + " ["
							  + xmlUeg.getParameter() + "]");
					xmlUeg.setValidUeg(false);}
				}
			}
		}


	private void validateParameter(XmlUeg xmlUeg) throws DatasourceException
		{
		String zid = xmlUeg.getParameterZid();

		OOAInterface oOOA = Datasource.findObjectByZID(OOAParameter.class, zid);
		if (oOOA == null)
			{
			errorMessage.add("Parameter nicht gefunden: '" + zid + "'");
			xmlUeg.setValidUeg(false);
			}
		else
			xmlUeg.setParameter(oOOA);
		}

	private void validateAnalyseverfahren(XmlUeg xmlUeg) throws DatasourceException
		{
		String zid = xmlUeg.getAnalyseverfahrenZid();

		// An empty ZID is reported only when the config makes the method mandatory; otherwise the
		// result simply has no method.
		if (zid.isEmpty())
			{
			if (config.isAnalyseVerfMandatory())
				errorMessage
					.add("Analyseverfahren nicht angegeben: " + xmlUeg.getXmlProbe() + " Parameter: "
						+ xmlUeg.getParameterZid());
			else
				return;
			}
		else
			{
			OOAInterface oOOA = Datasource.findObjectByZID(OOAAnalyseverfahren.class, zid);
			if (oOOA == null)
				{
				errorMessage.add("Analyseverfahren nicht gefunden: '" + zid + "'");
				xmlUeg.setValidUeg(false);
				}
			else
				xmlUeg.setAnalyseverfahren(oOOA);
			}
		}

	private void validateMesswertstaus(XmlUeg xmlUeg) throws DatasourceException
		{
		String zid = xmlUeg.getMesswertstatusZid();
		// Status is optional; a null or empty ZID skips the lookup and leaves the status null,
		// which also turns off the numeric rule in validateMesswert.
		if (zid == null || zid.isEmpty()) return;

		OOAInterface oOOA = Datasource.findObjectByZID(OOAListeMesswertstatus.class, zid);
		if (oOOA == null)
			{
			errorMessage.add("Messwertstaus nicht gefunden: '" + zid + "'");
			xmlUeg.setValidUeg(false);
			}
		else
			xmlUeg.setMesswertstatus(oOOA);
		}

	private void validateMesswert(XmlUeg xmlUeg)
		{
		String messwert = xmlUeg.getMesswert();
		Object status = xmlUeg.getMesswertstatus();
		// Relies on validateMesswertstaus having run first, since only a resolved status is set
		// here; without a status any text is accepted, and a null from safeParse counts as not
		// numeric.
		if (status != null)
			{
			// Wenn Messwertstatus ausgefuellt ist, muss der Messwert numerisch sein
			if (OptBigDecimalParser.safeParse(messwert) == null)
				{
				errorMessage
					.add("Messwert muss bei Angabe eines Messwertstatus numerisch sein. Probe: "
						+ xmlUeg.getXmlProbe());
				xmlUeg.setValidUeg(false);
				}
			}
		}
	}
