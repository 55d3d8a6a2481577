package queries;

/**
 * Thrown when a query cannot be built from its parameters.
 */
public class QueryException extends Exception {

	/**
	 * Only a message is carried; there is no constructor that takes a cause.
	 */
	public QueryException(String msg) {
		super(msg);
	}

}
