/*
 * Query set over the OOAAppInfo class with INFOAKTIV set to OptBoolean.TRUE as a query parameter.
 */
package queries;

import datatypes.OptBoolean;

import ixterix.OOAAppInfo;
import ixterix.OOAClassManager;

/**
 * Abfrage der aktiven Applikationsinformation.
 */
public class QueryAppinfo extends QueryObjectSetDefault {

    public QueryAppinfo() {
        super(OOAClassManager.getClassInfo(OOAAppInfo.class), true);
        addParameter(OOAAppInfo.INFOAKTIV, OptBoolean.TRUE);
    }
}
