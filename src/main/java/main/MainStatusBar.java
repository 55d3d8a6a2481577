/*
 * Makes each status-bar message clear itself after a delay taken from configuration. Every
 * setMessage call first cancels any previous timer, then starts a new Timer that runs a single
 * task once. When that task runs, it blanks the text only if no progress bar is visible at that
 * moment.
 */
package main;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import java.util.Timer;
import java.util.TimerTask;

public class MainStatusBar extends SimpleStatusBar {

  private Timer m_timer = null;
  private TimerTask m_task  = null;

  // ================
  // MessageAcceptor
  // ================

  //*********************************************
  // Meldung anzeigen
  //*********************************************
  @Override
public void setMessage(MessageAcceptor.MessageType mt, String msg) {
    // Cancelling the old timer drops its pending clear, so a newer message always gets the full
    // delay.
    if (m_timer != null)
      m_timer.cancel();

    m_timer = new Timer();
    m_task  = new BlankTask();
    // The configured value is passed to Timer.schedule, which reads it as milliseconds.
    m_timer.schedule(m_task,ConfigManager.getInstance().mainStatusbarClearDelay.valueToInt());

    super.setMessage(mt,msg);
  }

  // ===================
  // Aufräum-Timer Task
  // ===================
  private class BlankTask extends TimerTask {
    @Override
	public void run() {
      // Wenn Progressbar aktiv ist Leeren verzögern
      if (!isProgressVisible()) {
        // Leeren
        MainStatusBar.super.setMessage("");
        // Task anhalten
        cancel();
        // Aufräum-Timer stoppen
        m_timer.cancel();
      }
    }
  }

}
