/*
 * Table pane for Nichteinhaltung objects that adds actions to explain and run the automatic
 * management, create a Zulassung, show the involved Proben and Untersuchungsergebnisse, and run a
 * yearly quick selection. Its toolbar is a year chooser helper that configuration can switch off;
 * before a query runs, beforeExecuteQuery adds the chosen year as the Jahr parameter unless the
 * query already carries one. doAction first checks read and modify rights for the result class,
 * then compares the action with each of its own and passes the rest to the inherited handler.
 */
package zennono;

import com.toedter.calendar.JYearChooser;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;
import datasource.UserCancelException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import navigator.NavigatorNode;

import ixterix.OOANichteinhaltung;

import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import runners.Runner;

import zennono.actions.ActionShowInvolvedPro;
import zennono.actions.ActionShowInvolvedUeg;
import zennono.actions.nichteinhaltung.ActionNichteinhaltungManager;
import zennono.actions.nichteinhaltung.NichteinhaltungZulassungUtil;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionNichteinhaltungHasNeErg;

import util.exception.DialogHelper;

/**
 * ZennoNo for entities Nichteinhaltung.
 * Provides extra actions and has a YearChooser.
 * 
 * View (Panel) instances of this entity.
 * */
public class TablePaneNichteinhaltung extends TablePaneEditable {

	@Override
	protected TableActions createActions() {
		return new TableActionsNichteinhaltung(this);
	}


	public class TableActionsNichteinhaltung extends TableActionsDefault {

		TableActions aInfo = new TableActions(this, "Informationen Nichteinhaltung", 
				ResourceManager.getImageIcon( ResourceManager.ICON_INFO ));
        TableActions aAuto= new TableActions(this,"Nichteinhaltungen automatisch verwalten", 
        		ResourceManager.getImageIcon( ResourceManager.ICON_NE_AUTO ));
        TableActions aCreateZulassung = new TableActions(this,"Zulassung aus Nichteinhaltung erstellen", 
        		ResourceManager.getImageIcon( ResourceManager.ICON_NE_CREATE_ZUL ));
        TableActions aShowPro = new TableActions(this,"Proben anzeigen",
        		ResourceManager.getImageIcon( ResourceManager.ICON_PRO_SHOW ));
        TableActions aShowUeg = new TableActions(this,"Untersuchungsergebnisse anzeigen",
				ResourceManager.getImageIcon( ResourceManager.ICON_UEG_SHOW ));
        TableActions aNeNeErg = new TableActions(this,"Nichteinhaltungen (nur nicht gesperrte) ohne Nicheinhaltungsergebnisse",
        		ResourceManager.getImageIcon( ResourceManager.ICON_PNS_WITHOUT_PRO ));
        		
        public TableActionsNichteinhaltung(TablePane tp) {
			super(tp);

			aInfo.setSeperatorPreceeds(true);
			addChild(aInfo);
			addChild(aAuto);
			aCreateZulassung.setSeperatorPreceeds(true);
			addChild(aCreateZulassung);
			aShowPro.setSeperatorPreceeds(true);
			addChild(aShowPro);			
			addChild(aShowUeg);			
			addChildAdditional(aNeNeErg);
		}
       
        
        @Override
        public void doAction(TableActionsEvent tae) {
            TableActions src = tae.getTableActions();
            if (src == null)
                return;

            // Rights are checked for every action here, the inherited ones included, so a user
            // without modify rights gets only an error message even for actions that only read.
            Class resultClass = getTablePane().getModel().getResultClass();
            
			try {
				BelbeRo.getInstance().verifyRead(resultClass);
				BelbeRo.getInstance().verifyModify(resultClass);
			} catch (BelbeRoException ex) {
				getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
				return;
			}
				
			// The info, automatic and Zulassung branches do not return, so after them control goes
			// on through the remaining comparisons to super.doAction.
			if (src == aInfo) {
				JOptionPane.showMessageDialog(TablePaneNichteinhaltung.this.getParent()
					, "Die Nichteinhaltungen sollten automatisch verwaltet werden.\n\n"
					+ "Für das ausgewählte Jahr werden aus allen Untersuchungsergebnissen (UEG) mit Grenzwertverletzungen\n"
					+ "automatisch Nichteinhaltungen bzw. Nichteinhaltungsergebnisse erstellt.\n\n"
					+ "Standardfall: Für ein Versorgungsgebiet (VSG) und einen Parameter (PAR) wird EINE Nichteinhaltung im Jahr verwaltet.\n"
					+ "Standardfall: Alle Nichteinhaltungen je VSG und PAR sind auf dieselbe Ursache zurückzuführen.\n\n" 
					+ "Die Nichteinhaltungen werden -soweit vorhanden- auf Basis des Hauptparameters erstellt.\n"
					+ "Ist ein UEG bereits einer Nichteinhaltung zugeordnet, erfolgt keine neue Zuordnung.\n\n"
					+ "berücksichtigt werden: \n"
					+ "-Probenahmestellen (im Versorgungsgebiet, aktiv, zur Weitergabe markiert)\n"
					+ "-Proben (der Probenahmestellen, aktiv, zur Weitergabe markiert, berichtspflichtig u. nicht berichtspflichtig)\n"
					+ "-Untersuchungsergebnisse (mit Grenzwertverletzung)");
			}
			
			if (src == aShowPro) {
				ActionShowInvolvedPro showPro = new ActionShowInvolvedPro((TablePane) getTablePane());
				try {
					showPro.showProByNe();
				} catch (UserCancelException e) {
					e.printStackTrace();
				} catch (DatasourceException e) {
					e.printStackTrace();
					getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,e.getMessage());
				}
				return;
			}

