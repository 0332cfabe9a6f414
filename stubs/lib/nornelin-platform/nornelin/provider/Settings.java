// Stand-in for the nornelin platform layer's Settings (secure device settings read through the platform's content resolver).
package nornelin.provider;

import nornelin.content.ContentResolver;
import nornelin.content.Platform;

public final class Settings {
    private Settings() {
    }

    public static final class Secure {
        public static final String ANDROID_ID = "android_id";

        public enum SecureSetting {
            DEVICEID
        }

        private Secure() {
        }

        public static String getString(ContentResolver resolver, SecureSetting setting) {
            if (resolver == null || setting == null) {
                return null;
            }
            return resolver.getDeviceID();
        }

        public static Platform getPlatform(ContentResolver resolver) {
            return resolver != null ? resolver.getPlatform() : null;
        }

        public static String getPlatformVersion(ContentResolver resolver) {
            return resolver != null ? resolver.getPlatformVersion() : null;
        }
    }
}
