/*
 * Reassigns supply-area parts (VsgTeile) from one administrative district (Verwaltungsbezirk) to
 * another. The mapping comes from a tab-separated file of old/new short names. `update()` runs the
 * steps in a fixed order: open the log file, `vwbProvider` reads the name pairs, `findVwb`
 * resolves them to district objects, and `replaceVsgTeilWithVwb` rewrites and stores each affected
 * part. The two maps carry data between these steps, and `log()` writes through the static writer
 * that `update()` opens first and closes last.
 */
package extras;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptDateTime;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAVerwaltungsbezirk;
import ixterix.OOAVsgTeil;

import queries.QueryObjectSetDefault;

import util.ComponentAccessor;
import util.FileChooserHelper;
import util.FileHelper;

public class VsgTeilUpdate {

 /**
  * Static, so it is shared by all instances. `log()` needs it to have been opened by `update()`.
  */
 private static BufferedWriter logger = null;
 MessageAcceptor messageAcceptor = null;
 File file = null;
 /**
  * Set only from a datasource failure while replacing, and shown in the final error message.
  */
 String errorMsg = "";
 /**
  * Set by log-open, read or format failures, or by a datasource failure; it stops `update()` after
  * reading and suppresses the success message.
  */
 boolean error = false;

 /**
  * Maps the old district short name to the new one exactly as read. A repeated old name keeps the
  * last row's value.
  */
 private Map<String, String> mapVwbStr = new HashMap<String, String>();
 /**
  * Maps the district object to search parts by onto the district object that replaces it; filled
  * only for pairs where both names were found.
  */
 private Map<Object, Object> mapVwb = new HashMap<Object, Object>();

 public VsgTeilUpdate(MessageAcceptor messageAcceptor) {
  this.messageAcceptor = messageAcceptor;
  JFileChooser fc = FileChooserHelper.createImportFileChooserCsv("Versorgungsgebiets-Teile aktualisieren...", ConfigManager.getInstance().recentdirImport.valueToPath());
  int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
  if (res == JFileChooser.APPROVE_OPTION) {
   file = fc.getSelectedFile();
   file.getAbsolutePath();
   ConfigManager.getInstance().recentdirImport.setValue(FileHelper.getPath(file));
  }
 }

 /**
  * Starte die Ausführung des Imports
  * 
  */
 public void update() {
  System.out.println("VsgTeilUpdate update...");
  if (file == null) {return;}
  try {
   // The `FileWriter` has no append flag, so each run overwrites the previous
   // `vsgteil_update.log`.
   logger = new BufferedWriter(new FileWriter(ConfigManager.getLogDir() + "\\vsgteil_update.log"));
   logger.write("*****start update: " + OptDateTime.now());
  } catch (IOException ioException) {
   ioException.printStackTrace();
   messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, ioException.getMessage());
   // `vwbProvider` is still called afterwards, but its loop reads nothing while `error` is set, so
   // `update()` returns on the next check.
   error = true;
  }
  vwbProvider();
  if (error) {return;}
  // `findVwb` never sets `error`; names it cannot find only appear in the log and are left out of
  // the mapping.
  findVwb();
  try {
   // A datasource error is shown in the main status bar and sets error, so no success message
   // appears. VsgTeile stored before the failure stay changed.
   replaceVsgTeilWithVwb();
  } catch (DatasourceException datasourceException) {
   datasourceException.printStackTrace();
   ComponentAccessor.getInstance().getMainStatusBar().setMessage(MessageAcceptor.MessageType.MSGERROR, datasourceException.getMessage());
   error = true;
   errorMsg = datasourceException.getMessage();
  }

