/*
 * Provides lookups for fixed entries of reference lists by their short label. Each OOAObjectIDEnum
 * constant pairs a list class with a key, and lookup dispatches on that class to a per-class
 * helper. Each helper lazily creates a FinderSingleAttribute over the class's INFOKURZBEZEICHNUNG
 * and caches it in a static field. A null finder result becomes RefValueObjectNotFoundException,
 * and a class with no branch here becomes RefValueFinderException. Two public string-keyed methods
 * look up Messwerttext and ReportTargetFormat entries without an enum.
 */
package ixterix;

import queries.FinderSingleAttribute;

public class OOARefValueFinder
{
	/**
	 * Each constant holds one key, and the lookups read only values[0]; any further values would
	 * appear only in toString.
	 */
	public final static OOAObjectIDEnum OOALISTEMESSWERTSTATUS_KLEINER =
		new OOAObjectIDEnum(OOAListeMesswertstatus.class,
			new String[]{"MST-1"});

	public final static OOAObjectIDEnum OOALISTEMESSWERTSTATUS_GROESSER =
		new OOAObjectIDEnum(OOAListeMesswertstatus.class,
			new String[]{"MST-2"});

	public final static OOAObjectIDEnum OOALISTEMESSWERTPRUEFUNG_GRENZWERT =
		new OOAObjectIDEnum(OOAListeMesswertpruefung.class,
			new String[]{"MP-1"});

	public final static OOAObjectIDEnum OOALISTEMESSWERTPRUEFUNG_RICHTWERT =
		new OOAObjectIDEnum(OOAListeMesswertpruefung.class,
			new String[]{"MP-2"});

	public final static OOAObjectIDEnum OOALISTEMESSWERTPRUEFUNG_GRENZWERT_AUSNAHME =
		new OOAObjectIDEnum(OOAListeMesswertpruefung.class,
			new String[]{"MP-3"});

	public final static OOAObjectIDEnum OOALISTEMESSWERTPRUEFUNG_RICHTWERT_AUSNAHME =
		new OOAObjectIDEnum(OOAListeMesswertpruefung.class,
			new String[]{"MP-4"});

	public final static OOAObjectIDEnum OOALISTEMESSWERTPRUEFUNG_PRUEFWERT =
		new OOAObjectIDEnum(OOAListeMesswertpruefung.class,
			new String[]{"MP-5"});

	public final static OOAObjectIDEnum OOALISTEMESSWERTPRUEFUNG_OK =
		new OOAObjectIDEnum(OOAListeMesswertpruefung.class,
			new String[]{"MP-6"});


    public final static OOAObjectIDEnum OOALISTEZEITRAUM_MONATLICH =
		new OOAObjectIDEnum(OOAListeZeitraum.class,
				new String[]{ "ZTR-1" });

	public final static OOAObjectIDEnum OOALISTEZEITRAUM_QUARTALSWEISE =
		new OOAObjectIDEnum(OOAListeZeitraum.class,
				new String[]{ "ZTR-2" });

    public final static OOAObjectIDEnum OOALISTEZEITRAUM_HALBJAEHRLICH =
		new OOAObjectIDEnum(OOAListeZeitraum.class,
				new String[]{ "ZTR-3" });

    public final static OOAObjectIDEnum OOALISTEZEITRAUM_JAEHRLICH =
		new OOAObjectIDEnum(OOAListeZeitraum.class,
				new String[]{ "ZTR-4" });

    public final static OOAObjectIDEnum OOALISTEZEITRAUM_ZWEIJAEHRLICH =
		new OOAObjectIDEnum(OOAListeZeitraum.class,
				new String[]{ "ZTR-5" });

    public final static OOAObjectIDEnum OOALISTEZEITRAUM_DREIJAEHRLICH =
		new OOAObjectIDEnum(OOAListeZeitraum.class,
				new String[]{ "ZTR-6" });

    public final static OOAObjectIDEnum OOALISTEZEITRAUM_VIERJAEHRLICH =
		new OOAObjectIDEnum(OOAListeZeitraum.class,
				new String[]{ "ZTR-7" });

    public final static OOAObjectIDEnum OOALISTEZEITRAUM_FUENFJAEHRLICH =
		new OOAObjectIDEnum(OOAListeZeitraum.class,
				new String[]{ "ZTR-8" });


