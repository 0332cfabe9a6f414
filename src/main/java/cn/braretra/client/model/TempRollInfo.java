/*
 * Plain holder of six String values, each with a getter and setter that store and return the value
 * unchanged; nothing is parsed, checked or defaulted, so every field is null until set.
 */
package cn.braretra.client.model;

public class TempRollInfo {
	/**
	 * Fields are package-private, so other classes in this package may set them directly.
	 */
	String fautoid;
	String fsender;
	String fsendtime;
	String fremindfrom;
	String fremindto;
	String finformation;
	public String getFautoid() {
		return fautoid;
	}
	public void setFautoid(String fautoid) {
		this.fautoid = fautoid;
	}
	public String getFsender() {
		return fsender;
	}
	public void setFsender(String fsender) {
		this.fsender = fsender;
	}
	public String getFsendtime() {
		return fsendtime;
	}
	public void setFsendtime(String fsendtime) {
		this.fsendtime = fsendtime;
	}
	public String getFremindfrom() {
		return fremindfrom;
	}
	public void setFremindfrom(String fremindfrom) {
		this.fremindfrom = fremindfrom;
	}
	public String getFremindto() {
		return fremindto;
	}
	public void setFremindto(String fremindto) {
		this.fremindto = fremindto;
	}
	public String getFinformation() {
		return finformation;
	}
	public void setFinformation(String finformation) {
		this.finformation = finformation;
	}
	
}
