/*
 * Stand-in for the video ad SDK's servers (com.elderix.sdk, com.torrobex.sdk), which can't be had
 * here: geo info, the ad serving config, the placement hierarchy, the ad source config (the
 * campaigns), tag settings, audience tags, the assets archive, the creatives' media and the event
 * upload. A JDK HttpServer on 127.0.0.1 (port 0) that answers with the data files of
 * stubs/sdk-data ("{host}" in them becomes this server's address), serves stubs/sdk-media under
 * /media/<name> and keeps every request and every uploaded event batch. Runs point the SDK at it
 * through the setting chargemaster.sdk.host.
 */
package com.elderix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SdkServerStub {

    private final HttpServer server;
    private final File dataDir;
    private final File mediaDir;

    /**
     * Method and path with query of each request, in order.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The body of each event upload (a JSON object with an "events" array), in order.
     */
    public final List<String> eventUploads = Collections.synchronizedList(new ArrayList<String>());

    public SdkServerStub(File dataDir, File mediaDir) throws IOException {
        this.dataDir = dataDir;
        this.mediaDir = mediaDir;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    /**
     * Serves stubs/sdk-data and stubs/sdk-media of the working directory (the project root).
     */
    public SdkServerStub() throws IOException {
        this(new File("stubs/sdk-data"), new File("stubs/sdk-media"));
    }

    /**
     * "http://127.0.0.1:port", as the setting chargemaster.sdk.host takes it.
     */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] answer = null;
        String type = "application/json";
        if (path.equals("/api/1/geoinfo")) {
            answer = data("geoinfo.json");
        } else if (path.equals("/1/")) {
            answer = data("serving_config.json");
        } else if (path.startsWith("/1/")) {
            answer = data("placement_hierarchy.json");
        } else if (path.startsWith("/adsource/")) {
            answer = data("ad_source.json");
        } else if (path.equals("/tags")) {
            answer = data("tag_setting.json");
        } else if (path.equals("/audience")) {
            answer = data("audience.json");
        } else if (path.equals("/events") && "POST".equals(exchange.getRequestMethod())) {
            eventUploads.add(new String(body, StandardCharsets.UTF_8));
            answer = "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/assets.zip")) {
            answer = zip(new File(dataDir, "assets"));
            type = "application/zip";
        } else if (path.startsWith("/media/")) {
            File file = new File(mediaDir, path.substring("/media/".length()));
            if (file.isFile() && file.getParentFile().equals(mediaDir)) {
                answer = Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private byte[] data(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("{host}", host()).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The files of a folder as a zip archive (empty when the folder is missing).
     */
    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        }
        zip.close();
        return bytes.toByteArray();
    }
}
