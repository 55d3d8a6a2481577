/*
 * Starting from the examination results selected in a table, collects their zids and loads all
 * active Nichteinhaltungsergebnis records. It keeps the records whose UEG attribute is one of
 * those zids, then gathers their Nichteinhaltungen and those Nichteinhaltungen' supply areas. Run
 * shows the supply areas in the Versorgungsgebiet navigator node and then the Nichteinhaltungen in
 * their own node.
 */
package zennono.actions.nichteinhaltung;

import customcontrols.MessageAcceptor;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import java.util.ArrayList;
import java.util.Iterator;

import navigator.NavigatorNode;
import navigator.NavigatorPane;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAVersorgungsgebiet;

import queries.QueryObjectSetDefault;

import zennono.TableActionsEditable;
import zennono.TablePane;

import util.ComponentAccessor;

/**
 * Nichteinhaltungsergebnisse zu den selektierten UEGs anzeigen
 */
public class ActionNichteinhaltungsErgebnis extends TableActionsEditable implements Runnable {

    /**
     * The selection is captured once in the constructor; later selection changes do not affect
     * run.
     */
    OOAObjectSet osUeg = null;

    public ActionNichteinhaltungsErgebnis(TablePane tp) {
        super(tp);
        osUeg = tp.getSelectedObjects();
    }

    @Override
    public void run() {

        /* Hole Zids zu den Ueg */
        ArrayList<String> zids = new ArrayList<String>();
        // The list built on the line above is replaced at once by the result of findZidsByUeg.
        zids = findZidsByUeg();

        /* Hole alle NeErg zu den gegebenen Zids */
        OOAObjectSet osNeErg = findNeErgByUeg(zids);

        /* Hole alle Ne zu den gegebenen NeErg */
        OOAObjectSet osNe = findNeByNeErg(osNeErg, zids);

        /* Hole allle Vsg zu den gegebenen Ne */
        OOAObjectSet osVsg = findVsgByNe(osNe);

        //Tabelle vorbereiten !
        displayVsg(osVsg);
        // displayNe runs last, so its navigator node is the one left selected; unlike displayVsg
        // it also shows an empty set.
        displayNe(osNe);
    }

    private ArrayList<String> findZidsByUeg() {
        ArrayList<String> zids = new ArrayList<String>();
        //get UegZids
        Iterator it = osUeg.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            OOAInterface oUeg = (OOAInterface)o;
            zids.add(oUeg.getZid());
        }
        return zids;
    }

    private OOAObjectSet findNeErgByUeg(ArrayList<String> zids) {
        OOAObjectSet osNeErgTmp = OOAObjectSetFactory.create();
        OOAObjectSet osNeErg = OOAObjectSetFactory.create();

        // Every active Nichteinhaltungsergebnis is loaded and then filtered in memory against the
        // zid list.
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOANichteinhaltungsergebnis.INFOAKTIV, OptBoolean.TRUE);
        try {
            qu.execute();

        } catch (DatasourceException e) {
            // The error goes to the status bar, and the result set is still read afterwards.
            e.printStackTrace();
            this.getTablePane().setStatusBarMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
        }
        osNeErgTmp = qu.getResultSet();
        Iterator it = osNeErgTmp.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            OOAInterface oNeErg = (OOAInterface)o;
            // The UEG attribute value is looked up with the list's equals test against the zid
            // strings.
            if(!zids.contains(oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.UEG))) continue;
            osNeErg.add(oNeErg);
        }
        return osNeErg;
    }

    private OOAObjectSet findNeByNeErg(OOAObjectSet osNeErg, ArrayList<String> zids) {
        OOAObjectSet osNe = OOAObjectSetFactory.create();
        Iterator it = osNeErg.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            OOAInterface oNeErg = (OOAInterface)o;
            Object zid = oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.UEG);
            // Nichteinhaltungsergebnisse zeigen auf das Ueg
            if(zid == null || ! zids.contains(zid)) continue;
            osNe.add(oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.NICHTEINHALTUNG));
        }
        return osNe;
    }

    private OOAObjectSet findVsgByNe(OOAObjectSet osNe) {
        OOAObjectSet osVsg = OOAObjectSetFactory.create();
        Iterator it = osNe.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            OOAInterface oNe = (OOAInterface)o;
            OOAInterface oVsg = (OOAInterface)oNe.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);
            // Nichteinhaltungen without a supply area add nothing to the set.
            if(oVsg != null) osVsg.add(oVsg);
        }
        return osVsg;
    }

    private void displayNe(OOAObjectSet osNe) {
        //Nichteinhaltungen
        NavigatorNode root = (NavigatorNode)this.getTablePane().getNavigatorNode().getRoot();
        NavigatorNode node = root.findAllSubNodeByOOAClass(OOANichteinhaltung.class);
        if (node != null) {
            NavigatorPane np =ComponentAccessor.getInstance().getNavigatorPane();
            np.setSelectedNode(node);
            TablePane tpDest = node.getTablePane();
            tpDest.setObjectSet(osNe);
        }
    }

    private void displayVsg(OOAObjectSet osVsg) {
        //Gebietsliste anzeigen
        NavigatorNode root = (NavigatorNode)this.getTablePane().getNavigatorNode().getRoot();
        NavigatorNode node = root.findAllSubNodeByOOAClass(OOAVersorgungsgebiet.class);
        // With no supply areas found, the navigator selection and the target table are left
        // unchanged.
        if (node != null && osVsg.size() > 0) {
            NavigatorPane np =ComponentAccessor.getInstance().getNavigatorPane();
            np.setSelectedNode(node);
            TablePane tpDest = node.getTablePane();
            tpDest.setObjectSet(osVsg);
        }
    }

}
