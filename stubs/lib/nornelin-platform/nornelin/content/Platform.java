// Stand-in for the nornelin platform layer's Platform (operating system the SDK runs on).
package nornelin.content;

public enum Platform {
    ANDROID,
    WINDOWS
}
