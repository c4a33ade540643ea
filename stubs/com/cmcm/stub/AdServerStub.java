package com.cmcm.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the in-house ad server (Orion) and the mediation config server, which are not
 * rebuilt. Serves on 127.0.0.1: /config answers the mediation config from a data file, /page
 * answers Orion's page requests with the ads of a data file ("{host}" in it becomes this server's
 * address), /media/<name> serves the file of that name from the config file's folder (the ads'
 * pictures in stubs/ad-data), and any other path (view and click reports) gets an empty 200.
 * Each request line is kept in {@link #requests}.
 * Point the app at it with the system properties chargemaster.adconfig.host and
 * chargemaster.orion.host set to {@link #url()}.
 */
public final class AdServerStub {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final String configFile;
    private final String pageFile;

    public AdServerStub(String configFile, String pageFile) throws IOException {
        this.configFile = configFile;
        this.pageFile = pageFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        String file = path.startsWith("/config") ? configFile : path.startsWith("/page") ? pageFile : null;
        byte[] body = file != null ? Files.readAllBytes(Paths.get(file)) : new byte[0];
        if (file == pageFile) {
            body = new String(body, StandardCharsets.UTF_8).replace("{host}", url()).getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("/media/")) {
            File folder = new File(configFile).getParentFile();
            File media = new File(folder, path.substring("/media/".length()));
            if (!media.isFile() || !folder.equals(media.getParentFile())) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(media.toPath());
        }
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

}
