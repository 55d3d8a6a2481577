/*
 * Runs lookups against the datasource for parameter records. It can find the parameters whose
 * INFOHAUPTPARAMETER field references a given object, either for one object or for a whole set,
 * and it can find EU parameters by INFOBEZEICHNUNG. It can also test whether an object is
 * referenced that way at all. Each method builds a QueryObjectSetDefault for the class info of the
 * queried type, adds one filter value, executes it and reads getResultSet. UserCancelException and
 * DatasourceException are passed to displayException instead of being thrown, so callers never see
 * them.
 */
package util.dbo;

import datasource.DatasourceException;
import datasource.UserCancelException;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;

import queries.QueryObjectSetDefault;

public class DboParameter extends DboDefault {

    public static OOAObjectSet queryParByHauptparameter(OOAInterface oHauptPar) {
        // A null argument yields null rather than an empty set, so callers must check for null.
        if (oHauptPar == null) return null;
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAParameter.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOAParameter.INFOHAUPTPARAMETER, oHauptPar);
        try {
            qu.execute();
        } catch (UserCancelException e) {
            DboDefault.displayException(e);
        } catch (DatasourceException e) {
            DboDefault.displayException(e);
        }
        // The result set is returned even when execute failed, because the exception was only
        // displayed above.
        return qu.getResultSet();
    }

    /**
     * Sammle die Nebenparameter zu den übergebenen Hauptparametern.
     *
     * @param osPar normalerweise eine Parameterliste mit i.w. Hauptparametern.
     * @return Nebenparameter; bei leerer oder fehlender Liste die übergebene Liste
     */
    public static OOAObjectSet queryNebenparameter(OOAObjectSet osPar) {
        // Returns the argument itself, so null gives null and an empty set gives that same
        // instance.
        if ((osPar == null) || (osPar.size() == 0)) return osPar;
        OOAObjectSet osNebenparameter = OOAObjectSetFactory.create();
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAParameter.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        for (Object object : osPar) {
            OOAInterface oHauptPar = (OOAInterface) object;
            // One query object serves every entry, so it is reset before each new filter value is
            // added.
            qu.clear();
            qu.addParameter(OOAParameter.INFOHAUPTPARAMETER, oHauptPar);
            try {
                qu.execute();
                // Results for all entries go into one set; if one entry's query fails, the
                // exception is displayed and the loop goes on with the next entry.
                for (Object object2 : qu.getResultSet()) {
                    OOAInterface oPar = (OOAInterface) object2;
                    osNebenparameter.add(oPar);
                }
            } catch (UserCancelException e) {
                DboDefault.displayException(e);
            } catch (DatasourceException e) {
                DboDefault.displayException(e);
            }
        }
        return osNebenparameter;
    }

    public static OOAObjectSet queryEuParameterByEuBezeichung(String euBezeichnung) {
        // A null or empty designation returns null without running a query.
        if ((euBezeichnung == null) || euBezeichnung.isEmpty()) return null;
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAEuParameter.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOAEuParameter.INFOBEZEICHNUNG, euBezeichnung);
        try {
            qu.execute();
        } catch (UserCancelException e) {
            DboDefault.displayException(e);
        } catch (DatasourceException e) {
            DboDefault.displayException(e);
        }
        return qu.getResultSet();
    }

    /**
     * Ermittle, ob Parameter mind. einmal als Hauptparameter auftaucht
     *
     * @param oPar Parameter
     * @return true, wenn Parameter mind. einmal als Hauptparameter auftaucht, sonst false
     */
    public static boolean isHauptparameter(OOAInterface oPar) {
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAParameter.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOAParameter.INFOHAUPTPARAMETER, oPar);
        try {
            qu.execute();
        } catch (UserCancelException e) {
            DboDefault.displayException(e);
        } catch (DatasourceException e) {
            DboDefault.displayException(e);
        }
        // Any match counts: 2 referencing parameters give true, 0 give false.
        if (qu.getResultSet().size() > 0) return true;
        return false;
    }
}
