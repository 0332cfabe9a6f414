package cn.braretra.client.model;

/**
 * One point of a finger's move: e is the x where it was seen. TouchView keeps copies (clone) of
 * the down and up points to tell a swipe.
 */
public class Move implements Cloneable {
	private int e;

	public int getE() {
		return e;
	}

	public void setE(int e) {
		this.e = e;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new AssertionError(ex);
		}
	}
}
