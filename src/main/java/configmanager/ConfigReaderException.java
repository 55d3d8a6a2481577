/*
 * Checked exception that ConfigReader throws, wrapping the SAX or I/O error that stopped parsing.
 */
package configmanager;

public class ConfigReaderException extends Exception
{
  public ConfigReaderException(String message) {
    super(message);
  }

  public ConfigReaderException(Throwable t) {
    super(t);
  }

  public ConfigReaderException(String message, Throwable t) {
    super(message, t);
  }
}
