/*
 * Checked exception for a user-cancelled export, carrying a fixed German message.
 */
package export.zteis;

@SuppressWarnings("serial")
public class ExportCancelExceptionZTeis extends Exception
{
	public ExportCancelExceptionZTeis()
	{
		super("Abbruch durch Benutzer");
	}
}
