package util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Random;

/**
 * Der FileHelper stellt Hilfsmethoden für Dateien und Dateinamen bereit.
 * Die Klasse FileHelper ist nicht instantiierbar. Es können lediglich statische Methoden abgerufen werden.
 */
public class FileHelper {

    /**
     * Es können keine Instanzen dieser Klasse erzeugt werden.
     */
    private FileHelper() {
    }

    /**
     * Liefert den Dateipfad einer Datei (ohne Dateiname und Erweiterung)
     * 
     * @param f
     *            Dateiname
     * @return Dateipfad ohne Extension und ohne Dateinamen
     */
    public static String getPath(File f) {
        // getParent() is null for a root, so an empty string is returned instead of null.
        String res = f.getAbsoluteFile().getParent();
        return (res != null) ? res : "";
    }

    /**
     * Durch Infix, Zeitstempel und Zufallszahl wird ein weitestgehend eindeutiger Dateiname erzeugt.
     * 
     * @param infix
     *            Name des Infix
     * @param extension
     *            Dateiendung
     * @return Dateiname mit Infix und Zeitstempel
     */
    public static String createRandomFilename(String infix, String extension) {
        // hh is the 12-hour clock with no AM/PM marker, so a morning and an evening time can give
        // the same stamp. The random suffix ranges over 0 to 999, e.g.
        // "20240101-031500-export-42.csv" (illustrative).
        return MessageFormat.format("{0,date,yyyyMMdd-hhmmss}-{1}-{2}.{3}", new Date(), infix, new Random().nextInt(1000), extension);
    }

    /**
     * Durch Infix, Zeitstempel und Zufallszahl wird ein weitestgehend eindeutiger Dateiname erzeugt.
     * 
     * @param infix
     *            Name des Infix
     * @return Eindeutiger Dateiname mit Zeitstempel
     */
    public static String createRandomFilename(String infix) {
        return MessageFormat.format("{0,date,yyyyMMdd-hhmmss}-{1}-{2}", new Date(), infix, new Random().nextInt(1000));
    }

    /**
     * Durchsucht den Dateinamen und separiert die Extension.
     * 
     * @param f
     *            Dateiname
     * @return Die Extension des Dateinamens; wenn diese fehlt wird lediglich ein leerer String zurückgegeben
     */
    public static String getExtension(File f) {
        String ext = "";
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // A leading dot (hidden file such as ".profile") or a trailing dot gives an empty
        // extension.
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1);
        }
        return ext;
    }

    /**
     * Hängt an einen Dateinamen eine Extension an.
     * 
     * @param f
     *            Dateiname
     * @param ext
     *            Extension
     * @return Dateiname mit Extension
     */
    public static File appendExtension(File f, String ext) {
        String fname = f.getAbsolutePath();
        // Adds a separating dot only if the path does not already end with one; ext is expected
        // without a leading dot.
        if (!fname.endsWith(".")) {
            fname = fname + ".";
        }
        fname = fname + ext;
        return new File(fname);
    }

    /**
     * Extension eines Dateinamens wird verändert. Wenn die Dateiname-Extension nicht mit Punkt beginnt wird ein Punkt hinter dem Basis-Dateinamen
     * hinzugefügt.
     * 
     * @param f
     *            Der Dateiname, mit dem die Extension verändert wird
     * @param ext
     *            Die neue Extension
     * @return Dateiname mit neuer Extension
     */
    public static File setExtension(File f, String ext) {
        // The base name with the new extension is kept in the directory of the original file.
        String filename = getBaseName(f);
        if (!ext.startsWith(".")) {
            filename = filename + ".";
        }
        filename = filename + ext;
        return new File(f.getParentFile(), filename);
    }

    /**
     * Entnimmt aus einem Dateinamen den Basis-Dateinamen ohne Extension
     * 
     * @param f
     *            Name der Datei
     * @return Dateiname ohne Extension
     */
    public static String getBaseName(File f) {
        return getBaseName(f.getName());
    }

    /**
     * Entnimmt aus einem Dateinamen den Basis-Dateinamen ohne Extension
     * 
     * @param filename
     *            Dateiname
     * @return Dateiname ohne Extension
     */
    public static String getBaseName(String filename) {
        int i = filename.lastIndexOf('.');
        // A name without a dot is returned whole; "a.b.c" gives "a.b", and ".profile" gives an
        // empty string.
        if (i >= 0 && i < filename.length()) {
            return filename.substring(0, i);
        }
        return filename;
    }

    public static void launchFile(File f) throws IOException {
        // On platforms without Desktop support this silently does nothing.
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            desktop.open(f);
        }
    }

    public static void browse(URI u) throws IOException {
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            desktop.browse(u);
        }
    }

    public static void browse(String url) {
        // A malformed URL or a failure to open it is silently ignored.
        try {
            browse(new URI(url));
        } catch (IOException e) {
            // do nothing
        } catch (URISyntaxException e) {
            // do nothing
        }
    }
}
