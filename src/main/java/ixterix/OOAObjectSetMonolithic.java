/*
 * Keeps an ordered list of objects in an ArrayList, treats equal elements as one entry, and pairs
 * the list with a cursor index that marks one element as current. Appending or inserting an equal
 * element replaces or moves the stored one rather than adding a second copy, but the constructor
 * that copies a whole collection keeps that collection's contents as they are. Each removal method
 * pulls the cursor back when it would point past the end, and clear resets it. As long as changes
 * go through these methods, getCurrent stays between -1 and size()-1.
 */
package ixterix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This class implements the standard sets used by the dataccess layer.
 * Most methods are wrappers for the according ArrayList methods. 
 */
@SuppressWarnings("unchecked")
public class OOAObjectSetMonolithic implements OOAObjectSet {
    
    
    // <editor-fold defaultstate="collapsed" desc="Attributes">
    private ArrayList m_data = null;
    /**
     * Cursor index; -1 means no current element. It marks a position, not an element, so removing
     * an entry before it leaves it on whatever moved into that slot.
     */
    private int m_current = -1;
    // </editor-fold>
    
    
    // <editor-fold defaultstate="collapsed" desc="Constructors">

    OOAObjectSetMonolithic() {
        this(10);
    }
    
    /**
     * Sets capacity only; a negative size makes the ArrayList constructor throw
     * IllegalArgumentException.
     */
    OOAObjectSetMonolithic(int size) {
        m_data = new ArrayList(size);
    }

    /**
     * Single-element set whose cursor starts on that element; setCurrent(0) is valid because add
     * has just made the size 1.
     */
    OOAObjectSetMonolithic(OOAInterface o) {
        this();
        add(o);
        setCurrent(0);
    }
    
    /**
     * Copies c unchanged through the ArrayList constructor, so equal elements in c are not merged
     * here.
     */
    OOAObjectSetMonolithic(Collection c) {
        m_data = new ArrayList(c);
        // When c is itself an OOAObjectSet, its cursor carries over, and setCurrent checks it
        // against the copied size.
        if (c instanceof OOAObjectSet) {
            int idx = ((OOAObjectSet)c).getCurrent();
            // -1 is skipped because the new set already starts with no current element.
            if (idx >= 0) {
                setCurrent(idx);
            }
        }
    }

    OOAObjectSetMonolithic(Collection c, int size) {
        this(size);
        Iterator it = c.iterator();
        // Runs at most size times because of the predecrement: for size 2 the test sees 1, then 0,
        // then -1. Elements go through add, so equal ones collapse but still use up the count.
        while (it.hasNext() && --size >= 0) {
            add(it.next());
        }
    }
    
    /**
     * Copies l[startidx] through l[startidx+size-1] in order, and get throws
     * IndexOutOfBoundsException if that range runs past the end of l. A size of 0 gives an empty
     * set.
     */
    OOAObjectSetMonolithic(List l, int startidx, int size) {
        this(size);
        int idx = startidx;
        for(;size > 0; size--) {
            add(l.get(idx));
            idx++;
        }
    }
    
    /**
     * Capacity is at least 10 even for short arrays. Elements go through add, so equal ones
     * collapse and objs.length can exceed size().
     */
    OOAObjectSetMonolithic(Object[] objs) {
        this(Math.max(objs.length, 10));
        for (int i = 0; i < objs.length; i++) {
            add(objs[i]);
        }
    }

    // </editor-fold>
    
    
    // <editor-fold defaultstate="collapsed" desc="OOAObjectSet Interface">
    
    @Override
    public int size() {
        return m_data.size();
    }
    

    @Override
    public void clearCurrent() {
        m_current = -1;
    }


    @Override
    public void setCurrent(int idx) {
        // -1 is accepted so the cursor can be cleared; on an empty set it is the only accepted
        // value.
        if (idx >= -1 && idx < size()) {
            m_current = idx;
        } else {
            throw new java.lang.IndexOutOfBoundsException();
        }
    }

    
    @Override
    public int getCurrent() {
        return m_current;
    }



    // </editor-fold>

    
    
    // <editor-fold defaultstate="collapsed" desc="Collection Interface">

    @Override
    public boolean add(Object o) {
        // Equality decides identity: an equal element replaces the stored one in place, so the set
        // never holds two equal entries. Returns false when an existing entry was replaced, true
        // when appended.
        int idx = m_data.indexOf(o);
        // indexOf compares with equals in a linear scan, so each add costs O(n).
        if (idx >= 0) {
            m_data.set(idx, o);
            return false;
        }
        m_data.add(o);
        return true;
    }

