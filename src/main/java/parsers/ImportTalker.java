package parsers;

/** 
 * The ImportTalker is the responsible class which sends events to the
 * registered ImportListeners
 * @see ImportListener
 * @see ImportEngine
 */
public interface ImportTalker
{
  /**
   * Adds an import listener to the importer
   * @param li an ImportListener to receive events from the importer
   */
  public void addImportListener(ImportListener li);

  /**
   * Removes an import listener from the importer
   * @param li the ImportListener to remove
   */
  public void removeImportListener(ImportListener li);

  /**
   * Gets the import listeners assigned to the importer
   * @return a list of ImportListener
   */
  public ImportListener[] getImportListeners();

  /**
   * Sets the import listeners which receive events from the importer
   * @param lis a list of ImportListener
   */
  public void setImportListeners(ImportListener[] lis);
}
