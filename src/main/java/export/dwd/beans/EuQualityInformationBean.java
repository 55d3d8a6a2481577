/*
 * Holds one quality-information record as an id plus ten value/location string pairs, one pair per
 * channel named by the fields. The constructor fills in a default id, and the setters store their
 * arguments unchanged. Only the id can be read back through this class.
 */
package export.dwd.beans;

public class EuQualityInformationBean extends EuBeans
{
	/**
	 * Every field is initialized to the empty string, so unset entries hold "" rather than null.
	 */
	private String id                           ="";
	/**
	 * Each channel has a value field followed by a "Location" field, and each of the two has its
	 * own setter. Setting one does not touch the other.
	 */
	private String website			            ="";
	private String websiteLocation			    ="";
	private String regionalReport     	        ="";
	private String regionalReportLocation       ="";
	private String localReport	                ="";
	private String localReportLocation          ="";
	private String leaflets  	                ="";
	private String leafletsLocation             ="";
	private String newsletter 	                ="";
	private String newsletterLocation	        ="";		
	private String waterBills 	                ="";
	private String waterBillsLocation	        ="";
	private String publicMeetings               ="";
	private String publicMeetingsLocation       ="";
	private String localNewspapers              ="";
	private String localNewspapersLocation      ="";
	private String publicFiles                  ="";
	private String publicFilesLocation          ="";
	private String other                        ="";
	private String otherLocation                ="";
	/**
	 * The constructor assigns a fixed default id, so a new bean always starts with a non-empty id
	 * until setId replaces it.
	 */
	public EuQualityInformationBean()
    {
        this.setId( "QualityInformation_1" );
    }
    public String getId()
    {
        return id;
    }

    /**
     * setId does no checking, so passing null replaces the default with null.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Every setter below follows the same pattern: a plain assignment with no validation,
     * overwriting whatever was there before.
     */
    public void setWebsite( String website )
    {
        this.website = website;
    }
    public void setWebsiteLocation( String websiteLocation )
    {
        this.websiteLocation = websiteLocation;
    }
    public void setRegionalReport( String regionalReport )
    {
        this.regionalReport = regionalReport;
    }
    public void setRegionalReportLocation( String regionalReportLocation )
    {
        this.regionalReportLocation = regionalReportLocation;
    }
    public void setLocalReport( String localReport )
    {
        this.localReport = localReport;
    }
    public void setLocalReportLocation( String localReportLocation )
    {
        this.localReportLocation = localReportLocation;
    }
    public void setLeaflets( String leaflets )
    {
        this.leaflets = leaflets;
    }
    public void setLeafletsLocation( String leafletsLocation )
    {
        this.leafletsLocation = leafletsLocation;
    }
    public void setNewsletter( String newsletter )
    {
        this.newsletter = newsletter;
    }
    public void setNewsletterLocation( String newsletterLocation )
    {
        this.newsletterLocation = newsletterLocation;
    }
    public void setWaterBills( String waterBills )
    {
        this.waterBills = waterBills;
    }
    public void setWaterBillsLocation( String waterBillsLocation )
    {
        this.waterBillsLocation = waterBillsLocation;
    }
    public void setPublicMeetings( String publicMeetings )
    {
        this.publicMeetings = publicMeetings;
    }
    public void setPublicMeetingsLocation( String publicMeetingsLocation )
    {
        this.publicMeetingsLocation = publicMeetingsLocation;
    }
    public void setLocalNewspapers( String localNewspapers )
    {
        this.localNewspapers = localNewspapers;
    }
    public void setLocalNewspapersLocation( String localNewspapersLocation )
    {
        this.localNewspapersLocation = localNewspapersLocation;
    }
    public void setPublicFiles( String publicFiles )
    {
        this.publicFiles = publicFiles;
    }
    public void setPublicFilesLocation( String publicFilesLocation )
    {
        this.publicFilesLocation = publicFilesLocation;
    }
    /**
     * other and otherLocation make up the last pair; their setters behave like those for every
     * other channel.
     */
    public void setOther( String other )
    {
        this.other = other;
    }
    public void setOtherLocation( String otherLocation )
    {
        this.otherLocation = otherLocation;
    }
}
