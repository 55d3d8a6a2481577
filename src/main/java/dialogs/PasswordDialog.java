/*
 * Collects the old password and the new one twice for a fixed user ID, and asks the datasource to
 * change it. The caller shows the dialog itself and reads getExitMessage afterwards to learn the
 * outcome. On the change button the user ID is checked for emptiness, the two new entries are
 * compared, and only then is Datasource.changePassword called. A failed change costs one attempt,
 * and after the third failure the dialog closes with the last error as its exit message. Cancel,
 * from the button or the pane's cancel hook, closes with a fixed abort message.
 */
package dialogs;

import customcontrols.MessageAcceptor;
import customcontrols.MultiColumnPanel;

import datasource.Datasource;
import datasource.DatasourceException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import resourcemanager.ResourceManager;

public class PasswordDialog extends InputDialog
{
  private String m_userID = "";
  /**
   * Remaining retries, shown in each error message. Starting at 2 allows three failed change
   * attempts before the dialog gives up.
   */
  private int    m_retryCount = 2;
  /**
   * Stays empty until the dialog ends through success, cancel or too many failures.
   */
  private String m_exitMessage = "";
  private JButton m_defaultButton = null;

  private JTextField m_tfUserID;
  private JPasswordField m_tfPasswordOld;
  private JPasswordField m_tfPasswordNew1;
  private JPasswordField m_tfPasswordNew2;

  public PasswordDialog( String userID )
  {
    m_userID = userID;

    initDialog();

    setTitle( "Passwort ändern" );
    setMessage( "Bitte geben Sie das alte und das neue Passwort ein!" );
    setModal( true );

    if (m_defaultButton != null)
    {
      getRootPane().setDefaultButton( m_defaultButton );
    }

  }


  public void setVisible( boolean b )
  {
    super.setVisible( b );
  }


  protected ButtonPane createButtonPane()
  {
    return new InternalButtonPane();
  }


  protected JComponent createInputPane()
  {
    m_tfUserID = new JTextField( 20 );
    // Disabled and prefilled from the constructor argument, so the user cannot change which
    // account is edited.
    m_tfUserID.setEnabled( false ); // auf grau setzen...
    m_tfUserID.setText( m_userID );

    m_tfPasswordOld = new JPasswordField( 20 );
    m_tfPasswordOld.setBackground( Color.YELLOW );

    m_tfPasswordNew1 = new JPasswordField( 20 );
    m_tfPasswordNew1.setBackground( Color.YELLOW );

    m_tfPasswordNew2 = new JPasswordField( 20 );
    m_tfPasswordNew2.setBackground( Color.YELLOW );

    MultiColumnPanel pn = new MultiColumnPanel();
    pn.setRowCount( 4 );

    JLabel laUserID = new JLabel( "Kennung" );
    laUserID.setLabelFor( m_tfUserID );
    pn.addField( laUserID, m_tfUserID );

    JLabel laPasswordOld = new JLabel( "Altes Passwort" );
    laPasswordOld.setLabelFor( m_tfPasswordOld );
    pn.addField( laPasswordOld, m_tfPasswordOld );

    JLabel laPasswordNew1 = new JLabel( "Neues Passwort" );
    laPasswordNew1.setLabelFor( m_tfPasswordNew1 );
    pn.addField( laPasswordNew1, m_tfPasswordNew1 );

    JLabel laPasswordNew2 = new JLabel( "Wiederholung" );
    laPasswordNew2.setLabelFor( m_tfPasswordNew2 );
    pn.addField( laPasswordNew2, m_tfPasswordNew2 );

    return pn;
  }


  /**
   * Only the user ID is checked here. Because that field is disabled, it is empty only when the
   * constructor received an empty ID. Password matching is done later in buttonPressed.
   */
  private String validateFields()
  {
    if ( m_tfUserID.getText().length() == 0 )
    {
      return "Feld Kennung darf nicht leer sein!";
    }


    return "";
  }



  private class InternalButtonPane extends ButtonPane
  {
    private JButton bnOK = new JButton
           ( "Ändern", ResourceManager.getImageIcon( ResourceManager.ICON_OK ) );
     
    private JButton bnCancel = new JButton
           ( "Abbrechen", ResourceManager.getImageIcon( ResourceManager.ICON_STOP ) );

    public InternalButtonPane()
    {
      m_defaultButton = bnOK;

      bnOK.addActionListener( new ButtonListener() );
      bnCancel.addActionListener( new ButtonListener() );

      setLayout( new BorderLayout() );
      JPanel pnLeft = new JPanel();
      pnLeft.setLayout( new FlowLayout( FlowLayout.LEFT ) );
      pnLeft.add( bnOK );
      pnLeft.add( bnCancel );

      add( pnLeft, BorderLayout.WEST );
     }

    public void cancel()
    {
      // Window-level cancel behaves exactly like the Abbrechen button, so the exit message is set
      // either way.
      buttonPressed( bnCancel );
    }

    public void buttonPressed( JButton src )
    {
      if ( src == bnOK )
      {
        String msg = validateFields();
        setMessage( msg );
        if ( msg.length() == 0 )
        {
          // Eingaben sind bis hierhin in Ordnung -> Versuch zum Wechseln des Passwortes unternehmen

          String userID  = m_tfUserID.getText();
          String pwOld   = new String( m_tfPasswordOld.getPassword() );
          String pwNew1  = new String( m_tfPasswordNew1.getPassword() );
          String pwNew2  = new String( m_tfPasswordNew2.getPassword() );

          // A mismatch between the two new entries returns before any datasource call and does not
          // use up a retry.
          if ( !pwNew1.equals( pwNew2 ) )
          {
            String emsg = "Neues Passwort und Wiederholung stimmen nicht überein!";
            setMessage( MessageAcceptor.MSGERROR, emsg );
            return;
          }

          try
          {
            Datasource.changePassword( userID, pwOld, pwNew1 );

            // Passwort wurde erfolgreich geändert
            m_exitMessage = "Passwort wurde erfolgreich geändert!";

            // Dialog beenden
            PasswordDialog.this.setVisible( false );
            dispose();


          }
          catch ( DatasourceException ex )
          {
            // Fehler beim Ändern
            String emsg = ex.getMessage() + " (" + m_retryCount + ")";
            setMessage( MessageAcceptor.MSGERROR, emsg );

            // Worked example: the first failure shows "(2)" and leaves 1, the second shows "(1)"
            // and leaves 0, and the third shows "(0)" and drops to -1, which closes the dialog.
            --m_retryCount;

            if (m_retryCount < 0)
            {
              // Aufgrund zu häufiger Wiederholungsversuche wird abgebrochen...
              m_exitMessage = emsg;

              PasswordDialog.this.setVisible( false );
              dispose();
            }
          }
        }
      }
      else if ( src == bnCancel )  // Abbruch wurde gedrückt
      {
        PasswordDialog.this.setVisible( false );
        dispose();

        m_exitMessage = "Abbruch durch Benutzer. Passwort wurde nicht geändert!";
      }
    }
  }

  public String getExitMessage()
  {
    return m_exitMessage;
  }
}
