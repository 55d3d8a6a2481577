/*
 * Holds the application's configuration as one shared instance whose public ConfigAttribute fields
 * each carry a dotted full name and a typed default. init reflects over those fields into a
 * name-keyed map, then overlays values from config.xml in the working directory, the user's home
 * config file, derived transient paths and a signed license file, in that order, so later sources
 * win. Each incoming text value is parsed into the class of the attribute's default, and unknown
 * names or types are logged and skipped. The class also parses command-line switches, checks
 * license dates, product and version, and verifies DSA signatures over the license and the
 * application jar.
 */
package configmanager;

import datatypes.OptDate;
import datatypes.OptDateParser;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import main.Info;

import report.facade.ReportTargetFormat;

import util.FileHelper;
import util.HexStream;

/**
 * Verwaltung der Konfigurationsparameter.
 */
public class ConfigManager {
	
	/**
	 * Static switch read by init. readFromFile clears it when a file sets
	 * jtds.sendStringParametersAsUnicode to false in any letter case, and nothing here sets it
	 * back to true. It is separate from the registered sendStringParametersAsUnicode attribute,
	 * whose parsed value init does not consult.
	 */
	private static boolean bSendStringParametersAsUnicode = true;
	/** Standard-Logging. */
	private static Logger ms_logger = Logger.getLogger(ConfigManager.class.getName());

	/**
	 * Looked up relative to the process working directory by initPersistent; the license,
	 * signature and jar files below are opened the same way by readFile.
	 */
	public static final String FILENAME_CONFIG = "config.xml";
	/**
	 * Read from the directory named by the user.home system property, after config.xml, so any key
	 * present in both ends with this file's value.
	 */
	public static final String FILENAME_USER_CONFIG = "teis-user-config.xml"; 
	/**
	 * Root tag handed to ConfigReader for both config files; the decrypted license text uses
	 * TOPMOST_TAG_LICENSE instead.
	 */
	public static final String TOPMOST_TAG_CONFIG = "TEISCONFIG";
	
	/** Datum im Format yyyy-MM-dd HH:mm:ss (ISO 8601 Timestamp). */
	public ConfigAttribute datatypesOptDateTimeOutputFormat = 
		new ConfigAttribute("datatypes.optDateTimeOutputFormat", "yyyy-MM-dd HH:mm:ss");
	
	/** Datum im Format yyyy-MM-dd (ISO 8601 date). */
	public ConfigAttribute datatypesOptDateOutputFormat = 
		new ConfigAttribute("datatypes.optDateOutputFormat", "yyyy-MM-dd");
		
	/** Implizites Fuellen von Integer-Werten mit fuehrenden Nullen. */
	public ConfigAttribute datatypesOptIntegerPadding = 
		new ConfigAttribute("datatypes.optIntegerPadding", Boolean.FALSE);

	/** ID-Attribute IID ausblenden. */
	public ConfigAttribute dialogsHideIID = 
		new ConfigAttribute("dialogs.hideIID", Boolean.TRUE);

	/** ID-Attribute LID ausblenden. */
	public ConfigAttribute dialogsHideLID = 
		new ConfigAttribute("dialogs.hideLID", Boolean.FALSE);

	/** ID-Attribute ZID ausblenden. */
	public ConfigAttribute dialogsHideZID = 
		new ConfigAttribute("dialogs.hideZID", Boolean.FALSE);

	/** Zeitstempel createdOn ausblenden. */
	public ConfigAttribute dialogsHideCreateStamp = 
		new ConfigAttribute("dialogs.hideCreateStamp", Boolean.TRUE);

	/** Zeitstempel modifiedOn ausblenden. */
	public ConfigAttribute dialogsHideModifyStamp = 
		new ConfigAttribute("dialogs.hideModifyStamp", Boolean.TRUE);

	/** Zeitstempel importedOn ausblenden. */
	public ConfigAttribute dialogsHideImportStamp = 
		new ConfigAttribute("dialogs.hideImportStamp", Boolean.FALSE);

	/** Zeitstempel exportedOn ausblenden. */
	public ConfigAttribute dialogsHideExportStamp = 
		new ConfigAttribute("dialogs.hideExportStamp", Boolean.TRUE);

	/** TWComboboxen nach relevanten DB-änderungen aktualisieren. */
	public ConfigAttribute dialogsWComboboxAutoRefresh = 
		new ConfigAttribute("dialogs.WComboboxAutoRefresh", Boolean.FALSE);

	/** Frame-Dialoge sind grossenveraenderbar (anstatt fixer Groesse). */
	public ConfigAttribute dialogsSizeable = 
		new ConfigAttribute("dialogs.sizeable", Boolean.FALSE);

	/** Kundenspezifische Hotkeys in Dialogen. */
	public ConfigAttribute dialogsCustomHotkeys =
		new ConfigAttribute("dialogs.customHotkeys", Boolean.TRUE);

	/** Warnung beim Aendern mehrerer Objekte ausgeben. */
	public ConfigAttribute dialogsWarnOnEditMany =
		new ConfigAttribute("dialogs.warnOnEditMany", Boolean.TRUE);

	/** Default-Werte in Dialogen aktivieren. */
	public ConfigAttribute dialogsEnableDefaultValues =
		new ConfigAttribute("dialogs.enableDefaultValues", Boolean.TRUE);

	/** Kurze Transaktionen fuer die Datenbankoperationen. */
	public ConfigAttribute datasourceShortTransactions = 
		new ConfigAttribute("datasource.shortTransactions", Boolean.FALSE);

	/** Verzoegertes Ueberpruefen der Datenbank-Constraints (Fremdschluessel). */
	public ConfigAttribute datasourceLateConstraintChecking = 
		new ConfigAttribute("datasource.lateConstraintChecking", Boolean.TRUE);

	/** Loggen von Statements waehrend des Loeschens. */
	public ConfigAttribute datasourceLogSQlDelete =
		new ConfigAttribute("datasource.logSqlDelete", Boolean.FALSE);

	/** Default-Tablespace fuer Daten im Oracle-Schema. */
	public ConfigAttribute datasourceOracleDefaultTablespaceData = 
		new ConfigAttribute("datasource.oracleDefaultTablespaceData", "TEIS_DATA");
	/** Default-Tablespace fuer Indizes im Oracle-Schema. */
	public ConfigAttribute datasourceOracleDefaultTablespaceIndex = 
		new ConfigAttribute("datasource.oracleDefaultTablespaceIndex", "TEIS_INDEX");


	/** Veraltet: PNS-Art. */
	public ConfigAttribute deprecatedPnsArt =
		new ConfigAttribute("deprecated.pnsArt", Boolean.TRUE);
	
	/** Veraltet: Nichteinhaltung Cperf. */	
	public ConfigAttribute deprecatedNichteinhaltungCperf =
		new ConfigAttribute("deprecated.nichteinhaltungCperf", Boolean.TRUE);
	
	/** Veraltet: PNS-Datenabgabe an Dritte. */	
	public ConfigAttribute deprecatedPnsAbgabeDritte =
		new ConfigAttribute("deprecated.pnsAbgabeDritte", Boolean.TRUE);

	/** Veraltet: Zulassung Landauskunft. */
	public ConfigAttribute deprecatedZulassungLandauskunft =
    		new ConfigAttribute("deprecated.deprecatedZulassungLandauskunft", Boolean.TRUE);
	
	
	/** Endpoint des ETRS89/UTM-Transform-Dienstes. */
	public ConfigAttribute etrsendpoint =
		new ConfigAttribute("etrsservice.endpoint", "http://www.wms.nrw.de/axis/services/Transform");
	
	/** Proxy-Adresse (DNS-Name oder IP) fuer den ETRS89/UTM-Transform-Dienst. */
	public ConfigAttribute etrsproxy =
		new ConfigAttribute("etrsservice.proxy", "");
		
	/** Port fuer den ETRS89/UTM-Transform-Dienst. */
	public ConfigAttribute etrsport =
		new ConfigAttribute("etrsservice.port", "");
		
	/** Default-Verzeichnis fuer den Export. */
	public ConfigAttribute exportBaseDir =
		new ConfigAttribute("export.baseDir", "transfer/export");

	/** Default-Verzeichnis fuer XSL-Dateien fuer den Export. */
	public ConfigAttribute exportXslDir =
		new ConfigAttribute("export.xslDir", "xsl");

	
	/** TEIS-Schnittstelle... */
	public ConfigAttribute exportZTEISFilterIID =
		new ConfigAttribute("export.zteisFilterIID", Boolean.TRUE);
	/**
	 * Boolean switch whose file text is parsed with the Boolean string constructor, so any text
	 * other than true in any letter case yields false rather than the default.
	 */
	public ConfigAttribute exportZTEISFilterStamp = 
		new ConfigAttribute("export.zteisFilterStamp", Boolean.TRUE);
	/**
	 * Registered under export.zteisFilterWeitergabeProbe and settable from either config file or
	 * the license text.
	 */
	public ConfigAttribute exportZTEISFilterWeitergabeProbe = 
		new ConfigAttribute("export.zteisFilterWeitergabeProbe", Boolean.TRUE);
	/**
	 * Registered boolean like the other ZTEIS filter switches; defaults to true.
	 */
	public ConfigAttribute exportZTEISFilterWeitergabeProbenahmestelle = 
		new ConfigAttribute("export.zteisFilterWeitergabeProbenahmestelle", Boolean.TRUE);
	/** Inaktive Objekte im ZTEIS-Exportmenue filtern. */
	public ConfigAttribute exportZTEISMenuFilterInaktive = 
			new ConfigAttribute("export.zteisMenuFilterInaktive", Boolean.TRUE);
	
	/** Chunk-Groesse fuer den ZTEIS-Export. */
	public ConfigAttribute exportZTEISChunkSize =
		new ConfigAttribute("export.zteisChunkSize", new Integer(500));
	/**
	 * Integer attribute: a file value that is not plain decimal text, such as 5x, makes
	 * parseFromString log a warning and return the default 0.
	 */
	public ConfigAttribute exportZTEISLoopControl =
		new ConfigAttribute("export.zteisLoopControl", new Integer(0));
	/**
	 * First of three interface switches; of the three, only the 520 one defaults to true.
	 */
	public ConfigAttribute exportZTEIS50 =
		new ConfigAttribute("export.zteis50", Boolean.FALSE);
	public ConfigAttribute exportZTEIS513 =
		new ConfigAttribute("export.zteis513", Boolean.FALSE);
	public ConfigAttribute exportZTEIS520 =
		new ConfigAttribute("export.zteis520", Boolean.TRUE);
	/** Default-Einstellung der Check Box 'Exportiere Nutzung und Verbrauch' für den TEIS-Export. */
	public ConfigAttribute zteisExportVsgVerbrauchDefault =
		new ConfigAttribute("export.zteisExportVsgVerbrauchDefault", Boolean.FALSE);
	
	/** JSON-Export. */
	public ConfigAttribute exportJson =
		new ConfigAttribute("export.json", Boolean.FALSE);
	
	/** CC-Export: X-Werte sortieren. */
	public ConfigAttribute exportCCSortXValues =
		new ConfigAttribute("export.ccSortXValues", Boolean.TRUE);
	/** CC-Export: vollen Umfang verwenden. */
	public ConfigAttribute exportCCUseFullUmfang =
		new ConfigAttribute("export.ccUseFullUmfang", Boolean.TRUE);
	/** CC-Export: temporaere Datei verwenden. */
	public ConfigAttribute exportCCUseTempFile =
		new ConfigAttribute("export.ccUseTempFile", Boolean.FALSE);
	/** CC-Export: Datei automatisch oeffnen. */
	public ConfigAttribute exportCCAutoOpenFile =
		new ConfigAttribute("export.ccAutoOpenFile", Boolean.FALSE);
	/** CC-Export: Einheit verwenden. */
	public ConfigAttribute exportCCUseEinheit =
		new ConfigAttribute("export.ccUseEinheit", Boolean.FALSE);
	
	// Allgemeine Export Konfiguration
	public ConfigAttribute exportAllChunkSize =
		new ConfigAttribute("export.allChunkSize", new Integer(5000));
	/**
	 * Same default text as export.baseDir; initTransient copies its valueToPath result into
	 * recentdirExportAll once at startup.
	 */
	public ConfigAttribute exportAllDir =
		new ConfigAttribute("export.allDir", "transfer/export");
	/**
	 * Boolean default true, settable under export.allUseSingleFile.
	 */
	public ConfigAttribute exportAllUseSingleFile =
		new ConfigAttribute("export.allUseSingleFile", Boolean.TRUE);
	/**
	 * Boolean default true, separate from report.launchFile and chart.launchFile.
	 */
	public ConfigAttribute exportLaunchFile =
		new ConfigAttribute("export.launchFile", Boolean.TRUE);
	
	/** Leere Nodes beim ZTEIS Export unterbrechen.*/
	public ConfigAttribute exportZTEISAbortEmptyNodes =
		new ConfigAttribute("export.zteisAbortEmptyNodes", Boolean.TRUE);

	/** Geodaten anonymisiert exportieren. */
	public ConfigAttribute exportGeodatenAnonym =
		new ConfigAttribute("export.exportGeodatenAnonym", Boolean.TRUE);
	/**
	 * Boolean default true, registered under the export prefix.
	 */
	public ConfigAttribute warningPnsNonAnonym =
		new ConfigAttribute("export.warningPnsNonAnonym", Boolean.TRUE);
	
