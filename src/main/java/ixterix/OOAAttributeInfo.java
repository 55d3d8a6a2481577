package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptDateInYear;
import datatypes.OptDateTime;
import datatypes.OptDouble;
import datatypes.OptFilename;
import datatypes.OptInteger;
import datatypes.OptMemo;
import datatypes.OptTimeStamp;

//------------------------------------------------------------------------------
/**
 * Die Klasse <code>OOAAttributeInfo</code> beinhaltet alle
 * Standardeinstellungen, die ein Attribut eines OOAObjects anwenderseitig
 * benoetigen kann, zum Beispiel eine lesbare Bezeichung, Laengenangaben und
 * bevorzugte Darstellungsart auf der Oberflaeche.
 *
 * @see OOAClassInfo
 * @see OOAClassManager
 */
public class OOAAttributeInfo {

	private OOAAttributeID m_id;

	private Class m_type;

	private String m_label;

	private String m_description = "";

	private int m_width;

	private int m_heightFactor = 1;

	private boolean m_required = false;

	private boolean m_editable = true;

	private int m_minLength = 0;

	private int m_maxLength = 2000;

	private Comparable m_minValue = null;

	private Comparable m_maxValue = null;

	private Class m_quickQueryClass = null;

	private String m_quickQueryPattern = "*";

	private boolean m_quickQueryAutoExecute = true;

	private Class m_searchDialogClass = null;

	private Class m_queryPaneClass = null;

	private Class m_tablePaneClass = null;

	private Class m_detailDialogClass = null;

	private String m_xmlName = "";

	private String m_jsonName = "";

	private boolean m_ascending = true;

	private String m_tooltip;

	//
	// Konstruktoren und Fabriksmethoden
	//

	public OOAAttributeInfo(final OOAAttributeInfo srcinfo) {
		// Copies every setting of the source info.
		m_id = srcinfo.m_id;
		m_type = srcinfo.m_type;
		m_label = srcinfo.m_label;
		m_description = srcinfo.m_description;
		m_width = srcinfo.m_width;
		m_heightFactor = srcinfo.m_heightFactor;
		m_required = srcinfo.m_required;
		m_editable = srcinfo.m_editable;
		m_minLength = srcinfo.m_minLength;
		m_maxLength = srcinfo.m_maxLength;
		m_minValue = srcinfo.m_minValue;
		m_maxValue = srcinfo.m_maxValue;
		m_quickQueryClass = srcinfo.m_quickQueryClass;
		m_searchDialogClass = srcinfo.m_searchDialogClass;
		m_queryPaneClass = srcinfo.m_queryPaneClass;
		m_tablePaneClass = srcinfo.m_tablePaneClass;
		m_detailDialogClass = srcinfo.m_detailDialogClass;
		m_xmlName = srcinfo.m_xmlName;
		m_quickQueryPattern = srcinfo.m_quickQueryPattern;
		m_quickQueryAutoExecute = srcinfo.m_quickQueryAutoExecute;
		m_jsonName = srcinfo.m_jsonName;
		m_ascending = srcinfo.m_ascending;
		m_tooltip = srcinfo.m_tooltip;
	}

	private OOAAttributeInfo(final OOAAttributeInfo srcinfo, final boolean required) {
		this(srcinfo);
		setRequired(required);
	}

	private OOAAttributeInfo(final OOAAttributeID id, final Class type,
			final String label) {
		m_id = id;
		m_type = type;
		m_label = label;
		// Max length is derived first because the width default falls back to it for unlisted
		// types; an unknown type throws here.
		m_maxLength = getMaxLengthByType(m_type);
		m_width = getDefaultWidthByType(m_type, m_maxLength);
	}

	private OOAAttributeInfo(final OOAAttributeID id, final Class type,
			final String label, final boolean required) {
		m_id = id;
		m_type = type;
		m_label = label;
		m_required = required;
		m_maxLength = getMaxLengthByType(m_type);
		m_width = getDefaultWidthByType(m_type, m_maxLength);
	}

	public static OOAAttributeInfo createAttributeInfoBySubtype(
			final OOAAttributeID id, final Subtype subtype,
			final String label, final boolean required) {
		OOAAttributeInfo info;
		// Subtype attributes are always stored as String; the subtype only picks length and width.
		info = new OOAAttributeInfo(id, String.class, label, required);
		// setMaxLength also overwrites width, so the subtype width must be set after it. Example:
		// Bezeichnung sets length 70, width 70, then width 40.
		info.setMaxLength(getMaxLengthBySubType(subtype));
		info.setWidth(getDefaultWidthBySubtype(subtype));
		return info;
	}

