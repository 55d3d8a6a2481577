/*
 * Steps of a report builder: preparing, cancellable table creation, bean writing, header, footer
 * and summary.
 */
package export.dwd.report;

public interface IEuReport {
	
	//abstract methods
	void aliasEuBean();
	void createEuTable() throws EuUserCancelException;
	void execute();
	void header();
	void footer();
	void logSummary();
	void prepare();
	void writeEuBean();
	void writeEuBeans();

}
