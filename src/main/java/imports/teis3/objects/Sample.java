/*
 * Mutable record of one sampling event: where and when it was taken, its investigation point, the
 * kind of sampling, a number, a keyword, and the results measured on it. The results list is
 * filled by Result's constructor and setSample, which append to the same list getResults returns.
 */
package imports.teis3.objects;

import java.util.ArrayList;
import java.util.Date;

public class Sample {
	private String samplingpoint;
	private Untersuchungsstelle investigationpoint = new Untersuchungsstelle();
	private Date samplingdate;
	/**
	 * A Boolean object rather than a primitive, so it can be null when the flag was not given;
	 * isSamplingTVO returns that null as is.
	 */
	private Boolean samplingTVO;
	private ListenObjekt samplingkind = new ListenObjekt();
	private String samplenumber;
	private String keyword;
	private ArrayList<Result> results = new ArrayList<Result>();
	
	public String getSamplingpoint() {
		return samplingpoint;
	}
	public void setSamplingpoint(String samplingpoint) {
		this.samplingpoint = samplingpoint;
	}
	public Untersuchungsstelle getInvestigationpoint() {
		return investigationpoint;
	}
	public void setInvestigationpoint(Untersuchungsstelle investigationpoint) {
		this.investigationpoint = investigationpoint;
	}
	public Date getSamplingdate() {
		return samplingdate;
	}
	public void setSamplingdate(Date samplingdate) {
		this.samplingdate = samplingdate;
	}
	public Boolean isSamplingTVO() {
		return samplingTVO;
	}
	public void setSamplingTVO(Boolean samplingTVO) {
		this.samplingTVO = samplingTVO;
	}
	public ListenObjekt getSamplingkind() {
		return samplingkind;
	}
	public void setSamplingkind(ListenObjekt samplingkind) {
		this.samplingkind = samplingkind;
	}
	public String getSamplenumber() {
		return samplenumber;
	}
	public void setSamplenumber(String samplenumber) {
		this.samplenumber = samplenumber;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public ArrayList<Result> getResults() {
		return results;
	}
	/**
	 * Swaps the whole list; Results created afterwards append to the new list, and TreeFactory
	 * walks whichever list is current.
	 */
	public void setResults(ArrayList<Result> results) {
		this.results = results;
	}
	
}
