/*
 * Mutable record of one measurement, linked to its sample, its parameter, its own analytical
 * method and a list entry for the measured-value state, plus free text and a keyword. The link is
 * two-way: creating a Result appends it to the sample's results list, which is the list
 * TreeFactory walks.
 */
package imports.teis3.objects;

public class Result {
	private Sample sample;
	private String sampleDummy;
	private Parameter parameter = new Parameter();
	private AnalyticalMethod analyticalMethod = new AnalyticalMethod();
	private ListenObjekt measuredvalueState = new ListenObjekt();
	private String measuredvalueText;
	private String keyword;
	
	
	
	/**
	 * The sample must be non-null because its result list is read at once; the new object is
	 * already in that list when the constructor returns.
	 */
	public Result(Sample sample) {
		this.sample = sample;
		sample.getResults().add(this);
	}
	public String getSampleDummy() {
		return sampleDummy;
	}
	public void setSampleDummy(String sampleDummy) {
		this.sampleDummy = sampleDummy;
		
	}
	public Sample getSample() {
		return sample;
	}
	/**
	 * Appends to the new sample's list, so each call adds one more entry there.
	 */
	public void setSample(Sample sample) {
		this.sample = sample;
		sample.getResults().add(this);
	}
	public AnalyticalMethod getAnalyticalMethod() {
		return analyticalMethod;
	}
	public Parameter getParameter() {
		return parameter;
	}
	public void setParameter(Parameter parameter) {
		this.parameter = parameter;
	}
	public void setAnalyticalMethod(AnalyticalMethod analyticalMethod) {
		this.analyticalMethod = analyticalMethod;
	}
	public ListenObjekt getMeasuredvalueState() {
		return measuredvalueState;
	}
	public void setMeasuredvalueState(ListenObjekt measuredvalueState) {
		this.measuredvalueState = measuredvalueState;
	}
	public String getMeasuredvalueText() {
		return measuredvalueText;
	}
	public void setMeasuredvalueText(String measuredvalueText) {
		this.measuredvalueText = measuredvalueText;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	
}
