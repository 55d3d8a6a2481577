/*
 * Plain bean with no logic: zID is its one writable field, set through setZID, while the remaining
 * fields have getters only and no code here assigns them.
 */
package imports.teis3.objects;

/**
 * Holds the investigation point (lab) of a sample. Only the ZID is read from the file; the other
 * fields stay null or false.
 */
public class Untersuchungsstelle {
	/**
	 * Null until setZID is called; unlike the zid of AnalyticalMethod, no empty-string default is
	 * set here, so callers may see null.
	 */
	private String zID;
	private boolean aktiv;
	private String filterkuerzel;
	private String kurzbeschreibung;
	private String bezeichnung1;
	private String bezeichnung2;
	private String zulassung;
	private String strasse;
	private String plz;
	private String ort;
	private String ansprechpartner;
	private String telefon;
	private String telefax;
	private String email;
	private String stichwort;
	private String notiz;

	public String getZID() {
		return zID;
	}
	/**
	 * Stores the value as given, with no check for null or empty input.
	 */
	public void setZID(String zID) {
		this.zID = zID;
	}
	/**
	 * aktiv is never assigned in this class, so this returns false.
	 */
	public boolean isAktiv() {
		return aktiv;
	}
	public String getFilterkuerzel() {
		return filterkuerzel;
	}
	public String getKurzbeschreibung() {
		return kurzbeschreibung;
	}
	public String getBezeichnung1() {
		return bezeichnung1;
	}
	public String getBezeichnung2() {
		return bezeichnung2;
	}
	public String getZulassung() {
		return zulassung;
	}
	public String getStrasse() {
		return strasse;
	}
	public String getPlz() {
		return plz;
	}
	public String getOrt() {
		return ort;
	}
	public String getAnsprechpartner() {
		return ansprechpartner;
	}
	public String getTelefon() {
		return telefon;
	}
	public String getTelefax() {
		return telefax;
	}
	public String getEmail() {
		return email;
	}
	public String getStichwort() {
		return stichwort;
	}
	public String getNotiz() {
		return notiz;
	}
}
