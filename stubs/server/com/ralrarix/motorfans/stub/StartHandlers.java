// Part of the server stand-in: what the app calls while it starts, its sign-in, and the log centre.
package com.ralrarix.motorfans.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Tables: firstOpens {uid, deviceId, date}; buriedPoints {params: what BuriedPoint sent};
 * ads {id, pic, link, type, content, subject, relatedid, expirationTime (s)}; labels
 * (CategoryEntity); releases {code, path, updatestatus, remarks} (the last is the latest);
 * users (see Store; principal counts followees and followers in follows {uid, followUid});
 * logs {appName, ...the MotorLogEntity the log centre got}.
 * The brand lists are CDN files: data/oss/clientconfig/carport/brand/list.json and hotlist.json.
 */
public class StartHandlers {
    public static void register(MotorServer s) {
        s.api("uic/track/firstOpen", r -> {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String device = r.header("deviceId");
            for (JsonObject o : r.store.findAll("firstOpens", "date", day)) {
                if (Store.str(o, "deviceId").equals(String.valueOf(device))
                        && Store.str(o, "uid").equals(r.param("uid"))) return Reply.ok(false);
            }
            JsonObject o = new JsonObject();
            o.addProperty("uid", r.intParam("uid", 0));
            o.addProperty("deviceId", device);
            o.addProperty("date", day);
            r.store.add("firstOpens", o);
            return Reply.ok(true);
        });

        s.api("forum/public/trackUserLogController.do?action=21002", r -> {
            JsonObject o = new JsonObject();
            o.add("params", parseOrText(r.param("params")));
            r.store.add("buriedPoints", o);
            return Reply.ok(null);
        });

        s.api("forum/public/forumController.do?action=20121", r -> Reply.ok(Store.array(r.store.table("ads"))));

        s.api("forum/public/forumController.do?action=20001v3", r -> Reply.ok(Store.array(r.store.table("labels"))));

        s.api("forum/public/motorotherController.do?action=20082", r -> {
            List<JsonObject> releases = r.store.table("releases");
            return Reply.ok(releases.isEmpty() ? null : releases.get(releases.size() - 1));
        });

        s.api("uic/account/loginNormal", r -> {
            String name = r.param("username");
            JsonObject u = r.store.find("users", "username", name);
            if (u == null && name != null && !name.isEmpty()) u = r.store.find("users", "mobile", name);
            if (u == null && name != null && !name.isEmpty()) u = r.store.find("users", "email", name);
            if (u == null || !Store.str(u, "password").equalsIgnoreCase(String.valueOf(r.param("password")))) {
                return Reply.error(-1, "用户名或密码错误");
            }
            r.store.newToken(u);
            return Reply.ok(r.store.ownUser(u));
        });

        s.api("uic/info/principal", r -> {
            JsonObject u = r.store.ownUser(r.requireUser());
            u.addProperty("followees", r.store.findAll("follows", "uid", Store.str(u, "uid")).size());
            u.addProperty("followers", r.store.findAll("follows", "followUid", Store.str(u, "uid")).size());
            return Reply.ok(u);
        });

        s.open("am/log/v1/json", r -> {
            JsonElement json = parseOrText(r.param("json"));
            JsonObject o = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            o.addProperty("appName", r.param("appName"));
            r.store.add("logs", o);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "0");
            reply.addProperty("msg", "");
            reply.addProperty("data", true);
            reply.addProperty("stamp", String.valueOf(System.currentTimeMillis()));
            return Reply.json(reply);
        });
    }

    private static JsonElement parseOrText(String text) {
        try {
            JsonElement e = new JsonParser().parse(text == null ? "" : text);
            if (!e.isJsonNull()) return e;
        } catch (JsonSyntaxException ignored) {
            // not JSON: kept as text
        }
        return new com.google.gson.JsonPrimitive(String.valueOf(text));
    }
}
