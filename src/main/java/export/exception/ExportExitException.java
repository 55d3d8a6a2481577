package export.exception;

/**
 * Exception für Exit Funktion der Applikation
 */
public class ExportExitException extends Exception{

}
