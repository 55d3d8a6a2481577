/*
 * Writes the selected rows of a TablePane into an Excel sheet, with column titles in row 0 and
 * data from row 1 on. export inspects the first selected object. If its class test matches
 * examination results, ExportUeg adds a supply-area column, looked up through each result's sample
 * and sampling point; otherwise ExportDefault writes the table columns only. Both inner classes
 * share writeHeader, writeCell and the osSelected field. Cell write errors are printed and
 * reported to listeners without stopping the export.
 */
package parsers;

import java.util.ArrayList;

import jxl.write.Label;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAVersorgungsgebiet;

public class ExportParserTablePaneXLS extends ExportParserTablePaneAbstract {

    /**
     * Selection taken at the start of export; ExportUeg reads it to look up the supply areas.
     */
    OOAObjectSet osSelected;
    private static final String DELIM = ";";

    @Override
    public void export() throws ExportException {
        osSelected = m_tablePane.getSelectedObjects();
        OOAInterface firstObject = (OOAInterface) osSelected.get(0);
        // The branch is chosen from the first selected object only, so the later objects are
        // assumed to be of the same kind.
        if (firstObject.getOOAClass().isAssignableFrom(OOAUntersuchungsergebnis.class)){
            ExportUeg exportueg = new ExportUeg();
            exportueg.doExport();
        } else {
            ExportDefault exportDefault = new ExportDefault();
            exportDefault.doExport();
        }
    }


    /**
     * Titles go into row 0 in model column order; a failed cell is reported and the loop goes on
     * with the next column.
     */
    private void writeHeader() {
        for (int col = 0; col < m_tablePane.getModel().getColumnCount(); col++) {
            Object value = m_tablePane.getModel().getColumnName(col);
            try {
                m_sheet.addCell(new Label(col, 0, value.toString().replaceAll("\n", " ")));
            } catch (RowsExceededException e) {
                e.printStackTrace();
                fireException(e);
            } catch (WriteException e) {
                e.printStackTrace();
                fireException(e);
            }
        }
    }

    /**
     * i is the position within the selection, not the table row, so the selected rows {3, 7} land
     * in sheet rows 1 and 2. A null value leaves its cell empty.
     */
    private void writeCell(int[] rows, int i, int col) {
        Object value = m_tablePane.getModel().getValueAt(rows[i], col);
        if (value != null) {
            try {
                m_sheet.addCell(new Label(col, i + 1, value.toString().replaceAll("\n", " ")));
            } catch (RowsExceededException e) {
                e.printStackTrace();
                fireException(e);
            } catch (WriteException e) {
                e.printStackTrace();
                fireException(e);
            }
        }
    }


    private class ExportUeg {
        /**
         * Filled in the order of osSelected; writeVsg reads it by selection position, so it must
         * list the objects in the same order as getSelectedRows.
         */
        ArrayList<OOAInterface> listVsg = new ArrayList<OOAInterface>();
        public ExportUeg() {
        }

        private void doExport() {
                try {
                    fireStarted();
                    for (Object o : osSelected) {
                        OOAInterface oOOA = (OOAInterface) o;
                        OOAInterface oPro = (OOAInterface) oOOA.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
                        OOAInterface oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
                        OOAInterface oVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
                        listVsg.add(oVsg);
                    }
                    writeHeader();
                    // The supply-area column sits just right of the table columns: with 5 model
                    // columns it is sheet column 5.
                    m_sheet.addCell(new Label(m_tablePane.getModel().getColumnCount(), 0, "Versorgungsegbiet"));
                    int rows[] = m_tablePane.getSelectedRows();
                    for (int i = 0; i < rows.length; i++) {
                        // Interruption is checked once per row; breaking out still reaches
                        // fireStopped, so the rows written so far are kept.
                        if (Thread.currentThread().isInterrupted()) {
                            System.out.println("Thread interrupt catched...");
                            break;
                        }
                        for (int col = 0; col < m_tablePane.getModel().getColumnCount(); col++) {
                            writeCell(rows, i, col);
                        }
                        writeVsg(i, i + 1, m_tablePane.getModel().getColumnCount());
                        fireObjectAccepted(null);
                    }
                    fireStopped();
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                    fireException(e);
                } catch (WriteException e) {
                    e.printStackTrace();
                    fireException(e);
                } catch (RuntimeException e) {
                    fireException(e);
                    e.printStackTrace();
                    throw e;
                }
        }

        /**
         * i indexes listVsg, row is the sheet row and col the sheet column; a missing supply area
         * or a missing name both give an empty cell.
         */
        private void writeVsg(int i, int row, int col) {
           OOAInterface listObject = listVsg.get(i);
           try {
                if (listObject == null) {
                    m_sheet.addCell(new Label(col, row, ""));
                } else {
                    Object oVsg = listVsg.get(i).getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG);
                    if (oVsg != null) {
                        m_sheet.addCell(new Label(col, row, oVsg.toString().replaceAll("\n", " ")));
                    } else {
                        m_sheet.addCell(new Label(col, row, ""));
                    }
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
                fireException(e);
            } catch (WriteException e1) {
                e1.printStackTrace();
                fireException(e1);
            }
        }


    }

    private class ExportDefault {
        public ExportDefault() {
        }

        private void doExport() {
            try {
                fireStarted();
                writeHeader();

                int rows[] = m_tablePane.getSelectedRows();
                for (int i = 0; i < rows.length; i++) {
                    // The same interrupt handling as in ExportUeg: stop after the current row and
                    // still signal stop.
                    if (Thread.currentThread().isInterrupted()) {
                        System.out.println("Thread interrupt catched...");
                        break;
                    }
                    for (int col = 0; col < m_tablePane.getModel().getColumnCount(); col++) {
                        writeCell(rows, i, col);
                    }
                    fireObjectAccepted(null);
                }
                fireStopped();
            } catch (RuntimeException e) {
                fireException(e);
                e.printStackTrace();
                throw e;
            }
        }
    }
}