	public static OOAAttributeInfo createAttributeInfoByClass(
			final OOAAttributeID id, final Class type, final String label,
			final boolean required) {
		OOAAttributeInfo info;
		info = new OOAAttributeInfo(id, type, label, required);
		return info;
	}

	/**
	 * Gleichheit entspricht der Gleichheit der verwendeten ID.
	 */
	@Override
	public boolean equals(final Object o) {
		// Delegates to the ID; throws NullPointerException if this info has no ID. hashCode also
		// delegates to the ID.
		if (!(o instanceof OOAAttributeInfo)) {
			return false;
		}
		final OOAAttributeInfo info = (OOAAttributeInfo) o;
		return getId().equals(info.getId());
	}

	@Override
	public int hashCode() {
		return m_id == null ? 0 : m_id.hashCode();
	}

	@Override
	public String toString() {
		return m_label;
	}

	public boolean isOOAObjectReference() {
		// True for any type implementing OOAInterface; a null type throws.
		return OOAInterface.class.isAssignableFrom(m_type);
	}

	public boolean isTransient() {
		return getId().isTransient();
	}

	/**
	 * getDescription gibt eine Erlaeuterung des Attributs zurueck.
	 *
	 * @return
	 */
	public String getDescription() {
		return m_description;
	}

	/**
	 * getLabel gibt den lesbaren Namen des Attributs zurueck.
	 *
	 * @return
	 */
	public String getLabel() {
		return m_label;
	}

	/**
	 * getName gibt den lexikalischen Attributnamen aus der ID zurueck.
	 *
	 * @return
	 */
	public String getName() {
		return m_id.getName();
	}

	public OOAAttributeID getId() {
		return m_id;
	}

	/**
	 * getType gibt die Klasse zurueck, die den Typ des Attributs repraesentiert.
	 * Zu den int/String/double-Datentypen muessen die Klassen "Integer",
	 * "String" und "Double" angegeben werden.
	 *
	 * @return
	 */
	public Class getType() {
		return m_type;
	}

	/**
	 * getWidth gibt die bevorzugte Anzeigebreite fuer das Attribut in
	 * Zeichenbreite zurueck.
	 *
	 * @return
	 */
	public int getWidth() {
		return m_width;
	}

	/**
	 * isRequired gibt an, ob dieses Attribut eine Eingabe ungleich null
	 * erfordert.
	 *
	 * @return
	 */
	public boolean isRequired() {
		return m_required;
	}

	/**
	 * getMinLength gibt die minimale Zeichenlaenge des Attributs fuer die
	 * Eingabe zurueck.
	 *
	 * @return
	 */
	public int getMinLength() {
		return m_minLength;
	}

	/**
	 * getMaxLength gibt die maximale Zeichenlaenge des Attributs fuer die
	 * Eingabe zurueck.
	 *
	 * @return
	 */
	public int getMaxLength() {
		return m_maxLength;
	}

	/**
	 * isEditable gibt an, ob das Attribut auf der GUI freigegeben sein soll oder
	 * nicht. Siehe dazu setEditable.
	 *
	 * @return
	 */
	public boolean isEditable() {
		return m_editable;
	}

	/**
	 * getQuickQueryClass gibt die vorgeschlagene Editorklasse zurueck, mit der
	 * der Inhalt des Attributs auf der GUI bearbeitet werden kann.
	 *
	 * @return
	 */
	public Class getQuickQueryClass() {
		return m_quickQueryClass;
	}

	/**
	 * getQuickQueryPattern gibt das Pattern fuer den QuickQuery-Editor zurueck.
	 *
	 * @return String
	 */
	public String getQuickQueryPattern() {
		return m_quickQueryPattern;
	}

	/**
	 * setQuickQueryPattern setzt das Pattern fuer den QuickQuery-Editor.
	 *
	 * @param pattern
	 */
	public void setQuickQueryPattern(final String pattern) {
		m_quickQueryPattern = pattern;
	}

