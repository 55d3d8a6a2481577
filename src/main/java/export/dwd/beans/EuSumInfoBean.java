/*
 * Gathers summary data for one parameter. It holds descriptive strings, three analysis counters,
 * sets of probes and of Vsg objects split into all and non-complied, and a set of probe zid
 * strings. Each counter is kept as both an int and a String, and its increment method updates
 * both. The constructor creates the three OOAObjectSets through OOAObjectSetFactory, so the add
 * methods can be used right after construction. Unlike the other beans, the id starts as "" and is
 * not set by the constructor.
 */
package export.dwd.beans;

import java.util.HashSet;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

public class EuSumInfoBean extends EuBeans 
{
	private String id                   = "";
	/**
	 * These strings have no initializer and stay null until set. Of them, only the
	 * sampling-location getters turn null into "".
	 */
	private String parameter;
	private String pesticideSingle;
	private String pesticideCas;
	private String wszMonitored;
	private String wszNonComplied;
	private String analysis;
	private String analysisNonComplied;
	private String analysisNonCompliedTwi;
	private String samplingLocation1;
	private String samplingLocation2;
	private String samplingLocation3;
	private String samplingLocation4;
	/**
	 * Each int counter backs the String of the same name. The increment methods raise the int and
	 * then overwrite the String with its value.
	 */
	private int intAnalysis             = 0;
	private int intAnalysisNonComplied  = 0;
	private int intAnalysisNonCompliedTwi = 0;
	/**
	 * Defaults to true, so a summary counts toward the report unless setConsiderInReport(false) is
	 * called.
	 */
	private boolean considerInReport    = true;
	
	private OOAObjectSet osProbe        = null;
	/**
	 * The HashSet ignores duplicate zids and keeps no insertion order.
	 */
	private HashSet<String> setProbeZid = new HashSet<String>();
	private OOAObjectSet osVsg          = null;
	private OOAObjectSet osVsgNonComplied   = null;
	  
	/**
	 * All three object sets are created here, so addProbe, addVsg and addVsgNonComplied can be
	 * called right after construction.
	 */
	public EuSumInfoBean()
    {
        super();
        this.osProbe    = OOAObjectSetFactory.create();
        this.osVsg      = OOAObjectSetFactory.create();
        this.osVsgNonComplied    = OOAObjectSetFactory.create();
    }
	public void setId( String id )
	{
		this.id = id;
	}
	public void setParameter( String parameter )
	{
		this.parameter = parameter;
	}
	public void setWSZMonitored( String wSZMonitored )
	{
		this.wszMonitored = wSZMonitored;
	}
	public void setWSZNonComplied( String wSZNonComplied )
	{
		this.wszNonComplied = wSZNonComplied;
	}
	/**
	 * This sets the String directly and leaves intAnalysis alone. After setAnalysis("10"), one
	 * incrementAnalysis() call makes the value "1", because the int goes from 0 to 1 and replaces
	 * the String.
	 */
	public void setAnalysis( String analysis )
	{
		this.analysis = analysis;
	}
	public void setAnalysisNonComplied( String analysisNonComplied )
	{
		this.analysisNonComplied = analysisNonComplied;
	}
	public void setAnalysisNonCompliedTwi(String analysisNonCompliedTWI)
	{
		this.analysisNonCompliedTwi = analysisNonCompliedTWI;
	}
	public void setSamplingLocation1( String samplingLocation1 ) 
    {
        this.samplingLocation1 = samplingLocation1;
    }
	public void setSamplingLocation2( String samplingLocation2 )
    {
        this.samplingLocation2 = samplingLocation2;
    }
	public void setSamplingLocation3( String samplingLocation3 )
    {
        this.samplingLocation3 = samplingLocation3;
    }
	public void setSamplingLocation4( String samplingLocation4 )
    {
        this.samplingLocation4 = samplingLocation4;
    }
	public String getId() { return this.id; }
	public String getParameter() { return this.parameter; }
	public String getWszMonitored() 
	{ 
		return this.wszMonitored; 
	}
	
