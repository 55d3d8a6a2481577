/*
 * Two year-scoped ZTEIS exports: sampling data and context data. Each action first asks for a year
 * through ExportHelper.setYear and stops on null or empty input. It then starts a local Runner
 * subclass registered with the status bar. Inside run() that runner queries the data, shows a
 * count or an error, asks for a save file and hands the result to an ExportZTEIS parser on a
 * second ExportParserRunnerSimple. Each query adds the active-only filter when the shared
 * configuration flag is set, and both actions update the same recent export directory. The context
 * export also attaches three year-filtered extra sets and a message produced by the private query
 * helpers.
 */
package main.menuexport;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.OptTimeStamp;

import java.io.File;

import javax.swing.JFileChooser;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungCperf;
import ixterix.OOANichteinhaltungCperf1;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAProbenahmeueberwachung;

import parsers.ExportHelper;
import parsers.ExportParserAbstract;
import parsers.ExportParserRunnerSimple;
import parsers.ExportParserZTEIS;
import parsers.StatisticsListenerUniversal;

import queries.QueryObjectSetDefault;

import runners.Runner;
import runners.RunnerListenerSimple;
import runners.SimpleRunnerListener;

import util.ComponentAccessor;
import util.ExtensionFileFilter;
import util.FileChooserHelper;
import util.FileHelper;

public class ExportZTeis {

	/**
	 * Title of the save dialog that asks for the export file.
	 */
	static final String CHOOSE_EXPORT_FILE = "Exportdatei auswählen";

