/*
 * Walks an OOAObjectSet in fixed-size blocks, returning each as an OOAObjectSetChunk that holds a
 * copied slice and its start offset.
 */
package ixterix;

public class OOAObjectSetChunkIterator implements java.util.Iterator {


  private OOAObjectSet m_src = null;

  private int m_blocksize = 500;

  private int m_cursor = 0;


  public OOAObjectSetChunkIterator(OOAObjectSet src, int blocksize) {
    m_src = src;
    m_blocksize = blocksize;
  }


  public Object next() {
    if (!hasNext()) throw new java.util.NoSuchElementException();
    int sz = m_blocksize;
    // The last block is cut to what remains; for example, size 1200 with blocksize 500 gives
    // chunks at 0, 500 and 1000, the last holding 200 elements.
    if (m_cursor + sz >= m_src.size()) sz = m_src.size() - m_cursor;
    OOAObjectSetChunk result = new OOAObjectSetChunk(OOAObjectSetFactory.create(m_src, m_cursor, sz), m_cursor);
    m_cursor += sz;
    return result;
  }


  public boolean hasNext() {
    return m_cursor < m_src.size();
  }


  public void remove() {
    throw new UnsupportedOperationException();
  }


}
