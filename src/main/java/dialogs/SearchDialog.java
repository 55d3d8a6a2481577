/*
 * Abstract base for search dialogs that combine a query pane and a result table with OK and Cancel
 * buttons. Subclasses supply both panes and then call initDialog; callers open the dialog with
 * showDialog and read the rows through getObjectSet. While the dialog is visible, a keyboard
 * post-processor maps F1 to the help index and Escape to Cancel. The processor is registered in
 * setVisible(true) and removed in setVisible(false), so every show and hide, including those from
 * button clicks, keeps it in step.
 */
package dialogs;

import customcontrols.MessageAcceptor;
import customcontrols.SwingHelper;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import ixterix.OOAObjectSet;

import cyvozo.QueryPane;

import resourcemanager.ResourceManager;

import zennono.TablePane;

import util.ApplicationHelper;
import util.ComponentAccessor;

public abstract class SearchDialog extends JDialog
{
  protected QueryPane m_queryPane  = null;
  protected TablePane m_tablePane  = null;
  protected ButtonPane m_buttonPane = new ButtonPane();

  private boolean m_returnValue = false;

  public SearchDialog()
  {
    super( ComponentAccessor.getInstance().getMainFrame() );
  }

  /**
   * Dereferences m_tablePane, so a subclass must assign it before calling this. The preferred
   * width is kept and only the height is fixed at 300.
   */
  protected void initDialog()
  {
    Dimension d = m_tablePane.getPreferredSize();
    d.height = 300;
    m_tablePane.setPreferredSize( d );
  }


  /**
   * The result is only meaningful when modal is true. A modal dialog blocks in setVisible until OK
   * or Cancel hides it, while a non-modal one returns at once with the value from the last run,
   * which is false initially.
   */
  public boolean showDialog( boolean modal )
  {
    // dieser Dialog soll zentriert auf dem Bildschirm liegen
    SwingHelper.centerOnScreen( this );

    setModal( modal );

    setVisible( true );

    return m_returnValue;
  }



  public void setObjectSet( OOAObjectSet os )
  {
    // Passing the set already shown only refreshes the table; any other set replaces it.
    if (m_tablePane.getObjectSet() == os)
    {
      m_tablePane.refreshObjectSet();
    }
    else
    {
      m_tablePane.setObjectSet( os );
    }
  }


  public OOAObjectSet getObjectSet()
  {
    return m_tablePane.getObjectSet();
  }



  class ButtonPane extends JPanel implements ActionListener
  {
    private JButton bnOK     = new JButton( "OK",
                                ResourceManager.getImageIcon( ResourceManager.ICON_OK ) );
    private JButton bnCancel = new JButton( "Abbrechen",
                                ResourceManager.getImageIcon( ResourceManager.ICON_STOP ) );

    public ButtonPane()
    {
      setLayout( new FlowLayout( FlowLayout.LEFT ) );
      add( bnOK );
      add( bnCancel );
      bnOK.addActionListener( this );
      bnCancel.addActionListener( this );
    }

    public void actionPerformed( ActionEvent e )
    {
      if (e.getSource() == bnOK)
      {
        m_returnValue = true;
        SearchDialog.this.setVisible( false );
      }

      if (e.getSource() == bnCancel)
      {
        m_returnValue = false;
        SearchDialog.this.setVisible( false );
      }
    }

    /**
     * Lets code outside the pane trigger OK as if the button were clicked, which sets the return
     * value to true and hides the dialog.
     */
    public void fireActionOK()
    {
      bnOK.doClick();
    }
  }


  /**
   * Behandelt die Hotkeys F1 (Hilfe-Index) und Escape (Abbrechen).
   */
  private KeyEventPostProcessor m_keyhandler = new KeyEventPostProcessor()
  {
    private final KeyStroke HOTKEY_HELPINDEX = KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0, true );
    private final KeyStroke HOTKEY_ESCAPE = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, true );

    public boolean postProcessKeyEvent( KeyEvent e )
    {
      // The processor is global to the focus manager, so keys are handled only while this dialog
      // is the active window.
      if (!isActive()) { return false; }

      if (e.getID() == KeyEvent.KEY_RELEASED && !e.isConsumed())
      {
        KeyStroke key = KeyStroke.getKeyStrokeForEvent( e );

        if (HOTKEY_HELPINDEX.equals( key ))
        {
          try
          {
            ApplicationHelper.launchHelp50Index();
          }
          catch ( IOException ex )
          {
            MessageAcceptor ma = ComponentAccessor.getInstance().getMainStatusBar();
            ma.setMessage( MessageAcceptor.MSGERROR, ex.getMessage() );
          }
        }

        if (HOTKEY_ESCAPE.equals( key ))
        {
          // entspricht einem Klick auf den Abbrechen-Button
          m_buttonPane.bnCancel.doClick();
        }
      }
      // Returning false never consumes the event, so later post-processors still receive it.
      return false;
    }
  };
  

  @Override
  public void setVisible( boolean b )
  {
    if (b)
    {
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor( m_keyhandler );
    }
    else
    {
      KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor( m_keyhandler );
    }

    super.setVisible( b );
  }
  

  public static SearchDialog createDialogByPanes( QueryPane qp, TablePane tp )
  {
    return new SearchDialogDefault( qp, tp );
  }


  public static SearchDialog createDialogByClass( Class c )
  {
    try
    {
      // Requires an accessible no-argument constructor. A class that is not a SearchDialog fails
      // here with a ClassCastException rather than the IllegalArgumentException below.
      SearchDialog dlg = (SearchDialog) c.newInstance();
      return dlg;
    }
    catch ( InstantiationException e )
    {
      throw new IllegalArgumentException( "SearchDialog konnte nicht instantiiert werden aus " + c.getName() );
    }
    catch ( IllegalAccessException e )
    {
      throw new IllegalArgumentException( "SearchDialog konnte nicht instantiiert werden aus " + c.getName() );
    }
  }
}
