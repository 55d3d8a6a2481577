package imports.teis3.objects;

/**
 * Holds an analytical method. zid defaults to "" rather than null, the other fields stay null or
 * false.
 */
public class AnalyticalMethod {
	private String zid = "";
	private boolean active;
	private String filtertoken;
	private String shortlabel;
	private String label1;
	private String label2;
	private String keyword;

	public String getZid() {
		return zid;
	}
	/**
	 * There is no null check, so passing null replaces the "" default.
	 */
	public void setZid(String zid) {
		this.zid = zid;
	}
	public boolean getActive() {
		return active;
	}
	public String getFiltertoken() {
		return filtertoken;
	}
	public String getShortlabel() {
		return shortlabel;
	}
	public String getLabel1() {
		return label1;
	}
	public String getLabel2() {
		return label2;
	}
	public String getKeyword() {
		return keyword;
	}
}
