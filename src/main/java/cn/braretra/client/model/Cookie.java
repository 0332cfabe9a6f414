/*
 * Holds one saying in three forms; each getter returns what its setter stored, or null until it is
 * set.
 */
package cn.braretra.client.model;

/** A fortune-cookie saying (table_cookiemsg) in Chinese, English and pinyin. */
public class Cookie {
	private String chn;
	private String eng;
	private String pinyin;

	public String getChn() {
		return chn;
	}

	public void setChn(String chn) {
		this.chn = chn;
	}

	public String getEng() {
		return eng;
	}

	public void setEng(String eng) {
		this.eng = eng;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
