/*
 * Builds the "Export" menu and the actions behind its items. Several actions hand off to export
 * controllers or helper classes. The export-all and mark/revoke actions first pick a folder or
 * file with a chooser and save that location in ConfigManager as the next start directory. They
 * then run the real work on a Runner thread registered with the main status bar. RunnerExportAll
 * walks the chosen classes in import order and streams each one, chunk by chunk, into XML, either
 * as one file per class or as one shared file.
 */
package main.menus;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.MessageAcceptorHull;
import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.OptTimeStamp;

import dialogs.ImportProgress;

import export.teis2zteis.impl.ExportController;
import export.zteis.ExportConfig;
import export.zteis.ExportException;
import export.zteis.ExportFactory;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

import main.menuexport.ExportDwd;
import main.menuexport.ExportZTeis;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObjectSet;
import ixterix.OOAProbe;

import parsers.ExportCancelException;
import parsers.ExportParserAbstract;
import parsers.ExportParserObjectDefault;
import parsers.ExportParserRunnerSimple;
import parsers.ExportParserZTEIS;
import parsers.ImportParserAbstract;
import parsers.ImportParserExportStampReset;
import parsers.ImportParserExportStampSet;
import parsers.ImportParserRunnerSimple;
import parsers.StatisticsListenerUniversal;

import queries.QueryExtentChunkIterator;
import queries.QueryObjectSetDefault;

import runners.Runner;
import runners.RunnerListenerSimple;

import util.ChooserAccessoryClass;
import util.ComponentAccessor;
import util.ExtensionFileFilter;
import util.FileChooserHelper;
import util.FileHelper;
import util.StringHelper;

public class MenuExport extends MenuTeis
{
    public MenuExport()
    {
        // Items are added in display order. The two configuration flags are read once, when the
        // menu is built, so a later change does not alter an existing menu.
        menu = new JMenu("Export");

        menu.add(aExportZTEIS);

        // The 5.1.3 variant appears only when the exportZTEIS513 setting is on.
        if ( ConfigManager.getInstance().exportZTEIS513.valueToboolean()  )
        {
            menu.add(aExportZTEIS513);
        }

        menu.add(aExportMark);
        menu.add(aExportRevoke);

        menu.addSeparator();
        menu.add(aExportZTEISZulassungen);

        menu.addSeparator();
        menu.add(aExportEuTables);

        // The separator belongs to the export-all item, so it is added inside the same condition.
        // With the feature off, the menu ends with the DWD tables entry.
        if (ConfigManager.getInstance().featureExportAll.valueToboolean())
        {
            menu.addSeparator();
            menu.add(aExportAll);
        }
    }



    private Action  aExportZTEIS = new MenuAction("Export Proben und Kontextdaten für ZTEIS...")
    {
        @Override public void actionPerformed(ActionEvent e)
        {
            // All work of this item happens inside the controller's initialize call; the action
            // itself prepares nothing.
            ExportController controller = new ExportController();
            controller.initialize();

        }
    };

    @Deprecated private Action  aExportZTEIS513 = new MenuAction("Export Proben und Kontextdaten für ZTEIS... (5.1.3)")
    {
        @Override public void actionPerformed(ActionEvent e)
        {
            // A full export: exportTotal is switched on and the art label "(komplett)" is set
            // before the config reaches the controller.
            ExportConfig config = ExportFactory.createExportConfig();
            config.setExportTotal(true);
            config.setExportArt("(komplett)");

            export.zteis.ExportController controller = null;
            try
            {
                // Config and model are set before initialize, which is called last. An
                // ExportException from the factory or from any controller step is shown as an
                // error on the main status bar and its stack trace is printed.
                controller = ExportFactory.createExportController("ZTEIS");
                controller.setConfig(config);
                controller.setModel( ExportFactory.createExportModelZteis() );
                controller.initialize();
            }
            catch (ExportException e1)
            {
                MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
                sb.setMessage(MessageAcceptor.MSGERROR, e1.getMessage() );
                e1.printStackTrace();
            }
        }
    };

