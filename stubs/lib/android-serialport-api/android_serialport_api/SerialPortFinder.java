// Stand-in for android_serialport_api.SerialPortFinder: this machine has no serial ports, so it lists none.
package android_serialport_api;

public class SerialPortFinder {
    public String[] getAllDevices() {
        return new String[0];
    }

    public String[] getAllDevicesPath() {
        return new String[0];
    }
}