	/**
	 * Boolean default false, registered under export.donotAnonymize.
	 */
	public ConfigAttribute donotAnonymize =
		new ConfigAttribute("export.donotAnonymize", Boolean.FALSE);
	
	/**
	 * Boolean default false, registered under export.exportComplete.
	 */
	public ConfigAttribute exportComplete =
			new ConfigAttribute("export.exportComplete", Boolean.FALSE);
	
	/** Anonymisierungsstufen. */
	public static final String ANONYM = "anonym";
	/**
	 * Level names alongside ANONYM; being static Strings, registerPublicAttributes skips them, so
	 * no config file can change them.
	 */
	public static final String ANONYM_HOCH = "anonym-hoch";
	public static final String ANONYM_MITTEL = "anonym-mittel";
	public static final String ANONYM_NIEDRIG = "anonym-niedrig";
		/**
		 * Plain static string keys; they are not ConfigAttribute instances and are not part of the
		 * name map.
		 */
		public static final String STICHWORT = "STICHWORT";
		public static final String FILTERKUERZEL = "FILTERKUERZEL";
		public static final String NOTIZ = "NOTIZ";
		public static final String SYNONYM4 = "SYNONYM4";
		public static final String SYNONYM5 = "SYNONYM5";
	/** Attribute f. TEIS3Viewer-Schnittstelle. */
	public enum ParameterNoExportTeis3Viewer {CASNUMMER, HAUPTPARAMETER, PZSUMME, SYNONYM1, SYNONYM2, SYNONYM3, SYNONYM4, SYNONYM5};

	/**
	 * Registered boolean switch; the enum above only lists names and carries no configuration
	 * value of its own.
	 */
	public ConfigAttribute parameterNoExportTeis3Viewer =
		new ConfigAttribute("export.parameterNoExportTeis3Viewer", Boolean.FALSE);
	
	/** Probenahmestelle immer anonym exportieren. */
	public ConfigAttribute exportProbenahmestelleAlwaysAnonymos =
			new ConfigAttribute("export.exportProbenahmestelleAlwaysAnonymos", Boolean.FALSE);

	/** L&F oder Style (system, WIN32). */
	public ConfigAttribute globalLAF = 
		new ConfigAttribute("global.laf", "WIN32");

	/** Lizenz-Initialisierung gespraechig. */
	public ConfigAttribute globalLicInitVerbose = 
		new ConfigAttribute("global.licInitVerbose", Boolean.FALSE);

	/** OJB-Initialisierung gespraechig. */
	public ConfigAttribute globalOjbInitVerbose = 
		new ConfigAttribute("global.ojbInitVerbose", Boolean.TRUE);

	/** Konsolenausgabe in Datei umleiten. */
	public ConfigAttribute globalRedirectConsole = 
		new ConfigAttribute("global.redirectConsole", Boolean.FALSE);

	/** Clean Sessions erzwingen. */
	public ConfigAttribute globalForceCleanSessions = 
		new ConfigAttribute("global.forceCleanSessions", Boolean.FALSE);

	/** Clean All Sessions fuer andere Benutzer erzwingen. */
	public ConfigAttribute globalForceCleanAllSessions = 
		new ConfigAttribute("global.forceCleanAllSessions", Boolean.FALSE);

	/** Crash eines Benutzers simulieren. */
	public ConfigAttribute globalCrashUser = 
			new ConfigAttribute("global.crashUser", Boolean.FALSE);

	/** Clean Sequences erzwingen. */
	public ConfigAttribute globalForceCleanSequences = 
		new ConfigAttribute("global.forceCleanSequences", Boolean.FALSE);

	/** Popup-Fenster fuer MessageAcceptor aktivieren. */
	public ConfigAttribute globalEnableMessageAcceptorPopup = 
		new ConfigAttribute("global.enableMessageAcceptorPopup", Boolean.TRUE);

	/** globales Muster fuer die Kartendienste-URL. */
	public ConfigAttribute globalMapURLPattern = 
		new ConfigAttribute("global.mapURLPattern", "http://maps.google.de/maps?q={0}");
	
	/** Transformation von Gauss-Krueger nach UTM erlauben. */
		public ConfigAttribute geoAllowTransformation =
			new ConfigAttribute("geo.allowTransformation", Boolean.valueOf(false));
	/** Geoparameter - SourceCRS 2er  (Default: Gauß-Krüger Zone 2). */
	public ConfigAttribute geoSourceCRS2er =
		new ConfigAttribute("geo.sourceCRS2er", "epsg:31466");
	/** Geoparameter - SourceCRS 3er (Default: Gauß-Krüger Zone 3). */
	public ConfigAttribute geoSourceCRS3er =
		new ConfigAttribute("geo.sourceCRS3er", "epsg:31467");
	/** Geoparameter - TargetCRS (Default: ETRS/UTM). */
	public ConfigAttribute geoTargetCRS =
		new ConfigAttribute("geo.targetCRS", "epsg:25832");

	/** Default-Index-Seite fuer TEIS-Hilfe. */
	public ConfigAttribute help50Index =
		new ConfigAttribute("help.index", "help/default.htm");

	/** Default-Index-Seite fuer TEIS-Additional-Hilfe. */
	public ConfigAttribute helpAdditionalIndex =
		new ConfigAttribute("help.index", "help/additional/default.htm");
	
	/** Index-Seite fuer Trinkwasser-Addendum. */
	public ConfigAttribute helpAddendumTrinkWV =
		new ConfigAttribute("help.addendumTrinkWV", "trinkwv/default.htm");

	/** Programm (URL), das zum Anzeigen der TEIS-Hilfe gestartet wird. */
	public ConfigAttribute helpApplication =
		new ConfigAttribute("help.application", "");

	/** Default-Verzeichnis fuer Import. */
	public ConfigAttribute importBaseDir =
		new ConfigAttribute("import.baseDir", "transfer/import");

	/** Default-Verzeichnis fuer Import TEIS 2.0.. */
	public ConfigAttribute importBaseDir20 =
		new ConfigAttribute("import.baseDir20", "transfer/import");

	/** Import-Fortschritt nicht ausgeben. */
	public ConfigAttribute importProgressSilent =
		new ConfigAttribute("import.progressSilent", Boolean.FALSE);
	
	/** Import-Fortschritt: IID/LID der gerade angelegten Objekte ausgeben. */
	public ConfigAttribute importProgressPrintObjects =
		new ConfigAttribute("import.progressPrintObjects", Boolean.TRUE);
	/** LabGateway 5.13. */
	public ConfigAttribute importLabgateway513 =
		new ConfigAttribute("import.labgateway513", Boolean.FALSE);
	/** LabGateway 5.20. */
	public ConfigAttribute importLabgateway520 =
			new ConfigAttribute("import.labgateway520", Boolean.TRUE);
	/** Vorhandenen Parameter-Datensatz verwenden, auch wenn Hauptparameter sich unterscheiden. */
	public ConfigAttribute parameterPreserveHauptparameter =
		new ConfigAttribute("import.parameterPreserveHauptparameter", Boolean.TRUE);
	/** Vorhandenen Parameter-Datensatz verwenden, auch wenn Bestimmungsgrenze sich unterscheiden. */
	public ConfigAttribute parameterPreserveBestimmungsgrenze =
		new ConfigAttribute("import.parameterPreserveBestimmungsgrenze", Boolean.TRUE);
	/** Vorhandenen Parameter-Datensatz verwenden, auch wenn Nachweisgrenze sich unterscheiden. */
	public ConfigAttribute parameterPreserveNachweisgrenze =
		new ConfigAttribute("import.parameterPreserveNachweisgrenze", Boolean.TRUE);
	/** Vorhandenen Parameter-Datensatz verwenden, auch wenn Analyseverfahren sich unterscheiden. */
	public ConfigAttribute parameterPreserveAnalyseverfahren =
		new ConfigAttribute("import.parameterPreserveAnalyseverfahren", Boolean.TRUE);
	/** Vorhandenen Parameter-Datensatz verwenden, auch wenn Stichwort sich unterscheiden. */
	public ConfigAttribute parameterPreserveStichwort =
		new ConfigAttribute("import.parameterPreserveStichwort", Boolean.TRUE);
	/** Vorhandenen Parameter-Datensatz verwenden, auch wenn PZSumme sich unterscheiden. */
	public ConfigAttribute parameterPreservePzSumme =
		new ConfigAttribute("import.parameterPreservePzSumme", Boolean.FALSE);
	/** Vorhandenen Parameter-Datensatz verwenden, auch wenn Synonym4 sich unterscheiden. */
	public ConfigAttribute parameterPreserveSynonym4 =
		new ConfigAttribute("import.parameterPreserveSynonym4", Boolean.TRUE);
	/** Vorhandenen Parameter-Datensatz verwenden, auch wenn Synonym5 sich unterscheiden. */
	public ConfigAttribute parameterPreserveSynonym5 =
		new ConfigAttribute("import.parameterPreserveSynonym5", Boolean.TRUE);

	/** Vorhandenen A-Verfahren-Datensatz verwenden, auch wenn Stichwort sich unterscheiden. */
	public ConfigAttribute analyseverfahrenPreserveStichwort =
		new ConfigAttribute("import.analyseverfahrenPreserveStichwort", Boolean.TRUE);
	/** Vorhandenen A-Verfahren-Datensatz verwenden, auch wenn Filterkürzel sich unterscheiden. */
	public ConfigAttribute analyseverfahrenPreserveFilterkuerzel =
		new ConfigAttribute("import.analyseverfahrenPreserveFilterkuerzel", Boolean.TRUE);

	/** Vorhandenen EU-Parameter-Datensatz verwenden, auch wenn Aktiv sich unterscheiden. */
	public ConfigAttribute euParameterPreserveAktiv =
		new ConfigAttribute("import.euParameterPreserveAktiv", Boolean.TRUE);
	/** Vorhandenen EU-Parameter-Datensatz verwenden, auch wenn Pruefung sich unterscheiden. */
	public ConfigAttribute euParameterPreservePruefung =
		new ConfigAttribute("import.euParameterPreservePruefung", Boolean.TRUE);

	/** Vorhandenen Pns-Datensatz verwenden, auch wenn Stichwort sich unterscheiden. */
	public ConfigAttribute pnsPreserveStichwort =
		new ConfigAttribute("import.pnsPreserveStichwort", Boolean.FALSE);
	/** Vorhandenen Pns-Datensatz verwenden, auch wenn Filterkürzel sich unterscheiden. */
	public ConfigAttribute pnsPreserveFilterkuerzel =
		new ConfigAttribute("import.pnsPreserveFilterkuerzel", Boolean.FALSE);
	/** Vorhandenen Pns-Datensatz verwenden, auch wenn Notiz sich unterscheiden. */
	public ConfigAttribute pnsPreserveNotiz =
		new ConfigAttribute("import.pnsPreserveNotiz", Boolean.FALSE);

	/** Termine- Vorlaufzeit In Tagen. */
	public ConfigAttribute terminDueDays =
			new ConfigAttribute("termin.dueDays", new Integer(365));
	
	/** GUI unterdruecken. */
	public ConfigAttribute infoSuppressGUI =
		new ConfigAttribute("info.suppressGUI", Boolean.FALSE);
	
	/** TEIS 'printVersionAndExit', ...*/
	public ConfigAttribute infoPrintVersionAndExit =
		new ConfigAttribute("info.printVersionAndExit", Boolean.FALSE);
	
	/** License 'printLicenseAndExit', ...*/
	public ConfigAttribute infoPrintLicenseAndExit =
		new ConfigAttribute("info.printLicenseAndExit", Boolean.FALSE);

	/** Sessions 'printSessionsAndExit', ...*/
	public ConfigAttribute infoPrintSessionsAndExit =
		new ConfigAttribute("info.printSessionsAndExit", Boolean.FALSE);

	/** Config 'printConfig', ...*/
	public ConfigAttribute infoPrintConfig =
		new ConfigAttribute("info.printConfig", Boolean.FALSE);

	/** Loggen oder nicht? */
	public ConfigAttribute loggingEnabled =
		new ConfigAttribute("logging.enabled", Boolean.TRUE);

	/** Dateiname der Logdatei fuer Anzeige im internen Tail. */
	public ConfigAttribute loggingFilename =
		new ConfigAttribute("logging.tailFilename", "teis.log");
	/** Tail sichtbar. */
	public ConfigAttribute loggingTailVisible =
		new ConfigAttribute("logging.tailvisible", Boolean.FALSE);
	/** Tail-Application. */
	public ConfigAttribute loggingTailApplication =
			new ConfigAttribute("logging.tailApplication", "notepad.exe");
	/**
	 * Boolean default false; the tail file name and the tail application are separate attributes.
	 */
	public ConfigAttribute loggingTailAutoLaunch =
			new ConfigAttribute("logging.tailAutoLaunch", Boolean.FALSE);
	/** Logging Verzeichnis. */
	public ConfigAttribute loggingDir =
			new ConfigAttribute("logging.dir", "log");

	/** T_VSG-Eintraege auf Gueltigkeit der ZID pruefen. */
	public ConfigAttribute inspectVsgZid =
		new ConfigAttribute("extras.inspectVsgZid", Boolean.TRUE);

