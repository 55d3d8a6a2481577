package galrorix;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Logger;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectFactory;
import ixterix.OOAUserValue;

import queries.QueryObjectSetDefault;

/**
 * Diese Singleton-Klasse dient zum Laden und Speichern von Standardwerten
 * eines Benutzers.<br>
 * Benutzer werden durch ihre Benutzer-IDs (userid) identifiziert.
 * Mit load() wird die zu einer userid gehoerige Liste der Standardwerte
 * aus der Datenbank geladen.
 */
public class UserValueManager {

	private static Logger ms_logger = Logger.getLogger(UserValueManager.class.getCanonicalName());

	// in m_values werden die Vorgabewerte gespeichert.
	private Hashtable<String, String> m_values = new Hashtable<String, String>();
	
	private static UserValueManager ms_instance = null;

	/**
	 * The instance is created lazily on first use and never replaced. It holds the values of
	 * whichever users load() was called for.
	 */
	public static UserValueManager getInstance() {
		if (ms_instance == null) {
			ms_instance = new UserValueManager();
		}
		return ms_instance;
	}
	
	private UserValueManager() {

	}

	/**
	 * Zu dem Attribut einer Klasse wird der Standardwert ermittelt und 
	 * zurueckgeliefert.
	 * @param info Attribut, zu dem der Standardwert geliefert werden soll
	 * @return der Standardwert, "" ohne Attribut-ID oder null, wenn der Standardwert noch nicht definiert ist
	 */
	public String getUserValue(OOAAttributeInfo info) {
		// An attribute without an ID has no default value. getUserValue returns "" in that case,
		// while a missing entry returns null.
		OOAAttributeID id = info.getId();
		if (id == null) return "";

		// Standardwert zu Objektattribut holen
		String key = id.getFullname();
		return m_values.get(key);
	}

	/**
	 * Zu dem Attribut eines Objektes wird der Standardwert in der Collection
	 * der Standardwerte und in der Datenbank geloescht.
	 * 
	 * @param info Attribut, dessen Standardwert geloescht werden soll
	 */
	public void clearUserValue(OOAAttributeInfo info) {
		OOAAttributeID id = info.getId();
		if (id == null) return;

		// Standardwert aus der Collection entfernen
		String key = id.getFullname();
		// The cache entry is removed first, so it is gone even if the database delete fails. Such
		// a failure is only logged.
		m_values.remove(key);
		try {
			String userid = ConfigManager.getInstance().getUserID();
			OOAInterface ov = findUserValue(userid, id);
			if (ov != null) {
				Datasource.delete(ov);
			}
		} catch (DatasourceException ex) {
			ms_logger.warning(ex.toString());
		}
	}		

	/**
	 * Zu dem Attribut einer Klasse wird der Standardwert gesetzt und
	 * in der Datenbank gespeichert.
	 *
	 * @param info Attribut, zu dem der Standardwert gesetzt werden soll
	 * @param value Standardwert
	 */
	public void setUserValue(OOAAttributeInfo info, String value) {
		OOAAttributeID id = info.getId();
		if (id == null) return;
		// Null is stored as "", so after this call getUserValue never returns null for the key.
		if (value == null) value = "";

		// Wert in der Collection setzen
		String key = id.getFullname();
		// The cache is updated before the store. After a failed store, which is only logged, the
		// cache and the database disagree until the next load().
		m_values.put(key, value);
		try {
			String userid = ConfigManager.getInstance().getUserID();				
			OOAInterface ov = findUserValue(userid, id);
			// An existing record for user, class and attribute is updated in place, so there is at
			// most one record per key from this method.
			if (ov == null) {
				// Neu anlegen
				ov = OOAObjectFactory.createObjectByClass(OOAUserValue.class);
			}
			ov.setAttributeValue(OOAUserValue.USERID, userid);
			// The class is stored by its simple name, so two classes with the same simple name
			// share records.
			ov.setAttributeValue(OOAUserValue.CLASSNAME, id.getHomeClass().getSimpleName());
			ov.setAttributeValue(OOAUserValue.ATTRIBUTENAME, info.getName());
			ov.setAttributeValue(OOAUserValue.ATTRIBUTEVALUE, value);
			Datasource.store(ov);
		} catch (DatasourceException ex) {
			ms_logger.warning(ex.toString());
		}
	}

	/**
	 * Es wird nach einem vorhandenen Standardwert in der Datenbank gesucht.
	 * @param userid Id des Users
	 * @param id Id des Attributs
	 * @return gefundener Standardwert
	 * @throws DatasourceException
	 */
	private OOAInterface findUserValue(String userid, OOAAttributeID id)  throws DatasourceException  {

		/*
		 * Falls schon ein Standardwert Attribut mit den entsprechenden Merkmalen
		 * existiert, wird dieses zurueckgeliefert.
		 */
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUserValue.class);
		// The list order pairs each attribute with the value at the same index in the values list,
		// so both lists must keep the same order.
		ArrayList<OOAAttributeInfo> ids = new ArrayList<OOAAttributeInfo>();
		ids.add(OOAUserValue.INFOUSERID);
		ids.add(OOAUserValue.INFOCLASSNAME);
		ids.add(OOAUserValue.INFOATTRIBUTENAME);
		ArrayList values = new ArrayList();
		values.add(userid);
		values.add(id.getHomeClass().getSimpleName());
		values.add(id.getName());

		// The result is null if no matching record exists; callers treat that as "create new" or
		// "nothing to delete".
		return Datasource.findObjectByMultipleAttributes(cinfo, ids, values);
	}			
	
	/**
	 * Die Standardwerte fuer einen Benutzer aus der Datenbank laden.
	 * 
	 * @param userID Benutzerkurzname
	 * @return Anzahl der geladenen Standardwerte
	 */
	public int load(String userID)  {
		try {
			// Only records of this user are queried. They are added to the cache without clearing
			// it first, so values already there stay in place.
			QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAUserValue.class));
			qu.addParameter(OOAUserValue.INFOUSERID, userID);
			qu.execute();
			Collection userValues = qu.getResultSet();
			ms_logger.fine("userid= " + userID + ", " + userValues.size() + " Standardwert(e) geladen");
			Iterator it = userValues.iterator();
			while (it.hasNext()) {
				OOAInterface ov = (OOAInterface)it.next();
				String classname = (String)ov.getAttributeValue(OOAUserValue.CLASSNAME);
				String attributename = (String)ov.getAttributeValue(OOAUserValue.ATTRIBUTENAME);
				String value = (String)ov.getAttributeValue(OOAUserValue.ATTRIBUTEVALUE);
				// The key is "class.attribute" with spaces trimmed, e.g. " Person " and "name "
				// give "Person.name". It must match getFullname() for getUserValue to find it.
				String key = classname.trim() + "." + attributename.trim();
				// Records whose value is null are skipped, yet they are still counted in the
				// returned size.
				if (key != null && value != null) {
					m_values.put(key, value);
				}
			}
			return userValues.size();
		} catch (DatasourceException ex) {
			// A database error is only logged and reported as 0 loaded. Values already cached
			// remain.
			ms_logger.warning(ex.toString());
			ms_logger.fine("userid= " + userID + ", 0 Standardwert(e) geladen");
			return 0;
		}
	}

}
