// Stand-in for the Approov attestation SDK (com.ralrarex.attestationlibrary, not served): an SSL socket factory over the platform's trust store that records whether a handshake verified the server chain.
package com.ralrarex.attestationlibrary;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class PinnedSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;
    private volatile boolean verified;

    public PinnedSocketFactory() throws NoSuchAlgorithmException {
        delegate = SSLContext.getDefault().getSocketFactory();
    }

    public boolean isVerified() {
        return verified;
    }

    private Socket watch(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).addHandshakeCompletedListener(new HandshakeCompletedListener() {
                @Override
                public void handshakeCompleted(HandshakeCompletedEvent event) {
                    try {
                        verified = event.getPeerCertificates().length > 0;
                    } catch (Exception e) {
                        verified = false;
                    }
                }
            });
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
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return watch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return watch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return watch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return watch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return watch(delegate.createSocket(address, port, localAddress, localPort));
    }
}
