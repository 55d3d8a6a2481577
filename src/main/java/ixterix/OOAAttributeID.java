package ixterix;

/**
 * Attribut-Identifikation fuer OOA-Klassenattribute. Neben dem Namen des
 * Attributs ist auch die Klasse gefordert, in der das Attribut eigentlich
 * definiert ist. Bei einer Objektvererbung lassen sich so die Attribute der
 * oberen Klassen wiederverwenden, ohne dass ein Konflikt mit anderen
 * Attributnamen entsteht.
 * 
 * Ein OOAAttributeID wird z.B. fuer OOAAttributeInfos benutzt.
 */
public class OOAAttributeID {
	private String m_name;

	private Class m_homeClass;

	private boolean m_transient = false;

	/**
	 * Defaults to non-transient; two IDs differing only in the transient flag still compare equal.
	 */
	public OOAAttributeID(final Class homeClass, final String name) {
		this(homeClass, name, false);
	}

	public OOAAttributeID(final Class homeClass, final String name,
			final boolean tran) {
		m_homeClass = homeClass;
		m_name = name;
		m_transient = tran;
	}

	@Override
	public String toString() {
		// Throws NullPointerException when no home class is set; getFullname tolerates null.
		return m_homeClass.getName() + "." + m_name;
	}

	public String getName() {
		return m_name;
	}

	public String getFullname() {
		return ((m_homeClass != null) ? m_homeClass.getSimpleName() : "") + "."
				+ m_name;
	}

	public Class getHomeClass() {
		return m_homeClass;
	}

	public boolean isTransient() {
		return m_transient;
	}

	@Override
	public boolean equals(final Object o) {
		// Equality uses name and home class only, so the same name declared in a superclass and a
		// subclass stays distinct. hashCode uses the same fields, so these IDs may be used as
		// hash keys.
		if (o instanceof OOAAttributeID) {
			final OOAAttributeID id = (OOAAttributeID) o;
			return isEqual(m_name, id.getName())
					&& isEqual(m_homeClass, id.getHomeClass());
		}
		return false;
	}

	@Override
	public int hashCode() {
		final int nameHash = (m_name != null) ? m_name.hashCode() : 0;
		final int classHash = (m_homeClass != null) ? m_homeClass.hashCode() : 0;
		return 31 * nameHash + classHash;
	}

	/**
	 * Null-safe comparison: two nulls are equal, null never equals a non-null value.
	 */
	public boolean isEqual(final Object o1, final Object o2) {
		if (o1 == null) {
			return o2 == null;
		}
		return o1.equals(o2);
	}

}
