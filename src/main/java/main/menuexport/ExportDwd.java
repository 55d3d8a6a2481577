/*
 * Two export menu actions share the application's main status bar. The first opens the EU report
 * view. The second runs the approval export on the caller's thread: it queries the approvals,
 * reports errors or an empty result on the status bar and stops, then asks for a target file with
 * a save dialog. It then starts a ZTEIS export parser on a separate runner that writes to that
 * file. The last export directory is stored in the configuration, so the next dialog opens there.
 */
package main.menuexport;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.OptTimeStamp;

import export.dwd.report.EuReportView;

import java.io.File;

import javax.swing.JFileChooser;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObjectSet;
import ixterix.OOAZulassung;

import parsers.ExportParserAbstract;
import parsers.ExportParserRunnerSimple;
import parsers.ExportParserZTEIS;
import parsers.StatisticsListenerUniversal;

import queries.QueryObjectSetDefault;

import runners.Runner;
import runners.RunnerListenerSimple;

import util.ComponentAccessor;
import util.ExtensionFileFilter;
import util.FileChooserHelper;
import util.FileHelper;

public class ExportDwd {

	

	/**
	 * Title of the save dialog that asks for the export file.
	 */
	static final String CHOOSE_EXPORT_FILE = "Exportdatei auswählen";
	
		/**
		 * Only constructs the report view with the main frame as its parent; the view handles
		 * everything after that.
		 */
		public void exportdwdBericht() {
			new EuReportView(ComponentAccessor.getInstance().getMainFrame());
		}

		/**
		 * The query runs here before any dialog opens, so the user only picks a file once
		 * approvals are known to exist.
		 */
		public void exportZulassungen() {

			SimpleStatusBar sb = ComponentAccessor.getInstance()
					.getMainStatusBar();
			sb.setMessage("Zulassungen zur Weitergabe werden ermittelt...");
			// Objektset suchen der zu exportierenden. Dazu Filtern absetzen
			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAZulassung.class);
			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
			// With the configuration flag set, only approvals whose active attribute is TRUE are
			// queried; without it, inactive ones are exported too.
			if (ConfigManager.getInstance().exportZTEISMenuFilterInaktive
					.valueToboolean())
				qu.addParameter(OOAZulassung.INFOAKTIV, OptBoolean.TRUE);

			try {
				qu.execute();
			} catch (DatasourceException ex) {
				sb.setMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
				// A failed query only shows the exception message as an error; no file dialog
				// opens.
				return;
			}
			OOAObjectSet osSel = qu.getResultSet();
			if (osSel.size() == 0) {
				String msg = "Keine Zulassungen gefunden "
						+ "- Export kann nicht durchgeführt werden.";
				sb.setMessage(SimpleStatusBar.MSGERROR, msg);
				return;
			}

			int sz = osSel.size();
			// Adds the plural ending only when the count is not one: 1 gives "1 Objekt
			// gefunden...", 3 gives "3 Objekte gefunden...".
			sb.setMessage(sz + " Objekt" + (sz != 1?"e":"") +  " gefunden...");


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
				// The default extension is added only when the chosen filter is an
				// ExtensionFileFilter; otherwise the typed path is used unchanged.
				if (fc.getFileFilter() instanceof ExtensionFileFilter)
					filename = ((ExtensionFileFilter) fc.getFileFilter())
							.completeDefaultExtension(filename);

				// Ab sofort den Pfad zum Dir merken
				String path = FileHelper.getPath(f);
				// The directory is stored before the export starts, so it is kept even if the
				// export later fails.
				ConfigManager.getInstance().recentdirExport.setValue(path);

				ExportParserAbstract parser = new ExportParserZTEIS();
				parser.setData(osSel);
				// Stamps the export with the current time and the configured user ID.
				parser.setExportStamp(new OptTimeStamp(OptDateTime.now(),
						ConfigManager.getInstance().getUserID()));
				// ListeningExportrunner anlegen, Listener einhängen und starten
				parser.addExportListener(new StatisticsListenerUniversal("Export",sb));
				Runner runner = new ExportParserRunnerSimple(parser, filename, sb);
				runner.addRunnerListener(new RunnerListenerSimple(sb));
				// Registers the export runner with the status bar before it starts, so the bar
				// follows this runner.
				sb.setThread(runner);
				runner.start();
			} // approve

		}

	}
