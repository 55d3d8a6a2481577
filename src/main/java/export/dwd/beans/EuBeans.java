package export.dwd.beans;

/**
 * EuBeans Class.
 * 
 * This Class holds all information for the XML Tag berichtsART. Not all
 * entries are necessary.
 */
public class EuBeans {
	private String reportType;
	private String countryStateCode;
	private String reportYear;
	private String zid;
	private String test;

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	/**
	 * The lowercase method name is kept as it is, since callers depend on this exact spelling.
	 */
	public void setcountryStateCode(String land) {
		this.countryStateCode = land;
	}

	public void setReportYear(String jahr) {
		this.reportYear = jahr;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	
	// no-op; overridden by beans that carry NUTS entries
	public void clearNuts() {
		
	}

	// no-op; overridden by beans that carry NUTS entries
	public void addNuts(String nutsEntry) {
		
	}
	
	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}

}
