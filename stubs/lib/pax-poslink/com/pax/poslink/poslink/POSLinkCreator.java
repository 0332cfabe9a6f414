// Stand-in for PAX POSLink (com.pax.poslink.poslink.POSLinkCreator): makes a PosLink for a context.
package com.pax.poslink.poslink;

import android.content.Context;

import com.pax.poslink.PosLink;

public class POSLinkCreator {
    public static PosLink createPoslink(Context context) {
        return new PosLink();
    }
}
