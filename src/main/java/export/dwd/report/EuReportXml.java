/*
 * Writes a report as an XML file through the EuExporter base class. The constructor fixes the .XML
 * extension, and initialize() takes directory, year, type and state code from the configuration,
 * derives the report id and file path, and opens a buffered writer in the base's encoding.
 * header() and footer() then frame the feature collection.
 */
package export.dwd.report;

import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuExporter;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import javax.swing.JOptionPane;

/**
 * Exportiert den DWD-Bericht als XML-Datei
 * <path zur Datei>/DWD_Berichtsjahr_Bundesland_Reporttyp.XML
 *
 */
public class EuReportXml extends EuExporter {
	
	public EuReportXml() {
		setEuReportExtension(".XML");
	}
	
	public static EuReportXml euReportFactory(){
		return new EuReportXml();	
	} 

	@Override
	public void initialize(EuConfigParameter euConfigPar) throws IOException {
		setEuConfigPar(euConfigPar);
		setReportDir(euConfigPar.getReportDir());
		setReportYear(euConfigPar.getReportYear());
		setReportType(euConfigPar.getReportType());
		setCountryStateCode(euConfigPar.getCountryStateCode());
		// The id has the form DWD_<year>_<state code>_<type>, and the file name below repeats it.
		setEuReportId("DWD" +
				"_" +
				getReportYear() +
				"_" +
				getCountryStateCode() +
				"_"+
				getReportType());
		
		// The directory is concatenated directly, so it must end with a separator: directory out/,
		// year Y, code C and type T give out/DWD_Y_C_T.XML.
		setEuReportUrl(getReportDir() + 
				"DWD" +
				"_" +
				getReportYear() +
				"_" +
				getCountryStateCode() +
				"_"+
				getReportType()+
				".XML");
		try {
			setOutStream(new BufferedOutputStream(new FileOutputStream(getEuReportUrl())));
			setWriter(new OutputStreamWriter(getOutStream() ,getEncoding()));
		} catch (FileNotFoundException e1) {
			// The failure is shown in a message box and rethrown as a plain IOException without
			// the original message.
			JOptionPane.showMessageDialog(null, e1.getMessage() ,"Datei erstellen...",JOptionPane.ERROR_MESSAGE );
			throw new IOException();
		} catch (UnsupportedEncodingException uee) {
			JOptionPane.showMessageDialog(null, uee.getMessage() ,"Datei erstellen...",JOptionPane.ERROR_MESSAGE );
			throw new IOException();
		}
	}
	
	public void header(){
		try {
			// The declared encoding comes from the same getEncoding() as the writer, so the
			// declaration matches the bytes written.
			getWriter().write("<?xml version=\"1.0\" encoding=\""+getEncoding()+"\"?>"+"\n");
			getWriter().write("<?xml-stylesheet type='text/xsl' href='xml/Report-1.xsl'?>"+"\n");
			// The root element is opened here and closed only by footer(), so header() must run
			// before any content and footer() last. Write errors are printed, not thrown.
			getWriter().write("<gml:FeatureCollection gml:id=\""+ getEuReportId() +"\""+"\n");
			getWriter().write("xmlns:dwd=\"http://www.bafg.de/namespace/dwd/2009\""+"\n");
			getWriter().write("xmlns:gml=\"http://www.opengis.net/gml\""+"\n");
			getWriter().write("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+"\n");
			getWriter().write("xsi:schemaLocation=\"http://www.bafg.de/namespace/dwd/2009 xml/DWD.xsd http://www.opengis.net/gml http://schemas.opengis.net/gml/3.1.1/base/gml.xsd\">"+"\n"+"\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void footer() {
		try {
			getWriter().write("</gml:FeatureCollection>"+"\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
}
