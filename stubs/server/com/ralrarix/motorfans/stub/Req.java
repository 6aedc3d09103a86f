// Part of the server stand-in: one request as the handlers read it (query, form or multipart fields, files, headers).
package com.ralrarix.motorfans.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String method;
    /** The path without its leading "/". */
    public final String path;
    public final Store store;
    /** Query parameters, the first value of each name (as OkHttp's HttpUrl.queryParameter reads). */
    public final Map<String, String> query = new LinkedHashMap<>();
    /** Fields of a form-urlencoded body (last value wins) or the plain parts of a multipart body. */
    public final Map<String, String> form = new LinkedHashMap<>();
    /** Files of a multipart body by field name: {file name, bytes}. */
    public final Map<String, Object[]> files = new LinkedHashMap<>();
    /** The segments a "*" of the route stood for, in order. */
    public final List<String> segments = new ArrayList<>();
    public final String contentType;
    public final byte[] body;
    /** Multipart parts that carry no file name, in order: {name, value}. */
    final List<String[]> parts = new ArrayList<>();
    private final HttpExchange exchange;

    Req(HttpExchange ex, Store store) throws IOException {
        this.exchange = ex;
        this.store = store;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getRawPath().substring(1);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        this.contentType = ct == null ? "" : ct;
        this.body = readAll(ex.getRequestBody());
        parsePairs(ex.getRequestURI().getRawQuery(), query, true);
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), form, false);
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart();
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A field of the body, else of the query; null when neither has it. */
    public String param(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    public int intParam(String name, int def) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double doubleParam(String name, double def) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The user whose token the request carries, or null. */
    public JsonObject user() {
        return store.userByToken(header("token"));
    }

    /** The user whose token the request carries; a missing or unknown token answers 1003. */
    public JsonObject requireUser() throws Reply {
        JsonObject u = user();
        if (u == null) throw Reply.error(1003, "身份已失效，请重新登录！");
        return u;
    }

    boolean matches(String route) {
        String[] want = route.split("/");
        String[] have = path.split("/");
        if (want.length != have.length) return false;
        List<String> found = new ArrayList<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*")) found.add(have[i]);
            else if (!want[i].equals(have[i])) return false;
        }
        segments.clear();
        segments.addAll(found);
        return true;
    }

    private static void parsePairs(String raw, Map<String, String> into, boolean firstWins) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!firstWins || !into.containsKey(k)) into.put(k, v);
        }
    }

    private void parseMultipart() {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String[] chunks = all.split(java.util.regex.Pattern.quote(boundary));
        for (String chunk : chunks) {
            int sep = chunk.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = chunk.substring(0, sep);
            String value = chunk.substring(sep + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = headerValue(head, "name");
            if (name == null) continue;
            String fileName = headerValue(head, "filename");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, new Object[]{fileName, bytes});
            } else {
                String text = new String(bytes, StandardCharsets.UTF_8);
                parts.add(new String[]{name, text});
                form.put(name, text);
            }
        }
    }

    private static String headerValue(String head, String key) {
        for (String piece : head.split(";|\r\n")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
