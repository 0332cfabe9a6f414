/*
 * Holds a right's rightid and rightname, a rightbak2 value and a memo, all strings passed through
 * unchanged by the getters and setters.
 */
package cn.braretra.client.model;

/**
 * A right (permission) of table_right; memo lists who holds it.
 */
public class Right {
	private String rightid;
	private String rightname;
	private String rightbak2;
	/**
	 * memo is a single string; any list inside it is not split or parsed here.
	 */
	private String memo;

	public String getRightid() {
		return rightid;
	}

	public void setRightid(String rightid) {
		this.rightid = rightid;
	}

	public String getRightname() {
		return rightname;
	}

	public void setRightname(String rightname) {
		this.rightname = rightname;
	}

	public String getRightbak2() {
		return rightbak2;
	}

	public void setRightbak2(String rightbak2) {
		this.rightbak2 = rightbak2;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
