/*
 * A dialog that shows a read-only log area, with white text on grey, titled after a product name.
 * Text is appended through write, and the whole content can be carried into a new dialog with
 * duplicateForOwner.
 */
package customcontrols;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class ConsoleWindow extends JDialog {

    private JTextArea m_taConsole = null;
    private String m_produkt = "";

    public ConsoleWindow(Dialog owner, String produkt) {
        super(owner);
        initDialog(produkt);
    }

    public ConsoleWindow(String produkt) {
        initDialog(produkt);
    }

    /**
     * Creates a new ConsoleWindow with the same content but with a new owner.
     */
    public ConsoleWindow duplicateForOwner(Dialog owner) {
        ConsoleWindow res = null;
        // When this dialog reports no owner, the copy uses the owner-less constructor and the
        // given owner is not used; otherwise the copy is bound to the given owner.
        if (this.getOwner() == null) {
            res = new ConsoleWindow(m_produkt);
        } else {
            res = new ConsoleWindow(owner, m_produkt);
        }
        res.setText(this.getText());
        return res;
    }

    private void initDialog(String produkt) {
        m_produkt = produkt;
        String msg = produkt + " - " + "Debug Console";
        this.setTitle(msg);
        m_taConsole = new JTextArea();
        m_taConsole.setEditable(false);
        m_taConsole.setBackground(Color.GRAY);
        m_taConsole.setForeground(Color.WHITE);
        JScrollPane sp = new JScrollPane(m_taConsole);
        sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.getContentPane().add(sp);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // pack realizes the dialog, and the following setSize replaces the packed size with a
        // fixed 1024 by 400.
        this.pack();
        this.setSize(new Dimension(1024, 400));
    }

    public void write(String msg) {
        // Each message is prefixed with a line break and appended at the current end. The caret
        // lands inside the new last line so the scroll pane follows it; for example, text of
        // length 10 and msg "abc" give caret 13 in text of length 15.
        int pos = m_taConsole.getText().length();

        m_taConsole.insert("\r\n" + msg, pos);
        m_taConsole.setCaretPosition(pos + msg.length()); // ans Ende scrollen
    }

    public String getText() {
        return m_taConsole.getText();
    }

    public void setText(String tx) {
        m_taConsole.setText(tx);
    }

}
