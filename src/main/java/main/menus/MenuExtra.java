/*
 * Builds the "Extras" menu of maintenance actions. Each update item asks for confirmation with a
 * Yes/No dialog and, on Yes, starts a Runner subclass declared inside its handler. That runner
 * fires its started event, shows progress on the main status bar, lets an update object do the
 * work, hides the progress and fires its stopped event. Among the menu items, only the query-field
 * reset runs directly on the event thread. The Versorgungsgebiet-Teil item is added only when its
 * feature flag is on.
 */
package main.menus;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import datasource.DatasourceException;
import datasource.ModifySchema51;

import extras.Extra;
import extras.PnsGeoCoordinateUpdate;
import extras.VsgGeoCoordinateUpdate;
import extras.VsgTeilUpdate;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

import runners.Runner;

import util.ComponentAccessor;

public class MenuExtra extends MenuTeis
{
    public MenuExtra()
    {
        // Separators split the field reset, the Versorgungsgebiet coordinates and the
        // Probenahmestelle updates into groups.
        menu = new JMenu("Extras");

        menu.add(aExtrasClearAllCyvoZo);
		menu.addSeparator();
		
        menu.add(aExtrasUpdateVsgGeoCoordinates);
		menu.addSeparator();
		
        menu.add(aExtrasUpdatePnsGeoCoordinates);
        menu.add(aExtrasUpdatePnsArten);

        // featureVsgTeilUpdate is read once here, when the menu is constructed.
        if(ConfigManager.getInstance().featureVsgTeilUpdate.valueToboolean())
        {
        	menu.add(aExtrasUpdateVsgTeil);

        }
    }



