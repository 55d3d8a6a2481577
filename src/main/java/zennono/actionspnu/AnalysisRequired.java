/*
 * Computes the required number of samples (Sollwert) for each selected sampling-monitoring object
 * on a background Runner thread. The constructor stores the table pane, the selection and the
 * properties, and it disables the action when nothing is selected. performAnalysis asks whether
 * reduced values should also be overwritten, then starts a runner that calls
 * queryAnalysisRequired. For each object, that method builds a proxy, checks consumption,
 * regulation and parameter type, and picks a matching frequency record by water-volume range. It
 * then derives the count from the record's fixed and variable parts, refreshes the table, and
 * offers to run AnalysisDone on the same selection.
 */
package zennono.actionspnu;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import javax.swing.JOptionPane;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmehaeufigkeit;

import queries.QueryObjectSetDefault;

import runners.Runner;
import runners.SimpleRunnerListener;

import zennono.TablePane;

/**
 * Klasse, mit der die Sollwerte der Probenahmeüberwachungen ermittelt werden können. Die Klasse startet dafür einen Thread.
 */

public class AnalysisRequired  extends PnUeberwachung
{
  /**
   * Cleared by the constructor when the selection is empty, so performAnalysis then shows nothing
   * and starts no runner.
   */
  private boolean doAction=true;
  /**
   * While true, only the default Sollwert is written and a reduced Sollwert set by hand stays. The
   * Yes answer in performAnalysis sets it to false.
   */
  private boolean preserveSollwert=true;

  /**
   * The implicit superclass constructor runs first, so the osPnu set it creates is replaced here
   * by the caller's selection. The status bar and the default regulation also come from that
   * constructor.
   */
  public AnalysisRequired(TablePane tp, OOAObjectSet osPnU, PnuProperties o)
  {
    oPnuProperties=o;
    osPnu=osPnU;
    tablePane=tp ;
    if (osPnU.size()==0)
    {
      String msg= "Zum Ermitteln der Probenahmehäufigkeiten müssen Sie mindestens eine Probenahmeüberwachung markieren!";
      tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR,msg)  ;
      doAction=false;
    }
  }
  void performAnalysis()
  {
    if (doAction)
    {
      // The three answers lead to three paths: Yes recomputes reduced values too, No recomputes
      // only the defaults, and Cancel or closing the dialog starts nothing.
      int doIt=JOptionPane.showConfirmDialog(tablePane.getParent(), "Die Sollwerte (Verord.) werden neu ermittelt. \nSollen auch reduzierte Sollwerte neu ermittelt werden?");
      if (doIt==JOptionPane.YES_OPTION) preserveSollwert=false;
      if (doIt!=JOptionPane.CANCEL_OPTION&&doIt!=JOptionPane.CLOSED_OPTION)
      {
        // A local class, so run reads the enclosing instance's fields (tablePane, osPnu,
        // preserveSollwert) from the runner thread.
        class AnalysisRequiredRunner extends Runner
        {
          @Override
          public void run()
          {
            fireRunnerStarted();
            try
            {
              queryAnalysisRequired();
            }
            catch(DatasourceException e)
            {
              e.printStackTrace();
              tablePane.getStatusBar().setMessage(MessageAcceptor.MessageType.MSGERROR, "Abbruch durch Benutzer...");
              return;
            }
            finally
            {
              // Runs on both normal completion and the exception path, so listeners always receive
              // the stop event.
              fireRunnerStopped();
            }
          }
        }
        AnalysisRequiredRunner runner=new AnalysisRequiredRunner();
        // The listener reports progress on the shared status bar sb, and setThread hands the
        // runner to that bar.
        runner.addRunnerListener(new SimpleRunnerListener(sb,"Sollwerte ermitteln..."));
        this.sb.setThread(runner);
        runner.start();
      }
    }
  }

/**
 * Runs on the runner thread and also shows a confirmation dialog from there once all objects are
 * processed.
 */
