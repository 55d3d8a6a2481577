/*
 * Asks the user for a number of days in modal confirm dialogs over the main frame and keeps the
 * answer in the shared static field days. optionDays shows a text field prefilled with a given
 * value and an info button. optionDaysTermin adds a past/future choice and stores the amount with
 * a sign. Both return the dialog's button code, and callers read days afterwards. The no-argument
 * optionDays prefills with the last stored value, so an entry carries over to the next call.
 */
package zennono.quickselection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import resourcemanager.ResourceManager;

import util.ComponentAccessor;

/**
 * Utility zum Einsammeln von Informationen fuer Quickselection
 *
 */
public class QuickSelectionUtil {
    /** Anzahl Tage */
    public static int days = 0;

    /**
     * Opens input dialog for parameter in conjunction with quick selection
     *
     * @param d days
     * @return integer for option of (JOptionPane.OK_OPTION, JOptionPane.CANCEL_OPTION)
     */
    public static int optionDays( int d ) {
        JLabel lLabel = new JLabel( "Geben Sie den Zeitraum in Tagen an:" );
        // Three columns is only the preferred width; longer input is still accepted and parsed
        // below.
        final JTextField tfDays = new JTextField( 3 );
        tfDays.setText( Integer.toString( d ) );

        JButton bInfo =
            new JButton( ResourceManager.getImageIcon( ResourceManager.ICON_INFO ) );
        // The info button opens a separate message dialog on top of the confirm dialog; it neither
        // closes the confirm dialog nor changes days.
        bInfo.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                JOptionPane.showMessageDialog( ComponentAccessor.getInstance()
                                                                .getMainFrame(),
                                               "Es werden alle Objekte markiert, die in dem angegebenen Zeitraum angelegt oder geändert wurden." );
            }
        } );

        JPanel inputPanel = new JPanel();
        inputPanel.add( lLabel );
        inputPanel.add( tfDays );
        inputPanel.add( bInfo );

        /* Open dialog to get days */
        int result =
            JOptionPane.showConfirmDialog( ComponentAccessor.getInstance()
                                                            .getMainFrame(),
                                           inputPanel, "Zeitraum in Tagen",
                                           JOptionPane.OK_CANCEL_OPTION );

        // days is written only on OK; on cancel or when the dialog is closed it keeps its previous
        // value.
        if ( result == JOptionPane.OK_OPTION ) { // check result
            try {
                // Any sign is accepted here, so "-3" stores -3, while leading or trailing spaces
                // make parseInt throw.
                days = Integer.parseInt( tfDays.getText() );
            } catch ( NumberFormatException e ) {
                JOptionPane.showMessageDialog( ComponentAccessor.getInstance()
                                                                .getMainFrame(),
                                               "Sie haben keine gültige Zahl eingegeben.",
                                               "Fehler", JOptionPane.ERROR_MESSAGE );
                // After invalid input days becomes 0 but OK_OPTION is still returned, so callers
                // that check only the result go on with zero days.
                days = 0;
            } // catch
        } // if

        return result;
    } // optionDays


    /**
     * Opens input dialog for parameter in conjunction with quick selection
     *
     * @param d days
     * @param s term instance
     * @return integer for option of (JOptionPane.OK_OPTION, JOptionPane.CANCEL_OPTION)
     */
    public static int optionDaysTermin( int d, String s ) {
        // The prefill shows only the magnitude, since the direction comes from the radio buttons;
        // a stored -7 appears as 7.
        d = Math.abs( d );

        JLabel lLabel = new JLabel( "Geben Sie den Zeitraum in Tagen an:" );
        final JTextField tfDays = new JTextField( 3 );
        tfDays.setText( Integer.toString( d ) );

        JRadioButton rbPast = new JRadioButton( "in der Vergangenheit" );
        rbPast.setSelected( false );

        JRadioButton rbFuture = new JRadioButton( "in der Zukunft" );
        rbPast.setSelected( true );

        // The group lets at most one of the two direction buttons be selected at a time.
        ButtonGroup group = new ButtonGroup();
        group.add( rbPast );
        group.add( rbFuture );

        JPanel inputPanel = new JPanel();
        // A vertical box stacks the number row above the direction row.
        inputPanel.setLayout( new BoxLayout( inputPanel, BoxLayout.Y_AXIS ) );

        JPanel panel1 = new JPanel();
        JPanel panel2 = new JPanel();

        panel1.add( lLabel );
        panel1.add( tfDays );
        panel1.add( tfDays );

        panel2.add( rbPast );
        panel2.add( rbFuture );

        inputPanel.add( panel1 );
        inputPanel.add( panel2 );

        /* Open dialog to get days */
        int result =
            JOptionPane.showConfirmDialog( ComponentAccessor.getInstance()
                                                            .getMainFrame(),
                                           inputPanel, "Termine " + s,
                                           JOptionPane.OK_CANCEL_OPTION );

        if ( result == JOptionPane.OK_OPTION ) { // check result
            try {
                // Magnitude and sign are split: the typed number first loses its sign, then the
                // past choice makes it negative. Example: 7 with past gives -7, and -7 with future
                // gives 7.
                days = Math.abs( Integer.parseInt( tfDays.getText() ) );

                if ( rbPast.isSelected() ) {
                    days *= -1;
                } // if
            } catch ( NumberFormatException e ) {
                JOptionPane.showMessageDialog( ComponentAccessor.getInstance()
                                                                .getMainFrame(),
                                               "Sie haben keine gültige Zahl eingegeben.",
                                               "Fehler", JOptionPane.ERROR_MESSAGE );
                days = 0;
            } // catch
        } // if

        return result;
    } // optionDaysTermin


    /**
     * Prefills the dialog with the value left by the last call, which is 0 before any input.
     */
    public static int optionDays() {
        return optionDays( days );
    } // optionDays

} // QuickSelectionUtil
