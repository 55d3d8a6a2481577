/*
 * Lazily created, process-wide holder of one String-to-String HashMap. getMap hands out the live
 * map, so every caller shares and changes the same entries.
 */
package zennono.quickselection;

import java.util.HashMap;

/** 
 * Singleton mit einer Map von Schluesseln auf Werte.
 */
public final class QuickSelectionMap
{
    private static QuickSelectionMap instance = null;
    
    private HashMap<String,String> map = new HashMap<String,String>();
    
    private QuickSelectionMap()
    {
        
    }
    
    /**
     * @return instance
     */
    public static QuickSelectionMap getInstance()
    {
        if (instance == null)
            instance = new QuickSelectionMap();
        
        return instance;
    }
    
    /**
     * @return map
     */
    public HashMap<String,String> getMap()
    {
        return this.map;
    }
}
