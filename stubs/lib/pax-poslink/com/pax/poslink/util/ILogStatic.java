// Stand-in for PAX POSLink: the log the library writes through (set with LogStaticWrapper.setLogImpl).
package com.pax.poslink.util;

public interface ILogStatic {
    void v(String msg);
}
