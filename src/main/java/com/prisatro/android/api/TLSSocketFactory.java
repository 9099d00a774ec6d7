/*
 * Wraps the socket factory of an SSLContext built from the caller's key managers, trust managers
 * and random source. Every createSocket overload delegates to that factory and passes the result
 * through enableTLS, so no socket is returned without its protocol list widened. Cipher suite
 * queries go straight to the delegate.
 */
package com.prisatro.android.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * An SSLSocketFactory over a "TLS" context that turns on TLSv1.1 and TLSv1.2 on every socket it
 * makes; older Android versions support them but leave them off.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * The protocols to add to each socket, in this order, and only where the socket reports them
     * as supported.
     */
    private static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    private final SSLSocketFactory mDelegate;

    public TLSSocketFactory(KeyManager[] km, TrustManager[] tm, SecureRandom random)
            throws NoSuchAlgorithmException, KeyManagementException {
        // Null arguments to init fall back to the platform's default managers and random source.
        // An unknown protocol name throws NoSuchAlgorithmException out of the constructor.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km, tm, random);
        mDelegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // Even the unconnected socket is widened here, before the caller connects it.
        return enableTLS(mDelegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s; autoClose decides whether closing the TLS socket
        // also closes s.
        return enableTLS(mDelegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(mDelegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(mDelegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Adds the TLS versions to those already enabled, as far as the socket supports them.
     */
    private Socket enableTLS(Socket socket) {
        // A socket that is not an SSLSocket is returned untouched.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            // The LinkedHashSet keeps the socket's own order and drops duplicates. Example:
            // enabled {TLSv1} and supported {TLSv1, TLSv1.1, TLSv1.2} give {TLSv1, TLSv1.1,
            // TLSv1.2}, while a socket already enabling TLSv1.2 keeps it once.
            LinkedHashSet<String> enabled = new LinkedHashSet<String>(
                    Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : TLS_PROTOCOLS) {
                // Enabling a protocol the socket does not support would make setEnabledProtocols
                // throw IllegalArgumentException, hence the check.
                if (supported.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[enabled.size()]));
        }
        return socket;
    }
}
