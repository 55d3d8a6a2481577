/*
 * Keeps a duplicate-free list of OOA objects by pairing an ArrayList for order and index access
 * with a HashSet for fast contains. The mutating methods update both structures so they hold the
 * same elements. Adding an element that is already present replaces it or moves it instead of
 * adding a second copy. The HashSet depends on each element's hashCode, which for proxies changes
 * from sequence number to ID once an ID is set, so rehash rebuilds it from the list. A current
 * index from -1 to size-1 marks the selected element.
 */
package ixterix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class OOAObjectSetHybrid implements ixterix.OOAObjectSet {


  /**
   * Hash copy of m_objs used by contains and containsAll; each entry is filed under the hashCode
   * it had when added.
   */
  private java.util.Set m_hcs = null;

  private List m_objs = null;

  /**
   * -1 means no element is selected.
   */
  private int m_current = -1;



  OOAObjectSetHybrid() {
    this(10);
  }


  OOAObjectSetHybrid(int size) {
    m_hcs = new HashSet(size);
    m_objs = new ArrayList(size);
  }


  OOAObjectSetHybrid(OOAInterface o) {
    this();
    add(o);
    setCurrent(0);
  }


  OOAObjectSetHybrid(java.util.Collection c) {
    this(c.size());
    addAll(c);
    if (c instanceof OOAObjectSet)
      setCurrent(((OOAObjectSet)c).getCurrent());
  }


  /**
   * Copies at most size elements from the start of c, while the capacity is still sized for all of
   * c.
   */
  OOAObjectSetHybrid(java.util.Collection c, int size) {
    this(c.size());
    java.util.Iterator it = c.iterator();
    while (it.hasNext() && --size >= 0)
      add(it.next());
    // The current index is taken over only if its element is among the copied ones.
    if (c instanceof OOAObjectSet && ((OOAObjectSet)c).getCurrent() < size())
      setCurrent(((OOAObjectSet)c).getCurrent());
  }


  /**
   * Copies elements startidx through startidx+size-1, relying on List.get for bounds checks; the
   * current index stays -1.
   */
  OOAObjectSetHybrid(java.util.List l, int startidx, int size) {
    this(size);
    int idx = startidx;
    while (size > 0) {
      add(l.get(idx));
      idx++;
      size--;
    }
  }


  /**
   * Capacity is at least 10; equal objects in the array collapse into one entry.
   */
  OOAObjectSetHybrid(Object[] objs) {
    this(Math.max(objs.length, 10));
    for (int i=0; i<objs.length; i++) {
      add(objs[i]);
    }
  }


  public void clearCurrent() {
    m_current = -1;
  }


  public int getCurrent() {
    return m_current;
  }


  /**
   * -1 is accepted to clear the selection; any other value must address an existing element.
   */
  public void setCurrent(int idx) {
    if (idx < -1 || idx >= size()) throw new IndexOutOfBoundsException();
    m_current = idx;
  }


  public int size() {
    return m_objs.size();
  }


  public boolean isEmpty() {
    return m_objs.size() == 0;
  }


  public boolean contains(Object o) {
    return m_hcs.contains(o);
  }


  public java.util.Iterator iterator() {
    return m_objs.iterator();
  }


  public Object[] toArray() {
    return m_objs.toArray();
  }


  /**
   * An element already present by equals and hashCode replaces the stored instance at its index
   * and returns false; for example, adding a newly loaded copy of object 7 swaps in that instance
   * without growing the list.
   */
  public boolean add(Object o) {
    if (o == null)
      throw new NullPointerException("null nicht erlaubt fuer OOAInterface");
    if (m_hcs.contains(o))
      {set(m_objs.indexOf(o), o); return false;}
    else
      {m_hcs.add(o); return m_objs.add(o);}
  }


  /**
   * Objects that are not OOAInterface are rejected at once; the list is changed only when the hash
   * set actually held the element.
   */
  public boolean remove(Object o) {
    if (!(o instanceof OOAInterface)) return false;
    boolean res = m_hcs.remove(o);
    if (res) m_objs.remove(o);
    return res;
  }


  public boolean containsAll(java.util.Collection c) {
    return m_hcs.containsAll(c);
  }


  public boolean addAll(java.util.Collection c) {
    boolean totalres = false;
    java.util.Iterator it = c.iterator();
    while (it.hasNext()) {
      boolean res = add(it.next());
      totalres = totalres || res;
    }
    return totalres;
  }


  /**
   * Inserts the elements at successive positions starting at idx; always returns true, even when
   * elements were only moved.
   */
  public boolean addAll(int idx, java.util.Collection c) {
    java.util.Iterator it = c.iterator();
    while (it.hasNext()) {
      add(idx, it.next());
      idx++;
    }
    return true;
  }


  public boolean removeAll(java.util.Collection c) {
    boolean totalres = false;
    java.util.Iterator it = c.iterator();
    while (it.hasNext()) {
      boolean res = remove(it.next());
      totalres = totalres || res;
    }
    return totalres;
  }


  /**
   * Returns true if at least one element was removed.
   */
  public boolean retainAll(java.util.Collection c) {
    boolean totalres = false;
    // iterate over a copy, since remove() modifies m_objs
    java.util.Iterator it = new ArrayList(m_objs).iterator();
    while (it.hasNext()) {
      OOAInterface o = (OOAInterface)it.next();
      if (!c.contains(o)) {
        boolean res = remove(o);
        totalres = totalres || res;
      }
    }
    return totalres;
  }


  public void clear() {
    m_objs.clear();
    m_hcs.clear();
  }


  public Object get(int index) {
    return m_objs.get(index);
  }


  public OOAInterface elementAt(int index) {
    return (OOAInterface)m_objs.get(index);
  }


  /**
   * The hash set is updated only when the new element differs by equals, because an equal element
   * is already represented there.
   */
  public Object set(int idx, Object o) {
    OOAInterface old = (OOAInterface)get(idx);
    m_objs.set(idx, o);
    if (!old.equals(o)) {
      m_hcs.remove(old);
      m_hcs.add(o);
    }
    return old;
  }


  /**
   * An element already present is moved instead of duplicated; the index is clamped because taking
   * it out shortened the list, so on a list of 5, moving an element to index 5 places it at 4, the
   * end.
   */
  public void add(int idx, Object o) {
    if (o == null)
      throw new NullPointerException("null nicht erlaubt fuer OOAInterface");
    if (m_hcs.contains(o)) {
      m_objs.remove(m_objs.indexOf(o));
      m_objs.add(Math.min(idx, m_objs.size()), o);
    } else {
      m_hcs.add(o);
      m_objs.add(idx, o);
    }
  }


  public Object remove(int index) {
    OOAInterface old = (OOAInterface)m_objs.remove(index);
    m_hcs.remove(old);
    return old;
  }


  public int indexOf(Object o) {
    return m_objs.indexOf(o);
  }


  public int lastIndexOf(Object o) {
    return m_objs.lastIndexOf(o);
  }


  public java.util.ListIterator listIterator() {
    return m_objs.listIterator();
  }


  public java.util.ListIterator listIterator(int index) {
    return m_objs.listIterator(index);
  }


  public java.util.List subList(int fromIndex, int toIndex) {
    return m_objs.subList(fromIndex, toIndex);
  }


  public Object[] toArray(Object a[]) {
    return m_objs.toArray(a);
  }


  /**
   * Shows each element as (ID or NEU, sequence number) followed by its own text.
   */
  public String toString() {
    String msg = "[size= " + size() + "; current= " + getCurrent() + "; items= ";
    java.util.Iterator it = iterator();
    while (it.hasNext()) {
      OOAInterface o = (OOAInterface)it.next();
      if (o.isNew())
        msg += "(NEU, ";
      else
        msg += "(" + o.getId() + ", ";
      msg += o.getSequenceID() + ") " + o.toString();
      if (it.hasNext()) msg += ", ";
    }
    msg += "]";
    return msg;
  }


  /**
   * Rebuilds the hash set from the list; this is needed after elements change their hashCode, for
   * example a proxy whose ID has just been set.
   */
  public void rehash() {
    m_hcs.clear();
    m_hcs.addAll(m_objs);
  }


}
