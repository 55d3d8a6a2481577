/*
 * Wraps an attribute description so that it points on to a further one, forming a chain. Label and
 * name join both parts with a dot, while the reference flag and type come from the linked target.
 * getTailInfo follows the chain to its last plain OOAAttributeInfo.
 */
package ixterix;

public class OOALinkedAttributeInfo extends OOAAttributeInfo
{
    private OOAAttributeInfo m_linkedInfo = null;

    public OOALinkedAttributeInfo(OOAAttributeInfo source, OOAAttributeInfo target)
    {
        super(source);
        assert(target != null);
        m_linkedInfo = target;
    }

    public String getLabel(){
        return super.getLabel() + "." + m_linkedInfo.getLabel();
    }
    
    public String getName(){
        return super.getName() + "." + m_linkedInfo.getName();
    }
    
    public boolean isOOAObjectReference(){
        return m_linkedInfo.isOOAObjectReference();
    }
    
    public Class getType(){
        return m_linkedInfo.getType();
    }
    
    public OOAAttributeInfo getLinkedInfo()
    {
        return m_linkedInfo;
    }

    /**
     * Follows linked infos until one is not an OOALinkedAttributeInfo, e.g. A linking to B, which
     * links to C, returns C.
     */
    public OOAAttributeInfo getTailInfo()
    {
        OOAAttributeInfo info = getLinkedInfo();
        while (info instanceof OOALinkedAttributeInfo)
        {
            info = ((OOALinkedAttributeInfo) info).getLinkedInfo();
        }
        return info;
    }

    public void setLinkedInfo(OOAAttributeInfo aInfo)
    {
        m_linkedInfo = aInfo;
    }

    public String toString()
    {
        String res = super.toString();
        if (m_linkedInfo != null)
        {
            res = "[" + res + ", " + m_linkedInfo + "]" ;
        }
        return res;
    }

}
