/*
 * Identifiers for the four preflight checks and the fourteen reporting tables.
 */
package export.dwd.impl;

public enum EuTables {
	
	// Preflight-Checks
	Preflight_PAR, 
	Preflight_VSG,
	Preflight_PNS,
	Preflight_PRO,
	
	// Reporting
	Tab1,  Tab3b, Tab4, Tab5a,  Tab5b, Tab5c, Tab5d, Tab6, Tab7,  Tab8,  Tab9, Tab10, Tab11, Tab12; 

}