	/**
	 * isQuickQueryAutoExecute gibt zurueck, ob der QuickQuery-Editor
	 * automatisch zur Anwendung gebracht werden soll oder nicht.
	 *
	 * @return boolean
	 */
	public boolean isQuickQueryAutoExecute() {
		return m_quickQueryAutoExecute;
	}

	/**
	 * setQuickQueryAutoExecute setzt, ob der QuickQuery-Editor automatisch zur
	 * Anwendung gebracht werden soll oder nicht.
	 *
	 * @param autoExecute
	 *          boolean
	 */
	public void setQuickQueryAutoExecute(final boolean autoExecute) {
		m_quickQueryAutoExecute = autoExecute;
	}

	/**
	 * setQuickQueryClass setzt die Klasse des QuickQuery-Editors, der zur
	 * Eingabe des Attributwertes in Suchdialogen verwendet wird.
	 *
	 * @param quickQueryClass
	 */
	public void setQuickQueryClass(final Class quickQueryClass) {
		m_quickQueryClass = quickQueryClass;
	}

	/**
	 * getDetailDialogClass gibt die vorgeschlagene Klasse zum Bearbeiten von
	 * Objektreferenzen zurueck.
	 *
	 * @return
	 */
	public Class getDetailDialogClass() {
		return m_detailDialogClass;
	}

	/**
	 * getSearchDialogClass gibt die vorgeschlagene Klasse zum Suchen von
	 * Objektreferenzen zurueck.
	 *
	 * @return
	 */
	public Class getSearchDialogClass() {
		return m_searchDialogClass;
	}

	/**
	 * setDescription setzt zusaetzliche Informationen zum Attribut, die den
	 * Anwender bei der Arbeit unterstuetzen.
	 *
	 * @param description
	 */
	public void setDescription(final String description) {
		m_description = description;
	}

	/**
	 * setDetailDialogClass setzt die Klasse zum detaillierten Bearbeiten des
	 * Attributs.
	 *
	 * @see dialogs.DetailDialogDefault
	 * @param detailDialogClass
	 */
	public void setDetailDialogClass(final Class detailDialogClass) {
		m_detailDialogClass = detailDialogClass;
	}

	/**
	 * setEditable erlaubt / verbietet für den User die Änderung des Inhalts.
	 *
	 * @param editable
	 */
	public void setEditable(final boolean editable) {
		m_editable = editable;
	}

	/**
	 * setLabel setzt den Anzeigenamen fuer das Attribut.
	 *
	 * @param label
	 */
	public void setLabel(final String label) {
		m_label = label;
	}

	/**
	 * setMaxLength vereinbart die maximale Zeichenlaenge fuer das Attribut und
	 * uebernimmt sie als Breite.
	 *
	 * @param maxLength
	 */
	public void setMaxLength(final int maxLength) {
		// Also sets width to the same value, discarding any width set before; call setWidth
		// afterwards to keep a narrower display.
		m_maxLength = maxLength;
		setWidth(maxLength);
	}

	/**
	 * setMinLength setzt die minimale Zeichenlaenge fuer die Eingabe.
	 *
	 * @param minLength
	 */
	public void setMinLength(final int minLength) {
		m_minLength = minLength;
	}

	/**
	 * setRequired setzt die Anforderung an ein Attribut, dass es nicht null sein
	 * darf.
	 *
	 * @param required
	 */
	public void setRequired(final boolean required) {
		m_required = required;
	}

	/**
	 * setSearchDialogClass setzt die Klasse der Suchdialoge fuer das Attribut.
	 *
	 * @param searchDialogClass
	 */
	public void setSearchDialogClass(final Class searchDialogClass) {
		m_searchDialogClass = searchDialogClass;
	}

	/**
	 * setJsonName legt die Bezeichnung im Json-Export fest.
	 */
	public void setJsonName(final String jsonName) {
		this.m_jsonName = jsonName;
	}

	public String getJsonName() {
		return m_jsonName;
	}

	/**
	 * setWidth gibt die Breite fuer dieses Attribut (QuickQuery, Suchtabellen
	 * etc.) an.
	 *
	 * @param width
	 */
	public void setWidth(final int width) {
		m_width = width;
	}

	/**
	 * getXmlName gibt den Bezeichner des Attributs im XML-Export zurueck.
	 *
	 * @return
	 */
	public String getXmlName() {
		return m_xmlName;
	}

