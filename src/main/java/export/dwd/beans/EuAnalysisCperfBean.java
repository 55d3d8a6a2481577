package export.dwd.beans;

import export.dwd.impl.WszIdentification;

import java.util.ArrayList;
import java.util.List;

/**
 * This whole datastructure is used to fill the xml for the EU/DWD XML
 */
public class EuAnalysisCperfBean extends EuBeans {
	private String id = "";
	private List<WszIdentification> wszId = new ArrayList<WszIdentification>();
	
	private String nonComplianceNoticed;
	private String daysUntilRemedy;
	private String measurement1;
	private String measurement2;
	private String measurement3;
	private String additionalNonCompliance;
	private String cause1;
	private String cause2;
	private String remedy;
	private String freetext;

	/**
	 * Leaves the id empty; only the no-argument constructor sets the default id.
	 */
	public EuAnalysisCperfBean(String land, String value) {
		WszIdentification oWszId = new WszIdentification(land, value);
		wszId.add(oWszId);
	}

	public EuAnalysisCperfBean() {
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
	
	public void setCause1(String cause1) {
		this.cause1 = cause1;
	}
	
	public void setCause2(String cause2) {
		this.cause2 = cause2;
	}
	
	public void setRemedy(String remedy) {
		this.remedy = remedy;
	}
	
	public void setFreetext(String freetext) {
		this.freetext = freetext;
	}
	
	/**
	 * Replaces the list wholesale, discarding any entry added by the constructor.
	 */
	public void setWszId(List<WszIdentification> wszId) {
		this.wszId = wszId;
	}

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

	/**
	 * Gibt die 1. Ursache für das Nichteinhalten des Grenzwertes zurück.
	 * 
	 * @return 1. Ursache für das Nichteinhalten des Grenzwertes
	 */
	public String getCause1() {
		// Unset causes and the remedy return null rather than an empty string.
		return cause1;
	}

	/**
	 * Gibt die 2. Ursache für das Nichteinhalten des Grenzwertes zurück.
	 * 
	 * @return 2. Ursache für das Nichteinhalten des Grenzwertes
	 */
	public String getCause2() {
		return cause2;
	}

	/**
	 * Gibt die Angabe über ggf. ergriffene Abhilfemaßnahmen zurück.
	 * 
	 * @return ggf. ergriffene Abhilfemaßnahmen
	 */
	public String getRemedy() {
		return remedy;
	}
}
