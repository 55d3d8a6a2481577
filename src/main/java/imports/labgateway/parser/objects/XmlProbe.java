/*
 * Models one sample read from the XML import. It holds the identifier strings for sampling site,
 * testing site and sample type, and separately the OOAInterface objects they are matched to, plus
 * the sampling date, sample number, keyword and a validity flag. It owns the list of XmlUeg
 * entries: each XmlUeg constructor appends itself to this list, so callers never add entries by
 * hand. toString builds a one-line summary from the identifiers, the date text and the sample
 * number.
 */
package imports.labgateway.parser.objects;

import java.util.ArrayList;
import java.util.Date;

import ixterix.OOAInterface;

public class XmlProbe {

	/**
	 * Defaults to false, so a sample counts as invalid until setValidProbe(true) is called.
	 */
	private boolean validProbe;

	/**
	 * The string fields start as empty strings and not null, so toString can concatenate them
	 * before any setter has run; the Date and the OOAInterface fields start as null.
	 */
	private String probenahmestelleZid 	= "";
	private String untersuchungsstelleZid = "";
	private String probenartZid 		= "";
	private Date entnahmedatum;
	/**
	 * Holds the date text as it was passed in, next to the Date; toString shows this text and not
	 * the Date.
	 */
	private String entnahmedatumAsString = "";
	private boolean probenahmeTvo 		= false;
	private String probenummer  		= "";
	private String stichwort	  		= "";

	private OOAInterface probenahmestelle;
	private OOAInterface untersuchungsstelle;
	private OOAInterface probenart;

	/**
	 * setUegList replaces this instance, and XmlUeg objects created afterwards are added to
	 * whichever list is current at that moment.
	 */
	private ArrayList<XmlUeg>uegList = new ArrayList<XmlUeg>();


	public XmlProbe() {
	}


	public String toString() {
		// Example: site "A1", testing site "U2" and date text "d" give "A1; U2; d"; with
		// probenummer "7" the result is "A1; U2; d Pro-Nr.: (7)".
		String s = getProbenahmestelleZid() + "; "
				+ getUntersuchungsstelleZid() + "; "
				+ entnahmedatumAsString;
		// probenummer is null only after setProbenummer(null); both null and empty leave the
		// number part out.
		if (probenummer != null && !probenummer.isEmpty()) {
			s += " Pro-Nr.: (" + probenummer + ")";
		}
		return s;
	}

	public boolean isValidProbe() {
		return validProbe;
	}

	public ArrayList<XmlUeg> getUegList() {
		return uegList;
	}


	public void setValidProbe(boolean validProbe) {
		this.validProbe = validProbe;
	}


	public String getProbenahmestelleZid() {
		return probenahmestelleZid;
	}


	public void setProbenahmestelleZid(String probenahmestelleZid) {
		this.probenahmestelleZid = probenahmestelleZid;
	}


	public String getUntersuchungsstelleZid() {
		return untersuchungsstelleZid;
	}


	public void setUntersuchungsstelleZid(String untersuchungsstelleZid) {
		this.untersuchungsstelleZid = untersuchungsstelleZid;
	}


	public String getProbenartZid() {
		return probenartZid;
	}


	public Date getEntnahmedatum() {
		return entnahmedatum;
	}


	/**
	 * Stores the text and the Date together in one call; nothing here checks that the two agree.
	 */
	public void setEntnahmedatum(String s, Date entnahmedatum) {
		this.entnahmedatum = entnahmedatum;
		this.entnahmedatumAsString = s;
	}


	public boolean getProbenahmeTvo() {
		return probenahmeTvo;
	}


	public void setProbenahmeTvo(boolean probenahmeTvo) {
		this.probenahmeTvo = probenahmeTvo;
	}

	public OOAInterface getProbenart() {
		return probenart;
	}


		public void setProbenart(OOAInterface probenart) {
		this.probenart = probenart;
	}


	public String getProbenummer() {
		return probenummer;
	}


	public void setProbenummer(String probenummer) {
		this.probenummer = probenummer;
	}


	public String getStichwort() {
		return stichwort;
	}


	public void setStichwort(String stichwort) {
		this.stichwort = stichwort;
	}

	public void setProbenartZid(String probenartZid) {
		this.probenartZid = probenartZid;
	}


	public OOAInterface getProbenahmestelle() {
		return probenahmestelle;
	}


	public void setProbenahmestelle(OOAInterface probenahmestelle) {
		this.probenahmestelle = probenahmestelle;
	}

	public OOAInterface getUntersuchungsstelle() {
		return untersuchungsstelle;
	}


	public void setUntersuchungsstelle(OOAInterface untersuchungsstelle) {
		this.untersuchungsstelle = untersuchungsstelle;
	}


	public void setUegList(ArrayList<XmlUeg> uegList) {
		this.uegList = uegList;
	}

}