	/**
	 * Targets the same list and finder as lookupReportTargetFormat("PDF").
	 */
	public static final OOAObjectIDEnum OOALISTEREPORTTARGETFORMAT_PDF =
		new OOAObjectIDEnum(OOAListeReportTargetFormat.class,
			new String[]{"PDF"});

	/**
	 * Created on first use and kept for the life of the class. m_finderListeReportTemplateFormat
	 * is shared by lookupOOAListeReportTargetFormat and lookupReportTargetFormat, and whichever
	 * runs first creates it.
	 */
	private static FinderSingleAttribute m_finderListeMesswerttext = null;
	private static FinderSingleAttribute m_finderListeMesswertstatus = null;
	private static FinderSingleAttribute m_finderListeMesswertpruefung = null;
	private static FinderSingleAttribute m_finderListeZeitraum = null;
	private static FinderSingleAttribute m_finderListeReportTemplateFormat = null;


	/**
	 * Pairs a target list class with its key values. Its constructor is private, so only the
	 * constants above exist, and outside callers can reach lookup only with them.
	 */
	private static class OOAObjectIDEnum
	{
		private Class m_targetClass = null;


		private String[] m_values = null;


		public Class getTargetClass()
		{
			return m_targetClass;
		}

		public String[] getValues()
		{
			return m_values;
		}


		private OOAObjectIDEnum(Class targetClass,
			String[] values)
		{
			m_targetClass = targetClass;
			m_values  = values;
		}


		/**
		 * Builds the text used in not-found messages. For example, OOALISTEZEITRAUM_MONATLICH
		 * gives "ixterix.OOAListeZeitraum: (ZTR-1)", multiple values are joined with " ,", and an
		 * empty value array gives only the class name.
		 */
		public String toString()
		{
			String msg = "(unbekannt)";
			if (m_targetClass != null) msg = m_targetClass.getName();
			if (m_values.length > 0)
			{
				msg += ": (";
				for(int i = 0; i < m_values.length; i++)
				{
					if (i != 0) msg += " ,";
					msg += m_values[i];
				}
				msg += ")";
			}
			return msg;
		}

	}


	private OOARefValueFinder()
	{
	}


	/**
	 * Dispatches by comparing Class objects with ==. Adding a new list class needs a branch here,
	 * its own helper and a finder field, or the call ends in RefValueFinderException.
	 */
	public static OOAInterface lookup(OOAObjectIDEnum oid) throws RefValueFinderException
	{
		if (oid.getTargetClass() == OOAListeMesswertstatus.class)
        {
			return lookupOOAListeMesswertstatus(oid);
        }
		else if (oid.getTargetClass() == OOAListeMesswertpruefung.class)
		{
			return lookupOOAListeMesswertpruefung(oid);
		}
		else if (oid.getTargetClass() == OOAListeZeitraum.class)
		{
			return lookupOOAListeZeitraum(oid);
		}
		else if (oid.getTargetClass() == OOAListeReportTargetFormat.class)
		{
			return lookupOOAListeReportTargetFormat(oid);
		}
		else
		{
			throw new RefValueFinderException("Klasse" + oid.getTargetClass().getName() + " nicht registriert in OOARefValueFinder!");
		}
	}


	/**
	 * Looks up a Messwerttext by its short label. The lazy finder is built on the first call, and
	 * a missing entry throws with the class name and the searched value in the message.
	 */
	public static OOAInterface lookupMesswerttext(String value) throws RefValueFinderException
	{
   		if (m_finderListeMesswerttext == null)
   		{
   		 	m_finderListeMesswerttext =
			new FinderSingleAttribute(OOAClassManager.getClassInfo(OOAMesswerttext.class),
				OOAMesswerttext.INFOKURZBEZEICHNUNG);
		}

		OOAInterface result = m_finderListeMesswerttext.lookup(value);
		if (result == null)
		{
			String msg =
				"Finder konnte Objekt nicht ermitteln: "
				+ OOAMesswerttext.class.getName() + " "
				+ value;
			throw new RefValueObjectNotFoundException(msg);
		}
		return result;
	}


