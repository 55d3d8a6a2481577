/*
 * Reports messages and progress on standard output and remembers the last message and its type;
 * progress visibility and the worker thread are ignored.
 */
package customcontrols;

public class MessageAcceptorConsole implements MessageAcceptor {

    private String m_message = "";

    private MessageType m_type = MSGINFO;

    public MessageAcceptorConsole() {
    }

    public void setMessage(String msg) {
        setMessage(MSGINFO, msg);
    }

    public void setMessage(MessageType mt, String msg) {
        // Prints through MessageType.toString, for example
        // "customcontrols.MessageAcceptor$MessageType.INFO: done".
        System.out.println(mt + ": " + msg);
        m_type = mt;
        m_message = msg;
    }

    public String getMessage() {
        return m_message;
    }

    public MessageType getMessageType() {
        return m_type;
    }

    public void setProgressMessage(String msg) {
        System.out.println("Progress: " + msg);
    }

    public void setProgressValue(int value) {
        System.out.println("Progress: " + value + " %");
    }

    public void setProgressVisible(boolean b) {
    }

    public void setThread(Thread t) {
    }

}
