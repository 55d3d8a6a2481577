/*
 * Converts the stored Rechtswert/Hochwert of each selected sampling point (Probenahmestelle) into
 * target geo coordinates and writes them back as GEOCOORDEAST/GEOCOORDNORTH. actionPerformed opens
 * a shared append-mode log file, validates each pair, picks the source CRS from the Rechtswert's
 * leading digit, calls the ETRS89 service, and then refreshes the table once. When any point could
 * not be converted, it closes the log and opens it for the user. The log writer is static and must
 * be opened before logGeoCordinates writes and closed afterwards.
 */
package zennono.actions;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import datatypes.OptBigDecimal;
import datatypes.OptBigDecimalHelper;

import geo.GeoCoordinate;
import geo.GeoRechtswert;
import geo.IGeoValidationObserver;

import java.awt.event.ActionEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmestelle;

import resourcemanager.ResourceManager;

import service.ServiceException;
import service.etrs89.IServiceETRS89;
import service.etrs89.IServiceETRS89InputDTO;
import service.etrs89.IServiceETRS89OutputDTO;
import service.etrs89.ServiceETRS89DTOFactory;
import service.etrs89.impl.ServiceETRS89;

import zennono.TableActions;

public class ActionCalcGeoCoordinates extends TableActions implements IGeoValidationObserver {

    private static Logger ms_logger =  Logger.getLogger(ActionCalcGeoCoordinates.class.getName());
    /**
     * Log file in the log folder (getLogDir ends with the separator); the rundll32 call that
     * opens it assumes Windows.
     */
    private  static String loggerGeoCoordinatesUrl = ConfigManager.getLogDir() + "GeoCoordinates.log";
    /**
     * Static, so all instances share it; it stays null if opening failed, and logGeoCordinates
     * then writes nothing.
     */
    private  static FileWriter loggerGeoCoordinates = null; 

    /**
     * Set by isValidRechts so that the displayError callback, invoked through the observer
     * registration, knows which field failed.
     */
    private String fieldname = "";
    private GeoCoordinate geoRw = null;
    private GeoCoordinate geoHw = null;
    /**
     * Accepted leading characters: a Rechtswert must start with 2 or 3, and a Hochwert with 55 to
     * 58.
     */
    private String[] vaildRechts = {"2", "3"};
    private String[] validHoch = {"55", "56", "57", "58"};
    /**
     * Reset at the start of each run; it decides whether the log file is shown at the end.
     */
    Boolean hasUnconverted = false;

    public ActionCalcGeoCoordinates(TableActions pParent) {
        super(pParent, "Geokoordinaten umrechnen (nur NRW!)",      
                ResourceManager.getImageIcon(ResourceManager.ICON_UTM));
    }

