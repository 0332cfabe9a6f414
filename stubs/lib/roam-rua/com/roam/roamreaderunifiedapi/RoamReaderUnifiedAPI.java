// Stand-in for the ROAM/Ingenico Reader Unified API (RoamReaderUnifiedAPI): entry point; one DeviceManager per reader model.
package com.roam.roamreaderunifiedapi;

import com.roam.roamreaderunifiedapi.constants.DeviceType;
import com.roam.roamreaderunifiedapi.data.ReaderVersionInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class RoamReaderUnifiedAPI {
    /** Told whether a firmware file was repackaged. */
    public interface RepackageCallback {
        void onResult(boolean success);
    }

    private static final Map<DeviceType, DeviceManager> managers = new EnumMap<>(DeviceType.class);
    static boolean debugLogging;

    public static synchronized DeviceManager getDeviceManager(DeviceType type) {
        DeviceManager m = managers.get(type);
        if (m == null) {
            m = new DeviceManager(type);
            managers.put(type, m);
        }
        return m;
    }

    public static List<DeviceType> getSupportedDevices() {
        return Arrays.asList(DeviceType.values());
    }

    public static String getApiVersion() {
        return "stand-in";
    }

    public static void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /** Writes the firmware file for the reader described by versionInfo to outPath; here a plain copy. */
    public static void repackageUnsFile(String inPath, String outPath, ReaderVersionInfo versionInfo, RepackageCallback callback) {
        boolean ok;
        try {
            Files.copy(Paths.get(inPath), Paths.get(outPath), StandardCopyOption.REPLACE_EXISTING);
            ok = true;
        } catch (IOException | RuntimeException e) {
            ok = false;
        }
        boolean result = ok;
        Reader.post(() -> callback.onResult(result));
    }
}
