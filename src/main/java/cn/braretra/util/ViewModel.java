/*
 * Holds the state of one view: id, text, checked flag, progress, saved text, target view id, save
 * flag and a TextView reference, set through three constructors and setters.
 */
package cn.braretra.util;

import android.widget.TextView;

public class ViewModel {

	private int Id;
	/**
	 * Starts as an empty string, so getTxt returns "" rather than null until it is set.
	 */
	private String txt = "";
	private boolean isChecked;
	private int progress;
	private String savetxt ="";
	private int txtViewId;   //标识为哪个 View
	private String saveFlag;  //标识为需要存储
	private TextView txtView;
	
	public int getTxtViewId() {
		return txtViewId;
	}
	public void setTxtViewId(int txtViewId) {
		this.txtViewId = txtViewId;
	}
	/**
	 * Leaves txt and savetxt as "" and txtView as null.
	 */
	public ViewModel(int id,int txtViewId, int progress, String _saveFlag,boolean bCheck) {
		Id = id;
		this.txtViewId = txtViewId;
		this.isChecked = bCheck;
		this.progress = progress;
		this.saveFlag = _saveFlag;
	}
	

	/**
	 * isChecked stays false and txtViewId stays 0.
	 */
	public ViewModel(int id, String savetxt, String _saveFlag) {
		this.progress =0;
		Id = id;
		this.savetxt = savetxt;
		this.saveFlag = _saveFlag;
	}
	/**
	 * txtViewId stays 0; savetxt is set to "" again explicitly.
	 */
	public ViewModel(int id, boolean bCheck, String _saveFlag) {
		this.progress =0;
		this.savetxt ="";
		Id = id;
		this.isChecked = bCheck;
		this.saveFlag = _saveFlag;
	}
	public int getProgress() {
		return progress;
	}
	
	public String getSavetxt() {
		return savetxt;
	}
	public void setSavetxt(String savetxt) {
		this.savetxt = savetxt;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public TextView getTxtView() {
		return txtView;
	}
	public void setTxtView(TextView txtView) {
		this.txtView = txtView;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getSaveFlag() {
		return saveFlag;
	}
	public void setSaveFlag(String saveFlag) {
		this.saveFlag = saveFlag;
	}
	
	
	
}
