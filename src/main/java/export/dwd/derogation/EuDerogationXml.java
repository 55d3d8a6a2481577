/*
 * Writes the XML report for one derogation. The file name and the GML collection id are built from
 * the derogation kind, the country/state code and the selected object's ZID. The header writes the
 * XML declaration, the stylesheet reference and the opening FeatureCollection with its namespaces,
 * and the footer closes that element. The content between header and footer comes from the
 * derogation step that the caller runs in between.
 */
package export.dwd.derogation;

import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuExporter;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import ixterix.OOAZulassung;

public class EuDerogationXml extends EuExporter {

	/**
	 * Kept from construction and used by header and footer to reach the logger, so the logger must
	 * already be set on this config before either is called.
	 */
	EuConfigParameter euConfigPar;
	Derogation derogation;

	public EuDerogationXml(Derogation derogation, EuConfigParameter euConfigPar) {
		super();
	    this.euConfigPar = euConfigPar;
	    this.derogation = derogation;
		this.setEuReportExtension(".XML");
	}

	  /**
	   * Factory-Methode um einen neuen Xml-Berichte-Export zu initialisieren.
	   */
	  public static EuDerogationXml euReportFactory(Derogation derogation, EuConfigParameter euConfigPar) {
	      return new EuDerogationXml(derogation, euConfigPar);
	  }

	   /**
	    * {@link EuExporter#initialize(EuConfigParameter)}
	    */
	   @Override
	   public void initialize(EuConfigParameter euConfigPar) throws IOException {
	      this.setEuConfigPar(euConfigPar);
	      this.setReportDir(euConfigPar.getReportDir());
	      this.setCountryStateCode(euConfigPar.getCountryStateCode());
	 	 System.out.println("Zulassung ZID :" +  euConfigPar.getDerogation().getAttributeValue(OOAZulassung.ZID));
	 	 String derogationZid = euConfigPar.getDerogation().getAttributeValue(OOAZulassung.ZID).toString();
	      // The enum contributes its constant name. Example: D1, code "XX" and ZID "123" give the
	      // id "DWD_D1_XX_123" and the file reportDir + "DWD_D1_XX_123.XML".
	      this.setEuReportId("DWD_"+derogation+"_"+this.getCountryStateCode() + "_" + derogationZid);
	      this.setEuReportUrl(this.getReportDir()+"DWD_"+derogation+"_"+this.getCountryStateCode() + "_" + derogationZid + ".XML");
	      // An existing file with the same ZID is overwritten. If opening fails, the error is
	      // passed on to the caller, which logs it and stops the run.
	      this.setOutStream(new BufferedOutputStream(new FileOutputStream(this.getEuReportUrl())));
	      // The writer uses the same encoding that the header later names in the XML declaration,
	      // so the declaration matches the actual bytes.
	      this.setWriter(new OutputStreamWriter(this.getOutStream(),this.getEncoding()));
	   }

	   /**
	    * {@link EuExporter#header}
	    */
	   @Override
	   public void header() {
	      // Write failures are passed to the logger on the config instead of being thrown, so the
	      // caller still goes on to execute the step and close the file.
	      try {
	         this.getWriter().write("<?xml version=\"1.0\" encoding=\""+this.getEncoding()+"\"?>\n");
	         this.getWriter().write("<?xml-stylesheet type='text/xsl' href='xml/Report-D.xsl'?>\n");
	         this.getWriter().write("<gml:FeatureCollection gml:id=\""+this.getEuReportId()+"\"\n");
	         this.getWriter().write("xmlns:dwd=\"http://www.bafg.de/namespace/dwd/2009\"\n");
	         this.getWriter().write("xmlns:gml=\"http://www.opengis.net/gml\"\n");
	         this.getWriter().write("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
	         this.getWriter().write("xsi:schemaLocation=\"http://www.bafg.de/namespace/dwd/2009 xml/DWD.xsd http://www.opengis.net/gml http://schemas.opengis.net/gml/3.1.1/base/gml.xsd\">\n\n");
	      } catch (IOException e) {
	    	 euConfigPar.getLogger().fireError(e);
	      }
	   }

	   /**
	    * {@link EuExporter#footer}
	    */
	   @Override
	   public void footer() {
	      // Same error handling as the header: an IOException is logged rather than thrown.
	      try {
	         this.getWriter().write("</gml:FeatureCollection>\n");
	      } catch (IOException e) {
		    	 euConfigPar.getLogger().fireError(e);
	      }
	   }

}
