package export.teis2zteis.impl;

import export.IExportConfig;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *
 * Diese Klasse stellt Metoen zu Konfiguration bereit
 */
public class ExportConfig implements IExportConfig{
    /**
     * Every key is seeded in the constructor, so the getters can read any key without a null
     * check. After setMap, a key missing from the new map makes the matching getter throw a
     * NullPointerException.
     */
    private Map<ExportEnum,Object> map = new HashMap<ExportEnum,Object>();
    
/**
 * Standard Konstruktor<br>
 */    
    public ExportConfig() {
        // Must run before any getter, since the getters call toString or equals on the stored
        // value and only the seeded keys are safe to read.
        initialize();
    }

 /**
 * Diese Methode setzt die Standardwerte der Konfiguration<br>
 */   
     private void initialize() {
         // File names, year and export type default to empty strings rather than null, so their
         // getters return "" on a fresh config instead of throwing.
         setExportFile("");
         setLogFile("");
         setAdditionalFile("");
         setFineLog(false);
         setValidateOnly(false);
         // The two warning flags are the only booleans that default to true. Every export
         // selection starts false, so callers must switch on what they want exported.
         setEnableGwWarning(true);
         setEnablePnsVsgWarning(true);
         setExportVsgVerbrauch(false);
         setYear("");
         setExportTotal(false);
         setExportKontextdaten(false);
         setExportPro(false);
         setExportPns(false);
         setExportBet(false);
         setExportUeg(false);
         setExportArt("");
         
         // The result codes are fixed at 0 through 5 (Ok, Information, Warning, Error, Cancel,
         // Exception) and only private setters write them. Callers read them through the getters,
         // so a reordering here changes every code they compare against.
         setExportResultOk();
         setExportResultInformation();
         setExportResultWarning();
         setExportResultError();
         setExportResultCancel();
         setExportResultException();
         
         setExportTw(false);
         setExportRw(false);
         setExportBw(false);
         setExportSb(false);
         setExportNt(false);
        }
    
 /**
 * Diese Methode liefert das Konfiguration zurück<br>
 * <br>
 * @return Objekte der Enumeration<br>
 */
    public Map<ExportEnum,Object> getMap() {
        // Returns the live map itself. Writes through it bypass the typed setters, so a
        // non-Boolean value under a flag key makes the matching is-method return false.
        return map;
    }
    
 /**
 * Diese Methode setzt das Konfiguration<br>
 * <br>
 * @param <b>config</b> die Konfiguration<br>
 */    
    public void setMap(Map<ExportEnum,Object> config) {
        // Replaces the whole map by reference and does no defaulting, so the new map must hold a
        // non-null value for every key that will be read.
        this.map = config;
    }
    
 /**
 * Diese Methode liefert den Export-Datei zurück<br>
 * <br>
 * @return <b>Datei-Name</b> der Datei<br>
 */    
    public String getExportFile() {
        // Throws a NullPointerException if the key was removed or mapped to null. A non-String
        // value is returned as its toString form.
        return map.get(ExportEnum.ZTEIS_EXPORT_FILE).toString();
    }
    
    
 /**
 * Diese Methode liefert den Log-Datei zurück<br>
 * <br>
 * @return <b>Datei-Name</b> des Log-Dateis<br>
 */       
    public String getLogFile() {
        return map.get(ExportEnum.ZTEIS_EXPORT_LOG).toString();
    }
    
