/*
 * Checked exception that carries only a message text for export failures.
 */
package export.zteis;

public class ExportException extends Exception {

	public ExportException(String message) {
		super(message);
	}
}
