/*
 * Mutable description of a measured parameter: its identity and labels, detection and
 * determination limits, registry numbers, five synonym slots, and two nested objects for its
 * analytical method and unit. Result holds one Parameter, and TreeFactory reads the getters it
 * displays without null checks. The nested objects are therefore created eagerly and become null
 * only if a caller passes null to their setters.
 */
package imports.teis3.objects;

public class Parameter {
	/**
	 * Starts as an empty string rather than null, unlike the other string fields, so an id that
	 * was never set can still be read and compared without a null check.
	 */
	private String zid = "";
	private boolean active;
	private String filtertoken;
	private String mainparameter;
	private String shortlabel;
	private String label;
	/**
	 * Created up front so getAnalyticalmethod returns an object even when no method was supplied;
	 * TreeFactory dereferences it directly.
	 */
	private AnalyticalMethod analyticalmethod = new AnalyticalMethod();
	private String determinationlimit;
	private String detectionlimit;
	private String keyword;
	private String histshortlabel;
	private String hygrisnumber;
	private String casnumber;
	private String synonym1;
	private String synonym2;
	private String synonym3;
	private String synonym4;
	private String synonym5;
	/**
	 * Eagerly created for the same reason; a Unit built this way has an empty zid and null filter
	 * token and short label.
	 */
	private Unit unit = new Unit();
	
	
	public AnalyticalMethod getAnalyticalmethod() {
		return analyticalmethod;
	}

	/**
	 * Passing null here makes TreeFactory throw a NullPointerException when it reads this
	 * parameter's method fields.
	 */
	public void setAnalyticalmethod(AnalyticalMethod analyticalmethod) {
		this.analyticalmethod = analyticalmethod;
	}

	public Unit getUnit() {
		return unit;
	}

	/**
	 * Same rule as the method setter: null here breaks TreeFactory's read of the unit fields.
	 */
	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getFiltertoken() {
		return filtertoken;
	}

	public void setFiltertoken(String filtertoken) {
		this.filtertoken = filtertoken;
	}

	public String getMainparameter() {
		return mainparameter;
	}

	public void setMainparameter(String mainparameter) {
		this.mainparameter = mainparameter;
	}

	public String getShortlabel() {
		return shortlabel;
	}

	public void setShortlabel(String shortlabel) {
		this.shortlabel = shortlabel;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDeterminationlimit() {
		return determinationlimit;
	}

	public void setDeterminationlimit(String determinationlimit) {
		this.determinationlimit = determinationlimit;
	}

	public String getDetectionlimit() {
		return detectionlimit;
	}

	public void setDetectionlimit(String detectionlimit) {
		this.detectionlimit = detectionlimit;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getHistshortlabel() {
		return histshortlabel;
	}

	public void setHistshortlabel(String histshortlabel) {
		this.histshortlabel = histshortlabel;
	}

	public String getHygrisnumber() {
		return hygrisnumber;
	}

	public void setHygrisnumber(String hygrisnumber) {
		this.hygrisnumber = hygrisnumber;
	}

	public String getCasnumber() {
		return casnumber;
	}

	public void setCasnumber(String casnumber) {
		this.casnumber = casnumber;
	}

	public String getSynonym1() {
		return synonym1;
	}

	public void setSynonym1(String synonym1) {
		this.synonym1 = synonym1;
	}

	public String getSynonym2() {
		return synonym2;
	}

	public void setSynonym2(String synonym2) {
		this.synonym2 = synonym2;
	}

	public String getSynonym3() {
		return synonym3;
	}

	public void setSynonym3(String synonym3) {
		this.synonym3 = synonym3;
	}

	public String getSynonym4() {
		return synonym4;
	}

	public void setSynonym4(String synonym4) {
		this.synonym4 = synonym4;
	}

	public String getSynonym5() {
		return synonym5;
	}

	public void setSynonym5(String synonym5) {
		this.synonym5 = synonym5;
	}
	
}
