// Stand-in for the nornelin platform layer's AndroidNetworkManager (the device's own IP address).
package nornelin.network.android;

import nornelin.content.Context;
import nornelin.network.NetworkManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class AndroidNetworkManager extends NetworkManager {
    public AndroidNetworkManager(Context context) {
        super(context);
    }

    /** The first IPv4 address of an interface that is up and not loopback, or null. */
    @Override
    public String getLocalIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return null;
    }
}
