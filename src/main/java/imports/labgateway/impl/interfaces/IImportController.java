/*
 * Declares five no-argument void commands for an import controller, which
 * IImportView.registerController receives.
 */
package imports.labgateway.impl.interfaces;

public interface IImportController {

   public void initialize();

   public void cancel();

   public void parse();

   public void start();

   public void stop();

}
