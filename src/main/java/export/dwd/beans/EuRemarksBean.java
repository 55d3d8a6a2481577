package export.dwd.beans;

/**
 * Holds the national summary comment on water quality for the Remarks tag.
 */
public class EuRemarksBean extends EuBeans
{
	private String id                           ="";
	/**
	 * Starts as "", so the element is written even when no comment has been set.
	 */
	private String nationalSummaryComment       ="";

	public EuRemarksBean()
	{
		// Only one Remarks record is written per report, so the id is fixed.
		this.setId( "Remarks_1" );
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		// This can overwrite the fixed id set by the constructor.
		this.id = id;
	}

	public void setNationalSummaryComment( String nationalSummaryComment )
	{
		this.nationalSummaryComment = nationalSummaryComment;
	}
}
