// Stand-in for the PAX POSLink demo helper com.pax.poslink.Util: position of a name in a string array.
package com.pax.poslink;

public class Util {
    /** Index of str in array (trimmed, exact), -1 when absent. */
    public static int findStringId(String[] array, String str) {
        if (str == null) return -1;
        for (int i = 0; i < array.length; i++) {
            if (array[i].trim().equals(str.trim())) return i;
        }
        return -1;
    }
}
