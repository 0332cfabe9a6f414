// Stand-in for PAX POSLink (com.pax.poslink.POSLinkCommon): the name tables ManageRequest looks names up in; the stand-in terminal takes no manage commands, so they are empty.
package com.pax.poslink;

public class POSLinkCommon {
    public static final String[] g = {};
    public static final String[] m = {};
    public static final String[] n = {};
}