    @Override
    public void clear() {
        m_data.clear();
        m_current = -1;
    }

    
    /**
     * Always returns true, even when every element only replaced an equal entry already stored.
     */
    @Override
    public boolean addAll(Collection c) {
        Iterator it = c.iterator();
        while (it.hasNext()) {
            add(it.next());
        }
        return true;
    }

    
    @Override
    public boolean contains(Object o) {
        return m_data.contains(o);
    }

    
    @Override
    public boolean containsAll(Collection c) {
        return m_data.containsAll(c);
    }

    
    @Override
    public boolean isEmpty() {
        return m_data.isEmpty();
    }

    
    @Override
    public Iterator iterator() {
        return m_data.iterator();
    }

    
    @Override
    public boolean remove(Object o) {
        boolean res = m_data.remove(o);
        // Clamps rather than shifts: the cursor keeps its number unless it now lies past the end,
        // and emptying the set gives size()-1 = -1.
        if (m_current >= size()) {
            m_current = size()-1;
        }
        return res;
    }

    
    @Override
    public boolean removeAll(Collection c) {
        boolean res = m_data.removeAll(c);
        // Same end-of-list clamp as remove(Object).
        if (m_current >= size()) {
            m_current = size()-1;
        }
        return res;
    }

    
    @Override
    public boolean retainAll(Collection c) {
        boolean res = m_data.retainAll(c);
        // Same end-of-list clamp as remove(Object).
        if (m_current >= size()) {
            m_current = size()-1;
        }
        return res;
    }

    
    @Override
    public Object[] toArray() {
        return m_data.toArray();
    }

    
    @Override
    public Object[] toArray(Object[] array) {
        return m_data.toArray(array);
    }
    // </editor-fold>

    
    
    // <editor-fold defaultstate="collapsed" desc="List Interface">

    @Override
    public void add(int idx, Object o) {
        // Unlike add(Object), this insert accepts only objects that OOAObject.isOOAObject approves
        // and throws for anything else.
        if (!OOAObject.isOOAObject(o)) {
            throw new IllegalArgumentException("Elementtyp nicht unterstuetzt: " + o);
        }
        int idy = m_data.indexOf(o);
        if (idy >= 0) {
            // Moves an equal entry instead of duplicating it. The index is applied after the
            // removal and capped at the shortened size: for [a, b, c], add(3, b) removes b to give
            // [a, c], then inserts at min(3, 2) = 2, giving [a, c, b].
            m_data.remove(idy);
            m_data.add(Math.min(idx, m_data.size()), o);
        } else {
            // For a new element, ArrayList.add throws IndexOutOfBoundsException if idx is outside
            // 0..size().
            m_data.add(idx, o);
        }
    }


    @Override
    public boolean addAll(int idx, Collection c) {
        // Each element goes one slot after the previous one. Because add(int, Object) moves equal
        // entries, earlier ones can shift, and the result is true regardless.
        int irun = idx;
        Iterator i = c.iterator();
        while (i.hasNext()) {
            add(irun++, i.next());
        }
        return true;
    }

    
    @Override
    public Object get(int index) {
        return m_data.get(index);
    }
    
    @Override
    public OOAInterface elementAt(int index) {
        // Throws ClassCastException if the stored element is not an OOAInterface.
        return (OOAInterface)m_data.get(index);
    }
    
    @Override
    public int indexOf(Object o) {
        return m_data.indexOf(o);
    }

    
    @Override
    public int lastIndexOf(Object o) {
        return m_data.lastIndexOf(o);
    }

    
    @Override
    public ListIterator listIterator() {
        return m_data.listIterator();
    }

    
    @Override
    public ListIterator listIterator(int index) {
        return m_data.listIterator(index);
    }

    
    @Override
    public Object remove(int idx) {
        Object res = m_data.remove(idx);
        // Same end-of-list clamp as remove(Object).
        if (m_current >= size()) {
            m_current = size()-1;
        }
        return res;
    }


    @Override
    public Object set(int idx, Object o) {
        return m_data.set(idx, o);
    }


    @Override
    public List subList(int idxLo, int idxHi) {
        // The ArrayList view is backed by this set's storage, so writes through it change the set
        // directly.
        return m_data.subList(idxLo, idxHi);
    }

    // </editor-fold>

    
    // <editor-fold defaultstate="collapsed" desc="Arraylist specific Methods (Hacks)">

    @Override
    public void rehash() {
    }
    // </editor-fold>
    
    
    @Override
    public String toString() {
        // Each element is cast to OOAInterface. New elements print NEU in place of their id, and
        // every entry is followed by its sequence id in parentheses and its own toString.
        String msg = "[size= " + size() + "; current= " + getCurrent() + "; items= ";
        Iterator it = iterator();
        while (it.hasNext()) {
            OOAInterface o = (OOAInterface)it.next();
            if (o.isNew()) {
                msg += "NEU";
            } else {
                msg += o.getId();
            }
            msg += " (" + o.getSequenceID() + ") " + o.toString();
            if (it.hasNext()) {
                msg += ", ";
            }
        }
        msg += "]";
        return msg;
    }

}
