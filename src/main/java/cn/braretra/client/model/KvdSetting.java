package cn.braretra.client.model;

/**
 * Kitchen display setting of one POS: its location, categories and printer.
 */
public class KvdSetting {
	private String id;
	private String posid;
	private String location;
	private String catxlist;
	private String printip;

	public void setId(String id) {
		this.id = id;
	}

	public void setPosid(String posid) {
		this.posid = posid;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setCatxlist(String catxlist) {
		this.catxlist = catxlist;
	}

	public void setPrintip(String printip) {
		this.printip = printip;
	}
}
