/*
 * Holds one named configuration setting: a dot-separated full name, a default, optional min and
 * max bounds, a persistence flag and a current value. The type that setValue accepts is fixed at
 * construction from the default's runtime class, or String when there is no default. Readers go
 * through getValueOrDefault, so the default applies until a non-null value is set. The valueTo
 * accessors convert or cast that result.
 */
package configmanager;

import datatypes.OptDate;

import java.awt.Color;
import java.io.File;
import java.text.ParseException;
import java.util.logging.Logger;

public class ConfigAttribute
{
  private static Logger ms_logger = Logger.getLogger(ConfigAttribute.class.getCanonicalName());

  private final String m_fullname;
  /**
   * Runtime class of the default, or String without one; setValue accepts only instances of it or
   * of its subclasses.
   */
  private final Class<?> m_type;
  private final Object m_default;
  private final Comparable<?> m_min;
  private final Comparable<?> m_max;
  private boolean m_persistent= true;

  private Object m_value;
  private String m_package;
  private String m_name;

  public ConfigAttribute(String fullname, Object def, Comparable<?> min, Comparable<?> max, boolean persistent)
  {
    m_fullname = fullname;
    m_default = def;
    if (m_default != null) {
      m_type = m_default.getClass();
    }
    else {
      m_type = String.class;
    }
    m_min = min;
    m_max = max;
    m_persistent= persistent;
    // Splits the full name into m_package and m_name, which parse writes directly.
    parse(fullname, m_package, m_name);
  }

  public ConfigAttribute(String fullname, Object def, boolean persistent)
  {
    this(fullname, def, null, null, persistent);
  }

  public ConfigAttribute(String fullname, Object def)
  {
    this(fullname, def, null, null, true);
  }


  public Object getDefault() {
    return m_default;
  }

  public String getFullname() {
    return m_fullname;
  }

  public Comparable<?> getMax() {
    return m_max;
  }

  public Comparable<?> getMin() {
    return m_min;
  }

  public String getName() {
    return m_name;
  }

  public String getPackage() {
    return m_package;
  }

  public Object getValue() {
    return m_value;
  }

  /**
   * Setting the value back to null makes the default visible again.
   */
  public Object getValueOrDefault() {
    if (m_value != null) {
      return m_value;
    }
    else {
      return m_default;
    }
  }

  /**
   * If value is undefined, (int) 0 is returned.
   */
  public int valueToInt() {
    // The value or default must be an Integer or null; any other type fails the cast.
    Integer i = (Integer)getValueOrDefault();
    if (i != null) {
      return i.intValue();
    }
    else {
      ms_logger.warning("Wandle null zu (int) 0");
      return 0;
    }
  }

  public boolean valueToboolean() {
    // Only Boolean.TRUE counts; null, false or a String such as "true" all give false.
    return Boolean.TRUE.equals(getValueOrDefault());
  }

  public String valueToString() {
    Object o = getValueOrDefault();
    if (o != null) {
      return o.toString();
    }
    else {
      return "null";
    }
  }

  /**
   * Returns current value as path (i.e. directory). Path is garanteed to end with
   * the platform specific separator.
   */
  public String valueToPath() {
    String result= valueToString();
    // On a Unix-like system "/tmp" becomes "/tmp/", while "/tmp/" is returned unchanged.
    if (result.endsWith(File.separator)) {
      return result;
    } else {
      return result+File.separator;
    }
  }

  /**
   * Returns current value as complete filename.
   */
  public String valueToFile()
  {
    return valueToString();
  }

  public OptDate valueToOptDate()
  {
    return (OptDate)getValueOrDefault();
  }

  public IIDRangeList valueToIIDRangeList()
  {
    return (IIDRangeList)getValueOrDefault();
  }

  public Color valueToColor() {
    return (Color)getValueOrDefault();
  }

  /**
   * Check of data type is performed.
   */
  public void setValue(Object value) {
    if (value == null) {
      m_value= value;
    }
    else {
      Object data= null;
      try {
        // Checks against the default's runtime class, so with an Integer default a String "5" is
        // rejected.
        if (!m_type.isAssignableFrom(value.getClass()) ) {
          String msg= "Datentyp inkompatibel: "
              +" ("+m_type.getName()+")"+m_fullname
              +" = "
              +"("+value.getClass().getName()+")"+value;
          throw new ParseException(msg, 0);
        }
      }
      catch (Throwable t) {
        // A rejected value is only printed to standard output; the old value stays and the caller
        // sees no exception.
        System.out.println(t.getClass().getName()+" "+t.getMessage());
        return;
      }
      data= value;
      m_value = data;
    }
  }

  private void parse(String fullname, String pkg, String name)
  {
    int pos;
    // Splits at the first dot: "net.proxy.port" gives package "net" and name "proxy.port"; without
    // a dot the package is empty.
    pos = fullname.indexOf('.');
    if (pos >= 0) {
      m_package = fullname.substring(0, pos);
      m_name = fullname.substring(pos + 1);
    }
    else {
      m_package = "";
      m_name = fullname;
    }
  }

  public boolean equals(Object obj) {
    if (obj instanceof ConfigAttribute && obj != null) {
      // Equality depends only on the full name, not on value, default or bounds.
      return m_fullname.equals(((ConfigAttribute)obj).getFullname());
    }
    else {
      return false;
    }
  }

  public String toString() {
    return m_package + "." + m_name + ": [value= " + m_value +
        ", min= " + m_min + ", max= " + m_max + ", def= " + m_default + "]";
  }

  /**
   * if true this attribute is persistent.
   */
  public boolean isPersistent() {
    return m_persistent;
  }

  public void setPersistent(boolean persistent) {
    m_persistent = persistent;
  }
}
