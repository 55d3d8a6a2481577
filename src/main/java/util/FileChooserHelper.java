package util;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Die FileChooserHelper-Methoden erzeugen eine Reihe von standardisierten FileChooser-Objekten, die für die unterschiedlichsten Zwecke verwendet werden
 * können.
 */

public class FileChooserHelper {
    private FileChooserHelper() {
    }

    /**
     * Leaves the name unchanged if it already ends, case-insensitively, with any of the given
     * extensions. Otherwise the first extension is appended, inserting a dot only when neither
     * side has one. For example, "report" with {"csv"} becomes "report.csv", and "report." with
     * {"csv"} becomes "report.csv".
     */
    public static String appendExtensionIfMissing(String filename, String[] exts) {
        // An empty array leaves the name unchanged; the code below would otherwise fail on
        // exts[0].
        if (exts.length == 0) {
            return filename;
        }
        for (int i = 0; i < exts.length; i++) {
            // A plain suffix check without a dot, so "mycsv" already counts as matching "csv".
            if (filename.toLowerCase().endsWith(exts[i].toLowerCase())) {
                return filename;
            }
        }
        if (filename.endsWith(".") || exts[0].startsWith(".")) {
            return filename + exts[0];
        }
        return filename + "." + exts[0];
    }

    /**
     * Erzeugt einen FileChooser für den Import von XML-Dateien
     * 
     * @param title
     *            Dialogtitel
     * @param path
     *            Standard-Pfad
     * @return Ein JFileChooser für XML-Dateien
     */
    public static JFileChooser createImportFileChooser(String title, String path) {
        JFileChooser fc = new JFileChooser(path);
        fc.setDialogTitle(title);
        ExtensionFileFilter filter = new ExtensionFileFilter("xml", "XML-Dateien");
        fc.setFileFilter(filter);
        return fc;
    }

    /**
     * Erzeugt einen FileChooser für den Import von CSV-Dateien
     * 
     * @param title
     *            Dialogtitel
     * @param path
     *            Standard-Pfad
     * @return Ein JFileChooser für CSV-Dateien
     */
    public static JFileChooser createImportFileChooserCsv(String title, String path) {
        JFileChooser fc = new JFileChooser(path);
        fc.setDialogTitle(title);
        ExtensionFileFilter filter = new ExtensionFileFilter("csv", "CSV-Dateien");
        // This CSV import chooser also accepts .fdf files through the same filter.
        filter.addExtension("fdf");
        fc.setFileFilter(filter);
        return fc;
    }

    /**
     * Erzeugt einen FileChooser für den Import von FDF-Dateien
     * 
     * @param title
     *            Dialogtitel
     * @param path
     *            Standard-Pfad
     * @return Ein JFileChooser für FDF-Dateien
     */
    public static JFileChooser createImportFileChooserFDF(String title, String path) {
        JFileChooser fc = new JFileChooser(path);
        fc.setDialogTitle(title);
        ExtensionFileFilter filter = new ExtensionFileFilter("fdf", "FDF-Dateien");
        fc.setFileFilter(filter);
        return fc;
    }

    /**
     * Erzeugt einen FileChooser für den Import von XLS-Dateien
     * 
     * @param title
     *            Dialogtitel
     * @param path
     *            Standard-Pfad
     * @return Ein JFileChooser für XLS-Dateien
     */
    public static JFileChooser createImportFileChooserXLS(String title, String path) {
        JFileChooser fc = new JFileChooser(path);
        fc.setDialogTitle(title);
        ExtensionFileFilter filter = new ExtensionFileFilter("xls", "Excel-Dateien");
        fc.setFileFilter(filter);
        return fc;
    }

    /**
     * Erzeugt einen FileChooser für den Import von TEIS20-Dateien
     * 
     * @param title
     *            Dialogtitel
     * @param path
     *            Standard-Pfad
     * @return Ein JFileChooser für TEIS 2.0-Dateien
     */
    public static JFileChooser createImportFileChooserTEIS20(String title, String path) {
        JFileChooser fc = new JFileChooser(path);
        fc.setDialogTitle(title);
        ExtensionFileFilter filter = new ExtensionFileFilter("dat", "DAT-Dateien");
        fc.setFileFilter(filter);
        return fc;
    }

    /**
     * Erzeugt einen FileChooser für den Export von XML-Dateien
     * 
     * @param title
     *            Dialogtitel
     * @param path
     *            Standard-Pfad
     * @return Ein JFileChooser für XML-Dateien
     */
    public static JFileChooser createExportFileChooserXML(String title, String path) {
        JFileChooser fc = new JFileChooser(path);
        fc.setDialogTitle(title);
        ExtensionFileFilter filter = new ExtensionFileFilter("xml", "XML-Dateien");
        fc.setFileFilter(filter);
        return fc;
    }

    /**
     * Erzeugt einen FileChooser für den Export von CSV-Dateien
     * 
     * @param title
     *            Dialogtitel
     * @param path
     *            Standard-Pfad
     * @return Ein JFileChooser für CSV-Dateien
     */
    public static JFileChooser createExportFileChooserCSV(String title, String path) {
        JFileChooser fc = new JFileChooser(path);
        fc.setDialogTitle(title);
        ExtensionFileFilter filter = new ExtensionFileFilter("csv", "CSV-Dateien");
        fc.setFileFilter(filter);
        return fc;
    }

    /**
     * Erzeugt einen FileChooser für den Export von XLS-Dateien
     * 
     * @param title
     *            Dialogtitel
     * @param path
     *            Standard-Pfad
     * @return Ein JFileChooser für XLS-Dateien
     */
    public static JFileChooser createExportFileChooserXLS(String title, String path) {
        JFileChooser fc = new JFileChooser(path);
        fc.setDialogTitle(title);
        // The extension is given in upper case here; whether matching ignores case depends on
        // ExtensionFileFilter.
        ExtensionFileFilter filter = new ExtensionFileFilter("XLS", "XLS-Dateien");
        fc.setFileFilter(filter);
        return fc;
    }

    /**
     * Erzeugt einen FileChooser für den Export von JSon-Dateien
     * 
     * @param title
     *            Dialogtitel
     * @param path
     *            Standard-Pfad
     * @return Ein JFileChooser für JSon-Dateien
     */
    public static JFileChooser createExportFileChooserJSon(String title, String path) {
        JFileChooser fc = new JFileChooser(path);
        fc.setDialogTitle(title);
        ExtensionFileFilter filter = new ExtensionFileFilter("JSON", "JSON-Dateien");
        fc.setFileFilter(filter);
        return fc;
    }

    /**
     * Opens in the proposed file's parent folder and preselects the file unless it is a directory.
     * Each extension is lowercased and added as its own choosable filter, e.g. "Csv" gives filter
     * "csv" with description "CSV-Dateien". The proposed file must not be null.
     */
    public static JFileChooser createStandardFileChooser(String title, File proposedFile, Object... extensions) {
        JFileChooser fc = new JFileChooser(FileHelper.getPath(proposedFile));
        fc.setDialogTitle(title);
        if (!proposedFile.isDirectory()) {
            fc.setSelectedFile(proposedFile);
        }
        for (Object o : extensions) {
            String ext = o.toString().toLowerCase();
            ExtensionFileFilter filter = new ExtensionFileFilter(ext.toLowerCase(), ext.toUpperCase() + "-Dateien");
            fc.addChoosableFileFilter(filter);
        }
        return fc;
    }
}
