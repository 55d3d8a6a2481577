/*
 * Holds export settings in one map keyed by ExportEnum, with typed getters and setters over it.
 * The constructor stores a default under every key that a getter reads: empty strings for the
 * files, year and art, false for every flag except the limit-warning flag, and fixed result codes
 * from 0 to 5. Flags are stored as Boolean.TRUE or Boolean.FALSE and read back by comparing with
 * Boolean.TRUE. Text values are read back through toString. setMap replaces the whole map, after
 * which each getter needs its key to be present.
 */
package export.zteis;

import java.util.HashMap;
import java.util.Map;

public class ExportConfig
{
    /**
     * Every setting lives here; a getter whose key has no entry throws NullPointerException,
     * because it calls toString or equals on null.
     */
    private Map<ExportEnum, Object> map = new HashMap<ExportEnum, Object>();
    
    public ExportConfig ()
    {
        this.initialize();
    }
    
    /**
     * Filling every key here lets any getter be called right after construction.
     */
    private void initialize()
    {
        this.setExportFile( "" );
        this.setLogFile( "" );
        this.setAdditionalFile( "" );
        this.setFineLog( false );
        this.setValidateOnly( false );
        // The limit-warning flag is the only boolean that starts as true.
        this.setEnableGwWarning( true );
        this.setYear( "" );
        this.setExportTotal( false );
        this.setExportKontextdaten( false );
        this.setExportPro( false );
        this.setExportPns( false );
        this.setExportUeg( false );
        this.setExportArt( "" );
        // Result codes have no public setter, so these calls are the only place in this class that
        // sets them.
        this.setExportResultOk();
        this.setExportResultInformation();
        this.setExportResultWarning();
        this.setExportResultError();
        this.setExportResultCancel();
        this.setExportResultException();
        this.setExportTw( false);
        this.setExportRw( false );
        this.setExportBw( false );
        this.setExportSb( false );
        this.setExportNt( false );
    }
    
    /**
     * Returns the live map, so any put through it changes this config directly.
     */
    public Map<ExportEnum, Object> getMap()
    {
        return map;
    }

    /**
     * Replaces all settings, including the result codes; the given map must hold every key the
     * getters use.
     */
    public void setMap( Map<ExportEnum, Object> config )
    {
        this.map = config;
    }

    public String getExportFile()
    {
        // Any stored object comes back as its toString text, so a non-String value is also
        // accepted.
        return (String)this.map.get( ExportEnum.ZTEIS_EXPORT_FILE ).toString();
    }

    public String getLogFile()
    {
        return this.map.get( ExportEnum.ZTEIS_EXPORT_LOG ).toString();
    }
    
    public String getAdditionalFile()
    {
        return this.map.get( ExportEnum.ZTEIS_EXPORT_ADDITIONAL_FILE ).toString();
    }
    
    public boolean isfineLog()
    {
        // Because of equals(Boolean.TRUE), any other value, including the String "true", reads as
        // false.
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_LOGFINE ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }
    
