// Part of the server stand-in: riding (trace upload, records, detail, points, ranking, positions) and the store lbs lists.
package com.ralrarix.motorfans.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

/**
 * Tables: traces (as HomeCenterHandlers: uid, distance (km), time (s), maxSpeed, avrSpeed, maxAngle,
 * dateline (s); and height, accelSpeedTime, brakeNums, url1, beginTime/endTime (ms), points
 * [{lat, lon, height, speed, time (ms)}] from the uploaded CSV); locations (as HomeCenterHandlers:
 * uid, lat, lon, riding, status (sharing), time (s)); agencies (as CarHandlers: MapSearchEntity's
 * names, latitude/longitude; types [{typeId, typeName}] where given, else a dealer, MapConst.TYPE_JXS);
 * favourites (as ForumHandlers: autherid, code, id, idtype). Uploads are ForumHandlers'.
 */
public class RideHandlers {
    private static final String[] RANK_DAYS = {"", "7", "30", ""};

    public static void register(MotorServer s) {
        s.api("carport/lbs/trace/user/data", r -> "POST".equals(r.method) ? uploadTrace(r) : traceList(r));

        s.api("carport/lbs/trace/user/data/*", r -> {
            JsonObject u = r.requireUser();
            JsonObject t = r.store.find("traces", "id", r.segments.get(0));
            if (t == null || !Store.str(t, "uid").equals(Store.str(u, "uid"))) return Reply.error(2005, "没有这条骑行记录");
            r.store.table("traces").remove(t);
            return Reply.ok("");
        });

        s.api("carport/lbs/trace/data/*", r -> {
            JsonObject t = r.store.find("traces", "id", r.segments.get(0));
            return t == null ? Reply.error(-1, "没有这条骑行记录") : Reply.ok(traceView(r.store, t));
        });

        s.api("carport/lbs/trace/data/detail/*", r -> {
            JsonObject t = r.store.find("traces", "id", r.segments.get(0));
            if (t == null) return Reply.error(-1, "没有这条骑行记录");
            JsonArray points = t.getAsJsonArray("points");
            int rows = Math.max(1, r.intParam("rows", 5000));
            int from = (Math.max(1, r.intParam("page", 1)) - 1) * rows;
            JsonArray out = new JsonArray();
            for (int i = from; i < points.size() && i < from + rows; i++) out.add(points.get(i));
            return Reply.ok(out);
        });

        s.api("uic/trace/all/list", r -> Reply.ok(rank(r.store, null, r.param("type"))));

        s.api("uic/trace/friends/list", r -> {
            Set<String> friends = new HashSet<>();
            friends.add(r.param("uid"));
            for (JsonObject f : r.store.findAll("follows", "uid", r.param("uid"))) friends.add(Store.str(f, "followUid"));
            return Reply.ok(rank(r.store, friends, r.param("type")));
        });

        s.api("carport/lbs/nearby/user/location", r -> {
            JsonObject loc = new JsonObject();
            loc.addProperty("uid", r.intParam("autherid", 0));
            loc.addProperty("lat", r.doubleParam("lat", 0));
            loc.addProperty("lon", r.doubleParam("lon", 0));
            loc.addProperty("status", r.intParam("status", 0));
            loc.addProperty("riding", r.intParam("isRuning", 0) == 1);
            loc.addProperty("time", System.currentTimeMillis() / 1000);
            r.store.table("locations").add(loc);
            return Reply.ok(null);
        });

        s.api("carport/business/lbs/search/list", r -> shops(r, null));
        s.api("carport/business/lbs/search/keywords/list", r -> shops(r, r.param("keywords")));

        s.api("carport/business/lbs/shop/*", r -> {
            JsonObject b = r.store.find("agencies", "shopId", r.segments.get(0));
            if (b == null) return Reply.error(-1, "没有这家门店");
            JsonObject o = shop(b, r.doubleParam("lat", 0), r.doubleParam("lon", 0));
            boolean fav = false;
            for (JsonObject f : r.store.findAll("favourites", "id", r.segments.get(0))) {
                fav |= Store.str(f, "autherid").equals(r.param("autherid"));
            }
            o.addProperty("isFavorite", fav);
            return Reply.ok(o);
        });

        s.api("carport/business/lbs/shop/imgs/*", r -> {
            JsonObject b = r.store.find("agencies", "shopId", r.segments.get(0));
            JsonArray out = new JsonArray();
            if (b != null && b.has("imgUrls")) {
                for (com.google.gson.JsonElement url : b.getAsJsonArray("imgUrls")) {
                    JsonObject p = new JsonObject();
                    p.add("imgUrl", url);
                    out.add(p);
                }
            }
            return Reply.ok(out);
        });
    }

