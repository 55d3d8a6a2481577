/*
 * Builds the editing dialog for OOAInformationWasserqualitaet records with two tabs of attribute
 * fields, then calls initDialog. Detail 1 holds the ID and stamp fields, the active flag, year,
 * country, filter code and three content attributes. Detail 2 holds seven more content attributes.
 * Each content attribute is directly followed by its counterpart ending in ORT, so each pair shows
 * up as two adjacent rows.
 */
package dialogs;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInformationWasserqualitaet;

/**
 * Dialog zum Anzeigen und Editieren von InformationWasserqualitaet Objekten.
 *
 */
public class TabbedDetailDialogInformationWasserqualitaet extends
        TabbedDetailDialogDefault
{
// Konstruktoren-----------------------------------------------------------
    /**
     * Erzeugt einen neuen TabbedDetailDialogInformationWasserqualitaet
     */
    public TabbedDetailDialogInformationWasserqualitaet()
    {
        super(OOAClassManager.getClassInfo(OOAInformationWasserqualitaet.class));

        // The list starts with whatever addIDsAndStamps supplies, and the fields below follow it
        // on Detail 1.
        Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
        attr.add(OOAInformationWasserqualitaet.INFOAKTIV);
        attr.add(OOAInformationWasserqualitaet.INFOJAHR);
        attr.add(OOAInformationWasserqualitaet.INFOLAND);
        attr.add(OOAInformationWasserqualitaet.INFOFILTERKUERZEL);
        // From here on, each attribute is followed by its ORT partner. Keep the pairs together
        // when adding or moving fields.
        attr.add(OOAInformationWasserqualitaet.INFOWEBSEITE);
        attr.add(OOAInformationWasserqualitaet.INFOWEBSEITEORT);
        attr.add(OOAInformationWasserqualitaet.INFOJAHRESBERICHTLAND);
        attr.add(OOAInformationWasserqualitaet.INFOJAHRESBERICHTLANDORT);
        attr.add(OOAInformationWasserqualitaet.INFOJAHRESBERICHTREGION);
        attr.add(OOAInformationWasserqualitaet.INFOJAHRESBERICHTREGIONORT);
        addTab("Detail 1", attr);

        // Seven pairs make fourteen rows on Detail 2.
        attr = new ArrayList<OOAAttributeInfo>();
        attr.add(OOAInformationWasserqualitaet.INFOINFORMATIONSBLATT);
        attr.add(OOAInformationWasserqualitaet.INFOINFORMATIONSBLATTORT);
        attr.add(OOAInformationWasserqualitaet.INFORUNDSCHREIBEN);
        attr.add(OOAInformationWasserqualitaet.INFORUNDSCHREIBENORT);
        attr.add(OOAInformationWasserqualitaet.INFOWASSERRECHNUNG);
        attr.add(OOAInformationWasserqualitaet.INFOWASSERRECHNUNGORT);
        attr.add(OOAInformationWasserqualitaet.INFOVERANSTALTUNGOEFFENTLICH);
        attr.add(OOAInformationWasserqualitaet.INFOVERANSTALTUNGOEFFENTLICHORT);
        attr.add(OOAInformationWasserqualitaet.INFOLOKALZEITUNG);
        attr.add(OOAInformationWasserqualitaet.INFOLOKALZEITUNGORT);
        attr.add(OOAInformationWasserqualitaet.INFOOEFFENTLICHEAKTEN);
        attr.add(OOAInformationWasserqualitaet.INFOOEFFENTLICHEAKTENORT);
        attr.add(OOAInformationWasserqualitaet.INFOSONSTIGES);
        attr.add(OOAInformationWasserqualitaet.INFOSONSTIGESORT);
        addTab("Detail 2", attr);

        // Called once both tabs are registered.
        initDialog();
    }
}
