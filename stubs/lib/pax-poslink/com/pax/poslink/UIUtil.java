// Stand-in for the PAX POSLink demo helper com.pax.poslink.UIUtil: position of a name in a string array.
package com.pax.poslink;

public class UIUtil {
    /** Index of str in array (trimmed, exact), -1 when absent. */
    public static int findStringId(String[] array, String str) {
        return Util.findStringId(array, str);
    }
}
