/*
 * Checked base exception for data-source failures; each constructor passes message and cause
 * unchanged to Exception.
 */
package datasource;

public class DatasourceException extends Exception {

	private static final long serialVersionUID = 0L;
	
	public DatasourceException() {
		super();
	}
	public DatasourceException(String msg) {
		super(msg);
	}

	public DatasourceException(Throwable t) {
		super(t);
	}

	public DatasourceException(String msg, Throwable t) {
		super(msg, t);
	}
}
