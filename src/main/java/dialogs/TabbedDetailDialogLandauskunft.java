/*
 * Builds the editing dialog for OOALandauskunft records, spreading its fields over four tabs:
 * general data, water resources, contact and keywords. Before the tabs, it passes a separate
 * attribute list to setAttributes, and this list is not the same as the union of the tab lists.
 * The constructor also creates a DetailDialogValidateLandauskunft before initDialog, and
 * dialogValidate hands the whole dialog to it and returns its verdict.
 */
package dialogs;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOALandauskunft;

/**
 * Dialog zum Anzeigen und Editieren der Angaben zu einer Landauskunft
 *
 */
public class TabbedDetailDialogLandauskunft extends TabbedDetailDialogDefault
{
// Variablen---------------------------------------------------------------
    IDetailDialogValidate oDlgValidate;

// Konstruktoren-----------------------------------------------------------
    /**
     * Erzeugt einen neuen TabbedDetailDialogLandauskunft.
     */
    public TabbedDetailDialogLandauskunft()
    {
        super(OOAClassManager.getClassInfo(OOALandauskunft.class));
                
        // This list is built independently of the tab lists below, so adding a field to a tab does
        // not add it here, and the reverse is also true.
        Collection<OOAAttributeInfo> infos = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
        infos.add(OOALandauskunft.INFOAKTIV);
        infos.add(OOALandauskunft.INFOJAHR);
        infos.add(OOALandauskunft.INFOGESAMTBEVOELKERUNG);
        infos.add(OOALandauskunft.INFOANZAHLVG);
        infos.add(OOALandauskunft.INFOGRUNDWASSER);
        infos.add(OOALandauskunft.INFOBINNENWASSER);
        infos.add(OOALandauskunft.INFOKUESTENWASSER);
        infos.add(OOALandauskunft.INFOUFERFILTRAT);
        infos.add(OOALandauskunft.INFOGRUNDWASSERANREICH);
        infos.add(OOALandauskunft.INFOREGENWASSER);
        infos.add(OOALandauskunft.INFOSONSTRESSOURCEN);
        infos.add(OOALandauskunft.INFOANSPRECHPARTNER);
        infos.add(OOALandauskunft.INFOZUSTAENDBEHOERDE);
        infos.add(OOALandauskunft.INFOANSCHRIFT);
        infos.add(OOALandauskunft.INFOTELEFON);
        infos.add(OOALandauskunft.INFOTELEFAX);
        infos.add(OOALandauskunft.INFOEMAIL);
        infos.add(OOALandauskunft.INFOWEBSITE);
        infos.add(OOALandauskunft.INFOSTICHWORT);
        setAttributes(infos);

        // The tab lists start again from addIDsAndStamps, so the ID and stamp attributes lead
        // Detail 1 as well.
        Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
        attr.add(OOALandauskunft.INFOAKTIV);
        attr.add(OOALandauskunft.INFOJAHR);
        attr.add(OOALandauskunft.INFOLAND);
        attr.add(OOALandauskunft.INFOGESAMTBEVOELKERUNG);
        attr.add(OOALandauskunft.INFOANZAHLVG);
        addTab("Detail 1", attr);

        // Seven source attributes, so the Wasserressourcen panel gets seven rows.
        attr = new ArrayList<OOAAttributeInfo>();
        attr.add(OOALandauskunft.INFOGRUNDWASSER);
        attr.add(OOALandauskunft.INFOBINNENWASSER);
        attr.add(OOALandauskunft.INFOKUESTENWASSER);
        attr.add(OOALandauskunft.INFOUFERFILTRAT);
        attr.add(OOALandauskunft.INFOGRUNDWASSERANREICH);
        attr.add(OOALandauskunft.INFOREGENWASSER);
        attr.add(OOALandauskunft.INFOSONSTRESSOURCEN);
        addTab("Wasserressourcen", attr);

        attr = new ArrayList<OOAAttributeInfo>();
        attr.add(OOALandauskunft.INFOANSPRECHPARTNER);
        attr.add(OOALandauskunft.INFOZUSTAENDBEHOERDE);
        attr.add(OOALandauskunft.INFOANSCHRIFT);
        attr.add(OOALandauskunft.INFOTELEFON);
        attr.add(OOALandauskunft.INFOTELEFAX);
        attr.add(OOALandauskunft.INFOEMAIL);
        attr.add(OOALandauskunft.INFOWEBSITE);
        addTab("Kontakt", attr);

        // The last tab pairs the keyword with the filter code.
        attr = new ArrayList<OOAAttributeInfo>();
        attr.add(OOALandauskunft.INFOSTICHWORT);
        attr.add(OOALandauskunft.INFOFILTERKUERZEL);
        addTab("Stichwort", attr);

        // Set before initDialog, so the validator already exists during setup and whenever
        // dialogValidate is called afterwards.
        oDlgValidate = new DetailDialogValidateLandauskunft();
        
        initDialog();
    }

    /**
     * Returns whatever the Landauskunft validator decides when it checks this dialog instance.
     */
    public boolean dialogValidate(){
        return oDlgValidate.validateDialog(this);
    }
}
