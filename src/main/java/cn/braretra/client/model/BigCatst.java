/*
 * Holds one category row with its identifiers, type code and names in two languages, plus two
 * selection flags. Getters and setters pass values through unchanged.
 */
package cn.braretra.client.model;

/**
 * Big category (menu type) with its English and Chinese names; select/select2 mark it
 * chosen on the category setting screen.
 */
public class BigCatst {
	private String guid;
	private String autoid;
	private String menutype;
	private String typeeng;
	private String typechn;
	/**
	 * The two flags are independent and both start false, so both can be true at once; select is
	 * read through getSelect() and select2 through isSelect2().
	 */
	private boolean select;
	private boolean select2;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getAutoid() {
		return autoid;
	}

	public void setAutoid(String autoid) {
		this.autoid = autoid;
	}

	public String getMenutype() {
		return menutype;
	}

	public void setMenutype(String menutype) {
		this.menutype = menutype;
	}

	public String getTypeeng() {
		return typeeng;
	}

	public void setTypeeng(String typeeng) {
		this.typeeng = typeeng;
	}

	public String getTypechn() {
		return typechn;
	}

	public void setTypechn(String typechn) {
		this.typechn = typechn;
	}

	public boolean getSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isSelect2() {
		return select2;
	}

	public void setSelect2(boolean select2) {
		this.select2 = select2;
	}
}
