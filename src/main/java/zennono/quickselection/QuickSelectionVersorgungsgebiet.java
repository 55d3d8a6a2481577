/*
 * Marks the Versorgungsgebiete in the table that fall into one chosen consumption category for one
 * chosen year. computeQuickSelection rebuilds the dialog through initUi on each call and prefills
 * the year last confirmed from the shared QuickSelectionMap. After OK it stores that year back,
 * clears the current selection and scans the objects in os. Each object is tested with
 * DboVersorgungsgebiet.matchVsg for the report type of the selected radio button, and matches go
 * into osSelected. At the end the area cell renderer is set only if something matched.
 */
package zennono.quickselection;

import com.toedter.calendar.JYearChooser;

import configmanager.ConfigManager;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import ixterix.OOAInterface;

import resourcemanager.ResourceManager;

import zennono.TablePane;
import zennono.renderer.CellRendererVersorgungsgebiet;

import util.ComponentAccessor;
import util.dbo.DboVersorgungsgebiet;

/**
 * Class QuickSelectionVersorgungsgebiet selects Versorgungsgebiete by VSG category for a chosen year.
 */
public class QuickSelectionVersorgungsgebiet extends QuickSelection {
    /**
     * Dialog content and controls are fields so that computeQuickSelection can read the user's
     * choices after initUi has built them; each call replaces them with new instances.
     */
    private JPanel inputPanel = null;

    private JRadioButton rbVsg1000 = null;
    private JRadioButton rbVsg10 = null;
    private JRadioButton rbVsg27 = null;
    private JRadioButton rbVsg0 = null;
    private JRadioButton rbVsgTodo = null;
    private JYearChooser yearChooser = null;
    private JButton bInfo = null;
    private final String KEY = "VSG_VERBRAUCH_YEAR";

    public QuickSelectionVersorgungsgebiet( TablePane tablePane ) {
        super( tablePane );
        // This text prefixes the status bar progress messages during the scan.
        runnerDisplay = "Versorgungsgebiete...";
    } // QuickSelectionVersorgungsgebiet


    /**
     * Method computeQuickSelection.
     */
    @Override
    public void computeQuickSelection() {
        // Because the components are new on every call, the category always starts at VSG 1000 and
        // only the year is restored.
        initUi();

        QuickSelectionMap quickSelectionMap = QuickSelectionMap.getInstance();

        // The stored year is kept as a string under the map key "KEY" and is parsed back into the
        // year chooser.
        if ( quickSelectionMap.getMap()
                              .get( "KEY" ) != null ) {
            yearChooser.setYear( new Integer( ( String ) quickSelectionMap.getMap()
                                                                          .get( "KEY" ) ) );
        } // if

        int result = JOptionPane.showConfirmDialog( ComponentAccessor.getInstance()
                                                                     .getMainFrame(),
                                                    inputPanel,
                                                    "Bitte wählen Sie aus",
                                                    JOptionPane.OK_CANCEL_OPTION );

        if ( result == JOptionPane.OK_OPTION ) {
            int count = 0;

            Iterator<OOAInterface> itVsg = os.iterator();
            Integer year = yearChooser.getYear();

            if ( year != null ) {
                quickSelectionMap.getMap()
                                 .put( "KEY", year.toString() );
            } // if

            // Clearing the set and pushing it to the table first removes marks from an earlier
            // run, so a run without matches leaves nothing selected.
            osSelected.clear();
            tablePane.setSelection( osSelected );

            while ( itVsg.hasNext() ) {
                OOAInterface oVsg = itVsg.next();

                // Progress is reported at objects 0, 100, 200 and so on, which limits status bar
                // updates on large sets.
                if ( ( count % 100 ) == 0 ) {
                    sb.setProgressMessage( runnerDisplay + " (" + count + ")..." );
                } // if

                // The radio buttons are checked inside the loop, but the choice cannot change
                // during the scan, so every object is tested against the same category.
                if ( rbVsg1000.isSelected() ) {
                    if ( DboVersorgungsgebiet.matchVsg( oVsg,
                                                        ConfigManager.ReportType.DWD_1000,
                                                        new Integer( yearChooser.getYear() ) ) ) {
                        osSelected.add( oVsg );
                        // The quick selection type is set only when an object matches; if nothing
                        // matches, the type stays as it was before.
                        setQuickSelection( QuickSelectionEnum.VSG_1000 );
                    } // if
                }
                else if ( rbVsg10.isSelected() ) {
                    if ( DboVersorgungsgebiet.matchVsg( oVsg,
                                                        ConfigManager.ReportType.TrinkwV_10,
                                                        new Integer( yearChooser.getYear() ) ) ) {
                        osSelected.add( oVsg );
                        setQuickSelection( QuickSelectionEnum.VSG_10 );
                    } // if
                }
                else if ( rbVsg27.isSelected() ) {
                    if ( DboVersorgungsgebiet.matchVsg( oVsg,
                                                        ConfigManager.ReportType.TrinkwV_2_7,
                                                        new Integer( yearChooser.getYear() ) ) ) {
                        osSelected.add( oVsg );
                        setQuickSelection( QuickSelectionEnum.VSG_27 );
                    } // if
                }
                else if ( rbVsg0.isSelected() ) {
                    if ( DboVersorgungsgebiet.matchVsg( oVsg,
                                                        ConfigManager.ReportType.TrinkwV_0,
                                                        new Integer( yearChooser.getYear() ) ) ) {
                        osSelected.add( oVsg );
                        setQuickSelection( QuickSelectionEnum.VSG_0 );
                    } // if
                } 
                else if ( rbVsgTodo.isSelected() ) {
                    // This category passes no report type to matchVsg; the button text names it
                    // missing consumption data.
                    if ( DboVersorgungsgebiet.matchVsg( oVsg,
                                                    null,
                                                    new Integer( yearChooser.getYear() ) ) ) {
                    osSelected.add( oVsg );
                    setQuickSelection( QuickSelectionEnum.VSG_TODO );
                    } // if
                } // else if

                count++;
            } // while

            // update cell renderer
            removeCellRenderer();

            // The renderer is removed first and added again only when at least one object matched,
            // so an empty result shows no highlighting.
            if ( osSelected.size() > 0 ) {
                setCellRenderer( CellRendererVersorgungsgebiet.getInstance() );
            } // if
        } // if
    } // computeQuickSelection


