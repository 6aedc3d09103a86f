// Part of the server stand-in: what the server holds, in memory; tables of JSON records, users and tokens among them.
package com.ralrarix.motorfans.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each table is a list of JSON records named by what it holds ("users", "moments", ...); a file
 * data/seed/NAME.json (an array) fills table NAME when the server starts. Handlers run one at a
 * time while holding the store's lock; a test that reads or changes it from its own thread
 * synchronizes on it too. Table fields are written in the names the app's entities read; each
 * handler file lists the tables it uses.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private int lastId = 1000;

    void load(File seedDir, String base) throws IOException {
        File[] files = seedDir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (!f.getName().endsWith(".json")) continue;
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("${server}", base);
            List<JsonObject> table = table(f.getName().substring(0, f.getName().length() - 5));
            for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) table.add(e.getAsJsonObject());
        }
    }

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** A new id, unique over all tables. */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** Adds a record to a table, giving it an "id" when it has none; returns it. */
    public synchronized JsonObject add(String table, JsonObject record) {
        if (!record.has("id")) record.addProperty("id", nextId());
        table(table).add(record);
        return record;
    }

    /** The first record of a table whose field has the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject r : table(table)) {
            if (r.has(field) && !r.get(field).isJsonNull() && text(r.get(field)).equals(String.valueOf(value))) return r;
        }
        return null;
    }

    /** Every record of a table whose field has the value (compared as text). */
    public synchronized List<JsonObject> findAll(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (r.has(field) && !r.get(field).isJsonNull() && text(r.get(field)).equals(String.valueOf(value))) found.add(r);
        }
        return found;
    }

    // users: {uid, username, password (MD5 as the app sends it), token, nickname, avatar, mobile,
    // gender ("0", "1" male, "2" female), city, signature, email, wechat, state, createDate
    // (yyyy-MM-dd), available (energy), passwordFlg, groupType, ...}: UserInfoEntity's names

    /** Adds an account; the password is the MD5 text the app sends. */
    public synchronized JsonObject addUser(String username, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", nextId());
        u.addProperty("username", username);
        u.addProperty("nickname", username);
        u.addProperty("password", password);
        u.addProperty("avatar", "");
        u.addProperty("mobile", "");
        u.addProperty("gender", "0");
        u.addProperty("city", "");
        u.addProperty("signature", "");
        u.addProperty("email", "");
        u.addProperty("wechat", "");
        u.addProperty("state", 0);
        u.addProperty("available", 0);
        u.addProperty("passwordFlg", password == null || password.isEmpty() ? 0 : 1);
        u.addProperty("groupType", "0");
        u.addProperty("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        table("users").add(u);
        return u;
    }

    public synchronized JsonObject user(int uid) {
        return find("users", "uid", uid);
    }

    public synchronized JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** Gives the user a new token (the old one stops working) and returns it. */
    public synchronized String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        return token;
    }

    /** A user as others see it: without password and token. */
    public synchronized JsonObject publicUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        u.remove("token");
        return u;
    }

    /** A user as the user sees himself: with his token, without the password. */
    public synchronized JsonObject ownUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        // 1: the user may apply for a new user name (AccountSecurityActivity, UserCenter), until an application is stored
        u.addProperty("usernameStatus", find("usernameApplies", "uid", str(user, "uid")) == null ? 1 : 0);
        return u;
    }

    public static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject r : records) a.add(r);
        return a;
    }

    /** A field as text ("" when absent or null). */
    public static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String str(JsonObject o, String field) {
        return text(o.get(field));
    }

    public static double num(JsonObject o, String field) {
        try {
            String s = str(o, field);
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
