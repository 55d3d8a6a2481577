/*
 * Central lookup for GUI icons and two other resources. Icon file names are held in public static
 * string constants. getImageIcon prefixes a name with the image folder, loads the file from the
 * system classpath and caches the result per name in a shared synchronized map, using a built-in
 * fallback image when a file is missing. The fallback is built in the static initializer when the
 * class loads, so it exists before any lookup. getCredits returns the URL of a bundled HTML page,
 * and getRepoID reads a repository ID out of the first line of an XML file taken from the
 * classpath or the working directory.
 */
package resourcemanager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import util.HexStream;

public class ResourceManager
{
    /**
     * Messages in getRepoID are logged at FINE and only show when this logger's level is lowered;
     * missing icons are logged at WARNING.
     */
    private static Logger ms_logger = Logger.getLogger(ResourceManager.class.getCanonicalName());
    
    /**
     * Each ICON_ constant is a file name relative to IMAGE_BASE and is meant to be passed to
     * getImageIcon, e.g. ICON_ADD resolves to images/add.gif on the classpath. The fields are not
     * final, so assigning a new value changes what every later lookup through that constant loads.
     */
    public static String ICON_ACCEPT = "accept.gif";
    public static String ICON_ACTIVATE = "activate.gif";	
    public static String ICON_ADD = "add.gif";
    public static String ICON_ADDPARAM = "addparam.gif";
    public static String ICON_ADDPNS = "addpns.gif";
    public static String ICON_ADDPROBE = "addprobe.gif";
    public static String ICON_ADDUMFANG = "addumfang.gif";
    public static String ICON_BACK = "back.gif";
    public static String ICON_CHECK = "check.gif";
    public static String ICON_UNCHECK = "uncheck.gif";
    public static String ICON_CLEAR = "clear.gif";
    public static String ICON_CLEARTABLE = "cleartable.gif";
    public static String ICON_COPY = "copy.gif";
    public static String ICON_COPYDEEP = "copydeep.gif";
    public static String ICON_DELETE = "delete.gif";
    public static String ICON_DOWN = "down.gif";
    public static String ICON_DOWNALL = "downall.gif";	
    public static String ICON_EDIT = "edit.gif";
    public static String ICON_EDITMANY = "editmany.gif";
    public static String ICON_EDITMODE = "editmode.gif";
    public static String ICON_EXPORTSYS = "exportsys.gif";	
    /**
     * Shares its file with ICON_EXPORTSYS, so both constants yield the same cached ImageIcon.
     */
    public static String ICON_EXPORTTEIS3 = "exportsys.gif";	
    public static String ICON_EXPORTZTEIS = "exportzteis.gif";
    public static String ICON_EXPORTCSV = "exportcsv.gif";	
    public static String ICON_EXPORTCC = "exportcc.gif";	
    public static String ICON_EXPORTREVOKE = "exportrevoke.gif";
    public static String ICON_FIND = "find.gif";
    public static String ICON_FOLDER = "folder.gif";
    public static String ICON_FORWARD = "forward.gif";	
    public static String ICON_IMPORT = "import.gif";
    public static String ICON_INVERT = "invert.gif";
    public static String ICON_LEFTALL = "leftall.gif";
    public static String ICON_LEFTONE = "leftone.gif";
    public static String ICON_MARKEDONLY = "markedonly.gif";
    public static String ICON_NEW = "new.gif";
    public static String ICON_OPEN = "open.gif";	
    public static String ICON_OK = "ok.gif";
    public static String ICON_OPENDEFAULT = "opendefault.gif";
    public static String ICON_PREFERENCES = "preferences.gif";
    public static String ICON_QUERY = "query.gif";
    public static String ICON_REPORT = "report.gif";
    public static String ICON_RESET = "reset.gif";
    public static String ICON_REVOKE = "revoke.gif";
    public static String ICON_RIGHTALL = "rightall.gif";
    public static String ICON_RIGHTONE = "rightone.gif";
    public static String ICON_ROWDELETE = "rowdelete.gif";	
    public static String ICON_SAVE = "save.gif";
    public static String ICON_SELECTEDONLY = "selectedonly.gif";
    public static String ICON_SORT = "sort.gif";
    public static String ICON_SPLASH = "splash.gif";
    public static String ICON_ZSPLASH = "zsplash.gif";
    public static String ICON_STOP = "stop.gif";
    public static String ICON_TEIS = "teis.gif";	
    public static String ICON_ZTEIS = "zteis.gif";
    public static String ICON_TRANSFORM = "transform.gif";
    public static String ICON_UNLINK = "unlink.gif";
    public static String ICON_UP = "up.gif";
    public static String ICON_UPALL = "upall.gif";	
    public static String ICON_ZOOM = "zoom.gif";
    public static String ICON_ANALYSISREQUIRED = "analysis_required.gif";	
    public static String ICON_ANALYSISDONE = "analysis_done.gif";	
    public static String ICON_DIAGRAM = "diagram.gif";
    public static String ICON_LISTING = "listing.gif";
    public static String ICON_PRO_REPORT = "pro_report.gif";
    public static String ICON_FILTER = "filter.gif";
    public static String ICON_REPLICATE = "replicate.gif";
    public static String ICON_MAP = "map.gif";
    public static String ICON_UTM = "utm.gif";
    public static String ICON_SERIAL = "export_serial.gif";
    public static String ICON_DEROGATION = "export_derogation.gif";
    public static String ICON_EQUALS = "equals.gif";
    public static String ICON_TERMIN_OPEN = "termin_open.gif";
    public static String ICON_TERMIN_DONE = "termin_done.gif";

    
    /**
     * From here on the files are PNGs; ImageIcon loads GIF and PNG alike, so callers need not care
     * about the format.
     */
    public static String ICON_SUMME = "sum.png";
    public static String ICON_PRO_SHOW = "bullet_blue.png";
    public static String ICON_UEG_SHOW = "bullet_black.png";
    public static String ICON_ISBERICHTSPFLICHTIG = "isberichtspflichtig.png";