	public String getWszNonComplied() 
	{ 
		return this.wszNonComplied; 
	}
	public String getAnalysis()
	{ 
		return this.analysis; 
	}
	public String getAnalysisNonComplied() 
	{ 
		return this.analysisNonComplied; 
	}
	public String getAnalysisNonCompliedTwi() 
	{ 
		return this.analysisNonCompliedTwi; 
	}
	public String getPesticideSingle()
    {
        return pesticideSingle;
    }
    public void setPesticideSingle( String pesticideSingle )
    {
        this.pesticideSingle = pesticideSingle;
    }
    public String getPesticideCas()
    {
        return pesticideCas;
    }
    public void setPesticideCas( String pesticideCas )
    {
        this.pesticideCas = pesticideCas;
    }
	/**
	 * All four sampling-location getters return "" instead of null. Example: before
	 * setSamplingLocation1 is called, the getter returns "".
	 */
	public String getSamplingLocation1() 
    {
        if ( this.samplingLocation1 == null )
        {
        	return "";
        }
        return this.samplingLocation1; 
    }
	public String getSamplingLocation2() 
    {
        if ( this.samplingLocation2 == null )
        {
        	return "";
        }
        return this.samplingLocation2; 
    }
	public String getSamplingLocation3() 
    {
        if ( this.samplingLocation3 == null )
        {
        	return "";
        }
        return this.samplingLocation3; 
    }
	public String getSamplingLocation4() 
    {
        if ( this.samplingLocation4 == null )
        {
        	return "";
        }
        return this.samplingLocation4; 
    }
	/**
	 * Unlike addVsg, this has no null check; the probe is passed straight to the set.
	 */
	public void addProbe( OOAInterface oPro )
	{
		this.osProbe.add( oPro );
	}
	public OOAObjectSet getOsProbe()
	{
		return this.osProbe;
	}
	/**
	 * Counting starts from 0. Three calls give intAnalysis 3 and analysis "3"; with no calls at
	 * all, analysis stays null unless setAnalysis was used.
	 */
	public void incrementAnalysis()
	{
		intAnalysis++;
		analysis = String.valueOf(intAnalysis);
		
	}
	/**
	 * Works the same way as incrementAnalysis, but on the non-complied counter and its String.
	 */
	public void incrementAnalysisNonComplied()
	{
		intAnalysisNonComplied++;
		analysisNonComplied = String.valueOf(intAnalysisNonComplied);
	}
	
	/**
	 * Works the same way again, for the Twi counter and analysisNonCompliedTwi.
	 */
	public void incrementAnalysisNonCompliedTwi()
	{
		intAnalysisNonCompliedTwi++;
		analysisNonCompliedTwi = String.valueOf(intAnalysisNonCompliedTwi);
	}
	public OOAObjectSet getOsVsg()
	{
		return this.osVsg;
	}
	public OOAObjectSet getOsVsgNonComplied()
	{
		return this.osVsgNonComplied;
	}
	/**
	 * A null argument is silently skipped, so only non-null objects reach osVsg.
	 */
	public void addVsg( OOAInterface oVsg )
	{
		if ( oVsg != null )
		this.osVsg.add( oVsg );
	}
	/**
	 * This behaves like addVsg but targets the separate non-complied set, so the same object can
	 * end up in both sets.
	 */
	public void addVsgNonComplied( OOAInterface oVsg )
	{
		if ( oVsg != null )
		this.osVsgNonComplied.add( oVsg );
	}
	public boolean isConsiderInReport() {
		return considerInReport;
	}
	public void setConsiderInReport(boolean considerInReport) {
		this.considerInReport = considerInReport;
	}
	public HashSet<String> getSetProbeZid() {
		return setProbeZid;
	}
	/**
	 * This replaces the whole set. Later addProbeZid calls go into the new set, and passing null
	 * would make them fail.
	 */
	public void setSetProbeZid(HashSet<String> setProbeZid) {
		this.setProbeZid = setProbeZid;
	}
	/**
	 * HashSet.add returns false for a zid that is already present, and the set stays the same.
	 */
	public void addProbeZid( String probeZid )
	{
		if ( this.setProbeZid.add( probeZid ) )
		{
			// there were new entry in setProbeZid
		}
	}
}
