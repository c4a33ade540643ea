/*
 * Layered socket factory for the https scheme that delegates every call to the default Apache
 * SSLSocketFactory. Before layering TLS over an existing plain socket, it writes the requested
 * host into the hostName field of the socket's InetAddress by reflection. Any reflection failure
 * is ignored and the delegate is called anyway.
 */
package com.cmcm.common.kinfoc;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

final class SslCompatSocketFactory implements LayeredSocketFactory {
    // 原SSLSocketFactory
    private SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();
    
    @Override
    public Socket createSocket() throws IOException {
        return this.sslFactory.createSocket();
    }

    @Override
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress,
                                int localPort, HttpParams params) throws IOException {
        return this.sslFactory.connectSocket(socket, host, port, localAddress, localPort, params);
    }

    @Override
    public boolean isSecure(Socket socket) {
        return this.sslFactory.isSecure(socket);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        // 反射更改InetAddress的hostName值
        try {
            Field hostNameField = InetAddress.class.getDeclaredField("hostName");
            hostNameField.setAccessible(true);
            // socket.getInetAddress() is the connected remote address; once hostName holds host,
            // getHostName on it returns that name without a reverse lookup.
            hostNameField.set(socket.getInetAddress(), host);
        } catch (Exception e) {
        }
        return this.sslFactory.createSocket(socket, host, port, autoClose);
    }
}
