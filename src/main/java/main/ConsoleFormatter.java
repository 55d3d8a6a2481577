package main;

import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

//*********************************************
// Formatter for console
//*********************************************
public class ConsoleFormatter extends SimpleFormatter {
 
  //*********************************************
  // synchronized format
  //*********************************************
  @Override
public synchronized String format(LogRecord record) {

    // Get basic format
    String msg       = super.format(record);

    // Replace end of line chars with a blank
    msg              = msg.replace('\r',' ').replace('\n',' ');

    // Windows End Of Line hinzufügen
    msg             += "\r\n";

    // Fertig
    return msg;
  }

}
