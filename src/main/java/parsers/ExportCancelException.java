package parsers;

/**
 * Ausnahme, wenn durch den Benutzer der Export *abgebrochen* wird.
 */
public class ExportCancelException extends ExportException
{

  /**
   * The fixed message marks a cancel by the user, so it can be told apart from other export
   * errors.
   */
  public ExportCancelException()
  {
    super("Abbruch durch Benutzer");
    
  }
}
