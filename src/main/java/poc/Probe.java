/*
 * JPA entity for a sample. It has a database-generated id, the zid and entnahmedatum strings, its
 * list of Untersuchungsergebnis rows, and a required Probenahmestelle. Main reads these fields
 * when exporting, including the toString of the Probenahmestelle.
 */
package poc;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class Probe {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String zid;
	/**
	 * Held as text; queryProben filters it with a LIKE substring match.
	 */
	private String entnahmedatum;

	/**
	 * Joined through the probeid column of the Untersuchungsergebnis table, the same column that
	 * Untersuchungsergebnis.probe maps from its side.
	 */
	@OneToMany
	@JoinColumn(name = "probeid", nullable = false)
	private List<Untersuchungsergebnis> untersuchungsergebnisse;

	@ManyToOne
	@JoinColumn(name = "probenahmestelleid", nullable = false)
	private Probenahmestelle probenahmestelle;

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

	public List<Untersuchungsergebnis> getUntersuchungsergebnisse() {
		return untersuchungsergebnisse;
	}

	public void setUntersuchungsergebnisse(List<Untersuchungsergebnis> untersuchungsergebnisse) {
		this.untersuchungsergebnisse = untersuchungsergebnisse;
	}

	public Probenahmestelle getProbenahmestelle() {
		return probenahmestelle;
	}

	public void setProbenahmestelle(Probenahmestelle probenahmestelle) {
		this.probenahmestelle = probenahmestelle;
	}

	@Override
	public String toString() {
		return "Probe [zid=" + zid + ", entnahmedatum=" + entnahmedatum + "]";
	}
}
