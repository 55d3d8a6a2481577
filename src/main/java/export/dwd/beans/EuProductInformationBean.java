/*
 * Holds one product-information record: an id, defaulted by the constructor, plus three string
 * values that start as null. Only the id can be read back through this class.
 */
package export.dwd.beans;

public class EuProductInformationBean extends EuBeans
{
	private String id             = ""; 
	/**
	 * Unlike id, these three fields have no initializer, so they stay null until their setters are
	 * called.
	 */
	private String acrylamide;
	private String epichlorohydrin;
	private String vinylchloride;
	
	public EuProductInformationBean()
	{
		this.setId( "ProductInformation_1" ); 
	}
    public String getId()
    {
        return id;
    }
    public void setId(String id)
    {
        this.id = id;
    }
    public void setAcrylamide( String acrylamide )
    {
        this.acrylamide = acrylamide;
    }
    public void setEpichlorohydrin( String epichlorohydrin )
    {
        this.epichlorohydrin = epichlorohydrin;
    }
    public void setVinylchloride( String vinylchloride )
    {
        this.vinylchloride = vinylchloride;
    }
}
