/*
 * Dialog in which the user picks the common attributes (operator, health office, transfer flag and
 * three types) for automatically created sampling points. init builds the form from the
 * Probenahmestelle class info, looks up the created controls by attribute, and chains the three
 * type combo boxes so that a change in one refills the others. accept reads and validates the
 * controls and, on success, stores the choices under fixed keys in a map that the caller reads
 * through getMap. The hideBetreiber flag set in the constructor decides whether the operator field
 * exists and is required.
 */
package zennono.actions;

import customcontrols.MultiColumnPanel;

import datatypes.OptBoolean;

import dialogs.DetailDialogDefault;
import dialogs.MessagePane;

import java.awt.BorderLayout;
import java.text.ParseException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAProbenahmestelle;

import util.dbo.DboListe;
import util.dbo.DboProbenahmestelle;

import galrorix.WCheckBox;
import galrorix.WComboBox;
import galrorix.WrappedControlEvent;
import galrorix.WrappedControlListener;

/**
 * Dialog Auswahl der Attribute fuer die automatische Erstellung von Probenahmestellen
 */
public class ActionCreateHelperDialog extends DetailDialogDefault {

    /**
     * Attribute descriptions for the form rows, rebuilt each time createDetailPane runs.
     */
    AbstractList<OOAAttributeInfo> infos = null;
    /**
     * Result of accept: BETREIBER (only when not hidden), GESAMT, WEITERGABE_ZTEIS, ART1 to ART3,
     * and CLOSE set to "OK" as a success marker. Entries are overwritten, never removed, between
     * calls.
     */
    HashMap<String, Object> map = new HashMap<String, Object>();
    boolean hideBetreiber = false;
    
    // Felder im ViewPanel
    WComboBox wBetreiber; 
    WComboBox wGesamt;
    WCheckBox wWeitergabe;
    WComboBox wArt1;
    WComboBox wArt2;
    WComboBox wArt3;

    public ActionCreateHelperDialog() {
        super();
        init();
    }
    public ActionCreateHelperDialog(boolean hideBetreiber) {
        super();
        // The flag is set before init so that building the form already sees it.
        this.hideBetreiber = hideBetreiber;
        init();
    }

    private void init() {
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
        setClassInfo(cinfo);
        setAutomaticSize(true);
        // The controls are looked up only after the dialog is built, because
        // findControlByAttribute searches the controls created in createDetailPane.
        initDialog();
        setTitle("Auswahl von Attributen für die automatische Erstellung von Probenahmestellen");

        wBetreiber = (WComboBox)findControlByAttribute(OOAProbenahmestelle.BETREIBER);
        wGesamt = (WComboBox)findControlByAttribute(OOAProbenahmestelle.GESUNDHEITSAMT);
        wWeitergabe = (WCheckBox)findControlByAttribute(OOAProbenahmestelle.WEITERGABE);
        wArt1 = (WComboBox)findControlByAttribute(OOAProbenahmestelle.ART1);
        wArt2 = (WComboBox)findControlByAttribute(OOAProbenahmestelle.ART2);
        wArt3 = (WComboBox)findControlByAttribute(OOAProbenahmestelle.ART3);

        // Each listener reacts to one type box: Art1 refills the Art2 list, Art2 refills the Art3
        // list, and Art3 sets Art1 and Art2 to match.
        wArt1.addWrappedControlListener(new WrappedControlListenerPnsArt1());
        wArt2.addWrappedControlListener(new WrappedControlListenerPnsArt2());
        wArt3.addWrappedControlListener(new WrappedControlListenerPnsArt3());
        // Runs after the lookup, so it works on the health office combo box of the built form.
        DboListe.queryPnsGeamtDefault(wGesamt);
   }


    // generiere Dialog
    @Override
    protected JComponent createDetailPane () {

        MultiColumnPanel pnView = new MultiColumnPanel();
        infos = new ArrayList<OOAAttributeInfo>();
        // The row count follows the number of controls: five without the operator and six with it.
        if(hideBetreiber) {
            pnView.setRowCount(5); 
        } else {
            pnView.setRowCount(6); 
            infos.add(new OOAAttributeInfo(OOAProbenahmestelle.INFOBETREIBER));
        }
        pnView.setBorder(BorderFactory.createTitledBorder(""));

        infos.add(new OOAAttributeInfo(OOAProbenahmestelle.INFOGESUNDHEITSAMT));
        infos.add(new OOAAttributeInfo(OOAProbenahmestelle.INFOWEITERGABE));
        infos.add(new OOAAttributeInfo(OOAProbenahmestelle.INFOART1));
        infos.add(new OOAAttributeInfo(OOAProbenahmestelle.INFOART2));
        infos.add(new OOAAttributeInfo(OOAProbenahmestelle.INFOART3));
     
        
        for (int i=0; i<infos.size(); i++){
            OOAAttributeInfo info = infos.get(i);
            // Every control is editable, and its quick query runs automatically on input.
            info.setEditable(true);
            info.setQuickQueryAutoExecute(true);  
              addControl(pnView,info); 
        }

        JPanel pnDetail = new JPanel (new BorderLayout());
        pnDetail.add ( pnView, BorderLayout.CENTER );
        return pnDetail;
    }


