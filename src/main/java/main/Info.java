/*
 * Holds the program's name and version numbers as compile-time constants in a class that cannot be
 * instantiated. It also has two public mutable strings for a schema ID and a repository ID, which
 * start empty. A single helper checks the program name against a literal.
 */
package main;

public final class Info {

	  /**
	   * The private constructor leaves only the static members usable.
	   */
	  private Info() {}

	  public static final String BEZEICHNUNG            = "ZTEIS";

	  /**
	   * VERSION joins only the major and minor numbers, so 5 and 5 give "5.5"; RELEASE_NR is not
	   * part of it.
	   */
	  public static final int    VERSION_MAJOR          = 5;
	  public static final int    VERSION_MINOR          = 5;
	  public static final String RELEASE_NR             = "2";

	  /** Version */
	  public static final String VERSION                = VERSION_MAJOR + "." + VERSION_MINOR;
	  /** Release-Datum */
	  public static final String RELEASE_DATE           = "2021-03-22";

	  /** Build-Nummer */
	  public static final int    BUILD                  =  8;

	  public static final String RELEASE_ID             = "2021-02-15";

	  /** Schema-ID */
	  public static String realSchemaID                 = "";
	  /** Quellcode Repository ID */
	  public static String realRepoID                   = "";



	  // ==================
	  // Convenience-Tools
	  // ==================

	  //*********************************************
	  // Programmidentität ZTEIS prüfen
	  //*********************************************
	  public static boolean isZTEIS() {
	    // Both sides are constants, so this returns true for as long as BEZEICHNUNG is "ZTEIS".
	    return BEZEICHNUNG.equals("ZTEIS");
	  }

	}