    @Override
    public void actionPerformed(ActionEvent pE) {

        String sourceCRS = "";
        // The target CRS comes from configuration and is the same for every object; only the
        // source CRS varies per object.
        String targetCRS = ConfigManager.getInstance().geoTargetCRS.valueToString();
        
        OptBigDecimal bdRechts, bdHoch;
        
        openLoggerGeoCoordinates();
        logGeoCordinates("");
        logGeoCordinates("*****");
        logGeoCordinates("Geokoordinaten umrechnen: " + new Date());
        boolean refreshNeeded = false;
        hasUnconverted = false;
        OOAObjectSet selectedObjects = getTablePane().getSelectedObjects();
        for (Object o : selectedObjects) {
            OOAInterface oi = (OOAInterface) o;
            // Objects whose OOA class is not Probenahmestelle or a subclass of it are skipped
            // without any log entry.
            if(OOAProbenahmestelle.class.isAssignableFrom (oi.getOOAClass())){
                bdRechts = (OptBigDecimal) oi.getAttributeValue(OOAProbenahmestelle.RECHTSWERT);
                bdHoch = (OptBigDecimal) oi.getAttributeValue(OOAProbenahmestelle.HOCHWERT);
                logGeoCordinates("");
                logGeoCordinates("***");
                logGeoCordinates("Probenahmestelle: " + oi.getAttributeValue(OOAProbenahmestelle.ZID).toString());
                logGeoCordinates("Rechtswert: " + bdRechts.toString());
                logGeoCordinates("Hochwert: " + bdHoch.toString());
                
                // Both checks run in order; a failing Rechtswert short-circuits, so the Hochwert
                // is then neither validated nor logged.
                if (isValidRechts(bdRechts) && isValidHoch(bdHoch)) {
                    sourceCRS = getSourceCRS(bdRechts);
                    // An empty string means the leading digit matched neither configured strip.
                    if(!sourceCRS.isEmpty()) {
                        IServiceETRS89InputDTO in = ServiceETRS89DTOFactory.createInputDTO(
                            bdRechts.toDouble(),
                            bdHoch.toDouble(),
                            sourceCRS, 
                            targetCRS);

                        IServiceETRS89 service = new ServiceETRS89();

                        try {
                            IServiceETRS89OutputDTO out = service.convert(in);

                            // East and north are stored with precision 1, for example 363421.37 is
                            // passed as a value with one decimal place.
                            final int PRECISION = 1;
                            oi.setAttributeValue(OOAProbenahmestelle.GEOCOORDEAST, 
                                    OptBigDecimalHelper.create(out.getEast(),PRECISION));
                            oi.setAttributeValue(OOAProbenahmestelle.GEOCOORDNORTH, 
                                    OptBigDecimalHelper.create(out.getNorth(),PRECISION));
                            // Only set on success, so the table reloads only when at least one
                            // attribute actually changed.
                            refreshNeeded = true;

                            ms_logger.fine("Umrechnung der Geokoordinaten erfolgreich für PNS (ZID=" + oi.getZid() + "), in= " +
                                    in.toString() + " -> " + out.toString());
                            logGeoCordinates("Umrechnung konnte durchgeführt werden.");
                            logGeoCordinates("EAST: " + out.getEast());
                            logGeoCordinates("NORTH: " + out.getNorth());

                        } catch (ServiceException ex) {
                            // A service failure is shown only in the status bar; it neither sets
                            // hasUnconverted nor writes to the log file.
                            getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                        }                        
                    } else {
                            ms_logger.info("Umrechnung der Geokoordinaten nicht moeglich für PNS (ZID=" + oi.getZid() + 
                                   "), da das Bezugssystem nicht ermittelt werden kann."); 
                            logGeoCordinates("Umrechnung konnte auf Grund des fehlenden Bezugssystems nicht durchgeführt werden.");
                            hasUnconverted = true;
                    }
                } else {
                        ms_logger.info("Umrechnung der Geokoordinaten nicht moeglich für PNS (ZID=" + oi.getZid() + 
                                "), da Rechts- und/oder Hochwert fehlen oder nicht gültig sind.");
                        logGeoCordinates("Umrechung konnte auf Grund fehlerhafter Rechts-/Hochwerte nicht durchgeführt werden.");
                        hasUnconverted = true;
                }
            }    
        }
        if(refreshNeeded) {
            getTablePane().refreshObjectSet();
        }
        // Closing flushes the buffered writer, so the file holds all lines before it is opened for
        // viewing below.
        closeLoggerGeoCoordinates();
        if(hasUnconverted) {
            getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,
				"Es konnten nicht alle Geokoordinaten umgerechnet werden. Beachten Sie die LOG-Datei.");
            try {
                System.out.println(loggerGeoCoordinates.getEncoding());
                // Hands the log path to the shell's file protocol handler, which opens it in the
                // program associated with its type.
                Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", loggerGeoCoordinatesUrl});
            } catch (IOException e) {
               e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the configured source CRS by the first digit, for example 2567890.5 starts with "2"
     * and uses geoSourceCRS2er, while 3456789 uses geoSourceCRS3er.
     */
    private String getSourceCRS(OptBigDecimal bdRechts) {
        if(bdRechts.toString().startsWith("2")) {
           return ConfigManager.getInstance().geoSourceCRS2er.valueToString();
        } else if (bdRechts.toString().startsWith("3")) {
           return ConfigManager.getInstance().geoSourceCRS3er.valueToString();
        } 
        logGeoCordinates("Bezugssystem kann nicht ermittelt werden. (Rechtswert liegt nicht im 2er oder 3er Streifen.)");
        return "";
    }
    
    private boolean isValidRechts(OptBigDecimal bdRechts){
        fieldname = OOAProbenahmestelle.INFORECHTSWERT.getLabel();
        // Validation reports problems through the observer callback displayError, which logs the
        // message, so this instance registers before validating.
        geoRw = new GeoRechtswert(bdRechts);
        geoRw.registerObserver(this); 
        geoRw.validateGeoCoord();
        // Passing the library validation is not enough; the value must also start with one of the
        // allowed strip digits, for example 4567890 fails here.
        if(geoRw.isValidateOK()){
            for(int i = 0; i < vaildRechts.length; i++){
                if(bdRechts.toString().startsWith(vaildRechts[i])) {
                return true;
            }
            }    
        }
        logGeoCordinates("Rechtswert liegt nicht im 2er oder 3er Streifen.");
        return false;
    }

    private boolean isValidHoch(OptBigDecimal bdGeoCoord){
        // The Hochwert uses the local format and length check instead of a GeoCoordinate object;
        // for example 5678901 passes and starts with "56", so it is accepted.
        if(isValidGeoCoord(bdGeoCoord, "Hochwert")) {
            for(int i = 0; i < validHoch.length; i++){
                if(bdGeoCoord.toString().startsWith(validHoch[i])) {
                return true;
            }
            }                      
        }
        return false;     
    }

    @Override
    public void displayError() {
        String s = "";
        if(fieldname.startsWith("Rechts")) {
            // The allowed range is shown as the first seven characters of the configured minimum
            // and maximum.
            s = "Ungültiger " + fieldname + ": " + geoRw.getGeoCoord() + " " + fieldname 
            + " in Meter (7stellig ohne NK) oder Dezimeter (7stellig plus 1 NK). + Gültige Rechtswerte: "
            + ConfigManager.GEO_RW_MIN.toString().substring(0, 7) + " bis "  
            + ConfigManager.GEO_RW_MAX.toString().substring(0, 7);
        }
        if(fieldname.startsWith("Hoch")) {
            String s1 = "Ungültiger " + fieldname + ": " + geoHw.getGeoCoord() + " " + fieldname 
            + " in Meter (7stellig ohne NK) oder Dezimeter (7stellig plus 1 NK). + Gültige Hochwert: "
            + ConfigManager.GEO_HW_MIN.toString().substring(0, 7) + " bis " 
            + ConfigManager.GEO_HW_MAX.toString().substring(0, 7);
        }
        logGeoCordinates(s);
    }
    
    private boolean isValidGeoCoord(OptBigDecimal bdGeoCoord, String label){
        String geoCoord = "";
        if (bdGeoCoord == null || bdGeoCoord.isEmpty()){
            logGeoCordinates(label + " ist leer.");
            return false;
        }
        geoCoord = bdGeoCoord.toString();
        // Seven to nine characters covers metres (7 digits) and decimetres with a separator and
        // one decimal, for example "5678901.5" has length 9.
        if (geoCoord.length() < 7 || geoCoord.length() > 9){
            logGeoCordinates(label + ": " + bdGeoCoord.toString() + " hat eine ungültige Länge.");
            return false;
        }
        // A comma decimal separator is replaced by a dot so that Double.parseDouble accepts it.
        geoCoord = geoCoord.replace(",",".");
        try {
            Double.parseDouble(geoCoord);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
            logGeoCordinates(label + ": " + bdGeoCoord.toString() + " ist nicht gültig.");
            return false;
        }
        return true;     
    }

 
    private static void openLoggerGeoCoordinates() {
       
        try {
            // Opened in append mode, so every run adds a block marked with asterisks and a
            // timestamp to the same file.
            loggerGeoCoordinates = new FileWriter(loggerGeoCoordinatesUrl, true);
        } catch (IOException e) {
            e.printStackTrace();
            // Wenn hier ein Fehler auftritt, dann kann man nicht logen, daher Ausgabe direkt auf dem Bildschirm 
            JOptionPane.showMessageDialog(null, e.getMessage(), "Fataler Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    private static void logGeoCordinates(String s) {
        try {
            if (loggerGeoCoordinates != null) {
                loggerGeoCoordinates.write(s + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void closeLoggerGeoCoordinates() {
        try {
            if (loggerGeoCoordinates != null) {
                loggerGeoCoordinates.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
