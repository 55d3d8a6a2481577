/*
 * Menu action that builds a report from the selected table rows and a template file and writes it
 * as HTML, RTF or PDF. It checks export permission through BelbeRo, copies the selection into a
 * fresh TablePaneModel, and lets the user pick a target in a save dialog. The report is then
 * created in a SimpleRunner whose progress appears in the status bar, and it is opened with the
 * desktop's default application when the reportLaunchFile setting is on. Errors raised before the
 * runner starts are shown as status bar messages.
 */
package zennono.actions;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import ixterix.OOAClassManager;

import report.dto.IReportInputDTO;
import report.dto.IReportOutputDTO;
import report.dto.ReportDTOFactory;
import report.exception.ReportException;
import report.facade.IReportFacade;
import report.facade.ReportFacade;
import report.facade.ReportTargetFormat;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import runners.Runner;
import runners.SimpleRunner;
import runners.SimpleRunnerListener;

import zennono.TableActions;
import zennono.TablePane;
import zennono.TablePaneModel;

import util.ComponentAccessor;
import util.ExtensionFileFilter;
import util.FileChooserHelper;
import util.FileHelper;

public class ActionReport extends TableActions {
	private String m_title = "";
	private File m_template = null;

	public ActionReport(TableActions parent, String title, File template) {
		super(parent, title);
		this.m_title = title;
		this.m_template = template;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		Class<TablePane> resultClass = getTablePane().getModel().getResultClass();

		try {
			// If export is refused, only the exception message is shown and no dialog opens.
			BelbeRo.getInstance().verifyExport(resultClass);
		} catch (BelbeRoException ex) {
			getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
			return;
		}

		try {
			// Model kopieren, da die aktuelle Selektion gefiltert, sortiert etc sein kann. Selektion wird aber mit übernommen.
			TablePaneModel model = new TablePaneModel(getTablePane().getConfig());
			model.setObjectSet(getTablePane().getSelectedObjects());

			// Standard-Speicherort ermitteln
			ConfigManager config = ConfigManager.getInstance();
			File sourceFile = m_template;
			String namePart = OOAClassManager.getClassInfo(resultClass).getName();
			File targetFile = new File(config.recentReportOutDir.valueToPath() + FileHelper.createRandomFilename(namePart));
			// This DTO is built before the dialog and replaced after approval; on cancel it is
			// discarded.
			IReportInputDTO tempDTO = ReportDTOFactory.createReportInputDTO(sourceFile, targetFile, model);

			final ReportTargetFormat[] formats = new ReportTargetFormat[] { ReportTargetFormat.HTML, ReportTargetFormat.RTF,
					ReportTargetFormat.PDF };
			JFileChooser fc = FileChooserHelper.createStandardFileChooser("Bericht speichern", targetFile, (Object[]) formats);

			int res = fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
			if (JFileChooser.APPROVE_OPTION == res) {
				// Pfad und Dateinamen global merken
				targetFile = fc.getSelectedFile();
				// A name without extension gets the selected filter's default extension, otherwise
				// ".pdf", e.g. "bericht" becomes "bericht.pdf".
				if (FileHelper.getExtension(targetFile).length() == 0) {
					FileFilter ff = fc.getFileFilter();
					if (ff instanceof ExtensionFileFilter) {
						ExtensionFileFilter eff = (ExtensionFileFilter) ff;
						targetFile = new File(targetFile.getPath() + "." + eff.getDefaultExtension());
					} else
						targetFile = new File(targetFile.getPath() + "." + ReportTargetFormat.PDF.toString().toLowerCase());
				}

				//Erneut erzeugen mit dem gewählten Zielformat und .....
				tempDTO = ReportDTOFactory.createReportInputDTO(sourceFile, targetFile, null, model);
				config.recentReportOutDir.setValue(tempDTO.getTargetFile().getParent());
				ReportTargetFormat targetFormat = tempDTO.getTargetFormat();
				if (targetFormat != null)
					config.recentReportTargetFormat.setValue(targetFormat.toString());
				//und öffnen starten
				final IReportInputDTO inDTO = tempDTO;
				final IReportFacade rpf = new ReportFacade();
				// process() runs when the runner is started; its checked exceptions are declared
				// to the runner rather than caught here, so the catch below covers only the setup
				// up to r.start().
				Runner r = new SimpleRunner() {
					@Override
					public void process() throws IOException, ReportException {
						// Report erzeugen
						IReportOutputDTO outDTO = rpf.createReport(inDTO);

						// Report öffnen
						if (Desktop.isDesktopSupported() && ConfigManager.getInstance().reportLaunchFile.valueToboolean()) {
							Desktop desktop = Desktop.getDesktop();
							desktop.open(outDTO.getTargetFile());
						}
					}
				};
				// Dem Status-Listener hinzufügen
				r.addRunnerListener(new SimpleRunnerListener(getTablePane().getStatusBar(), "Bericht wird erstellt..."));
				// The status bar is handed the runner before it starts, so it is linked for the
				// whole run.
				getTablePane().getStatusBar().setThread(r);
				r.start();
			}
		} catch (Throwable ex) {
			// Catches any Throwable; when there is no message the class name is shown, e.g.
			// "java.lang.NullPointerException".
			String msg = (ex.getMessage() != null ? ex.getMessage() : ex.getClass().getName());
			getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, msg);
			return;
		}
	}
}
