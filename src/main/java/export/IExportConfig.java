package export;

/**
 * Interface for export configuration.
 */
public interface IExportConfig {}
