/*
 * A status line that shows one message at a time on the left and an optional progress area with a
 * cancel button on the right, usable as a MessageAcceptorControl. Errors and warnings turn the
 * text red, info restores the earlier color, and a left click clears the message. Progress calls
 * go to an inner toolbar that holds the worker thread. Its cancel button asks the data source to
 * cancel its query and interrupts that thread. A popup for copying or showing the message is
 * attached during construction.
 */
package customcontrols;

import configmanager.ConfigManager;

import datasource.Datasource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import resourcemanager.ResourceManager;

public class SimpleStatusBar extends JPanel implements MessageAcceptorControl, MouseListener {

    private MessageType m_type = MessageType.MSGINFO;
    private JLabel m_laLeft = new JLabel(" ", JLabel.LEFT);
    private ProgressArea m_pnProgress = new ProgressArea();

    private Color m_standardColor = null;

    public SimpleStatusBar() {
        super();
        this.setLayout(new BorderLayout());
        this.addMouseListener(this);
        this.add(m_laLeft, BorderLayout.WEST);
        this.add(m_pnProgress, BorderLayout.EAST);
        m_pnProgress.setVisible(false);
        // The label height is raised to the progress area's, so the bar keeps one height whether
        // or not progress is shown; the width is fixed at 800.
        Dimension d = m_laLeft.getPreferredSize();
        d.height = Math.max(d.height, m_pnProgress.getPreferredSize().height);
        d.width = 800;
        m_laLeft.setPreferredSize(d);
        // Not stored: the popup registers itself as a mouse listener on this bar, which keeps it
        // reachable.
        new MessageAcceptorPopup(this);
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public void setMessage(String msg) {
        setMessage(MessageType.MSGINFO, msg);
    }

    @Override
    public String getMessage() {
        return m_laLeft.getText();
    }

    @Override
    public MessageType getMessageType() {
        return m_type;
    }

    public void appendMessage(MessageType mt, String msg) {
        // Trimming turns the blank placeholder of an empty bar into an empty string, so appending
        // "abc" to a cleared bar gives "abc".
        String oldmsg = m_laLeft.getText().trim();
        setMessage(mt, oldmsg + msg);
    }

    @Override
    public void setMessage(MessageType mt, String msg) {
        if (msg == null) {
            msg = "";
        }
        // m_standardColor holds the foreground captured on a call when none is held. An INFO call
        // restores it and clears it, so the next call captures whatever color is current then.
        if (m_standardColor == null) {
            m_standardColor = m_laLeft.getForeground();
        }

        if (mt == MSGERROR) {
            m_laLeft.setForeground(Color.RED);
        }
        if (mt == MSGWARN) {
            m_laLeft.setForeground(Color.RED);
        }

        if (mt == MessageType.MSGINFO && m_standardColor != null) {
            m_laLeft.setForeground(m_standardColor);
            m_standardColor = null;
        }

        m_type = mt;

        // An empty message shows a single space so the label keeps its height, and getMessage then
        // returns " ". With the beep setting on, every non-empty MSGERROR message beeps.
        if (msg.length() > 0) {
            m_laLeft.setText(msg);
            if (ConfigManager.getInstance().statusbarBeepOnError.valueToboolean() && mt == MSGERROR && msg.trim().length() >= 0) {
                Toolkit.getDefaultToolkit().beep();
            }
        } else {
            m_laLeft.setText(" ");
        }

    }

    @Override
    public void setProgressVisible(boolean b) {
        m_pnProgress.setVisible(b);
        // Hiding the progress area also drops the thread, which hides the cancel button.
        if (!b) {
            setThread(null);
        }
        // validate lays the bar out again after the progress area appears or disappears.
        this.validate();
    }

    public boolean isProgressVisible() {
        return m_pnProgress.isVisible();
    }

    @Override
    public void setProgressValue(int value) {
        m_pnProgress.setValue(value);
    }

    @Override
    public void setProgressMessage(String msg) {
        m_pnProgress.setString(msg);
    }

    @Override
    public void setThread(Thread t) {
        m_pnProgress.setThread(t);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON1) {
            // A left click clears the text and resets the type to MSGINFO.
            setMessage("");
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }


    // ProgressArea
    private class ProgressArea extends JToolBar {

        /**
         * Range 0 to 100, the same percent scale MessageAcceptorConsole prints.
         */
        private JProgressBar m_pbBar = new JProgressBar(0, 100);
        private JButton m_bnCancel = new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_STOP));
        private Thread m_thread = null;

        public ProgressArea() {
            super(SwingConstants.HORIZONTAL);
            this.setFloatable(false);
            this.setFocusable(false);
            m_pbBar.setString(" ");
            m_pbBar.setStringPainted(true);
            m_pbBar.setIndeterminate(true);

            m_bnCancel.addActionListener(
                    new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Nothing happens without a registered thread. The data source query
                            // is cancelled before the interrupt; the worker has to react to the
                            // interrupt itself.
                            if (m_thread != null) {
                                SimpleStatusBar.this.setMessage(MSGWARN, "Abbruch durch Benutzer: bitte warten oder erneut versuchen... Prozess: " + m_thread.getId());
                                System.out.println("SimpleStatusBar: " + m_thread.getId());
                                Datasource.cancelQueryRequest();
                                m_thread.interrupt();
                            }
                        }
                    });

            // The cancel button is made square, with the progress bar's height.
            int size = m_pbBar.getPreferredSize().height;
            m_bnCancel.setPreferredSize(new Dimension(size, size));
            m_bnCancel.setMinimumSize(new Dimension(size, size));

            m_bnCancel.setToolTipText("Vorgang abbrechen");
            m_bnCancel.setVisible(false);
            this.add(m_bnCancel, BorderLayout.EAST);
            this.add(m_pbBar, BorderLayout.WEST);
        }

        public void setString(String msg) {
            m_pbBar.setString(msg);
        }

        public void setValue(int value) {
            m_pbBar.setValue(value);
        }

        public void setThread(Thread t) {
            m_thread = t;
            // The button shows only when a thread is set and cancelling is allowed by
            // configuration.
            m_bnCancel.setVisible(t != null && ConfigManager.getInstance().statusbarCancelAllowed.valueToboolean());
        }

    }

}
