/*
 * Lets the user pick one or more form data files and runs each in turn through the base class's
 * processing. chooseFile must precede parseFile; on cancel, fdfFiles keeps its previous value. For
 * every file, a fresh parser reads it, its map becomes the shared map, and the map is logged and
 * handed to computeMap. A file that fails to parse is reported to the observers and skipped, so
 * the remaining files are still processed.
 */
package imports.twi;

import configmanager.ConfigManager;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import util.ComponentAccessor;
import util.FileChooserHelper;

public class TwiFacadeFdf extends TwiFacadeAbstract {

    public TwiFacadeFdf() {
        initialize();
    }

    public void chooseFile() {
        String twiDir = ConfigManager.getInstance().twiDir.valueToPath();
        // im Property twiDir ist das Ausgangsverzeichnis für die Suche nach
        // TWIS enthalten
        if (!ConfigManager.getInstance().twiDir.valueToPath().isEmpty()) {
            twiDir = ConfigManager.getInstance().twiDir.valueToPath();
        }

        // Import FDF-Datei auswählen
        JFileChooser fc = FileChooserHelper.createImportFileChooserFDF("TWI: Import Formular-Dateien", twiDir);
        fc.setMultiSelectionEnabled(true);
        int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
        if (res == JFileChooser.APPROVE_OPTION) {
            // Objekt-Variablen setzen
            fdfFiles = fc.getSelectedFiles();
        }
    }

    public void parseFile() {
        if (fdfFiles == null)
            return;
        for (int i = 0; i < fdfFiles.length; i++) {
            File fdfFile = fdfFiles[i];
            // url is overwritten for each file, so after the loop it names the last file tried.
            url = fdfFile.getAbsolutePath();
            // A new parser per file keeps state from one file out of the next.
            fdfParser = new FdfParser();
            try {
                fdfParser.setFilename(this.url);
            } catch (FDFParserException e) {
                notifyObserver(ConfigLogger.LOG_FINE + e.getMessage());
                // Skips only this file; the loop carries on with the next selected file.
                continue;
            } catch (IOException e) {
                notifyObserver(ConfigLogger.LOG_FINE + e.getMessage());
                continue;
            }
            this.map = fdfParser.getMap();
            notifyObserver(ConfigLogger.LOG_FINE + "\nDateiname: " + fdfParser.getFilename());
            notifyObserver(ConfigLogger.LOG_FINEST + "\nInhalt: " + fdfParser.getInhalt());
            notifyObserver(ConfigLogger.LOG_FINEST + "\nMap: ");
            this.logMap();

            this.computeMap();
        }
    }
}