	/**
	 * setXmlName setzt den Namen im XML-Export des Attributs.
	 *
	 * @param xmlName
	 */
	public void setXmlName(final String xmlName) {
		m_xmlName = xmlName;
	}

	/**
	 * getQueryPaneClass gibt die Standardeditorklasse fuer das Attribut zurueck.
	 *
	 * @return
	 */
	public Class getQueryPaneClass() {
		return m_queryPaneClass;
	}

	/**
	 * getTablePaneClass gibt die Standardeditorklasse fuer die Tabelleneingabe
	 * an.
	 *
	 * @return
	 */
	public Class getTablePaneClass() {
		return m_tablePaneClass;
	}

	/**
	 * setQueryPaneClass konfiguriert einen speziellen Editor fuer die Eingabe von
	 * Anfragekriterien.
	 *
	 * @param queryPaneClass
	 */
	public void setQueryPaneClass(final Class queryPaneClass) {
		m_queryPaneClass = queryPaneClass;
	}

	/**
	 * setTablePaneClass konfiguriert einen speziellen Editor fuer die
	 * Tabelleneditierung des Attributs.
	 *
	 * @param tablePaneClass
	 */
	public void setTablePaneClass(final Class tablePaneClass) {
		m_tablePaneClass = tablePaneClass;
	}

	/**
	 * getHeightFactor gibt den Faktor fuer die Zeichenhoehe dieses Attributs in
	 * der Eingabe zurueck.
	 *
	 * @return
	 */
	public int getHeightFactor() {
		return m_heightFactor;
	}

	/**
	 * setHeightFactor setzt den Hoehenfaktor fuer das Attribut.
	 *
	 * @param heightFactor
	 */
	public void setHeightFactor(final int heightFactor) {
		m_heightFactor = heightFactor;
	}

	/**
	 * getMaxValue gibt die maximale Grenze der Attribut-eingabe zurueck.
	 *
	 * @return
	 */
	public Comparable getMaxValue() {
		return m_maxValue;
	}

	/**
	 * setMaxValue setzt den maximalen zulaessigen Wert fuer das Attribut.
	 *
	 * @param maxValue
	 */
	public void setMaxValue(final Comparable maxValue) {
		m_maxValue = maxValue;
	}

	/**
	 * getMinValue gibt die minimale Grenze der Attribut-eingabe zurueck.
	 *
	 * @return
	 */
	public Comparable getMinValue() {
		return m_minValue;
	}

	/**
	 * setMinValue setzt den minimalen zulaessigen Wert fuer das Attribut.
	 *
	 * @param minValue
	 */
	public void setMinValue(final Comparable minValue) {
		m_minValue = minValue;
	}

	//
	// private und statische Hilfsmethoden
	//

	private static int getDefaultWidthByType(final Class type, final int value) {
		// Display width in characters, capped at 40 for long text. Unlisted types fall back to
		// min(maxLength, 40), though getMaxLengthByType throws for them first.
		if (type == Integer.class) {
			return 12;
		} else if (type == OptInteger.class) {
			return 12;
		} else if (type == String.class) {
			return 40;
		} else if (type == Boolean.class) {

			return 6;
		} else if (type == OptBoolean.class) {
			return 6;
		} else if (type == OptDouble.class) {
			return 25;
		} else if (type == OptDate.class) {
			return 10;
		} else if (type == OptDateInYear.class) {
			return 10;
		} else if (type == OptDateTime.class) {
			return 20;
		} else if (type == OptTimeStamp.class) {
			return 20;
		} else if (type == OptBigDecimal.class) {
			// The second OptDateInYear branch is never reached; the earlier one returns 10.
			return 20;
		} else if (type == OptDateInYear.class) {
			return 20;
		} else if (type == OptMemo.class) {
			return 40;
		} else if (type == OptFilename.class) {
			return 40;
		} else if (OOAObject.class.isAssignableFrom(type)) {
			return 40;
		}
		return Math.min(value, 40);
	}