			if (src == aShowUeg) {
				ActionShowInvolvedUeg showUeg = new ActionShowInvolvedUeg((TablePane) getTablePane());
				try {
					showUeg.showUegByNe();
				} catch (UserCancelException e) {
					e.printStackTrace();
				} catch (DatasourceException e) {
					e.printStackTrace();
					getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,e.getMessage());
				}
				return;
			}
			
 
			if (src == aAuto) {
				// The automatic management is started as a Runner on this table pane; this branch
				// sets no status message itself.
				Runner runner = new ActionNichteinhaltungManager(getTablePane());
				runner.start();
			}
			
			if (src == aCreateZulassung) {
				NichteinhaltungZulassungUtil neZulUtil = new NichteinhaltungZulassungUtil(getTablePane());
				// Creates Zulassungen from the Nichteinhaltungen currently selected.
				neZulUtil.createZulassungByNichteinhaltung(getTablePane().getSelectedObjects());
			}
            
			if (src == aNeNeErg) {
				System.out.println("TableActionsNichteinhaltung.doAction");
				JYearChooser yearChooser = new JYearChooser();
				// Asks for a year; only the OK answer starts the quick selection for that year,
				// and any other answer does nothing.
				int result = DialogHelper.showConfirmDialogYear(yearChooser, new JLabel("Nichteinhaltungen (nur nicht gesperrte) ohne Nicheinhaltungsergebnisse"));
				if (result == JOptionPane.OK_OPTION) {
					Integer year = yearChooser.getYear();
					QuickSelection runner = new QuickSelectionNichteinhaltungHasNeErg(getTablePane(), year );
					if (runner != null) {
						runner.start();
					}
				}
				return;
			}			

			super.doAction(tae); 
        }
        
	}

	
	@Override
	protected TableToolBar createToolBar(TableActions actions) {
		// The year chooser helper serves as the toolbar and is kept on the pane, so
		// beforeExecuteQuery can read its state later.
		TablePaneUtilYearChooser yearChooserUtil = new TablePaneUtilYearChooser(this, actions);
		this.setYearChooserUtil(yearChooserUtil);
		// When the feature is off, the chooser is deactivated and beforeExecuteQuery adds no year.
		if (!ConfigManager.getInstance().featureYearChooserActiveNichteinhaltung.valueToboolean()) {
			yearChooserUtil.setYearChooserActiv(false);
		}
		return getYearChooserUtil();
	}
	
	public void beforeExecuteQuery(QueryObjectSet qu) {
		System.out.println("beforeExcecute...");
		// An inactive chooser leaves the query unchanged.
		if (getYearChooserUtil().isYearChooserActiv()) {
			if (qu instanceof QueryObjectSetDefault) {
				QueryObjectSetDefault dqu = (QueryObjectSetDefault) qu;
				boolean addParameter = true;
				for (Object parameterAttribute : dqu.getParameterAttributes()) {
					// Parameters are matched by their string form. If the query already filters on
					// Jahr, the chosen year is not added and the chooser is deactivated, which
					// also stops the year being added to later queries of this pane until it is
					// switched on again.
					if (parameterAttribute.toString().equals(OOANichteinhaltung.INFOJAHR.toString())) {
						System.out.println("do not addParameter ");
						addParameter = false;
						getYearChooserUtil().setYearChooserActiv(false);
					}
				}
				if (getYearChooserUtil().isYearChooserActiv() && addParameter) {
					System.out.println("addParameter...");
					dqu.addParameter(OOANichteinhaltung.INFOJAHR,getYearChooserUtil().getYearChooser().getYear());
				}
			} else {
				// Only a QueryObjectSetDefault gets the year parameter; for any other query type
				// the chooser is switched off.
				getYearChooserUtil().setYearChooserActiv(false);
			}
		}
	}
    
    @Override
    public void requery() {
    	NavigatorNode node = (NavigatorNode) this.getNavigatorNode();
    	// Reruns the search through the query pane of the navigator node.
    	node.getQueryPane().execute();
    }

}
