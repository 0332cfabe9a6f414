// Stand-in for the nornelin platform layer's ContentResolver (device id and platform of the host).
package nornelin.content;

public interface ContentResolver {
    String getDeviceID();

    Platform getPlatform();

    String getPlatformVersion();
}
