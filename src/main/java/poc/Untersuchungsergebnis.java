/*
 * JPA entity for one result of a sample. It has a database-generated id, text fields read by the
 * JSON builders in Main, and required links to its Parameter and its owning Probe. Main exports
 * parameter through its toString and probe through its zid.
 */
package poc;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class Untersuchungsergebnis {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String iid;
	private String zid;
	private String aktiv;
	private String messwerttext;
	private String messwertwert;

	/**
	 * Required link to a Parameter row through the parameterid column.
	 */
	@ManyToOne
	@JoinColumn(name = "parameterid", nullable = false)
	private Parameter parameter;

	/**
	 * Maps the same probeid column as the one-to-many list in Probe; nullable false means each row
	 * needs an owning sample.
	 */
	@ManyToOne
	@JoinColumn(name = "probeid", nullable = false)
	private Probe probe;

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

	public Probe getProbe() {
		return probe;
	}

	public void setProbe(Probe probe) {
		this.probe = probe;
	}

	public Parameter getParameter() {
		return parameter;
	}

	public void setParameter(Parameter parameter) {
		this.parameter = parameter;
	}

}
