package zennono;

import java.util.Collection;

import ixterix.OOAAttributeInfo;

/**
 * Eine Interface-Klasse für TabellenConfigurationen.
 */
public interface UserTableConfig {

	/**
	 * Class of the objects the table shows.
	 */
	public Class getResultClass();

	public void setResultClass(Class tableConfig);

	public String getCaption();

	public void setCaption(String caption);

	public String getNodeID();

	public void setNodeID(String nodeID);
    
    /**
     * Gibt die OOAInfo für die OOAAttribute für die zu ermittelnde Spalte zurück.
     * 
     * @param column Index der Spalte
     */
    public OOAAttributeInfo getAttributeInfoByColumn(int column);

	/**
	 * Gibt alle Informationen zu den Spaltenattributen zurück.
	 */
	public Collection getAttributeInfos();
        public void setAttributeInfos(Collection attributeInfos);


}
