/*
 * Provides one lazily created ExportUtils instance through getInstance; its only method, foo,
 * prints the runtime class name to standard output.
 */
package export.zteis;

public class ExportUtils {
    private static ExportUtils exportUtil = null;


    public static ExportUtils getInstance() {

        if (exportUtil == null) {
            exportUtil = new ExportUtils();
        }

        return exportUtil;
    }

    /**
     * Gibt den Klassennamen auf der Konsole aus
     */
    public void foo() {
        System.out.println(this.getClass().getName() + " foo()");
    }

}
