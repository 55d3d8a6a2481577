/*
 * Builds the editing dialog for OOAInformationOeffentlich records with two tabs of attribute
 * fields, then calls initDialog. Detail 1 holds the ID and stamp fields, the active flag, year,
 * country, filter code and three summary attributes. Detail 2 holds sixteen more attributes. On
 * both tabs, each content attribute is directly followed by the matching attribute whose name ends
 * in ORT, so the two appear as adjacent rows.
 */
package dialogs;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInformationOeffentlich;

/**
 * Dialog zum Anzeigen und Editieren von InformationOeffentlich Objekten.
 *
 */
public class TabbedDetailDialogInformationOeffentlich extends TabbedDetailDialogDefault
{
// Konstruktoren-----------------------------------------------------------
    /**
     * Erzeugt einen neuen TabbedDetailDialogInformationOeffentlich.
     */
    public TabbedDetailDialogInformationOeffentlich()
    {
        super(OOAClassManager.getClassInfo(OOAInformationOeffentlich.class));
                
        // The list starts with whatever addIDsAndStamps supplies, and the fields below follow it
        // on Detail 1.
        Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
        attr.add(OOAInformationOeffentlich.INFOAKTIV);
        attr.add(OOAInformationOeffentlich.INFOJAHR);
        attr.add(OOAInformationOeffentlich.INFOLAND);
        attr.add(OOAInformationOeffentlich.INFOFILTERKUERZEL);
        // From here on, attributes come in pairs, each followed by its ORT partner. Keep the pairs
        // together when reordering.
        attr.add(OOAInformationOeffentlich.INFOLANDESZUSAMMENFASSUNG);
        attr.add(OOAInformationOeffentlich.INFOLANDESZUSAMMENFASSUNGORT);
        attr.add(OOAInformationOeffentlich.INFOREGIONZUSAMMENFASSUNG);
        attr.add(OOAInformationOeffentlich.INFOREGIONZUSAMMENFASSUNGORT);
        attr.add(OOAInformationOeffentlich.INFOVGZUSAMMENFASSUNG);
        attr.add(OOAInformationOeffentlich.INFOVGZUSAMMENFASSUNGORT);
        addTab("Detail 1", attr);

        // Detail 2 holds eight attribute pairs, so its panel gets sixteen rows.
        attr = new ArrayList<OOAAttributeInfo>();
        attr.add(OOAInformationOeffentlich.INFOVGERGEBNISSEEINZELN);
        attr.add(OOAInformationOeffentlich.INFOVGERGEBNISSEEINZELNORT);
        attr.add(OOAInformationOeffentlich.INFOVGKLEINERGEBNISSE);
        attr.add(OOAInformationOeffentlich.INFOVGKLEINERGEBNISSEORT);
        attr.add(OOAInformationOeffentlich.INFOVGSEHRKLEINERGEBNISSE);
        attr.add(OOAInformationOeffentlich.INFOVGSEHRKLEINERGEBNISSEORT);
        attr.add(OOAInformationOeffentlich.INFOEINHALTUNGSTRENGNATIONAL);
        attr.add(OOAInformationOeffentlich.INFOEINHALTUNGSTRENGNATIONALORT);
        attr.add(OOAInformationOeffentlich.INFOEINHALTUNGZUSAETZLNATIONAL);
        attr.add(OOAInformationOeffentlich.INFOEINHALTUNGZUSAETZLNATIONALORT);
        attr.add(OOAInformationOeffentlich.INFOVGNICHTEINHALTUNG);
        attr.add(OOAInformationOeffentlich.INFOVGNICHTEINHALTUNGORT);
        attr.add(OOAInformationOeffentlich.INFOTRINKWASSERRESSOURCEN);
        attr.add(OOAInformationOeffentlich.INFOTRINKWASSERRESSOURCENORT);
        attr.add(OOAInformationOeffentlich.INFOSONSTIGES);
        attr.add(OOAInformationOeffentlich.INFOSONSTIGESORT);
        addTab("Detail 2", attr);

        // Called after both addTab calls, so both panels are already in place when the dialog is
        // set up.
        initDialog();
    }
}
