/*
 * Holds the header data of one imported XML file (file name, version, export, application, sender,
 * recipient) as plain get/set properties. Every setter except setExport also prints the new value
 * to standard output, so the header fields appear on the console as they are filled.
 */
package imports.labgateway.parser.objects;

public class XmlFileInfo {

	private String filename;
	private String version;
	private String export;

	private String application;
	private String sender;
	private String recipient;

	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		System.out.println("filename:" + filename);
		this.filename = filename;
	}

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		System.out.println("version: " + version);
		this.version = version;
	}
	public String getExport() {
		return export;
	}
	public void setExport(String export) {
		this.export = export;
	}
	public String getApplication() {
		return application;
	}
	public void setApplication(String application) {
		System.out.println("application: " + application);
		this.application = application;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		System.out.println("sender: " + sender);
		this.sender = sender;
	}
	public String getRecipient() {
		return recipient;
	}
	public void setRecipient(String recipient) {
		System.out.println("recipient: " + recipient);
		this.recipient = recipient;
	}


}
