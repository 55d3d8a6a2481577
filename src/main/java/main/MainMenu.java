/*
 * Builds the main menu bar by creating one menu object per area and adding its JMenu in a fixed
 * left-to-right order: application, import, export, query, extra, admin for admin users only, then
 * help. The application menu is built first because the query and admin menus are handed its
 * logout action. As a WindowListener, the bar turns a window-closing event into the application
 * menu's exit action and ignores every other window event.
 */
package main;

import configmanager.ConfigManager;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JMenuBar;

import main.menus.MenuAbfrage;
import main.menus.MenuAdmin;
import main.menus.MenuApplication;
import main.menus.MenuExport;
import main.menus.MenuExtra;
import main.menus.MenuHelp;
import main.menus.MenuImport;
import main.menus.MenuTeis;

public class MainMenu extends JMenuBar implements WindowListener {

  // Menü Application
  private MenuApplication menuApp;

  // Menü Export
  private MenuTeis menuExport;

  // Menü Import
  private MenuTeis menuImport;

  // Menü Abfrage
  private MenuAbfrage menuQuery;
  
  // Menü Extra
  private MenuExtra menuExtra;
  
  // Menü Admin
  private MenuTeis menuAdmin;

  // Menü Hilfe
  private MenuHelp menuHelp;
  

  public MainMenu()  {

    System.out.println("MainMenu");
    // Admin status is read once, at construction, so the menu set does not follow later changes to
    // the user's rights.
    boolean isAdmin = ConfigManager.getInstance().getUserInfo().isAdmin();


    // Menu Application
    menuApp = new MenuApplication();
    add(menuApp.getMenu());

    // Menu Import
    menuImport = new MenuImport();
    add(menuImport.getMenu());

    // Menu Export
    menuExport = new MenuExport();
    add(menuExport.getMenu());

    // Menu Abfrage
    menuQuery = new MenuAbfrage();
    // This needs menuApp to exist already, so the query menu shares the application menu's logout
    // action instead of having its own.
    menuQuery.setActionLogout(menuApp.getActionLogout());
    add(menuQuery.getMenu());
    
    // Menu Extra
    menuExtra = new MenuExtra();
    add(menuExtra.getMenu());
    
    // Menu Admin
    if (isAdmin) {
	    // For non-admin users menuAdmin stays null and no admin menu appears in the bar.
	    menuAdmin = new MenuAdmin();
	    menuAdmin.setActionLogout(menuApp.getActionLogout());
	    add(menuAdmin.getMenu());
    }
    
    // Menu Hilfe
    menuHelp = new MenuHelp();
    add(menuHelp.getMenu());

  }

  @Override
public void windowClosing(WindowEvent e) {
	  // This calls the exit action directly with a null event, so the action must not rely on its
	  // ActionEvent argument.
	  menuApp.getActionAppExit().actionPerformed(null);
  }

   /**
    * These empty bodies only satisfy the WindowListener interface.
    */
   public void windowOpened(WindowEvent event)       {}
   public void windowClosed(WindowEvent event)       {}
   public void windowIconified(WindowEvent event)    {}
   public void windowDeiconified(WindowEvent event)  {}
   public void windowActivated(WindowEvent event)    {}
   public void windowDeactivated(WindowEvent event)  {}



}
