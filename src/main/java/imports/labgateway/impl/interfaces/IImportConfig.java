/*
 * Empty type with no methods; IImportView.setConfig accepts it as the configuration.
 */
package imports.labgateway.impl.interfaces;

public interface IImportConfig {


}
