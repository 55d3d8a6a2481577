package parsers;

/**
 * Ausnahme fuer Fehler beim Transformieren.
 */
public class TransformException extends Exception {

  /**
   * Keeps the given throwable as the cause, with its stack trace.
   */
  public TransformException(String msg)
  { super(msg); }

  public TransformException(Throwable t)
  { super(t); }

}