private void queryAnalysisRequired() throws DatasourceException
{
  for(OOAInterface oPnU:(Iterable<OOAInterface>)osPnu)
  {
    // Each failed check writes its own remark and clears this flag. Later checks overwrite earlier
    // remarks, so with neither consumption nor regulation the remark names the missing regulation.
    boolean computeSollwert=true;
    // Stored in the inherited field because queryProbenahmehaeufigkeit reads the consumption
    // through oPnuProxy.
    oPnuProxy=PnuFactory.createPnuProxy(oPnU);
    if (oPnuProxy==null)
    {
      String msg="Keine Sollwert-Ermittlung möglich, weil kein Proxy-Objekt erstellt werden kann.";
      sb.setMessage(MessageAcceptor.MessageType.MSGERROR,msg);
      continue;
    }
    // Clears the remark from an earlier run, so a successful computation leaves no remark.
    oPnuProxy.setBemerkungSollwert("");
    OOAInterface oVerbrauch=oPnuProxy.queryPnuVerbrauch(oPnuProxy);
    if  (oVerbrauch==null)
    {
      String msg="Keine Sollwert-Ermittlung möglich, weil kein Verbrauch ermittelt werden kann (mögliche Ursachen: Jahresangabe und/oder Wasservolumen).";
      oPnuProxy.setBemerkungSollwert(msg);
      computeSollwert=false;
    }
    // When the regulation or parameter type is missing, the frequency lookup still runs with an
    // empty string. If that lookup finds nothing, its remark replaces the earlier one.
    String verordnung="";
    if (oPnuProxy.getVerordnung()==null)
    {
      String msg="Keine Sollwert-Ermittlung möglich, weil keine Verordnung angegeben ist.";
      oPnuProxy.setBemerkungSollwert(msg);
      computeSollwert=false;
    }
    else verordnung=oPnuProxy.getVerordnung().toString();
    String parameterart="";
    if (oPnuProxy.getParameterart()==null)
    {
      String msg="Keine Sollwert-Ermittlung möglich, weil keine Parameterart angegeben ist.";
      oPnuProxy.setBemerkungSollwert(msg);
      computeSollwert=false;
    }
    else parameterart=oPnuProxy.getParameterart().toString();

    OOAInterface oPnH=null;
    if (oVerbrauch!=null)
    {
      oPnH= queryProbenahmehaeufigkeit(oVerbrauch, verordnung, parameterart);
      if  (oPnH==null)
      {
        String msg="Keine Sollwert-Ermittlung möglich, weil keine Probenahmehäufigkeit ermittelt werden kann.";
        oPnuProxy.setBemerkungSollwert(msg);
        computeSollwert=false;
      }
    }
    if (computeSollwert)
    {

      double verbrauch=oPnuProxy.getVerbrauch(oVerbrauch);
      int sollwert=computeSollwert(oPnuProxy,oPnH, verbrauch);
      oPnuProxy.setSollwertDefault(sollwert);
      // The default always receives the new value. The working Sollwert is overwritten only after
      // the user chose Yes.
      if (!preserveSollwert) oPnuProxy.setSollwert(sollwert);
    }
  }
  // The table is refreshed once after all objects, and the selection is restored only when the
  // configuration asks for it.
  this.tablePane.refreshObjectSet();
  if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean()) this.tablePane.setSelection(osPnu);
  int confirm=JOptionPane.showConfirmDialog(this.tablePane, "Möchten Sie eine Istwertermittlung im Anschluss automatisch ausführen?", "Rückfrage?", JOptionPane.YES_NO_OPTION);
  if (confirm==JOptionPane.YES_OPTION )
  {
    AnalysisDone oAnalysisDone=new AnalysisDone(this.tablePane, osPnu,oPnuProperties);
    oAnalysisDone.runAnalysisDone();
  }
}

/**
 * Queries active frequency records for the given regulation and parameter type. It returns the
 * first record, in result order, whose volume interval contains the consumption, or null when none
 * does or the result is empty.
 */
private OOAInterface queryProbenahmehaeufigkeit(OOAInterface oVsgVerbrauch, String verordnung, String parameterart) throws DatasourceException
{
  OOAClassInfo cinfo=OOAClassManager.getClassInfo(OOAProbenahmehaeufigkeit.class);
  QueryObjectSetDefault qu=new QueryObjectSetDefault(cinfo);
  qu.addParameter(OOAProbenahmehaeufigkeit.INFOAKTIV, OptBoolean.TRUE);
  qu.addParameter(OOAProbenahmehaeufigkeit.INFOVERORDNUNG,verordnung);
  qu.addParameter(OOAProbenahmehaeufigkeit.INFOPARAMETERART,parameterart);
  qu.execute();
  OOAObjectSet osProbenahmehaeufigkeiten=qu.getResultSet();
  for(OOAInterface oPnH:(Iterable<OOAInterface>)osProbenahmehaeufigkeiten)
  {
    double verbrauch=oPnuProxy.getVerbrauch(oVsgVerbrauch);
    // Bounds are parsed from the attribute's string form, so a non-numeric value raises
    // NumberFormatException.
    double min=new Double(oPnH.getAttributeValue(OOAProbenahmehaeufigkeit.WASSERVOLMIN).toString());
    double max=new Double(oPnH.getAttributeValue(OOAProbenahmehaeufigkeit.WASSERVOLMAX).toString());
    String valueOperatorMin="";
    String valueOperatorMax="";
    Object operatorMin=oPnH.getAttributeValue(OOAProbenahmehaeufigkeit.OPERATORMIN);
    if (operatorMin!=null) valueOperatorMin=operatorMin.toString();
    Object operatorMax=oPnH.getAttributeValue(OOAProbenahmehaeufigkeit.OPERATORMAX);
    if (operatorMax!=null) valueOperatorMax=operatorMax.toString();

    // With no operators, the interval is taken as (min, max], or as open upwards when max is 0.
    if (valueOperatorMin.isEmpty()&&valueOperatorMax.isEmpty())
    {
      if (rangeGtLtEq(verbrauch,min,max))return oPnH;
      if (rangeMax(verbrauch,min,max))return oPnH;
      continue;
    }

    if(   valueOperatorMin.equals(">")
        &&valueOperatorMax.equals("<="))
    {
      if (rangeGtLtEq(verbrauch,min,max))return oPnH;
    }

    else if   (   valueOperatorMin.equals(">=")
        &&valueOperatorMax.equals("<="))
    {
      if (rangeGtEqLtEq(verbrauch,min,max))return oPnH;
    }

    else  if   (  valueOperatorMin.equals(">=")
        &&valueOperatorMax.equals("<"))
    {
      if (rangeGtEqLt(verbrauch,min,max))return oPnH;
    }

    else  if (   valueOperatorMin.equals(">")
        &&valueOperatorMax.equals("<"))
    {
      if (rangeGtLt(verbrauch,min,max))return oPnH;

    }
    else  if (   valueOperatorMin.equals(">")
        &&valueOperatorMax.isEmpty())
    {
      if (rangeMax(verbrauch,min,max))return oPnH;
    }

    // Reached when an operator pair's own test failed or the pair is not one of those listed. For
    // example, ">=" and "<" with min 0, max 1000 and consumption 1000 fail both tests, and the
    // loop moves on.
    if (rangeMax(verbrauch,min,max))return oPnH;
  }
  return null;
}
private boolean rangeGtLtEq(double verbrauch, double min,double max)
{
  return verbrauch>min &&verbrauch<=max;
}
private boolean rangeGtLt(double verbrauch, double min,double max)
{
  return verbrauch>min &&verbrauch<max;
}
private boolean rangeGtEqLt(double verbrauch, double min,double max)
{
  return verbrauch>=min &&verbrauch<max;
}
private boolean rangeGtEqLtEq(double verbrauch, double min,double max)
{
  return verbrauch>=min &&verbrauch<=max;
}
private boolean rangeMax(double verbrauch, double min,double max)
{
  // Treats max 0 as no upper bound, but only for a positive min. For example, min 5000, max 0 and
  // consumption 6000 give true, while min 0, max 0 always gives false.
  return min>0&&max==0&&verbrauch>min;
}
/**
 * Any validation message is stored as the remark and 0 is returned. Later checks replace earlier
 * messages, so only the last failing rule is reported.
 */
