// Stand-in for the nornelin platform layer's Connection (a serial connection to a device; none is listed on Android).
package nornelin.hardware;

public interface Connection {
}