    public static String ICON_TRINKWASSER = "trinkwasser.png";
    public static String ICON_TWI_E = "twi_e.png";

    public static String ICON_EXCEL = "excel.png";
    public static String ICON_INFO = "information.png";
    public static String ICON_WORD = "page_word.png";
    public static String ICON_ACCEPT2 = "accept2.png";
    public static String ICON_EXCLAMATION = "exclamation.png";
    public static String ICON_ZERO = "bullet_blue.png";
    public static String ICON_ZERO_IMPORT = "bullet_yellow.png";
    public static String ICON_TEXT = "text_align_center.png";
    public static String ICON_TABLE = "table.png";
    public static String ICON_STOP1 = "stop1.png";

    public static String ICON_PRO_GW_VERLETZUNG = "exclamation.png";
    public static String ICON_PRO_UNGEPRUEFT = "lightbulb.png";
    public static String ICON_PRO_VERLETZUNG = "lightning.png";
    public static String ICON_PNS_WITHOUT_GRP = "group_delete.png";
    public static String ICON_PRO_SILVER = "medal_silver_2.png";
    public static String ICON_PRO_GOLD = "medal_gold_2.png";
    
    
    public static String ICON_UEG_DOUBLE = "family.png";
    public static String ICON_ARROW_LEFT = "arrow_left.png";

    public static String ICON_STAR_GOLD = "award_star_gold_2.png";
    public static String ICON_STAR_SILVER = "award_star_silver_2.png";
    public static String ICON_STAR_BRONZE = "award_star_bronze_1.png";
    public static String ICON_STAR_ZERO = "award_star_delete.png";

    public static String ICON_DATE_NEXT = "date_next.png";
    public static String ICON_DATE_ERROR = "date_error.png";
    public static String ICON_DATE_GO = "date_go.png";
    public static String ICON_DATE = "date.png";
    public static String ICON_DATE_EDIT = "date_edit.png";
    public static String ICON_DATE_IMPORT = "calendar.png";
    public static String ICON_DATE_EXPORT = "calendar_view_month.png";

    public static String ICON_LIST_STICHWORT = "comment.png";	
    public static String ICON_LIST_FILTERKUERZEL = "database_table.png";	

    public static String ICON_WVA_BY_BET = "house.png";
    /**
     * Several constants point at the same file: error.png here and in ICON_BET_WITHOUT_PNS,
     * ICON_PNS_WITHOUT_PRO and ICON_PRO_WITHOUT_UEG, and bell.png likewise. The cache is keyed by
     * file name, so all of them receive one shared ImageIcon instance.
     */
    public static String ICON_WVA_WITHOUT_PNS = "error.png";
    public static String ICON_WVA_WITHOUT_PNU = "bell.png";

