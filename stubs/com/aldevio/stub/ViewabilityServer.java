/*
 * Stand-in for the two viewability SDKs' servers, which can't be had here: the host the first
 * SDK downloads its script from (avid-v2.js) and the status host the second SDK asks whether
 * tracking is on (status.json). A JDK HttpServer on 127.0.0.1 (port 0) that serves the files it
 * is given by path, answers 404 for any other path and keeps each request's path and query.
 * Runs point the code at it through the settings chargemaster.avid.host and chargemaster.moat.host.
 */
package com.aldevio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ViewabilityServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public ViewabilityServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * http://host:port, as the host settings take it.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void serve(String path, Path file) throws IOException {
        files.put(path, Files.readAllBytes(file));
    }

    public void serve(String path, byte[] body) {
        files.put(path, body);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        byte[] reply = files.get(exchange.getRequestURI().getPath());
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
        if (reply != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }
}
