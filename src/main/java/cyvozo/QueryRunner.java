/*
 * Runner that executes one QueryObjectSet and reports start, stop or failure to its runner
 * listeners. If the user cancels, a warning is shown in the main status bar for two seconds and
 * the cancellation is then reported as an exception. Any other error is reported the same way,
 * unless the runner has been interrupted; then it is only printed.
 */
package cyvozo;

import customcontrols.MessageAcceptor;

import datasource.UserCancelException;

import queries.QueryObjectSet;

import runners.Runner;

import util.ComponentAccessor;

public class QueryRunner extends Runner
{

    QueryObjectSet m_query = null;
    
    public QueryRunner(QueryObjectSet qu)
    {
        // The assert is checked only when assertions are enabled; otherwise a null query causes a
        // NullPointerException in run, which the Throwable branch handles.
        assert(qu != null);
        m_query = qu;
    }
    
    public void run()
    {
        try
        {
            fireRunnerStarted();
            m_query.execute();
            // Reached only if execute returns normally; every failure path fires an exception
            // event instead.
            fireRunnerStopped();
        }
        catch(UserCancelException e)
        {
            System.out.println("QueryRunner: UserCancelException");
            ComponentAccessor.getInstance().getMainStatusBar().setMessage(
                MessageAcceptor.MessageType.MSGWARN,
                "Abbruch durch Benutzer erkannt..."
            );
            try
            {
                // Sleeps the thread that runs run(), so the warning stays visible before it is
                // cleared.
                Thread.sleep(2000);
            }
            catch(InterruptedException e1)
            {
               e1.printStackTrace();
            }
            ComponentAccessor.getInstance().getMainStatusBar().setMessage(
                ""
            );
            fireRunnerException(e);
        }
        catch(Throwable t)
        {
            // Den Fehler an die Runner Listener melden;
            // nach einem Interrupt wird die Exception unterdrückt
            if(isInterrupted())
            {
                System.out.println(
                    "### INFO: Silent Thread-Death -  Exception unterdrueckt: " + t
                );                
            }
            else
            {
                fireRunnerException(t);
            }
        }
    }

    public QueryObjectSet getQuery()
    {
        return m_query;
    }
    

}