  if (!(error)) {
   messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGINFO, "Aktualisierung wurde durchgeführt.");
  } else if ((errorMsg != null) && (!errorMsg.isEmpty())) {
   messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, errorMsg);
  }
  try {
   // The log is closed after the final message, including after a datasource failure.
   logger.close();
  } catch (IOException ex) {
   ex.printStackTrace();
  }
 }

 /**
  * Expects `file` to be set, which `update()` checks first. `split("\t")` drops trailing empty
  * fields, so `A\t` gives 1 token and `A\tB\tC` gives 3; either one rejects the whole file.
  */
 public void vwbProvider() {
  BufferedReader reader = null;
  String row = "";
  try {
   reader = new BufferedReader(new FileReader(file));
   int count = 0;
   String[] tokens = null;
   while (((row = reader.readLine()) != null) && (!error)) {
    if (count == 0) { count++; continue; } // Header ueberspringen
    count++;
    tokens = row.split("\t"); // eine Zeile (Datensatz) 
    if (tokens.length != 2) {
     messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, "Ungültige Importdatei...");
     error = true;
     break;
    }
    mapVwbStr.put(tokens[0], tokens[1]);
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
  }
 }


 /**
  * Both names of each pair are looked up by short name. If a lookup throws, the message is shown
  * and the affected object stays null, so that pair is logged as not found and skipped.
  */
 private void findVwb() {
  for (String key : mapVwbStr.keySet()) {
   String value = mapVwbStr.get(key);
   OOAInterface oVwbOld = null;
   OOAInterface oVwbNew = null;
   try {
    oVwbOld =
     Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOAVerwaltungsbezirk.class), OOAVerwaltungsbezirk.INFOKURZBEZEICHNUNG, key);
    oVwbNew =
     Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOAVerwaltungsbezirk.class), OOAVerwaltungsbezirk.INFOKURZBEZEICHNUNG, value);
   } catch (DatasourceException datasourceException) {
    datasourceException.printStackTrace();
    messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, datasourceException.getMessage());
   }
   if (oVwbOld == null) {
    log("\nKey: " + key + " value: " + value);
    log("Verwaltungsbezirk (alt) nicht gefunden: " + key);
   }
   if (oVwbNew == null) {
    log("\nKey: " + key + " value: " + value);
    log("Verwaltungsbezirk (neu) nicht gefunden: " + value);
   }
   if ((oVwbOld != null) && (oVwbNew != null)) {
    // Bei aktivierter Rueckabwicklung wird der neue VWB wieder durch den alten ersetzt
    if (ConfigManager.getInstance().featureVsgTeilUpdateRewind.valueToboolean()) {
     // With rewind on, a row `A\tB` maps B back to A, so parts currently pointing at B are
     // returned to A; otherwise parts at A move to B.
     mapVwb.put(oVwbNew, oVwbOld);
    } else {
     mapVwb.put(oVwbOld, oVwbNew);
    }
   }
  }
  log("");
 }

 /**
  * Runs one query per mapped district and stores each matching part separately. Keys come in the
  * `HashMap`'s unspecified order, and any `DatasourceException` leaves this method at once.
  */
 private void replaceVsgTeilWithVwb() throws DatasourceException {
  // Aufgeführte VwB im VsgTeil austauschen und speichern
  for (Object key : mapVwb.keySet()) {
   OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAVsgTeil.class);
   QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
   qu.addParameter(OOAVsgTeil.INFOVERWALTUNGSBEZIRK, key);
   qu.execute();
   OOAObjectSet osVsgTeil = qu.getResultSet();
   for (Object o : osVsgTeil) {
    OOAInterface oVsgTeil = (OOAInterface) o;
    oVsgTeil.setAttributeValue(OOAVsgTeil.VERWALTUNGSBEZIRK, mapVwb.get(key));
    log("VsgTeil ersetzt: " + key + " durch: " + mapVwb.get(key));
    Datasource.store(oVsgTeil);
   }
  }
 }

 /**
  * A write failure is reported but does not set `error`, so the import continues without logging.
  */
 private void log(String message) {
  try {
   logger.write("\n" + message);
  } catch (IOException ioException) {
   ioException.printStackTrace();
   messageAcceptor.setMessage(MessageAcceptor.MessageType.MSGERROR, ioException.getMessage());
  }
 }

}
