/*
 * Holds one supply-zone record. The constructor wraps the land and value arguments in a
 * WszIdentification, which becomes the first entry of wszId, and the rest is filled in through
 * setters. NUTS entries are kept in a HashSet that XStream writes out as repeated elements.
 * addNuts and clearNuts override methods of EuBeans.
 */
package export.dwd.beans;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import export.dwd.impl.WszIdentification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class EuWszBean extends EuBeans
{
	private String id                   ="";
	private String kurzbezeichnung;
	private String bezeichnung;
	/**
	 * This list already has one entry after construction, and getWszId returns the live list, not
	 * a copy.
	 */
	private List<WszIdentification> wszId = new ArrayList<WszIdentification>();
	@XStreamImplicit(itemFieldName="dwd:NUTS") 
	private HashSet<String> nutsSet = new HashSet<String>();
	private String residents;
	private String volume;
	
	/**
	 * The land and value arguments are passed to WszIdentification unchanged, and that object is
	 * added to wszId.
	 */
	public EuWszBean( String land, String value)
	{
		super();
		WszIdentification oWszId = new WszIdentification( land, value );
		this.wszId.add( oWszId );
	}
	public void setId( String id )
	{
		this.id = id;
	}
	public String getId()
	{
		return this.id;
	}
    public List<WszIdentification> getWszId()
    {
        return wszId;
    }
    public void setKurzbezeichnung( String kurzbezeichnung )
	{
		this.kurzbezeichnung = kurzbezeichnung;
	}
	public void setBezeichnung( String bezeichnung )
	{
		this.bezeichnung = bezeichnung;
	}
    public String getBezeichnung()
    {
        return bezeichnung;
    }
	/**
	 * Duplicate entries are dropped by the HashSet.
	 */
	@Override
    public void addNuts( String nutsEntry )
	{
		this.nutsSet.add( nutsEntry );
	}
	@Override
    public void clearNuts() 
	{
		this.nutsSet.clear();
	}
	public HashSet<String> getNutsSet() 
	{
		return nutsSet;
	}
	/**
	 * This replaces the whole set. A null argument would make later addNuts and clearNuts calls
	 * fail.
	 */
	public void setNutsSet( HashSet<String> nutsSet ) 
	{
		this.nutsSet = nutsSet;
	}
    public String getVolume()
    {
        return volume;
    }
    public void setVolume( String wasservolumen )
    {
        this.volume = wasservolumen;
    }
    public void setResidents( String bevoelkerung )
    {
        this.residents = bevoelkerung;
    }
    public String getResidents()
    {
        return residents;
    }
}