    public static String ICON_BET_WITHOUT_PNS = "error.png";
    public static String ICON_PNS_WITHOUT_PRO = "error.png";
    public static String ICON_PNS_WITHOUT_PNU = "bell.png";
    public static String ICON_PRO_WITHOUT_UEG = "error.png";

    public static String ICON_PNS_CREATE_WVA = "arrow_divide.png";
    public static String ICON_NE_CREATE_ZUL = "arrow_divide.png";
    public static String ICON_UEG_MAP_NEERG = "connect.png";
    public static String ICON_NE_AUTO = "script_go.png";
    public static String ICON_WAND = "wand.png";

    public static String ICON_NICHTEINHALTUNG_WITHOUT_NEERG = "bell.png";

    public static String ICON_EDIT_STICHWORT_AND_SIMILAR = "pencil_go.png";

    public static String ICON_TEST = "Gesundheitsamt16.png";


    public static String ICON_VSG_DEFAULT = "asterisk_yellow.png";
    public static String ICON_VSG_1000 = "vsg1000.png";
    public static String ICON_VSG_10 = "asterisk_yellow.png";
    public static String ICON_VSG_27 = "vsg27.png";
    public static String ICON_VSG_0 = "vsg0.png";
    public static String ICON_VSG_TODO = "vsgtodo.png";
    public static String ICON_VSG_WITHOUT_PNU = "bell.png";

    
    public static String ICON_JSON = "json-icon.png";
    

    /**
     * Must end with a slash because it is joined to the file name by plain string concatenation.
     */
    private static String IMAGE_BASE = "images/";
    /**
     * Classpath-relative path of the page returned by getCredits.
     */
    private static String URL_CREDITS = "credits/credits.htm";


 
    /**
     * Maps a requested file name to its loaded ImageIcon, including the fallback for names that
     * were not found. The synchronized wrapper makes each get and put individually synchronized.
     * Nothing in this class removes entries, so every distinct name stays cached for as long as
     * the class is loaded.
     */
    private static Map ms_icons = Collections.synchronizedMap(new HashMap());
    /**
     * Set once by the static initializer and returned for any icon that cannot be found.
     */
    private static ImageIcon ms_iconUnknown;
    /**
     * Private so the class cannot be instantiated; all access goes through the static members.
     */
    private ResourceManager()
    {
	super();
    }

