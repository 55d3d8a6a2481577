/*
 * Datasource exception with a fixed message saying the administrator has locked the application
 * for maintenance.
 */
package datasource;

public class NoLoginException extends DatasourceException {

    public NoLoginException(){
        super("Anwendung wurde wegen Wartungsarbeiten durch Systemadministrator gesperrt.");
    }

}