    @Override
    protected OOAInterface gui2subj() throws ParseException {
        // The dialog yields no subject object; its results go only into the map.
        return null;
    }

    @Override
    public boolean accept() {
        
        OOAInterface oBetreiber = null; 
        OOAInterface oGesamt = null; 
        OptBoolean oWeitergabe = null;
        OOAInterface oArt1 = null;
        OOAInterface oArt2 = null;
        OOAInterface oArt3 = null;

        try {
            // With the operator hidden, its control is not read and oBetreiber stays null.
            if (!hideBetreiber) {
               oBetreiber = (OOAInterface) wBetreiber.getData(); 
            }
            oGesamt = (OOAInterface) wGesamt.getData(); 
            oWeitergabe =  (OptBoolean) wWeitergabe.getData();
            oArt1 = (OOAInterface) wArt1.getData();
            oArt2 = (OOAInterface) wArt2.getData();
            oArt3 = (OOAInterface) wArt3.getData();
        } catch (ParseException e1) {
            e1.printStackTrace();
            setMessage (e1.getLocalizedMessage());
            return false;
        }
        
        // Required fields are checked in order, operator first and then health office, and only
        // the first missing one is reported.
        if(!hideBetreiber && oBetreiber == null) {
            getMessagePane ().setMessage (MessagePane.MSGERROR, "Betreiber muss augefüllt werden.");
            return false;
        } 
        if(oGesamt == null) {
            getMessagePane ().setMessage (MessagePane.MSGERROR, "Gesundheitsamt muss augefüllt werden.");
            return false;
        }
        

        // The type check returns an empty string when the Art1 to Art3 combination is acceptable,
        // and otherwise returns the error text to show.
        String msg = DboProbenahmestelle.validatePnsArtenKurbezeichung(oArt1, oArt2, oArt3);
        if(!msg.isEmpty()){
            getMessagePane().setMessage(MessagePane.MSGERROR, msg);
            return false;
        } 
        if(!hideBetreiber) {
            map.put("BETREIBER", oBetreiber);
        } 
        map.put("GESAMT", oGesamt);
        map.put("WEITERGABE_ZTEIS", oWeitergabe);
        map.put("ART1", oArt1);
        map.put("ART2", oArt2);
        map.put("ART3", oArt3);
        // Written last, so CLOSE is present only after a fully validated accept.
        map.put("CLOSE", "OK");
        System.out.println("Daten: " + map);
        return true;
    }

    public HashMap<String, Object> getMap(){ 
        return map;
    }
    
    /**
     * Changing the flag after construction affects only accept and the map keys, not the controls
     * already built.
     */
    public void hideBetreiber(boolean hideBetreiber) {
        this.hideBetreiber = hideBetreiber;
    }

    private class WrappedControlListenerPnsArt1 implements WrappedControlListener {

        @Override
        public void dataChanged(WrappedControlEvent e) {
            // The new Art2 choices are computed from the current Art1 value and the Art2 box.
            wArt2.setSelectionSet(DboListe.fillSelectionListArt2ByArt1(wArt1, wArt2));
        }
    }

    private class WrappedControlListenerPnsArt2 implements WrappedControlListener {

        @Override
        public void dataChanged(WrappedControlEvent e) {
            wArt3.setSelectionSet(DboListe.fillSelectionListArt3ByArt2(wArt2, wArt3));
        }
    }

    private class WrappedControlListenerPnsArt3 implements WrappedControlListener {

        @Override
        public void dataChanged(WrappedControlEvent e) {
            // Changing Art3 fills Art1 and Art2 directly instead of replacing a selection list.
            DboListe.fillArt1AndArt2ByArt3(wArt1, wArt2, wArt3);
        }
    }
     
}
