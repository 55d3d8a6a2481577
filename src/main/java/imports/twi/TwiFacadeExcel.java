/*
 * Lets the user pick a single Excel workbook and feeds the rows of its first sheet into the shared
 * processing of the base class. chooseFile must run first, because parseFile returns at once while
 * excelFile is null. chooseFile sets both excelFile and url, and parseFile reopens the workbook
 * from url. Row 0 goes to the parser as the header; every later row is parsed into the shared map,
 * logged and passed to computeMap.
 */
package imports.twi;

import configmanager.ConfigManager;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import util.ComponentAccessor;
import util.FileChooserHelper;

public class TwiFacadeExcel extends TwiFacadeAbstract {

    public TwiFacadeExcel() {
        initialize();
    }

    public void chooseFile() {
        String twiDir = ConfigManager.getInstance().twiDir.valueToPath();
        // im Property twiDir ist das Ausgangsverzeichnis für die Suche nach
        // TWIS enthalten
        if (!ConfigManager.getInstance().twiDir.valueToPath().isEmpty()) {
            twiDir = ConfigManager.getInstance().twiDir.valueToPath();
        }

        // Import Excel-Datei auswählen
        JFileChooser fc = FileChooserHelper.createImportFileChooserXLS("TWI: Import Excel-Datei", twiDir);
        fc.setMultiSelectionEnabled(false);
        // The dialog blocks until closed; on cancel, excelFile and url keep whatever values they
        // held before.
        int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
        if (res == JFileChooser.APPROVE_OPTION) {
            // Objekt-Variablen setzen
            excelFile = fc.getSelectedFile();
            url = excelFile.getAbsolutePath();
        }
    }

    public void parseFile() {
        if (excelFile == null)
            return;

        File inputWorkbook = new File(url);
        Workbook w = null;
        try {
            w = Workbook.getWorkbook(inputWorkbook);
        } catch (BiffException e) {
            System.out.println(e.getMessage());
            notifyObserver(ConfigLogger.LOG_FINE + e.getMessage());
        } catch (IOException e) {
            notifyObserver(ConfigLogger.LOG_FINE + e.getMessage());
        }
        // w is still null when either exception was caught, so a workbook that cannot be opened
        // ends parsing after the error has been reported.
        if (w == null)
            return;
        // Get the first sheet
        Sheet sheet = w.getSheet(0);
        notifyObserver(ConfigLogger.LOG_FINE + "\nDateiname: " + excelFile.getName());
        excelParser = new ExcelParser();
        for (int j = 0; j < sheet.getRows(); j++) {
            // The header is parsed once from row 0 before any data row, so parseLine can rely on
            // it for rows 1 and up.
            if (j == 0)
                excelParser.parseHeader(sheet);
            else {
                excelParser.parseLine(sheet, j);
                // The map is replaced for each row, so computeMap sees only the current row's
                // values.
                map = excelParser.getMap();
                notifyObserver(ConfigLogger.LOG_FINEST + "\nMap: ");
                this.logMap();

                this.computeMap();
            }
        }
    }
}