    private Action aExtrasClearAllCyvoZo = new AbstractAction("Alle Abfragefelder leeren...")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Runs synchronously on the event thread, without any confirmation.
            Extra.resetCyvoZoValues();
        }
    };




    private Action aExtrasUpdatePnsGeoCoordinates = new MenuAction("Geokoordinaten für Probenahemestellen aktualisieren...")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            ComponentAccessor.getInstance().getMainStatusBar();

            // Only an explicit Yes proceeds; No or closing the dialog starts nothing.
            int confirm = JOptionPane.showConfirmDialog( ComponentAccessor.getInstance().getMainFrame(),
                    "Folgende Felder werden bei den Probenahmestellen aktualisiert: \nRechts- und Hochwert, UTM-East und UTM-North.\n\nSie müssen eine entsprechende Importdatei auswählen. \nMöchten Sie fortfahren?",
                    "Achtung!", JOptionPane.YES_NO_OPTION);

            if (confirm == JOptionPane.YES_OPTION)
            {
                // Declared locally so each confirmed click gets its own thread object.
                class GeoRunner extends Runner
                {
                    public void run()
                    {
                        // The started event comes before any status bar change and the stopped
                        // event after the progress is hidden, so listeners see the whole operation
                        // between the two.
                        fireRunnerStarted();

                        //statusbar
                        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
                        sb.setProgressMessage( "Probenahmestellen aktualisieren ..." );
                        sb.setProgressVisible(true);
                        // The bar is tied to this thread before the update begins.
                        sb.setThread(this);

                        // The dialog mentions choosing an import file, but no file is chosen in
                        // this handler; the update object receives only the status bar.
                        PnsGeoCoordinateUpdate geo = new PnsGeoCoordinateUpdate(sb);
                        geo.update();

                        //statusbar
                        sb.setProgressVisible(false);

                        fireRunnerStopped();
                    }
                }
                Runner r = new GeoRunner();
                r.start();
            }
        }
    };




    private Action aExtrasUpdateVsgGeoCoordinates = new MenuAction("Geokoordinaten für Versorgungsgebiete aktualisieren...")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            ComponentAccessor.getInstance().getMainStatusBar();

            // The text describes the required CSV columns and value patterns to the user; the
            // handler itself checks none of it.
            int confirm = JOptionPane.showConfirmDialog( ComponentAccessor.getInstance().getMainFrame(),
                    "Versorgungsgebiete können mit zusätzlichen Informationen aktualisiert werden. \n" +
                    "Dazu muss eine CSV-Datei importiert werden, die einen fest definierten Aufbau hat.\n" +
                    "Es können u.a. Breiten- und Längengrade sowie Orientierungspunkte und Adressen aktualisiert werden.\n\n" +
                    "Weitere Informationen zum Aufbau der CSV_Datei:\n" +
                    "Spalte A: ZTEIS ID: optional\n" +
                    "Spalte B: * ZID: Pflichtangabe\n" +
                    "Spalte C: Orientierungspunkt: optional (max 100)\n" +
                    "Spalte D: Beschreibung: optional (max 100)\n" +
                    "Spalte E: Adresse: optional (max 100)\n" +
                    "Spalte F: * Breitengrad: Pflichtangabe (^\\d{2}+\\.\\d{6}$)\n" +
                    "Spalte G: * Längengrad: Pflichtangabe (^\\d{1}+\\.\\d{6}$) (^\\d{2}+\\.\\d{6}$)\n" +
                    "Spalte H: Rechtswert: optional (^\\d{7}+\\.\\d{2}$) (^\\d{7}+\\.\\d{3}$)\n" +
                    "Spalte I: Hochwert: optional (^\\d{7}+\\.\\d{2}$) (^\\d{7}+\\.\\d{3}$)\n" +
                    "Spalte J: UTM East: optional (^\\d{6}+\\.\\d{2}$) (^\\d{6}+\\.\\d{3}$)\n" +
                    "Spalte KL: UTM North: optional (^\\d{7}+\\.\\d{2}$) (^\\d{7}+\\.\\d{3}$)\n" +
                    "Spalte L: END: fix #\n\n" +
                    "Möchten Sie fortfahren?",
                    "Versorgungsgebiete aktualisieren", JOptionPane.YES_NO_OPTION);

            if (confirm == JOptionPane.YES_OPTION)
            {
                class GeoRunner extends Runner
                {
                    public void run()
                    {
                        fireRunnerStarted();

                        //statusbar
                        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
                        sb.setProgressMessage( "Versorgungsgebiete aktualisieren..." );
                        sb.setProgressVisible(true);
                        sb.setThread(this);

                        // Same runner pattern as the Probenahmestelle update, with
                        // VsgGeoCoordinateUpdate doing the work.
                        VsgGeoCoordinateUpdate geo = new VsgGeoCoordinateUpdate(sb);
                        geo.update();

                        //statusbar
                        sb.setProgressVisible(false);

                        fireRunnerStopped();
                    }
                }
                Runner r = new GeoRunner();
                r.start();
            }
        }
    };




    private Action aExtrasUpdatePnsArten = new AbstractAction("Probenahmestellenarten aktualisieren...")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            ComponentAccessor.getInstance().getMainStatusBar();

            // The message warns against cancelling. Unlike the coordinate updates, this runner
            // calls a schema helper directly.
            int confirm = JOptionPane.showConfirmDialog( ComponentAccessor.getInstance().getMainFrame(),
                    "Die Probenahmestellenarten Art1 und Art2 werden aktualisiert. \n" +
                    "Die Art1 und Art2 werden soweit dies möglich ist, aus der veralteten Probenahmestellenart abgeleitet, \n" +
                    "sofern Art1 und Art2 noch mit 'NA1' bzw. 'NA2' gekennzeichnet sind.\n" +
                    "Nicht aktualisierte Probenahmestellearten können anschließend mit 'NA1' oder 'NA2' ermittelt werden.\n\n" +
                    "Brechen Sie den Vorgang nicht ab! \n" +
                    "Möchten Sie die Aktulisierung jetzt druchführen?", "Achtung!", JOptionPane.YES_NO_OPTION);

            if (confirm == JOptionPane.YES_OPTION)
            {
                class SchemaRunner extends Runner
                {
                    public void run()
                    {
                        fireRunnerStarted();

                        //statusbar
                        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
                        sb.setProgressMessage( "Probenahmestellenarten aktualisieren ..." );
                        sb.setProgressVisible(true);
                        sb.setThread(this);

                        try
                        {
                            // The update runs only when isUpdatable reports true; otherwise the
                            // runner ends without any message. It passes the schema object's own
                            // getSqlHelper result.
                            ModifySchema51 schema = new ModifySchema51();
                            if (schema.isUpdatable())
                            {
                                schema.updatePnsArtenByAction(schema.getSqlHelper());
                            }
                        }
                        catch (DatasourceException e1)
                        {
                            // A DatasourceException is printed and shown as an error. The finally
                            // block hides the progress in both the success and error cases, before
                            // fireRunnerStopped.
                            e1.printStackTrace();
                            sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
                        }
                        finally
                        {
                            //statusbar
                            sb.setProgressVisible(false);
                        }

                        fireRunnerStopped();
                    }
                }
                Runner r = new SchemaRunner();
                r.start();
            }
        }
    };



    private Action aExtrasUpdateVsgTeil = new MenuAction("Versorgungsgebiets-Teile aktualisieren [(Verwaltungsbezike ersetzen]...")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            ComponentAccessor.getInstance().getMainStatusBar();

            int confirm = JOptionPane.showConfirmDialog( ComponentAccessor.getInstance().getMainFrame(),
                    "In den Versorgungsgebiets-Teilen werden alte Verwaltungsbezirke durch neue ersetzt.\n\nSie müssen eine entsprechende Importdatei auswählen. \nMöchten Sie fortfahren?",
                    "Achtung!", JOptionPane.YES_NO_OPTION);

            if (confirm == JOptionPane.YES_OPTION)
            {
                // Same runner pattern as the coordinate updates, with VsgTeilUpdate doing the
                // work.
                class VsgTeilRunner extends Runner
                {
                    public void run()
                    {
                        fireRunnerStarted();

                        //statusbar
                        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
                        sb.setProgressMessage( "Versorgungsgebiets-Teile aktualisieren ..." );
                        sb.setProgressVisible(true);
                        sb.setThread(this);

                        VsgTeilUpdate vsgTeilUpdate = new VsgTeilUpdate(sb);
                        vsgTeilUpdate.update();

                        //statusbar
                        sb.setProgressVisible(false);

                        fireRunnerStopped();
                    }
                }
                Runner r = new VsgTeilRunner();
                r.start();
            }
        }
    };




    private Action aExtrasTestWord = new AbstractAction("Test Word...")
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            try {
                // Passes Test.docx, resolved against the working directory, to the Windows
                // rundll32 URL handler so it opens in its associated program. A failure to start
                // the process is only printed.
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler Test.docx");
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
    };



}
