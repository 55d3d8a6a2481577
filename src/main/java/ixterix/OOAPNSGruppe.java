/*
 * Defines a record that links an OOAProbenahmestelle with an OOAGruppe and carries a keyword, and
 * registers its metadata with OOAClassManager when the class loads. The static block builds the
 * class info from the shared base attributes, the keyword, and the two references together with
 * the UI classes used for them. It then makes both references the primary key and the display
 * mapping. Instances keep the three values in fields and route reads and writes through
 * getAttributeValue and setAttributeValue, which pass every other attribute id to OOAObject.
 */
package ixterix;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;
import dialogs.TabbedDetailDialogProbenahmestelle;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOAPNSGruppe extends OOAObject {

// <editor-fold defaultstate="collapsed" desc="Attribute">
    public static final OOAAttributeID STICHWORT = new OOAAttributeID(OOAPNSGruppe.class, "m_stichwort");
    public static final OOAAttributeID GRUPPE = new OOAAttributeID(OOAPNSGruppe.class, "m_gruppe");
    public static final OOAAttributeID PROBENAHMESTELLE = new OOAAttributeID(OOAPNSGruppe.class, "m_probenahmestelle");

    /**
     * Assigned exactly once in the static block below, as static final fields require.
     */
    public static final OOAAttributeInfo INFOSTICHWORT;
    public static final OOAAttributeInfo INFOGRUPPE;
    public static final OOAAttributeInfo INFOPROBENAHMESTELLE;

    static {
        OOAClassInfo cinfo = new OOAClassInfo("PNSGruppe");
        cinfo.setClassID("57");
        cinfo.setLabel("Probenahmestellen-Gruppierung");
        cinfo.setXmlName(cinfo.getName().toUpperCase());
        cinfo.setOoaClass(OOAPNSGruppe.class);
        cinfo.registerAttribute(OOAObject.INFOID);
        cinfo.registerAttribute(OOAObject.INFOZID);
        cinfo.registerAttribute(OOAObject.INFOIID);
        cinfo.registerAttribute(OOAObject.INFOAKTIV);
        cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
        cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
        cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
        cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
        // Filterkuerzel
        cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);
        // Stichwort
        INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
        INFOSTICHWORT.setXmlName("STICHWORT");
        INFOSTICHWORT.setWidth(40);
        cinfo.registerAttribute(INFOSTICHWORT);
        // Gruppe
        INFOGRUPPE = OOAAttributeInfo.createAttributeInfoByClass(GRUPPE, OOAGruppe.class, "Gruppe", true);
        INFOGRUPPE.setXmlName("GRUPPE");
        INFOGRUPPE.setQuickQueryClass(QuickQueryDefault.class);
        INFOGRUPPE.setDetailDialogClass(DetailDialogDefault.class);
        INFOGRUPPE.setSearchDialogClass(SearchDialogDefault.class);
        INFOGRUPPE.setQueryPaneClass(QueryPaneDefault.class);
        INFOGRUPPE.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOGRUPPE);
        // Probenahmestelle
        INFOPROBENAHMESTELLE = OOAAttributeInfo.createAttributeInfoByClass(PROBENAHMESTELLE, OOAProbenahmestelle.class, "Probenahmestelle", true);
        INFOPROBENAHMESTELLE.setQuickQueryClass(QuickQueryDefault.class);
        // The Probenahmestelle reference differs from the Gruppe reference only in its detail
        // dialog, TabbedDetailDialogProbenahmestelle; its quick query, search dialog, query pane
        // and table pane classes are the same.
        INFOPROBENAHMESTELLE.setDetailDialogClass(TabbedDetailDialogProbenahmestelle.class);
        INFOPROBENAHMESTELLE.setSearchDialogClass(SearchDialogDefault.class);
        INFOPROBENAHMESTELLE.setQueryPaneClass(QueryPaneDefault.class);
        INFOPROBENAHMESTELLE.setTablePaneClass(TablePane.class);
        INFOPROBENAHMESTELLE.setXmlName("PROBENAHMESTELLE");
        cinfo.registerAttribute(INFOPROBENAHMESTELLE);
        // PNS und Gruppe bilden den Primaerschluessel
        cinfo.registerAttributeAsPrimary(INFOPROBENAHMESTELLE);
        // The two references together form the key, so one Probenahmestelle and Gruppe pair
        // identifies a record; the keyword is not part of the key.
        cinfo.registerAttributeAsPrimary(INFOGRUPPE);
        // Interne Anzeige-Zuordnung festlegen
        OOAAttributeMapping map = new OOAAttributeMapping();
        // Display order is Gruppe first, then Probenahmestelle, which is the reverse of the key
        // registration order.
        map.addMapping(INFOGRUPPE);
        map.addMapping(INFOPROBENAHMESTELLE);
        // The mapping is attached before the class info goes to OOAClassManager, so it is complete
        // when registered.
        cinfo.setDisplayMapping(map);
        // alles bzgl. PNSGruppe registriert
        OOAClassManager.registerClassInfo(cinfo);
    }

// </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="declaration">
    private String m_stichwort = "";
    private Integer m_gruppeid = null;
    private OOAInterface m_gruppe = null;
    private Integer m_probenahmestelleid = null;
    private OOAInterface m_probenahmestelle = null;

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="constructor">
    public OOAPNSGruppe() {
    }

    /**
     * Goes through setAttributeValue, so both arguments get the same type check and modified
     * tracking as later edits.
     */
    public OOAPNSGruppe(OOAInterface oPns, OOAInterface oGruppe) {
        setAttributeValue(PROBENAHMESTELLE, oPns);
        setAttributeValue(GRUPPE, oGruppe);
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="OOAObject">
    @Override
    public Object getAttributeValue(OOAAttributeID id) {
        // Ids are compared by reference, so only these exact constants match; a separately
        // constructed OOAAttributeID falls through to OOAObject even if it has the same field
        // name.
        if (id == STICHWORT) {
            return m_stichwort;
        } else if (id == GRUPPE) {
            return m_gruppe;
        } else if (id == PROBENAHMESTELLE) {
            return m_probenahmestelle;
        }
        return super.getAttributeValue(id);
    }

    @Override
    public void setAttributeValue(OOAAttributeID id, Object data) {
        // validateTypeSoft checks data against the attribute info registered for id before
        // anything is stored.
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id), data);
        // Writing a value equal to the current one returns early, so a no-op write does not mark
        // the object modified.
        if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
            return;
        }
        if (id == STICHWORT) {
            m_stichwort = (String) data;
            setModified(true);
        } else if (id == GRUPPE) {
            m_gruppe = (OOAInterface) data;
            setModified(true);
        } else if (id == PROBENAHMESTELLE) {
            m_probenahmestelle = (OOAInterface) data;
            setModified(true);
        } else {
            // Ids other than the three handled here go to OOAObject.
            super.setAttributeValue(id, data);
        }
    }

    // </editor-fold>

}
