/*
 * Holds one record of analysis results, causes and remedies as strings, on top of the report
 * metadata inherited from EuBeans. The two-argument constructor seeds wszId with one
 * WszIdentification built from land and value and leaves id empty. The no-argument constructor
 * sets id to AnalysisCperfringens_1 and leaves wszId empty. Callers fill the fields through
 * setters before the bean is read. The measurement and freetext getters turn unset values into
 * empty strings, whereas the other getters return null for anything never set.
 */
package export.dwd.beans;

import export.dwd.impl.WszIdentification;

import java.util.ArrayList;
import java.util.List;

public class EuAnalysisCperf1Bean extends EuBeans {
	/**
	 * Starts empty so getId never returns null, even when the two-argument constructor is used,
	 * which does not assign it.
	 */
	private String id = "";
	/**
	 * Created per instance, so each bean owns its list until setWszId swaps in another.
	 */
	private List<WszIdentification> wszId = new ArrayList<WszIdentification>();
	
	/**
	 * These and the following fields stay null until their setters run.
	 */
	private String nonComplianceNoticed;
	private String daysUntilRemedy;
	private String measurement1;
	private String measurement2;
	private String measurement3;
	private String additionalNonCompliance;
	// Ursachenfeld
	private String causeUR1;
	private String causeUR2;
	private String causeUR3;
	private String causeUR4;
	private String causeUA1;
	private String causeUA2;
	private String causeUN;
	
	private String causeUS;
	// Abhilfemaßnahmen
	private String remedyMR;
	private String remedyMA;
	private String remedyMN;
	private String remedyMUE;
	private String remedyMD;
	private String remedyMS;
	private String freetext;

	public EuAnalysisCperf1Bean(String land, String value) {
		WszIdentification oWszId = new WszIdentification(land, value);
		wszId.add(oWszId);
	}

	/**
	 * Leaves wszId as the empty list from its initializer, so a bean made this way carries no
	 * identification until setWszId is called.
	 */
	public EuAnalysisCperf1Bean() {
		setId("AnalysisCperfringens_1");
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNonComplianceNoticed(String nonComplianceNoticed) {
		this.nonComplianceNoticed = nonComplianceNoticed;
	}

	public void setDaysUntilRemedy(String daysUntilRemedy) {
		this.daysUntilRemedy = daysUntilRemedy;
	}
	
	public void setMeasurement1(String measurement1) {
		this.measurement1 = measurement1;
	}

	public void setMeasurement2(String measurement2) {
		this.measurement2 = measurement2;
	}
	
	public void setMeasurement3(String measurement3) {
		this.measurement3 = measurement3;
	}
	
	public void setAdditionalNonCompliance(String additionalNonCompliance) {
		this.additionalNonCompliance = additionalNonCompliance;
	}
	
	public void setFreetext(String freetext) {
		this.freetext = freetext;
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list are
	 * visible through this bean.
	 */
	public void setWszId(List<WszIdentification> wszId) {
		this.wszId = wszId;
	}

	/**
	 * Returns "" rather than null when no text was set, so callers can use the result without a
	 * null check.
	 */
	public String getFreetext() {
		if (this.freetext == null) {
			return "";
		}
		return freetext;
	}
	
	/**
	 * Gib die 1. Messung zurück.
	 * 
	 * @return 1. Messung, oder einen Leerstring wenn nicht gesetzt
	 */
	public String getMeasurement1() {
		if (measurement1 == null) {
			return "";
		}
		return measurement1;
	}

	/**
	 * Gib die 2. Messung zurück.
	 * 
	 * @return 2. Messung, oder einen Leerstring wenn nicht gesetzt
	 */
	public String getMeasurement2() {
		if (measurement2 == null) {
			return "";
		}
		return measurement2;
	}
	
	/**
	 * Gib die 3. Messung zurück.
	 * 
	 * @return 3. Messung, oder einen Leerstring wenn nicht gesetzt
	 */
	public String getMeasurement3() {
		if (measurement3 == null) {
			return "";
		}
		return measurement3;
	}
	
	/**
	 * Gib die Angabe über die Anzahl der Tage bis zur Abhilfe zurück.
	 * 
	 * @return Angabe über Anzahl Tage bis zur Abhilfe
	 */
	public String getDaysUntilRemedy() {
		// Unlike the measurement getters, this passes null through when the value was never set.
		return daysUntilRemedy;
	}
	
	/**
	 * Gibt die Angabe, ob eine Nichteinhaltung festgestellt wurde, zurück.
	 * 
	 * @return Nichteinhaltung festgestellt
	 */
	public String getNonComplianceNoticed() {
		return nonComplianceNoticed;
	}

	// Ursachenfeld
	public String getCauseUR1() {
		// Each cause and remedy getter below returns the stored value unchanged, so null when its
		// setter was never called.
		return causeUR1;
	}

	public void setCauseUR1(String causeUR1) {
		this.causeUR1 = causeUR1;
	}

	public String getCauseUR2() {
		return causeUR2;
	}

	public void setCauseUR2(String causeUR2) {
		this.causeUR2 = causeUR2;
	}

	public String getCauseUR3() {
		return causeUR3;
	}

	public void setCauseUR3(String causeUR3) {
		this.causeUR3 = causeUR3;
	}

	public String getCauseUR4() {
		return causeUR4;
	}

	public void setCauseUR4(String causeUR4) {
		this.causeUR4 = causeUR4;
	}

	public String getCauseUA1() {
		return causeUA1;
	}

	public void setCauseUA1(String causeUA1) {
		this.causeUA1 = causeUA1;
	}

	public String getCauseUA2() {
		return causeUA2;
	}

	public void setCauseUA2(String causeUA2) {
		this.causeUA2 = causeUA2;
	}

	public String getCauseUN() {
		return causeUN;
	}

	public void setCauseUN(String causeUN) {
		this.causeUN = causeUN;
	}

	public String getCauseUS() {
		return causeUS;
	}

	public void setCauseUS(String causeUS) {
		this.causeUS = causeUS;
	}

	// Abhilfemaßnahmen
	public String getRemedyMR() {
		return remedyMR;
	}

	public void setRemedyMR(String remedyMR) {
		this.remedyMR = remedyMR;
	}

	public String getRemedyMA() {
		return remedyMA;
	}

	public void setRemedyMA(String remedyMA) {
		this.remedyMA = remedyMA;
	}

	public String getRemedyMN() {
		return remedyMN;
	}

	public void setRemedyMN(String remedyMN) {
		this.remedyMN = remedyMN;
	}

	public String getRemedyMUE() {
		return remedyMUE;
	}

	public void setRemedyMUE(String remedyMUE) {
		this.remedyMUE = remedyMUE;
	}

	public String getRemedyMD() {
		return remedyMD;
	}

	public void setRemedyMD(String remedyMD) {
		this.remedyMD = remedyMD;
	}

	public String getRemedyMS() {
		return remedyMS;
	}

	public void setRemedyMS(String remedyMS) {
		this.remedyMS = remedyMS;
	}
}
