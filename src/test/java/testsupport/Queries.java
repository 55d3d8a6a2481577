package testsupport;

/**
 * The query panes run their queries on threads of their own (cyvozo.QueryRunner) and put the
 * result into the table when done. All test classes share the main window, so selecting a node
 * whose master table still holds an earlier test's selection starts a query whose late result
 * would replace the rows a test shows: wait for such queries before and after showing rows.
 */
public final class Queries {

   private Queries() {
   }

   /** Waits until no query or other table action (runners.Runner) runs any more and the results have reached the tables. */
   public static void waitIdle() throws Exception {
      long end = System.currentTimeMillis() + 20000;
      boolean running = true;
      // Gives up after 20 s without failing; the waits on the event thread still follow.
      while (running && System.currentTimeMillis() < end) {
         running = false;
         for (Thread t : Thread.getAllStackTraces().keySet()) {
            running |= t instanceof runners.Runner && t.isAlive();
         }
         if (running) {
            Thread.sleep(50);
         }
      }
      // Two rounds on the event thread. The first runs what the finished runners queued, and the
      // second runs what those tasks queued in turn.
      Gui.onEdt(() -> { });
      Gui.onEdt(() -> { });
   }
}
