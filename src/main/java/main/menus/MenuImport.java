/*
 * Builds the Import menu and runs each import the user picks: a ZTEIS/master data import from one
 * or more chosen files, a lab gateway import guarded by permission checks, two TWI form imports,
 * and an older TEIS 3 import shown only when configured. Most paths follow one order: choose a
 * file, store its folder as the recent import directory, build a parser, attach a progress
 * listener, then hand parser, class infos, file names and status bar to a runner that is started
 * last. Configuration settings decide which entries appear, whether several files may be selected
 * and whether classes can be chosen.
 */
package main.menus;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.MessageAcceptorHull;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptFilename;

import dialogs.ImportProgress;
import dialogs.ImportProgressTEIS20;
import dialogs.InputDialogDefault;
import dialogs.InputDialogImportTEIS20;

import imports.labgateway.controller.ImportControllerLabGateway;
import imports.twi.ITwiLogger;
import imports.twi.TwiFacadeAbstract;
import imports.twi.TwiFacadeExcel;
import imports.twi.TwiFacadeFdf;
import imports.twi.TwiLogger;
import imports.twi.TwiTicker;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

import main.Info;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsstelle;

import parsers.ImportParserAbstract;
import parsers.ImportParserComposite;
import parsers.ImportParserCompositeRunner;
import parsers.ImportParserDefault;
import parsers.ImportParserRunnerSimple;
import parsers.ImportParserRunnerTEIS20;
import parsers.ImportParserTEIS20;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import runners.Runner;

import util.ChooserAccessoryClass;
import util.ComponentAccessor;
import util.FileChooserHelper;
import util.FileHelper;

public class MenuImport extends MenuTeis {

	/**
	 * Field initializers run before this body, so every action is already built here. The two
	 * configuration flags are checked only while the menu is built, so later changes do not alter
	 * an existing menu.
	 */
	public MenuImport() {
		menu = new JMenu("Import");
		if (ConfigManager.getInstance().importLabgateway513.valueToboolean())
			menu.add(aImportTEIS513);
		if (ConfigManager.getInstance().importLabgateway520.valueToboolean())
			menu.add(aImportLabgateway);
		menu.addSeparator();
		// the ZTEIS import is always offered, regardless of these settings
		Info.isZTEIS();
		ConfigManager.getInstance().featureOverrideZteisDifferences.valueToboolean();
		menu.add(aImportZTEIS);
		menu.addSeparator();
		menu.add(aImportTwiFdf);
		menu.add(aImportTwiExcel);
	}

	@Deprecated
	private MenuAction aImportMultipleClassesSimulated = new MenuAction("Analyse zusammengesetzte Daten (XML-Datei)...") {
		public void actionPerformed(ActionEvent e) {
			doImportMultiple(getTitle(), true);
		}
	};

	@Deprecated
	private Action aImportMultipleClasses = new MenuAction("Import zusammengesetzte Daten (XML-Datei)...") {
		public void actionPerformed(ActionEvent e) {
			// Requests a garbage collection before a large import; the JVM may ignore the request.
			System.out.println("free heap space");
			Runtime r = Runtime.getRuntime();
			r.gc();

			doImportMultiple(getTitle(), false);
		}
	};

	/**
	 * Runs doImportMultiple as a real import, using the menu title for the file chooser and for
	 * the runner.
	 */
	private Action aImportZTEIS = new MenuAction("Import ZTEIS-Daten/Stammdaten (ZTEIS-Schnittstelle)...") {
		public void actionPerformed(ActionEvent e) {
			doImportMultiple(getTitle(), false);
		}
	};

