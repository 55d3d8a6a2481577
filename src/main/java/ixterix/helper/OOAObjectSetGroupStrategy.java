/*
 * Template for handling an object set in groups. process copies the set and sorts it by the given
 * attributes so that equal keys sit next to each other, then builds a text key per object. Each
 * run of equal keys goes to processGroup, numbered from 0. A false result from processGroup stops
 * the run and makes process return false; an empty set returns true without any call.
 */
package ixterix.helper;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;

public abstract class OOAObjectSetGroupStrategy
{
	public boolean process(OOAObjectSet os, OOAAttributeInfo ... groupInfos) throws Exception
	{
		OOAObjectSet osSource = OOAObjectSetFactory.create(os);
		OOAObjectSetHelper.sort(osSource, groupInfos);
		Object gid = null;
		Object oldGid = null;
		int nr = 0;
		OOAObjectSet osGrp = OOAObjectSetFactory.create();
		for (Object o : osSource)
		{
			OOAInterface oi = (OOAInterface) o;
			gid = createGID(oi, groupInfos);
			// The values "A" and 7 give the key "A|7". oldGid starts as null, so the first object
			// opens a group without a call, since osGrp is still empty.
			if (!gid.equals(oldGid)) 
			{
				//neue Gruppe, ggf. zur Zeit gesammelte GRUPPE behandeln
				if (osGrp.size() > 0)
				{
					if (!processGroup(osGrp, nr++)) return false;
					// The same set object is cleared and refilled for the next group, so
					// processGroup must copy it to keep its members.
					osGrp.clear(); 
				}
				oldGid = gid;
			}
			osGrp.add(oi);
		}
		if (osGrp.size() > 0)
		{
			if (!processGroup(osGrp, nr)) return false;
		}
		return true;
	}
	private String createGID(OOAInterface o, OOAAttributeInfo ... infos)
	{
		StringBuffer res = new StringBuffer();
		for (OOAAttributeInfo info:infos) 
		{
			if (!"".equals(res.toString())) res.append('|');
			Object value = o.getAttributeValue(info.getId());
			if (value != null)res.append(value.toString());
		}
		return res.toString();
	}
	protected abstract boolean processGroup(OOAObjectSet osGroup, int groupNr) throws Exception;
}
