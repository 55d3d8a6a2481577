/*
 * Plain holder for a result read back from JSON. Main.parseJsonFileProbe sets only zid, aktiv, iid
 * and messwerttext, each with its JSON quotes kept, so id and messwertwert stay null for parsed
 * data.
 */
package poc;

public class UntersuchungsergebnisIn {
	private Long id;
	private String iid;
	private String zid;
	private String aktiv;
	private String messwerttext;
	private String messwertwert;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIid() {
		return iid;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getAktiv() {
		return aktiv;
	}

	public void setAktiv(String aktiv) {
		this.aktiv = aktiv;
	}

	public String getMesswerttext() {
		return messwerttext;
	}

	public void setMesswerttext(String messwerttext) {
		this.messwerttext = messwerttext;
	}

	public String getMesswertwert() {
		return messwertwert;
	}

	public void setMesswertwert(String messwertwert) {
		this.messwertwert = messwertwert;
	}

}