	private Action aImportLabgateway = new MenuAction("Import Labordaten (TEIS-Schnittstelle)...") {
		public void actionPerformed(ActionEvent e) {
			// Both checks must pass: a BelbeRoException from either one shows the permission error
			// and returns before any controller is created, so nothing is imported without rights
			// to both sample and result classes.
			try {
				BelbeRo.getInstance().verifyImport(OOAProbe.class);
				BelbeRo.getInstance().verifyImport(OOAUntersuchungsergebnis.class);
			} catch (BelbeRoException ex) {
				JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getLastDetailDialog(), "Sie besitzen keine ausreichende Berechtigung für diese Aktion.",
						"Import TEIS (Laborschnittstelle) 5.2.0", JOptionPane.ERROR_MESSAGE);
				return;
			}

			// From here the controller drives the whole lab gateway import.
			ImportControllerLabGateway controller = new ImportControllerLabGateway();
			controller.initialize();
		}
	};

	private Action aImportTwiFdf = new MenuAction("Import TWI-Formulardatei (FDF)...") {
		public void actionPerformed(ActionEvent e) {
			// The logger and ticker are registered before twiFacade() runs, so both observe the
			// import from its start; an IOException aborts it with a fatal error dialog.
			ITwiLogger twiLogger = new TwiLogger();
			ITwiLogger twiTicker = new TwiTicker();
			TwiFacadeAbstract twiFacade = new TwiFacadeFdf();
			twiFacade.registerObserver(twiLogger);
			twiFacade.registerObserver(twiTicker);
			try {
				twiFacade.twiFacade();
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, e1.getMessage(), "Fataler Fehler", JOptionPane.ERROR_MESSAGE);
			}
		}
	};

	/**
	 * Identical to the FDF entry except that the facade reads an Excel file.
	 */
	private Action aImportTwiExcel = new MenuAction("Import TWI-Exceldatei (XLS)...") {
		public void actionPerformed(ActionEvent e) {
			ITwiLogger twiLogger = new TwiLogger();
			ITwiLogger twiTicker = new TwiTicker();
			TwiFacadeAbstract twiFacade = new TwiFacadeExcel();
			twiFacade.registerObserver(twiLogger);
			twiFacade.registerObserver(twiTicker);
			try {
				twiFacade.twiFacade();
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(null, e1.getMessage(), "Fataler Fehler", JOptionPane.ERROR_MESSAGE);
			}
		}
	};

	/**
	 * The simulate flag only sets the progress label and the parser constructor used. The
	 * multi-select and class-selection settings are read on every call, so they take effect
	 * without rebuilding the menu.
	 */
	private void doImportMultiple(String title, boolean simulate) {
		String process = simulate ? "Analyse" : "Import";
		boolean allowMultipleFiles = ConfigManager.getInstance().featureImportAllowMultipleFiles.valueToboolean();
		JFileChooser fc = FileChooserHelper.createImportFileChooser(title,
				ConfigManager.getInstance().recentdirImport.valueToString());
		fc.setMultiSelectionEnabled(allowMultipleFiles);

		ChooserAccessoryClass acc = null;
		if (ConfigManager.getInstance().featureImportAllowClassSelection.valueToboolean()) {
			acc = new ChooserAccessoryClass(OOAClassManager.getClassInfos());
			fc.setAccessory(acc);
		}

		int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());

		if (res == JFileChooser.APPROVE_OPTION) {
			// The parser is built only after the chooser is approved; cancelling the chooser
			// leaves the recent directory unchanged.
			ImportParserComposite parser = null;
			if (!simulate) {
				parser = new ImportParserComposite();
			} else {
				parser = new ImportParserComposite(simulate);
			}
			parser.getParser().setDetailedLogging(true);
			// If the wrapped parser reports a CANCEL run, the method returns before the recent
			// directory is stored and before any runner exists.
			if (parser.getParser().getRun() == ImportParserAbstract.ImportRun.CANCEL)
				return;

			// A TESTRUN relabels the progress as "Analyse" even when simulate is false.
			if (parser.getParser().getRun() == ImportParserAbstract.ImportRun.TESTRUN)
				process = "Analyse";

			// In single-select mode the array always holds one entry; only the multi-select result
			// can be empty, and then nothing runs.
			File[] files;
			if (allowMultipleFiles)
				files = fc.getSelectedFiles();
			else
				files = new File[] { fc.getSelectedFile() };
			String[] filenames = new String[files.length];
			if (files.length == 0)
				return;

			for (int i = 0; i < files.length; i++) {
				filenames[i] = files[i].getAbsolutePath();
			}
			if (files.length > 0) {
				// Only the folder of the first file is remembered; for two files from different
				// folders, the next chooser opens in the first one's folder.
				String path = FileHelper.getPath(files[0]);
				ConfigManager.getInstance().recentdirImport.setValue(path);
			}

			parser.addImportListener(new ImportProgress(process));

			// With the accessory shown, only the classes ticked there are imported; otherwise
			// every known class info is passed.
			Collection cinfos;
			if (acc != null)
				cinfos = acc.getSelectedItems();
			else
				cinfos = OOAClassManager.getClassInfos();

			// The status bar is wrapped in a MessageAcceptorHull before it goes to the runner,
			// which is then titled and started.
			MessageAcceptor sb = new MessageAcceptorHull(ComponentAccessor.getInstance().getMainStatusBar());
			ImportParserCompositeRunner runner = new ImportParserCompositeRunner(parser, cinfos, filenames, sb);
			runner.setTitle(title);
			runner.start();
		}
	}

	@Deprecated
	private Action aImportTEIS20 = new AbstractAction("Import TEIS-2.0-Format...") {
		public void actionPerformed(ActionEvent e) {
			// The dialog is preset with the last directory plus "teis20.dat" and the last used
			// Untersuchungsstelle.
			String path = ConfigManager.getInstance().recentdirImportTEIS20.valueToPath();
			OptFilename inputname = new OptFilename(path + "teis20.dat");
			OOAInterface oUST = null;

			String zid = ConfigManager.getInstance().recentUntersuchungsstelleZID.valueToString();

			try {
				// If the lookup fails, oUST stays null and the dialog opens with no station
				// selected.
				oUST = Datasource.findObjectByZID(OOAUntersuchungsstelle.class, zid);
			} catch (DatasourceException e1) {
			}

			InputDialogImportTEIS20 dlg = new InputDialogImportTEIS20(new Object[] { oUST, inputname });
			dlg.setVisible(true);

			if (dlg.getReturnCode() == InputDialogDefault.APPROVE) {
				// The values come back in the order passed in: index 0 is the station, index 1 the
				// file name.
				Object[] returnValues = dlg.getValues().toArray();
				String filename = returnValues[1].toString();
				OOAInterface untersuchungsstelle = (OOAInterface) returnValues[0];

				// The directory of the chosen file is stored even if the import later fails, and
				// the station ZID is stored only when a station was chosen.
				path = FileHelper.getPath(new File(filename).getAbsoluteFile());
				ConfigManager.getInstance().recentdirImportTEIS20.setValue(path);
				if (untersuchungsstelle != null)
					ConfigManager.getInstance().recentUntersuchungsstelleZID.setValue(untersuchungsstelle.getZid());

				ImportParserTEIS20 parser = new ImportParserTEIS20();
				parser.addImportListener(new ImportProgressTEIS20(filename));
				parser.setUntersuchungsstelle(untersuchungsstelle);

				Runner runner = new ImportParserRunnerTEIS20(parser, filename,
						ComponentAccessor.getInstance().getMainStatusBar());
				runner.start();
			}
		}
	};

	@Deprecated
	private Action aImportTEIS513 = new MenuAction("Import TEIS-3-Format... (5.1.3)") {
		public void actionPerformed(ActionEvent e) {
			JFileChooser fc = FileChooserHelper.createImportFileChooser(getTitle(),
					ConfigManager.getInstance().recentdirImport.valueToPath());
			int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());

			if (res == JFileChooser.APPROVE_OPTION) {
				File f = fc.getSelectedFile();
				String filename = f.getAbsolutePath();
				// The folder is stored before the confirm dialog, so it is remembered even if the
				// user cancels there.
				ConfigManager.getInstance().recentdirImport.setValue(FileHelper.getPath(f));

				boolean simulate = false;
				// With simulate false this is a real import; YES or NO in the dialog below only
				// switches detailed logging on or off.
				ImportParserAbstract parser = new ImportParserDefault(simulate);

				int dialog = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(),
						"Ausführliche Meldungen einschalten?");
				// Closing the dialog cancels the import like Abbrechen.
				if (dialog == JOptionPane.CANCEL_OPTION || dialog == JOptionPane.CLOSED_OPTION)
					return;
				if (dialog == JOptionPane.YES_OPTION)
					parser.setDetailedLogging(true);
				if (dialog == JOptionPane.NO_OPTION)
					parser.setDetailedLogging(false);

				parser.setImportArt("TEIS3");

				ImportProgress dlg = new ImportProgress("Import", "TEIS3");
				parser.addImportListener(dlg);

				// Unlike the ZTEIS import, this one always covers just the sample and result
				// classes, with no selection by the user.
				Collection cinfos = new ArrayList(2);
				cinfos.add(OOAClassManager.getClassInfo(OOAProbe.class));
				cinfos.add(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class));

				ImportParserRunnerSimple runner = new ImportParserRunnerSimple(parser, cinfos, filename,
						ComponentAccessor.getInstance().getMainStatusBar());
				runner.start();
			}
		}
	};
}
