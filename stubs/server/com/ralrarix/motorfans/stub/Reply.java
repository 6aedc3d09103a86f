// Part of the server stand-in: a reply; {code, msg, data} with code 0 for success, or a raw JSON or a file.
package com.ralrarix.motorfans.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** Also thrown by handlers (e.g. {@link Req#requireUser()}) to answer an error at once. */
public class Reply extends Exception {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    int status = 200;
    final String type;
    final byte[] body;

    private Reply(String type, byte[] body) {
        super(null, null, false, false);
        this.type = type;
        this.body = body;
    }

    /** {code: 0, msg: "", data} where data is any object gson writes (JsonElement, Map, List...). */
    public static Reply ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return json(o);
    }

    /** {code, msg}: 1003 = bad token, 1001 = bad parameters or sign, -1 = no data. */
    public static Reply error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return json(o);
    }

    public static Reply json(Object json) {
        String text = json instanceof String ? (String) json : GSON.toJson(json);
        return new Reply("application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A data file; "${server}" in a JSON file becomes the server's address. */
    static Reply file(byte[] bytes, String name, String base) {
        if (name.endsWith(".json")) {
            return json(new String(bytes, StandardCharsets.UTF_8).replace("${server}", base));
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return new Reply(type, bytes);
    }
}