	/** Splash-Screen beim Start. */
	public ConfigAttribute mainShowSplash =
		new ConfigAttribute("main.showSplash", Boolean.TRUE);
	/** Splash-Screen automatisch schließen nach Delay (millisec). */
	public ConfigAttribute mainSplashDelay =
		new ConfigAttribute("main.splashDelay", new Integer(25000));
	/** Statusbar nach Delay (millisec) leeren. */
	public ConfigAttribute mainStatusbarClearDelay =
			new ConfigAttribute("main.statusbarClearDelay", new Integer(25000));

	/** Hauptfenster nach dem Start maximieren. */
	public ConfigAttribute mainMaximizeOnStart =
		new ConfigAttribute("main.maximizeOnStart", Boolean.TRUE);

	/** Datenbank-Eigenschaften fuer Administratoren anzeigen. */
	public ConfigAttribute mainShowDatabaseProperties =
		new ConfigAttribute("main.showDatabaseProperties", Boolean.FALSE);
	
	/** Kurztasten fuer Frames aktivieren (F3 etc). */
	public ConfigAttribute mainEnableHotkeys =
		new ConfigAttribute("main.enableHotkeys", Boolean.TRUE);
	/** IID's fuer Listen ausgeben? */
	public ConfigAttribute mainShowIIDLists =
			new ConfigAttribute("main.showIIDLists", Boolean.TRUE);
	
	/** in MultiColumnPanel verwendet. */
	public ConfigAttribute multicolumnpanelHighlightLabels =
		new ConfigAttribute("multicolumnpanel.highlightLabels", Boolean.TRUE);
	
	/** in MultiColumnPanel verwendet. */
	public ConfigAttribute multicolumnpanelCustomFocusControl =
		new ConfigAttribute("multicolumnpanel.customFocusControl", Boolean.FALSE);
	
	/** ObjectSet monolithisch? */
	public ConfigAttribute ixterixObjectSetMonolithic = 
		new ConfigAttribute("ixterix.objectSetMonolithic",Boolean.FALSE);
	
	/** Betreiber anonym. */
	public ConfigAttribute betreiberAnonym = 
    		new ConfigAttribute("ixterix.betreiberAnonym",Boolean.FALSE);
	
	/** Wasserversorgungsanlage anonym. */
	public ConfigAttribute wasserversorgungsanlageAnonym = 
    		new ConfigAttribute("ixterix.wasserversorgungsanlageAnonym",Boolean.FALSE);
	
	/** TWI-Import aus PDF erlauben. */
	public ConfigAttribute importTwiByPdf =
			new ConfigAttribute("importtwi.allowPdf_IHLDSVH", Boolean.FALSE);
	
	/** TWI-Import: Probenahmestelle anlegen. */
	public ConfigAttribute importTwiCreateProbenahmestelle =
			new ConfigAttribute("importtwi.createProbenahmestelle", new Integer(0));
	
	/** Default-Verzeichnis fuer den TWI-Import. */
	public ConfigAttribute twiDir =
			new ConfigAttribute("importtwi.twiDir", "transfer/import");
	
	/** Maximale Anzahl an Objekten im Suchergebnis. */
	public ConfigAttribute queryMaxResultsetSize =
		new ConfigAttribute("query.maxResultsetSize", new Integer(10000));
	/** Maximale Groesse der MasterSet-Liste. */
	public ConfigAttribute queryMaxMastersetSize =
		new ConfigAttribute("query.maxMastersetSize", new Integer(1950));

	/** DefaultQuery sortiert nach den Primaerattributen. */
	public ConfigAttribute queryDefaultQuerySortByPrimaryAttributes =
			new ConfigAttribute("query.defaultQuerySortByPrimaryAttributes",Boolean.TRUE);
	/** QuickQuery sortiert nach den Primaerattributen. */
	public ConfigAttribute queryQuickQuerySortByPrimaryAttributes =
			new ConfigAttribute("query.quickQuerySortByPrimaryAttributes",Boolean.TRUE);
	
	/** QuickQuery filtert inaktive Objekte. */
	public ConfigAttribute queryQuickQueryFilterInactiveObjects =
			new ConfigAttribute("query.QuickQueryFilterInactiveObjects",Boolean.TRUE);
	
	/** ResultSet-Iteratoren aktivieren. */
	public ConfigAttribute queryEnableResultSetIterators =
			new ConfigAttribute("query.enableResultSetIterators",Boolean.TRUE);
	/** Oracle-spezifische LIKE-Klauseln verwenden. */
	public ConfigAttribute queryOracleLikeClauses =
			new ConfigAttribute("query.oracleLikeClauses",Boolean.FALSE);
	/** query.blockSize. */
	public ConfigAttribute queryBlockSize =
			new ConfigAttribute("query.blockSize", new Integer(1000));
	/** query.maxDwd.*/
	public ConfigAttribute queryDwdProben =
			new ConfigAttribute("query.maxDwdProben", new Integer(0));
	
	/** Fortschritt bei Ueg-Abfragen anzeigen. */
	public ConfigAttribute queryShowProgressUeg =
			new ConfigAttribute("query.showProgressUeg", Boolean.TRUE);
	

	// Mehrfache TEIS-Nr pruefen.
	public ConfigAttribute queryMultipleTeisNr =
		new ConfigAttribute("query.validateMultipleTeisNr", Boolean.FALSE);

	/** cyvozo.ConfirmDelete - default true. */
	public ConfigAttribute cyvozoConfirmDelete =
			new ConfigAttribute("cyvozo.confirmDelete",Boolean.TRUE);
	/** cyvozo.PreserveModifiedObjects - default true. */
	public ConfigAttribute cyvozoPreserveModifiedObjects =
			new ConfigAttribute("cyvozo.preserveModifiedObjects",Boolean.TRUE);
	/** cyvozo.PreserveNewObjects. */
	public ConfigAttribute cyvozoPreserveNewObjects =
			new ConfigAttribute("cyvozo.preserveNewObjects",Boolean.FALSE);

	/** User-ID fuer Abfragen aller Benutzer. */
	public ConfigAttribute querymanagerAllUserID =
			new ConfigAttribute("querymanager.allUserID", "system");
	
	/** querymanager.FilterInactiveObjects. */
	public ConfigAttribute querymanagerFilterInactiveObjects =
		new ConfigAttribute("querymanager.filterInactiveObjects", Boolean.TRUE);
	/** querymanager.AutoSaveOnExit. */
	public ConfigAttribute querymanagerAutoSaveOnExit =
		new ConfigAttribute("querymanager.AutoSaveOnExit", Boolean.FALSE);
	
	/** Verzeichnis mit den Report-Templates. */
	public ConfigAttribute reportTemplateDir =
		new ConfigAttribute("report.templateDir", "report/templates");
	/** Pruefbericht_Probe-templateOhneUmfang */
	public ConfigAttribute reportTemplatePruefberichtProbeOhneUmfang =
			new ConfigAttribute("report.templatePruefberichtProbeOhneUmfang", "pruefberichtprobe.rtf");
	/** Pruefbericht_Probe-template */
	public ConfigAttribute reportTemplatePruefberichtProbe =
			new ConfigAttribute("report.templatePruefberichtProbe", "pruefberichtprobe-{Umfang}.rtf");
 
	/** Unterverzeichnis von BaseDir fuer temporaere Files. */
	public ConfigAttribute reportTempDir =
		new ConfigAttribute("report.tempDir", "temp");
	/** Verzeichnis, in das Reports ausgegeben werden. */
	public ConfigAttribute reportOutDir =
		new ConfigAttribute("report.outDir", "report/out");
	/** Default-Zielformat fuer Reports. */
	public ConfigAttribute reportTargetFormat =
		new ConfigAttribute("report.targetFormat", ReportTargetFormat.PDF.toString());
	/** Ergebnis-Dokument automatisch oeffnen? */
	public ConfigAttribute reportLaunchFile =
		new ConfigAttribute("report.launchFile", Boolean.valueOf(true));
	/** SaveAsDialog zeigen? */
	public ConfigAttribute reportUseSaveAsDialog =
		new ConfigAttribute("report.useSaveAsDialog", Boolean.valueOf(true));
	
	

	/** Verzeichnis mit den Schriftverkehr-Report-Templates. */
	public ConfigAttribute reportTemplateDirSchriftverkehr =
		new ConfigAttribute("report.templateDirSchriftverkehr", "report/templates/schriftverkehr");
	/** Verzeichnis, in das Reports ausgegeben werden. */
	public ConfigAttribute reportOutDirSchriftverkehr =
		new ConfigAttribute("report.outDirSchriftverkehr", "report/out");

	/** Ergebnis-Dokument automatisch oeffnen? */
	public ConfigAttribute chartLaunchFile =
		new ConfigAttribute("chart.launchFile", Boolean.valueOf(true));
	/** SaveAsDialog zeigen? */
	public ConfigAttribute chartUseSaveAsDialog =
		new ConfigAttribute("chart.useSaveAsDialog", Boolean.valueOf(true));
	
	/** Template fuer Parameterverlauf-Report. */
	public ConfigAttribute chartTemplateParameterVerlauf =
		new ConfigAttribute("chart.templateParameterVerlauf", "ParameterVerlauf.jrxml");
	/** Template  für Probenahmestellen-Vergleich-Report. */
	public ConfigAttribute chartTemplateProbenahmestellenVergleich =
		new ConfigAttribute("chart.templateProbenahmestellenVergleich", "ProbenahmestellenVergleich.jrxml");

	/** Bei Fehlermeldungen in der Statusbar einen Warnton ausgeben. */
	public ConfigAttribute statusbarBeepOnError =
		new ConfigAttribute("statusbar.beepOnError", Boolean.TRUE);
	/** Abbruch ueber die Statusbar erlaubt. */
	public ConfigAttribute statusbarCancelAllowed =
		new ConfigAttribute("statusbar.cancelAllowed", Boolean.TRUE);

	
	/** Tooltips fuer Navigationstabellen anzeigen. */
	public ConfigAttribute zennonoShowTooltips =
		new ConfigAttribute("zennono.showTooltips", Boolean.TRUE);
	/** Tooltips fuer Navigationstabellen mehrzeilig? */
	public ConfigAttribute zennonoMultiLineTooltips =
		new ConfigAttribute("zennono.multiLineTooltips", Boolean.TRUE);
	/** Tipp-Zeilenumbruch nach x Zeichen. */
	public ConfigAttribute zennonoMultiLineColumns =
		new ConfigAttribute("zennono.multiLineColumns", new Integer(72));
	/** Tipp-Zeilenumbruch entfernen nach x Zeichen. */
	public ConfigAttribute zennonoSingleLineColumns =
		new ConfigAttribute("zennono.singleLineColumns", new Integer(100));
	/**
	 * First of several table behaviour switches, each a registered boolean settable under its
	 * zennono full name.
	 */
	public ConfigAttribute zennonoConfirmDelete =
		new ConfigAttribute("zennono.confirmDelete", Boolean.TRUE);
	public ConfigAttribute zennonoKeepSelection =
		new ConfigAttribute("zennono.keepSelection", Boolean.TRUE);
	public ConfigAttribute zennonoMarkInactive =
		new ConfigAttribute("zennono.markInactive", Boolean.TRUE);
	public ConfigAttribute zennonoWComboboxAutoRefresh =
		new ConfigAttribute("zennono.wComboboxAutoRefresh", Boolean.TRUE);
	public ConfigAttribute zennonoFlatMenu =
		new ConfigAttribute("zennono.flatMenu", Boolean.FALSE);
	public ConfigAttribute zennonoShrinkToolbar =
		new ConfigAttribute("zennono.shrinkToolbar", Boolean.TRUE);
	/** Tabellensortierung durch Klicken im Tabellenkopf. */
	public ConfigAttribute zennonoAutoSort =
		new ConfigAttribute("zennono.autoSort", Boolean.TRUE);
	/** die Moeglichkeit zur Nutzung der JumpToComboBox. */
	public ConfigAttribute zennonoJumpSearch =
		new ConfigAttribute("zennono.jumpSearch", Boolean.TRUE);
	/** Zyklische Tabellensuche im/ab dem naechsten Kandidaten. */
	public ConfigAttribute zennonoJumpSearchWrap =
		new ConfigAttribute("zennono.jumpSearchWrap", Boolean.TRUE);
	/** Suche bereits waehrend der Zeichen-Eingabe aktivieren. */
	public ConfigAttribute zennonoJumpSearchOnType =
		new ConfigAttribute("zennono.jumpSearchOnType", Boolean.TRUE);
	
