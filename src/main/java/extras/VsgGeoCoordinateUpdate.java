/*
 * Updates supply areas (Versorgungsgebiete) from a semicolon-separated CSV file with 12 columns
 * per row. Each row sets text fields and coordinates, keyed by the ZID in column 1. The
 * constructor lets the user pick the file, and `update()` reads it inside an opened database
 * cursor. Unlike a first-error abort, every problem is appended to the shared `errors` list and
 * processing continues. At the end, one dialog shows either success or all collected messages.
 * `updateGeoCordinates` checks the formats and optionally that the ZID exists, then builds the SQL
 * that `executeSql` runs.
 */
package extras;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.DatasourceHelper;

import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ixterix.OOAInterface;
import ixterix.OOAVersorgungsgebiet;

import util.ComponentAccessor;
import util.FileChooserHelper;
import util.FileHelper;

/**
 * <n>Versorgungsgebiets-Geokoordinaten Update</n>
 * 
 * 
 */
public class VsgGeoCoordinateUpdate {

 /**
  * Collects messages from row checks, lookups, SQL and I/O; an empty list at the end means
  * success. It is never cleared, so entries persist for the lifetime of the instance.
  */
 List<String> errors = new ArrayList<String>();
 MessageAcceptor messageAcceptor = null;
 File file = null;

 /**
  * Cancelling the chooser leaves `file` null, and `update()` then returns immediately.
  */
 public VsgGeoCoordinateUpdate(MessageAcceptor messageAcceptor) {
  this.messageAcceptor = messageAcceptor;
  JFileChooser fc = FileChooserHelper.createImportFileChooserCsv("Aktualisierung von Geokoordinaten für Versorgungsgebiete...", ConfigManager.getInstance().recentdirImport.valueToPath());
  int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
  if (res == JFileChooser.APPROVE_OPTION) {
   file = fc.getSelectedFile();
   file.getAbsolutePath();
   ConfigManager.getInstance().recentdirImport.setValue(FileHelper.getPath(file));
  }
 }

