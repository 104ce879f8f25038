package com.dorsadex.odf.test.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class InetUtils {
  private InetUtils() {
  }

  /**
   * Returns <code>true</code> if the specified host is either one of the IPs of the loopback device
   * or refers to localhost (127.0.0.1) or if it is an "anylocal" IP such as 0.0.0.0, "[::]" or
   * "[::0]".
   *
   * @param host host or IP to be tested
   * @return <code>true</code> if the given host refers to the machine running this virtual machine
   * @throws IllegalArgumentException if the host name cannot be resolved
   */
  public static boolean isLocalhost(final String host) {
    try {
      // Names go through the system resolver, so the answer depends on hosts files and DNS. IP
      // literals are parsed without any lookup.
      InetAddress hostAddress = InetAddress.getByName(host);
      return hostAddress.isAnyLocalAddress() || hostAddress.isLoopbackAddress();
    } catch (UnknownHostException e) {
      // Unchecked, so callers need not catch the lookup failure.
      throw new IllegalArgumentException(e);
    }
  }
}
