/*
 * Displays a single status line in a white, left-aligned panel and serves as the
 * MessageAcceptorControl that dialogs and their fields report to. The label holds the current text
 * and a field holds the message type. setMessage(String) routes through the typed variant as an
 * info message. A MessageAcceptorPopup is attached when the pane is constructed.
 */
package dialogs;

import customcontrols.MessageAcceptor;
import customcontrols.MessageAcceptorControl;
import customcontrols.MessageAcceptorPopup;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * MessagePane ist eine Schnellversion eines MessageHandlers.
 */
public class MessagePane extends JPanel implements MessageAcceptorControl
{
  private JLabel m_laMessage = null;
  /**
   * Defaults to info, so getMessageType returns a type before any message is set.
   */
  private MessageAcceptor.MessageType m_type = MessageAcceptor.MessageType.MSGINFO;

  public MessagePane()
  {
    this.setLayout(new FlowLayout(FlowLayout.LEFT));
    this.setBackground(Color.WHITE);
    // A single space instead of empty text keeps the label one text line tall.
    m_laMessage = new JLabel(" ");
    this.add(m_laMessage);
    new MessageAcceptorPopup(this); // attach the popup menu
  }

  /* (non-Javadoc)
   * @see customcontrols.MessageAcceptorControl#getComponent()
   */
  public JComponent getComponent()
  {
    return this;
  }

  /* (non-Javadoc)
   * @see customcontrols.MessageAcceptorControl#getMessage()
   */
  public String getMessage()
  {
    return m_laMessage.getText();
  }

  /* (non-Javadoc)
   * @see customcontrols.MessageAcceptorControl#getMessageType()
   */
  public MessageAcceptor.MessageType getMessageType()
  {
    return m_type;
  }

  /* (non-Javadoc)
   * @see customcontrols.MessageAcceptorControl#setMessage(customcontrols.MessageAcceptor.MessageType, java.lang.String)
   */
  public void setMessage(MessageAcceptor.MessageType type, String msg)
  {
    // A null or empty message clears the line to a space and records the type; the colour and
    // tooltip from the previous message are left as they were.
    if (msg == null || msg.length() == 0) {
      m_laMessage.setText(" ");
      m_type = type;
    } else {
      // Only these three types change the colour; any other type keeps the last colour used.
      if (type == MSGERROR)
        m_laMessage.setForeground(Color.RED);
      if (type == MSGWARN)
        m_laMessage.setForeground(Color.ORANGE);
      if (type == MSGINFO)
        m_laMessage.setForeground(Color.BLACK);
      m_laMessage.setText(msg);
      m_type = type;
      // The tooltip repeats the text, so the message can still be read when the label is cut off.
      setToolTipText(msg);
    }
  }

  /* (non-Javadoc)
   * @see customcontrols.MessageAcceptorControl#setMessage(java.lang.String)
   */
  public void setMessage(String msg)
  {
    setMessage(MSGINFO, msg);
  }

  /* (non-Javadoc)
   * @see customcontrols.MessageAcceptorControl#setProgressMessage(java.lang.String)
   */
  public void setProgressMessage(String msg)
  {
    // TODO: Lösung für Control finden..
  }

  /* (non-Javadoc)
   * @see customcontrols.MessageAcceptorControl#setProgressValue(int)
   */
  public void setProgressValue(int value)
  {
    // TODO: Lösung für Control finden..
  }

  /* (non-Javadoc)
   * @see customcontrols.MessageAcceptorControl#setProgressVisible(boolean)
   */
  public void setProgressVisible(boolean b)
  {   
  }

  /* (non-Javadoc)
   * @see customcontrols.MessageAcceptorControl#setThread(java.lang.Thread)
   */
  public void setThread(Thread t)
  {
  }

}
