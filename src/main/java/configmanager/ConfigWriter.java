/*
 * Export parser for configuration attributes with TEISCONFIG as root tag name; export and the data
 * setters have empty bodies, so only setIncludeDefaults changes state.
 */
package configmanager;

import java.util.ArrayList;
import java.util.Collection;

import parsers.ExportException;
import parsers.ExportParserAbstract;

public class ConfigWriter extends ExportParserAbstract
{
  private final static String TOPMOST_TAG = "TEISCONFIG";
  
  private Collection m_attributes = new ArrayList();
  /**
   * True until setIncludeDefaults(false) is called.
   */
  private boolean m_includeDefaults = true;
  
  
  /**
   * If set to true, all attributes including default values are exported into the stream.
   */ 
  public void setIncludeDefaults(boolean b)
  {
    m_includeDefaults = b;
  }

  public void export() throws ExportException
  {
  }

  public void setData(Object data)
  {
  }

  public void setExtraData1(Object os)
  {
  }

  public void setExtraData2(Object os)
  {
  }

  public void setExtraData3(Object os)
  {
  }


}
