/*
 * Single entry point that turns an input DTO into a generated report and an output DTO.
 */
package report.facade;

import report.dto.IReportInputDTO;
import report.dto.IReportOutputDTO;
import report.exception.ReportException;

public interface IReportFacade {
	public IReportOutputDTO createReport(IReportInputDTO pInputDTO)
			throws ReportException;
}
