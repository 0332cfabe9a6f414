package com.pax.poslink;

import android.app.Activity;

/**
 * All sample sub Activities are required to override these all methods
 */

abstract class BaseExtDataTabActivity extends Activity {

	/**
	 * Returns the data this tab contributes. Every subclass must supply it.
	 */
	abstract String getData();
}