	/**
	 * Looks up only the first key against the short-label attribute. The not-found message
	 * includes the enum's toString, and the Messwertpruefung, Zeitraum and ReportTargetFormat
	 * helpers below follow the same steps.
	 */
	private static OOAInterface lookupOOAListeMesswertstatus(OOAObjectIDEnum oid) throws RefValueFinderException
	{
   		if (m_finderListeMesswertstatus == null)
   		{
   		 m_finderListeMesswertstatus =
			new FinderSingleAttribute(OOAClassManager.getClassInfo(OOAListeMesswertstatus.class),
				OOAListeMesswertstatus.INFOKURZBEZEICHNUNG);
		}

		String[] values = oid.getValues();

		OOAInterface result = m_finderListeMesswertstatus.lookup(values[0]);
		if (result == null)
		{
			String msg =
				"Finder konnte Objekt nicht ermitteln: " + oid;
			throw new RefValueObjectNotFoundException(msg);
		}
		return result;
	}



	private static OOAInterface lookupOOAListeMesswertpruefung(OOAObjectIDEnum oid) throws RefValueFinderException
	{
   		if (m_finderListeMesswertpruefung == null)
   		{
   		 	m_finderListeMesswertpruefung = new FinderSingleAttribute(
			    		OOAClassManager.getClassInfo(OOAListeMesswertpruefung.class),
						OOAListeMesswertpruefung.INFOKURZBEZEICHNUNG);
		}

		String[] values = oid.getValues();

		OOAInterface result = m_finderListeMesswertpruefung.lookup(values[0]);
		if (result == null)
		{
			String msg =
				"Finder konnte Objekt nicht ermitteln: " + oid;
			throw new RefValueObjectNotFoundException(msg);
		}
		return result;
	}


	private static OOAInterface lookupOOAListeZeitraum(OOAObjectIDEnum oid) throws RefValueFinderException
	{
   		if (m_finderListeZeitraum == null)
   		{
   		 	m_finderListeZeitraum =
			new FinderSingleAttribute(OOAClassManager.getClassInfo(OOAListeZeitraum.class),
				OOAListeZeitraum.INFOKURZBEZEICHNUNG);
		}

		String[] values = oid.getValues();

		OOAInterface result = m_finderListeZeitraum.lookup(values[0]);
		if (result == null)
		{
			String msg =
				"Finder konnte Objekt nicht ermitteln: " + oid;
			throw new RefValueObjectNotFoundException(msg);
		}
		return result;
	}


	/**
	 * Creates the same finder as lookupReportTargetFormat if it is still missing, so the two
	 * methods can be called in any order.
	 */
	private static OOAInterface lookupOOAListeReportTargetFormat(OOAObjectIDEnum oid) throws RefValueFinderException
	{
   		if (m_finderListeReportTemplateFormat == null)
   		{
   		 	m_finderListeReportTemplateFormat =
			new FinderSingleAttribute(OOAClassManager.getClassInfo(OOAListeReportTargetFormat.class),
				OOAListeReportTargetFormat.INFOKURZBEZEICHNUNG);
		}

		String[] values = oid.getValues();

		OOAInterface result = m_finderListeReportTemplateFormat.lookup(values[0]);
		if (result == null)
		{
			String msg =
				"Finder konnte Objekt nicht ermitteln: " + oid;
			throw new RefValueObjectNotFoundException(msg);
		}
		return result;
	}


	/**
	 * Same search as the enum path, but keyed by a caller-supplied string, and the message quotes
	 * only that key.
	 */
	public static OOAInterface lookupReportTargetFormat(String key) throws RefValueFinderException
	{
   		if (m_finderListeReportTemplateFormat == null)
   		{
   		 	m_finderListeReportTemplateFormat =
			new FinderSingleAttribute(OOAClassManager.getClassInfo(OOAListeReportTargetFormat.class),
				OOAListeReportTargetFormat.INFOKURZBEZEICHNUNG);
		}

		OOAInterface result = m_finderListeReportTemplateFormat.lookup(key);
		if (result == null)
		{
			String msg =
				"Finder konnte ReportTargetFormat Objekt mit Schluessel nicht ermitteln: " + key;
			throw new RefValueObjectNotFoundException(msg);
		}
		return result;
	}

}
