package datasource;

/**
* Thrown if only one result was expected but there was more than one object found.
*/
public class MultipleObjectFound extends DatasourceException {


	/**
	 * The message is fixed; no details about the query or the number of objects are included.
	 */
	public MultipleObjectFound() {
		super("Ergebnismenge enthaelt mehr als ein Objekt.");
	}

}
