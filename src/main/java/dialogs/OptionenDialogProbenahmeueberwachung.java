/*
 * Shows a modal options dialog with three checkboxes that filter which sampling points and samples
 * are used, and writes the choices straight back into the PnuProperties passed in. The constructor
 * copies the three current flags into the boxes and then shows the dialog, which blocks because it
 * is modal. Pressing the single button copies every box state into the properties and closes the
 * dialog. The pane's cancel hook does nothing, so the properties keep their old values unless that
 * button is pressed.
 */
package dialogs;

import configmanager.ConfigManager;

import customcontrols.MultiColumnPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import resourcemanager.ResourceManager;

import zennono.actionspnu.PnuProperties;

public class OptionenDialogProbenahmeueberwachung extends InputDialog
{
  private JButton m_defaultButton = null;

  private JCheckBox cbPnsWeitergabeZTeis = null;
  private JCheckBox cbProWeitergabeZTeis = null;
  private JCheckBox cbProBerichtspflichtig = null;

  /**
   * Shared with the caller: the constructor reads its three flags, and validateFields overwrites
   * them in place.
   */
  PnuProperties oPnuProperties = null;



  public OptionenDialogProbenahmeueberwachung( PnuProperties pnuProperties )
  {
    oPnuProperties = pnuProperties;

    // The checkbox fields and m_defaultButton are assigned only in createInputPane and in the
    // button pane constructor, so the reads below rely on initDialog having run first.
    initDialog();

    if ( oPnuProperties.getPnsWeitergabeZTeis() )
    {
      cbPnsWeitergabeZTeis.setSelected( true );
    }
    if ( oPnuProperties.getProWeitergabeZTeis() )
    {
      cbProWeitergabeZTeis.setSelected( true );
    }
    if ( oPnuProperties.getProBerichtspflichtig() )
    {
      cbProBerichtspflichtig.setSelected( true );
    }

    setTitle( ConfigManager.getInstance().produktBezeichnung.valueToString() + " - Optionen zur Ermittlung der Istwerte" );

    setMessage( "Bitte treffen Sie Ihre Auswahl..." );

    setModal( true );
    setResizable( false );

    if (m_defaultButton != null)
    {
      getRootPane().setDefaultButton( m_defaultButton );
    }

    // The dialog is modal, so this call returns only once it is closed, and constructing the
    // object is the whole interaction.
    setVisible( true );
  }



  protected ButtonPane createButtonPane()
  {
    return new OptionenButtonPane();
  }


  protected JComponent createInputPane()
  {
    MultiColumnPanel pn = new MultiColumnPanel();
    pn.setRowCount( 3 );

    cbPnsWeitergabeZTeis = new JCheckBox( "nur Probenahmestellen gekennzeichnet mit 'Weitergabe ZTEIS'" );
    pn.addField( new JLabel(), cbPnsWeitergabeZTeis );

    cbProWeitergabeZTeis = new JCheckBox( "nur Proben gekennzeichnet mit 'Weitergabe ZTEIS'" );
    pn.addField( new JLabel(), cbProWeitergabeZTeis );

    cbProBerichtspflichtig = new JCheckBox( "nur Proben gekennzeichnet mit 'berichtspflichtig'" );
    pn.addField( new JLabel(), cbProBerichtspflichtig );

    return pn;
  }



  /**
   * Never reports an error. It copies all three checkbox states, true or false, into the
   * properties and returns an empty string, which the button handler takes as success.
   */
  private String validateFields()
  {
    if ( cbPnsWeitergabeZTeis.isSelected() )
    {
      oPnuProperties.setPnsWeitergabeZTeis( true );
    }
    else
    { 
      oPnuProperties.setPnsWeitergabeZTeis( false );
    }

    if ( cbProWeitergabeZTeis.isSelected() )
    {
      oPnuProperties.setProWeitergabeZTeis( true );
    }
    else
    {
      oPnuProperties.setProWeitergabeZTeis( false );
    }

    if ( cbProBerichtspflichtig.isSelected() )
    {
      oPnuProperties.setProBerichtspflichtig( true );
    }
    else
    {
      oPnuProperties.setProBerichtspflichtig( false );
    }

    return "";
  }



  private class OptionenButtonPane extends ButtonPane
  {
    private JButton bnOK = new JButton
           ( "Beenden", ResourceManager.getImageIcon( ResourceManager.ICON_OK ) );

    public OptionenButtonPane()
    {
      m_defaultButton = bnOK;

      bnOK.addActionListener( new ButtonListener() );

      setLayout( new BorderLayout() );
      JPanel pnLeft = new JPanel();
      pnLeft.setLayout( new FlowLayout( FlowLayout.LEFT ) );
      pnLeft.add( bnOK );

      add( pnLeft, BorderLayout.WEST );
     }

    public void cancel()
    {
      // Nothing to do
    }

    public void buttonPressed( JButton src )
    {
      if ( src == bnOK )
      {
        String msg = validateFields();
        setMessage( msg );
        if ( msg.length() == 0 )
        {
          // Validierung erfolgreich

          setVisible( false );
          dispose();
        }
      }
    }
  }
}
