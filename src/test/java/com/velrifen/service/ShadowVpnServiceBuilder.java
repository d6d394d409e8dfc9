package com.velrifen.service;

import android.net.VpnService;
import java.net.InetAddress;
import java.net.UnknownHostException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * VpnService.Builder's address-string methods for the tests: Android's parse them with
 * InetAddress.parseNumericAddress, which the JVM's InetAddress lacks; these parse the same literals and go on
 * to the builder's own InetAddress methods.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
  /**
   * The builder being shadowed; its InetAddress methods still run as Android's.
   */
  @RealObject private VpnService.Builder builder;

  @Implementation
  protected VpnService.Builder addAddress(String address, int prefixLength) throws UnknownHostException {
    // For a numeric literal getByName does no lookup; a host name would be resolved through DNS.
    return builder.addAddress(InetAddress.getByName(address), prefixLength);
  }

  @Implementation
  protected VpnService.Builder addRoute(String address, int prefixLength) throws UnknownHostException {
    return builder.addRoute(InetAddress.getByName(address), prefixLength);
  }

  @Implementation
  protected VpnService.Builder addDnsServer(String address) throws UnknownHostException {
    return builder.addDnsServer(InetAddress.getByName(address));
  }
}
