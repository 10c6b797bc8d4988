/*
 * Finds a non-loopback address of the requested IP family across the device's network interfaces.
 * It returns the address as an upper-cased string, or "" when none is found or the lookup throws.
 */
package io.jalrivik.basic.util.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkAddressUtil {

    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            // Returns on the first match, so the chosen address depends on the order in which the
            // system lists interfaces and their addresses.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = addr instanceof Inet4Address;
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // Drops the zone suffix after '%'; because the string was
                                // upper-cased earlier, "fe80::1%wlan0" becomes "FE80::1".
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // exceptions are ignored
        }
        return "";
    }
}
