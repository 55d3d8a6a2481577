/*
 * Mutable holder for one list entry: an id, short and long labels, the list's own label, an active
 * flag, a filter token and a number. Sample uses it as the sampling kind and Result as the
 * measured-value state, and TreeFactory copies each of its seven fields into a child node.
 */
package imports.teis3.objects;

public class ListenObjekt {
	private String zid;
	private String kurzbezeichnung;
	private String bezeichnung;
	private String listenbezeichnung;
	/**
	 * Defaults to false, so a fresh entry reads as inactive until set.
	 */
	private boolean aktiv;
	private String filterkuerzel;
	private String nummer;
	
	
	public String getZid() {
		return zid;
	}
	public void setZid(String zid) {
		this.zid = zid;
	}
	public String getKurzbezeichnung() {
		return kurzbezeichnung;
	}
	public void setKurzbezeichnung(String kurzbezeichnung) {
		this.kurzbezeichnung = kurzbezeichnung;
	}
	public String getBezeichnung() {
		return bezeichnung;
	}
	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}
	public String getListenbezeichnung() {
		return listenbezeichnung;
	}
	public void setListenbezeichnung(String listenbezeichnung) {
		this.listenbezeichnung = listenbezeichnung;
	}
	public boolean isAktiv() {
		return aktiv;
	}
	public void setAktiv(boolean aktiv) {
		this.aktiv = aktiv;
	}
	public String getFilterkuerzel() {
		return filterkuerzel;
	}
	public void setFilterkuerzel(String filterkuerzel) {
		this.filterkuerzel = filterkuerzel;
	}
	public String getNummer() {
		return nummer;
	}
	public void setNummer(String nummer) {
		this.nummer = nummer;
	}
	
	
	
}
