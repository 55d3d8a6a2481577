package export.correspondence;

import export.IExportConfig;

/** Konfiguration (Konfigurationsdatei) fuer Schriftverkehr. */
public class CorrespondenceConfig implements IExportConfig {
}
