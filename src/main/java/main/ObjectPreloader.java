/*
 * Offers a Runnable whose run method has an empty body, so running it does nothing. It also has a
 * private helper that queries every object of a given class and reads one attribute on each result
 * to force its loading. Progress and errors go only to standard output.
 */
package main;

import datasource.DatasourceException;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;

import queries.QuickQuery;
import queries.QuickQueryDefault;

//*********************************************
// ObjectPreloader
//*********************************************
public class ObjectPreloader implements Runnable {


  @Override
public void run() {
  }

  private void preloadObjects(Class c, String pattern){
    OOAClassInfo cinfo = OOAClassManager.getClassInfo(c);
    System.out.println("### DEBUG: Preload " + cinfo.getName() + " beginnt");
    QuickQuery q = new QuickQueryDefault(cinfo);
    // With no result cap and the wildcard pattern, the query returns every object of the class, so
    // memory use grows with the table size.
    q.setMaxResultsetSize(Integer.MAX_VALUE);
    q.setPattern("*");
    try{
      q.execute();
      System.out.println("### DEBUG: Preload " + cinfo.getName() + " abgeschlossen");
      // Materialisieren
      System.out.println("### DEBUG: Materialisierung " + cinfo.getName() + " beginnt");
      OOAObjectSet os = q.getResultSet();
      int size = os.size();
      for(int i=0;i<size;i++) {
        OOAObject o = (OOAObject) os.elementAt(i);
        // The returned value is discarded; the read is done only for its loading side effect.
        o.getAttributeValue(OOAObject.AKTIV); // force load
      }
      System.out.println("### DEBUG: Materialisierung " + cinfo.getName() + " abgeschlossen: " + q.getResultSet().size() + " Objekte");
    }catch(DatasourceException ex){
      // A DatasourceException in the try block ends the preload for this class with just a console
      // line. Nothing is rethrown, so the caller cannot tell that it failed.
      System.out.println("### FEHLER: preloadObjects() " + ex.getMessage());
    }
  }



}
