/*
 * Holds the four report settings that ReportDialog reads in its constructor and returns from
 * getReturnValues, as plain getters and setters.
 */
package dialogs;

public class ReportDialogParameters{

    private String template;
    private String targetFile;
    private String targetFormat;
    private boolean launchFile;
    
    
    /**
     * Stores the arguments as given; null strings are accepted.
     */
    public ReportDialogParameters( String  pTemplate, String pTargetFile, String pTargetFormat, boolean pLaunchFile ){
        this.template     = pTemplate;
        this.targetFile   = pTargetFile;
        this.targetFormat = pTargetFormat;
        this.launchFile   = pLaunchFile;
    }

    /**
     * Leaves all three strings null and launchFile false. ReportDialog.getReturnValues fills every
     * field afterwards.
     */
    public ReportDialogParameters(){
        // nothing to do
    }
    
    public String getTemplate()
    {
        return template;
    }

    public void setTemplate( String pTemplate )
    {
        this.template = pTemplate;
    }

    public String getTargetFile()
    {
        return targetFile;
    }

    public void setTargetFile( String pTargetFile )
    {
        this.targetFile = pTargetFile;
    }

    public String getTargetFormat()
    {
        return targetFormat;
    }

    public void setTargetFormat( String pTargetFormat )
    {
        this.targetFormat = pTargetFormat;
    }

    public boolean isLaunchFile()
    {
        return launchFile;
    }

    public void setLaunchFile( boolean pLaunchFile )
    {
        this.launchFile = pLaunchFile;
    }
}
