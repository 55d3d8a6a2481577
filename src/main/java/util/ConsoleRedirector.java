/*
 * PrintStream that passes each printed String to the wrapped target stream and also writes it to a
 * ConsoleWindow, optionally with a prefix.
 */
package util;

import customcontrols.ConsoleWindow;

import java.io.PrintStream;

public class ConsoleRedirector extends PrintStream {
    private ConsoleWindow m_console;
    private String m_prefix;

    public ConsoleRedirector(PrintStream target, ConsoleWindow console) {
        super(target);
        m_console = console;
    }

    public ConsoleRedirector(PrintStream target, ConsoleWindow console, String prefix) {
        this(target, console);
        m_prefix = prefix;
    }

    public void print(String msg) {
        super.print(msg);
        String s = msg;
        // The prefix is added only to the copy sent to the console; the target stream receives the
        // message unchanged.
        if (m_prefix != null)
            msg = m_prefix + msg;
        m_console.write(msg);
    }

    public void setWindowVisible(boolean b) {
        m_console.setVisible(b);
    }

    public ConsoleWindow getConsole() {
        return m_console;
    }

    public void setConsole(ConsoleWindow console) {
        m_console = console;
    }

    /**
     * Hides the current window, swaps it and shows the new one; passing the window already in use
     * returns early, so it is not hidden and shown again.
     */
    public void substituteConsoleWindow(ConsoleWindow newCon) {
        if (newCon == getConsole()) {
            return;
        }
        setWindowVisible(false);
        setConsole(newCon);
        setWindowVisible(true);
    }
}
