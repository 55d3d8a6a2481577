/*
 * Records a user's ID, an ebene level and a login time; level 0 means admin.
 */
package configmanager;

import datatypes.OptDateTime;

import java.util.Date;

public class UserInfo
{
  String m_userID= "";
  int m_ebene= 99;
  OptDateTime m_loginDateTime= new OptDateTime();

  public UserInfo()
  {
  }

  public UserInfo(String userID, int ebene)
  {
    // A null ID gives an empty ID and level 99 whatever ebene was passed, so new UserInfo(null, 0)
    // is not admin.
    if (userID == null)
    {
      m_userID= "";
      m_ebene= 99;
    }
    else
    {
      m_userID= userID;
      m_ebene= ebene;
    }
    m_loginDateTime= new OptDateTime(new Date());
  }

  public OptDateTime getLoginDateTime()
  {
    return m_loginDateTime;
  }

  public String getUserID()
  {
    return m_userID;
  }

  public int getEbene()
  {
    return m_ebene;
  }

  public boolean isAdmin()
  {
    return m_ebene == 0;
  }
}
