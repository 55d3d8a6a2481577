/*
 * Collects the data of one derogation record as strings filled in through setters, with report
 * metadata inherited from EuBeans. The constructor seeds wszId with one WszIdentification made
 * from land and value. id, firstDerogationReference and wsz_Name start as empty strings, and all
 * other value fields start as null. NUTS entries go through addNuts and clearNuts, which override
 * the empty versions in EuBeans. They land in a HashSet that XStream writes as repeated
 * dwd:WSZ_NUTS elements directly inside this bean's element, with no wrapping collection element.
 */
package export.dwd.beans;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import export.dwd.impl.WszIdentification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class EuDerogationD1Bean extends EuBeans {
	/**
	 * These three start as "" rather than null, so each has a value even if its setter is never
	 * called.
	 */
	private String firstDerogationReference = "";
	private String wsz_Name = "";
	private String id = "";
	/**
	 * One list per instance; the constructor adds its first entry.
	 */
	private List<WszIdentification> wszId = new ArrayList<WszIdentification>();
	/** Entry of NUTS must be unique per beans */
	@XStreamImplicit(itemFieldName = "dwd:WSZ_NUTS")
	private HashSet<String> nutsSet = new HashSet<String>();
	
	
	/**
	 * This and each field below stays null until its setter is called, and the setters store the
	 * given string without checks or conversion.
	 */
	private String totalVolume;
	private String residentPopulation;
	private String populationConcerned;
	private String foodProductionEffects;
	private String parameter;
	private String parameterUnit;
	private String pesticideSingle;
	private String pesticideCas;
	private String fixedValue;
	private String analyses;
	private String minimum;
	private String median;
	private String maximum;
	private String grounds;
	private String description1;
	private String description2;
	private String description3;
	private String description4;
	private String description5;
	private String timetable1;
	private String timetable2;
	private String timetable3;
	private String timetable4;
	private String timetable5;
	private String scheme;
	private String startdate;
	private String enddate;
	private String responsibleAuthority;
	private String nameResponsibleAuthority;
	private String addressResponsibleAuthority;
	private String telephoneResponsibleAuthority;
	private String faxResponsibleAuthority;
	private String emailResponsibleAuthority;
	

	public EuDerogationD1Bean(String land, String value) {
		WszIdentification oWszId = new WszIdentification(land, value);
		wszId.add(oWszId);
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setFirstDerogationReference(String firstDerogationReference) {
		this.firstDerogationReference = firstDerogationReference;
	}
	
	public void setWsz_Name(String wszName) {
		this.wsz_Name = wszName;
	}
	
	public void setTotalVolume(String totalVolume) {
		this.totalVolume = totalVolume;
	}
	
	public void setResidentPopulation(String residentPopulation) {
		this.residentPopulation = residentPopulation;
	}
	
	public void setPopulationConcerned(String populationConcerned) {
		this.populationConcerned = populationConcerned;
	}
	
	public void setFoodProductionEffects(String foodProductionEffects) {
		this.foodProductionEffects = foodProductionEffects;
	}	
	
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}	

	public void setParameterUnit(String parameterUnit) {
		this.parameterUnit = parameterUnit;
	}
	
	public void setPesticideSingle(String pesticideSingle) {
		this.pesticideSingle = pesticideSingle;
	}

	public void setPesticideCas(String pesticideCas) {
		this.pesticideCas = pesticideCas;
	}
	
	public void setFixedValue(String fixedValue) {
		this.fixedValue = fixedValue;
	}	
	
	public void setAnalyses(String analyses) {
		this.analyses = analyses;
	}	
	
	public void setMinimum(String minmum) {
		this.minimum = minmum;
	}	
	
	public void setMedian(String medium) {
		this.median = medium;
	}	
	
	public void setMaximum(String maximum) {
		this.maximum = maximum;
	}
	
	public void setGrounds(String grounds) {
		this.grounds = grounds;
	}
	
	public void setDescription1(String description1) {
		this.description1 = description1;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}	
	
	public void setDescription3(String description3) {
		this.description3 = description3;
	}

	public void setDescription4(String description4) {
		this.description4 = description4;
	}	
	
	public void setDescription5(String description5) {
		this.description5 = description5;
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
	
	public void setScheme(String scheme) {
		this.scheme = scheme;
	}	
	
	/**
	 * Start and end dates are kept as plain strings, so no date format is checked or enforced
	 * here.
	 */
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}	
	
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	
	public void setResponsibleAuthority(String responsibleAuthority) {
		this.responsibleAuthority = responsibleAuthority;
	}	
	
	public void setNameResponsibleAuthority(String nameResponsibleAuthority) {
		this.nameResponsibleAuthority = nameResponsibleAuthority;
	}
	
	public void setAddressResponsibleAuthority(String addressResponsibleAuthority) {
		this.addressResponsibleAuthority = addressResponsibleAuthority;
	}
	
	public void setTelephoneResponsibleAuthority(String telephoneResponsibleAuthority) {
		this.telephoneResponsibleAuthority = telephoneResponsibleAuthority;
	}	
	
	public void setFaxResponsibleAuthority(String faxResponsibleAuthority) {
		this.faxResponsibleAuthority = faxResponsibleAuthority;
	}
	
	public void setEmailResponsibleAuthority(String emailResponsibleAuthority) {
		this.emailResponsibleAuthority = emailResponsibleAuthority;
	}

	/**
	 * Replaces the list, including the entry added by the constructor, with the caller's own list
	 * object rather than a copy.
	 */
	public void setWszId(List<WszIdentification> wszId) {
		this.wszId = wszId;
	}

	/**
	 * Returns the live set, so changes the caller makes through it alter what this bean holds.
	 */
	public HashSet<String> getNutsSet() {
		return nutsSet;
	}
	
	/**
	 * The set drops a duplicate entry, so adding "X" twice leaves one "X". The order of entries in
	 * the output follows HashSet iteration, not the order of addition.
	 */
	@Override
	public void addNuts(String nutsEntry) {
		this.nutsSet.add(nutsEntry);
	}
	
	/**
	 * Empties the set so a caller can refill the NUTS entries from scratch; wszId and the other
	 * fields are left as they are.
	 */
	@Override
	public void clearNuts() {
		this.nutsSet.clear();
	}
}
