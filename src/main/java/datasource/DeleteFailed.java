/*
 * Builds a German delete-failure message that hints at dependent objects; the set constructor uses
 * singular wording only for a set of exactly one, so an empty set gets the plural.
 */
package datasource;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

public class DeleteFailed extends DatasourceException {
	
	private static String MSGONE = "Objekt konnte nicht gelöscht werden. ";
	private static String MSGMANY = "Objekte konnten nicht gelöscht werden. ";
	private static String MSGSUFFIX = "Möglicherweise existieren abhängige Objekte.";

	public DeleteFailed(OOAInterface o) {
		super(MSGONE + MSGSUFFIX);

	}

	public DeleteFailed(OOAObjectSet os) {
		super((os.size() == 1 ? MSGONE : MSGMANY ) + MSGSUFFIX);
	}
}
