// Stand-in for LitePal 1.x (org.litepal.LitePalApplication): an Application that makes itself the context LitePal's database is opened with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /** The application, which LitePal opens its database with. */
    public static Context getContext() {
        return sContext;
    }
}
