/*
 * Evaluates one examination result once, at construction, into boolean flags that export code
 * reads through the getters. The keys of the parameter map form the set of parameters in scope.
 * Only when the result's PARAMETER is in that set does initialize fill the activity, check,
 * compliance and adequacy flags, and look up the mapped EU parameter for its check flag and name.
 * Results compare and hash by their ZID alone.
 */
package export.dwd.domain;

import datatypes.OptBoolean;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAUntersuchungsergebnis;

public class Untersuchungsergebnis {

	/**
	 * Keys are the parameters in scope and values their EU parameter; a key mapped to null counts
	 * as in scope but not mapped.
	 */
	Map<OOAInterface, OOAInterface> mapParameter;
	OOAObjectSet osPar = OOAObjectSetFactory.create();

	boolean activ = false;
	boolean parInUntUmfang = false;
	boolean parMappedByEuPar = false;
	boolean geprueft = false;
	boolean logGeprueft = false;
	boolean nichteinhaltung = false;
	boolean unzureichendeTwi = false;
	String zid = "";
	String euParBezeichnung = "";
	String parBezeichung;
	boolean insert = false;
	
	
	/**
	 * The keys are copied into osPar before initialize runs, because initialize tests scope
	 * membership against osPar, not against the map.
	 */
	public Untersuchungsergebnis(OOAInterface ooaUeg, Map<OOAInterface, OOAInterface> mapParameter) {
		this.mapParameter = mapParameter;
		this.osPar.addAll(mapParameter.keySet().stream().collect(Collectors.toList()));
		
		initialize(ooaUeg);
	}
	
	/**
	 * Without a parameter map no parameter lies in the examination scope, so all flags stay false.
	 */
	public Untersuchungsergebnis(OOAInterface ooaUeg) {
		this.mapParameter = Collections.emptyMap();
		initialize(ooaUeg);
	}
	
	private void initialize(OOAInterface ooaUeg) {

		Objects.requireNonNull(mapParameter);
		
		this.zid = ooaUeg.getZid();
		// The text form of the PARAMETER attribute is kept only for toString.
		this.parBezeichung = ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER).toString();
		
		OOAInterface ooaPar = (OOAInterface)ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);

		// Ergebnis nur auswerten, wenn der Parameter im Untersuchungsumfang liegt
		this.parInUntUmfang = osPar.contains(ooaPar);
		// Outside the scope every flag keeps its false default and euParBezeichnung stays empty,
		// so only isParInUntUmfang tells an out-of-scope result apart from one that failed every
		// check.
		if (this.parInUntUmfang) {
			OOAInterface ooaEuPar = mapParameter.get(ooaPar);
			this.parMappedByEuPar =  !Objects.isNull(ooaEuPar);
			
			this.activ = validateActiv(ooaUeg);
			this.geprueft = validatePruefung(ooaUeg);
			// The short-circuit keeps validatePruefungLog from being called with a null EU
			// parameter; an unmapped parameter gets logGeprueft false.
			this.logGeprueft = this.parMappedByEuPar && validatePruefungLog(ooaEuPar);
			this.nichteinhaltung = validateNichteinhaltung(ooaUeg);
			this.unzureichendeTwi = validateUnzureichendeTwi(ooaUeg);
			
			this.zid = ooaUeg.getZid();
			if (this.parMappedByEuPar)
				this.euParBezeichnung = ooaEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
		}
		
	}
	
	private boolean validateActiv(OOAInterface ooaUeg) {
		
		Objects.requireNonNull(ooaUeg);
		
		Object oAktiv = ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.AKTIV);
		// Only OptBoolean.TRUE counts as active; any other attribute value gives false.
		if (oAktiv.equals(OptBoolean.TRUE)) {
			return true;
		} else {
			return false;
		}
		
	}
	
	private boolean validatePruefung(OOAInterface ooaUeg) {
		
		//${MESSWERTPRUEFUNG.ZID} ungleich leer
		OOAInterface oMesswertpruefung = (OOAInterface)ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);

		
		// Only presence is tested: any linked check object, whatever it holds, makes the result
		// count as checked.
		if (!Objects.isNull(oMesswertpruefung))
			return true;
		else
			return false;
	}
	
	private boolean validatePruefungLog(OOAInterface ooaEuPar) {

		
		Object oEuParPruefung = ooaEuPar.getAttributeValue(OOAEuParameter.PRUEFUNG);
		
		// Example: OptBoolean.TRUE gives true; OptBoolean.FALSE, a missing value, or a value whose
		// text is empty each give false.
		if (!Objects.isNull(oEuParPruefung) && !oEuParPruefung.toString().isEmpty()
				&& !oEuParPruefung.equals(OptBoolean.FALSE))
			return true;
		else
			return false;
	}		
	
	private boolean validateNichteinhaltung(OOAInterface ooaUeg) {

		
		// Nichteinhaltung, wenn die Messwertpruefung auf den festen Eintrag verweist
		OOAInterface oMesswertpruefung = (OOAInterface)ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);

		
		// This needs a non-null check object, so nichteinhaltung true always comes with geprueft
		// true.
		if (!Objects.isNull(oMesswertpruefung) && oMesswertpruefung.getZid().equals("089999999000000000054"))
			return true;
		else
			return false;
	}
	
	private boolean validateUnzureichendeTwi(OOAInterface oUeg) {
		
		
		// unzureichend, wenn die Messwertbeurteilung auf den festen Eintrag verweist
		OOAInterface o = (OOAInterface)oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTBEURTEILUNG);

		// Reads MESSWERTBEURTEILUNG, not the check attribute used by the two checks above, so this
		// flag does not depend on geprueft.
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
		return activ;
	}
	public String getEuParBezeichnung() {
		return euParBezeichnung;
	}
	
	@Override
	public String toString() {
		return "Untersuchungsergebnis [zid=" + zid + ", parBezeichung=" + parBezeichung + "]";
	}
	
	/**
	 * The hash uses the ZID alone, matching equals; for example, a null ZID hashes to 31 * 1 + 0 =
	 * 31.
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
		Untersuchungsergebnis other = (Untersuchungsergebnis) obj;
		if (zid == null) {
			if (other.zid != null)
				return false;
		} else if (!zid.equals(other.zid))
			return false;
		return true;
	}
}
