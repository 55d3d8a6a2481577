/*
 * Defines a sink for status messages with a severity and for progress reporting, plus a fixed set
 * of message types.
 */
package customcontrols;

public interface MessageAcceptor {

    /**
     * Type-safe enumeration: the private constructor limits instances to the three constants, so
     * implementations compare types with ==. toString yields for example
     * customcontrols.MessageAcceptor$MessageType.ERROR.
     */
    public static class MessageType {

        public static final MessageType MSGERROR = new MessageType("ERROR");
        public static final MessageType MSGWARN = new MessageType("WARN");
        public static final MessageType MSGINFO = new MessageType("INFO");
        private String m_name;

        private MessageType(String name) {
            m_name = name;
        }

        @Override
        public String toString() {
            return getClass().getName() + "." + m_name;
        }

    }

    public static final MessageType MSGINFO = MessageType.MSGINFO;
    public static final MessageType MSGWARN = MessageType.MSGWARN;
    public static final MessageType MSGERROR = MessageType.MSGERROR;

    void setMessage(String msg);

    void setMessage(MessageType mt, String msg);

    String getMessage();

    MessageType getMessageType();

    void setProgressVisible(boolean b);

    void setProgressMessage(String msg);

    void setProgressValue(int value);

    void setThread(Thread t);

}
