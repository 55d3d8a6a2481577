/*
 * Mutable unit of measure with an id, an active flag, a filter token and a short label; Parameter
 * creates one with the no-argument constructor, so its zid starts empty and the other fields stay
 * unset.
 */
package imports.teis3.objects;

public class Unit {
	private String zid = "";
	private boolean active;
	private String filtertoken;
	private String shortlabel;
	
	public Unit() {
	}
	
	public String getZid() {
		return zid;
	}
	public void setZid(String zid) {
		this.zid = zid;
	}
	public Unit(String zid) {
		this.zid = zid;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getFiltertoken() {
		return filtertoken;
	}

	public void setFiltertoken(String filtertoken) {
		this.filtertoken = filtertoken;
	}

	public String getShortlabel() {
		return shortlabel;
	}

	public void setShortlabel(String shortlabel) {
		this.shortlabel = shortlabel;
	}
}
