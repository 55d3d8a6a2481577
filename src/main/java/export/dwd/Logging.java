/*
 * Three mutable public static int levels, valued 1, 2 and 4.
 */
package export.dwd;

public class Logging {

	public static int Default = 1;
	public static int Fine = 2;
	public static int Finest = 4;

}
