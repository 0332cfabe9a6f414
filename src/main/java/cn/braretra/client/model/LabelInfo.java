/*
 * Holds one label name with its English and Chinese texts. The no-argument constructor leaves all
 * three null for setters to fill, and the three-argument one sets them in the order name, English,
 * Chinese.
 */
package cn.braretra.client.model;

/**
 * A label of the screens in English and Chinese, by name.
 */
public class LabelInfo {
	private String labelname;
	private String labelen;
	private String labelch;

	public String getLabelname() {
		return labelname;
	}

	public void setLabelname(String labelname) {
		this.labelname = labelname;
	}

	public String getLabelen() {
		return labelen;
	}

	public void setLabelen(String labelen) {
		this.labelen = labelen;
	}

	public String getLabelch() {
		return labelch;
	}

	public void setLabelch(String labelch) {
		this.labelch = labelch;
	}

	public LabelInfo() {
	}

	/**
	 * All three arguments are Strings, so swapping labelen and labelch compiles but stores them
	 * the wrong way round.
	 */
	public LabelInfo(String labelname, String labelen, String labelch) {
		this.labelname = labelname;
		this.labelen = labelen;
		this.labelch = labelch;
	}
}
