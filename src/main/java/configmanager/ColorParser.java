/*
 * Turns a hex string, trimmed and optionally prefixed 0x, into an opaque AWT Color; for example
 * ff0000 gives red.
 */
package configmanager;

import java.awt.Color;

public class ColorParser
{
  public static Color parse(String s)
  {
  	String data= s.trim();
  	
    if (data.startsWith("0x")) return new Color(Integer.parseInt(data.substring(2), 16));
    else return new Color(Integer.parseInt(data, 16));
  }
}
