package parsers;

/**
 * The ExportTalker is the responsible class which sends events to the
 * registered ExportListeners
 * @see ExportListener
 */
public interface ExportTalker
{
  /**
   * Adds an export listener to the exporter
   * @param li an ExportListener to receive events from the exporter
   */
  public void addExportListener(ExportListener li);

  /**
   * Removes an export listener from the exporter
   * @param li the ExportListener to remove
   */
  public void removeExportListener(ExportListener li);

  /**
   * Gets the export listeners assigned to the exporter
   * @return a list of ExportListener
   */
  public ExportListener[] getExportListeners();

  /**
   * Sets the export listeners which receive events from the exporter
   * @param lis a list of ExportListener
   */
  public void setExportListeners(ExportListener[] lis);
}
