/*
 * Declares a persistent object tied to a Probenahmestelle and an Aufbereitungsverfahren, plus a
 * free position and a keyword. When the class loads, the static blocks run in textual order, so
 * the attribute IDs exist before the last block builds their infos. That block then registers the
 * infos, the key, the unique combination and the display mapping in one OOAClassInfo and hands it
 * to OOAClassManager. At run time, getAttributeValue and setAttributeValue pick a field by ID and
 * pass unknown IDs to the superclass.
 */
package ixterix;

import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Jede Aufbereitung ist mit einer Probenahmestelle und einem Verfahren
 * charakterisiert. Die Position ist frei.
 * 
 * UI: m_iid+m_probenahmestelle+m_aufbereitungsverfahren<br>
 * PK: m_probenahmestelle+m_aufbereitungsverfahren
 */
public class OOAAufbereitung extends OOAObject {

	public static final OOAAttributeID POSITION;

	static {
		POSITION = new OOAAttributeID(OOAAufbereitung.class, "m_pos");
	}

	public static final OOAAttributeID STICHWORT;

	static {
		STICHWORT = new OOAAttributeID(OOAAufbereitung.class, "m_stichwort");
	}

	public static final OOAAttributeID PROBENAHMESTELLE;

	static {
		PROBENAHMESTELLE = new OOAAttributeID(OOAAufbereitung.class,
				"m_probenahmestelle");
	}

	public static final OOAAttributeID AUFBEREITUNGSVERFAHREN;

	static {
		AUFBEREITUNGSVERFAHREN = new OOAAttributeID(OOAAufbereitung.class,
				"m_aufbereitungsverfahren");
	}

	public static final OOAAttributeInfo INFOPOSITION;

	public static final OOAAttributeInfo INFOSTICHWORT;

	public static final OOAAttributeInfo INFOPROBENAHMESTELLE;

	public static final OOAAttributeInfo INFOAUFBEREITUNGSVERFAHREN;

	private OptInteger m_pos = new OptInteger();

	private String m_stichwort = "";

	private Integer m_probenahmestelleid = null;

	private OOAInterface m_probenahmestelle = null;

	private Integer m_aufbereitungsverfahrenid = null;

	private OOAInterface m_aufbereitungsverfahren = null;

