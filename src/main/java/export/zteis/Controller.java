/*
 * Interface for an export controller: it takes a model and an ExportConfig and offers initialize,
 * start and cancel, where initialize and start may throw ExportException.
 */
package export.zteis;

public interface Controller
{
	public void start() throws ExportException;

	public void cancel();

	public void initialize() throws ExportException;
        
        public void setModel(ExportModelDefault model);
        
        public ExportConfig getConfig();
        
        public void setConfig(ExportConfig config);
}
