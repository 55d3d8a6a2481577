package report.impl.scriptlet;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;
import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.ui.Drawable;

import report.exception.ReportException;
import report.facade.IReportScriptlet;

/**
 * Dieser ReportScriptlet wandelt ein gesetztes Chart-Objekt in einen
 * JCommonDrawableRenderer um, welcher eine einbettbare Komponente für
 * JasperReports darstellt.
 * 
 * Der Renderer wird nach der Initialisierung des Reports der Variablen
 * zugewiesen, deren Name mit dem Chart gesetzt wurde.
 */
public abstract class ChartScriptlet extends JRDefaultScriptlet implements
		IReportScriptlet {
	/**
	 * The name must be that of a report variable. The empty default only works if setChart was
	 * called before report initialization.
	 */
	private String chartName = "";
	private Drawable chart = null;

	public ChartScriptlet() {
		super();
	}

	public void setChart(String pName, Drawable pChart) {
		chartName = pName;
		chart = pChart;
	}

	/**
	 * Ruft process() auf und weist anschließend das gesetzte Chart der
	 * Variablen mit dem Chart-Namen zu.
	 */
	public void afterReportInit() throws JRScriptletException {
		try {
			// process() runs before the assignment, so it can still set or replace the chart
			// through setChart.
			process();
			setVariableValue(chartName, new JCommonDrawableRenderer(chart));
		} catch (ReportException ex) {
			// JasperReports only accepts JRScriptletException from this callback, so
			// ReportException is wrapped.
			throw new JRScriptletException(ex);
		}
	}

}
