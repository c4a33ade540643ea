package com.weather.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the weather server (city search and forecasts), which can't be had. It serves the
 * data files of one folder on 127.0.0.1 at a free port:
 * GET /search?q=TEXT answers {"code":0,"data":[cities]} with the cities of cities.json whose city
 * name or alias starts with TEXT (any case); GET /forecast?city=CODE answers
 * {"code":0,"data":forecast/CODE.json}, or 404 with {"code":1} when there is no such file.
 * Each request is kept in requests. The app finds it through the setting chargemaster.weather.host
 * (host:port).
 */
public final class WeatherServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final File dataDir;
    private HttpServer server;

    public WeatherServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts serving and returns "127.0.0.1:port". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search", this::search);
        server.createContext("/forecast", this::forecast);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private void search(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        try {
            String text = param(exchange, "q").trim().toLowerCase(Locale.ROOT);
            JSONArray cities = new JSONArray(read(new File(dataDir, "cities.json")));
            JSONArray found = new JSONArray();
            for (int i = 0; i < cities.length() && !text.isEmpty(); i++) {
                JSONObject city = cities.getJSONObject(i);
                if (city.optString("city").toLowerCase(Locale.ROOT).startsWith(text)
                        || city.optString("alias").toLowerCase(Locale.ROOT).startsWith(text)) {
                    found.put(city);
                }
            }
            send(exchange, 200, new JSONObject().put("code", 0).put("data", found));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void forecast(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        try {
            String code = param(exchange, "city");
            File file = new File(new File(dataDir, "forecast"), code + ".json");
            if (code.isEmpty() || code.contains("/") || code.contains("..") || !file.isFile()) {
                send(exchange, 404, new JSONObject().put("code", 1));
                return;
            }
            send(exchange, 200, new JSONObject().put("code", 0).put("data", new JSONObject(read(file))));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
