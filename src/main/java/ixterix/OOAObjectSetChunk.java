/*
 * Pairs a slice of an OOAObjectSet with the index in the source set where that slice starts.
 */
package ixterix;

public class OOAObjectSetChunk {



  private OOAObjectSet m_chunk = null;

  private int m_startIndex = 0;



  public OOAObjectSetChunk(OOAObjectSet os, int startIndex) {
    m_chunk = os;
    m_startIndex = startIndex;
  }


  public OOAObjectSet getChunk() {
    return m_chunk;
  }


  public int getStartIndex() {
    return m_startIndex;
  }


}