    /** A ride: the fields WebApi.upLoadLocation sends and the points of its zipped CSV; answers the trace id. */
    private static Reply uploadTrace(Req r) throws Exception {
        JsonObject u = r.requireUser();
        if (r.files.isEmpty()) return Reply.error(1001, "没有轨迹文件");
        JsonArray points = csvPoints((byte[]) r.files.values().iterator().next()[1]);
        if (points.size() == 0) return Reply.error(-1, "轨迹文件没有数据");
        JsonObject t = new JsonObject();
        t.addProperty("uid", u.get("uid").getAsInt());
        t.addProperty("distance", r.doubleParam("distance", 0) / 1000);
        t.addProperty("time", r.intParam("time", 0));
        t.addProperty("height", r.doubleParam("height", 0));
        t.addProperty("maxSpeed", r.doubleParam("max_speed", 0));
        t.addProperty("avrSpeed", r.doubleParam("avr_speed", 0));
        t.addProperty("accelSpeedTime", r.doubleParam("acc_time", 0));
        t.addProperty("brakeNums", r.intParam("brake_nums", 0));
        t.addProperty("maxAngle", r.intParam("max_angle", 0));
        t.addProperty("url1", r.param("url1"));
        t.addProperty("beginTime", points.get(0).getAsJsonObject().get("time").getAsLong());
        t.addProperty("endTime", points.get(points.size() - 1).getAsJsonObject().get("time").getAsLong());
        t.addProperty("dateline", System.currentTimeMillis() / 1000);
        t.add("points", points);
        r.store.add("traces", t);
        return Reply.ok(Store.str(t, "id"));
    }

