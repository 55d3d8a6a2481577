/*
 * Builds a token map for each object group and names the grouping attributes.
 */
package parsers.steuerdatei;

import java.util.Map;

import ixterix.OOAAttributeInfo;
import ixterix.OOAObjectSet;

public interface ITokenBuilder {
	Map<String,Object> build( OOAObjectSet osGroup);
	OOAAttributeInfo[] getGroupInfos();
}