    public boolean isValidateOnly()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_VALIDATE_ONLY ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }
    
    public boolean isEnabledGwWarning()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_ENABLE_GW_WARNING ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }
    
    public String getYear()
    {
        // The year is kept as text and its format is not checked here; the default is an empty
        // string.
        return this.map.get( ExportEnum.ZTEIS_EXPORT_YEAR ).toString();
    }
    
    public boolean isExportTotal()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_TOTAL ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }
    
    public boolean isExportKontextdaten()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_KONTEXTDATEN ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }
    
    public boolean isExportPro()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_PRO ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }
    
    public boolean isExportPns()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_PNS ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }
    
    public boolean isExportUeg()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_UEG ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }
    
    public String getArt()
    {
        return this.map.get( ExportEnum.ZTEIS_EXPORT_ART ).toString();
    }
    
    /**
     * The result getters return the stored Integer as an Object, so callers must compare or cast
     * it themselves.
     */
    public Object getExportResultOk()
    {
        return this.map.get( ExportEnum.ZTEIS_RESULT_OK );
    }

    public Object getExportResultInformation()
    {
        return this.map.get( ExportEnum.ZTEIS_RESULT_INFORMATION );
    }

    public Object getExportResultWarning()
    {
        return this.map.get( ExportEnum.ZTEIS_RESULT_WARNING );
    }

    public Object getExportResultError()
    {
        return this.map.get( ExportEnum.ZTEIS_RESULT_ERROR );
    }

    public Object getExportResultCancel()
    {
        return this.map.get( ExportEnum.ZTEIS_RESULT_CANCEL );
    }

    public Object getExportResultException()
    {
        return this.map.get( ExportEnum.ZTEIS_RESULT_EXCEPTION );
    }
    
    public boolean isExportTw()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_TW ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }

    public boolean isExportRw()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_RW ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }

    public boolean isExportBw()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_BW ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }

    public boolean isExportSb()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_SB ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }

    public boolean isExportNt()
    {
        if (this.map.get( ExportEnum.ZTEIS_EXPORT_NT ).equals( Boolean.TRUE ))
            return true;
        else
            return false;
    }
    
    /**
     * Text setters store the value as given, so storing null here makes getExportFile throw a
     * NullPointerException.
     */
    public void setExportFile( String file )
    {
        this.map.put(ExportEnum.ZTEIS_EXPORT_FILE, file);
    }

    public void setLogFile( String file )
    {
        this.map.put(ExportEnum.ZTEIS_EXPORT_LOG, file);
    }
    
    public void setAdditionalFile (String file)
    {
        this.map.put(ExportEnum.ZTEIS_EXPORT_ADDITIONAL_FILE, file);
    }
    
    public void setFineLog( boolean fineLog )
    {
        // Flags are stored as the shared Boolean constants so that the getters' equals check
        // matches them.
        if (fineLog == true)
            this.map.put(ExportEnum.ZTEIS_EXPORT_LOGFINE, Boolean.TRUE);
        else
            this.map.put(ExportEnum.ZTEIS_EXPORT_LOGFINE, Boolean.FALSE);
    }
    
    public void setValidateOnly( boolean validateOnly )
    {
        if (validateOnly == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_VALIDATE_ONLY, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_VALIDATE_ONLY, Boolean.FALSE );
    }
    
    public void setEnableGwWarning( boolean enableGwWarning )
    {
        if (enableGwWarning == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_ENABLE_GW_WARNING, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_ENABLE_GW_WARNING, Boolean.FALSE );
    }
    
    public void setYear( String year )
    {
        this.map.put(ExportEnum.ZTEIS_EXPORT_YEAR, year);
    }
    
    public void setExportTotal( boolean exportTotal )
    {
        if (exportTotal == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_TOTAL, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_TOTAL, Boolean.FALSE );
    }
    
    public void setExportKontextdaten( boolean exportKontextdaten )
    {
        if (exportKontextdaten == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_KONTEXTDATEN, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_KONTEXTDATEN, Boolean.FALSE );
    }
    
    public void setExportPro( boolean exportPro )
    {
        if (exportPro == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_PRO, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_PRO, Boolean.FALSE );
    }
    
    public void setExportPns( boolean exportPns )
    {
        if (exportPns == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_PNS, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_PNS, Boolean.FALSE );
    }
    
    public void setExportUeg( boolean exportUeg )
    {
        if (exportUeg == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_UEG, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_UEG, Boolean.FALSE );
    }
    
    public void setExportArt( String art )
    {
        this.map.put( ExportEnum.ZTEIS_EXPORT_ART, art );
    }

    /**
     * The fixed codes are: ok 0, information 1, warning 2, error 3, cancel 4, exception 5; they
     * can change only through setMap or the map returned by getMap.
     */
    private void setExportResultOk()
    {
        // new Integer creates a fresh object, but Integer.equals compares by value, so callers
        // comparing with equals still match the code.
        this.map.put( ExportEnum.ZTEIS_RESULT_OK, new Integer( 0 ) );
    }

    private void setExportResultInformation()
    {
        this.map.put( ExportEnum.ZTEIS_RESULT_INFORMATION, new Integer( 1 ) );
    }

    private void setExportResultWarning()
    {
        this.map.put( ExportEnum.ZTEIS_RESULT_WARNING, new Integer( 2 ) );
    }

    private void setExportResultError()
    {
        this.map.put( ExportEnum.ZTEIS_RESULT_ERROR, new Integer( 3 ) );
    }

    private void setExportResultCancel()
    {
        this.map.put( ExportEnum.ZTEIS_RESULT_CANCEL, new Integer( 4 ) );
    }

    private void setExportResultException()
    {
        this.map.put( ExportEnum.ZTEIS_RESULT_EXCEPTION, new Integer( 5 ) );
    }
    
    /**
     * TW, RW, BW, SB and NT are independent switches, all false by default; nothing in this class
     * stops several from being set at once.
     */
    public void setExportTw( boolean exportTw )
    {
        if (exportTw == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_TW, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_TW, Boolean.FALSE );
    }

    public void setExportRw( boolean exportRw )
    {
        if (exportRw == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_RW, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_RW, Boolean.FALSE );
    }

    public void setExportBw( boolean exportBw )
    {
        if (exportBw == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_BW, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_BW, Boolean.FALSE );
    }

    public void setExportSb( boolean exportSb )
    {
        if (exportSb == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_SB, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_SB, Boolean.FALSE );
    }

    public void setExportNt( boolean exportNt )
    {
        if (exportNt == true)
            this.map.put( ExportEnum.ZTEIS_EXPORT_NT, Boolean.TRUE );
        else
            this.map.put( ExportEnum.ZTEIS_EXPORT_NT, Boolean.FALSE );
    }
 
}
