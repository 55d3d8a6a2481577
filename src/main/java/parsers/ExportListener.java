package parsers;

/**
 * Listener, der ueber Ereignisse eines Exports benachrichtigt wird.
 * 
 */
public interface ExportListener  
{
  /**
   * Wird gesendet, wenn die aktuelle Aktion gestartet wurde.
   */
  public void started (ExportListenerEvent e);
  
  /**
   * Wird gesendet, wenn die aktuelle Aktion gestoppt wurde.
   */
  public void stopped (ExportListenerEvent e);
  
  /**
   * Wird gesendet, wenn ein Objekt *akzeptiert* wurde, z.B. exportiert.
   */
  public void objectAccepted (ExportListenerEvent e);
  
  /**
   * Wird gesendet, wenn ein Objekt *abgelehnt* wurde, z.B. *nicht* exportiert.
   */
  public void objectRejected (ExportListenerEvent e);
    
  /**
   * Wird gesendet, wenn ein Fehler vorkommt.
   */
  public void error (ExportListenerEvent e);
  
  /**
   * Wird gesendet, wenn ein Warnung vorkommt.
   */
  public void warn (ExportListenerEvent e);

  /**
   * Wird abgefragt, ob die Aktion fortgesetzt werden soll.
   * @return TRUE, wenn es fortgesetzt werden soll, FALSE bei Abbruch
   */
  public boolean queryContinue (ExportListenerEvent e);
  
  /**
   * Wird gesendet, um den Fortschritt einer Aktion zu melden. 
   * 
   */
  public void progress (ExportListenerEvent e);
  
  
  /**
   * Wird gesendet,  wenn eine Exception auftritt
   * 
   */
  public void exception(ExportListenerEvent e);
}