    /** The rows of the CSV (lon,lat,name,angle,height,speed,user_id,time,type) in the zip. */
    private static JsonArray csvPoints(byte[] zip) throws Exception {
        JsonArray points = new JsonArray();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            if (in.getNextEntry() == null) return points;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            String[] lines = new String(out.toByteArray(), StandardCharsets.UTF_8).split("\r\n");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 1; i < lines.length; i++) {
                String[] c = lines[i].split(",", -1);
                if (c.length < 8) continue;
                JsonObject p = new JsonObject();
                p.addProperty("lon", Double.parseDouble(c[0]));
                p.addProperty("lat", Double.parseDouble(c[1]));
                p.addProperty("height", Double.parseDouble(c[4]));
                p.addProperty("speed", Double.parseDouble(c[5]));
                p.addProperty("time", format.parse(c[7]).getTime());
                points.add(p);
            }
        }
        return points;
    }

    /** A user's traces, newest first, a page of rows (NetTraceRecord). */
    private static Reply traceList(Req r) {
        List<JsonObject> all = new ArrayList<>(r.store.findAll("traces", "uid", r.param("autherid")));
        all.sort(Comparator.comparingDouble((JsonObject t) -> -Store.num(t, "beginTime")));
        int rows = Math.max(1, r.intParam("rows", 20));
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * rows;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + rows; i++) {
            JsonObject v = traceView(r.store, all.get(i));
            v.addProperty("accelSpeedTime", (int) Store.num(all.get(i), "accelSpeedTime")); // NetTraceRecord reads an int
            out.add(v);
        }
        return Reply.ok(out);
    }

    /** A trace as RidingResultEntity.Data reads it (NetTraceRecord's list above takes whole seconds for 0-100). */
    private static JsonObject traceView(Store store, JsonObject t) {
        JsonObject u = store.find("users", "uid", Store.str(t, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("traceId", t.get("id").getAsInt());
        o.addProperty("userId", t.get("uid").getAsInt());
        o.addProperty("nikename", u == null ? "" : Store.str(u, "nickname"));
        o.addProperty("userImg", u == null ? "" : Store.str(u, "avatar"));
        o.addProperty("sumDistance", String.format(Locale.US, "%.2f", Store.num(t, "distance")));
        long secs = (long) Store.num(t, "time");
        o.addProperty("sumTime", String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
        o.addProperty("maxSpeed", Store.num(t, "maxSpeed"));
        o.addProperty("avrSpeed", Store.num(t, "avrSpeed"));
        o.addProperty("height", Store.num(t, "height"));
        o.addProperty("accelSpeedTime", Store.num(t, "accelSpeedTime"));
        o.addProperty("brakeNums", (int) Store.num(t, "brakeNums"));
        o.addProperty("maxAngle", (int) Store.num(t, "maxAngle"));
        o.addProperty("url1", Store.str(t, "url1"));
        o.addProperty("beginTime", (long) Store.num(t, "beginTime"));
        o.addProperty("endTime", (long) Store.num(t, "endTime"));
        o.addProperty("createTime", (long) Store.num(t, "dateline") * 1000);
        return o;
    }

    /** RankData rows: users (of uids, or all) by distance ridden in the type's period, longest first. */
    private static JsonArray rank(Store store, Set<String> uids, String type) {
        int t = type == null || !type.matches("[123]") ? 3 : Integer.parseInt(type);
        String days = RANK_DAYS[t];
        long since = days.isEmpty() ? 0 : System.currentTimeMillis() / 1000 - Long.parseLong(days) * 24 * 3600;
        final Map<String, Double> sums = new HashMap<>();
        for (JsonObject tr : store.table("traces")) {
            String uid = Store.str(tr, "uid");
            if (Store.num(tr, "dateline") < since || (uids != null && !uids.contains(uid))) continue;
            sums.merge(uid, Store.num(tr, "distance"), Double::sum);
        }
        List<String> order = new ArrayList<>(sums.keySet());
        order.sort(Comparator.comparingDouble((String uid) -> -sums.get(uid)));
        JsonArray out = new JsonArray();
        for (String uid : order) {
            JsonObject u = store.find("users", "uid", uid);
            if (u == null) continue;
            JsonObject e = new JsonObject();
            e.addProperty("uid", u.get("uid").getAsInt());
            e.addProperty("username", Store.str(u, "nickname"));
            e.addProperty("avatar", Store.str(u, "avatar"));
            e.addProperty("gender", (int) Store.num(u, "gender"));
            e.addProperty("city", Store.str(u, "city"));
            e.addProperty("province", Store.str(u, "province"));
            e.addProperty("distance", String.format(Locale.US, "%.1f", sums.get(uid)));
            out.add(e);
        }
        return out;
    }

    /** Stores in the box lon_left..lon_right, lat_bottom..lat_top (when given), of the type or matching the keywords, nearest first. */
    private static Reply shops(Req r, String keywords) {
        final double lat = r.doubleParam("lat", 0), lon = r.doubleParam("lon", 0);
        int type = r.intParam("type", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : r.store.table("agencies")) {
            double la = Store.num(b, "latitude"), lo = Store.num(b, "longitude");
            if (r.param("lon_left") != null && (lo < r.doubleParam("lon_left", lo) || lo > r.doubleParam("lon_right", lo)
                    || la < r.doubleParam("lat_bottom", la) || la > r.doubleParam("lat_top", la))) continue;
            if (keywords != null && !(Store.str(b, "shopName") + Store.str(b, "addr")).contains(keywords)) continue;
            if (keywords == null && type > 0 && !hasType(b, type)) continue;
            found.add(b);
        }
        found.sort(Comparator.comparingDouble((JsonObject b) -> HomeCenterHandlers.km(lat, lon, Store.num(b, "latitude"), Store.num(b, "longitude"))));
        int rows = Math.max(1, r.intParam("rows", 20));
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * rows;
        JsonArray out = new JsonArray();
        for (int i = from; i < found.size() && i < from + rows; i++) out.add(shop(found.get(i), lat, lon));
        return Reply.ok(out);
    }

    private static boolean hasType(JsonObject b, int type) {
        if (!b.has("types")) return type == 2;
        for (com.google.gson.JsonElement t : b.getAsJsonArray("types")) {
            if (Store.num(t.getAsJsonObject(), "typeId") == type) return true;
        }
        return false;
    }

    /** A store as MapSearchEntity reads it, with its distance (km) from lat/lon. */
    private static JsonObject shop(JsonObject b, double lat, double lon) {
        JsonObject o = b.deepCopy();
        o.addProperty("imgNums", b.has("imgUrls") ? b.getAsJsonArray("imgUrls").size() : 0);
        o.addProperty("distance", String.format(Locale.US, "%.1f", HomeCenterHandlers.km(lat, lon, Store.num(b, "latitude"), Store.num(b, "longitude"))));
        return o;
    }
}
