/*
 * Collects the values of one D2 derogation entry as plain strings for XML output through XStream.
 * The constructor seeds the identification list with one entry built from land and value. Every
 * other value arrives through a setter that stores its argument unchanged, and NUTS codes go into
 * a set through addNuts and clearNuts. Only id and the NUTS set can be read back through getters.
 */
package export.dwd.beans;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import export.dwd.impl.WszIdentification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Derogation entry of form D2 (second derogation); besides the fields of D1 it carries the
 * reference of the second derogation and the date and conclusions of the previous one.
 */
public class EuDerogationD2Bean extends EuBeans {
	/**
	 * These three fields start as empty strings, while the fields from totalVolume on start as
	 * null. XStream by default skips null fields, so an unset value there produces no element,
	 * whereas an empty string here is still written.
	 */
	private String secondDerogationReference = "";
	private String wsz_Name = "";
	private String id = "";
	/**
	 * Filled only by the constructor, which adds one WszIdentification per bean.
	 */
	private List<WszIdentification> wszId = new ArrayList<WszIdentification>();
	/** Entry of NUTS must be unique per beans */
	@XStreamImplicit(itemFieldName = "dwd:WSZ_NUTS")
	private HashSet<String> nutsSet = new HashSet<String>();
	
	/**
	 * Each value is kept as text exactly as the caller formats it; nothing in this bean parses or
	 * checks numbers, units or dates.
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
	private String datePreviousDerogation;
	private String conclusionsPreviousDerogation;
	private String firstDerogationReference;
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


	/**
	 * land and value go straight to WszIdentification without any check, so a null is passed on as
	 * it is.
	 */
	public EuDerogationD2Bean(String land, String value) {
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
	 * Like every setter below, this stores the argument unchanged; passing null sets the field
	 * back to unset.
	 */
	public void setSecondDerogationReference(String secondDerogationReference) {
		this.secondDerogationReference = secondDerogationReference;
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
	
	/**
	 * The date of the previous derogation is held as given text, not as a Date, so its format is
	 * whatever the caller supplies.
	 */
	public void setDatePreviousDerogation(String datePreviousDerogation) {
		this.datePreviousDerogation = datePreviousDerogation;
	}
	
	public void setConclusionsPreviousDerogation(String conclusionsPreviousDerogation) {
		this.conclusionsPreviousDerogation = conclusionsPreviousDerogation;
	}
	
	public void setFirstDerogationReference(String firstDerogationReference) {
		this.firstDerogationReference = firstDerogationReference;
	}
	
	public void setAnalyses(String analyses) {
		this.analyses = analyses;
	}
	
	public void setMinimum(String minimum) {
		this.minimum = minimum;
	}
	
	public void setMedian(String median) {
		this.median = median;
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
	 * Returns the set itself, not a copy, so any change the caller makes goes straight into what
	 * this bean exports.
	 */
	public HashSet<String> getNutsSet() {
		return nutsSet;
	}
	
	/**
	 * Overrides EuBeans so that shared code such as EuQueryHelper.addNutsCodes can fill any bean.
	 * Adding a code that is already present leaves the set unchanged, so each code appears once,
	 * and HashSet iteration does not follow insertion order.
	 */
	@Override
	public void addNuts(String nutsEntry) {
		this.nutsSet.add(nutsEntry);
	}
	
	/**
	 * Empties the set so that a refill starts fresh; EuQueryHelper.addNutsCodes calls this before
	 * adding, so codes from an earlier fill do not remain.
	 */
	@Override
	public void clearNuts() {
		this.nutsSet.clear();
	}
}
