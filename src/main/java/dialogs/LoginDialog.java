/*
 * Shows the modal login window with user-id and password fields and authenticates against
 * Datasource when the login button is pressed. initDialog builds the panes; building the button
 * pane records its login button, which the constructor then makes the root pane's default button
 * so Enter triggers it. A successful login stores the UserInfo. Cancelling or running out of
 * retries closes the dialog with a null UserInfo; in that case getExitMessage is empty only after
 * a cancel.
 */
package dialogs;

import configmanager.ConfigManager;
import configmanager.UserInfo;

import customcontrols.MessageAcceptor;
import customcontrols.MultiColumnPanel;

import datasource.Datasource;
import datasource.DatasourceException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import resourcemanager.ResourceManager;

public class LoginDialog extends InputDialog
{
  private UserInfo m_userInfo = null;
  /**
   * Remaining retries, shown in each error message; starting at 2 allows three failed attempts
   * before the dialog closes.
   */
  private int m_retryCount = 2;
  private String m_exitMessage = "";
  private JButton m_defaultButton = null;

  // Eingabefelder für Kennung und Passwort
  private JTextField m_tfUserID;
  private JPasswordField m_tfPassword;

  public LoginDialog()
  {
    initDialog();
    setTitle(ConfigManager.getInstance().produktBezeichnung.valueToString() + " - Anmeldung");
    setMessage("Bitte geben Sie Kennung und Passwort ein!");
    setModal(true);
    setResizable(false);
    // Non-null at this point, because LoginButtonPane's constructor, which runs inside initDialog,
    // assigned it.
    if (m_defaultButton != null)
      getRootPane().setDefaultButton(m_defaultButton);
  }

  @Override
  public void setVisible(boolean b)
  {
    // The window is raised before super.setVisible, because a modal setVisible(true) does not
    // return until the dialog closes.
    if (b)
      toFront();  // raise me to top (z-order!)
    super.setVisible(b);
  }

  @Override
  protected InputDialog.ButtonPane createButtonPane()
  {
    return new LoginButtonPane();
  }

  @Override
  protected JComponent createInputPane()
  {
    // LoginPanel vorbereiten
    m_tfUserID = new JTextField(20);
    m_tfUserID.setMinimumSize(new Dimension(100, 18));
    m_tfUserID.setBackground(Color.YELLOW);
    m_tfPassword = new JPasswordField(20);
    m_tfPassword.setMinimumSize(new Dimension(100, 18));
    m_tfPassword.setBackground(Color.YELLOW);

    // When this feature flag is on, both fields are pre-filled so the login only has to be
    // confirmed.
    if (ConfigManager.getInstance().featureAutomaticLogin.valueToboolean()) {
      m_tfUserID.setText("admin");
      m_tfPassword.setText("<PASSWORD>");
    }

    MultiColumnPanel pn = new MultiColumnPanel();
    pn.setRowCount(2);

    JLabel laUserID = new JLabel("Kennung");
    laUserID.setLabelFor(m_tfUserID);
    pn.addField(laUserID, m_tfUserID);

    JLabel laPassword = new JLabel("Passwort");
    laPassword.setLabelFor(m_tfPassword);
    pn.addField(laPassword, m_tfPassword);

    return pn;
  }

  private String validateFields()
  {
    // Only the user id is checked; an empty password is passed on to authenticate.
    if (m_tfUserID.getText().length() == 0)
      return "Feld Kennung darf nicht leer sein!";
    return "";
  }

  private class LoginButtonPane extends InputDialog.ButtonPane
  {
    private JButton bnOK = new JButton("Anmelden",
                                       ResourceManager.getImageIcon(ResourceManager.
        ICON_OK));
    private JButton bnCancel = new JButton("Abbrechen",
                                           ResourceManager.getImageIcon(ResourceManager.
        ICON_STOP));

    public LoginButtonPane()
    {
      super();

      m_defaultButton = bnOK;

      bnOK.addActionListener(new ButtonListener());
      bnCancel.addActionListener(new ButtonListener());
      setLayout(new BorderLayout());
      JPanel pnLeft = new JPanel();
      pnLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
      pnLeft.add(bnOK);
      pnLeft.add(bnCancel);
      this.add(pnLeft, BorderLayout.WEST);
    }

    @Override
    public void cancel()
    {
      buttonPressed(bnCancel);
    }

    @Override
    public void buttonPressed(JButton src)
    {
      if (src == bnOK)
      {
        String msg = validateFields();
        // Called even with an empty string, which clears a previous error before the new attempt.
        setMessage(msg);
        if (msg.length() == 0)
        {
          try
          {
            InputDialog s = LoginDialog.this;
            // The password characters are copied into a String for authenticate.
            m_userInfo = Datasource.authenticate(m_tfUserID.getText(), new String(m_tfPassword.getPassword()));
            s.setVisible(false);
            s.dispose();
          } catch (DatasourceException ex)
          {
            // Example: the first failure shows "(2)", the second "(1)" and the third "(0)". After
            // the third, the count drops to -1 and the dialog closes with that last error as its
            // exit message.
            String emsg = ex.getMessage() + " (" + m_retryCount + ")";
            setMessage(MessageAcceptor.MSGERROR, emsg);
            m_retryCount--;
            if (m_retryCount < 0)
            {
              m_userInfo = null;
              m_exitMessage = emsg;
              InputDialog s = LoginDialog.this;
              s.setVisible(false);
              s.dispose();
            }
          }
        } // Validation
      } else if (src == bnCancel)
      {
        m_userInfo = null;
        InputDialog s = LoginDialog.this;
        s.setVisible(false);
        s.dispose();
        // Resetting to empty marks a user cancel, as opposed to the retry-exhaustion path.
        m_exitMessage = "";
      }
    }
  }

  public UserInfo getUserInfo()
  {
    return m_userInfo;
  }

  public String getExitMessage()
  {
    return m_exitMessage;
  }

}
