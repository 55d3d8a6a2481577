/*
 * Asks the user where to save and exports the given objects as a Steuerdatei in the given format.
 * A random file name in the last export directory is proposed, the chosen directory is remembered,
 * and the written file is returned, or null when the dialog is cancelled.
 */
package zennono.actions;

import configmanager.ConfigManager;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import ixterix.OOAObjectSet;

import parsers.ExportException;
import parsers.steuerdatei.ExportParserSteuerdatei;
import parsers.steuerdatei.SteuerdateiFormat;

import util.ComponentAccessor;
import util.ExtensionFileFilter;
import util.FileChooserHelper;
import util.FileHelper;

public class ActionHelper {
	/**
	 * A chosen name without extension gets the default extension of the selected
	 * ExtensionFileFilter, or "xls" when that is empty, e.g. "liste" becomes "liste.xls". With a
	 * filter of another type the name stays without extension. Export failures propagate as
	 * ExportException.
	 */
	public static File actionExportSteuerdatei(OOAObjectSet osSelectedObjects, SteuerdateiFormat format) throws ExportException {
		ConfigManager config = ConfigManager.getInstance();
		File targetFile = new File(config.recentdirExport.valueToPath() + FileHelper.createRandomFilename(format.toString()));
		JFileChooser fc = FileChooserHelper.createStandardFileChooser("Steuerdatei speichern", targetFile, "xls");

		int res = fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
		if (JFileChooser.APPROVE_OPTION == res) {
			targetFile = fc.getSelectedFile();
			// Stored before exporting, so the next dialog opens in this directory even if the
			// export fails.
			config.recentdirExport.setValue(FileHelper.getPath(targetFile));
			String targetFormat = FileHelper.getExtension(targetFile);

			if (targetFormat.length() == 0) {
				FileFilter ff = fc.getFileFilter();
				if (ff instanceof ExtensionFileFilter) {
					ExtensionFileFilter eff = (ExtensionFileFilter) ff;
					targetFormat = eff.getDefaultExtension();
					if ((targetFormat == null) || targetFormat.isEmpty())
						targetFormat = "xls";
					targetFile = new File(targetFile.getPath() + "." + targetFormat);
				}
			}

			ExportParserSteuerdatei ep = new ExportParserSteuerdatei(targetFile);
			ep.setObjectSet(osSelectedObjects);

			ep.export(format);
			return targetFile;
		} else
			return null;
	}
}
