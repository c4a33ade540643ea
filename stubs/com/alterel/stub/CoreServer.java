/*
 * Stand-in for the servers the core part calls, which can't be had here: the crash-report server
 * (dump-key queries and archive uploads), the cloud-config server and the kinfoc event server;
 * the product site's privacy and terms pages; and for the two viewability SDKs' hosts: the script host (avid-v2.js) and the status host
 * (status.json).
 * A JDK HttpServer on 127.0.0.1 (port 0) that serves the files it is given by path, answers a
 * POST to a served path with that file and keeps every request it gets. Runs point the code at it
 * through the settings chargemaster.crash.host / chargemaster.crash.api,
 * chargemaster.cloudconfig.host, chargemaster.kinfoc.url, chargemaster.site.host,
 * chargemaster.avid.host and chargemaster.moat.host.
 */
package com.alterel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreServer {

    /**
     * One request as received: method, path with query, and body.
     */
    public static final class Request {
        public final String method;
        public final String uri;
        public final byte[] body;

        Request(String method, String uri, byte[] body) {
            this.method = method;
            this.uri = uri;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    public CoreServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * host:port, as the host settings take it.
     */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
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
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                body.write(buffer, 0, read);
            }
        }
        requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(), body.toByteArray()));
        byte[] reply = files.get(exchange.getRequestURI().getPath());
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }
}
