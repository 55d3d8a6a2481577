/*
 * Holds the settings and run state of the EU report export in one shared instance, obtained
 * through getInstance. Callers set the report year, type, country codes, directory, encoding and
 * options. EuExporter reads the logging level from it and records errors and warnings in its flags
 * and per-table maps while writing. Getters return the stored fields and maps directly, so changes
 * made through getMapError or getMapWarning change the shared state.
 */
package export.dwd.helper;

import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;

import export.dwd.impl.EuTables;
import export.dwd.report.IEuReportObserver;

import java.util.HashMap;
import java.util.Map;

import ixterix.OOAInterface;

public class EuConfigParameter {

    private Boolean allPnU = false;
    private String countryStateCode = "";
    private String land = "";
    private String landBezeichung = "";
    private String reportDir = "";
    /**
     * Default encoding; EuExporter keeps its own separate encoding field with the same default.
     */
    private String encoding = "UTF-8";
    
    private String euReportLogDesc = "";
    /**
     * Set to true by the EuExporter error methods and never cleared by them; within this class
     * only setHasErrors can reset it.
     */
    private Boolean hasErros = false;
    /**
     * Set by EuExporter.fireWarning only after the warning row was written.
     */
    private boolean hasWarning = false;
    
    private Boolean log = false;
    
    private EuExporter logger;
    private boolean logInfo = false;
    private String logDescription;
    /**
     * onlyVaildVsg, omitTabelle5a and omitTabelle3b have no initializer and stay null until set,
     * so unboxing them before then throws a NullPointerException.
     */
    private Boolean onlyVaildVsg;
    private Boolean omitTabelle5a;
    private Boolean omitTabelle3b;
    /**
     * EuExporter.writeInfo compares this with Logging.Finest and writes info rows only on an exact
     * match; the default is 0.
     */
    private int logging;
    private boolean userCancel;
	private XmlFriendlyReplacer replacer;
    private String reportYear = "";
    private String reportType = "";
    private String untersuchungsumfang = "";
    private EuExporter xmlWriter;
 
    private OOAInterface derogation = null;
    private IEuReportObserver observer = null;    
    /**
     * One fixed message per table: fireError(row, table) puts the same text under the table key,
     * so repeated errors overwrite one entry and the map shows which tables had errors, not how
     * many.
     */
    private Map<EuTables, String> mapError = new HashMap<>();
    /**
     * Filled the same way by fireWarning(row, table), one entry per table.
     */
    private Map<EuTables, String> mapWarning = new HashMap<>();

    
    private static EuConfigParameter ms_instance = null;
    
    
    /**
     * Created on the first call and returned unchanged afterwards; the class has no reset, so
     * values set in one run stay until they are overwritten.
     */
    public static EuConfigParameter getInstance() {
    	if (ms_instance == null) {
    		ms_instance = new EuConfigParameter();
    	}
    	return ms_instance;
    }
    
    public Boolean getAllPnU() {
        return allPnU;
    }

    public void setAllPnU(Boolean allPnU) {
        this.allPnU = allPnU;
    }

    public String getCountryStateCode() {
        return countryStateCode;
    }

    public void setCountryStateCode(String countryStateCode) {
        this.countryStateCode = countryStateCode;
    }

    public String getReportDir() {
        return reportDir;
    }

    public void setReportDir(String dir) {
        reportDir = dir;
    }

    public String getEuReportLogDesc() {
        return euReportLogDesc;
    }

    public void setEuReportLogDesc(String euReportLogDesc) {
        this.euReportLogDesc = euReportLogDesc;
    }

    public Boolean getHasErros() {
        return hasErros;
    }

    public void setHasErrors(Boolean hasErros) {
        this.hasErros = hasErros;
    }

    /**
     * Returns the map itself, not a copy; EuExporter adds entries through this getter.
     */
    public Map<EuTables, String> getMapError() {
        return mapError;
    }

    public Map<EuTables, String> getMapWarning() {
        return mapWarning;
    }

    public boolean getHasWarning() {
        return hasWarning;
    }

    public void setHasWarning(boolean hasWarning) {
        this.hasWarning = hasWarning;
    }
    
    public Boolean getLog() {
        return log;
    }

    public void setLog(Boolean log) {
        this.log = log;
    }
 
    public EuExporter getLogger() {
        return logger;
    }

    public void setLogger(EuExporter logger) {
        this.logger = logger;
    }
    
    public XmlFriendlyReplacer getReplacer() {
        return replacer;
    }

    public void setReplacer(XmlFriendlyReplacer replacer) {
        this.replacer = replacer;
    }

    public String getReportYear() {
        return reportYear;
    }

    public void setReportYear(String reportYear) {
        this.reportYear = reportYear;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
    
    public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
   
    public EuExporter getXmlWriter() {
        return xmlWriter;
    }

    public void setXmlWriter(EuExporter xmlWriter) {
        this.xmlWriter = xmlWriter;
    }
    
    public String getLand() {
		return land;
	}

	public void setLand(String land) {
		this.land = land;
	}

	public String getLandBezeichung() {
		return landBezeichung;
	}

	public void setLandBezeichung(String landBezeichung) {
		this.landBezeichung = landBezeichung;
	}

	public String getUntersuchungsumfang() {
		return untersuchungsumfang;
	}

	public void setUntersuchungsumfang(String untersuchungsumfang) {
		this.untersuchungsumfang = untersuchungsumfang;
	}
	
	public String getLogDescription() {
		return logDescription;
	}

	public void setLogDescription(String logDescription) {
		this.logDescription = logDescription;
	}
    
    public Boolean getOnlyVaildVsg() {
		return onlyVaildVsg;
	}

	public void setOnlyVaildVsg(Boolean onlyVaildVsg) {
		this.onlyVaildVsg = onlyVaildVsg;
	}

	public OOAInterface getDerogation() {
		return derogation;
	}

	public void setDerogation(OOAInterface derogation) {
		this.derogation = derogation;
	}

	public boolean isLogInfo() {
		return logInfo;
	}

	public void setLogInfo(boolean logInfo) {
		this.logInfo = logInfo;
	}

	public IEuReportObserver getObserver() {
		return observer;
	}

	public void setObserver(IEuReportObserver observer) {
		this.observer = observer;
	}

	public Boolean getOmitTabelle3b() {
		return omitTabelle3b;
	}

	public void setOmitTabelle3b(Boolean omitTabelle3b) {
		this.omitTabelle3b = omitTabelle3b;
	}
	
	public Boolean getOmitTabelle5a() {
		return omitTabelle5a;
	}

	public void setOmitTabelle5a(Boolean omitTabelle5a) {
		this.omitTabelle5a = omitTabelle5a;
	}

	public boolean isUserCancel() {
		return userCancel;
	}

	public void setUserCancel(boolean userCancel) {
		this.userCancel = userCancel;
	}

	public int getLogging() {
		return logging;
	}

	public void setLogging(int logging) {
		this.logging = logging;
	}
}
