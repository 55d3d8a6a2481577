/*
 * A named result value whose equality depends only on the name, which must not be null.
 */
package dialogs;

public class ReturnCode
{
  private String m_name;

  public ReturnCode( String name )
  {
    assert ( name != null );
    m_name = name;
  }

  public String toString()
  {
    return m_name;
  }

  public boolean equals( Object obj )
  {
    if (obj instanceof ReturnCode)
    {
      return m_name.equals( ((ReturnCode) obj).m_name );
    }
    else
    {
      return false;
    }
  }
}
