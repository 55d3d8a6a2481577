package extras;

import java.util.Iterator;

import navigator.NavigatorTreeSelectionListener;

import cyvozo.QueryPane;

/**
 * <n>Die Klasse Extra</n>
 * 
 * Hilfsmethoden fuer zusaetzliche Funktionen.
 * 
 */
public class Extra {

 /**
  * Methode zum Zuruecksetzen der initialisierten CyvoZo
  * 
  */
 public static void resetCyvoZoValues() {
  // Every pane returned by the navigator listener is cleared; an empty collection leaves nothing
  // to do.
  for (Iterator<QueryPane> it = NavigatorTreeSelectionListener.getCyvoZo().iterator(); it.hasNext();) {
   QueryPane queryPane = it.next();
   queryPane.clear();
  }
 }

}
