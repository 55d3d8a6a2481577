package ixterix;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Ein OOAObject kann auf Grundlage einer Mapping-Definition eine lesbare
 * Referenzzeichenkette zurückgeben. Diese Klasse repräsentiert ein
 * Mapping-Element eines Mappings.
 * 
 * Das Mapping arbeitet rekursiv, d.h. bei einer Verweisreferenz auf ein
 * OOAObject kann mit einem Unterelement erneut ein Mapping definiert werden.
 * 
 * Ein Mapping-Element ohne Attribut ist ein Objektmapping und bezieht sich auf
 * das Objekt selbst. Die Werte der Unterelemente werden ueber den
 * Format-String zusammengesetzt.<br/>
 * 
 * Das Mapping-Element enthält nur das jeweilige Zurückholen der Elemente der
 * Subobjekte. Die Positionsinformation ergibt sich aus der Reihenfolge in der
 * Liste der Subelemente.
 * 
 * @see OOAObject
 * @see OOAClassInfo
 */
public class OOAAttributeMapping {

	private OOAAttributeInfo m_attribute = null;

	/**
	 * Insertion order gives the MessageFormat index: the first added mapping is {0}. Duplicates
	 * are judged by identity, because OOAAttributeMapping does not override equals.
	 */
	private HashSet m_mappings = new LinkedHashSet(); // OOAAttributeMapping

	private String m_format = "";

	public OOAAttributeMapping() {
		setDefaultFormat(true);
	}

	public OOAAttributeMapping(final OOAAttributeInfo info) {
		m_attribute = info;
		setDefaultFormat(true);
	}

	public void addMapping(final OOAAttributeMapping mapping) {
		m_mappings.add(mapping);
	}

	public void addMapping(final OOAAttributeInfo info) {
		m_mappings.add(new OOAAttributeMapping(info));
	}

	/**
	 * Die Formatstrings werden über das MessageFormat aufbereitet. Die Elemente
	 * beginnen bei {0} und zaehlen die m_mappings-Liste durch. Ist kein Format
	 * gesetzt, wird ein Standardformat erzeugt.
	 * 
	 * @return
	 */
	public String getFormat() {
		if (isDefaultFormat()) {
			return createDefaultFormat();
		}
		return m_format;

	}

	public void setFormat(final String format) {
		m_format = format;
	}

	public boolean isDefaultFormat() {
		// An empty format string means "generate a default"; setFormat("") therefore restores the
		// default.
		return m_format.length() == 0;
	}

	/**
	 * Passing false does nothing; it does not restore an earlier custom format.
	 */
	public void setDefaultFormat(final boolean defaultFormat) {
		if (defaultFormat) {
			m_format = "";
		}
	}

	/**
	 * One placeholder per sub-mapping with a trailing space, e.g. three mappings give "{0} {1} {2}
	 * ".
	 */
	private String createDefaultFormat() {
		if (m_mappings.size() == 0) {
			return "{0}";
		}
		final StringBuffer fmt = new StringBuffer();
		for (int i = 0; i < m_mappings.size(); i++) {
			fmt.append("{" + i + "} ");
		}
		return fmt.toString();
	}

	public OOAAttributeInfo getAttribute() {
		return m_attribute;
	}

	public void setAttribute(final OOAAttributeInfo info) {
		m_attribute = info;
	}

	public void setObjectMapping(final boolean objectMapping) {
		if (objectMapping) {
			m_attribute = null;
		}
	}

	public boolean isObjectMapping() {
		return m_attribute == null;
	}

	/**
	 * Returns "" for a null object or a null reference, so callers never get "null" text.
	 */
	public String getReferenceString(final OOAInterface o) {
		if (o == null) {
			return "";
		}

		if (isObjectMapping()) {

			/* Wenn keine mapping-Liste definiert ist */
			if (m_mappings.size() == 0) {
				// Without sub-mappings an object mapping shows the ZID through "{0}".
				final Object[] values = { o.getZid() };
				return java.text.MessageFormat.format(getFormat(), values);
			}

			final OOAInterface refObject = o;
			final List values = new ArrayList();
			for (final Iterator it = m_mappings.iterator(); it.hasNext();) {
				final OOAAttributeMapping mapping = (OOAAttributeMapping) it.next();
				values.add(mapping.getReferenceString(refObject));
			}
			return MessageFormat.format(getFormat(), values.toArray());

		} else if (!m_attribute.isOOAObjectReference()) {
			// Plain attribute values go through MessageFormat, so numbers and dates get locale
			// formatting.
			final Object value = o.getAttributeValue(m_attribute.getId());
			final Object[] values = { value };
			return MessageFormat.format(getFormat(), values);
		}

		final OOAInterface refObject = (OOAInterface) o
				.getAttributeValue(m_attribute.getId());

		if (refObject == null) {
			return "";
		}

		if (m_mappings.size() == 0) {
			// Without sub-mappings the referenced object's own toString is used and the format is
			// ignored.
			return refObject.toString();
		}

		final List values = new ArrayList();
		for (final Iterator it = m_mappings.iterator(); it.hasNext();) {
			final OOAAttributeMapping mapping = (OOAAttributeMapping) it.next();
			values.add(mapping.getReferenceString(refObject));
		}
		return MessageFormat.format(getFormat(), values.toArray());

	}

}