 /**
 * Diese Methode liefert den zusätzliche-Datei zurück<br>
 * <br>
 * @return <b>Datei-Name</b> zusätzliche-Datei<br>
 */  
    public String getAdditionalFile() {
        return map.get(ExportEnum.ZTEIS_EXPORT_ADDITIONAL_FILE).toString();
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob es ist ein Fein Protokoll<br>
 * <br>
 * @return <b>true</b>  - es ist ein Fein Protokoll<br>
 *         <b>false<b/> - es ist ein normales Protokoll<BR>
 */    
    public boolean isFineLog() {
        // The comparison uses the stored value's equals. Boolean.TRUE passes, any other object
        // fails, and a missing key throws a NullPointerException. The other flag getters follow
        // the same rule.
        if (map.get(ExportEnum.ZTEIS_EXPORT_LOGFINE).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob es ist nur Prüfung<br>
 * <br>
 * @return <b>true</b>  - es ist nur Prüfung<br>
 *         <b>false<b/> - Standard<BR>
 */      
    public boolean isValidateOnly() {
        if (map.get(ExportEnum.ZTEIS_EXPORT_VALIDATE_ONLY).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob die GW-Warnung aktiv ist<br>
 * <br>
 * @return <b>true</b>  - es ist aktiv<br>
 *         <b>false<b/> - es ist deaktiviert<BR>
 */     
    public boolean isEnabledGwWarning() {
        if (map.get(ExportEnum.ZTEIS_EXPORT_ENABLE_GW_WARNING).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob die PNS-VSG Warnin aktivt ist<br>
 * <br>
 * @return <b>true</b>  - es ist aktiv<br>
 *         <b>false<b/> - es ist deaktivert<BR>
 */      
    public boolean isEnabledPnsVsgWarning() {
        if (map.get(ExportEnum.ZTEIS_EXPORT_ENABLE_PNS_VSG_WARNING).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob der VSG Verbrauch exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */     
    public boolean isExportVsgVerbrauch() {
        if (map.get(ExportEnum.ZTEIS_EXPORT_VSG_VERBRAUCH).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert das Jahr zurück<br>
 * <br>
 * @return Jahr als <b>String</b><br>
 */   
    public String getYear() {
        // The year is kept as a free-form string and is never parsed or range-checked here. The
        // default is "".
        return map.get(ExportEnum.ZTEIS_EXPORT_YEAR).toString();
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob total exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */     
    public boolean isExportTotal() {
        if (map.get(ExportEnum.ZTEIS_EXPORT_TOTAL).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob Kontextdaten exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */     
    public boolean isExportKontextdaten() {
        if (map.get(ExportEnum.ZTEIS_EXPORT_KONTEXTDATEN).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob PRO exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */   
    public boolean isExportPro() {
        if (map.get(ExportEnum.ZTEIS_EXPORT_PRO).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob PNS exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */     
    public boolean isExportPns() {
        if (map.get(ExportEnum.ZTEIS_EXPORT_PNS).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob BET exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */     
    public boolean isExportBet() {
        if (map.get(ExportEnum.ZTEIS_EXPORT_BET).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob UEG exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */        
    public boolean isExportUeg() {
        if (map.get(ExportEnum.ZTEIS_EXPORT_UEG).equals(new Boolean(true))) {
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert Art des Exports zurück<br>
 * <br>
 * @return Art des Exports als <b>String</b><br>
 */    
    public String getArt() {
        return map.get(ExportEnum.ZTEIS_EXPORT_ART).toString();
    }

 /**
 * Diese Methode liefert Ergebnis Ok zurück<br>
 * <br>
 * @return <b>new Integer(0)</b><br>
 */    
    public Object getExportResultOk(){
        // Returns an Object, an Integer from 0 to 5 under the defaults, so callers compare with
        // equals rather than ==.
        return map.get(ExportEnum.ZTEIS_RESULT_OK);
    }
    
 /**
 * Diese Methode liefert Ergebnis Information zurück<br>
 * <br>
 * @return <b>new Integer(1)</b><br>
 */       
    public Object getExportResultInformation(){
        return map.get(ExportEnum.ZTEIS_RESULT_INFORMATION);
    }
    
 /**
 * Diese Methode liefert Ergebnis Warning zurück<br>
 * <br>
 * @return <b>new Integer(2)</b><br>
 */       
    public Object getExportResultWarning(){
        return map.get(ExportEnum.ZTEIS_RESULT_WARNING);
    }
   
 /**
 * Diese Methode liefert Ergebnis Error zurück<br>
 * <br>
 * @return <b>new Integer(3)</b><br>
 */        
    public Object getExportResultError(){
        return map.get(ExportEnum.ZTEIS_RESULT_ERROR);
    }
    
 /**
 * Diese Methode liefert Ergebnis Cancel zurück<br>
 * <br>
 * @return <b>new Integer(4)</b><br>
 */      
    public Object getExportResultCancel(){
        return map.get(ExportEnum.ZTEIS_RESULT_CANCEL);
    }
     
 /**
 * Diese Methode liefert Ergebnis Exception zurück<br>
 * <br>
 * @return <b>new Integer(5)</b><br>
 */        
    public Object getExportResultException(){
        return map.get(ExportEnum.ZTEIS_RESULT_EXCEPTION);
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob TW exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */        
    public boolean isExportTw(){
        if(map.get(ExportEnum.ZTEIS_EXPORT_TW).equals(new Boolean(true))){
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob RW exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */      
    public boolean isExportRw(){
        if(map.get(ExportEnum.ZTEIS_EXPORT_RW).equals(new Boolean(true))){
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob BW exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */      
    public boolean isExportBw(){
        if(map.get(ExportEnum.ZTEIS_EXPORT_BW).equals(new Boolean(true))){
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob SB exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */     
    public boolean isExportSb(){
        if(map.get(ExportEnum.ZTEIS_EXPORT_SB).equals(new Boolean(true))){
            return true;
        } else {
            return false;
        }
    }
    
 /**
 * Diese Methode liefert ein Bolean Wert zurück, ob NT exportiert wird<br>
 * <br>
 * @return <b>true</b>  - es wird exportiert<br>
 *         <b>false<b/> - es wird nicht exportiert<BR>
 */       
    public boolean isExportNt(){
        if(map.get(ExportEnum.ZTEIS_EXPORT_NT).equals(new Boolean(true))){
            return true;
        } else {
            return false;
        }
    }
        
 /**
 * Diese Methode setzt Export-Datei<br>
 * <br>
 * @param <b>file</b> - Datei<br>
 */ 
    public void setExportFile(String file) {
        map.put(ExportEnum.ZTEIS_EXPORT_FILE,file);
    }
    
 /**
 * Diese Methode setzt Protokoll<br>
 * <br>
 * @param <b>file</b> - Protokoll<br>
 */      
    public void setLogFile(String file) {
        map.put(ExportEnum.ZTEIS_EXPORT_LOG, file);
    }
    
 /**
 * Diese Methode setzt zusätzliche Datei<br>
 * <br>
 * @param <b>file</b> - zusätzliche Datei<br>
 */       
    public void setAdditionalFile(String file) {
        map.put(ExportEnum.ZTEIS_EXPORT_ADDITIONAL_FILE,file);
    }
    
 /**
 * Diese Methode setzt Fein Protokoll<br>
 * <br>
 * @param <b>b</b> - es ist Fein Protokoll<br>
 */        
    public void setFineLog(boolean b) {
        // Always stores one of the shared Boolean constants, which the is-methods' equals check
        // accepts.
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_LOGFINE, Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_LOGFINE, Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt nur Prüfung<br>
 * <br>
 * @param <b>b</b> - es ist nur Prüfung<br>
 */       
    public void setValidateOnly(boolean b) {
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_VALIDATE_ONLY, Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_VALIDATE_ONLY, Boolean.FALSE);
    }
   
 /**
 * Diese Methode setzt GW-Warnung<br>
 * <br>
 * @param <b>b</b> - GW-Warnung aktiv ist<br>
 */      
    public void setEnableGwWarning(boolean b) {
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_ENABLE_GW_WARNING,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_ENABLE_GW_WARNING,Boolean.FALSE);
    }

 /**
 * Diese Methode setzt PNS-VSG Warnung<br>
 * <br>
 * @param <b>b</b> - PNS-VSG Warnung aktiv ist<br>
 */        
    public void setEnablePnsVsgWarning(boolean b) {
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_ENABLE_PNS_VSG_WARNING,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_ENABLE_PNS_VSG_WARNING,Boolean.FALSE);
    }    
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob der VSG Verbrauch exportiert wird<br>
 * <br>
 * @param <b>b</b> - VSG Verbrauch exportiert wird<br>
 */
    public void setExportVsgVerbrauch(boolean b) {
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_VSG_VERBRAUCH,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_VSG_VERBRAUCH,Boolean.FALSE);
    }        
    
 /**
 * Diese Methode setzt das Jahr<br>
 * <br>
 * @param <b>s</b> - Jahr<br>
 */      
    public void setYear(String s){
        map.put(ExportEnum.ZTEIS_EXPORT_YEAR,s);
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob Total exportiert wird<br>
 * <br>
 * @param <b>b</b> - Total exportiert wird<br>
 */       
    public void setExportTotal(boolean b) {
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_TOTAL,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_TOTAL,Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob Kontextdaten exportiert wird<br>
 * <br>
 * @param <b>b</b> - Kontextdaten exportiert wird<br>
 */           
    public void setExportKontextdaten(boolean b) {
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_KONTEXTDATEN,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_KONTEXTDATEN,Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob PRO exportiert wird<br>
 * <br>
 * @param <b>b</b> - PRO exportiert wird<br>
 */        
    public void setExportPro(boolean b) {
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_PRO,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_PRO,Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob PNS exportiert wird<br>
 * <br>
 * @param <b>b</b> - PNS exportiert wird<br>
 */        
    public void setExportPns(boolean b) {
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_PNS,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_PNS,Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob BET exportiert wird<br>
 * <br>
 * @param <b>b</b> - BET exportiert wird<br>
 */      
    public void setExportBet(boolean b) {
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_BET,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_BET,Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob UEG exportiert wird<br>
 * <br>
 * @param <b>b</b> - UEG exportiert wird<br>
 */       
    public void setExportUeg(boolean b) {
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_UEG,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_UEG,Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt die Art des Exports<br>
 * <br>
 * @param <b>s</b> - Art des Exports<br>
 */         
    public void setExportArt(String s) {
        // The setter stores its value without a check. A null value makes getArt throw a
        // NullPointerException.
        map.put(ExportEnum.ZTEIS_EXPORT_ART,s);
    }

 /**
 * Diese Methode setzt Ergebnis Ok auf <b>new Integer(0)</b><br>
 */       
    private void setExportResultOk(){
        map.put(ExportEnum.ZTEIS_RESULT_OK,new Integer(0));
    }
    
 /**
 * Diese Methode setzt Ergebnis Information auf <b>new Integer(1)</b><br>
 */         
    private void setExportResultInformation(){
        map.put(ExportEnum.ZTEIS_RESULT_INFORMATION,new Integer(1));
    }
    
 /**
 * Diese Methode setzt Ergebnis Warning auf <b>new Integer(2)</b><br>
 */      
    private void setExportResultWarning(){
        map.put(ExportEnum.ZTEIS_RESULT_WARNING,new Integer(2));
    }
    
 /**
 * Diese Methode setzt Ergebnis Error auf <b>new Integer(3)</b><br>
 */       
    private void setExportResultError(){
        map.put(ExportEnum.ZTEIS_RESULT_ERROR,new Integer(3));
    }
    
 /**
 * Diese Methode setzt Ergebnis Cancel auf <b>new Integer(4)</b><br>
 */      
    private void setExportResultCancel(){
        map.put(ExportEnum.ZTEIS_RESULT_CANCEL,new Integer(4));
    }
    
 /**
 * Diese Methode setzt Ergebnis Exception auf <b>new Integer(5)</b><br>
 */        
    private void setExportResultException(){
        map.put(ExportEnum.ZTEIS_RESULT_EXCEPTION,new Integer(5));
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob TW exportiert wird<br>
 * <br>
 * @param <b>b</b> - TW exportiert wird<br>
 */       
    public void setExportTw(boolean b){
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_TW,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_TW,Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob RW exportiert wird<br>
 * <br>
 * @param <b>b</b> - RW exportiert wird<br>
 */        
    public void setExportRw(boolean b){
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_RW,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_RW,Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob BW exportiert wird<br>
 * <br>
 * @param <b>b</b> - BW exportiert wird<br>
 */       
    public void setExportBw(boolean b){
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_BW,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_BW,Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob SB exportiert wird<br>
 * <br>
 * @param <b>b</b> - SB exportiert wird<br>
 */        
    public void setExportSb(boolean b){
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_SB,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_SB,Boolean.FALSE);
    }
    
 /**
 * Diese Methode setzt ein Bolean Wert, ob NT exportiert wird<br>
 * <br>
 * @param <b>b</b> - NT exportiert wird<br>
 */       
    public void setExportNt(boolean b){
        if (b) map.put(ExportEnum.ZTEIS_EXPORT_NT,Boolean.TRUE);
        else map.put(ExportEnum.ZTEIS_EXPORT_NT,Boolean.FALSE);
    }    
   
}