	/** Tabellenfarben. */
	public ConfigAttribute zennonoColorFG_DEFAULT =
		new ConfigAttribute("zennono.colorFG_DEFAULT", Color.BLACK);
	/**
	 * Colour defaults: because the default is a java.awt.Color, parseFromString sends file values
	 * for these through ColorParser, and a value it rejects leaves the default colour in place.
	 */
	public ConfigAttribute zennonoColorFG_DEFAULT_SELECTED =
		new ConfigAttribute("zennono.colorFG_DEFAULT_SELECTED", Color.WHITE);
	public ConfigAttribute zennonoColorFG_SELECTED_INACTIVE =
		new ConfigAttribute("zennono.colorFG_SELECTED_INACTIVE", Color.LIGHT_GRAY);
	public ConfigAttribute zennonoColorFG_MODIFIED =
		new ConfigAttribute("zennono.colorFG_MODIFIED", Color.RED);
	public ConfigAttribute zennonoColorFG_EDITABLE =
		new ConfigAttribute("zennono.colorFG_EDITABLE", Color.BLUE);
	/**
	 * Default computed once, when the instance is constructed, from Color.MAGENTA.darker().
	 */
	public ConfigAttribute zennonoColorFG_BRANDNEW =
		new ConfigAttribute("zennono.colorFG_BRANDNEW", Color.MAGENTA.darker());
	public ConfigAttribute zennonoColorFG_INACTIVE =
		new ConfigAttribute("zennono.colorFG_INACTIVE", Color.GRAY);
	// Hintergrundfarbe
	public ConfigAttribute zennonoColorBG_DEFAULT =
		new ConfigAttribute("zennono.colorBG_DEFAULT", Color.WHITE);
	/**
	 * First of four background colours for the G, P, R and U cases; each is a separately
	 * registered Color attribute.
	 */
	public ConfigAttribute zennonoColorBG_G =
		new ConfigAttribute("zennono.colorBG_G", Color.YELLOW);
	public ConfigAttribute zennonoColorBG_P =
		new ConfigAttribute("zennono.colorBG_P", Color.LIGHT_GRAY);
	public ConfigAttribute zennonoColorBG_R =
		new ConfigAttribute("zennono.colorBG_R", Color.ORANGE);
	public ConfigAttribute zennonoColorBG_U =
		new ConfigAttribute("zennono.colorBG_U", Color.BLUE);
	
	/** Slave-Abfrage automatisch ausfuehren. */
	public ConfigAttribute zennonoAutoSlaveQuery =
			new ConfigAttribute("zennono.autoSlaveQuery", Boolean.FALSE);
	
	
	/** ID-Attribute IID ausblenden, wenn nicht ZTEIS. */
	public ConfigAttribute tablepaneconfigHideIID = 
			new ConfigAttribute("tablepaneconfig.hideIID", new Boolean(!Info.isZTEIS()));
	/** ID-Attribute LID ausblenden. */
	public ConfigAttribute tablepaneconfigHideLID = 
			new ConfigAttribute("tablepaneconfig.hideLID", Boolean.FALSE);
	/** ID-Attribute ZID ausblenden. */
	public ConfigAttribute tablepaneconfigHideZID = 
			new ConfigAttribute("tablepaneconfig.hideZID", Boolean.FALSE);
	/** Zeitstempel createdOn ausblenden. */
	public ConfigAttribute tablepaneconfigHideCreateStamp = 
			new ConfigAttribute("tablepaneconfig.hideCreateStamp", Boolean.FALSE);
	/** Zeitstempel modifiedOn ausblenden. */
	public ConfigAttribute tablepaneconfigHideModifyStamp = 
			new ConfigAttribute("tablepaneconfig.hideModifyStamp", Boolean.FALSE);
	/** Zeitstempel importedOn ausblenden. */
	public ConfigAttribute tablepaneconfigHideImportStamp = 
			new ConfigAttribute("tablepaneconfig.hideImportStamp", Boolean.FALSE);
	/** Zeitstempel exportedOn ausblenden. */
	public ConfigAttribute tablepaneconfigHideExportStamp = 
			new ConfigAttribute("tablepaneconfig.hideExportStamp", Boolean.FALSE);
	/** Konfig zennono AutoSaveOnExit default true. */
	public ConfigAttribute tablepaneconfigAutoSaveOnExit =
			new ConfigAttribute("tablepaneconfig.autoSaveOnExit",Boolean.TRUE);
	/** Konfig zennono SaveOnDialogExit default false. */
	public ConfigAttribute tablepaneconfigSaveOnDialogExit =
			new ConfigAttribute("tablepaneconfig.saveOnDialogExit",Boolean.FALSE);
	
	/** IID anhaengen. */
	public ConfigAttribute tablepaneconfigAppendIID =
			new ConfigAttribute("tablepaneconfig.appendIID", Boolean.TRUE);
	/** LID anhaengen. */
	public ConfigAttribute tablepaneconfigAppendLID =
			new ConfigAttribute("tablepaneconfig.appendLID", Boolean.TRUE);
	/** ZID anhaengen. */
	public ConfigAttribute tablepaneconfigAppendZID =
			new ConfigAttribute("tablepaneconfig.appendZID", Boolean.TRUE);
	
	/** Zeitstempel createdOn anhaengen. */
	public ConfigAttribute tablepaneconfigAppendCreateStamp =
			new ConfigAttribute("tablepaneconfig.appendCreateStamp", Boolean.TRUE);
	/** Zeitstempel modifiedOn anhaengen. */
	public ConfigAttribute tablepaneconfigAppendModifyStamp =
			new ConfigAttribute("tablepaneconfig.appendModifyStamp", Boolean.TRUE);
	/** Zeitstempel importedOn anhaengen. */
	public ConfigAttribute tablepaneconfigAppendImportStamp =
			new ConfigAttribute("tablepaneconfig.appendImportStamp", Boolean.TRUE);
	/** Zeitstempel exportedOn anhaengen. */
	public ConfigAttribute tablepaneconfigAppendExportStamp =
			new ConfigAttribute("tablepaneconfig.appendExportStamp", Boolean.TRUE);

	
	/** QuickQuery toleriert "ungueltige" IDs. */
	public ConfigAttribute galroRixQuickQueryTolerant =
		new ConfigAttribute("galroRix.quickQueryTolerant", Boolean.TRUE);
	/** Listen-Eintrag vorauswaehlen. */
	public ConfigAttribute galroRixPreselectList = 
			new ConfigAttribute("galroRix.preselectList", Boolean.TRUE);
	/** Undo-Redo-Historie aktiviert (Default). */
	public ConfigAttribute galroRixEnableUndoRedo =
		new ConfigAttribute("galroRix.enableUndoRedo", Boolean.TRUE);
	/** Default-Werte in Controls aktivieren. */
	public ConfigAttribute galroRixEnableDefault =
			new ConfigAttribute("galroRix.enableDefaultValues", Boolean.TRUE);
	/** jTDS-String-Parameter als Unicode senden. */
	public ConfigAttribute sendStringParametersAsUnicode =
		new ConfigAttribute("jtds.sendStringParametersAsUnicode", Boolean.TRUE);
	/** Trinkwasserverordnung (TrinkwV) - Link. */
	public ConfigAttribute trinkwV =
		new ConfigAttribute("ordinance.trinkwV", "http://www.umweltbundesamt.de/wasser/themen/trinkwasser/gesetze.htm");
	/** Trinkwasserqualitätsbericht - Link. */
	public ConfigAttribute trinkwBericht =
		new ConfigAttribute("ordinance.trinkwBericht", "");
	
	/** QuickSelection (SchnellAuswahl) fuer Proben. */
	public ConfigAttribute quickSelectionProbeSmall =
		new ConfigAttribute("quickSelection.probeSmall", new Integer(10));
	/**
	 * Integer count, default 11, one above the default of probeSmall.
	 */
	public ConfigAttribute quickSelectionProbeLarge =
		new ConfigAttribute("quickSelection.probeLarge", new Integer(11));
	
	/** Zeilenhoehe im Navigator-Baum. */
	public ConfigAttribute treeRowHeight =
		new ConfigAttribute("ui.navigatorRowHeight", new Integer(25));

	/** Zeilenhoehe in Tabellen. */
	public ConfigAttribute tablepaneRowHeight =
		new ConfigAttribute("ui.tablePaneRowHeight", new Integer(25));

	/** Font fuer Controls. */
	public ConfigAttribute defaultFont =
		new ConfigAttribute("ui.defaultFont", "");

	/** Font fuer Controls - Fontsize Groesse. */
	public ConfigAttribute defaultFontSize =
		new ConfigAttribute("ui.defaultFontSize", new Integer(0));
	

	//
	// Lizenz-Daten
	//
	public static final String FILENAME_LICENSE = "lic.xml";
	/**
	 * Encrypted license payload decrypted by initLicense; its signature is checked over the
	 * decrypted bytes, not over this file.
	 */
	public static final String FILENAME_LICENSE_ENCRYPTED = "lic.bin";
	/**
	 * Holds the DSA signature bytes verified against the decrypted license text with the embedded
	 * public key.
	 */
	public static final String FILENAME_LICENSE_SIGNATURE = "sig.bin";
	
	/**
	 * Appended to the jar base name in initLicense to form the file whose signature is checked.
	 */
	public static final String EXTENSION_JAR = ".jar";
	/**
	 * Signature bytes for the jar, verified with the same public key as the license.
	 */
	public static final String FILENAME_JAR_SIGNATURE = "jarsig.bin";
	/**
	 * Root tag under which readFromString parses the decrypted license text.
	 */
	public static final String TOPMOST_TAG_LICENSE = "LICENSE";

	/** Installation-ID (IID). */
	public ConfigAttribute installationIID = 
		new ConfigAttribute("installation.iid", "");
	
	/** Praefix fuer TEIS-Nummern. */
	public ConfigAttribute installationTEISNrPrefix = 
			new ConfigAttribute("installation.teisNrPrefix", "");
	
	/** Version der TEIS3-Schnittstelle. */
	public String interfaceTEIS3Version = "3.0";
	
	/** Beginn der Lizenz. */
	public ConfigAttribute lizenzBeginn = 
		new ConfigAttribute("lizenz.beginn", OptDate.EMPTY);
		
	/** Ablaufdatum der Lizenz. */
	public ConfigAttribute lizenzAblauf = 
		new ConfigAttribute("lizenz.ablauf", OptDate.today());
		
	/** Lizenznummer. */
	public ConfigAttribute lizenzID = 
		new ConfigAttribute("lizenz.id", "");
	/** Ausgabedatum der Lizenz. */
	public ConfigAttribute lizenzDatum = 
		new ConfigAttribute("lizenz.datum", OptDate.EMPTY);
	/** Signatur des JAR-Files pruefen. */
	public ConfigAttribute lizenzCheckJAR = 
		new ConfigAttribute("lizenz.checkJAR", Boolean.TRUE);

	/** Installations-ID pruefen. */
	public ConfigAttribute lizenzCheckIID = 
		new ConfigAttribute("lizenz.checkIID", Boolean.TRUE);
	/** Datenstand vom vorherigen Lauf verwenden. */
	public ConfigAttribute lizenzUseLastRun = 
		new ConfigAttribute("lizenz.useLastRun", Boolean.TRUE);
	/**
	 * Boolean default true; like lizenzUseLastRun it can be set from config files or from license
	 * data.
	 */
	public ConfigAttribute lizenzEasyLastRun = 
		new ConfigAttribute("lizenz.easyLastRun", Boolean.TRUE);

	/** Lizenznehmer - ID. */
	public ConfigAttribute lizenznehmerID = 
		new ConfigAttribute("lizenznehmer.id", "");
	/** Lizenznehmer - Person. */
	public ConfigAttribute lizenznehmerPerson = 
		new ConfigAttribute("lizenznehmer.person", "");

	/** Lizenznehmer - Bezeichnung 1. */
	public ConfigAttribute lizenznehmerBezeichnung1 = 
		new ConfigAttribute("lizenznehmer.bezeichnung1", "");
	/** Lizenznehmer - Bezeichnung 2. */
	public ConfigAttribute lizenznehmerBezeichnung2 = 
		new ConfigAttribute("lizenznehmer.bezeichnung2", "");
	/** Lizenznehmer - Strasse. */
	public ConfigAttribute lizenznehmerStrasse = 
		new ConfigAttribute("lizenznehmer.strasse", "");
	/** Lizenznehmer - Postleitzahl. */
	public ConfigAttribute lizenznehmerPLZ = 
		new ConfigAttribute("lizenznehmer.plz", "");
	/** Lizenznehmer - Ort. */
	public ConfigAttribute lizenznehmerOrt = 
		new ConfigAttribute("lizenznehmer.ort", "");
	/** Lizenznehmer - Land. */
	public ConfigAttribute lizenznehmerLand = 
		new ConfigAttribute("lizenznehmer.land", "");
	
	// 
	// Datenbank
	// 
	/** JCD-Alias. */
	public ConfigAttribute databaseJcdAlias = 
		new ConfigAttribute("database.jcd-alias", "default");
	/** Treiber. */
	public ConfigAttribute databaseDriver = 
		new ConfigAttribute("database.driver", "");
	/** Protokoll. */
	public ConfigAttribute databaseProtocol = 
		new ConfigAttribute("database.protocol", "jdbc");
	/** Subprotokoll. */
	public ConfigAttribute databaseSubprotocol = 
		new ConfigAttribute("database.subprotocol", "");
	/** Datenbank-Alias-Name. */
	public ConfigAttribute databaseDbAlias = 
		new ConfigAttribute("database.dbalias", "TEISDB");
	/** Benutzername zum Login auf der Zieldatenbank. */
	public ConfigAttribute databaseUsername = 
		new ConfigAttribute("database.username", "");
	/** Zugangspasswort zur Zieldatenbank. */
	public ConfigAttribute databasePassword = 
		new ConfigAttribute("database.password", "");
		
	//
	// IID-Ranges
	// 
	/** Liste der IID-Ranges - Import-Masters. */
	public ConfigAttribute importMasters = 
		new ConfigAttribute("import.masters", new IIDRangeList());
	/** Liste der IID-Ranges - Import-Slaves. */
	public ConfigAttribute importSlaves = 
		new ConfigAttribute("import.slaves", new IIDRangeList());
		
