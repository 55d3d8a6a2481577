/*
 * Checked exception for failures of table actions; its four constructors only pass message and
 * cause through to Exception.
 */
package zennono;

/**
 * Exception class für Table-Actions.
 *
 */
public class TableActionException extends Exception {

    public TableActionException() {
    }

    public TableActionException(String msg) {
        super(msg);
    }

    public TableActionException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public TableActionException(Throwable cause) {
        super(cause);
    }
}
