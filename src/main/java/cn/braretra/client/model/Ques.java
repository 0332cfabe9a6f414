package cn.braretra.client.model;

/**
 * One pending question for the guest (from DiSettings.add_question): its text, its code and
 * whether it must be answered (select).
 * Was a nested class of TipCreditCardDialogFragment6, 7 and _h.
 */
public class Ques {
	String question;
	String code;
	String select;

	public String getQq() {
		return question;
	}

	public void setQq(String qq) {
		this.question = qq;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/** "1" when the question must be answered. */
	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}
}
