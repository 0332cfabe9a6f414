/*
 * True only when the Editable is non-null and holds text.
 */
package cn.braretra.client.moby;

import android.text.Editable;

public class StringUtil {

	public static boolean isValueSet(Editable editable) {
		return editable != null && !editable.toString().isEmpty();
	}
	
}
