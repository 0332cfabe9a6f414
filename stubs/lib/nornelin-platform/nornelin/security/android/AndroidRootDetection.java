// Stand-in for the nornelin platform layer's AndroidRootDetection (refuses card payments on a rooted device).
package nornelin.security.android;

import nornelin.content.Context;

import java.io.File;

public class AndroidRootDetection {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su"
    };

    private final Context context;

    public AndroidRootDetection(Context context) {
        this.context = context;
    }

    /** True when an su binary or a test-keys build is found. */
    public boolean isRooted() {
        String tags = android.os.Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
