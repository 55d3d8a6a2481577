package export;

/**
 * Interface for export controller.
 */
public interface IExportController {
  /** Initialize controller. */
  void initialize();

  /** Abort export. */
  void cancel();

  /** Start Export. */
  void start();

  /** Stop export. */
  void stop();
}
