/*
 * Makes a copy of a parent object and of its child objects, then rewires each copied child so that
 * reference attributes pointing to the original parent point to the copied parent instead. Every
 * copy is flagged new. Call duplicate first; the two getters then return its results, and return
 * null before any call.
 */
package ixterix;

import java.util.Collection;
import java.util.Iterator;

public class DeepDuplicator
{
    private OOAInterface m_copyParent   = null;
    private OOAObjectSet m_copyChildren = null;
    
    public DeepDuplicator()
    {
    }
    
    public void duplicate(OOAInterface sourceParent, OOAObjectSet sourceChildren)
    {
        // copy parent
        OOAInterface copyParent = sourceParent.duplicate();
        copyParent.setNew(true);
        // copy childs (all instances of reference classes)
        OOAObjectSet copyChildren = OOAObjectSetHelper.duplicate(sourceChildren);
        // Caches the reference-attribute list per class, so consecutive children of the same class
        // skip the class-manager lookup.
        Class prevClass = null;
        Collection refInfos = null;
        // replace all referenced parents in the childs
        for (int i=0; i<copyChildren.size(); i++)
        {
            OOAInterface o = (OOAInterface) copyChildren.get(i);
            o.setNew(true);
            Class c = o.getOOAClass();
            if (c != prevClass)
            {
                refInfos = OOAClassManager.getClassInfo(c).getReferenceAttributes();
                prevClass = c;
            }
            Iterator   itInfos = refInfos.iterator();
            while (itInfos.hasNext())
            {
                OOAAttributeInfo info = (OOAAttributeInfo) itInfos.next();
            	// Identity comparison: only attributes holding exactly the source parent instance
            	// are rewired. References to any other object, even an equal one, stay as they
            	// are.
            	if (o.getAttributeValue(info.getId()) == sourceParent)
                    o.setAttributeValue(info.getId(), copyParent);
            }
        }
        m_copyParent   = copyParent;
        m_copyChildren = copyChildren; 
    }
    
    public OOAObjectSet getCopyChildren()
    {
        return m_copyChildren;
    }
    
    public OOAInterface getCopyParent()
    {
        return m_copyParent;
    }
}
