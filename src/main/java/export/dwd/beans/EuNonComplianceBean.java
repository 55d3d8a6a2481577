/*
 * Holds one non-compliance record as string fields filled through setters, with report metadata
 * inherited from EuBeans. The constructor adds one WszIdentification built from land and value to
 * wszId and then calls init. init sets every string field to "", so getters return empty strings
 * rather than null until a value is set. Besides the strings, the bean can carry an OOAInterface
 * reference in oVsg. Neither the constructor nor init touches it, so it stays null until setoVsg.
 */
package export.dwd.beans;

import export.dwd.impl.WszIdentification;

import java.util.ArrayList;
import java.util.List;

import ixterix.OOAInterface;

public class EuNonComplianceBean extends EuBeans {
	private String id = "";
	/**
	 * Created at construction. The constructor's entry is the first element, and getWszId hands
	 * out this same list.
	 */
	private List<WszIdentification> wszId = new ArrayList<WszIdentification>();
	private String event_id;
	private String parameter;
	private String parameterUnit;
	private String pesticideSingle;
	private String derogationRef;
	private String populationConcerned;
	private String totalAnalysis;
	private String totalNoncompliance;
	private String minimal;
	private String medianTotal;
	private String medianNonComp;
	private String maximum;
	private String cause1;
	private String cause2;
	private String cause3;
	private String cause4;
	private String cause5;
	private String remedial1;
	private String remedial2;
	private String remedial3;
	private String remedial4;
	private String remedial5;
	private String timetable1;
	private String timetable2;
	private String timetable3;
	private String timetable4;
	private String timetable5;
	
	private OOAInterface oVsg;
	
	public EuNonComplianceBean(String land, String value) {
		WszIdentification oWszId = new WszIdentification(land, value);
		wszId.add(oWszId);
		// Runs after the WszIdentification is added; init does not touch wszId or oVsg, so the
		// list keeps that entry.
		init();
	}

	/**
	 * Assigns "" to all twenty-eight string fields, including id, which already starts as "". A
	 * string field added later needs a line here or it will start as null.
	 */
	private void init() {
		this.id = "";
		this.event_id = "";
		this.parameter = "";
		this.parameterUnit = "";
		this.pesticideSingle = "";
		this.derogationRef = "";
		this.populationConcerned = "";
		this.totalAnalysis = "";
		this.totalNoncompliance = "";
		this.minimal = "";
		this.maximum = "";
		this.medianNonComp = "";
		this.medianTotal = "";
		this.cause1 = "";
		this.cause2 = "";
		this.cause3 = "";
		this.cause4 = "";
		this.cause5 = "";
		this.remedial1 = "";
		this.remedial2 = "";
		this.remedial3 = "";
		this.remedial4 = "";
		this.remedial5 = "";
		this.timetable1 = "";
		this.timetable2 = "";
		this.timetable3 = "";
		this.timetable4 = "";
		this.timetable5 = "";
	}
	
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getParameter() {
		return parameter;
	}

	/**
	 * Setters store the value as given. Passing null here replaces the "" from init, and the
	 * matching getter then returns null.
	 */
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	
	public void setParameterUnit(String parameterUnit) {
		this.parameterUnit = parameterUnit;
	}
	
	public void setDerogationRef(String derogationRef) {
		this.derogationRef = derogationRef;
	}
	
	public void setPopulationConcerned(String populationConcerned) {
		this.populationConcerned = populationConcerned;
	}
	
	public void setTotalAnalysis(String totalAnalysis) {
		this.totalAnalysis = totalAnalysis;
	}	
	
	public void setTotalNoncompliance(String totalNoncompliance) {
		this.totalNoncompliance = totalNoncompliance;
	}
	
	/**
	 * The minimal, median and maximum values are strings, so no numeric order between them is
	 * checked when they are set.
	 */
	public void setMinimal(String minmal) {
		this.minimal = minmal;
	}
	
	public void setMedianTotal(String median) {
		this.medianTotal = median;
	}
	
