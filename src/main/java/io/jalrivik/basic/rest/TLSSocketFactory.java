/*
 * Wraps another SSLSocketFactory and passes every socket it creates through enableTLS before
 * returning it. Cipher suite queries go straight to the wrapped factory. One shared instance is
 * built lazily by getInstance. It is backed by a fresh TLS context or, if that cannot be set up,
 * by the platform's default factory.
 */
package io.jalrivik.basic.rest;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps the default TLS socket factory and enables TLSv1.1 and TLSv1.2 on every socket it makes,
 * since older Android versions support them without enabling them by default.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Set on each SSL socket as its complete enabled list, so it replaces whatever protocols the
     * wrapped factory had enabled.
     */
    private static final String[] PROTOCOLS = {"TLSv1.1", "TLSv1.2"};
    private static TLSSocketFactory instance;
    private final SSLSocketFactory delegate;

    private TLSSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Falls back to the platform's default factory if no TLS context can be set up.
     */
    public static synchronized TLSSocketFactory getInstance() {
        // The method is synchronized, so concurrent first calls still build only one instance.
        // Later calls return that same object.
        if (instance == null) {
            SSLSocketFactory factory;
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null arguments make the context use the default key managers, trust managers and
                // random source.
                context.init(null, null, null);
                factory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                // Reached on NoSuchAlgorithmException or KeyManagementException. The wrapper is
                // still built, just around the default factory, so getInstance never returns null.
                factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            }
            instance = new TLSSocketFactory(factory);
        }
        return instance;
    }

    private Socket enableTLS(Socket socket) {
        // A socket that is not an SSLSocket is returned untouched.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The unconnected socket gets its protocols before any connect, so the later handshake
        // uses them.
        return enableTLS(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an existing socket s. With autoClose true, closing the returned socket
        // also closes s.
        return enableTLS(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(address, port, localAddress, localPort));
    }
}
