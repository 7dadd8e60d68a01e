/*
 * Times a TCP connect to an address and port, returning the elapsed milliseconds or -1 on failure,
 * and lists the proxies the JVM selects for an HTTP URI as an HTML fragment. Both methods are
 * static and share no state.
 */
package com.raldario.fastsend.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Iterator;

public class Pinger {

	public static long testDBConn (byte[] ipAddress, int port,
			int timeout) {
		Socket theSock = new Socket ();
		SocketAddress sockaddr = null;
		long start = -1;
		long end = -1;
		long total = -1;
		try {
			// getByAddress accepts only a 4-byte IPv4 or 16-byte IPv6 array; any other length
			// throws UnknownHostException, and the call returns -1.
			InetAddress addr = InetAddress.getByAddress(ipAddress);
			sockaddr = new InetSocketAddress (addr, port);
			start = System.currentTimeMillis();
			// A timeout of zero waits without limit; a refused or timed-out connect skips setting
			// end, so the result stays -1.
			theSock.connect(sockaddr, timeout);
			end = System.currentTimeMillis();
		} catch (UnknownHostException e) {
			start = -1;
			end = -1;
		} catch (SocketTimeoutException e) {
			start = -1;
			end = -1;
		} catch (IOException e) {
			start = -1;
			end = -1;
		} finally {
			if (theSock != null) {
				try {
					theSock.close();
				} catch (IOException e) { }
			}
		}
		// Both stamps must be set, so a connect finishing within the same millisecond gives 0, not
		// -1.
		if (start != -1 && end != -1)
			total = end - start;
		return total;
	}
	
	public static String getProxySettings() {
		String proxySettings = "";
        try {
                // A JVM-wide system property, so it stays set for the rest of the process.
                System.setProperty("java.net.useSystemProxies", "true");
                List<Proxy> proxies =null;
                proxies = ProxySelector.getDefault().select(new URI("http://www.proxy-probe.example/"));
                for (Iterator<Proxy> iter = proxies.iterator(); iter.hasNext(); ) {
                        Proxy proxy = iter.next();
                        proxySettings += "<br>Proxy type : " + proxy.type() + "<br>";
                        InetSocketAddress addr = (InetSocketAddress) proxy.address();
                        // A DIRECT entry has no address and is reported as "No Proxy".
                        if (addr == null) {
                        	proxySettings += "No Proxy<br>";
                        } else {
                        	proxySettings += "Proxy hostname : " + addr.getHostName() + "<br>";
                        	proxySettings += "Proxy port : " + addr.getPort() + "<br>";
                      }
                }
        } catch (Exception e) {
                // On any failure the text built so far is returned, which may be empty.
                e.printStackTrace();
        }
        return proxySettings;
	}
}
