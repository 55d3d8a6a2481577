/*
 * Evaluates one examination result into boolean export flags, like Untersuchungsergebnis, but the
 * parameter map and scope set are static and shared by all instances, and evaluation runs in
 * validate instead of the constructor. setMapParameter has to be called before any validate.
 * validate reads the result object, computes every flag whether or not the parameter is in scope,
 * and marks it for export only when it is both active and in scope. validate then drops the result
 * reference, so each instance can be validated only once.
 */
package export.dwd.domain;

import datatypes.OptBoolean;

import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAUntersuchungsergebnis;

public class UntersuchungsergebnisNew {

	/**
	 * Static: every setMapParameter call adds keys to this one set, which all instances use.
	 */
	private static OOAObjectSet osPar = OOAObjectSetFactory.create();
	private static Map<OOAInterface, OOAInterface> mapParameter;
	OOAInterface ooaUeg;
	String zid = "";
	private String euParBezeichnung = "";
	Object ooaPar;

	boolean dwdExport = false;
	boolean aktiv = false;
	boolean geprueft = false;
	boolean nichteinhaltung = false;
	boolean parInUntUmfang = false;
	boolean unzureichendeTwi = false;
	boolean parMappedByEuPar = false;
	boolean logGeprueft = false;
	
	
	/**
	 * Only stores the result. All flags stay false and zid stays at its initial value until
	 * validate runs, so unvalidated instances are all equal to each other.
	 */
	public UntersuchungsergebnisNew(OOAInterface ooaUeg) {
		
		Objects.requireNonNull(ooaUeg);
		this.ooaUeg = ooaUeg;
	}
	
	public void validate() {
		
		// Fails fast when setMapParameter has not been called yet.
		Objects.requireNonNull(mapParameter);
		
		zid = ooaUeg.getZid();
		this.ooaPar = ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
		
		this.aktiv = validateAktiv();

		this.geprueft = validatePruefung();
		this.nichteinhaltung = validateNichteinhaltung();
		this.unzureichendeTwi = validateUnzureichendeTwi();
		// Unlike Untersuchungsergebnis, the flags above are computed even for parameters outside
		// the scope; scope only gates dwdExport.
		this.parInUntUmfang = osPar.contains(ooaPar);

		// A parameter mapped to null, or missing from the map, leaves parMappedByEuPar and
		// logGeprueft false and the EU name empty.
		OOAInterface ooaEuPar = mapParameter.get(ooaPar);
		this.parMappedByEuPar =  !Objects.isNull(ooaEuPar);
		if (this.parMappedByEuPar)
			this.euParBezeichnung = ooaEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
		this.logGeprueft = this.parMappedByEuPar && validatePruefungLog(ooaEuPar);
			
		// Example: an active result whose parameter is in scope gets dwdExport true; an active
		// result outside the scope, or an inactive one in scope, stays false.
		if ((aktiv && parInUntUmfang))
			dwdExport = true;
		
		// Referenz nach der Auswertung freigeben
		ooaUeg = null;
	}
	
	private boolean validateAktiv() {
		
		// The attribute value is the receiver of equals, so it has to be non-null; only
		// OptBoolean.TRUE gives true.
		return ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.AKTIV).equals(OptBoolean.TRUE);
	}
	
	private boolean validatePruefung() {
		
		//${MESSWERTPRUEFUNG.ZID} ungleich leer
		OOAInterface oMesswertpruefung = (OOAInterface)ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);

		
		if (!Objects.isNull(oMesswertpruefung))
			return true;
		else
			return false;
	}
	
	private boolean validatePruefungLog(OOAInterface ooaEuPar) {

		
		Object oEuParPruefung = ooaEuPar.getAttributeValue(OOAEuParameter.PRUEFUNG);
		
		if (!Objects.isNull(oEuParPruefung) && !oEuParPruefung.toString().isEmpty()
				&& !oEuParPruefung.equals(OptBoolean.FALSE))
			return true;
		else
			return false;
	}		
	
	private boolean validateNichteinhaltung() {

		
		// Nichteinhaltung, wenn die Messwertpruefung auf den festen Eintrag verweist
		OOAInterface oMesswertpruefung = (OOAInterface)ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);

		
		// This needs a non-null check object, so nichteinhaltung true always comes with geprueft
		// true.
		if (!Objects.isNull(oMesswertpruefung) && oMesswertpruefung.getZid().equals("089999999000000000054"))
			return true;
		else
			return false;
	}
	
	private boolean validateUnzureichendeTwi() {
		
		// unzureichend, wenn die Messwertbeurteilung auf den festen Eintrag verweist
		OOAInterface o = (OOAInterface)ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTBEURTEILUNG);

		if (!Objects.isNull(o) && o.getZid().equals("089999999000000000217"))
			return true;
		else
			return false;
	}
	
	public boolean isParMappedByEuPar() {
		return parMappedByEuPar;
	}

	public boolean isParInUntUmfang() {
		return parInUntUmfang;
	}


	public boolean isGeprueft() {
		return geprueft;
	}
	
	public boolean isLogGeprueft() {
		return logGeprueft;
	}
	
	public boolean isNichteinhaltung() {
		return nichteinhaltung;
	}
	
	public boolean isUnzureichendeTwi() {
		return unzureichendeTwi;
	}
	
	public boolean isActiv() {
		return aktiv;
	}
	public String getEuParBezeichnung() {
		return euParBezeichnung;
	}
	
	/**
	 * Must run before any validate. It stores the map for EU lookups and adds its keys to the
	 * shared scope set, which affects every instance validated afterwards.
	 */
	public static void setMapParameter(Map<OOAInterface, OOAInterface> mapParameter) {
		UntersuchungsergebnisNew.mapParameter = mapParameter;
		UntersuchungsergebnisNew.osPar.addAll(mapParameter.keySet().stream().collect(Collectors.toList()));
	}
	
	@Override
	public String toString() {
		return "UntersuchungsergebnisNew [zid=" + zid + "]";
	}
	
	/**
	 * Hash and equality use only the ZID set by validate.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((zid == null) ? 0 : zid.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UntersuchungsergebnisNew other = (UntersuchungsergebnisNew) obj;
		if (zid == null) {
			if (other.zid != null)
				return false;
		} else if (!zid.equals(other.zid))
			return false;
		return true;
	}
}