    /**
     * Runs when the class is loaded, so the fallback exists before getImageIcon can first need it.
     */
    static
    {
	// Icon "unbekannt" als gepacktes GIF; wird dargestellt, wenn
	// ein Icon nicht verfuegbar ist.
	final String ICON_UNKNOWN_HEX = 
	    "47494638396110001000f700000402047c7e3c8482843c3e5c9c9e7c9c9e5c5c5e3cfc02047c7e5cc4c2c45c5e5c00000134cae40001e9000012c00000004d00000000000000000000618020200608002600000000c71800200100000000000000753a640058e800d112007700568dff0053ff00d1ff0077ffb04c20020508000e00000000002000030000000000000000246e64e504e8120f120000007e1293210001e50000770200000093000001010000000000009e000002e71500120000002c010de400741200d10000770020530100000000010000014ce071e5d22a12450000007ff06e5d88042af90f0077007f8800531cec00f4fd01777f01ff4860ff0000ff4a00ff0000371cfc90e6e7f41212770000ef00601e0000e5150077000000a89300440115f8000077000005ff0000ff0000ff0000ffe0a0e4ce03e9153d1200000004286401bae8051512010000606034e2e6e81212120000007eec86005c8400d1d1c07777004c53000500000e01000001ff2006ff0000ff0000ff0000ff6e97ff045bff0fe5ff007700120000000000000000020000010000000000000000000000a307005c0000d1000077006b240000410000d10000770058640003c0c000d61500770031c500f65c00e4d1007777003ab7001e5c00e5d100777700002000010000000000000000e868005fe60001120000000000f3c000283115e5e60077779800ffe400ff1200ff0000ff00009700005b0000e5000077fce824f75f00121500000000f00024880100f90000770000882fe01c29edf4e512777700ff88ffffe6ffff12ffff00ff37bc00902e00f4e6007777000b00901900e7e5001277000000188e0000d815004b000000009a700010e700e512007700e8ff7b5ffff015ff4e00ff00008ca401e7e7001212000000bcc39a2e1010e6e5e577777700dc3400fae8004e1200000000b0da0012ff004fff00007f0800100201e8000012000000a0880020e600151200000000a6009ae601101200e500007700a000000c0000500000000000000100300000000000000048000000e00000fd00007f000326470000bb00004700000021f90401000009002c000000001000100007086b0013081c48b0a0c1040212263c2830e181870f1716145000a2c50208263e0c000040008806080c14b0118002051e1f621cf9d0c0c703030080646991e3cb03066896bc897320028b2921aed469f1210291232b1e087a60284104242d2208c010a1d1a3551b86ccca354140003b";
	// HexStream turns the hex text into bytes, which the byte-array ImageIcon constructor decodes
	// as an image. The fallback therefore does not depend on any file being present.
	ms_iconUnknown = new ImageIcon(
	    new HexStream(ICON_UNKNOWN_HEX).toRawData());
    }

    
    /**
     * Returns the icon for the given file name, e.g. "add.gif" looks up images/add.gif via the
     * system class loader. The first call for a name loads and caches the icon. Later calls return
     * the same object without touching the classpath.
     */
    public static ImageIcon getImageIcon(String resid)
    {
	// Icon wurde schon angefragt?
	ImageIcon img = (ImageIcon)ms_icons.get(resid);
	// Ja: Dann aus dem Cache zurueckgeben
	if (img != null)
	    return img;
	
	// Nein: Jetzt Resource ermitteln
	URL res = ClassLoader.getSystemResource(IMAGE_BASE + resid);
	// getSystemResource returns null when nothing matches, and that null is the only failure case
	// handled here.
	if (res != null)
	{
	    // Resource wurde gefunden
	    img = new ImageIcon(res);
	}
	else
	{
	    // nicht gefunden
	    ms_logger.warning("Resource Icon " + resid + " nicht gefunden.");
	    // Because the fallback is cached under the missing name, the warning is logged on the
	    // first request only. Repeated lookups of a missing file then cost just a map access.
	    img = ms_iconUnknown;
	}
	
	// neues Icon im Cache ablegen
	ms_icons.put(resid, img);
	return img;
    }

    /**
     * Returns the credits page URL from the system classpath, or null when the file is not
     * bundled, so callers must handle null.
     */
    public static URL getCredits()
    {
	return ClassLoader.getSystemResource(URL_CREDITS);
    }
    
    /**
     * Reads the repository ID from the first line of repository_user.xml, which is expected to
     * hold an XML comment carrying a repoid= entry.
     */
    public static String getRepoID() throws IOException
    {
	final String FILE_REPOUSER = "repository_user.xml";
	String res = "";
	// The classpath copy takes precedence. Only when it is absent is the file opened relative to
	// the current working directory. If it is missing there too, the FileInputStream constructor
	// throws FileNotFoundException, which is an IOException.
	InputStream stRepo = ClassLoader.getSystemResourceAsStream(FILE_REPOUSER);
	if(stRepo == null)
	{
	    stRepo = new FileInputStream(FILE_REPOUSER);
	}
	if(stRepo == null)
	{
	    throw new IOException("Repository " + FILE_REPOUSER + " nicht lesbar oder nicht gefunden.");
	}
	// The reader uses the platform default charset. Only the first line is read, and the rest of
	// the file is ignored.
	BufferedReader fr = new BufferedReader(new InputStreamReader(stRepo));
	String rawdata = fr.readLine();
	ms_logger.fine("Repo-User-File gelesen: " + FILE_REPOUSER);
	ms_logger.fine("Repo-User-File repoID-Data: " + rawdata);
	// Every occurrence of the comment markers and of "repoid=" is removed, not only a leading one,
	// and the surrounding whitespace is then trimmed; e.g. "<!-- repoid=4711 -->" becomes "4711".
	res = rawdata.replace("<!--","").replace("-->","").replace("repoid=","").trim();
	ms_logger.fine("Repo-User-File Repository-ID: " + res);
	
	return res;
    }
}