    private Action  aExportZTEISZulassungen = new MenuAction("Export Zulassungen für ZTEIS...")
    {
        @Override public void actionPerformed(ActionEvent e)
        {
            // Each click creates a fresh ExportDwd, so no state is carried between exports.
            ExportDwd exportDwd = new ExportDwd();
            exportDwd.exportZulassungen();
        }
    };

    private Action  aExportEuTables = new MenuAction("Export DWD-Tabellen...")
    {
        @Override public void actionPerformed(ActionEvent e)
        {
            // A new ExportDwd is used here as well, independent of the one behind the Zulassungen
            // item.
            ExportDwd exportDwd = new ExportDwd();
            exportDwd.exportdwdBericht();
        }
    };

    private Action  aExportAll = new MenuAction("Export alle Daten...")
    {
        @Override public void actionPerformed(ActionEvent e)
        {
            // The chooser starts in the folder saved by the previous export-all run. The accessory
            // lists all class infos from OOAClassManager so the user can pick which classes to
            // export, and only directories can be selected because the target is a folder.
            JFileChooser fc = FileChooserHelper.createExportFileChooserXML( getTitle(), ConfigManager.getInstance().recentdirExportAll.valueToPath() );

            ChooserAccessoryClass acc = new ChooserAccessoryClass(OOAClassManager.getClassInfos());
            fc.setAccessory(acc);
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            int res = fc.showDialog(ComponentAccessor.getInstance().getMainFrame(), "Exportieren");
            if (res == JFileChooser.APPROVE_OPTION)
            {
                // The trimmed path is both stored as the next start directory and handed to the
                // runner, which appends file names to it directly.
                String path = fc.getSelectedFile().getAbsolutePath();
                path = StringHelper.trimPath(path);
                ConfigManager.getInstance().recentdirExportAll.setValue(path);

                SimpleStatusBar sb = ComponentAccessor.getInstance().getMainStatusBar();
                sb.setProgressMessage("Export...");

                // The runner receives only the classes selected in the accessory. It is registered
                // with the status bar before start, so the bar is tied to the running thread.
                Runner r = new RunnerExportAll(path, acc.getSelectedItems());
                sb.setThread(r);
                r.start();
            }
        }
    };


    	
    private Action aExportMark = new AbstractAction("Export ZTEIS bestätigen...")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
        	// true sets export stamps from the chosen file and false resets them; both paths share
        	// doExportMarkRevoke.
        	doExportMarkRevoke(true);
        }
   };
    
    private Action aExportRevoke = new AbstractAction("Export ZTEIS widerrufen...")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
        	doExportMarkRevoke(false);
        }
   };

   /**
    * Imports a ZTEIS export file, using ImportParserExportStampSet when mark is true and
    * ImportParserExportStampReset otherwise, and runs it on a background thread. The word
    * "bestätigen..." or "widerrufen..." serves both as the chooser title suffix and as the
    * progress dialog label.
    */
   private void doExportMarkRevoke(boolean mark)
   {
    	String process = mark?"bestätigen...":"widerrufen...";
        JFileChooser fc = FileChooserHelper.createImportFileChooser("Export-ZTEIS " + process, ConfigManager.getInstance().recentdirExport.valueToPath());

        int res = fc.showOpenDialog( ComponentAccessor.getInstance().getMainFrame() );
        if ( res == JFileChooser.APPROVE_OPTION )
        {
            // Two forms of the selection are kept. f only feeds the recent-directory setting,
            // while filename is what gets imported and may be completed with the active filter's
            // default extension.
            File f = fc.getSelectedFile().getAbsoluteFile();
            String filename = fc.getSelectedFile().getAbsolutePath();

            if ( fc.getFileFilter() instanceof ExtensionFileFilter )
            {
                filename = ((ExtensionFileFilter)(fc.getFileFilter())).completeDefaultExtension(filename);
            }

            // recent directory speichern
            String path = FileHelper.getPath(f);
            // The folder is remembered before the parser exists, so it is saved even if the parser
            // then reports CANCEL.
            ConfigManager.getInstance().recentdirExport.setValue( path );

            // eigentlicher Import
            ImportParserAbstract parser = null;
            if(mark)
            	parser = new ImportParserExportStampSet();
            else
            	parser = new ImportParserExportStampReset();
            // The parser's run state is checked right after construction. A CANCEL result ends the
            // action before any listener, runner or thread is created.
            if (parser.getRun() == ImportParserAbstract.ImportRun.CANCEL)
                return;

            SimpleStatusBar sb = ComponentAccessor.getInstance().getMainStatusBar();
            parser.addImportListener( new ImportProgress(process) );

            // The runner gets every class info known to OOAClassManager, the possibly completed
            // file name and the status bar. A RunnerListenerSimple on the same bar is attached
            // before the thread starts.
            Collection cinfos = OOAClassManager.getClassInfos();
            Runner runner = new ImportParserRunnerSimple(parser, cinfos, filename, sb);
            runner.addRunnerListener( new RunnerListenerSimple(sb) );

            sb.setThread(runner);
            runner.start();



        }

    
   }
    
    /**
     * Background runner that writes the persistent classes of the given list to XML under
     * m_exportPath. It does not keep the list's order; run sorts it by import order first.
     */
    class RunnerExportAll extends Runner
    {
        /**
         * Target folder as a string. File names are concatenated to it without inserting a
         * separator.
         */
        private String	m_exportPath = "";
        private List	m_cinfos = null;

        public RunnerExportAll(String path, List cinfos)
        {
            m_exportPath 	= path;
            m_cinfos 	 	= cinfos;
        }

        public void run()
        {
            MessageAcceptorHull sb = new MessageAcceptorHull( ComponentAccessor.getInstance().getMainStatusBar(), true );

            OutputStream filestream = null;
            try
            {
                // Sorting by import order fixes both the processing order and the number prefix of
                // each per-class file.
                List cinfos = OOAClassManager.sortClassInfosByImportOrder(m_cinfos);
                ExportParserObjectDefault parser = new ExportParserObjectDefault();
                // One timestamp with the current user is created for the whole run, so all chunks
                // and classes share the same export stamp.
                parser.setExportStamp( new OptTimeStamp(OptDateTime.now(), ConfigManager.getInstance().getUserID()) );
                // Lead-in and lead-out are suppressed on the parser, and the loop writes them
                // itself with writeXMLLeadIn and writeXMLLeadOut. This lets one file receive many
                // chunks and, in single-file mode, many classes.
                parser.setSuppressLeadIn(true);
                parser.setSuppressLeadOut(true);

                StatisticsListenerUniversal lexport = new StatisticsListenerUniversal("Export", sb);
                parser.addExportListener( lexport );

                int classCount = 0;
                // false gives one file per class; true gives a single all.xml for everything.
                boolean useSingleFile = ConfigManager.getInstance().exportAllUseSingleFile.valueToboolean();
                String filename = "";
                Iterator it = cinfos.iterator();
                while ( it.hasNext() )
                {
                    OOAClassInfo cinfo = (OOAClassInfo) it.next();
                    cinfo.getOoaClass();
                    String prefix = cinfo.getLabel() + ": ";

                    // Non-persistent classes are skipped before classCount is increased, so file
                    // numbers stay gapless across the exported classes.
                    if ( ! cinfo.isPersistent())
                    {
                        continue;
                    }

                    sb.setThread(this);
                    sb.setProgressMessage("Abfrage...");
                    sb.setProgressVisible(true);

                    classCount++;
                    
                    // The per-class name pads the count to two digits, then adds an underscore and
                    // the lower-cased label. For example, a third class labelled "Probe" gives
                    // m_exportPath + "03_probe.xml", class 12 gives "12_", and class 100 gives
                    // "100_", with nothing truncated.
                    if ( ! useSingleFile)
                    {
	                    String fc = Integer.toString(classCount);
	                    if ( fc.length() < 2 )
	                    {
	                        fc = "0" + fc;
	                    }
	                    fc += "_" ;
	                    filename = m_exportPath + fc + cinfo.getLabel().toLowerCase() + ".xml";
                    }
                    else if (classCount == 1)
                    {
                        // In single-file mode the name is set only for the first class and then
                        // reused.
                        filename = m_exportPath + "all.xml";
                    }

                    lexport.setPrefix(prefix);

                    // file
                    if (classCount == 1 || (! useSingleFile))
                    {
                        // A stream is opened and a lead-in written for every class in per-class
                        // mode, but only for the first class in single-file mode. In single-file
                        // mode, later classes keep writing into that first stream.
                        new File(filename);
                        filestream = new FileOutputStream(filename);
                        parser.setTarget( filestream );
                        parser.writeXMLLeadIn();
                    }

                    // The chunk size is re-read from configuration for each class and passed to
                    // QueryExtentChunkIterator, which delivers the class extent as a series of
                    // object sets.
                    int chunkSize = ConfigManager.getInstance().exportAllChunkSize.valueToInt();
                    QueryExtentChunkIterator itChunk = new QueryExtentChunkIterator(cinfo, chunkSize);
                    while ( itChunk.hasNext() )
                    {
                        // Thread.interrupted both tests and clears the flag. An interrupt becomes
                        // an ExportCancelException, which the catch below reports like any other
                        // error.
                        if ( Thread.interrupted() )
                        {
                            throw new ExportCancelException();
                        }

                        sb.setMessage(MessageAcceptor.MSGWARN, prefix + "Abfrage wird ausgeführt...");
                        OOAObjectSet osPart = (OOAObjectSet) itChunk.next();
                        parser.setObjectSet(osPart);
                        // After each chunk the thread sleeps 100 ms. An interrupt during that
                        // sleep raises InterruptedException, which ends the export through the
                        // same catch.
                        parser.export();

                        // kurze Pause zwischen den Abfrageblöcken
                        Thread.sleep(100);
                    }

                    // write the lead out data.
                    if ( ! useSingleFile )
                    {
                        // Per-class mode closes each file after its lead-out and clears the
                        // reference, so the error handler does not close it again.
                        parser.writeXMLLeadOut();
                        filestream.close();
                        filestream = null;
                    }

                }

                // write the lead out data.
                if ( useSingleFile)
                {
                    // Single-file mode writes the lead-out once, after the last class.
                    parser.writeXMLLeadOut();
                    filestream.close();
                    filestream = null;
                }

                sb.setProgressVisible(false);
            }
            catch ( Throwable t )
            {
                // An exception without a message falls back to toString, which at least names the
                // exception class. Any open stream is then closed with close errors ignored, so
                // the original error stays on the status bar.
                String msg = t.getMessage();
                if ( msg == null || msg.length() == 0 )
                {
                    msg = t.toString();
                }

                sb.setProgressVisible(false);
                sb.setMessage(MessageAcceptor.MSGERROR, msg);

                try { if (filestream != null) filestream.close(); } catch (IOException ex) {  }
            }
        }

    }




    @Deprecated private Action  aExportZTEISProben = new MenuAction("Export Proben im ZTEIS-Format (nur ausgewähltes Jahr)...")
    {
        @Override public void actionPerformed(ActionEvent e)
        {
        	// Each click delegates to a fresh ExportZTeis instance.
        	ExportZTeis exportZTeis = new ExportZTeis();
        	exportZTeis.exportZTeisProben();
        }
    };


    
    @Deprecated
    private Action  aExportZTEISKontextdaten = new MenuAction("Export Kontextdaten für ZTEIS (Probenahmestellen, Betreiber...)...")
    {
        @Override public void actionPerformed(ActionEvent e)
        {
            
        	// Same delegation pattern, calling the context-data export instead of the samples
        	// export.
        	ExportZTeis exportZTeis = new ExportZTeis();
        	exportZTeis.exportZTeisKontextdaten();
        	
        }
    };

    
	@Deprecated
    private Action  aExportZTEISProbenOld = new MenuAction("Export Proben im ZTEIS-Format (nur ausgewähltes Jahr)...")
    {
        @Override public void actionPerformed(ActionEvent e)
        {
            // The prompt proposes the previous calendar year, taken from the current system date.
            GregorianCalendar cal = new GregorianCalendar();

            String yearConfirm = JOptionPane.showInputDialog("Geben Sie das Jahr für die Berichterstattung ein:", ( cal.get(GregorianCalendar.YEAR) - 1));


            // Länge prüfen
            if ( yearConfirm == null || yearConfirm.isEmpty() )
            {
                // A cancelled dialog returns null and an empty entry gives "", and both end the
                // action silently.
                return;
            }

            // Jahresangabe prüfen
            int yearBericht = 0;
            try
            {
                // Input that is not an int, or a year of 1899 or earlier, also ends the action
                // without a message. For example, "abc" and "1850" return, while "2000" continues.
                yearBericht = Integer.parseInt(yearConfirm);
                if  (yearBericht <= 1899)
                {
                    return;
                }
            }
            catch (Exception e2)
            {
                return;
            }

            // Proben ermitteln
            SimpleStatusBar sb 		= ComponentAccessor.getInstance().getMainStatusBar();
            OOAObjectSet osSel 		= null;
            
            sb.setMessage("Proben zur Weitergabe werden ermittelt...");
            OOAClassInfo cinfo 	= OOAClassManager.getClassInfo(OOAProbe.class);
            QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

            // The two optional filters restrict the query to samples flagged for passing on and to
            // active samples, each only when its setting is on.
            if ( ConfigManager.getInstance().exportZTEISFilterWeitergabeProbe.valueToboolean() )
            {
            	qu.addParameter(OOAProbe.INFOWEITERGABE, OptBoolean.TRUE );
            }
            if ( ConfigManager.getInstance().exportZTEISMenuFilterInaktive.valueToboolean() )
            {
            	qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE );
            }

            try
            {
            	// The date parameter is the raw input plus "-*", so 2023 becomes "2023-*". A
            	// DatasourceException from adding it or from executing the query is shown as an
            	// error and ends the action.
            	qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, yearConfirm + "-*");
            	qu.execute();
            }
            catch (DatasourceException ex)
            {
                sb.setMessage(SimpleStatusBar.MSGERROR, ex.getMessage() );
                return;
            }

            osSel 	= qu.getResultSet();
            // An empty result ends the action with an error before any file chooser opens.
            if ( osSel.size() == 0 )
            {
                String msg = "Keine Proben gefunden - Export kann nicht durchgeführt werden.";
                sb.setMessage(SimpleStatusBar.MSGERROR, msg );
                return;
            }
            int sz = osSel.size();
            // Plural ending: 1 gives "1 Objekt gefunden...", while 5 gives "5 Objekte
            // gefunden...".
            sb.setMessage( sz + " Objekt" + (sz != 1 ? "e" : "") + " gefunden..." );




            JFileChooser fc = FileChooserHelper.createExportFileChooserXML( getTitle(), ConfigManager.getInstance().recentdirExport.valueToPath() );

            int res = fc.showSaveDialog( ComponentAccessor.getInstance().getMainFrame() );
            if (res == JFileChooser.APPROVE_OPTION)
            {
                File f = fc.getSelectedFile().getAbsoluteFile();
                String filename = fc.getSelectedFile().getAbsolutePath();

                if ( fc.getFileFilter() instanceof ExtensionFileFilter )
                {
                    filename = ((ExtensionFileFilter)(fc.getFileFilter())).completeDefaultExtension(filename);
                }

                // recent directory speichern
                String path = FileHelper.getPath(f);
                ConfigManager.getInstance().recentdirExport.setValue( path );

                // Export Parser
                ExportParserAbstract parser;
                // The already queried set is handed to the parser, and the file is written on the
                // runner thread started below, not in the event handler.
                parser = new ExportParserZTEIS();

                parser.setData(osSel);
                parser.setExportStamp( new OptTimeStamp(OptDateTime.now(), ConfigManager.getInstance().getUserID()) );
                parser.addExportListener( new StatisticsListenerUniversal("Export", sb) );

                Runner runner = new ExportParserRunnerSimple(parser, filename, sb);
                runner.addRunnerListener( new RunnerListenerSimple(sb) );

                sb.setThread(runner);
                runner.start();
            }
        }
   };
}
