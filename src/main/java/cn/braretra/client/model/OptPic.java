/*
 * Groups a first-page MenuPic with four separate lists of AllMenuxPic, picSs0 to picSs3, each read
 * and replaced whole through its own accessor. The lists are not copied, so a caller holding a
 * returned list shares it with this object.
 */
package cn.braretra.client.model;

import java.util.List;

public class OptPic {
	MenuPic firstPage;
	List<AllMenuxPic> picSs0;
	List<AllMenuxPic> picSs1;
	List<AllMenuxPic> picSs2;
	List<AllMenuxPic> picSs3;
	public MenuPic getFirstPage() {
		return firstPage;
	}
	public void setFirstPage(MenuPic firstPage) {
		this.firstPage = firstPage;
	}
	public List<AllMenuxPic> getPicSs0() {
		return picSs0;
	}
	public void setPicSs0(List<AllMenuxPic> picSs0) {
		this.picSs0 = picSs0;
	}
	public List<AllMenuxPic> getPicSs1() {
		return picSs1;
	}
	public void setPicSs1(List<AllMenuxPic> picSs1) {
		this.picSs1 = picSs1;
	}
	public List<AllMenuxPic> getPicSs2() {
		return picSs2;
	}
	public void setPicSs2(List<AllMenuxPic> picSs2) {
		this.picSs2 = picSs2;
	}
	public List<AllMenuxPic> getPicSs3() {
		return picSs3;
	}
	public void setPicSs3(List<AllMenuxPic> picSs3) {
		this.picSs3 = picSs3;
	}
}
