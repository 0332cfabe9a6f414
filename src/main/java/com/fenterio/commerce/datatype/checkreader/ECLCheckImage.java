/*
 * Public-field holder for one check image: its type and encoding labels, a char buffer, and its
 * byte size, pixel width and pixel height.
 */
package com.fenterio.commerce.datatype.checkreader;

public class ECLCheckImage {
    public String imageType;
    public final Dimension size = new Dimension(0, "bytes");
    public final Dimension width = new Dimension(0, "px");
    public final Dimension height = new Dimension(0, "px");
    public char[] data;
    public String dataEncoding;

    /**
     * A non-static inner class, so each Dimension belongs to an ECLCheckImage instance.
     */
    public class Dimension {
        public int value;
        public String unit;

        public Dimension(int value, String unit) {
            this.value = value;
            this.unit = unit;
        }
    }
}
