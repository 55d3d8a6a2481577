/*
 * Updates the geo coordinates of sampling points from a semicolon-separated CSV file that the user
 * picks. The constructor shows a file chooser and keeps the chosen file. `update()` then opens the
 * database cursor, skips the header row, checks each 5-field row and writes it with one SQL update
 * keyed by the ZID. The shared `error` and `errorMsg` fields carry failures from the read loop and
 * `executeSql` back to the final status message. `update()` does nothing unless the constructor
 * got a file.
 */
package extras;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import datasource.DatasourceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JFileChooser;

import util.ComponentAccessor;
import util.FileChooserHelper;
import util.FileHelper;

/**
 * <n>Die Klasse PnsGeoCoordinateUpdate</n>
 * 
 * Diese Klasse aktualisiert die Geokoordinaten von Probenahmestellen (PNS)
 * aus einer ueber einen JFileChooser gewaehlten CSV-Datei in der Datenbank.
 * 
 */
public class PnsGeoCoordinateUpdate {

 /**
  * Receives every status and error message of the import; it must be non-null because each failure
  * path calls it.
  */
 MessageAcceptor messageAcceptor = null;
 /**
  * Stays null when the user cancels the chooser, which makes `update()` a no-op.
  */
 File file = null;
 /**
  * Only the assertion branch of `executeSql` sets `errorMsg`; the other failures report their
  * message directly through `messageAcceptor`.
  */
 String errorMsg = "";
 /**
  * Set by a bad row, a read or close failure, or a failed SQL statement; it ends the read loop and
  * suppresses the success message.
  */
 boolean error = false;

 public PnsGeoCoordinateUpdate(MessageAcceptor messageAcceptor) {
  this.messageAcceptor = messageAcceptor;
  JFileChooser fc = FileChooserHelper.createImportFileChooserCsv("Aktualisierung von Geokoordinaten...", ConfigManager.getInstance().recentdirImport.valueToPath());
  int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
  if (res == JFileChooser.APPROVE_OPTION) {
   file = fc.getSelectedFile();
   file.getAbsolutePath();
   // Saves the chosen file's directory so the next import chooser opens there.
   ConfigManager.getInstance().recentdirImport.setValue(FileHelper.getPath(file));
  }
 }

 /**
  * Starte die Ausführung des Imports
  * 
  */
 public void update() {
  if (file == null) {return;}
  // The cursor opened here is released in the `finally` block, so it is freed even when reading
  // throws.
  if (!(DatasourceHelper.intDbCursor())) {
   DatasourceHelper.displayConnectionError(messageAcceptor);
   return;
  }
  BufferedReader reader = null;
  String row = "";
  try {
   reader = new BufferedReader(new FileReader(file));
   int count = 0;
   String[] tokens = null;
   // Checking `error` here stops the import at the first failed SQL statement as well; rows
   // already updated stay changed.
   while (((row = reader.readLine()) != null) && (!error)) {
    if (count == 0) { count++; continue; } // Header ueberspringen
    count++;
    // The limit -1 keeps trailing empty fields, so a row such as `Z1;;;;` yields 5 tokens and
    // passes the count check; without it, that row would split into 1 token and abort the import.
    tokens = row.split(";", -1); // eine Zeile (Datensatz) 
    // A single malformed row aborts the whole remaining file, not just that row.
    if (tokens.length != 5) { // eine Zeile (Datensatz) besteht aus 5 Feldern
     messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, "Ungültige Importdatei...");
     error = true;
     break;
    }
    // The column order is ZID, Rechtswert, Hochwert, UTM east, UTM north.
    updateGeoCordinates(tokens[0], tokens[1], tokens[2], tokens[3], tokens[4]);
   }
  } catch (FileNotFoundException fileNotFoundException) {
   fileNotFoundException.printStackTrace();
   messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, fileNotFoundException.getMessage());
   error = true;
  } catch (IOException ioException) {
   ioException.printStackTrace();
   messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, ioException.getMessage());
   error = true;
  } finally {
   if (reader != null) {
    try {
     reader.close();
    } catch (IOException e) {
     messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
     error = true;
    }
   }
   // If releasing fails, the method returns here and no final success or error message is shown.
   if (!(DatasourceHelper.releaseDbCursor())) {
    DatasourceHelper.displayConnectionError(messageAcceptor);
    return;
   }
  }
  if (!(error)) {
   messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGINFO, "Aktualisierung von Geokoordinaten wurde durchgeführt.");
  } else if ((errorMsg != null) && (!errorMsg.isEmpty())) {
   messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, errorMsg);
  }
 }

 /**
  * Prueft die Geokoordinaten und schreibt sie ueber die eindeutige ZID
  * der Probenahmestelle in die Datenbank. Ungueltige Datensaetze werden uebergangen.
  */
 private void updateGeoCordinates(String zid, String rechtswert, String hochwert, String east, String north) {
  // Each coordinate field must be either empty or exactly the given length and parse as a number.
  // Rechtswert, Hochwert and north need 7 characters, and east needs 6: for example `3512345`
  // passes, while `351234` skips the row. Rejected rows are skipped silently and do not set
  // `error`, so the loop continues.
  try {
   if ((rechtswert.length() > 0) && (rechtswert.length() != 7)) {return;}
   if (rechtswert.length() > 0) {Double.parseDouble(rechtswert);}
  } catch (NumberFormatException numberFormatException) {
   return;
  }
  try {
   if ((hochwert.length() > 0) && (hochwert.length() != 7)) {return;}
   if (hochwert.length() > 0) {Double.parseDouble(hochwert);}
  } catch (NumberFormatException numberFormatException) {
   return;
  }
  try {
   if ((east.length() > 0) && (east.length() != 6)) {return;}
   if (east.length() > 0) {Double.parseDouble(east);}
  } catch (NumberFormatException numberFormatException) {
   return;
  }
  try {
   if ((north.length() > 0) && (north.length() != 7)) {return;}
   if (north.length() > 0) {Double.parseDouble(north);}
  } catch (NumberFormatException numberFormatException) {
   return;
  }
  // Empty fields are written as empty strings, which clears those columns. Doubling the quotes in
  // the ZID keeps a quote inside the ZID from ending the SQL literal.
  String sql =
   "update probenahmestelle set " +
    " rechtswert = '" + rechtswert + "'" +
    ", hochwert = '" + hochwert + "'" +
    ", geocoordeast = '" + east + "'" +
    ", geocoordnorth = '" + north + "'" +
    " where zid = '" + zid.replace("'", "''") + "'";
  executeSql(sql);
 }

 /**
  * Runs on the statement shared through `DatasourceHelper`. The `assert` only checks when JVM
  * assertions are enabled, and its failure text goes to `errorMsg` for the final message.
  */
 private void executeSql(String sql) {
  try {
   Statement st = DatasourceHelper.getSt();
   assert (st != null) : "Assertion Error! Statement is null!";
   st.execute(sql);
  } catch (SQLException sqlException) {
   sqlException.printStackTrace();
   messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, sqlException.getMessage());
   error = true;
  } catch (AssertionError assertionError) {
   errorMsg = assertionError.getMessage() + " Class: " + getClass();
   assertionError.printStackTrace();
   error = true;
  }
 }

}
