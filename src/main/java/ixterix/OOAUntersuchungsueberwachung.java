/*
 * Builds non-persistent per-period summary objects from a list of examination results and one
 * frequency object. createUntersuchungsueberwachung sorts the results by sampling date and fixes
 * an overall date range. It then walks that range one period at a time, creating an object for
 * each period through the copying constructor and filling in counts, the latest sample and the
 * period bounds. Stored values go through setAttributeValue. SOLLREST, INFO, BETREIBER and
 * ENTNAHMEDATUM are derived in getAttributeValue from other fields, so writes to them are ignored.
 * calcZeitraum turns the period reference value into the date range that encloses a given date.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptDate;
import datatypes.OptDateRange;
import datatypes.OptDateTime;
import datatypes.OptInteger;

import java.util.Collections;

/**
 * Kategorie: *** Transiente Zwischenklasse ***
 */

public class OOAUntersuchungsueberwachung extends OOAObject
{
	// Dekl. SOLLANZAHL
	public static final OOAAttributeID SOLLANZAHL = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_sollanzahl",
																		true);
	public static final OOAAttributeID ISTANZAHL  = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_istanzahl",
																		true);
	/**
	 * Never stored: getAttributeValue computes it from SOLLANZAHL and ISTANZAHL, and
	 * setAttributeValue drops any write to it.
	 */
	public static final OOAAttributeID SOLLREST   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_sollrest",
																		true);
	public static final OOAAttributeID GRENZWERTOK   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_grenzwertok",
																		true);
	public static final OOAAttributeID GRENZWERTNOK   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_grenzwertnok",
																		true);
	public static final OOAAttributeID GRENZWERTUNDEF   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_grenzwertundef",
																		true);
	public static final OOAAttributeID DATUMVON  = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_datumvon",
																		true);
	public static final OOAAttributeID DATUMBIS  = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_datumbis",
																		true);
	/**
	 * Read through the LETZTEPROBE object rather than stored, so setting it has no effect.
	 */
	public static final OOAAttributeID ENTNAHMEDATUM  = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_entnahmedatum",
																		true);
	/**
	 * Derived on read from SOLLREST and the period bounds; setAttributeValue ignores writes.
	 */
	public static final OOAAttributeID INFO   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_info",
																		true);
	/**
	 * Read through the PROBENAHMESTELLE object; no value is stored under this id.
	 */
	public static final OOAAttributeID BETREIBER   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_betreiber",
																		true);
	public static final OOAAttributeID PROBENAHMESTELLE   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_probenahmestelle",
																		true);
	public static final OOAAttributeID PARAMETER   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_parameter",
																		true);
	public static final OOAAttributeID LETZTEPROBE   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_letzteprobe",
																		true);
	public static final OOAAttributeID ZEITRAUM   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_zeitraum",
																		true);
	public static final OOAAttributeID UNTERSUCHUNGSHAEUFIGKEIT   = new OOAAttributeID(OOAUntersuchungsueberwachung.class,
																		"t_untersuchungshaeufigkeit",
																		true);

	// *** Attribute

	// Sollanzahl
	public final static OOAAttributeInfo INFOSOLLANZAHL;

	// Istanzahl
	public final static OOAAttributeInfo INFOISTANZAHL;

	// Sollrest
	public final static OOAAttributeInfo INFOSOLLREST;
	
	// Grenzwert ok
	public final static OOAAttributeInfo INFOGRENZWERTOK;

	// Grenzwert nok
	public final static OOAAttributeInfo INFOGRENZWERTNOK;

	// Grenzwert undef
	public final static OOAAttributeInfo INFOGRENZWERTUNDEF;

	// Datum von
	public final static OOAAttributeInfo INFODATUMVON;
	
	// Datum bis
	public final static OOAAttributeInfo INFODATUMBIS;

	// Entnahmedatum
	public final static OOAAttributeInfo INFOENTNAHMEDATUM;

	// Info
	public final static OOAAttributeInfo INFOINFO;

	// Betreiber
	public final static OOAAttributeInfo INFOBETREIBER;
	
	// Probenahmestelle
	public final static OOAAttributeInfo INFOPROBENAHMESTELLE;
	
	// Parameter
	public final static OOAAttributeInfo INFOPARAMETER;
		
	// Letzte Probe
	public final static OOAAttributeInfo INFOLETZTEPROBE;
	
	// Zeitraum
	public final static OOAAttributeInfo INFOZEITRAUM;
	
	// Untersuchungshäufigkeit
	public final static OOAAttributeInfo INFOUNTERSUCHUNGSHAEUFIGKEIT;
																		

	
	
	// *** class registration
	static
	{
		// Builds the metadata that setAttributeValue looks up through OOAClassManager for its type
		// check, so every attribute handled there needs an entry registered here.
		OOAClassInfo cinfo;
		cinfo = new OOAClassInfo("Untersuchungsueberwachung");
		cinfo.setLabel("Untersuchungsüberwachung"); 
		cinfo.setXmlName("Untersuchungsueberwachung".toUpperCase());
		cinfo.setClassID("43");
		cinfo.setOoaClass(OOAUntersuchungsueberwachung.class);
		// Marked non-persistent, so instances exist only as computed results.
		cinfo.setPersistent(false);
		
		// The attributes inherited from the base class are registered before the class-specific
		// ones.
		cinfo.registerAttribute(INFOID);
		cinfo.registerAttribute(INFOZID);
		cinfo.registerAttribute(INFOIID);
		cinfo.registerAttribute(INFOAKTIV);
		cinfo.registerAttribute(INFOCREATESTAMP);
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		cinfo.registerAttribute(INFOIMPORTSTAMP);
		cinfo.registerAttribute(INFOEXPORTSTAMP);		
		cinfo.registerAttribute(INFOFILTERKUERZEL);		
		
		// Betreiber Betreiber
		INFOBETREIBER = OOAAttributeInfo.createAttributeInfoByClass(BETREIBER,OOABetreiber.class,"Betreiber",false);
		INFOBETREIBER.setXmlName("BETREIBER");			
		cinfo.registerAttribute(INFOBETREIBER);	
		 
		// Probenahmestelle PROBENAHMESTELLE
		INFOPROBENAHMESTELLE = OOAAttributeInfo.createAttributeInfoByClass(PROBENAHMESTELLE,OOAProbenahmestelle.class,"Probenahmestelle",false);
		// The sampling point is read-only in the metadata, though setAttributeValue still accepts
		// it in code, as the constructor relies on.
		INFOPROBENAHMESTELLE.setEditable(false); 
		INFOPROBENAHMESTELLE.setXmlName("PROBENAHMESTELLE");
		cinfo.registerAttribute(INFOPROBENAHMESTELLE);	
		

		
		
		 
		// Probe LETZTEPROBE
		INFOLETZTEPROBE = OOAAttributeInfo.createAttributeInfoByClass(LETZTEPROBE,OOAProbe.class,"Letzte Probe",false);
		INFOLETZTEPROBE.setXmlName("LETZTEPROBE");		
		cinfo.registerAttribute(INFOLETZTEPROBE);	
		 
		// Parameter PARAMETER
		INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(PARAMETER,OOAParameter.class,"Parameter",false);
		INFOPARAMETER.setXmlName("PARAMETER");		
		cinfo.registerAttribute(INFOPARAMETER); 
		
		// Zeitraum ZEITRAUM
		INFOZEITRAUM = OOAAttributeInfo.createAttributeInfoByClass(ZEITRAUM,OOAListeZeitraum.class,"Zeitraum",false);
		INFOZEITRAUM.setXmlName("ZEITRAUM");		
		cinfo.registerAttribute(INFOZEITRAUM); 		

		// SOLLANZAHL
		INFOSOLLANZAHL = OOAAttributeInfo.createAttributeInfoByClass(SOLLANZAHL,OptInteger.class,"Sollanzahl",false);
		INFOSOLLANZAHL.setXmlName("SOLLANZAHL");		
		cinfo.registerAttribute(INFOSOLLANZAHL);


		// ISTANZAHL
		INFOISTANZAHL = OOAAttributeInfo.createAttributeInfoByClass(ISTANZAHL,OptInteger.class,"Istanzahl",false);
		INFOISTANZAHL.setXmlName("ISTANZAHL");		
		cinfo.registerAttribute(INFOISTANZAHL);

		// SOLLREST
		INFOSOLLREST = OOAAttributeInfo.createAttributeInfoByClass(SOLLREST,OptInteger.class,"SollRest",false);
		INFOSOLLREST.setXmlName("SOLLREST");		
		cinfo.registerAttribute(INFOSOLLREST);
		
		// GRENZWERTUNBEANSTANDET
		INFOGRENZWERTOK = OOAAttributeInfo.createAttributeInfoByClass(GRENZWERTOK,OptInteger.class,"Unbeanstandet",false);
		INFOGRENZWERTOK.setXmlName("GRENZWERTVERLETZUNGOK");		
		cinfo.registerAttribute(INFOGRENZWERTOK);

		// GRENZWERTBEANSTANDET
		INFOGRENZWERTNOK = OOAAttributeInfo.createAttributeInfoByClass(GRENZWERTNOK,OptInteger.class,"Beanstandet",false);
		INFOGRENZWERTNOK.setXmlName("GRENZWERTVERLETZUNGNOK");		
		cinfo.registerAttribute(INFOGRENZWERTNOK);

		// GRENZWERUNGEPRUEFT
		INFOGRENZWERTUNDEF = OOAAttributeInfo.createAttributeInfoByClass(GRENZWERTUNDEF,OptInteger.class,"Ungeprüft",false);
		INFOGRENZWERTUNDEF.setXmlName("GRENZWERTVERLETZUNGUNDEF");		
		cinfo.registerAttribute(INFOGRENZWERTUNDEF);

		// Entnahmedatum
		INFOENTNAHMEDATUM = OOAAttributeInfo.createAttributeInfoByClass(ENTNAHMEDATUM,OptDateTime.class,"Letzte Probenahme",false);
		INFOENTNAHMEDATUM.setXmlName("ENTNAHMEDATUM");	
		INFOENTNAHMEDATUM.setEditable(false);
		cinfo.registerAttribute(INFOENTNAHMEDATUM);




		// DatumVon
		INFODATUMVON = OOAAttributeInfo.createAttributeInfoByClass(DATUMVON,OptDate.class,"Datum von",false);
		INFODATUMVON.setXmlName("DATUMVON");		
		cinfo.registerAttribute(INFODATUMVON);


		// DatumBis
		INFODATUMBIS = OOAAttributeInfo.createAttributeInfoByClass(DATUMBIS,OptDate.class,"Datum bis",false);
		INFODATUMBIS.setXmlName("DATUMBIS");		
		cinfo.registerAttribute(INFODATUMBIS);

		// Info
		INFOINFO = OOAAttributeInfo.createAttributeInfoBySubtype(INFO,OOAAttributeInfo.Subtype.Stichwort,"Info",false);
		INFOINFO.setXmlName("INFO");	
		cinfo.registerAttribute(INFOINFO);
		
		// Untersuchungshäufigkeit
		INFOUNTERSUCHUNGSHAEUFIGKEIT = OOAAttributeInfo.createAttributeInfoByClass(UNTERSUCHUNGSHAEUFIGKEIT,OOAUntersuchungshaeufigkeit.class,"Untersuchungshäufigkeit",false);
		INFOUNTERSUCHUNGSHAEUFIGKEIT.setXmlName("");	
		cinfo.registerAttribute(INFOUNTERSUCHUNGSHAEUFIGKEIT); 
		// Publishes the finished class info; from here on getClassInfo can resolve this class.
		OOAClassManager.registerClassInfo (cinfo);



	}	
		
	
	public OOAUntersuchungsueberwachung()
	{
		super();
	}
	
	/**
	 * Copies the sampling point, parameter, SOLLANZAHL and period from the frequency object. It
	 * goes through setAttributeValue, so each copy is type-checked and marks the object modified.
	 */
	public OOAUntersuchungsueberwachung(OOAInterface oUH)
	{
		setAttributeValue(PROBENAHMESTELLE,oUH.getAttributeValue(OOAUntersuchungshaeufigkeit.PROBENAHMESTELLE));
		setAttributeValue(PARAMETER,oUH.getAttributeValue(OOAUntersuchungshaeufigkeit.PARAMETER));
		setAttributeValue(SOLLANZAHL,oUH.getAttributeValue(OOAUntersuchungshaeufigkeit.SOLLANZAHL));
		setAttributeValue(ZEITRAUM,oUH.getAttributeValue(OOAUntersuchungshaeufigkeit.ZEITRAUM));
		
	}
		
	// *** OOAObject getAttribute
	public Object getAttributeValue(OOAAttributeID id)
	{
		// Ids are static singletons, so identity comparison is enough to pick the attribute.
		if (id == SOLLANZAHL)
			return m_sollanzahl;
		if (id == ISTANZAHL)
			return m_istanzahl;
		if (id == GRENZWERTOK)
			return m_grenzwertok;
		if (id == GRENZWERTNOK)
			return m_grenzwertnok;
		if (id == GRENZWERTUNDEF)
			return m_grenzwertundef;
		
		if (id == ENTNAHMEDATUM)
		{
			// With no latest sample, an empty date-time is returned instead of null.
			return m_letzteprobe != null ? m_letzteprobe.getAttributeValue(OOAProbe.ENTNAHMEDATUM)
					: OptDateTime.EMPTY;
		}
		if (id == DATUMVON)
			return m_datumvon;
		if (id == DATUMBIS)
			return m_datumbis;
		
		
		if (id == SOLLREST)
		{
			// If either count is empty, SOLLANZAHL is returned unchanged, which may itself be
			// empty.
			if (m_sollanzahl.isEmpty() || m_istanzahl.isEmpty())
				return m_sollanzahl;
			
			// The difference is clamped at zero. For example, SOLLANZAHL 4 with ISTANZAHL 1 gives
			// 3, and 4 with 6 gives -2, which becomes 0.
			int rest = m_sollanzahl.toInteger().intValue() - m_istanzahl.toInteger().intValue();
			rest = Math.max(0,rest);
			return new OptInteger(rest);
		}
		if (id == INFO)
		{
			// Reuses the SOLLREST derivation, so INFO depends on both counts being present.
			OptInteger sollRest = (OptInteger)getAttributeValue(SOLLREST);
			if (!sollRest.isEmpty()) 
			{
				if (sollRest.toInteger().intValue() == 0)
					return "OK";
				else
				{
					// Rebuilds the full period from the stored start date and compares it with the
					// stored bounds. If they match, the period was complete and the shortfall is
					// final. If they differ, the range was cut short, so only a possible shortfall
					// is reported.
					OptDateRange intervall = new OptDateRange(m_datumvon,m_datumbis);
					OptDateRange zeitraum = calcZeitraum(m_zeitraum,intervall.getFrom());
					
					if (intervall.equals(zeitraum))
						return "Unterschreitung!";
					else
						return "Unterschreitung möglich!";
					
				}
			} 
			else
			{
				// With no remaining-count value, the stored text field is returned.
				return m_info;
			}
			
		}
		
		if (id == ZEITRAUM)
			return m_zeitraum; 
		if (id == BETREIBER)
		{
			// With no sampling point set, null is returned.
			if (m_probenahmestelle != null)
				return m_probenahmestelle.getAttributeValue(OOAProbenahmestelle.BETREIBER);
			else
				return null;
		}
		if (id == PROBENAHMESTELLE)
			return m_probenahmestelle; 
		if (id == LETZTEPROBE)
			return m_letzteprobe;
		if (id == PARAMETER)
			return m_parameter;
		if (id == UNTERSUCHUNGSHAEUFIGKEIT)
			return m_untersuchungshaeufigkeit;
		return super.getAttributeValue(id);
	}


	// *** OOAObject setAttribute
	public  void setAttributeValue(OOAAttributeID id, Object data)
	{
		// The type check runs against the registered metadata first. The equality check then skips
		// writes that would not change the value, so they do not mark the object modified.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id), data);
		if (ValidationHelper.isEqualValue(data, getAttributeValue(id)))
			return;
			

		if (id == SOLLANZAHL)
		{
			m_sollanzahl = (OptInteger)data;
			setModified(true);
			return;
		}
		if (id == ISTANZAHL)
		{
			m_istanzahl = (OptInteger)data;
			setModified(true);
			return;
		}
		// Derived attributes accept writes silently and keep computing their value on read.
		if (id == SOLLREST)
			return;
		if (id == GRENZWERTOK)
		{
			m_grenzwertok = (OptInteger)data;
			setModified(true);
			return;
		}
		if (id == GRENZWERTNOK)
		{
			m_grenzwertnok = (OptInteger)data;
			setModified(true);
			return;
		}
		if (id == GRENZWERTUNDEF)
		{
			m_grenzwertundef = (OptInteger)data;
			setModified(true);
			return;
		}
		if (id == DATUMVON)
		{
			m_datumvon = (OptDate)data;
			setModified(true);
			return;
		}
		if (id == DATUMBIS)
		{
			m_datumbis = (OptDate)data;
			setModified(true);
			return;
		}
		if (id == INFO)
			return;
		if (id == ZEITRAUM)
		{
			m_zeitraum = (OOAInterface)data; 
			setModified(true);	
			return;
		}
		if (id == PARAMETER)
		{
			m_parameter = (OOAInterface)data;
			setModified(true);
			return;
		}
		if (id == LETZTEPROBE)
		{
			m_letzteprobe = (OOAInterface)data;
			setModified(true);
			return;
		}
		if (id == BETREIBER)
			return;
		if (id == ENTNAHMEDATUM)
			return;
		if (id == PROBENAHMESTELLE)
		{
			// Changing the sampling point drops the latest sample if it belongs to a different
			// sampling point, so the two stay consistent.
			m_probenahmestelle = (OOAInterface)data;
			if (m_letzteprobe != null)
			{
				if (!m_probenahmestelle.equals(m_letzteprobe.getAttributeValue(OOAProbe.PROBENAHMESTELLE)))
						m_letzteprobe = null;
			}
			setModified(true); 
			return;
		}
		if (id == UNTERSUCHUNGSHAEUFIGKEIT)
		{
			m_untersuchungshaeufigkeit = (OOAInterface)data;
			setModified(true);
			return;
		}
		
		
		// Any id not handled here belongs to the base class.
		super.setAttributeValue(id, data);
	}
	

	
		// *** Daten
	private OptInteger m_sollanzahl;
	private OptInteger m_istanzahl;
	private OptInteger m_grenzwertok;
	private OptInteger m_grenzwertnok;
	private OptInteger m_grenzwertundef;
	private OptDate	  m_datumvon;
	private OptDate	  m_datumbis;
	private String	  m_info;
	private OOAInterface m_probenahmestelle;
	private OOAInterface m_parameter;
	/**
	 * Source of the derived ENTNAHMEDATUM value.
	 */
	private OOAInterface m_letzteprobe;
	private OOAInterface m_zeitraum;
	private OOAInterface m_untersuchungshaeufigkeit;
	
		// -----------------------------------------------------------------

	// Errechnet die Untersuchungsüberwachungsobjekte aus den Untersuchungsobjekten
	// und der Untersuchungshäufigkeit
	public static OOAObjectSet createUntersuchungsueberwachung(OOAInterface oUH,OOAObjectSet osUE,OptDateRange dr)
		throws RefValueFinderException
	{
		// The frequency object's period decides the length of every period produced below.
		OOAInterface oZR = (OOAInterface)oUH.getAttributeValue(OOAUntersuchungshaeufigkeit.ZEITRAUM);

		// Untersuchungen nach Entnahmedatum sortieren
		if (osUE.size() > 1)
		{
			// Sorts the caller's set in place. The loop further down consumes results in list
			// order and closes a period at the first result outside it, so the list must be in
			// date order.
			OOAObjectComparator comp = new OOAObjectComparatorSingle(OOAUntersuchungsergebnis.INFOENTNAHMEDATUM);
			Collections.sort(osUE,comp);		
		}
		
		// Gesamten Zeitraum festlegen
		if (dr.getTo().isEmpty() || dr.getFrom().isEmpty())
		{
			if (osUE.size() > 0)
			{
				OptDateTime dt0 = (OptDateTime)osUE.elementAt(0).getAttributeValue(OOAUntersuchungsergebnis.ENTNAHMEDATUM);
				OptDateTime dt1 = (OptDateTime)osUE.elementAt(osUE.size()-1).getAttributeValue(OOAUntersuchungsergebnis.ENTNAHMEDATUM);
				
				OptDate d0 = new OptDate(dt0);
				OptDate d1 = new OptDate(dt1);
				dr = new OptDateRange(d0,d1);
				
				// Zeiträume des anfangs- und endpunktes errechnen
				OptDateRange dr0 = calcZeitraum(oZR,dr.getFrom());
				OptDateRange dr1 = calcZeitraum(oZR,dr.getTo());
				dr = new OptDateRange(dr0.getFrom(),dr1.getTo());
			}
			else
			{
				// With no results, the range is the single period containing today.
				dr = calcZeitraum(oZR,OptDate.today());
			}
		}
		
		System.out.println("Date Range: " + dr);
		
		// The index is kept across periods, so each result is examined once and belongs to at most
		// one period.
		int idxUE = 0;
		OOAObjectSet result = OOAObjectSetFactory.create();
		// The first period is computed from the range start and then adjusted to the overall
		// range.
		OptDateRange drSub = calcZeitraum(oZR,dr.getFrom()).adjust(dr); 

				// Messwertprüfung "OK" ermitteln
		OOAInterface oMesswertOK = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_OK);
		
		boolean done = false;
		while (!done)
		{
			System.out.println("\t" + drSub);
			
			// One fresh object per period, carrying the data copied from the frequency object plus
			// a reference back to it.
			OOAInterface oUU = new OOAUntersuchungsueberwachung(oUH);
			oUU.setAttributeValue(UNTERSUCHUNGSHAEUFIGKEIT,oUH);
			int istAnzahl = 0;
			OptDateTime entnahmedatum = OptDateTime.EMPTY;
			OOAInterface letzteProbe = null;
			OptBigDecimal grenzwertnum = OptBigDecimal.EMPTY;
			int grenzwerteNOK = 0;
			int grenzwerteOK = 0;
			int grenzwerteUNDEF = 0;
			
			// Consumes results until one falls outside the current period; that result is left for
			// the next iteration.
			for (;idxUE<osUE.size();idxUE++)
			{
				OOAInterface oUE = osUE.elementAt(idxUE);
				OptDateTime dt = (OptDateTime)oUE.getAttributeValue(OOAUntersuchungsergebnis.ENTNAHMEDATUM);
				if (!drSub.contains(dt.toOptDate())) 
					break;
				
												
				// Letzte Probenahme
				OptDateTime datum = (OptDateTime)oUE.getAttributeValue(OOAUntersuchungsergebnis.ENTNAHMEDATUM);
				// Keeps the newest sampling date and its sample. Because the comparison is strict,
				// ties keep the earlier-seen entry.
				if (entnahmedatum.compareTo(datum) < 0)
				{
					entnahmedatum = datum;
					letzteProbe = (OOAInterface)oUE.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
				}
				
				// Grenzwerte ermitteln
				Object value = oUE.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);
				// A missing check counts as unchecked, a value equal to the OK reference counts as
				// OK, and any other value counts as not OK. The three counters therefore always
				// add up to istAnzahl.
				if (value == null)
					grenzwerteUNDEF++;
				else
				{
					if (oMesswertOK.equals(value))
						grenzwerteOK++;
					else
						grenzwerteNOK++;
				}
				
				istAnzahl++;

			}
			oUU.setAttributeValue(ISTANZAHL,new OptInteger(istAnzahl));
			oUU.setAttributeValue(LETZTEPROBE,letzteProbe);
			oUU.setAttributeValue(ENTNAHMEDATUM,entnahmedatum);
			oUU.setAttributeValue(GRENZWERTOK,new OptInteger(grenzwerteOK));
			oUU.setAttributeValue(GRENZWERTNOK,new OptInteger(grenzwerteNOK));
			oUU.setAttributeValue(GRENZWERTUNDEF,new OptInteger(grenzwerteUNDEF));
			oUU.setAttributeValue(DATUMVON,drSub.getFrom());
			oUU.setAttributeValue(DATUMBIS,drSub.getTo());
			
			
			
				
			
			// The setters above marked the object modified. These flags are reset because the
			// object is a freshly computed result, not a user edit.
			oUU.setModified(false);
			oUU.setNew(false);
			result.add(oUU);
			
			// The loop stops once a period ends on the overall end date. Each next period starts
			// the day after the current one ends and is capped at the overall end. For example,
			// quarterly periods over two whole years give eight objects.
			done = dr.getTo().equals(drSub.getTo());
			drSub = calcZeitraum(oZR,drSub.getTo().addDays(1)).adjustTo(dr.getTo());
		}
		System.out.println();
		return result;
	}
	

	// Liefert den aktuellen Zeitraum zu einem Datum
	private static OptDateRange calcZeitraum(OOAInterface oZR,OptDate dt)
	{
		// Each branch compares oZR with a reference value looked up on every call. The multi-year
		// branches pass 4, 3, 2 and 1 to enclosingNYear in that order. An unmatched period yields
		// an empty range.
		try {
			if (oZR.equals( OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEZEITRAUM_FUENFJAEHRLICH)) )
			{
				return OptDateRange.enclosingNYear(dt,4);
			}
			if (oZR.equals( OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEZEITRAUM_VIERJAEHRLICH)) )
			{
				return OptDateRange.enclosingNYear(dt,3);
			}
			if (oZR.equals( OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEZEITRAUM_DREIJAEHRLICH)) )
			{
				return OptDateRange.enclosingNYear(dt,2);
			}
			if (oZR.equals( OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEZEITRAUM_ZWEIJAEHRLICH)) )
			{
				return OptDateRange.enclosingNYear(dt,1);
			}
			
			if (oZR.equals( OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEZEITRAUM_JAEHRLICH)) )
			{
				return OptDateRange.enclosingYear(dt);
			}
			if (oZR.equals( OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEZEITRAUM_HALBJAEHRLICH)) )
			{
				return OptDateRange.enclosingHalfyear(dt);
			}
			if (oZR.equals( OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEZEITRAUM_QUARTALSWEISE)) )
			{
				return OptDateRange.enclosingQuarter(dt);
			}
			if (oZR.equals( OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEZEITRAUM_MONATLICH)) )
			{
				return OptDateRange.enclosingMonth(dt);
			}
			return OptDateRange.EMPTY;
		} catch (RefValueFinderException ex) {
			ex.printStackTrace();
			throw new IllegalArgumentException(ex.getClass().getName()+" "+ex.getMessage());
		}
	}
}