private int computeSollwert(PnuWrapper oPnuProxy, OOAInterface oPnH, double verbrauch)
{
  String msg="";
  double sollwert=0;

  int anzahlFix=new Integer(oPnH .getAttributeValue(OOAProbenahmehaeufigkeit.FIXANZAHL).toString());
  int basisFix=new Integer(oPnH .getAttributeValue(OOAProbenahmehaeufigkeit.FIXBASIS).toString());
  int anzahlVar=new Integer(oPnH .getAttributeValue(OOAProbenahmehaeufigkeit.VARANZAHL).toString());
  int basisVar=new Integer(oPnH .getAttributeValue(OOAProbenahmehaeufigkeit.VARBASIS).toString());
  int minVol=new Integer(oPnH .getAttributeValue(OOAProbenahmehaeufigkeit.WASSERVOLMIN).toString());
  int maxVol=new Integer(oPnH .getAttributeValue(OOAProbenahmehaeufigkeit.WASSERVOLMAX).toString());

  // Checks that the frequency record itself carries a regulation.
  OOAAttributeInfo info=OOAProbenahmehaeufigkeit.INFOVERORDNUNG;
  OOAInterface oListe = (OOAInterface)oPnH.getAttributeValue(info.getId()); 
  if (oListe==null) msg="Keine Sollwert-Ermittlung möglich, weil die Probenahmehäufigkeit nicht mit einer Verordnung gekennzeichnet ist.";

  if (anzahlFix==0) msg="Keine Sollwert-Ermittlung möglich, weil die Anzahl fixer Proben falsch ist.";
  if (minVol==0&& maxVol==0) msg="Keine Sollwert-Ermittlung möglich, weil das Intervall für das Wasservolumen nicht korrekt ist.";
  if (maxVol<minVol&&maxVol>0) msg="Keine Sollwert-Ermittlung möglich, weil das Intervall für das Wasservolumen nicht korrekt ist.";
  if (anzahlVar>0&&basisVar==0)msg="Keine Sollwert-Ermittlung möglich, weil keine Basis für die Ermittlung der variablen Probenahmehäufigkeit angegeben ist.";
  if (!msg.isEmpty())
  {
    oPnuProxy.setBemerkungSollwert(msg);
    return (int)sollwert;
  }
  // With no variable basis the result is just the fixed count.
  if (basisVar==0)sollwert=anzahlFix;
  else
  {
    // For example, fix 4, basisFix 10000, var 3, basisVar 25000 and consumption 61000 give 51000.
    // 51000/25000 truncates to 2, giving 6. The remainder 1000 adds 3, and the fixed 4 yields 13.
    verbrauch=verbrauch-basisFix;
    // A consumption below basisFix gives a negative quotient, clamped to 0. Its negative remainder
    // adds nothing, so only the fixed count remains.
    sollwert=(int)Math.max(0, verbrauch/basisVar)*anzahlVar;
    double modulo=verbrauch%basisVar;
    if( modulo>0) sollwert+=anzahlVar;
    sollwert+=anzahlFix;
  }
  return (int) sollwert;
}

}
