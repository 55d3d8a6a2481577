package export.teis2zteis.impl;

/**
 *
 * Instanz dieser Enumeration  stellt koplette Konfiguration bereit
 */
public enum ExportEnum {
   /**
    * Export TEIS Datei
    */ 
    ZTEIS_EXPORT_FILE,
    
   /**
    * Protokoll zu Export
    */
    ZTEIS_EXPORT_LOG,   
    
   /**
    * zusätzliche Datei
    */    
    ZTEIS_EXPORT_ADDITIONAL_FILE,
    
   /**
    * Jahr
    */    
    ZTEIS_EXPORT_YEAR,
    
   /**
    * Prüfung
    */    
    ZTEIS_EXPORT_VALIDATE_ONLY,
     
   /**
    * Fein-Protokoll
    */    
    ZTEIS_EXPORT_LOGFINE,
    
   /**
    * komplett export
    */    
    ZTEIS_EXPORT_TOTAL,
   
   /**
    * Kontextdaten export
    */    
    ZTEIS_EXPORT_KONTEXTDATEN,
    
   /**
    * PRO export
    */    
    ZTEIS_EXPORT_PRO,
    
   /**
    * PNS export
    */    
    ZTEIS_EXPORT_PNS,
   
   /**
    * BET export
    */    
    ZTEIS_EXPORT_BET,
    
   /**
    * UEG export
    */    
    ZTEIS_EXPORT_UEG,
    
   /**
    * Art des Exports
    */    
    ZTEIS_EXPORT_ART,
   
   /**
    * GW Warning
    */    
    ZTEIS_EXPORT_ENABLE_GW_WARNING,
    
   /**
    * PNS vs VSG Warning
    */    
    ZTEIS_EXPORT_ENABLE_PNS_VSG_WARNING,
    
   /**
    * VSG Verbrauch export
    */    
    ZTEIS_EXPORT_VSG_VERBRAUCH,
    
   /**
    * Ergebnis Ok
    */    
    ZTEIS_RESULT_OK,
    
   /**
    * Ergebnis Information
    */    
    ZTEIS_RESULT_INFORMATION,
    
   /**
    * Ergebnis Warning
    */        
    ZTEIS_RESULT_WARNING,
    
   /**
    * Ergebnis Error
    */        
    ZTEIS_RESULT_ERROR,
    
   /**
    * Ergebnis Abbruch
    */        
    ZTEIS_RESULT_CANCEL,
    
   /**
    * Ergebnis Exception
    */        
    ZTEIS_RESULT_EXCEPTION,
    
   /**
    * Exportiere TW
    */        
    ZTEIS_EXPORT_TW,
    
   /**
    * Exportiere RW
    */        
    ZTEIS_EXPORT_RW,
    
   /**
    * Exportiere BW
    */        
    ZTEIS_EXPORT_BW,
    
   /**
    * Exportiere SB
    */        
    ZTEIS_EXPORT_SB,
    
   /**
    * Exportiere NT
    */        
    ZTEIS_EXPORT_NT,
}