	static {
		final OOAClassInfo cinfo = new OOAClassInfo("Aufbereitung");
		cinfo.setClassID("02");
		cinfo.setXmlName("Aufbereitung".toUpperCase());
		cinfo.setOoaClass(OOAAufbereitung.class);

		cinfo.registerAttribute(INFOID);
		cinfo.registerAttribute(INFOZID);
		cinfo.registerAttribute(INFOIID);
		cinfo.registerAttribute(INFOAKTIV);
		cinfo.registerAttribute(INFOCREATESTAMP);
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		cinfo.registerAttribute(INFOIMPORTSTAMP);
		cinfo.registerAttribute(INFOEXPORTSTAMP);
		cinfo.registerAttribute(INFOFILTERKUERZEL);

		// Required reference attribute; because the type is not a value class, the factory
		// succeeds only if OOAProbenahmestelle is assignable to OOAObject, giving maximum length 0
		// and width 40.
		INFOPROBENAHMESTELLE = OOAAttributeInfo.createAttributeInfoByClass(
				PROBENAHMESTELLE, OOAProbenahmestelle.class, "Probenahmestelle",
				true);
		INFOPROBENAHMESTELLE.setQuickQueryClass(QuickQueryDefault.class);
		INFOPROBENAHMESTELLE.setDetailDialogClass(DetailDialogDefault.class);
		INFOPROBENAHMESTELLE.setSearchDialogClass(SearchDialogDefault.class);
		INFOPROBENAHMESTELLE.setQueryPaneClass(QueryPaneDefault.class);
		INFOPROBENAHMESTELLE.setTablePaneClass(TablePane.class);
		INFOPROBENAHMESTELLE.setXmlName("PROBENAHMESTELLE");
		cinfo.registerAttribute(INFOPROBENAHMESTELLE);

		INFOAUFBEREITUNGSVERFAHREN = OOAAttributeInfo.createAttributeInfoByClass(
				AUFBEREITUNGSVERFAHREN, OOAAufbereitungsverfahren.class,
				"Aufbereitungsverfahren", false);
		INFOAUFBEREITUNGSVERFAHREN.setQuickQueryClass(QuickQueryDefault.class);
		INFOAUFBEREITUNGSVERFAHREN.setDetailDialogClass(DetailDialogDefault.class);
		INFOAUFBEREITUNGSVERFAHREN.setSearchDialogClass(SearchDialogDefault.class);
		INFOAUFBEREITUNGSVERFAHREN.setQueryPaneClass(QueryPaneDefault.class);
		INFOAUFBEREITUNGSVERFAHREN.setTablePaneClass(TablePane.class);
		INFOAUFBEREITUNGSVERFAHREN.setXmlName("AUFBEREITUNGSVERFAHREN");
		cinfo.registerAttribute(INFOAUFBEREITUNGSVERFAHREN);

		// For the Stichwort subtype the factory sets maximum length 250; setMaxLength first copies
		// 250 into the width, then the subtype default resets the width to 40.
		INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT,
				OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(INFOSTICHWORT);

		// For OptInteger the constructor derives maximum length 12 and width 12.
		INFOPOSITION = OOAAttributeInfo.createAttributeInfoByClass(POSITION,
				OptInteger.class, "Position", false);
		INFOPOSITION.setQuickQueryClass(QuickQueryDefault.class);
		INFOPOSITION.setDetailDialogClass(DetailDialogDefault.class);
		INFOPOSITION.setSearchDialogClass(SearchDialogDefault.class);
		INFOPOSITION.setQueryPaneClass(QueryPaneDefault.class);
		INFOPOSITION.setTablePaneClass(TablePane.class);
		INFOPOSITION.setXmlName("POSITION");
		cinfo.registerAttribute(INFOPOSITION);

		// The primary key is the pair of both references, without IID.
		cinfo.registerAttributeAsPrimary(INFOPROBENAHMESTELLE);
		cinfo.registerAttributeAsPrimary(INFOAUFBEREITUNGSVERFAHREN);

		// U1 requires IID, Probenahmestelle and Aufbereitungsverfahren to be unique together.
		final String combID = "U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOPROBENAHMESTELLE);
		cinfo.registerAttributeAsUnique(combID, INFOAUFBEREITUNGSVERFAHREN);

		// Without an attribute this is an object mapping, and each sub-mapping formats one
		// reference. A referenced object yields its toString, because the sub-mappings have no
		// nested mappings, and a missing reference yields "". So with no procedure set the text
		// reads "Stelle, ".
		final OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(INFOPROBENAHMESTELLE);
		map.addMapping(INFOAUFBEREITUNGSVERFAHREN);
		map.setFormat("{0}, {1}");

		cinfo.setDisplayMapping(map);

		OOAClassManager.registerClassInfo(cinfo);
	}

	//
	// Attributzugriff
	//
	@Override
	public Object getAttributeValue(final OOAAttributeID id) {
		// IDs are compared by identity, so only these exact static instances match, and an equal
		// but separately built ID falls through to the superclass.
		if (id == POSITION) {
			return m_pos;
		} else if (id == STICHWORT) {
			return m_stichwort;
		} else if (id == PROBENAHMESTELLE) {
			return m_probenahmestelle;
		} else if (id == AUFBEREITUNGSVERFAHREN) {
			return m_aufbereitungsverfahren;
		}
		return super.getAttributeValue(id);
	}

	@Override
	public void setAttributeValue(final OOAAttributeID id, final Object data) {
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass())
				.getAttributeInfo(id), data);
		// Returning early on an equal value keeps the object from being marked modified when
		// nothing changed.
		if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
			return; // nichts tun wenn keine aenderung
		}

		// Each cast throws ClassCastException if data has another type; null is stored as is.
		if (id == POSITION) {
			m_pos = (OptInteger) data;
			setModified(true);
			return;
		}
		if (id == STICHWORT) {
			m_stichwort = (String) data;
			setModified(true);
			return;
		}
		if (id == PROBENAHMESTELLE) {
			m_probenahmestelle = (OOAInterface) data;
			setModified(true);
			return;
		}
		if (id == AUFBEREITUNGSVERFAHREN) {
			m_aufbereitungsverfahren = (OOAInterface) data;
			setModified(true);
			return;
		}
		super.setAttributeValue(id, data);
	}

}
