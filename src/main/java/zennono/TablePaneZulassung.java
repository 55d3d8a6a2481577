/*
 * Adds three actions to an editable table of Zulassung records. They export each selected record
 * through EuDerogationFacade, start ActionZulassungManager, and show a fixed help text. doAction
 * checks read and modify rights on the result class before any branch, so a refused check blocks
 * every action, including inherited ones. Only the export branch returns early; the other two
 * continue into the inherited handler.
 */
package zennono;

import customcontrols.SimpleStatusBar;

import export.dwd.derogation.EuDerogationFacade;

import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAClassInfo;
import ixterix.OOAInterface;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import runners.Runner;

import zennono.actions.nichteinhaltung.ActionZulassungManager;

public class TablePaneZulassung extends TablePaneEditable {

    @Override
    protected TableActions createActions() {
        return new TableActionsZulassung(this);
    }

    /**
     * Based on TableActionsEditable, so the inherited editing actions stay and these three are
     * appended after them; aInfo opens a new separator group.
     */
    private class TableActionsZulassung extends TableActionsEditable {

        TableActions aDerogation = new TableActions(this, "Exportieren Zulassung", ResourceManager.getImageIcon(ResourceManager.ICON_DEROGATION));
        TableActions aInfo = new TableActions(this, "Informationen Zulassung", ResourceManager.getImageIcon(ResourceManager.ICON_INFO));
        TableActions aAuto = new TableActions(this, "Zulassungsergebnisse automatisch ermitteln", ResourceManager.getImageIcon(ResourceManager.ICON_NE_AUTO));

        public TableActionsZulassung(TablePane tp) {
            super(tp);
            addChild(aDerogation);
            aInfo.setSeperatorPreceeds(true);
            addChild(aInfo);
            addChild(aAuto);


        }

        @Override
        public void doAction(TableActionsEvent tae) {
            TableActions src = tae.getTableActions();

            if (src == null) {
                return;
            }

            OOAClassInfo cinfo = null;
            Class<TablePane> resultClass = getTablePane().getModel().getResultClass();
            // Both rights are required. Either BelbeRoException posts its message to the status
            // bar and ends handling, so super.doAction is not reached either.
            try {
                BelbeRo.getInstance().verifyRead(resultClass);
                BelbeRo.getInstance().verifyModify(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }

            // Each selected record gets its own EuDerogationFacade and export call, one after
            // another. With nothing selected the loop does nothing and the method returns.
            if (src == aDerogation) {
                Iterator<OOAInterface> it = TablePaneZulassung.this.getSelectedObjects().iterator();
                while (it.hasNext()) {
                    OOAInterface oZulassung = it.next();
                    EuDerogationFacade euDerogation = new EuDerogationFacade(oZulassung);
                    euDerogation.doEuDerogation();
                    System.out.println("Zulassung: " + oZulassung);

                }
                return;
            }
            // Starts the runner without returning, so control goes on to the aInfo test and then
            // to super.doAction.
            if (src == aAuto) {
                Runner runner = new ActionZulassungManager(getTablePane());
                runner.start();

            }
            // Shows a fixed German text about which results belong to the first, second and third
            // Zulassung and which records count.
            if (src == aInfo) {
                String Legende;
                Legende =
                        "Formblätter D1, D2 und D3 für die Berichterstattung der zuständigen uGB.\n\n"
                        + "Erste zugelassene Abweichung:\nMeldung über die Zulassung einer Abweichung nach Artikel 9\n"
                        + "Absatz 7 TW-RL in Verbindung mit § 10 Absatz 2 und 3 TrinkwV 2001\n\n"
                        + "Untersuchungsergebnisse, die VOR dem Beginn der ersten Zulassung (Anfangsdatum) liegen, \n"
                        + "müsssen der ersten Zulassung zugeordnet werden. Der Zeitraum beträgt höchstens 3 Jahre.\n"
                        + "Aus diesen vorherigen Zulassungsergebnissen werden die statistischen Kennzahlen ermittelt.\n"
                        + "Zweite zugelassene Abweichung:\nMeldung über die Zulassung einer Abweichung nach Artikel 9\n"
                        + "Absatz 1 TW-RL in Verbindung mit § 10 Absatz 5 TrinkwV 2001\n\n"
                        + "Untersuchungsergebnisse, die im Zeitraum der ERSTEN Zulassung (Anfangsdatum bis Enddatum) liegen,\n"
                        + "müsssen der zweiten Zulassung zugeordnet werden.\n"
                        + "Aus diesen Zulassungsergebnissen werden die statistischen Kennzahlen ermittelt.\n\n"
                        + "Antrag auf Zulassung:\nAntrag auf Zulassung einer dritten Abweichung nach Artikel 9\n"
                        + "Absatz 2 TW-RL in Verbindung mit § 10 Absatz 6 TrinkwV 2001\n\n"
                        + "Untersuchungsergebnisse, die im Zeitraum der ZWEITEN Zulassung (Anfangsdatum bis Enddatum) liegen,\n"
                        + "müsssen der dritten Zulassung zugeordnet werden.\n"
                        + "Aus diesen Zulassungsergebnissen werden die statistischen Kennzahlen ermittelt.\n\n"
                        + "Zeitachse:\n-----------------------------|------------------------------|------------------------------|\n"
                        + "--------------------<--UEG 1.Zul------------------<--UEG 2.Zul.----------------<--UEG 3.Zul.\n\n"
                        + "berücksichtigt werden: \n-Probenahmestellen (im Versorgungsgebiet, aktiv, zur Weitergabe markiert)\n"
                        + "-Proben (der Probenahmestellen, aktiv, zur Weitergabe markiert, berichtspflichtig u. nicht berichtspflichtig)\n"
                        + "-Untersuchungsergebnisse (mit und ohne Grenzwertverletzung)";
                // showMessageDialog blocks until the user closes it, and only then does
                // super.doAction run. The dialog is owned by this pane's parent container.
                JOptionPane.showMessageDialog(TablePaneZulassung.this.getParent(), Legende);
            }
            // Reached by aAuto, aInfo and every inherited action; the parent class handles the
            // last group.
            super.doAction(tae);
        }
    }
}