	/**
	 * Unlisted subtypes print a warning and use width 40 instead of failing.
	 */
	private static int getDefaultWidthBySubtype(final Subtype subtype) {
		switch (subtype) {
			case MaxString:
				return 40;
			case ZID:
				return 21;
			case IID:
				return 7;
			case UserID:
				return 8;
			case Kurzbezeichnung:
				return 20;
			case Bezeichnung:
				return 40;
			case Strasse:
				return 40;
			case PLZ:
				return 8;
			case Ort:
				return 40;
			case Name:
				return 40;
			case Email:
				return 40;
			case Telefon:
				return 20;
			case Stichwort:
				return 40;
			case TEISNummer:
				return 10;
			case BetreiberNummer:
				return 5;
			case HygrisNummer:
				return 10;
			case ProbeNummer:
				return 20;
			case NUTSCode:
				return 20;
			case RohwasserNummer:
				return 10;
			case Jahr:
				return 4;
			case Bevoelkerung:
				return 10;
			case CASNummer:
				return 20;
			default:
				System.out.println("### WARNUNG: Keine Standardbreite verfuegbar fuer "
						+ subtype);
				return 40;
		}
	}

	/**
	 * Rejects unknown types with a RuntimeException, so every attribute class must be listed here.
	 * References return 0 because they hold no text.
	 */
	private static int getMaxLengthByType(final Class type) {
		if (type == Integer.class) {
			return 12;
		} else if (type == OptInteger.class) {
			return 12;
		} else if (type == String.class) {
			return 250;
		} else if (type == Boolean.class) {
			return 1;
		} else if (type == OptBoolean.class) {
			return 1;
		} else if (type == OptDouble.class) {
			return 25;
		} else if (type == OptDate.class) {
			return 10;
		} else if (type == OptDateInYear.class) {
			return 5;
		} else if (type == OptDateTime.class) {
			return 19;
		} else if (type == OptTimeStamp.class) {
			return 28;
		} else if (type == OptBigDecimal.class) {
			return 20;
		} else if (type == OptMemo.class) {
			return 3000;
		} else if (type == OptFilename.class) {
			return 250;
		} else if (OOAObject.class.isAssignableFrom(type)) {
			return 0;
		}

		throw new RuntimeException("MaxLength fuer Klasse " + type
				+ " nicht bekannt!");
	}

	/**
	 * getMaxLengthBySubType gibt die maximale Zeichenlaenge fuer den Untertyp
	 * zurueck.
	 *
	 * @param subtype
	 * @return int
	 */
	public static int getMaxLengthBySubType(final Subtype subtype) {
		// Unlike the width table, an unlisted subtype throws here, so a new Subtype constant needs
		// an entry in both switches.
		switch (subtype) {
			case MaxString:
				return 250;
			case ZID:
				return 21;
			case IID:
				return 7;
			case UserID:
				return 8;
			case Kurzbezeichnung:
				return 20;
			case Bezeichnung:
				return 70;
			case Strasse:
				return 70;
			case PLZ:
				return 10;
			case Ort:
				return 70;
			case Name:
				return 70;
			case Email:
				return 70;
			case Telefon:
				return 20;
			case Stichwort:
				return 250;
			case TEISNummer:
				return 10;
			case BetreiberNummer:
				return 5;
			case HygrisNummer:
				return 10;
			case ProbeNummer:
				return 20;
			case NUTSCode:
				return 18;
			case RohwasserNummer:
				return 10;
			case Jahr:
				return 4;
			case Bevoelkerung:
				return 10;
			case CASNummer:
				return 20;
			default:
				throw new RuntimeException("MaxLength nicht bekannt fuer Subtype " + subtype);
		}
	}

	public boolean isAscending() {
		return m_ascending;
	}

	public void setAscending(final boolean ascending) {
		m_ascending = ascending;
	}

	public String getTooltip() {
		return m_tooltip;
	}

	public void setTooltip(final String tooltip) {
		m_tooltip = tooltip;
	}

	//
	// Untertypen.
	//
	/**
	 * Ueber einen Untertyp wird die inhaltliche Beschreibung des
	 * Attributinhaltes festgelegt. Daraus ergeben sich Standardwerte fuer
	 * maximale Zeichenlaenge und Anzeigebreite.
	 */
	public enum Subtype {
		/**
		 * Adding a constant requires matching cases in getMaxLengthBySubType and
		 * getDefaultWidthBySubtype.
		 */
		MaxString, ZID, IID, UserID, Kurzbezeichnung, Bezeichnung, Strasse, PLZ, Ort, Name, Email, Telefon, Stichwort, TEISNummer, BetreiberNummer, HygrisNummer, CASNummer, ProbeNummer, NUTSCode, RohwasserNummer, Jahr, Bevoelkerung
	}
}
