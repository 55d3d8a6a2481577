/*
 * Holds the figures, water-source values and authority contact data for one general information
 * entry, on top of the report metadata from EuBeans. Values are strings set through setters, and
 * the constructor sets id to GeneralInformation_1.
 */
package export.dwd.beans;

/**
 * EuGeneralInfo holds all necessary data for general information Tag.
 */
public class EuGeneralInfoBean extends EuBeans {
	/**
	 * Starts empty but is overwritten by the constructor, so a new bean's id is
	 * GeneralInformation_1 until setId changes it.
	 */
	private String id = "";

	/**
	 * These fields stay null until set. Among them, getNumberWsz is the one read back here, and it
	 * returns null if setNumberWsz was never called.
	 */
	private String totalPopulation;
	private String numberWsz;
	private String groundWater;
	private String surfacecWater;
	private String inlandWater;
	private String costalWater;
	private String bankFiltrationWater;
	private String artificialGrondwaterRecharge;
	private String rainwater;
	private String otherwater;
	private String websiteAddress;
	private String responsibleAuthority;
	private String name;
	private String address;
	private String city;
	private String telephone;
	private String fax;
	private String email;
	/**
	 * Kept as the string "false", not a boolean, so it carries a value even when
	 * setNoAnnualMonitoringReport is never called.
	 */
	private String noAnnualMonitoringReport = "false";
	
	public EuGeneralInfoBean() {
		setId("GeneralInformation_1");
	}
	
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void setTotalPopulation(String gesamtBevoelkerung) {
		this.totalPopulation = gesamtBevoelkerung;
	}

	/**
	 * Gibt die Anzahl der WasserversorgungsunternehmenZusammengefasst zurück.
	 * 
	 * @return Anzahl der WasserversorgungsunternehmenZusammengefasst
	 */
	public String getNumberWsz() {
		return numberWsz;
	}

	public void setNumberWsz(String anzahlVg) {
		this.numberWsz = anzahlVg;
	}

	/**
	 * Each setter below stores its argument unchanged, with no parsing or range check, so numbers
	 * arrive as whatever text the caller passes.
	 */
	public void setGroundwater(String grundWasser) {
		this.groundWater = grundWasser;
	}

	public void setSurfaceWater(String oberflWasser) {
		this.surfacecWater = oberflWasser;
	}

	public void setInlandWater(String binnenWasser) {
		this.inlandWater = binnenWasser;
	}

	public void setCostalWater(String kuestenWasser) {
		this.costalWater = kuestenWasser;
	}

	public void setBbankFiltrationWater(String uferFiltrat) {
		this.bankFiltrationWater = uferFiltrat;
	}

	public void setArtificialGrondwaterRecharge(String grundwasserAnreich) {
		this.artificialGrondwaterRecharge = grundwasserAnreich;
	}

	public void setRainwater(String regenWasser) {
		this.rainwater = regenWasser;
	}

	public void setOtherwater(String sonstRessourcen) {
		this.otherwater = sonstRessourcen;
	}

	public void setWebsiteAddress(String website) {
		this.websiteAddress = website;
	}

	public void setResponsibleAuthority(String zustaendBehoerde) {
		this.responsibleAuthority = zustaendBehoerde;
	}

	public void setName(String ansprechpartner) {
		this.name = ansprechpartner;
	}

	public void setAddress(String anschrift) {
		this.address = anschrift;
	}

	public void setTelephone(String telefon) {
		this.telephone = telefon;
	}

	public void setFax(String telefax) {
		this.fax = telefax;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setNoAnnualMonitoringReport(String noAnnualMonitoringReport) {
		this.noAnnualMonitoringReport = noAnnualMonitoringReport;
	}
}
