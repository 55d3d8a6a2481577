/*
 * JPA entity for a parameter row: a database-generated identity key, zid and kurzbezeichnung, with
 * getters and setters that store values unchecked.
 */
package poc;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Persistent parameter row; Main writes its toString into each result's JSON.
 */
@Entity
public class Parameter {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String zid;
	private String kurzbezeichnung;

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

	@Override
	public String toString() {
		// id is not part of the text, so two rows with equal zid and short name print the same.
		return "Parameter [zid=" + zid + ", kurzbezeichnung=" + kurzbezeichnung + "]";
	}
}
