package zennono.actionspnu;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptInteger;

import java.util.Iterator;

import navigator.NavigatorNode;
import navigator.NavigatorPane;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

import queries.QueryObjectSetDefault;

import runners.Runner;
import runners.SimpleRunnerListener;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboProbe;

/**
 * Modul - Ermittlung der Istwerte/Proben - PN-Überwachung
 */
public class AnalysisDone extends PnUeberwachung {

	private boolean doAction = true;

	/**
	 * Konstruktor
	 * 
	 * @param tp
	 * @param osPnu
	 * @param pnuProperties
	 */
	public AnalysisDone(TablePane tp, OOAObjectSet osPnu, PnuProperties pnuProperties) {

		this.osPnu = osPnu;
		this.tablePane = tp;
		this.oPnuProperties = pnuProperties;

		// With nothing selected the action stays disabled, so both run methods do nothing.
		if (osPnu.size() == 0) {
			String msg = "Zum Ermitteln der Istwerte bzw. Proben müssen Sie mindestens eine Probenahmeüberwachung markieren!";
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, msg);
			this.doAction = false;
		}
	}

	/** Istwerte/Proben ermitteln **/
	public void runAnalysisDone() {

		if (doAction) {
			class AnalysisDoneRunner extends Runner {
				@Override
				public void run() {
					fireRunnerStarted();
					try {
						queryAnalysisDone(osPnu);
					}
					catch (DatasourceException e) {
						System.out.println("DatasourceException: AnalysisDoneRunner");
						e.printStackTrace();
						// A data source error ends the whole run; entries after the failing one
						// keep their earlier values.
						tablePane.getStatusBar().setMessage(MessageAcceptor.MessageType.MSGERROR, "Abbruch durch Benutzer...");
					}
					finally {
						fireRunnerStopped();
					}
				}
			}

			AnalysisDoneRunner runner = new AnalysisDoneRunner();
			runner.addRunnerListener(new SimpleRunnerListener(sb, "Istwerte ermitteln..."));
			sb.setThread(runner);
			runner.start();
		}
	}

	/** Proben ermitteln **/
	public void runProbenOfPnu() {

		if (doAction) {
			class ProbenOfPnuRunner extends Runner {
				@Override
				public void run() {
					fireRunnerStarted();
					try {
						queryProbenOfPnu();
					}
					catch (DatasourceException e) {
						System.out.println("DatasourceException: ProbenOfPnuRunner");
						e.printStackTrace();
						tablePane.getStatusBar().setMessage(MessageAcceptor.MessageType.MSGERROR, "Abbruch durch Benutzer...");
					}
					finally {
						fireRunnerStopped();
					}
				}
			}

			ProbenOfPnuRunner runner = new ProbenOfPnuRunner();
			runner.addRunnerListener(new SimpleRunnerListener(sb, "Proben ermitteln..."));
			sb.setThread(runner);
			runner.start();
		}
	}

	/** Istwerte/Proben ermitteln **/
	private void queryAnalysisDone(OOAObjectSet osPnU) throws DatasourceException {

		OOAObjectSet osPns = null;
		OOAObjectSet osPro = null;
		OOAObjectSet osPar = OOAObjectSetFactory.create();

		int n;
		ConfigManager.getInstance().otherMastersetSize.valueToInt();
		boolean isHauptPar;
		boolean hasHauptPar;
		boolean doQueryPro;

		OOAInterface oPnU;
		OOAInterface oMasterPrev = null;
		OOAInterface oMaster;
		Iterator<OOAInterface> itPnUs = osPnU.iterator();
		n = 0;
		while (itPnUs.hasNext()) {

			isHauptPar = false;
			hasHauptPar = false;

			oPnU = itPnUs.next();
			// oPnuProxy is a field, so after the loop it still holds the last entry of the set.
			oPnuProxy = PnuFactory.createPnuProxy(oPnU);

			// Statusbar
			n++;
			tablePane.getStatusBar().setMessage("       " + n + " von " + osPnU.size() + ": "
					+ oPnuProxy.getParameter().toString() + "...");

			// Bemerkung zurücksetzen
			oPnuProxy.setBemerkungIstwert("");

			// ========== Parameter und ggf. dem Hauptparameter ermitteln ===========

			// Parameter ermitteln
			OOAInterface oPar = (OOAInterface) oPnuProxy.getParameter();

			// Hauptparameter ermitteln:
			// Auf andere Parameter (also Links auf Paramter)
			OOAInterface oHauptPar = getHauptPar(oPar);
			if (oHauptPar != null)
				hasHauptPar = true;

			// Nebenparameter ermitteln:
			// Von anderen Parametern aufgezeigt (also Backlinks auf Paramter)
			osPar = getOtherPar(oPar);
			// getOtherPar replaces the set created at the start, so osPar never keeps parameters
			// of an earlier entry.
			if (osPar != null && osPar.size() > 0)
				isHauptPar = true;

			// ============= parallele Überwachung unzulässig ===========

			// Fehler: Parameter darf nicht Haupt- und Nebenparameter zugleich sein
			if (isHauptPar && hasHauptPar) {
				oPnuProxy.setBemerkungIstwert("Fehler: Ein Hauptparameter darf nicht selbst wieder auf einen anderen Parameter verweisen.");
				oPnuProxy.setIstwert(0);
				computeAbweichung(oPnuProxy);
				continue;
			}

			// =========== Wurde PN-Ü von Hauptparameter überwacht =========

			// Istwerte/Messwerte wurden bereits vom Hauptparameter ermittelt
			if (hasHauptPar) {
				oPnuProxy.setSollwert(0);
				oPnuProxy.setIstwert(0);
				oPnuProxy.setAbweichung(0);
				oPnuProxy.setBemerkungIstwert("ist Nebenparameter: Messwerte berücksichtigt von Hauptparameter: "
						+ oHauptPar.toString());
				continue;
			}

			// ============= Parameter ist Master anderer Parameter ============

			// Hinweis: Nur zur Info!
			// Bei den Messwerten ist das Parameter-Attribut dieses Untersuchungsergebnis
			// trotzdem zu berücksichtigen (nicht rauswerfen)!
			if (isHauptPar) {
				oPnuProxy.setBemerkungIstwert("ist Hauptparameter: kann zusätzl. Messwerte von Nebenparametern enthalten");
			}

			// Parameter merken
			osPar.add(oPar);

			// ============= Optimierung ===========
			// Erst bei neuem Master die Proben ermitteln,
			// bei gleichem Master nur alle Messwerte zählen
			oMaster = (OOAInterface) oPnuProxy.getMaster();
			// The previous master is only the entry just before, so the optimisation pays off only
			// when entries with the same master are adjacent in osPnU; an unsorted set repeats the
			// queries. A null oMasterPrev always counts as a new master.
			doQueryPro = isAnotherMaster(oMasterPrev, oMaster);
			oMasterPrev = oMaster;

			// Wenn anderer Master Proben zum Master holen
			if (doQueryPro) {

				// Probenahmestellen holen
				osPns = oPnuProxy.queryPnuProbnahmestellen(oPnuProxy, oPnuProperties);

				// Abbruch der Verarbeitung bei Leer-Rückgabe
				if (hasNoObjects(osPns)) {
					informNoPns(oPnuProxy);
					continue;
				}

				// Proben holen
				osPro = queryProbenWrapper(osPns, oPnuProxy);

				// Abbruch der Verarbeitung bei Leer-Rückgabe
				if (hasNoObjects(osPro)) {
					informNoPro(oPnuProxy);
					continue;
				}
			}

			// Abbruch der Verarbeitung bei Leer-Rückgabe
			if (hasNoObjects(osPns)) {
				informNoPns(oPnuProxy);
				continue;
			}
			if (hasNoObjects(osPro)) {
				informNoPro(oPnuProxy);
				continue;
			}

			// ============= Normales Verfahren ===========

			queryAnalysisDoneDefault(oPnuProxy, osPro, osPar);

			// Abweichung berechnen (Istwert muss vorher gesetzt sein)
			computeAbweichung(oPnuProxy);
		}

		// Keine weitere Info in Statusleiste
		tablePane.getStatusBar().setMessage("");

		// Refresh anstossen
		tablePane.refreshObjectSet();
		if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean()) {
			tablePane.setSelection(osPnU);
		}
	}

	/** Abbruch der Verarbeitung bei Leer-Rückgabe **/
	private boolean hasNoObjects(OOAObjectSet os) {

		if (os == null || os.size() == 0) {
			return true;
		}

		return false;
	}

	/** Abbruch der Verarbeitung bei Leer-Rückgabe der Probenahmestellen **/
	private void informNoPns(PnuWrapper oPnuProxy) {

		// Abbruch der Verarbeitung bei Leer-Rückgabe der Probenahmestellen
		oPnuProxy.setIstwert(0);
		oPnuProxy.setBemerkungIstwert("keine Probenahmestellen gefunden");
	}

	/** Abbruch der Verarbeitung bei Leer-Rückgabe der Proben **/
	private void informNoPro(PnuWrapper oPnuProxy) {

		// Abbruch der Verarbeitung bei Leer-Rückgabe der Proben
		oPnuProxy.setIstwert(0);
		oPnuProxy.setBemerkungIstwert("keine Proben gefunden");
	}

	/** Hinweis bei Leer-Rückgabe der Untersuchungsergebnisse **/
	private void informNoUeg(PnuWrapper oPnuProxy) {

		oPnuProxy.setBemerkungIstwert("keine Untersuchungsergebnisse gefunden");
	}

	/** Erst bei neuem Master die Proben ermitteln, bei gleichem Master nur alle Messwerte zählen **/
	private boolean isAnotherMaster(OOAInterface oMasterPrev, OOAInterface oMaster) {

		if (oMasterPrev == null) {
			return true;
		}
		else {
			return !oMaster.equals(oMasterPrev);
		}
	}

	/**
	 * Ermittlung der Proben einer PN-Überwachung, Diese werden in einer Liste
	 * angezeigt (kein Zählen der Messwerte)
	 */
	private void queryProbenOfPnu() throws DatasourceException {

		OOAObjectSet osPnsTotal = OOAObjectSetFactory.create();
		OOAObjectSet osProTotal = OOAObjectSetFactory.create();

		// These switches are reset before every run, so queryProben adds no restrictions for
		// active, reportable or passed-on samples, although the status message names aktiv and
		// Weitergabe.
		bProAktiv = false;
		bProWeitergabe = false;
		bProBerichtspflichtig = false;

		int n;

		String pnu = "";
		String prevPnu = "";

		OOAInterface oPnU;
		Iterator<OOAInterface> itPnUs = osPnu.iterator();
		n = 0;
		while (itPnUs.hasNext()) {

			oPnU = itPnUs.next();
			oPnuProxy = PnuFactory.createPnuProxy(oPnU);

			n++;

			// Werte ermitteln
			pnu = oPnuProxy.getSignificantAttributes();
			// Only equal adjacent entries are skipped, because prevPnu holds just the entry
			// before; the same entry further down is queried again and its samples may be added
			// twice.
			if (pnu.equals(prevPnu)) {
				// die selbe PN-Ü, Probenahmestellen wurden bereits ermittelt
				continue;
			}

			// Statusbar
			tablePane.getStatusBar().setMessage("       " + n + " von " + osPnu.size() + ": "
					+ oPnuProxy.getParameter().toString() + "...");

			// Probenahmestellen ermitteln
			OOAObjectSet osPns = oPnuProxy.queryPnuProbnahmestellen(oPnuProxy, oPnuProperties);
			// Set before the empty check, so an entry without sampling points is also skipped when
			// it follows directly.
			prevPnu = oPnuProxy.getSignificantAttributes();

			// Abbruch der Verarbeitung bei Leer-Rückgabe
			if (osPns == null || osPns.size() == 0) {
				continue;
			}

			// Sammeln aller Proben
			osPnsTotal.addAll(osPns);

			// Proben ermitteln
			OOAObjectSet osPro = queryProbenWrapper(osPns, oPnuProxy);

			if (osPro != null) {
				osProTotal.addAll(osPro);
			}
		}

		// Uses the last proxy of the loop; the set is never empty here, because the constructor
		// disables the action for an empty selection.
		tablePane.getStatusBar().setMessage(
				"       " + n + " von " + osPnu.size() + ": " + oPnuProxy.getParameter().toString() + "...");

		// Refresh anstossen
		tablePane.refreshObjectSet();
		if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean()) {
			tablePane.setSelection(osPnu);
		}

		String msg = "   " + osProTotal.size() + " Probe(n) von " + osPnsTotal.size()
				+ " Probenahmestelle(n) mit Merkmal aktiv='J' und Weitergabe='J' ";

		tablePane.getStatusBar().setMessage(msg);

		// ============ Probenknoten anzeigen =============

		showProbenInNode(osProTotal);
	}

	/** Probenknoten anzeigen **/
	private void showProbenInNode(OOAObjectSet osProTotal) {

		NavigatorNode root = (NavigatorNode) getTablePane().getNavigatorNode().getRoot();
		// If no sample node exists in the navigator, the collected samples are not shown.
		NavigatorNode node = root.findAllSubNodeByOOAClass(OOAProbe.class);

		if (node != null) {
			NavigatorPane np = ComponentAccessor.getInstance().getNavigatorPane();
			np.setSelectedNode(node);
			TablePane tpDest = node.getTablePane();
			tpDest.getYearChooserUtil().setYearChooserActiv(false);
			DboProbe.sortProbenByEntnahmedatum(osProTotal);
			tpDest.setObjectSet(osProTotal);
		}
	}

	/** Istwerte/Proben ermitteln:  Default-Vorgehensweise **/
	private void queryAnalysisDoneDefault(PnuWrapper oPnuProxy, OOAObjectSet osPro, OOAObjectSet osPar)
			throws DatasourceException {

		int ueg;

		// Messwerte (gemäss Einstellung) ermitteln
		ueg = countUntersuchungsergebnisse(osPro, osPar, oPnuProxy);

		if (ueg == 0) {
			informNoUeg(oPnuProxy);
		}

		// Istwerte/Proben ermitteln
		oPnuProxy.setIstwert(ueg);
	}

	/** Istwerte/Proben ermitteln: Proben in Teilmengen zu je limit Einträgen abfragen **/
	private void queryAnalysisDoneWorkaround(PnuWrapper oPnuProxy, OOAObjectSet osPro, OOAObjectSet osPar, int limit)
			throws DatasourceException {

		OOAObjectSet osProSubList = OOAObjectSetFactory.create();

		int i;
		i = 0;
		int ueg = 0;
		for (Object o : osPro) {
			i++;
			OOAInterface oPro = (OOAInterface) o;
			osProSubList.add(oPro);
			// Counts in chunks of limit samples; the rest below limit is counted after the loop.
			// Example: 25 samples with limit 10 give chunks of 10, 10 and 5. A limit of zero or
			// less never matches, so everything is counted in the final call.
			if (i == limit) {
				ueg += countUntersuchungsergebnisse(osProSubList, osPar, oPnuProxy);
				i = 0;
				osProSubList.clear();
			}
		}

		// Restliche Proben
		if (osProSubList.size() > 0) {
			ueg += countUntersuchungsergebnisse(osProSubList, osPar, oPnuProxy);
		}

		if (ueg == 0) {
			informNoUeg(oPnuProxy);
		}

		// Istwerte/Proben ermitteln
		oPnuProxy.setIstwert(ueg);
	}

	/** Proben ermitteln (Wrapper) **/
	private OOAObjectSet queryProbenWrapper(OOAObjectSet osPns, PnuWrapper oPnuProxy) throws DatasourceException {

		if (osPns == null || osPns.size() == 0) {
			return null;
		}

		// Parameter Könnte auch leer sein?!
		if (oPnuProxy.getJahr() == null || oPnuProxy.getJahr().toString().isEmpty()) {
			// Without a year no samples are queried; the caller then reports that no samples were
			// found.
			return null;
		}

		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

		// Proben (nur für ein Jahr) ermitteln
		OOAObjectSet osPro = queryProben(qu, osPns, oPnuProxy.getJahr());

		// ============= Abfragezeitraum =============

		if ((oPnuProxy.getJahrBis() != null) && (!oPnuProxy.getJahrBis().toString().isEmpty())) {

			System.out.println("Jahr bis:" + oPnuProxy.getJahrBis());
			Integer jahr = Integer.valueOf(oPnuProxy.getJahr().toString());
			Integer jahrBis = Integer.valueOf(oPnuProxy.getJahrBis().toString());
			// Example: Jahr 2018 and Jahr bis 2020 give years 2, and queries for 2019 and 2020
			// follow. A Jahr bis equal to Jahr queries one year only; a range below 1 or above 5
			// keeps the first year and only notes an error. A value that is not a number throws
			// NumberFormatException.
			int years = jahrBis - jahr;

			// Richtiger Bereich?
			if (years != 0) {

				// Bereich ausserhalb 1 bis 5 Jahre?
				if (years < 1 || years > 5) {

					String errorMsg = "Fehler: Die Anzahl der Jahre für die Ermittlung der Proben muss zwischen 1 und 5 liegen!";
					oPnuProxy.setBemerkungIstwert(errorMsg);
				}
				else {

					for (int i = 1; i <= years; i++) {
						OOAObjectSet osProAdd = queryProben(qu, osPns, jahr + i);
						if (osProAdd.size() > 0) {
							osPro.addAll(osProAdd);
						}
					}
				}
			}
		}
		return osPro;
	}

	/** Proben ermitteln **/
	private OOAObjectSet queryProben(QueryObjectSetDefault qu, OOAObjectSet osPns, Object jahr)
			throws DatasourceException {

		qu.clear();
		// The year is matched as a pattern anywhere inside the sampling date, not as a date range.
		qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, '*' + jahr.toString() + '*');
		qu.addParameter(OOAProbe.INFOPROBENAHMESTELLE, osPns);

		// Optionale Proben-Restriktionen
		if (bProAktiv) {
			qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE);
		}
		if (bProBerichtspflichtig && oPnuProperties.getProBerichtspflichtig()) {
			qu.addParameter(OOAProbe.INFOBERICHTSPFLICHTIG, OptBoolean.TRUE);
		}
		if (bProWeitergabe && oPnuProperties.getProWeitergabeZTeis()) {
			qu.addParameter(OOAProbe.INFOWEITERGABE, OptBoolean.TRUE);
		}
		qu.execute();

		return qu.getResultSet();
	}

	/** Zählen der Untersuchungsergebnisse **/
	private int countUntersuchungsergebnisse(OOAObjectSet osPro, OOAObjectSet osPar, PnuWrapper oPnuProxy)
			throws DatasourceException {

		OOAObjectSet osProHelper = OOAObjectSetFactory.create();

		if (osPro == null || osPro.size() == 0) {
			return 0;
		}

		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

		// Messwerte zählen
		qu.addParameter(OOAUntersuchungsergebnis.INFOPARAMETER, osPar);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, osPro);
		qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		qu.execute();

		OOAObjectSet osUeg = qu.getResultSet();

		// Keine Ergebnisse
		if (osUeg.size() == 0) {
			return 0;
		}

		// Info bei beschränkter Ergebnismenge
		if (qu.getDiscardCount() > 0) {
			String errorMsg = "Fehler: Auf Grund der Beschränkung der Ergebnismenge konnten nicht alle Objekte verarbeitet werden (nicht verarbeitet: "
					+ qu.getDiscardCount() + ").";
			oPnuProxy.setBemerkungIstwert(errorMsg);
			getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, errorMsg);
		}

		// Anzahl der Proben ermittels Untersuchungsergebnis
		OOAInterface oUeg;
		Iterator<OOAInterface> it = osUeg.iterator();
		while (it.hasNext()) {
			oUeg = it.next();
			OOAInterface oPro = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
			// The result is the number of distinct samples with at least one active result, not
			// the number of results, provided the set ignores duplicates.
			osProHelper.add(oPro);
		}

		if (osProHelper.size() == 0) {
			oPnuProxy.setBemerkungIstwert("Keine Messwerte gefunden");
		}

		return osProHelper.size();
	}

	/** Hauptparameter ermitteln **/
	private OOAInterface getHauptPar(OOAInterface oPar) {

		return (OOAInterface) oPar.getAttributeValue(OOAParameter.HAUPTPARAMETER);
	}

	/** Nebenparameter ermitteln **/
	private OOAObjectSet getOtherPar(OOAInterface oPar) throws DatasourceException {

		// Vorhanden? Von wem wird der Parameter überwacht?
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAParameter.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAParameter.INFOHAUPTPARAMETER, oPar);
		qu.execute();
		OOAObjectSet osPar = qu.getResultSet();

		return osPar;
	}

	/** Abweichung berechnen **/
	private void computeAbweichung(PnuWrapper oPnuProxy) {

		OptInteger sollwert = oPnuProxy.getSollwert();
		OptInteger istwert = oPnuProxy.getIstwert();
		// Istwert must be set before this call, otherwise the difference uses a stale value.
		// Example: actual 8, target 12 gives deviation -4.
		Integer abweichung = istwert.toInteger() - sollwert.toInteger();
		oPnuProxy.setAbweichung(abweichung);
	}
}
