/*
 * Holds one public-information record as an id plus eleven pairs of strings, each pairing a value
 * with its matching "Location" string. The constructor fills in a default id, and everything else
 * comes from the setters. Setters store their arguments as given, with no checks or conversion.
 * Only the id has a getter in this class.
 */
package export.dwd.beans;

public class EuPublicInformationBean extends EuBeans
{
	/**
	 * Every field here starts as the empty string, so a field whose setter is never called holds
	 * "" rather than null.
	 */
	private String id                                   ="";
	/**
	 * Each value field is followed by a field of the same name ending in "Location"; the two are
	 * set separately, so nothing in this class makes them agree.
	 */
	private String regionalSummary			            ="";
	private String regionalSummaryLocation			    ="";
	private String localSummary     	                ="";
	private String localSummaryLocation     	        ="";
	private String WSZSummary	                        ="";
	private String WSZSummaryLocation             	    ="";
	private String individualResults  	                ="";
	private String individualResultsLocation            ="";
	/**
	 * The two monitoring pairs differ only by the number in their names; 5000 and 50 are kept as
	 * separate fields with separate setters.
	 */
	private String monitoringResults5000                ="";
	private String monitoringResults5000Location        ="";
	private String monitoringResults50	                ="";
	private String monitoringResults50Location	        ="";
	private String complianceStricter 	                ="";
	private String complianceStricterLocation	        ="";		
	private String complianceAdditional 	            ="";
	private String complianceAdditionalLocation	        ="";
	private String noncompliant                         ="";
	private String noncompliantLocation                 ="";
	private String source		                        ="";
	private String sourceLocation      	                ="";
	private String other	                            ="";
	private String otherLocation	                    ="";
    /**
     * The constructor sets a fixed default id, so a freshly built bean already has a non-empty id.
     * Callers that need another id must call setId afterwards.
     */
    public EuPublicInformationBean() 
    {
        this.setId( "PublicInformation_1" );
    }
    public String getId()
    {
        return id;
    }

    /**
     * setId accepts any string, including null, which would replace the empty-string default.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public void setRegionalSummary( String regionalSummary )
    {
        this.regionalSummary = regionalSummary;
    }
    public void setRegionalSummaryLocation( String regionalSummaryLocation )
    {
        this.regionalSummaryLocation = regionalSummaryLocation;
    }
    public void setLocalSummary( String localSummary )
    {
        this.localSummary = localSummary;
    }
    public void setLocalSummaryLocation( String localSummaryLocation )
    {
        this.localSummaryLocation = localSummaryLocation;
    }
    /**
     * The parameter is spelled wszSummary, in lower case, so the assignment can reach the
     * upper-case field WSZSummary without "this.".
     */
    public void setWSZSummary( String wszSummary )
    {
        WSZSummary = wszSummary;
    }
    /**
     * This setter follows the same pattern as setWSZSummary and writes the upper-case field
     * WSZSummaryLocation.
     */
    public void setWSZSummaryLocation( String wszSummaryLocation )
    {
        WSZSummaryLocation = wszSummaryLocation;
    }
    public void setIndividualResults( String individualResults )
    {
        this.individualResults = individualResults;
    }
    public void setIndividualResultsLocation( String individualResultsLocation )
    {
        this.individualResultsLocation = individualResultsLocation;
    }
    public void setMonitoringResults5000( String monitoringResults5000 )
    {
        this.monitoringResults5000 = monitoringResults5000;
    }
    public void setMonitoringResults5000Location( String monitoringResults5000Location )
    {
        this.monitoringResults5000Location = monitoringResults5000Location;
    }
    public void setMonitoringResults50( String monitoringResults50 )
    {
        this.monitoringResults50 = monitoringResults50;
    }
    public void setMonitoringResults50Location( String monitoringResults50Location )
    {
        this.monitoringResults50Location = monitoringResults50Location;
    }
    public void setComplianceStricter( String complianceStricter )
    {
        this.complianceStricter = complianceStricter;
    }
    public void setComplianceStricterLocation( String complianceStricterLocation )
    {
        this.complianceStricterLocation = complianceStricterLocation;
    }
    public void setComplianceAdditional( String complianceAdditional )
    {
        this.complianceAdditional = complianceAdditional;
    }
    public void setComplianceAdditionalLocation( String complianceAdditionalLocation )
    {
        this.complianceAdditionalLocation = complianceAdditionalLocation;
    }
    /**
     * The setter name uses "NonCompliant" with a capital C, but it writes the field noncompliant,
     * all in lower case. A search for the field by the setter's spelling will not find it.
     */
    public void setNonCompliant( String nonCompliant )
    {
        this.noncompliant = nonCompliant;
    }
    /**
     * This setter is also spelled with a capital C, while the field it writes,
     * noncompliantLocation, is lower case.
     */
    public void setNonCompliantLocation( String nonCompliantLocation )
    {
        this.noncompliantLocation = nonCompliantLocation;
    }
    public void setSource( String source )
    {
        this.source = source;
    }
    public void setSourceLocation( String sourceLocation )
    {
        this.sourceLocation = sourceLocation;
    }
    /**
     * The other/otherLocation pair is the last pair of fields, and its setters are the last
     * members of the class.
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
