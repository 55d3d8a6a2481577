/*
 * Wraps another acceptor and moves every setter onto the Swing event thread with
 * SwingUtilities.invokeLater, so background work can report status. Getters read the wrapped
 * acceptor directly on the caller's thread. A getter called right after a setter may therefore
 * still see the previous message until the queued task has run. Queued calls reach the wrapped
 * acceptor in the order they were made.
 */
package customcontrols;

import javax.swing.SwingUtilities;

// Diese Klasse sorgt dafür, dass die Messages
// in die SWING-Eventqueue eingereiht werden.
// Sie soll als Wrapper fuer z.B. eine Statuszeile dienen.
public class MessageAcceptorHull implements MessageAcceptor {

    MessageAcceptor m_ma = null;
    /**
     * When true, the one-argument setMessage forwards messages as MSGWARN instead of the wrapped
     * acceptor's default type; the one-argument constructor leaves it false.
     */
    boolean m_warn = false;

    public MessageAcceptorHull(MessageAcceptor ma, boolean warn) {
        m_ma = ma;
        m_warn = warn;
    }

    public MessageAcceptorHull(MessageAcceptor ma) {
        m_ma = ma;
    }

    public String getMessage() {
        return m_ma.getMessage();
    }

    public MessageType getMessageType() {
        return m_ma.getMessageType();
    }

    /**
     * The parameters are final because the anonymous Runnable captures them and runs later on the
     * event thread.
     */
    public void setMessage(final MessageType mt, final String msg) {
        SwingUtilities.invokeLater(
                new Runnable() {

                    public void run() {
                        m_ma.setMessage(mt, msg);
                    }
                });

    }

    public void setMessage(final String msg) {
        SwingUtilities.invokeLater(
                new Runnable() {

                    public void run() {
                        if (m_warn) {
                            m_ma.setMessage(MSGWARN, msg);
                        } else {
                            m_ma.setMessage(msg);
                        }
                    }
                });
    }

    public void setProgressMessage(final String msg) {
        SwingUtilities.invokeLater(
                new Runnable() {

                    public void run() {
                        m_ma.setProgressMessage(msg);
                    }
                });

    }

    public void setProgressVisible(final boolean b) {
        SwingUtilities.invokeLater(
                new Runnable() {

                    public void run() {
                        m_ma.setProgressVisible(b);
                    }
                });
    }

    public void setProgressValue(final int value) {
        SwingUtilities.invokeLater(
                new Runnable() {

                    public void run() {
                        m_ma.setProgressValue(value);
                    }
                });
    }

    public void setThread(final Thread t) {
        SwingUtilities.invokeLater(
                new Runnable() {

                    public void run() {
                        m_ma.setThread(t);
                    }
                });
    }

}
