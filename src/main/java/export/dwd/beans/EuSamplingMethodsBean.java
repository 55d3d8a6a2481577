/*
 * Holds one sampling-methods record: an id, a parameter name and its dwd counterpart, four
 * sampling-condition strings, and a growing list of OOAInterface objects. The constructor sets the
 * id and creates the list, so addPar can be called straight away. Every string field starts as ""
 * and has both a getter and a setter.
 */
package export.dwd.beans;

import java.util.ArrayList;

import ixterix.OOAInterface;

public class EuSamplingMethodsBean extends EuBeans
{
	private String id                       = "";
	private String parameter                = "";
	private String dwdParameter             = "";
	private String randomDaytime            = "";
	private String stagnation               = "";
	private String fullyFlushed             = "";
	private String samplePointDisinfected   = "";
	
	/**
	 * Only this field is not a string. It is created in the constructor and has no setter, so the
	 * same list instance lasts for the bean's whole life.
	 */
	private ArrayList<OOAInterface> parList;
	
	public EuSamplingMethodsBean() 
	{
		this.setId( "SamplingMethods" );
		// The list must exist before addPar runs; without this step the first add would fail on a
		// null list.
		this.parList 
		= new ArrayList<OOAInterface>();
	}
	/**
	 * The object is appended as given: nulls and duplicates are kept, and insertion order is
	 * preserved.
	 */
	public void addPar(OOAInterface oPar)
	{
		this.parList.add(oPar);
	}
	/**
	 * The live list is returned, not a copy, so changes made by the caller show up in this bean.
	 */
	public ArrayList<OOAInterface> getParList()
	{
		return this.parList;
	}
    public String getId() 
    {
        return id;
    }
    public void setId( String id )
    {
        this.id = id;
    }
    public String getParameter()
    {
        return parameter;
    }
    public void setParameter( String parameter )
    {
        this.parameter = parameter;
    }
    public String getDwdParameter()
    {
		return this.dwdParameter;	
    }
    public void setDwdParameter(String dwdParameter) 
    {
    	this.dwdParameter = dwdParameter;	
    }
    public String getRandomDaytime()
    {
        return randomDaytime;
    }
    public void setRandomDaytime( String randomDaytime )
    {
        this.randomDaytime = randomDaytime;
    }
    public String getStagnation()
    {
        return stagnation;
    }
    public void setStagnation( String stagnation )
    {
        this.stagnation = stagnation;
    }
    public String getFullyFlushed()
    {
        return fullyFlushed;
    }
    public void setFullyFlushed( String fullyFlushed )
    {
        this.fullyFlushed = fullyFlushed;
    }
    public String getSamplePointDisinfected()
    {
        return samplePointDisinfected;
    }
    /**
     * The parameter is spelled samplePointDeinfected, but it is stored in the
     * samplePointDisinfected field.
     */
    public void setSamplePointDisinfected( 
    		String samplePointDeinfected )
    {
        this.samplePointDisinfected = samplePointDeinfected;
    }
}
