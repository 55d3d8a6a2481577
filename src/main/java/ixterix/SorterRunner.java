package ixterix;

import customcontrols.MessageAcceptor;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import runners.Runner;

// ---------------------------------------------------
//
/**
 * SorterRunner ist ein Runnerobjekt für das Sortieren eines OOAObjectSet.
 */
public class SorterRunner extends Runner //---------------------------------------------------
{
    //	Felder für den Runner
    private OOAObjectSet m_os = null;
    /**
     * The comparator is chosen by the constructor used and decides the sort order.
     */
    private OOAObjectComparator m_comp = null;
    /**
     * Lightweight mode is on unless setLightWeightMode is called before run().
     */
    private boolean m_lightweightMode = true;

    //	Felder für Nachrichtenbehandlung
    private MessageAcceptor m_messageacceptor = null;
    
    //--------------------------------------------------------------------------
    /**
     * Konstruktor.
     * 
     * @param os
     *            Das zu sortierende OOAObjectSet
     * @param sortinfos
     *            ein Map mit den OOAAttributeInfo-Instanzen als Schlüssel und
     *            dem Sortierrichtung als Boolean.
     * @param msgacceptor
     *            ein Acceptor, an dem Warnungen oder Fehlermeldungen abgegeben
     *            werden können
     */
    public SorterRunner(OOAObjectSet os, Map sortinfos, MessageAcceptor msgacceptor)
    {
        m_os = os;
        // The map's keys are the attribute infos and its values the Boolean sort direction for
        // each attribute.
        m_comp = new OOAObjectComparatorExtended(sortinfos);
        m_messageacceptor = msgacceptor;
    }

    //--------------------------------------------------------------------------
    /**
     * Sortieren nach mehreren Attributen. Die Reihenfolge in der Collection ist
     * zu beachten! Die Einstellungen für die Sortierreihenfolge gelten für alle
     * Attribute.
     * 
     * @param os
     *            Das zu sortierende OOAObjectSet
     * @param infos
     *            ein Collection zum Sortieren aller OOAAttributeInfo-Objekte
     * @param ascending
     *            dieser Schalter gibt an, ob auf- (true) oder absteigend (false)
     *            nach dem Attribut sortiert werden soll
     * @param msgacceptor
     *            ein Acceptor, an dem Warnungen oder Fehlermeldungen abgegeben
     *            werden können
     */
    public SorterRunner(OOAObjectSet os, Collection infos, boolean ascending, MessageAcceptor msgacceptor)
    {
        m_os = os;
        // A single ascending flag applies to all attributes; the collection order gives the sort
        // priority.
        m_comp = new OOAObjectComparatorMultiple(infos, ascending);
        m_messageacceptor = msgacceptor;
    }

    //--------------------------------------------------------------------------
    /**
     * Konstruktor
     * 
     * @param os
     *            das zu sortierende OOAObjectSet
     * @param info
     *            Info, nach dem sortiert werden soll
     * @param ascending
     *            dieser Schalter gibt an, ob auf- (true) oder absteigend (false)
     *            nach dem Attribut sortiert werden soll
     * @param msgacceptor
     *            ein Acceptor, an dem Warnungen oder Fehlermeldungen abgegeben
     *            werden können
     */
    public SorterRunner(OOAObjectSet os, OOAAttributeInfo info, boolean ascending, MessageAcceptor msgacceptor)
    {
        m_os = os;
        m_comp = new OOAObjectComparatorSingle(info, ascending);
        m_messageacceptor = msgacceptor;
    }

    //--------------------------------------------------------------------------
    /**
     * Setzen des Schalters für den Lightweight Mode des Vergleichers.
     * 
     * @param b
     *            Schalter für den Lightweight Mode.
     */
    public void setLightWeightMode(boolean b)
    {
        // Only takes effect on the next run(), where it is passed to the comparator just before
        // sorting.
        m_lightweightMode = b;
    }

    //--------------------------------------------------------------------------
    public void run()
    {
        try
        {
            // Listeners are notified before sorting starts.
            fireRunnerStarted();
            m_comp.setLightweightMode(m_lightweightMode);
            // Sorts the set in place, so callers holding the set see the new order.
            Collections.sort(m_os, m_comp);
            fireRunnerStopped();
        }
        catch(Throwable t)
        {
            // Stopped is fired on failure as well, so listeners always get a stop after a start;
            // the error text then goes to the message acceptor.
            fireRunnerStopped();
            m_messageacceptor.setMessage(MessageAcceptor.MSGERROR, t.getMessage());
        }
    }

}