	public void setMedianNonComp(String medianNonComp) {
		this.medianNonComp = medianNonComp;
	}
	
	public void setMaximum(String maximum) {
		this.maximum = maximum;
	}
	
	public void setCause1(String cause1) {
		this.cause1 = cause1;
	}
	
	public void setCause2(String cause2) {
		this.cause2 = cause2;
	}
	
	public void setCause3(String cause3) {
		this.cause3 = cause3;
	}
	
	public void setCause4(String cause4) {
		this.cause4 = cause4;
	}
	
	public void setCause5(String cause5) {
		this.cause5 = cause5;
	}
	
	public void setRemedial1(String remedial1) {
		this.remedial1 = remedial1;
	}	
	
	public void setRemedial2(String remedial2) {
		this.remedial2 = remedial2;
	}	
	
	public void setRemedial3(String remedial3) {
		this.remedial3 = remedial3;
	}	
	
	public void setRemedial4(String remedial4) {
		this.remedial4 = remedial4;
	}
	
	public void setRemedial5(String remedial5) {
		this.remedial5 = remedial5;
	}
	
	public void setTimetable1(String timetable1) {
		this.timetable1 = timetable1;
	}	
	
	public void setTimetable2(String timetable2) {
		this.timetable2 = timetable2;
	}	
	
	public void setTimetable3(String timetable3) {
		this.timetable3 = timetable3;
	}	
	
	public void setTimetable4(String timetable4) {
		this.timetable4 = timetable4;
	}	
	
	public void setTimetable5(String timetable5) {
		this.timetable5 = timetable5;
	}
	
	public void setWszId(List<WszIdentification> wszId) {
		this.wszId = wszId;
	}
	
	/**
	 * Returns the live list, so entries a caller adds end up in this bean. After setWszId, it is
	 * the list the caller passed.
	 */
	public List<WszIdentification> getWszId() {
		return this.wszId;
	}
	
	/**
	 * Stored as given. init gives it "", so getEvent_id does not return null unless null is passed
	 * here.
	 */
	public void setEvent_id(String eventId) {
		this.event_id = eventId;
	}
	
	/**
	 * Gets the population in this specified {@code wsz}.
	 * @return the population in this {@code wsz}
	 */
	public String getPopulationConcerned() {
		// Returns "" when no population was set, because init replaced the null default.
		return populationConcerned;
	}
	
	public String getTotalAnalysis() {
		return totalAnalysis;
	}

	public String getTotalNoncompliance() {
		return totalNoncompliance;
	}

	public String getMinimal() {
		return minimal;
	}

	public String getMedianTotal() {
		return medianTotal;
	}

	public String getMedianNonComp() {
		return medianNonComp;
	}

	public String getMaximum() {
		return maximum;
	}

	/**
	 * Each getter below returns the stored string unchanged, which is "" unless its setter was
	 * called.
	 */
	public String getCause1() {
		return cause1;
	}

	public String getCause2() {
		return cause2;
	}

	public String getCause3() {
		return cause3;
	}

	public String getCause4() {
		return cause4;
	}

	public String getCause5() {
		return cause5;
	}

	public String getRemedial1() {
		return remedial1;
	}

	public String getRemedial2() {
		return remedial2;
	}

	public String getRemedial3() {
		return remedial3;
	}

	public String getRemedial4() {
		return remedial4;
	}

	public String getRemedial5() {
		return remedial5;
	}

	public String getTimetable2() {
		return timetable2;
	}

	public String getTimetable3() {
		return timetable3;
	}

	public String getTimetable4() {
		return timetable4;
	}

	public String getTimetable5() {
		return timetable5;
	}
	
	public void setPesticideSingle(String pesticideSingle) {
		this.pesticideSingle = pesticideSingle;
	}
	
	/**
	 * Returns null until setoVsg is called, since neither the constructor nor init assigns it.
	 */
	public OOAInterface getoVsg() {
		return oVsg;
	}

	public String getEvent_id() {
		return event_id;
	}

	public void setoVsg(OOAInterface oVsg) {
		this.oVsg = oVsg;
	}
	
}