	//
	// Produkt-Felder
	//
	/** Produktbezeichnung. */
	public ConfigAttribute produktBezeichnung = 
		new ConfigAttribute("produkt.bezeichnung", "TEIS");
	/** Produktversion Major. */
	public ConfigAttribute produktVersionMajor = 
		new ConfigAttribute("produkt.versionMajor", new Integer(3));
	/** Produktversion Minor. */
	public ConfigAttribute produktVersionMinor = 
		new ConfigAttribute("produkt.versionMinor", new Integer(0));

	/** Produkt Art. */
	public ConfigAttribute produktArt = 
		new ConfigAttribute("produkt.art", "desktop");
	
	/** Produkt DBMS. */
	public ConfigAttribute produktDbms = 
		new ConfigAttribute("produkt.dbms", SQLSERVER);

	/** Produkt Sprache (lowercase). */
	public ConfigAttribute produktLang = 
		new ConfigAttribute("produkt.lang", "de");

	/** Produkt Land (uppercase). */
	public ConfigAttribute produktCountry = 
		new ConfigAttribute("produkt.country", "DE");
	
	/** Produkt Anzahl Lizenzen. */
	public ConfigAttribute produktAnzahl = 
		new ConfigAttribute("produkt.anzahl", new Integer(1));
	
	//
	// Feature-Felder
	//
	/** Feature overrideZteisDifferences. */
	public ConfigAttribute featureOverrideZteisDifferences = 
		new ConfigAttribute("feature.overrideZteisDifferences", Boolean.FALSE);

	/** Feature importAllowMultipleFiles. */
	public ConfigAttribute featureImportAllowMultipleFiles = 
		new ConfigAttribute("feature.importAllowMultipleFiles", Boolean.FALSE);
	/** Feature importAllowClassSelection. */
	public ConfigAttribute featureImportAllowClassSelection = 
		new ConfigAttribute("feature.importAllowClassSelection", Boolean.FALSE);

	/** Feature purgeDatabase. */
	public ConfigAttribute featurePurgeDatabase = 
		new ConfigAttribute("feature.purgeDatabase", Boolean.FALSE);

	/** Feature exportAll. */
	public ConfigAttribute featureExportAll =
		new ConfigAttribute("feature.exportAll", Boolean.FALSE);
	/** Feature exportCCAllowAttributeSelection. */
	public ConfigAttribute featureExportCCAllowAttributeSelection =
		new ConfigAttribute("feature.exportCCAllowAttributeSelection", Boolean.TRUE);
	/** Feature exportCCAllowAllAttributes. */
	public ConfigAttribute featureExportCCAllowAllAttributes =
		new ConfigAttribute("feature.exportCCAllowAllAttributes", Boolean.FALSE);
	
	/** Feature exportTEIS3. */
	public ConfigAttribute featureExportTEIS3 = 
		new ConfigAttribute("feature.exportTEIS3", Boolean.FALSE);
	
	/** Feature TEIS3.0-IWW-Master. */
	public ConfigAttribute featureIwwMaster = 
			new ConfigAttribute("feature.iwwMaster", Boolean.FALSE);
	
	/** Feature TEIS3.0-SE-Master. */
	public ConfigAttribute featureSeMaster = 
			new ConfigAttribute("feature.seMaster", Boolean.FALSE);
	
	/** Feature automaticLogin. */
	public ConfigAttribute featureAutomaticLogin = 
		new ConfigAttribute("feature.automaticLogin", Boolean.FALSE);

	/** Feature gesamtDefault Name. */
	public ConfigAttribute featureGesamtDefault = 
		new ConfigAttribute("feature.gesamtDefault", "");
	
	/** Feature showDueDates. */
	public ConfigAttribute featureShowDueDates = 
		new ConfigAttribute("feature.showDueDates", Boolean.TRUE);
	
	/** Kontrolle ObjectChooser - active und inactive. */
	public ConfigAttribute featureYearChooserActiveProbe = 
			new ConfigAttribute("feature.yearChooserActiveProbe", Boolean.TRUE);
	/** Kontrolle ObjectChooser - active und inactive. */
	public ConfigAttribute featureYearChooserActivePnUeb = 
			new ConfigAttribute("feature.yearChooserActivePnUeb", Boolean.TRUE);
	/** Kontrolle ObjectChooser - active und inactive. */
	public ConfigAttribute featureYearChooserActiveNichteinhaltung = 
			new ConfigAttribute("feature.yearChooserActiveNichteinhaltung", Boolean.TRUE);
	
	/** Feature modifySchema50. */
	public ConfigAttribute featureModifySchema50 = 
		new ConfigAttribute("feature.modifySchema50", Boolean.FALSE);
	
	/** Feature modifySchema51. */
	public ConfigAttribute featureModifySchema51 = 
		new ConfigAttribute("feature.modifySchema51", Boolean.FALSE);
	
	/** Feature modifySchema512. */
	public ConfigAttribute featureModifySchema512 = 
		new ConfigAttribute("feature.modifySchema512", Boolean.FALSE);
	
	/** Feature modifySchema520. */
	public ConfigAttribute featureModifySchema520 = 
			new ConfigAttribute("feature.modifySchema520", Boolean.TRUE);

	/** Feature modifySchema530. */
	public ConfigAttribute featureModifySchema530 = 
			new ConfigAttribute("feature.modifySchema530", Boolean.TRUE);

	/** Feature modifySchema540. */
	public ConfigAttribute featureModifySchema540 = 
			new ConfigAttribute("feature.modifySchema540", Boolean.TRUE);
	/** Feature modifySchema550. */
	public ConfigAttribute featureModifySchema550 = 
			new ConfigAttribute("feature.modifySchema550", Boolean.TRUE);

	/** Feature modifySchemaComplete. */
	public ConfigAttribute featureModifySchemaComplete = 
		new ConfigAttribute("feature.modifySchemaComplete", Boolean.TRUE);
	
	/** Feature vsgTeilUpdate. */
	public ConfigAttribute featureVsgTeilUpdate = 
		new ConfigAttribute("feature.vsgTeilUpdate", Boolean.FALSE);
	
	/** Feature vsgTeilUpdateRewind. */
	public ConfigAttribute featureVsgTeilUpdateRewind = 
		new ConfigAttribute("feature.vsgTeilUpdateRewind", Boolean.FALSE);
	
	//
	// Recent-Felder (User-spezifisch)
	// 
	/** Verzeichnis zuletzt benutzt. */
	public ConfigAttribute recentdirMainBase = 
		new ConfigAttribute("recentdir.mainBase", null, false);
	/** Verzeichnis fuer Import zuletzt benutzt. */
	public ConfigAttribute recentdirImport = 
		new ConfigAttribute("recentdir.import", null, false);
	/** Verzeichnis fuer Import TEIS 2.0 zuletzt benutzt. */
	public ConfigAttribute recentdirImportTEIS20 = 
		new ConfigAttribute("recentdir.importTEIS20", null, false);
	/** Verzeichnis fuer Export zuletzt benutzt. */
	public ConfigAttribute recentdirExport = 
		new ConfigAttribute("recentdir.export", null, false);
	/** Verzeichnis fuer Export-All zuletzt benutzt. */
	public ConfigAttribute recentdirExportAll = 
		new ConfigAttribute("recentdir.exportAll", null, false);
	
	/** Untersuchungsstelle zuletzt benutzt. */
	public ConfigAttribute recentUntersuchungsstelleZID =
		new ConfigAttribute("recent.untersuchungsstelleZID", "", false);
	
	/** Report-Ausgabeverzeichnis zuletzt benutzt. */
	public ConfigAttribute recentReportOutDir =
		new ConfigAttribute("recent.report.outDir", null, false);
	/** Report-Zielformat zuletzt benutzt. */
	public ConfigAttribute recentReportTargetFormat =
		new ConfigAttribute("recent.report.targetFormat", "PDF", false);

	/** Gefundene Report-Templates je Klasse. */
	public ConfigAttribute reportTemplates =
		new ConfigAttribute("report.templates", new HashMap(), false);
	
	/** this Instance. */
	private static ConfigManager m_instance = new ConfigManager();

	/** this Instance Getter. */
	public static ConfigManager getInstance() {
		// Returns the instance built during class initialisation; init must still run before
		// attributes reflect file or license values, since construction only applies defaults.
		return m_instance;
	}

	/** Map fuer Attribute. */
	private Map<String, ConfigAttribute> m_attributes = new HashMap<String, ConfigAttribute>(); 

	/** aktueller Benutzer. */
	private UserInfo m_userInfo;
	
	public ConfigAttribute otherMastersetSize =
		new ConfigAttribute("null", new Integer(2000));
	
	//
	// DWD
	//
	public ConfigAttribute dwdLand =
		new ConfigAttribute("dwd.land", "");
	/**
	 * DWD text and switch attributes, registered under the dwd prefix like any other public field.
	 */
	public ConfigAttribute dwdCountryStateCode =
		new ConfigAttribute("dwd.countryStateCode", "");
	public ConfigAttribute dwdLogInfo =
		new ConfigAttribute("dwd.logInfo", Boolean.FALSE);
	public ConfigAttribute dwdLaunchFile =
		new ConfigAttribute("dwd.launchFile", Boolean.FALSE);
	public ConfigAttribute dwdNonCompInfoCauseWarning =
		new ConfigAttribute("dwd.dwdNonCompInfoCauseWarning", Boolean.TRUE);

	/**
	 * Fixed ZID identifiers kept as string constants; nothing here derives them, so they must be
	 * copied exactly when compared elsewhere.
	 */
	public static final String ZID_MP_KEINEBEANSTANDUNG = "089999999900000000061";
	public static final String ZID_MP_GRENZWERTVERLETZUNG = "089999999000000000054";
	public static final String ZID_MP_GRENZWERTVERLETZUNG_AUSNAHME = "089999999000000000058";
	public static final String ZID_MP_RICHTWERTVERLETZUNG = "089999999000000000056";
	public static final String ZID_MP_RICHTWERTVERLETZUNG_AUSNAHME = "089999999000000000055";
	public static final String ZID_MP_PRUEFWERTVERLETZUNG = "089999999000000000057";
	public static final String ZID_MB_UNZUREUCHENDE_TWI = "089999999000000000217";
	public static final String ZID_ART1_TW = "089999999000000000193";
	public static final String ZID_ART2_TWI_E = "089999999000000000209";

	/**
	 * Thresholds grouped by ReportType name: DWD_1000 starts at 1000.0 volume or 5000 population,
	 * while TrinkwV_10 spans 10.0 to 1000.0 and 50 to 5000, so its upper bounds equal the DWD_1000
	 * lower ones.
	 */
	public static final double DWD_1000_WASSERVOLUMEN_MIN = 1000.0;
	public static final int DWD_1000_BEVOELKERUNG_MIN = 5000;
	public static final double TrinkwV_10_WASSERVOLUMEN_MIN = 10.0;
	public static final double TrinkwV_10_WASSERVOLUMEN_MAX = 1000.0;
	public static final int TrinkwV_10_BEVOELKERUNG_MIN = 50;
	public static final int TrinkwV_10_BEVOELKERUNG_MAX = 5000;
	/**
	 * TrinkwV_2_7's minimum and TrinkwV_0's maximum are both 2.7, so those two ranges meet at that
	 * value; which side a value of exactly 2.7 falls on depends on the comparisons made by
	 * callers.
	 */
	public static final double TrinkwV_2_7_WASSERVOLUMEN_MIN = 2.7;
	public static final double TrinkwV_0_WASSERVOLUMEN_MAX = 2.7;

	/**
	 * Plain string codes D1 to D3; ZID_DEROGATION_D1 below is a separate identifier constant.
	 */
	public static final String ZULASSUNG_D1 = "D1";
	public static final String ZULASSUNG_D2 = "D2";
	public static final String ZULASSUNG_D3 = "D3";

	public enum PnsArten {ART1, ART2, ART3}

	public enum ReportType {DWD_1000, TrinkwV_10, TrinkwV_2_7, TrinkwV_0}

	public enum Verordnung {TRINKWV_2001, TRINKWV_2011, TRINKWV_2018, TWRL_9883}

	/**
	 * Takes its text from toString of TRINKWV_2018, so renaming that enum constant changes this
	 * default string as well.
	 */
	public static final String VERORDNUNG_DEFAULT = Verordnung.TRINKWV_2018.toString();
	public static final String MSG_PNU_MODIFIED = "Daten wurden ver\u00ef\u00bf\u00bdndert! Soll-/Istvergleich muss durchgef\u00ef\u00bf\u00bdhrt werden!";
	public static final String MSG_BENCHMARKING_DONE = "Soll-/Istvergleich wurde durchgef\u00ef\u00bf\u00bdhrt.";
	public static final String PESTIZID_SINGLE = "Pestizide - einzeln";
	public static final int MAX_STATISTIC_VALUE_LEN = 20;

