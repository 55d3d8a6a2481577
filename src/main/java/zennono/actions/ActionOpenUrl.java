/*
 * Opens, with Windows programs, either the file named by one attribute of the single selected
 * object in a table pane or the folder that holds it. Both public methods first call validate(),
 * which fills the url field from the selected object. They then check the path on disk and report
 * each problem in the status bar instead of throwing.
 */
package zennono.actions;

import customcontrols.SimpleStatusBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import ixterix.OOAAttributeID;
import ixterix.OOAInterface;

import zennono.TablePane;

public class ActionOpenUrl {
	TablePane tablePane;
	/**
	 * Written only by validate(); holds the raw attribute value, whose toString is used as the
	 * path.
	 */
	Object url;
	OOAAttributeID attributeId;

	public ActionOpenUrl(TablePane tablePane, OOAAttributeID attributeId) {
		this.tablePane = tablePane;
		this.attributeId = attributeId;
	}

	/**
	 * Requires exactly one selected object; a value that is null or whose text is empty counts as
	 * no file.
	 */
	private boolean validate() {
		if (tablePane.getSelectedObjects().size() != 1) {
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, "Sie müssen genau ein Objekt markieren.");
			return false;
		}
		OOAInterface objekt = (OOAInterface) tablePane.getSelectedObjects().get(0);
		if (objekt != null)
			url = objekt.getAttributeValue(attributeId);
		if (url == null || url.toString().isEmpty()) {
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, "Es ist keine Datei zum Objekt angegeben.");
			return false;
		}

		return true;
	}

	public void openExplorer() {
		if (!validate())
			return;

		File file = new File(url.toString());
		String path = file.getAbsolutePath();
		// For a file, the part after the last separator is cut off, e.g. C:\a\b.txt gives C:\a,
		// and the action stops if that folder does not exist; a directory path is used unchanged.
		if (!file.isDirectory()) {
			path = file.getAbsolutePath();
			path = path.substring(0, path.lastIndexOf(File.separator));
			if (!new File(path).isDirectory()) {
				tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, file + " (Das System kann den angegebenen Pfad nicht finden)");
				return;
			}
		}

		// exec starts Explorer with the folder as argument and does not wait for it.
		String[] param = new String[] { "explorer.exe", path };
		try {
			Runtime.getRuntime().exec(param);
		} catch (IOException e) {
			e.printStackTrace();
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, e.getMessage());
		}
	}

	public void openFile() {
		if (!validate()) {
			return;
		}

		File file = new File(url.toString());
		if (file.isDirectory()) {
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, file + " (Es handelt sich um ein Verzeichnis)");
			return;
		}

		// The stream is only opened and closed again to probe the file; its content is never read.
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(new File(url.toString()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, e.getLocalizedMessage());
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
					tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, "Die angegebene Datei kann nicht gefunden werden.");
					return;
				}
			}
		}

		try {
			// rundll32 with url.dll,FileProtocolHandler hands the path to the Windows handler
			// registered for its file type.
			Runtime.getRuntime().exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", url.toString() });
		} catch (IOException e) {
			e.printStackTrace();
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, e.getMessage());
		}
	}
}
