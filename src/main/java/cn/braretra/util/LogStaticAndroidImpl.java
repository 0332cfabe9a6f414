package cn.braretra.util;

import com.pax.poslink.util.ILogStatic;

/** Sends the PAX POSLink library's log to the app log. */
public class LogStaticAndroidImpl implements ILogStatic {

    @Override
    public void v(String msg) {
        Log.v("POSLink", msg);
    }
}
