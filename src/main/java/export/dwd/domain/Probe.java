/*
 * Gathers, for one sample object, the flags and examination results that the export checks.
 * Construction does all the work: it reads the sampling point, tests the sample's AKTIV,
 * WEITERGABE and BERICHTSPFLICHTIG attributes, queries every result of the sample and sorts them,
 * and then tests the sampling point and its supply area. From the results it keeps all of them,
 * the counting ones (active, parameter in scope, mapped to an EU parameter) and one final result
 * per EU parameter name, with non-compliant results chosen first.
 */
package export.dwd.domain;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;

import util.dbo.DboProbe;

public class Probe {
	/**
	 * An empty set by default; the two-argument constructor replaces it, and the map constructor
	 * fills it from the map keys.
	 */
	OOAObjectSet osPar = OOAObjectSetFactory.create();
	OOAObjectSet osUeg = OOAObjectSetFactory.create();
	OOAInterface pns;
	OOAInterface vsg;
	List<Untersuchungsergebnis> uegsAll = new ArrayList<>();
	List<Untersuchungsergebnis> uegsNichteinhaltung = new ArrayList<>();
	/**
	 * After sorting, this holds the counting compliant results followed by the counting
	 * non-compliant ones.
	 */
	List<Untersuchungsergebnis> uegsMatch = new ArrayList<>();
	/**
	 * Holds one result per EU parameter name.
	 */
	List<Untersuchungsergebnis> uegsMatchFinal = new ArrayList<>();
	List<Untersuchungsergebnis> uegsUnused = new ArrayList<>();

	boolean proActiv = false;
	boolean proWeitergabe = false;
	boolean proBerichtspflichtig = false;
	boolean proHasUeg = false;
	boolean	proUegMatchPar = false;

	boolean pnsActiv = false;
	boolean pnsWeitergabe = false;
	boolean pnsHasVsg = false;

	/**
	 * Null unless the map constructor was used; it is handed to each result as it is built.
	 */
	Map<OOAInterface, OOAInterface> mapParameter;

	public Probe(OOAInterface ooaProbe) throws DatasourceException {
		initialize(ooaProbe);
	}

	public Probe(OOAInterface ooaProbe, OOAObjectSet osPar) throws DatasourceException {
		this.osPar = osPar;
		initialize(ooaProbe);
	}

	public Probe(OOAInterface ooaProbe, Map<OOAInterface, OOAInterface> mapParameter) throws DatasourceException {
		osPar.addAll(mapParameter.keySet().stream().collect(Collectors.toList()));
		this.mapParameter = mapParameter;
		initialize(ooaProbe);
	}

	/**
	 * The sampling point is stored before the sample is validated, and it is tested only after all
	 * results have been sorted.
	 */
	private void initialize(OOAInterface ooaProbe) throws DatasourceException {
		OOAInterface ooaPns = (OOAInterface) ooaProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
		this.setPns(ooaPns);
		validatePro(ooaProbe);
		testPns(ooaPns);
	}

	private void testPns(OOAInterface ooaPns) {
		OOAInterface ooaVsg = (OOAInterface) ooaPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
		this.pnsActiv = testPnsActiv(ooaPns);
		this.pnsWeitergabe = testPnsWeitergabe(ooaPns);
		this.pnsHasVsg = testPnsHasVsg(ooaVsg);
	}

	private void validatePro(OOAInterface ooaProbe) throws DatasourceException {
		proActiv = testProActiv(ooaProbe);
		proWeitergabe = testProWeitergabe(ooaProbe);
		proBerichtspflichtig = testProBerichtspflichtig(ooaProbe);
		proHasUeg = validateMesswerte(ooaProbe);
	}

	/**
	 * When the query returns no results, this returns false and all the result lists stay empty.
	 */
	private boolean validateMesswerte(OOAInterface ooaProbe) throws DatasourceException {
		OOAObjectSet osUeg = DboProbe.queryUegAllByProbe(ooaProbe);
		if (osUeg.size() == 0) {
			return false;
		}
		performUeg(osUeg);
		return true;
	}

