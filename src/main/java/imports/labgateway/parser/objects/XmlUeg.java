/*
 * Models one measured value that belongs to an XmlProbe. It holds the sample reference, the
 * identifier strings for parameter, analysis method and value status, a keyword and the value as
 * text, plus the OOAInterface objects matched to those identifiers. The constructor binds the
 * entry to its sample and appends it to that sample's uegList, so constructing it is the only step
 * needed to register it. Unlike XmlProbe, the validity flag starts as true.
 */
package imports.labgateway.parser.objects;

import ixterix.OOAInterface;

public class XmlUeg {

	/**
	 * Starts as true, so an entry stays valid until something calls setValidUeg(false).
	 */
	private boolean validUeg 		= true;

	private XmlProbe xmlProbe;
	/**
	 * Kept separately from xmlProbe; nothing here checks that both refer to the same sample.
	 */
	private String probeRef 		= "";
	private String parameterZid 	= "";
	private String analyseverfahrenZid = "";
	private String messwertstatusZid = "";
	private String stichwort 		= "";
	private String messwert			= "";

	/**
	 * These three have package access and are also reachable through their getters and setters.
	 */
	OOAInterface parameter;
	OOAInterface analyseverfahren;
	OOAInterface messwertstatus;


	/**
	 * xmlProbe must not be null, because getUegList is called on it at once. Each call adds a new
	 * list entry, so constructing twice for the same data gives two entries.
	 */
	public XmlUeg(XmlProbe xmlProbe) {
		this.xmlProbe = xmlProbe;
		xmlProbe.getUegList().add(this);
	}


	public boolean isValidUeg() {
		return validUeg;
	}


	public void setValidUeg(boolean validUeg) {
		this.validUeg = validUeg;
	}


	public XmlProbe getXmlProbe() {
		return xmlProbe;
	}


	public String getProbeRef() {
		return probeRef;
	}


	public void setProbeRef(String probeRef) {
		this.probeRef = probeRef;
	}


	public String getParameterZid() {
		return parameterZid;
	}


	public void setParameterZid(String parameterZid) {
		this.parameterZid = parameterZid;
	}


	public String getAnalyseverfahrenZid() {
		return analyseverfahrenZid;
	}


	public void setAnalyseverfahrenZid(String analyseverfahrenZid) {
		this.analyseverfahrenZid = analyseverfahrenZid;
	}


	public String getMesswertstatusZid() {
		return messwertstatusZid;
	}


	public void setMesswertstatusZid(String messwertstatusZid) {
		this.messwertstatusZid = messwertstatusZid;
	}


	public String getStichwort() {
		return stichwort;
	}


	public void setStichwort(String stichwort) {
		this.stichwort = stichwort;
	}


	public String getMesswert() {
		return messwert;
	}


	public void setMesswert(String messwert) {
		this.messwert = messwert;
	}


	public OOAInterface getParameter() {
		return parameter;
	}


	public void setParameter(OOAInterface parameter) {
		this.parameter = parameter;
	}


	public OOAInterface getAnalyseverfahren() {
		return analyseverfahren;
	}


	public void setAnalyseverfahren(OOAInterface analyseverfahren) {
		this.analyseverfahren = analyseverfahren;
	}


	public OOAInterface getMesswertstatus() {
		return messwertstatus;
	}


	public void setMesswertstatus(OOAInterface messwertstatus) {
		this.messwertstatus = messwertstatus;
	}


}
