package com.drarivik.ss5.site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the product site that LocalWebActivity shows (/protocol/site/privacy.html and
 * tos.html): serves the files of a folder over HTTP on 127.0.0.1 at a free port, and points the
 * setting chargemaster.site.host at itself.
 */
public final class ProtocolSiteServer {
    private static final String PREFIX = "/protocol/site/";

    public static HttpServer start(final File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
                File file = new File(root, name);
                byte[] body = name.contains("..") || !file.isFile() ? null : Files.readAllBytes(file.toPath());
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        System.setProperty("chargemaster.site.host", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }
}
