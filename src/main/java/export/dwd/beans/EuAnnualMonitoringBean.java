package export.dwd.beans;

import export.dwd.impl.WszIdentification;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameter-level annual monitoring entry; the id stays empty unless set, as no constructor
 * assigns it.
 */
public class EuAnnualMonitoringBean extends EuBeans {
	private String id = "";
	private String kurzbezeichnung;
	private String bezeichnung;
	private List<WszIdentification> wszId = new ArrayList<WszIdentification>();
	private String parameter;
	private String pesticideSingle;
	private String analysisRequired;
	private String analysisDone;

	/**
	 * Every instance starts with exactly one WSZ identification built from these two arguments.
	 */
	public EuAnnualMonitoringBean(String land, String value) {
		WszIdentification oWszId = new WszIdentification(land, value);
		wszId.add(oWszId);
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Gibt die Kurzbezeichnung für den Parameter zurück
	 * 
	 * @return Kurzbezeichnung für den Parameter
	 */
	public String getKurzbezeichnung() {
		return kurzbezeichnung;
	}

	/**
	 * Gibt die Bezeichnung für den Parameter zurück
	 * 
	 * @return Bezeichnung für den Parameter
	 */
	public String getBezeichnung() {
		return bezeichnung;
	}
	
	public void setKurzbezeichnung(String kurzbezeichnung) {
		this.kurzbezeichnung = kurzbezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}
	
	/**
	 * Gibt den Parameter zurück
	 * 
	 * @return Parameter
	 */
	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getAnalysisRequired() {
		return analysisRequired;
	}

	/**
	 * Gibt an, wie viele Untersuchungen durchgefuehrt werden muessen.
	 * 
	 * @param sollwert Form der Angabe: String, da Leeranteile moeglich
	 *                 
	 */
	public void setAnalysisRequired(String sollwert) {
		// Kept as a string so that partial or empty values can be carried through unchanged.
		this.analysisRequired = sollwert;
	}

	public String getAnalysisDone() {
		return analysisDone;
	}

	/**
	 * Counterpart to setAnalysisRequired, holding the number of analyses actually done, also as a
	 * string.
	 */
	public void setAnalysisDone(String istwert) {
		this.analysisDone = istwert;
	}
	
	public void setPesticideSingle(String pesticideSingle) {
		this.pesticideSingle = pesticideSingle;
	}
}