	/**
	 * Cperf identifiers; the two-letter codes US and MS match the suffixes of ZID_CPERF_CAUSE_US
	 * and ZID_CPERF_REMEDY_MS below.
	 */
	public static final String CPERF_ZID = "229999999000000000065";
	public static final String CPERF_OTHER_CAUSE = "US";
	public static final String CPERF_OTHER_REMEDY = "MS";
	public static final String ZID_CPERF_CAUSE_UR1 = "089999999000000000143";
	public static final String ZID_CPERF_CAUSE_UR2 = "089999999000000000144";
	public static final String ZID_CPERF_CAUSE_UR3 = "089999999000000000145";
	public static final String ZID_CPERF_CAUSE_UR4 = "089999999000000000146";
	public static final String ZID_CPERF_CAUSE_UA1 = "089999999000000000147";
	public static final String ZID_CPERF_CAUSE_UA2 = "089999999000000000148";
	public static final String ZID_CPERF_CAUSE_UN = "089999999000000000149";
	public static final String ZID_CPERF_CAUSE_US = "089999999000000000150";
	public static final String ZID_CPERF_REMEDY_MR = "089999999000000000151";
	public static final String ZID_CPERF_REMEDY_MA = "089999999000000000152";
	public static final String ZID_CPERF_REMEDY_MN = "089999999000000000153";
	public static final String ZID_CPERF_REMEDY_MUE = "089999999000000000154";
	public static final String ZID_CPERF_REMEDY_MD = "089999999000000000155";
	public static final String ZID_CPERF_REMEDY_MS = "089999999000000000156";
	public static final String ZID_OTHER_CAUSE = "089999999000000000271";
	public static final String ZID_OTHER_REMEDY = "089999999000000000117";
	public static final String ZID_SHORT_TIMETABLE = "089999999000000000120";
	public static final String ZID_DEROGATION_D1 = "089999999000000000158";

	/**
	 * DBMS names; SQLSERVER is also the default of produktDbms. Being a compile-time constant, it
	 * can be used in that instance initialiser even though it is declared further down.
	 */
	public static final String SQLSERVER = "sqlserver";
	public static final String ORACLE = "oracle";
	public static final String MYSQL = "mysql";
	public static final String IMPORT_TEIS3 = "TEIS3";
	public static final String PZ = "PZ";
	public static final String PZS_ZID = "229999999000000000752";

	/**
	 * Registered boolean under the feature prefix, default false.
	 */
	public ConfigAttribute pzsCreateSummeAlways =
		new ConfigAttribute("feature.pzsCreateSummeAlways", Boolean.FALSE);

	//
	// Geodaten-Validierung
	//
	public ConfigAttribute validateRechswert =
		new ConfigAttribute("geodaten.validateRechtswert", Boolean.TRUE);
	/**
	 * Validation switches are registered booleans, one per coordinate kind, all defaulting to
	 * true.
	 */
	public ConfigAttribute validateHochwert =
		new ConfigAttribute("geodaten.validateHochwert", Boolean.TRUE);
	public ConfigAttribute validateEast =
		new ConfigAttribute("geodaten.validateEast", Boolean.TRUE);
	public ConfigAttribute validateNorth =
		new ConfigAttribute("geodaten.validateNorth", Boolean.TRUE);
	public ConfigAttribute validateLatitude =
		new ConfigAttribute("geodaten.validateLatitude", Boolean.TRUE);
	public ConfigAttribute validateLongitude =
		new ConfigAttribute("geodaten.validateLongitude", Boolean.TRUE);

	/**
	 * Bounds per coordinate kind: RW and HW, EAST and NORTH, LONG and LAT. The _MSG strings repeat
	 * the LONG and LAT bounds with six decimals, for example 5.84526 as 5.845260. As boxed Doubles
	 * these are not compile-time constants and are set during class initialisation after
	 * m_instance is created; the constructor does not read them.
	 */
	public static final Double GEO_RW_MIN = 2.471169E06;
	public static final Double GEO_EAST_MIN = 288249.0;
	public static final Double GEO_LONG_MIN = 5.84526;
	public static final String GEO_LONG_MIN_MSG = "5.845260";
	public static final Double GEO_RW_MAX = 5.5E06;
	public static final Double GEO_EAST_MAX = 708126.0;
	public static final Double GEO_LONG_MAX = 15.0574;
	public static final String GEO_LONG_MAX_MSG = "15.057400";
	public static final Double GEO_HW_MIN = 5.2E06;
	public static final Double GEO_NORTH_MIN = 5.202341E06;
	public static final Double GEO_LAT_MIN = 47.2479;
	public static final String GEO_LAT_MIN_MSG = "47.247900";
	public static final Double GEO_HW_MAX = 6.1E06;
	public static final Double GEO_NORTH_MAX = 6.100482E06;
	public static final Double GEO_LAT_MAX = 55.04978;
	public static final String GEO_LAT_MAX_MSG = "55.049780";
	/**
	 * For each coordinate kind, NK_ANONYM equals the length of the matching ANONYM string: 3 for
	 * 000, 2 for 00 and 5 for 00000. Keep each pair in step when changing either.
	 */
	public static final int GEO_RW_LEN_MIN = 7;
	public static final int GEO_RW_NK_ANONYM = 3;
	public static final String GEO_RW_ANONYM = "000";
	public static final int GEO_HW_LEN_MIN = 7;
	public static final int GEO_HW_NK_ANONYM = 3;
	public static final String GEO_HW_ANONYM = "000";
	public static final int GEO_EAST_LEN_MIN = 6;
	public static final int GEO_EAST_NK_ANONYM = 2;
	public static final String GEO_EAST_ANONYM = "00";
	public static final int GEO_NORTH_LEN_MIN = 7;
	public static final int GEO_NORTH_NK_ANONYM = 3;
	public static final String GEO_NORTH_ANONYM = "000";
	public static final int GEO_LAT_LEN_MIN = 10;
	public static final int GEO_LAT_NK_ANONYM = 5;
	public static final String GEO_LAT_ANONYM = "00000";
	public static final int GEO_LONG_LEN_MIN = 9;
	public static final int GEO_LONG_NK_ANONYM = 5;
	public static final String GEO_LONG_ANONYM = "00000";

	/**
	 * More fixed identifiers; ZID_PNS_ART1_TWI and ZID_PNS_ART2_TWI carry the same digits as
	 * ZID_ART1_TW and ZID_ART2_TWI_E above.
	 */
	public static final String ZID_DUMMY_ART = "089999999000000000229";
	public static final String ZID_DUMMY_ART1 = "089999999000000000219";
	public static final String ZID_DUMMY_ART2 = "089999999000000000221";
	public static final String ZID_PNS_ART_TWI = "089999999000000000007";
	public static final String ZID_PNS_ART1_TWI = "089999999000000000193";
	public static final String ZID_PNS_ART2_TWI = "089999999000000000209";
	public static final String ZID_PNS_ART3_TWI = "089999999000000000169";
	public static final String ZID_PNS_NUTZUNG_TWI = "089999999000000000162";
	public static final String ZID_PARAMETERART_ROUTINE = "089999999000000000136";
	public static final String ZID_PARAMETERART_UMFASSEND = "089999999000000000137";
	
