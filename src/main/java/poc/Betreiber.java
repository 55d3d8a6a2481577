/*
 * JPA entity for an operator row: a database-generated identity key plus three text columns,
 * reached through getters and setters that store each value as given, without checks.
 */
package poc;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Persistent operator row; Main exports zid, kurzbezeichnung and bezeichnung1.
 */
@Entity
public class Betreiber {

	/**
	 * The persistence provider fills id from the identity column on insert, so it stays null on a
	 * newly constructed object.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String zid;
	private String kurzbezeichnung;
	private String bezeichnung1;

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

	public String getKurzbezeichnung() {
		return kurzbezeichnung;
	}

	public void setKurzbezeichnung(String kurzbezeichnung) {
		this.kurzbezeichnung = kurzbezeichnung;
	}

	public String getBezeichnung1() {
		return bezeichnung1;
	}

	public void setBezeichnung1(String bezeichnung1) {
		this.bezeichnung1 = bezeichnung1;
	}

	@Override
	public String toString() {
		// Only zid and kurzbezeichnung appear here; id and bezeichnung1 are left out of the text.
		return "Betreiber [zid=" + zid + ", kurzbezeichnung=" + kurzbezeichnung + "]";
	}
}
