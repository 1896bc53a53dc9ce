/*
 * Adapts the static hostname check on OnflixProvider's service companion to the HostnameVerifier
 * interface, forwarding the hostname and TLS session unchanged.
 */
package com.selnelor.streambox.providers;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class OnflixHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return OnflixProvider.OnflixService.Companion.verifyHostname(hostname, session);
    }
}
