// Stand-in support (no outside counterpart): one HTTP request to a stand-in site and its answer.
package com.selnelor.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public final HttpExchange exchange;
    public final String method;
    /** Decoded path, always starting with "/". */
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    /** The site's own base URL, ending in "/". */
    public final String base;
    private boolean answered;

    Call(HttpExchange exchange, String base) {
        this.exchange = exchange;
        this.base = base;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public String q(String name) {
        return query.get(name);
    }

    public String q(String name, String fallback) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int qInt(String name, int fallback) {
        try {
            return Integer.parseInt(q(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String body() throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    public <T> T bodyJson(Class<T> type) throws IOException {
        return GSON.fromJson(body(), type);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public boolean answered() {
        return answered;
    }

    public void json(Object value) throws IOException {
        send(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public void json(int status, Object value) throws IOException {
        send(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public void html(String html) throws IOException {
        send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public void text(int status, String contentType, String text) throws IOException {
        send(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public void notFound() throws IOException {
        text(404, "text/plain; charset=utf-8", "Not found: " + path);
    }

    public void send(int status, String contentType, byte[] bytes) throws IOException {
        if (answered) return;
        answered = true;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
