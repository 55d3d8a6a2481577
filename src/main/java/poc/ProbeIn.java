/*
 * Plain in-memory copy of a sample read back by Main.parseJsonFileProbe, which fills zid,
 * entnahmedatum and the result list; id is left unset there.
 */
package poc;

import java.util.List;

public class ProbeIn {
	private Long id;
	private String zid;
	private String entnahmedatum;

	private List<UntersuchungsergebnisIn> untersuchungsergebnisse;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getZid() {
		return zid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getEntnahmedatum() {
		return entnahmedatum;
	}

	public void setEntnahmedatum(String entnahmedatum) {
		this.entnahmedatum = entnahmedatum;
	}

	public List<UntersuchungsergebnisIn> getUntersuchungsergebnisse() {
		return untersuchungsergebnisse;
	}

	public void setUntersuchungsergebnisse(List<UntersuchungsergebnisIn> untersuchungsergebnisse) {
		this.untersuchungsergebnisse = untersuchungsergebnisse;
	}

	/**
	 * Calls size on the result list, so setUntersuchungsergebnisse must have been called first.
	 */
	@Override
	public String toString() {
		return "ProbeIn [zid=" + zid + ", entnahmedatum=" + entnahmedatum + "]" + " Anzahl Untersuchungsergebnisse: " + untersuchungsergebnisse.size();
	}

}