    /**
     * Method initUi.
     */
    private void initUi() {
        // variables
        JLabel lbYear = new JLabel( "Jahr: " );
        JPanel yearPanel = new JPanel();
        // A left-aligned flow keeps the label, the year chooser and the info button in one row.
        yearPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

        // These texts serve both as tooltips and as the info dialog text; as effectively final
        // locals they can be captured by the anonymous listener below.
        String vsg1000 = "Bevölkerung > 5000 oder Wasservolumen > 1.000 m³/Tag";
        String vsg10 =
            "Bevölkerung > 50 und <= 5.000 oder Wasservolumen >= 10 und <= 1.000 m³/Tag";
        String vsg27 = "Wasservolumen > 2,7 und < 10 m³/Tag";
        String vsg0 = "Wasservolumen <= 2,7 m³/Tag";

        // Without a stored year, the chooser keeps its own starting year.
        yearChooser = new JYearChooser();

        yearPanel.add( lbYear );
        yearPanel.add( yearChooser );

        bInfo = new JButton( ResourceManager.getImageIcon( ResourceManager.ICON_INFO ) );
        bInfo.setToolTipText( "Informationen anzeigen" );

        // elements
        yearPanel.add( bInfo );
        rbVsg1000 = new JRadioButton( "VSG 1000" );
        rbVsg1000.setToolTipText( vsg1000 );
        // VSG 1000 is the default choice each time the dialog opens.
        rbVsg1000.setSelected( true );
        rbVsg10 = new JRadioButton( "VSG 10" );
        rbVsg10.setToolTipText( vsg10 );
        rbVsg27 = new JRadioButton( "VSG 2.7" );
        rbVsg27.setToolTipText( vsg27 );
        rbVsg0 = new JRadioButton( "VSG 0" );
        rbVsg0.setToolTipText( "vsg0" );
        rbVsgTodo = new JRadioButton( "VSG fehlende Verbrauchsangaben" );
        rbVsgTodo.setToolTipText( "fehlende Verbrauchsangaben" );

        bInfo.addActionListener( new ActionListener() {
                @Override
                public void actionPerformed( ActionEvent e ) {
                    JOptionPane.showMessageDialog( ComponentAccessor.getInstance()
                                                                    .getMainFrame(),
                                                   "VSG 1000: " + vsg1000 + "\n" +
                                                   "VSG 10: " + vsg10 + "\n" +
                                                   "VSG 2.7: " + vsg27 + "\n" +
                                                   "VSG0: " + vsg0 );
                } // actionPerformed
            } );

        inputPanel = new JPanel();

        // Six rows give one row for the year line and one for each of the five radio buttons, with
        // 5 pixel gaps.
        GridLayout layout = new GridLayout( 6, 1, 5, 5 );
        inputPanel.setLayout( layout );

        // Joining all five buttons in one group, with VSG 1000 preselected, means exactly one
        // category is selected when OK is pressed.
        ButtonGroup group = new ButtonGroup();
        group.add( rbVsg1000 );
        group.add( rbVsg10 );
        group.add( rbVsg27 );
        group.add( rbVsg0 );
        group.add( rbVsgTodo );

        inputPanel.add( yearPanel );
        inputPanel.add( rbVsg1000 );
        inputPanel.add( rbVsg10 );
        inputPanel.add( rbVsg27 );
        inputPanel.add( rbVsg0 );
        inputPanel.add( rbVsgTodo );
    } // initUi
} // QuickSelectionVersorgungsgebiet
