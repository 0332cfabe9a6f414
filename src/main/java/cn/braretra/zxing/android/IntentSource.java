/*
 * Enumerates the possible sources of an incoming scan intent, NONE included.
 */
package cn.braretra.zxing.android;

public enum IntentSource {

  NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE

}
