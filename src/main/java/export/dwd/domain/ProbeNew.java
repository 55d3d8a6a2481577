/*
 * Holds one sample and its results for a stepwise build: the caller adds results with addUeg, then
 * calls validatePro and validateUeg, while the constructor only reads the ZID and the sampling
 * point. Equality and hash use only the ZID, so two instances with the same ZID count as one in
 * sets and as map keys.
 */
package export.dwd.domain;

import datatypes.OptBoolean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ixterix.OOAInterface;
import ixterix.OOAProbe;

public class ProbeNew {
	String zid = "";
	boolean dwdExport = false;
	OOAInterface ooaProbe;
	boolean aktiv = false;
	List<UntersuchungsergebnisNew> uegsAll = new ArrayList<>();
	List<UntersuchungsergebnisNew> uegsNichteinhaltung = new ArrayList<>();
	List<UntersuchungsergebnisNew> uegsMatch = new ArrayList<>();
	List<UntersuchungsergebnisNew> uegsMatchFinal = new ArrayList<>();
	OOAInterface ooaPns;

	public ProbeNew (OOAInterface ooaProbe) {
		// A null sample is rejected at once instead of failing later when its attributes are read.
		Objects.requireNonNull(ooaProbe);
		this.ooaProbe = ooaProbe;
		this.zid = ooaProbe.getZid();
		this.ooaPns = (OOAInterface) ooaProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
	}

	/**
	 * dwdExport is only ever set to true, never back to false, so a repeated call keeps an earlier
	 * true.
	 */
	public void validatePro() {
		this.aktiv = validateAktiv();
		if (this.aktiv == true) {
			this.dwdExport = true;
		}
	}

	/**
	 * Pro EU-Parameter wird ein Ergebnis behalten, Nichteinhaltungen haben dabei Vorrang.
	 */
	public void validateUeg() {
		// Each result's validate runs before the filters below read its flags.
		for (UntersuchungsergebnisNew ueg : uegsAll) {
			ueg.validate();
		}
		uegsNichteinhaltung = uegsAll.stream()
				.filter(UntersuchungsergebnisNew::isActiv)
				.filter(UntersuchungsergebnisNew::isParInUntUmfang)
				.filter(UntersuchungsergebnisNew::isParMappedByEuPar)
				.filter(UntersuchungsergebnisNew::isNichteinhaltung)
				.collect(Collectors.toList());


		// Same choice as in Probe: the first non-compliant result per EU parameter name wins, and
		// compliant results only fill names still missing.
		Map<String, UntersuchungsergebnisNew> mapUeg = new HashMap<String, UntersuchungsergebnisNew>();

		for (UntersuchungsergebnisNew ueg : uegsNichteinhaltung) {
			mapUeg.putIfAbsent(ueg.getEuParBezeichnung(), ueg);
		}

		Predicate<UntersuchungsergebnisNew> pe = UntersuchungsergebnisNew::isNichteinhaltung;

		uegsMatch = uegsAll.stream()
				.filter(UntersuchungsergebnisNew::isActiv)
				.filter(UntersuchungsergebnisNew::isParInUntUmfang)
				.filter(UntersuchungsergebnisNew::isParMappedByEuPar)
				.filter(pe.negate())
				.collect(Collectors.toList());
		System.out.println("uegsMatch: " + uegsMatch.size());
		for (UntersuchungsergebnisNew ueg : uegsMatch) {
			mapUeg.putIfAbsent(ueg.getEuParBezeichnung(), ueg);
		}

		// uegsMatchFinal is appended to rather than replaced, so a second call adds entries again,
		// whereas uegsMatch and uegsNichteinhaltung are rebuilt on each call.
		uegsMatchFinal.addAll(mapUeg.values());
		System.out.println("uegsMatchFinal: " + uegsMatchFinal.size());
		System.out.println("mapUeg: " + mapUeg);
		uegsMatch.addAll(uegsNichteinhaltung);
	}

	public void addUeg(OOAInterface ooaUeg) {
		this.uegsAll.add(new UntersuchungsergebnisNew(ooaUeg));
	}

	public List<UntersuchungsergebnisNew> getUegsAll() {
		return uegsAll;
	}

	private boolean validateAktiv() {
		return ooaProbe.getAttributeValue(OOAProbe.AKTIV).equals(OptBoolean.TRUE);
	}

	@Override
	public String toString() {
		return "ProbeNew [zid=" + zid + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only the ZID, with a null ZID counting as 0, which is consistent with equals
		// below.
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
		ProbeNew other = (ProbeNew) obj;
		if (zid == null) {
			if (other.zid != null)
				return false;
		} else if (!zid.equals(other.zid))
			return false;
		return true;
	}



}
