package cn.braretra.util;

import android.content.Context;

public class SetPrintData {

	/**
	 * Stores the given Context as passed; a null is not rejected.
	 */
	public SetPrintData(Context context) {
		this.context = context;
	}
	
	Context context;
}