 /**
  * Starte die Ausfuehrung des Imports
  * 
  */
 public void update() {
  if (file == null) {return;}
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
   // The loop has no error condition, so every row is attempted even after earlier rows failed.
   while ((row = reader.readLine()) != null) {
    if (count == 0) { count++; continue; } // Header ueberspringen
    count++;
    // eine Zeile (Datensatz) besteht aus 12 Feldern
    tokens = row.split(";", -1);
    // A row with another column count is recorded as an error and skipped.
    if (tokens.length != 12) { // eine Zeile (Datensatz) besteht aus 12 Feldern
     // Labels the message with the ZID column when a split exists. A row without any semicolon
     // gives 1 token, so the whole row text is reported instead.
     errors.add((tokens.length > 1 ? tokens[1] : row) + " Anzahl Spalten ungleich 12");
     continue;
    }
    // Columns 0 and 11 are read but not used; columns 1 to 10 map in order to ZID,
    // Orientierungspunkt, description, address, latitude, longitude, Rechtswert, Hochwert, east
    // and north.
    updateGeoCordinates(tokens[1], tokens[2], tokens[3], tokens[4], tokens[5], tokens[6], tokens[7], tokens[8], tokens[9], tokens[10]);
   }
  } catch (FileNotFoundException fileNotFoundException) {
   fileNotFoundException.printStackTrace();
   errors.add(fileNotFoundException.getMessage());
  } catch (IOException ioException) {
   ioException.printStackTrace();
   errors.add(ioException.getMessage());
  } finally {
   if (reader != null) {
    try {
     reader.close();
    } catch (IOException e) {
     e.printStackTrace();
     errors.add(e.getMessage());
    }
   }
   // When releasing the cursor fails, the method returns before any result dialog is shown.
   if (!(DatasourceHelper.releaseDbCursor())) {
    DatasourceHelper.displayConnectionError(messageAcceptor);
    return;
   }
  }
  if (errors.isEmpty()) {
   messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGINFO, "Die Aktualisierung von Geokoordinaten für Versorgungsgebiete wurde durchgeführt.");
   JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Aktualisierung von Geokoordinaten für Versorgungsgebiete wurde durchgeführt.", "Verarbeitung der Versorgungsgebiete", JOptionPane.DEFAULT_OPTION);
  } else {
   // Lists the errors in a read-only, scrollable 10×50 text area. Each entry is prefixed with a
   // newline, so the first line stays blank.
   JPanel errorPanel = new JPanel();
   JTextArea textArea = new JTextArea(10, 50);
   JScrollPane scrollPane = new JScrollPane(textArea);
   textArea.setEditable(false);
   for (String error : errors) {
    textArea.append("\n" + error);
   }
   errorPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
   errorPanel.add(scrollPane);
   JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), errorPanel, "Verarbeitung der Versorgungsgebiete", JOptionPane.DEFAULT_OPTION);
  }
 }

 /**
  * Prueft die Angaben eines Versorgungsgebiets und schreibt sie ueber die ZID
  * in die Datenbank. Ungueltige Angaben werden in der Fehlerliste gesammelt.
  */
 private void updateGeoCordinates(String zid, String orientierungspunkt, String beschreibung, String adresse, String latitude, String longitude, String rechtswert, String hochwert, String east, String north) {

  // A row with an empty ZID is skipped without adding an error entry.
  if ((zid == null) || (zid.isEmpty())) {
   // Da die ZID das zwingend notwendige Identifikations-Merkmal ist, muss sie auch gesetzt sein.
   return;
  }

  // Apostrophes in the free-text fields become `#`, so they cannot close the quoted SQL values;
  // the ZID instead gets doubled quotes further down.
  orientierungspunkt = orientierungspunkt.replace("'", "#");
  beschreibung = beschreibung.replace("'", "#");
  adresse = adresse.replace("'", "#");

  // Pruefe die Dimension und den Wert der Geoangaben
  if (!(latitude.matches("^\\d{2}+\\.\\d{6}$"))) {
   errors.add("Ungültiger Breitengrad..." + latitude);
   return;
  }
  // Longitude takes one or two integer digits with six decimals, for example `9.123456` or
  // `11.123456`; an empty value fails.
  if (!(longitude.matches("^\\d{1}+\\.\\d{6}$")) && !(longitude.matches("^\\d{2}+\\.\\d{6}$"))) {
   errors.add("Ungültiger Längengrad..." + longitude);
   return;
  }
  // Rechtswert, Hochwert and north may be empty, otherwise they need 7 integer digits and 2 or 3
  // decimals, such as `3512345.12`. East needs 6 integer digits, such as `512345.123`.
  if (!(rechtswert.isEmpty()) &&
   !(rechtswert.matches("^\\d{7}+\\.\\d{2}$")) &&
   !(rechtswert.matches("^\\d{7}+\\.\\d{3}$"))) {
   errors.add("Ungültiger Rechtswert..." + rechtswert);
   return;
  }
  if (!(hochwert.isEmpty()) &&
   (!(hochwert.matches("^\\d{7}+\\.\\d{2}$")) &&
   !(hochwert.matches("^\\d{7}+\\.\\d{3}$")))) {
   errors.add("Ungültiger Hochwert..." + hochwert);
   return;
  }
  if (!(east.isEmpty()) &&
   !(east.matches("^\\d{6}+\\.\\d{2}$")) &&
   !(east.matches("^\\d{6}+\\.\\d{3}$"))) {
   errors.add("Ungültiger UTM East..." + east);
   return;
  }
  if (!(north.isEmpty()) &&
   !(north.matches("^\\d{7}+\\.\\d{2}$")) &&
   !(north.matches("^\\d{7}+\\.\\d{3}$"))) {
   errors.add("Ungültiger UTM North..." + north);
   return;
  }

  // Wir wollen sicherstellen, dass die ZID in der Datenbank vorkommt
  boolean inspectVsgZid = ConfigManager.getInstance().inspectVsgZid.valueToboolean();
  // The existence check runs only when the `inspectVsgZid` setting is on; a missing ZID or a
  // lookup failure skips the row with a message.
  if (inspectVsgZid) {
   OOAInterface oVsg;
   try {
    oVsg = Datasource.findObjectByZID(OOAVersorgungsgebiet.class, zid);
    if (oVsg == null) {
     errors.add("Das Versorgungsgebiet mit der ZID '" + zid + "' existiert nicht.");
     return;
    }
   } catch (DatasourceException e) {
    errors.add(e.getMessage());
    return;
   }
  }

  if (rechtswert.isEmpty()) {
   rechtswert = "";
  }

  if (hochwert.isEmpty()) {
   hochwert = "";
  }

  if (east.isEmpty()) {
   east = "";
  }

  if (north.isEmpty()) {
   north = "";
  }

  System.out.println("hochwert = " + hochwert);

  // Empty optional coordinates are written as empty strings.
  String sql =
   "update versorgungsgebiet set " +
    " orientierungspunkt = '" + orientierungspunkt + "'" +
    ", beschreibung = '" + beschreibung + "'" +
    ", adresse = '" + adresse + "'" +
    ", geocoordlat = '" + latitude + "'" +
    ", geocoordlong = '" + longitude + "'" +
    ", geocoordrechts = '" + rechtswert + "'" +
    ", geocoordhoch = '" + hochwert + "'" +
    ", geocoordeast = '" + east + "'" +
    ", geocoordnorth = '" + north + "'" +
    " where zid = '" + zid.replace("'", "''") + "'";
  executeSql(sql);
 }

 /**
  * An SQL or assertion failure becomes a list entry and does not stop the remaining rows.
  */
 private void executeSql(String sql) {
  try {
   Statement st = DatasourceHelper.getSt();
   assert (st != null) : "Assertion Error! Statement is null!";
   st.execute(sql);
  } catch (SQLException sqlException) {
   sqlException.printStackTrace();
   errors.add(sqlException.getMessage());
  } catch (AssertionError assertionError) {
   assertionError.printStackTrace();
   errors.add(assertionError.getMessage() + " Class: " + getClass());
  }
 }

}