	/**
	 * Pro EU-Parameter wird ein Ergebnis behalten, Nichteinhaltungen haben dabei Vorrang.
	 */
	private void performUeg(OOAObjectSet osUeg) {
		// Fails construction with a NullPointerException when the two-argument constructor was
		// given a null set.
		Objects.requireNonNull(this.osPar);
		for (Object object : osUeg) {
			OOAInterface ooaUeg = (OOAInterface) object;
			Untersuchungsergebnis uegNew = new Untersuchungsergebnis(ooaUeg,mapParameter);
			uegsAll.add(uegNew);
		}
		if (uegsAll.size()>0) {
			uegsNichteinhaltung = uegsAll.stream()
					.filter(Untersuchungsergebnis::isActiv)
					.filter(Untersuchungsergebnis::isParInUntUmfang)
					.filter(Untersuchungsergebnis::isParMappedByEuPar)
					.filter(Untersuchungsergebnis::isNichteinhaltung)
					.collect(Collectors.toList());


			Map<String, Untersuchungsergebnis> mapUeg = new HashMap<String, Untersuchungsergebnis>();

			for (Untersuchungsergebnis ueg : uegsNichteinhaltung) {
				// putIfAbsent keeps the first non-compliant result for each EU parameter name.
				mapUeg.putIfAbsent(ueg.euParBezeichnung, ueg);
			}

				Predicate<Untersuchungsergebnis> pe = Untersuchungsergebnis::isNichteinhaltung;

				uegsMatch = uegsAll.stream()
						.filter(Untersuchungsergebnis::isActiv)
						.filter(Untersuchungsergebnis::isParInUntUmfang)
						.filter(Untersuchungsergebnis::isParMappedByEuPar)
						.filter(pe.negate())
						.collect(Collectors.toList());

				// Compliant results only fill names that no non-compliant result has already
				// taken. Example: for name A with compliant r1 and non-compliant r2, the map keeps
				// r2; for name B with only compliant r3 and r4, it keeps r3, the first in query
				// order.
				for (Untersuchungsergebnis ueg : uegsMatch) {
					mapUeg.putIfAbsent(ueg.euParBezeichnung, ueg);
				}

				// HashMap iteration order is unspecified, so this list has no defined order.
				uegsMatchFinal.addAll(mapUeg.values());

				uegsMatch.addAll(uegsNichteinhaltung);
		}
	}

	private boolean testProActiv(OOAInterface ooaProbe) {
		// Any attribute value other than OptBoolean.TRUE yields false; the five tests below follow
		// the same rule.
		return ooaProbe.getAttributeValue(OOAProbe.AKTIV).equals(OptBoolean.TRUE);
	}

	private boolean testProWeitergabe(OOAInterface ooaProbe) {
		return ooaProbe.getAttributeValue(OOAProbe.WEITERGABE).equals(OptBoolean.TRUE);
	}

	private boolean testProBerichtspflichtig(OOAInterface ooaProbe) {
		return ooaProbe.getAttributeValue(OOAProbe.BERICHTSPFLICHTIG).equals(OptBoolean.TRUE);
	}

	private boolean testPnsActiv(OOAInterface ooaPns) {
		return ooaPns.getAttributeValue(OOAProbenahmestelle.AKTIV).equals(OptBoolean.TRUE);
	}

	private boolean testPnsWeitergabe(OOAInterface ooaPns) {
		return ooaPns.getAttributeValue(OOAProbenahmestelle.WEITERGABE).equals(OptBoolean.TRUE);
	}

	/**
	 * A supply area is recorded only when the sampling point has one.
	 */
	private boolean testPnsHasVsg(OOAInterface ooaVsg) {
		if (ooaVsg == null) {
			return false;
		}
		this.setVsg(ooaVsg);
		return true;
	}


	public OOAInterface getPns() {
		return pns;
	}

	public void setPns(OOAInterface pns) {
		this.pns = pns;
	}

	public OOAInterface getVsg() {
		return vsg;
	}

	public void setVsg(OOAInterface vsg) {
		this.vsg = vsg;
	}

	public boolean isProActiv() {
		return proActiv;
	}

	public boolean isProWeitergabe() {
		return proWeitergabe;
	}

	public boolean isProBerichtspflichtig() {
		return proBerichtspflichtig;
	}

	public boolean isProHasUeg() {
		return proHasUeg;
	}

	public void setProHasUeg(boolean proHasUeg) {
		this.proHasUeg = proHasUeg;
	}

	public boolean isProUegMatchPar() {
		return proUegMatchPar;
	}

	public void setProUegMatchPar(boolean proUegMatchPar) {
		this.proUegMatchPar = proUegMatchPar;
	}

	public boolean isPnsActiv() {
		return pnsActiv;
	}

	public boolean isPnsWeitergabe() {
		return pnsWeitergabe;
	}

	public boolean isPnsHasVsg() {
		return pnsHasVsg;
	}

	public List<Untersuchungsergebnis> getUegsAll() {
		return uegsAll;
	}

	public List<Untersuchungsergebnis> getUegsMatch() {
		return uegsMatch;
	}

	public List<Untersuchungsergebnis> getUegsUnused() {
		return uegsUnused;
	}

	public List<Untersuchungsergebnis> getUegsMatchFinal() {
		return uegsMatchFinal;
	}

}
