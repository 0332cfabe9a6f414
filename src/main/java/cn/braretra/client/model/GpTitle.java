package cn.braretra.client.model;

/**
 * Title text (msg) shown over one page of a combo's group choices (menuguid, page); table
 * gptitle of gptitle.db.
 */
public class GpTitle {
	private int id;
	private String menuguid;
	private int page;
	private String msg;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMenuguid() {
		return menuguid;
	}

	public void setMenuguid(String menuguid) {
		this.menuguid = menuguid;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
