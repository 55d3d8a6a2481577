package zennono;

/**
 * Exception class für den Wrong-Parent-Fall bei Table-Actions.
 * Hierbei geht es darum, eine Exception zu erzuegen, wenn ein falsches (passt nicht zum
 * erwarteten Typ) Parentobject vorliegt.
 *
 */
public class TableActionWrongParentException extends TableActionException {

    /**
     * expectedClass is only used for the message text, which names the fitting parent type.
     */
    public TableActionWrongParentException(String expectedClass) {
        super("Unpassendes übergeordnetes Objekt. Passender Objekt-Typ ist " + expectedClass);
    }
}
