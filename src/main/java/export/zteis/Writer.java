/*
 * Wraps an OutputStreamWriter set through setWriter, writing rows with or without a trailing
 * newline and closing the stream when the export stops. An IOException is printed and rethrown as
 * ExportException with the same message.
 */
package export.zteis;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class Writer {

	protected OutputStreamWriter writer = null;

	public final void writeln(String row) throws ExportException {
		try {
			writer.write(row + "\n");
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExportException(e.getMessage());
		}
	}

	public final void write(String row) throws ExportException {
		try {
			writer.write(row);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExportException(e.getMessage());
		}
	}

	public final void close() throws IOException {
		writer.close();
	}

	/**
	 * Returns quietly when no stream was set, unlike close.
	 */
	public void fireExportStopped() throws ExportException {
		if (writer == null) {
			return;
		}
		try {
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExportException(e.getMessage());
		}
	}

	public void setWriter(OutputStreamWriter writer) {
		this.writer = writer;
	}
}
