package cn.braretra.client.model;

/**
 * A picture of a dish (menuguid, file name, url).
 */
public class MenuPic {
	private String menuguid;
	private String picName;
	private String url;

	public String getMenuguid() {
		return menuguid;
	}

	public void setMenuguid(String menuguid) {
		this.menuguid = menuguid;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public String getUrl() {
		return url;
	}
}