	public void exportZTeisProben() {

		// The returned year string is captured by the local runner below, so it must be final.
		final String yearConfirm = ExportHelper.setYear();

		if (yearConfirm == null || yearConfirm.isEmpty())
			return;

		final SimpleStatusBar sb = ComponentAccessor.getInstance()
				.getMainStatusBar();

		// Local runner so the query and the dialog happen inside run() and not in the menu action
		// itself; it keeps its own status bar reference from ComponentAccessor.
		class ProbenExportRunner extends Runner {

			SimpleStatusBar sb = ComponentAccessor.getInstance()
					.getMainStatusBar();

			/**
			 * Starts as an empty set and is replaced by the query result in run().
			 */
			OOAObjectSet osSel = OOAObjectSetFactory.create();

			@Override
			public void run() {
				fireRunnerStarted();
				// Probenbezogene Metadaten
				// Objektset suchen der zu exportierenden. Dazu Filtern absetzen
				// Filter für Proben
				OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
				QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

				// Zunaechst nur weitergabe
				if (ConfigManager.getInstance().exportZTEISFilterWeitergabeProbe
						.valueToboolean())
					qu.addParameter(OOAProbe.INFOWEITERGABE,
							OptBoolean.TRUE);
				if (ConfigManager.getInstance().exportZTEISMenuFilterInaktive
						.valueToboolean())
					qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE);
				// Nur Proben mit Entnahmedatum im gewählten Jahr
				
				try {
					// The chosen year plus "-*" is the value for the sampling-date parameter, so
					// the sampling set is limited to the chosen year.
					qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, yearConfirm + "-*");
					qu.execute();
				} catch (DatasourceException ex) {
					// On a failed query only the error message is shown; run() returns before
					// fireRunnerStopped and before any dialog.
					sb.setMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
					return;
				}

				osSel = qu.getResultSet();

				// Signals the end of the search phase as soon as results exist, so the "Proben
				// ermitteln..." listener finishes before the emptiness check and the file dialog.
				fireRunnerStopped();
				if (osSel.size() == 0) {
					String msg = "Keine Proben gefunden "
							+ "- Export kann nicht durchgeführt werden.";
					sb.setMessage(SimpleStatusBar.MSGERROR, msg);
					return;
				}

				int sz = osSel.size();
				// Same plural rule as elsewhere: 1 gives "Objekt", any other count gives
				// "Objekte".
				sb.setMessage(sz + " Objekt" + (sz != 1 ? "e" : "") + " gefunden...");

				// waehle Filepath

				JFileChooser fc = FileChooserHelper.createExportFileChooserXML(
						CHOOSE_EXPORT_FILE, ConfigManager.getInstance()
								.recentdirExport.valueToPath());
				int res = fc.showSaveDialog(ComponentAccessor.getInstance()
						.getMainFrame());
				if (res == JFileChooser.APPROVE_OPTION) {
					File f = fc.getSelectedFile().getAbsoluteFile();
					// Sicherstellen, dass die file-extension anhängt
					String filename = fc.getSelectedFile().getAbsolutePath();
					// Only an ExtensionFileFilter can add the default extension; with another
					// filter the path stays as typed.
					if (fc.getFileFilter() instanceof ExtensionFileFilter)
						filename = ((ExtensionFileFilter) fc.getFileFilter())
								.completeDefaultExtension(filename);

					// Ab sofort den Pfad zum Dir merken
					String path = FileHelper.getPath(f);
					// The chosen directory becomes the start directory for later export dialogs.
					ConfigManager.getInstance().recentdirExport.setValue(path);

					ExportParserAbstract parser = new ExportParserZTEIS();
					parser.setData(osSel);
					parser.setExportStamp(new OptTimeStamp(OptDateTime.now(),
							ConfigManager.getInstance().getUserID()));
					// ListeningExportrunner anlegen, Listener einhängen und
					// starten
					parser.addExportListener(new StatisticsListenerUniversal("Export Proben...", sb));
					// The export itself runs on a second runner. This search runner only prepares
					// the data and then returns.
					Runner runner = new ExportParserRunnerSimple(parser, filename, sb);
					runner.addRunnerListener(new RunnerListenerSimple(sb));
					sb.setThread(runner);
					runner.start();
				} // approve
			}

		}

		ProbenExportRunner probenRunner = new ProbenExportRunner();
		// The listener shows the given search text on the status bar while this runner runs.
		probenRunner.addRunnerListener(new SimpleRunnerListener(sb,	"Proben ermitteln..."));
		sb.setThread(probenRunner);
		probenRunner.start();

	}

	public void exportZTeisKontextdaten() {

		final String yearConfirm = ExportHelper.setYear();

		if (yearConfirm == null || yearConfirm.isEmpty())
			return;

		final SimpleStatusBar sb = ComponentAccessor.getInstance()
				.getMainStatusBar();

		// Same pattern as the sampling export, but the main set is sampling sites and the parser
		// gets three extra data sets.
		class KontextdatenRunner extends Runner {

			SimpleStatusBar sb = ComponentAccessor.getInstance()
					.getMainStatusBar();

			@Override
			public void run() {
				fireRunnerStarted();

				// Objektset suchen der zu exportierenden. Dazu Filtern absetzen

				this.sb.setMessage("Kontextdaten zur Weitergabe werden ermittelt...");

				// Filter für Probenahmestelle
				OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
				QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
				if (ConfigManager.getInstance().exportZTEISFilterWeitergabeProbenahmestelle
						.valueToboolean())
					qu.addParameter(OOAProbenahmestelle.INFOWEITERGABE,
							OptBoolean.TRUE); 
				// The active-only filter is applied independently of the pass-on filter above;
				// either, both or neither may be set.
				if (ConfigManager.getInstance().exportZTEISMenuFilterInaktive
						.valueToboolean())
					qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);

				try {
					qu.execute();
				} catch (DatasourceException ex) {
					this.sb.setMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
					return;
				}

				OOAObjectSet osSel = qu.getResultSet();

				if (osSel.size() == 0) {
					String msg = "Keine Probenahmestellen gefunden "
							+ "- Export kann nicht durchgeführt werden.";
					this.sb.setMessage(SimpleStatusBar.MSGERROR, msg);
					return;
				}

				int sz = osSel.size();
				this.sb.setMessage(sz + " Objekt" + (sz != 1 ? "e" : "") + " gefunden...");

				// waehle Filepath

				JFileChooser fc = FileChooserHelper.createExportFileChooserXML(
						CHOOSE_EXPORT_FILE, ConfigManager.getInstance()
								.recentdirExport.valueToPath());
				int res = fc.showSaveDialog(ComponentAccessor.getInstance()
						.getMainFrame());
				if (res == JFileChooser.APPROVE_OPTION) {
					File f = fc.getSelectedFile().getAbsoluteFile();
					// Sicherstellen, dass die file-extension anhängt
					String filename = fc.getSelectedFile().getAbsolutePath();
					if (fc.getFileFilter() instanceof ExtensionFileFilter)
						filename = ((ExtensionFileFilter) fc.getFileFilter())
								.completeDefaultExtension(filename);

					// Ab sofort den Pfad zum Dir merken
					String path = FileHelper.getPath(f);
					ConfigManager.getInstance().recentdirExport.setValue(path);

					ExportParserAbstract parser = new ExportParserZTEIS();
					parser.setBackwardProbe(false);
					parser.setData(osSel);
					// Each helper shows its own error on the status bar and returns null when its
					// query fails, and that null is passed to the parser as is.
					parser.setExtraData1(queryNichteinhaltungen(sb, yearConfirm));
					parser.setExtraData2(queryNichteinhaltungenCperf1(sb, yearConfirm));
					// Buffer that queryPnU fills with a note when no monitoring exists for the
					// year; it stays empty otherwise and is then added to the parser's messages.
					StringBuffer pnuExecuted = new StringBuffer("");
					parser.setExtraData3(queryPnU(sb, yearConfirm, pnuExecuted));
					parser.addMsg(pnuExecuted.toString());
					parser.setExportStamp(new OptTimeStamp(OptDateTime.now(),
							ConfigManager.getInstance().getUserID()));
					// ListeningExportrunner anlegen, Listener einhängen und
					// starten
					parser.addExportListener(new StatisticsListenerUniversal("Export Kontextdaten...", this.sb));
					Runner runner = new ExportParserRunnerSimple(parser,
							filename, this.sb);
					runner.addRunnerListener(new RunnerListenerSimple(this.sb));
					this.sb.setThread(runner);
					runner.start();
				} // approve
				
				// Reached after the dialog closes, whether it was approved or cancelled, but not
				// after the early returns above.
				fireRunnerStopped();
				
				Runtime r = Runtime.getRuntime();
				// Asks the JVM for a garbage collection once this runner has finished its work.
				r.gc();
				
			}
			
		}

		KontextdatenRunner kontextdatenRunner = new KontextdatenRunner();
		kontextdatenRunner.addRunnerListener(new SimpleRunnerListener(sb, "Kontextdaten ermitteln..."));
		sb.setThread(kontextdatenRunner);
		kontextdatenRunner.start();
		
	}

	/**
	 * Returns noncompliance records whose year attribute equals the given year, limited to active
	 * ones if configured. It returns null after showing the error on a DatasourceException; the
	 * empty set created first is only a default that the result replaces.
	 */
	private OOAObjectSet queryNichteinhaltungen(SimpleStatusBar sb, Object yearConfirm) {
		// Objektset suchen der zu exportierenden. Dazu Filtern absetzen
		OOAObjectSet osNichteinhaltungen = OOAObjectSetFactory.create();
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltung.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		if (ConfigManager.getInstance().exportZTEISMenuFilterInaktive
				.valueToboolean())
			qu.addParameter(OOANichteinhaltung.INFOAKTIV, OptBoolean.TRUE);

		qu.addParameter(OOANichteinhaltung.INFOJAHR, yearConfirm);
		
		try {
			qu.execute();
		} catch (DatasourceException ex) {
			sb.setMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
			return null;
		}

		osNichteinhaltungen = qu.getResultSet();
		return osNichteinhaltungen;
	}

	/**
	 * Same as the Cperf1 query below but for OOANichteinhaltungCperf and without any year
	 * parameter.
	 */
	@Deprecated
	private OOAObjectSet queryNichteinhaltungenCperf(SimpleStatusBar sb) {
		// Objektset suchen der zu exportierenden. Dazu Filtern absetzen
		OOAObjectSet osNichteinhaltungen = OOAObjectSetFactory.create();
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungCperf.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		if (ConfigManager.getInstance().exportZTEISMenuFilterInaktive
				.valueToboolean())
			qu.addParameter(OOANichteinhaltungCperf.INFOAKTIV, OptBoolean.TRUE);
		
		try {
			qu.execute();
		} catch (DatasourceException ex) {
			sb.setMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
			return null;
		}

		osNichteinhaltungen = qu.getResultSet();
		return osNichteinhaltungen;
	}
	
	/**
	 * Same query pattern as queryNichteinhaltungen, for OOANichteinhaltungCperf1 records of the
	 * given year.
	 */
	private OOAObjectSet queryNichteinhaltungenCperf1(SimpleStatusBar sb, Object yearConfirm) {
		// Objektset suchen der zu exportierenden. Dazu Filtern absetzen
		OOAObjectSet osNichteinhaltungen = OOAObjectSetFactory.create();
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungCperf1.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		if (ConfigManager.getInstance().exportZTEISMenuFilterInaktive
				.valueToboolean())
			qu.addParameter(OOANichteinhaltungCperf1.INFOAKTIV, OptBoolean.TRUE);

		qu.addParameter(OOANichteinhaltungCperf1.INFOJAHR, yearConfirm);
		
		try {
			qu.execute();
		} catch (DatasourceException ex) {
			sb.setMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
			return null;
		}

		osNichteinhaltungen = qu.getResultSet();
		return osNichteinhaltungen;
	}

	/**
	 * Returns only the monitoring records of the year that have a negative deviation. It returns
	 * null on a query error and leaves the buffer untouched in that case.
	 */
	private OOAObjectSet queryPnU(SimpleStatusBar sb, Object yearConfirm, StringBuffer pnuExecuted) {
		OOAObjectSet osPnUAll = OOAObjectSetFactory.create();
		OOAObjectSet osPnU = OOAObjectSetFactory.create();
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		if (ConfigManager.getInstance().exportZTEISMenuFilterInaktive
				.valueToboolean())
			qu.addParameter(OOAProbenahmeueberwachung.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAProbenahmeueberwachung.INFOJAHR, yearConfirm);

		try {
			qu.execute();
		} catch (DatasourceException ex) {
			sb.setMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
			return null;
		}

		osPnUAll = qu.getResultSet();
		
		// The note starts with a newline and is written as an XML comment; it is added only when
		// the year has no monitoring at all, not when all deviations are non-negative.
		if (osPnUAll.size() == 0)
			pnuExecuted.append("\n<!--Meldung: Es wurde keine Probenahmeüberwachung durchgeführt.-->");

		// Nur Überwachungen mit negativer Abweichung übernehmen
		for (Object o : osPnUAll) {
			OOAInterface ooA = (OOAInterface) o;
			// The deviation attribute is read through its string form and parsed as an int: "-2"
			// is kept, while "0" and "5" are dropped.
			if (Integer.parseInt(ooA.getAttributeValue(
					OOAProbenahmeueberwachung.ABWEICHUNG).toString()) < 0)
				osPnU.add(ooA);
		}
		return osPnU;
	}
}