	/** ConfigManager. */
	private ConfigManager() {
		// Starts with a user whose ID is empty, so getUserID returns an empty string until
		// setUserInfo supplies another UserInfo; the second argument is passed as it stands.
		m_userInfo = new UserInfo("", 99);
	}

	
	/**
	 * Rebuilds the name map by reflection, clearing it first so a repeated call drops entries for
	 * field objects that have since been replaced. Only public, non-static fields whose declared
	 * type is exactly ConfigAttribute are taken, keyed by full name, so full names must be unique
	 * or only one field stays reachable by name.
	 */
	private void registerPublicAttributes() {
		m_attributes.clear();
		Field[] fields = getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			boolean isPublic = ((f.getModifiers() & Modifier.PUBLIC) != 0);
			boolean isStatic = ((f.getModifiers() & Modifier.STATIC) != 0);
			// Comparing with equals excludes fields declared as a subclass or supertype of
			// ConfigAttribute.
			boolean isConfigAttribute = f.getType().equals(ConfigAttribute.class);
			if (isConfigAttribute && isPublic && !isStatic) {
				try {
					// Reads the object currently in the field, so the map and the field share one
					// instance and a value set through either path is seen by both.
					ConfigAttribute attr = (ConfigAttribute) f.get(this);
					registerAttribute(attr);
				} catch (IllegalArgumentException ex) {
					// Failures are logged per field and the loop continues; that attribute then
					// stays at its default because file keys cannot find it.
					ms_logger.warning("Exception beim Registrieren von " + f.getName() + " " + ex);
				} catch (IllegalAccessException ex) {
					ms_logger.warning("Exception beim Registrieren von " + f.getName() + " " + ex);
				}
			}
		}
	}
	
	/** ConfigManager initialisieren. 
	 * @throws LicenseException */
	public void init() throws ConfigReaderException, LicenseException {
		// Registration must come first: readFromFile looks up each key's default in the map to
		// choose a parser, and with an empty map every key would be ignored.
		registerPublicAttributes();
		// The shared config.xml, then the home-directory file; both apply values through setValue,
		// so a key present in both ends with the user file's value.
		initPersistent();
		initUserConfig();
		// Runs after both files so the recent-directory values are derived from the configured
		// import, export and report paths rather than from defaults.
		initTransient();
		// License data is read last, so license keys override the same keys from either config
		// file; failures propagate as LicenseException or ConfigReaderException. init does not
		// call checkLicense. After this, if a config file cleared the static switch, a suffix is
		// appended to the alias, for example TEISDB becomes
		// TEISDB;sendStringParametersAsUnicode=false.
		initLicense();
		// jTDS: String-Parameter nicht als Unicode senden
		if (!bSendStringParametersAsUnicode)
			databaseDbAlias.setValue(databaseDbAlias.getValue() + ";sendStringParametersAsUnicode=false");
	}

	/** Auflisten. */
	public String dumpAttributes() {
		// Builds the dump from the name map, so only registered attributes appear, one toString
		// result per line.
		StringBuffer res = new StringBuffer();
		res.append("\n\n======================= Dump ConfigManager (Anfang) ========================\n");
		List<String> sorted = new ArrayList<String>(m_attributes.size());
		Iterator<ConfigAttribute> itAttr = m_attributes.values().iterator();
		while (itAttr.hasNext()) {
			ConfigAttribute attr = itAttr.next();
			// Compared by identity with the singleton's password attribute, keeping its value out
			// of the dump; every other registered attribute, including the database user name, is
			// listed.
			if (attr != getInstance().databasePassword) {
				sorted.add(attr.toString());
			}
		}
		// Sorting the rendered strings orders lines by each attribute's toString text, an order
		// the map itself does not provide.
		Collections.sort(sorted);
		for (Iterator<String> itSorted = sorted.iterator(); itSorted.hasNext();) {
			res.append(itSorted.next().toString());
			res.append('\n');
		}
		res.append("======================= Dump ConfigManager (Ende) ==========================\n\n");
		return res.toString();
	}
	
	/** ConfigManager transient Variablen initialisieren. */
	public void initTransient() {
		// The empty path resolves to the working directory, which becomes the initial recent main
		// directory.
		recentdirMainBase.setValue((new File("")).getAbsolutePath());
		// Each recent value is copied once from the configured path; later setValue calls on the
		// source attributes do not flow into these.
		recentdirImport.setValue(importBaseDir.valueToPath());
		recentdirImportTEIS20.setValue(importBaseDir20.valueToPath());
		recentdirExport.setValue(exportBaseDir.valueToPath());
		recentdirExportAll.setValue(exportAllDir.valueToPath());
		recentReportOutDir.setValue(reportOutDir.valueToPath());
		
		// Reset to an empty map before scanning, so if the scan fails the attribute holds an empty
		// map rather than data from an earlier call.
		reportTemplates.setValue(new HashMap<String, List<ReportItem>>());
		ms_logger.fine("Report-Templates werden ermittelt... ");
		try {
			String templateDir = reportTemplateDir.valueToPath();
			// A relative template directory resolves against the working directory.
			File templatePath = new File(templateDir);
			ms_logger.fine("Pfad fuer Report-Templates ist " + templatePath.getCanonicalPath());
			
			// Muster: "stdrep-CLASSNAME-REPORTNAME.(jrxml/jasper)"
			File[] files = templatePath.listFiles(new FilenameFilter() {
				// Accepts names that, trimmed and lowercased, start with stdrep-, contain a
				// further hyphen and end in .jrxml or .jasper; for example
				// Stdrep-Probe-Liste.JRXML passes, while stdrep-probe.jrxml fails for lack of a
				// second hyphen.
				@Override
				public boolean accept(File pDir, String pName) {
					final String PATTERN = "stdrep-.*-.*\\.(jrxml|jasper)";
					if (pName != null) {
						String fName = pName.trim().toLowerCase();
						if (fName != null) {
							return fName.matches(PATTERN);
						}
						else {
							return false;
						}
					} else {
						return false;
					}
				}
			});
			// listFiles returns null when the path is not a readable directory; that case and an
			// empty result both become an IOException, so the shared catch logs one warning and
			// the empty map set above stays in place.
			if ((files == null) || (files.length == 0))		{ throw new IOException(); }
			ms_logger.fine(files.length + " Template(s) gefunden.");
			
			// Sorting by path name brings files with the same class part together, which the
			// grouping below depends on, since it only compares each class with the one before it.
			Arrays.sort(files);
			ms_logger.fine("Analysiere Templates ...");
			Map<String, List<ReportItem>> templates = new HashMap<String, List<ReportItem>>();
			String oldClassName = "";
			List<ReportItem> items = null;
			for (File f : files) {
				// stdrep-CLASSNAME-REPORTNAME.(jrxml/jasper)
				System.out.println("File: " + f);
				System.out.println("File absolut: " + f.getAbsolutePath());
				String fAbsolut = f.getAbsolutePath();
				int lIndex = fAbsolut.lastIndexOf("\\");
				// Splits the raw file name on hyphens: stdrep-probe-liste.jrxml gives stdrep,
				// probe and liste.jrxml, so the class key is PROBE and the report name comes from
				// liste.jrxml via FileHelper.getBaseName; any text after a third hyphen is not
				// used.
				String[] splitRes = f.getName().split("-");
				String className = splitRes[1].toUpperCase();
				
				// A new list starts whenever the class differs from the previous file's; put
				// stores it under that class, so grouping relies on the sort keeping each class
				// contiguous.
				if ("".equals(oldClassName) || (!className.equals(oldClassName))) {
					items = new ArrayList<ReportItem>();
					templates.put(className, items);
					oldClassName = className;
				}
				String reportName = FileHelper.getBaseName(splitRes[2]);
				ReportItem item = new ReportItem(reportName, f);
				items.add(item);
				ms_logger.fine("Registriere Report fuer Klasse " + className 
						+ ": " + reportName + " in " + f.getAbsolutePath());
			}
			// The filled map replaces the empty one only after every file has been processed.
			reportTemplates.setValue(templates);
			// Counting pass for the log only: with two PROBE templates and one other class holding
			// one, it logs 2 and 1 per class and then 3 reports for 2 classes.
			int totalReports = 0;
			for (String className : templates.keySet()) {
				List<ReportItem> reportItems = templates.get(className);
				int classReports = reportItems.size();
				ms_logger.fine(classReports	+ " Report(s) fuer " + className + " registriert.");
				totalReports += classReports;
			}
			ms_logger.fine(totalReports	+ " Reports fuer " + templates.size() + " Klassen registriert.");
		} catch (IOException ex) {
			// Only IOException is caught here, from getCanonicalPath or the one thrown above;
			// other runtime exceptions from the loop propagate out of initTransient.
			ms_logger.warning("Kann Report-Templates nicht ermitteln... ");
			ms_logger.throwing(getClass().getName(), "initTransient", ex);
		}
	}
	
	/** ConfigManager persistente Variablen fuer dieses System initialisieren. */
	public void initPersistent() {
		// Resolved to an absolute path before reading, so the logged path shows exactly which file
		// was tried.
		String absfn = (new File(FILENAME_CONFIG)).getAbsolutePath();
		try {
			readFromFile(absfn, TOPMOST_TAG_CONFIG);
			System.out.println("config.xml gelesen: " + databaseDbAlias);
			ms_logger.fine("Config-File gelesen: " + absfn);
		} catch (ConfigReaderException ex) {
			Throwable cause = ex.getCause();
			// A missing file is told apart from a parse error by the wrapped cause; in both cases
			// the method returns normally and attributes keep their defaults or earlier values.
			if (cause instanceof FileNotFoundException) {
				ms_logger.warning("Konfigurationsdaten nicht gefunden (config.xml): " + absfn);
			} else {
				ms_logger.warning(ex.getMessage());
				ms_logger.warning("Fehler beim Lesen der Konfigurationsdaten: " + absfn);
			}
			ms_logger.warning("Standard-Werte fuer Konfiguration werden verwendet.");
		}
	}

	/** TEIS-User-Konfiguration aus dem Home-Verzeichnis lesen. */
	public void initUserConfig() {
		String home = System.getProperty("user.home"); 
		// Joined with a backslash separator under the home directory; keys here override
		// config.xml because this file is read second.
		String absfn = (new File(home + "\\" + FILENAME_USER_CONFIG)).getAbsolutePath();
		try {
			readFromFile(absfn, TOPMOST_TAG_CONFIG);
			System.out.println("TEIS-User-Config.xml: " + absfn);
			ms_logger.fine("User-Config-File gelesen: " + absfn);
		} catch (ConfigReaderException ex) {
			Throwable cause = ex.getCause();
			// A missing home file is only logged, and init continues with the values already set.
			if (cause instanceof FileNotFoundException) {
				ms_logger.warning("User-Konfigurationsdaten nicht gefunden (teis.xml): " + absfn);
			} else {
				ms_logger.warning(ex.getMessage());
				ms_logger.warning("Fehler beim Lesen der Konfigurationsdaten: " + absfn);
			}
			ms_logger.warning("Standard-Werte fuer Konfiguration werden verwendet.");
		}
	}
	
	
	/** Lizenz-Daten initialisieren. */
	public void initLicense() throws ConfigReaderException, LicenseException {

		// public key (DSA), secret key (DES)

		String PUK = "308201b83082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c3";
		// Hex text of an X.509-encoded public key, split over several literals and joined; it must
		// stay byte for byte identical or verification of both the license and the jar fails.
		PUK += "1e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b10";
		PUK += "22c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd1";
		PUK += "4801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7e1a085d69b3ddecbbcab5c36b857b97994afbb";
		PUK += "fa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c";
		PUK += "8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b5525";
		PUK += "64014c3bfecf492a0381850002818100b96fbd927c78c43ab4b139d283f71b2c456ff9eb730758ba36532fd1fcb0c272fd00";
		PUK += "521e98cb178b262cb59222332fdf86c89c97ef6cb46b42dc7795d53ed4bf67ab51f3ce5ff6f9ae48502e7ea3b977de704223";
		PUK += "a90205813dc5b8def4f75e03b20e0c1420654f83f7c08c61595a148872ef0cd01b291c67edf96aa92c8c092b";
		// Hex text for the DES key that decrypts the license payload.
		String SEK = "<DES-KEY-HEX>";

		try {
			// PUK und SEK dekodieren
			byte[] pubKeyEnc = new HexStream(PUK).toRawData();
			// HexStream turns each hex text into raw bytes for the key specs below.
			byte[] secKeyEnc = new HexStream(SEK).toRawData();

			// Keys erzeugen
			KeyFactory keyFactory = KeyFactory.getInstance("DSA", "SUN");
			// A key of the wrong algorithm or encoding makes generatePublic throw a
			// GeneralSecurityException, which the catch below wraps as LicenseException.
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(pubKeyEnc));
			// DESKeySpec uses the first eight bytes of the decoded array and throws if fewer are
			// present.
			SecretKey secKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(secKeyEnc)); 

			// Nutzdaten (lic.bin oder lic.xml) lesen und ggf. dechiffrieren...
			byte[] data;
			boolean licenseCrypted = true;
			if (licenseCrypted) {
				// Reads the whole encrypted file and decrypts it with the provider's default DES
				// mode and padding; a wrong key or damaged file surfaces as a
				// GeneralSecurityException and becomes a LicenseException.
				byte[] dataEncryted = readFile(FILENAME_LICENSE_ENCRYPTED);
				Cipher cipher = Cipher.getInstance("DES");
	            cipher.init(Cipher.DECRYPT_MODE, secKey);
				data = cipher.doFinal(dataEncryted);
			} else {
				data = readFile(FILENAME_LICENSE);
			}

			
			// Signatur ueber lic.xml pruefen
			if (!verifySignature(pubKey, readFile(FILENAME_LICENSE_SIGNATURE), data)) {
				// The signature covers the decrypted bytes, so an altered license fails here
				// before any of its values are applied by readFromString.
				throw new LicenseSignatureNotMatching();
			}
			// Daten parsen
			readFromString(new String(data), TOPMOST_TAG_LICENSE);
			
			// pruefen, ob Quelle JAR-File 
			String loc = ClassLoader.getSystemResource("main/MainFrame.class").toString();
			// getSystemResource yields a URL beginning with jar: when the class is loaded from an
			// archive and file: when it comes from a directory; the prefix test chooses between
			// the two.
			boolean startedFromJAR = loc.startsWith("jar");
			if (startedFromJAR) {
				ms_logger.fine("Start aus JAR-File " + loc);
			} else {
				ms_logger.fine("Start aus Dateisystem " + loc);
			}

			// Falls JAR-File, Signatur ueber ZTEIS.jar pruefen
			if (startedFromJAR && (getInstance().lizenzCheckJAR.valueToboolean())) {
				// Runs only when started from an archive and lizenzCheckJAR is true; since the
				// license was parsed just above, license data can set that switch. The jar is
				// opened by a fixed file name in the working directory, not through the URL found
				// above.
				byte[] jardata = readFile("ZTEIS" + EXTENSION_JAR);
				if (!verifySignature(pubKey, readFile(FILENAME_JAR_SIGNATURE), jardata)) {
					throw new LicenseCodeSignatureNotMatching();
				}
				ms_logger.fine("JAR-File geprueft: OK.");
			} else {
				ms_logger.fine("Pruefung JAR-File wird uebersprungen.");
			}
		} catch (ConfigReaderException ex) {
			// Exceptions already of the declared types pass through unchanged; IO, security and
			// any other exceptions are wrapped in LicenseException, so callers see only these two
			// types.
			throw ex;
		} catch (LicenseException ex) {
			throw ex;
		} catch (IOException ex) {
			throw new LicenseException(ex);
		} catch (GeneralSecurityException ex) {
			throw new LicenseException(ex);
		} catch (Exception ex) {
			throw new LicenseException(ex);
		}
	}
	
	/** Pruefe encodierte Lizenzdaten auf Gueltigkeit. */
	public void checkLicense() throws LicenseException {
		// Checks run in a fixed order, expiry, start, product, version; the first failure throws
		// and the later checks are skipped.
		ms_logger.fine("Pr\u00ef\u00bf\u00bdfe Lizenzdaten (Lic# " + lizenzID.valueToString() + ") ...");
		OptDate licExpireDate = lizenzAblauf.valueToOptDate();
		if (!licExpireDate.isEmpty()) {
			// Throws only when today compares after the expiry date, so the expiry day itself
			// still passes; an empty date skips the test. Without license data the default is the
			// date on which the instance was constructed.
			if (OptDate.today().compareTo(licExpireDate) > 0) {
				throw new LicenseExpired(licExpireDate);
			}
		}
		OptDate licBeginnDate = lizenzBeginn.valueToOptDate();
		if (!licBeginnDate.isEmpty()) {
			// Mirror of the expiry test: today before the start date throws LicenseNotYetValid;
			// the default start is empty, so the test is skipped unless license data sets it.
			if (OptDate.today().compareTo(licBeginnDate) < 0) {
				throw new LicenseNotYetValid(licBeginnDate);
			}
		}
		// The designation must equal a fixed name that differs from the attribute's default, so a
		// run without license data fails here.
		if (!"ZTEIS".equals(produktBezeichnung.valueToString())) {
			throw new LicenseProductConflict("ZTEIS", produktBezeichnung.valueToString());
		}
		
		// Encodes a minimum version of 5.5: a major below 5 fails, as does major 5 with a minor
		// below 5. For example 5.4 fails through b21 and b22, 4.9 fails through b1, and 5.5 and
		// 6.0 pass; the defaults 3 and 0 fail.
		boolean b1 = 5 > produktVersionMajor.valueToInt();
		boolean b21 = 5 == produktVersionMajor.valueToInt();
		boolean b22 = 5 > produktVersionMinor.valueToInt();
		
		// Lizenzversion muss mindestens 5.5 sein
		if (b1 || (b21 && b22)) {
			// The message pairs the required 5.5 with the licensed major.minor text, for example
			// 5.4.
			String thisProduct = produktBezeichnung.valueToString() + " " + "5.5";
			String licProduct = produktBezeichnung.valueToString() + " " + produktVersionMajor.valueToInt() + "." + produktVersionMinor.valueToInt();
			throw new LicenseVersionConflict(thisProduct, licProduct);
		}
		ms_logger.fine("Lizenz geprueft: OK");
	}
	
	/** Konfiguration aus einem File einlesen. 
	 * 	@throws ConfigReaderException */
	public void readFromFile(String filename, String topTag) throws ConfigReaderException {
		// Parsing completes before any value is applied, so a ConfigReaderException from parseFile
		// reaches the caller with no attribute changed.
		ConfigReader reader = new ConfigReader(topTag);
		reader.parseFile(filename);
		
		Iterator<String> itKeys = reader.getAttributes().keySet().iterator();
		// Walks keys and values with two iterators over the same map, relying on both views of an
		// unmodified map yielding entries in the same order.
		Iterator<String> itValues = reader.getAttributes().values().iterator();
		while (itKeys.hasNext()) {
			String key = itKeys.next(); 
			String value = itValues.next(); 
			// Besides the normal attribute update, this key also clears the static switch that
			// init later turns into an alias suffix; readFromString has no such check, so license
			// text cannot clear it.
			if(key.equals("jtds.sendStringParametersAsUnicode") && value.toLowerCase().equals("false")){
				bSendStringParametersAsUnicode = false;
			}
			// The default value decides the parser; attributes declared with a null default, such
			// as the recent directories, return null here and so cannot be set from a file.
			Object defvalue = getAttributeDefaultValue(key);
			if (defvalue != null) {
				// On a failed parse the default comes back and is set, so an invalid value in the
				// user file resets a value set earlier from config.xml back to the default.
				setAttributeValue(key, parseFromString(defvalue, value));
			} else {
				ms_logger.warning("Datentyp fuer Attribute nicht bekannt: " + key + " - wird ignoriert");
			}
		}
	}
	
	/** Konfiguration aus einem String einlesen. */
	public void readFromString(String data, String topTag) throws ConfigReaderException {
		// Same mapping loop as readFromFile, here applied to the decrypted license text.
		ConfigReader reader = new ConfigReader(topTag);
		reader.parseString(data);
		
		Iterator<String> itKeys = reader.getAttributes().keySet().iterator();
		Iterator<String> itValues = reader.getAttributes().values().iterator();
		while (itKeys.hasNext()) {
			String key = itKeys.next(); 
			String value = itValues.next(); 
			Object defvalue = getAttributeDefaultValue(key);
			if (defvalue != null) {
				setAttributeValue(key, parseFromString(defvalue, value));
			} else {
				ms_logger.warning("Datentyp fuer Attribute nicht bekannt: " + key + " - wird ignoriert");
			}
		}
	}
	
	/** Kommandozeilenparameter verarbeiten. */
	public String parseCommandLine(String[] args) {
		// Collects one message line per unknown switch and returns them joined; an empty result
		// means every prefixed argument was recognised.
		String res = "";
		
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			// One leading - or / is removed, so /c and -c both become c, and --dump becomes -dump;
			// long forms are compared with each attribute's full name, as in -info.printConfig.
			if (arg.length() > 0 && (arg.startsWith("-") || arg.startsWith("/"))) {
				arg = arg.substring(1);
				if (infoPrintConfig.getFullname().equals(arg) ||
						"-dump".equals(arg)) {
					infoPrintConfig.setValue(Boolean.TRUE);
					ms_logger.fine("Startparameter erkannt: " + arg);
					
				} else if (globalRedirectConsole.getFullname().equals(arg)) {
					globalRedirectConsole.setValue(Boolean.TRUE);
					ms_logger.fine("Startparameter erkannt: " + arg);
					
				} else if (globalForceCleanSequences.getFullname().equals(arg) ||
						"cs".equals(arg)) {
					globalForceCleanSequences.setValue(Boolean.TRUE); 
					ms_logger.fine("Startparameter erkannt: " + arg);
					
				} else if (globalForceCleanSessions.getFullname().equals(arg) ||
						"c".equals(arg)) {
					globalForceCleanSessions.setValue(Boolean.TRUE);
					ms_logger.fine("Startparameter erkannt: " + arg);
					
				} else if (globalForceCleanAllSessions.getFullname().equals(arg) ||
						"ca".equals(arg)) {
					globalForceCleanAllSessions.setValue(Boolean.TRUE);
					ms_logger.fine("Startparameter erkannt: " + arg);
					
				} else if (globalCrashUser.getFullname().equals(arg) ||
						"cu".equals(arg) || "-crashuser".equals(arg)) {
					// Accepts the full name, cu or --crashuser, which reaches this point as
					// -crashuser after the prefix is stripped.
					globalCrashUser.setValue(Boolean.TRUE);
					ms_logger.fine("Startparameter erkannt: " + arg);
					
				} else if ("v".equals(arg) || "-version".equals(arg)) {
					infoPrintVersionAndExit.setValue(Boolean.TRUE);
					ms_logger.fine("Startparameter erkannt: " + arg);
					
				} else if ("l".equals(arg) || "-license".equals(arg) || 
						"-lizenz".equals(arg)) {
					infoPrintLicenseAndExit.setValue(Boolean.TRUE);
					ms_logger.fine("Startparameter erkannt: " + arg);

				} else if ("s".equals(arg) || "-sessions".equals(arg)) {
					infoPrintSessionsAndExit.setValue(Boolean.TRUE);
					ms_logger.fine("Startparameter erkannt: " + arg);
					
				} else if ("-console".equals(arg)) {
					// Only the double-dash form --console suppresses the GUI; a single -console
					// arrives as console and is reported as unknown.
					infoSuppressGUI.setValue(Boolean.TRUE);
					ms_logger.fine("Startparameter erkannt: " + arg);
					
				} else {
					// Unknown switches are logged and added to the returned text, quoting the
					// original argument with its prefix.
					String msg = "Ignoriere unbekannten Startparameter: " + args[i];
					ms_logger.warning(msg);
					res += msg + "\n";
				}
			} else {
				// Arguments without a prefix, including empty ones, are only logged and are not
				// added to the result.
				ms_logger.warning("Ignoriere ung\u00ef\u00bf\u00bdltigen Startparameter: " + args[i]);
			}
		}
		return res;
	}
	
	/** Versionsinfo holen fuer Applications-Hauptdokument. */
	public static String getVersionString() {
		// Starts with the application string, then appends the Java version and vendor and the OS
		// name and version from system properties, separated by line breaks.
		String res = getApplicationString() + "\n";
		res += "Release-ID 2021-02-15\n";
		res += "Java " + System.getProperty("java.version") + " " + System.getProperty("java.vendor") + "\n";
		res += System.getProperty("os.name") + " " + System.getProperty("os.version");
		return res;
	}
	
	/** Versionsinfo holen fuer Logdatei. */
	public static String getApplicationString() {
		String res = "ZTEIS 5.5/2 - 2021-03-22";
		return res;
	}
	
	/** Lizenzdaten formatiert lesen. */
	public String getLicenseString() {
		// Builds lines with a fixed-width label column; the second licensee line is added only
		// when non-empty, and the import range lists only when mainShowIIDLists is true, which is
		// its default.
		String res = "";
		res += "Lizenz-ID:      " + lizenzID.valueToString();
		res += "\nDatum:          " + lizenzDatum.valueToString();
		res += "\nIID:            " + installationIID.valueToString();
		res += "\nBeginn:         " + lizenzBeginn.valueToString();
		res += "\nEnde:           " + lizenzAblauf.valueToString();

		res += "\nLizenznehmer:   " + lizenznehmerBezeichnung1.valueToString();
		String s = lizenznehmerBezeichnung2.valueToString();
		if (s.length() > 0) {
			res += "\n                " + lizenznehmerBezeichnung2.valueToString();
		}

		res += "\nPerson:         " + lizenznehmerPerson.valueToString();
			if (mainShowIIDLists.valueToboolean()) {
				res += "\nImport-Masters: " + importMasters.valueToIIDRangeList();
				res += "\nImport-Slaves:  " + importSlaves.valueToIIDRangeList();
			}
		return res;
	}

	/** Verbindungsparameter formatiert lesen. */
	public String getConnectString() {
		// Joins alias, protocol, subprotocol, driver and jcd-alias into one line; the user name
		// and password are not included.
		return databaseDbAlias.valueToString() + " per " + 
			databaseProtocol.valueToString() + ":" + databaseSubprotocol.valueToString() +
			" (Treiber " + databaseDriver.valueToString() + ", jcd-alias " + 
			databaseJcdAlias.valueToString() + ")";
	}

	/** Wert passend zum Typ des Default-Werts parsen; bei Fehlern wird der Default-Wert geliefert. */
	private Object parseFromString(Object defvalue, String data) {
		// The exact class of the default picks the parser, and subclasses do not match. Boolean
		// uses the string constructor, so true in any case gives TRUE and anything else, even yes
		// or 1, gives FALSE; Integer accepts decimal text only, so 500x throws and the default
		// comes back.
		try {
			if (defvalue.getClass() == Boolean.class) {
				return new Boolean(data);
			}
			if (defvalue.getClass() == Integer.class) {
				return new Integer(data);
			}
			if (defvalue.getClass() == OptDate.class) {
				return OptDateParser.parse(data);
			}
			// IIDRangeList, OptDate and Color values go to their own parsers; any exception from
			// them is caught below and logged with the offending text.
			if (defvalue.getClass() == IIDRangeList.class) {
				return IIDRangeListParser.parse(data);
			}
			if (defvalue.getClass() == String.class) {
				return data;
			}
			if (defvalue.getClass() == Color.class) {
				return ColorParser.parse(data);
			}
			// Reached for defaults of other classes, such as the HashMap default of
			// reportTemplates; the default is then returned unchanged.
			ms_logger.warning("Unbekannter Datentyp beim Parsen: " + defvalue.getClass().getName());
		} catch (Exception e) {
			ms_logger.warning("Fehler beim Parsen: " + data + " ist kein " + defvalue.getClass().getName());
		}
		// Returning the default on every failure means callers cannot tell a failed parse from a
		// value equal to the default.
		return defvalue;
	}

	/** Konfiguration in Datei schreiben (nicht implementiert). */
	public void writeToFile(String filename) {
	}


	/** Cleanup (Resourcen freigeben). */
	public void shutdown() {
		// nix zu tun
	}
	
	/** Beim Finalisieren aufraeumen. */
	@Override
	protected void finalize() throws Throwable {
		shutdown();
		super.finalize(); 
	}
	
	/** Attribut registrieren. */
	private void registerAttribute(ConfigAttribute attr) {
		// Keyed by full name only; registering a second attribute with the same full name replaces
		// the first in the map.
		m_attributes.put(attr.getFullname(), attr); // Zugriff nur ueber Fullname
		ms_logger.finest("Attribut registriert " + attr.toString());
	}
	
	/** Liefere Default-Wert eines Attributs. */
	private Object getAttributeDefaultValue(String fullname) {
		// Returns null both for unknown names and for attributes whose default is null;
		// readFromFile treats the two cases alike and skips the key.
		ConfigAttribute attr = m_attributes.get(fullname);
		if (attr != null) {
			return attr.getDefault();
		}
		return null;
	}
	
	/** Setze Wert eines Attributs. */
	private void setAttributeValue(String fullname, Object value) {
		ConfigAttribute attr = m_attributes.get(fullname);
		if (attr != null) {
			// setValue acts on the object stored in the map, which is the object the public field
			// held when registration ran.
			attr.setValue(value);
			ms_logger.finest("Attributwert gesetzt: " + attr.toString() + " " + value.getClass().getName());
		} else {
			ms_logger.warning("WARNUNG: Unbekanntes Attribut: " + fullname + " wird ignoriert.");
		}
	}


	//======================= Signaturen
	
	/** Signiere Daten. */
	@SuppressWarnings("unused")
	private Signature createSignature(PrivateKey privKey, byte[] data) 
		throws NoSuchAlgorithmException, NoSuchProviderException, 
			InvalidKeyException, SignatureException {

		// Signature erzeugen und Daten dem Signature-Objekt zufuehren
		Signature dsa = Signature.getInstance("SHA1withDSA", "SUN");
		dsa.initSign(privKey);		
		dsa.update(data);

		return dsa;
	}
	
	/** Signatur fuer Daten verifizieren. */
	private boolean verifySignature(PublicKey pubKey, byte[] sigToVerify, byte[] data) 
		throws InvalidKeyException, SignatureException, 
			NoSuchAlgorithmException, NoSuchProviderException {

		// Signature erzeugen und mit erwarteter Signatur und Daten belegen
		Signature sig = Signature.getInstance("SHA1withDSA", "SUN");
		// Verifies with SHA1withDSA from the SUN provider, the same pairing createSignature uses;
		// update feeds the whole data array before verify checks it against the signature bytes
		// and returns false on a mismatch.
		sig.initVerify(pubKey);		
		sig.update(data);

		// Signatur verifizieren
		return sig.verify(sigToVerify);
	}
	
	
	//======================= utils
	
	/** Datei (binaer, als byte-array) lesen. */
	private byte[] readFile(String fn) throws IOException {
		FileInputStream fis = new FileInputStream(fn);
		// Sizes the buffer from the count available() reports and fills it with a single read
		// call, returning that array.
		byte[] data = new byte[fis.available()];
		fis.read(data);
		fis.close();
		return data;
	}
	/** UserIDs. */
	public String getUserID() {
		// Falls back to an empty ID when setUserInfo was given null.
		return m_userInfo != null ? m_userInfo.getUserID() : "";
	}
	
	/** UserInfo holen. */
	public UserInfo getUserInfo() {
		return m_userInfo;
	}

	/** UserInfo setzen.*/
	public void setUserInfo(UserInfo userInfo) {
		this.m_userInfo = userInfo;
	}
	
	/** alle erlaubten IIDs holen. */
	public IIDRangeList getAllowedIIDs() {
		// Builds a new list on each call from the installation's own IID wrapped as an IIDRange,
		// followed by the master and slave range lists.
		IIDRangeList res = new IIDRangeList();
		res.add(new IIDRange(installationIID.valueToString()));
		res.add(importMasters.valueToIIDRangeList());
		res.add(importSlaves.valueToIIDRangeList());
		return res;
	}

	/** DB-Alias setzen. */
	public void setDbAlias(String dbAlias) {
		// Assigns a new attribute object to the field instead of calling setValue, so the given
		// alias becomes its default; the map built by registerPublicAttributes keeps the earlier
		// object until registration runs again.
		databaseDbAlias = new ConfigAttribute("database.dbalias", dbAlias);
	}

	/** Log-Verzeichnis holen. */
	public static String getLogDir() {
		// A null or empty configured directory falls back to a relative log folder under the
		// working directory, written with a backslash.
		String dir = getInstance().loggingDir.valueToPath();
		if ( (dir == null) || (dir.isEmpty()) ) {
			dir = ".\\log";
		}
		return dir;
	}
}
