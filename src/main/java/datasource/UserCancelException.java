package datasource;

/**
 * Thrown when the user (or a thread interrupt) cancels a running data source operation.
 */
public class UserCancelException extends DatasourceException {

	/**
	 * The message is fixed and marks a cancel by the user.
	 */
	public UserCancelException() {
		super("Abbruch durch Benutzer");
	}

}
