// Part of the server stand-in: the home tab's requests (modules.home.center.HomeCenterApi).
package com.ralrarix.motorfans.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tables: moments (MomentEntity's names: id, content, autherid, auther, autherImg, dateline (s),
 * imgs, location, latitude, longitude, relatedid, ...; the list 22005 also holds the posts of a model,
 * type car_detail, see ContentHandlers); praises (see ContentHandlers, which answers the praise request); activities (MotorActEntity's names, with
 * lat/lon where known); locations {uid, lat, lon, city, province, riding, time (s)} (the last of a
 * uid counts); follows {uid, followUid}; businesses {shopId, shopName, logo, types:[{typeName}],
 * lat, lon}; traces {uid, distance (km), time (s), maxSpeed, avrSpeed, maxAngle, dateline (s)};
 * banners {location, pic, link, type}.
 */
public class HomeCenterHandlers {
    private static final double NEARBY_KM = 50;

    public static void register(MotorServer s) {
        s.api("forum/public/businessEssayController.do?action=22005", r -> {
            int page = Math.max(1, r.intParam("page", 1));
            int limit = Math.max(1, r.intParam("limit", 20));
            long lastTime = (long) r.doubleParam("lastTime", 0);
            String type = String.valueOf(r.param("type"));
            String relatedId = r.param("relatedId");
            String topic = r.param("content");
            if (topic != null && !topic.startsWith("#")) topic = "#" + topic + "#";
            double lat = r.doubleParam("latitude", 0), lon = r.doubleParam("longitude", 0);
            boolean nearby = "4".equals(type) && r.param("latitude") != null && r.param("longitude") != null;
            JsonObject viewer = r.user();
            List<JsonObject> all = new ArrayList<>(r.store.table("moments"));
            for (JsonObject p : r.store.table("posts")) if ("car_detail".equals(Store.str(p, "type"))) all.add(moment(p));
            all.sort(Comparator.comparingDouble((JsonObject m) -> -Store.num(m, "dateline")));
            JsonArray out = new JsonArray();
            // A time cursor (lastTime) replaces the page offset: the page number only counts when there is none.
            int skip = lastTime > 0 ? 0 : (page - 1) * limit;
            for (JsonObject m : all) {
                if (lastTime > 0 && Store.num(m, "dateline") >= lastTime) continue;
                if (relatedId != null && !Store.str(m, "relatedid").equals(relatedId)) continue;
                if ("2".equals(type) && topic != null && !Store.str(m, "content").contains(topic)) continue;
                // Near a place: a moment with a position farther than NEARBY_KM is left out (one without a position stays).
                if (nearby && (Store.num(m, "latitude") != 0 || Store.num(m, "longitude") != 0)
                        && km(lat, lon, Store.num(m, "latitude"), Store.num(m, "longitude")) > NEARBY_KM) continue;
                if (skip-- > 0) continue;
                if (out.size() == limit) break;
                JsonObject o = m.deepCopy();
                // MomentEntity reads latitude as an int; the list's readers use no position.
                o.remove("latitude");
                o.remove("longitude");
                List<JsonObject> praises = ContentHandlers.praises(r.store, Store.str(m, "id"), "essay_detail", "");
                o.addProperty("praiseCount", praises.size());
                o.addProperty("replyCount", r.store.findAll("comments", "repostid", Store.str(m, "id")).size());
                o.add("replyContentList", ContentHandlers.replyContents(r.store, Store.str(m, "id")));
                o.addProperty("followType", ContentHandlers.followType(r.store, viewer, Store.str(m, "autherid")));
                int mine = 0;
                for (JsonObject p : praises) if (viewer != null && Store.str(p, "uid").equals(Store.str(viewer, "uid"))) mine = 1;
                o.addProperty("praise", mine);
                out.add(o);
            }
            return Reply.ok(out);
        });

        // The message dot: unread counts of private messages, notices and system notices (see MineHandlers).
        s.api("uic/message/cueV3", r -> {
            String uid = String.valueOf(r.param("uid"));
            int pms = 0, notices = 0, system = 0;
            for (JsonObject pm : r.store.findAll("pms", "toid", uid)) {
                boolean deleted = false;
                if (pm.has("delBy")) for (JsonElement d : pm.getAsJsonArray("delBy")) deleted |= d.getAsString().equals(uid);
                if (Store.num(pm, "isnew") == 1 && !deleted) pms++;
            }
            for (JsonObject n : r.store.findAll("notices", "to", uid)) if (Store.num(n, "status") == 0) notices++;
            for (JsonObject n : r.store.findAll("systemNotices", "to", uid)) if (Store.num(n, "status") == 0) system++;
            JsonArray out = new JsonArray();
            out.add(pms);
            out.add(notices);
            out.add(system);
            return Reply.ok(out);
        });

        s.open("activity/nearby/info/scope/list", r -> {
            double lat = r.doubleParam("lat", 0), lon = r.doubleParam("lon", 0);
            JsonArray out = new JsonArray();
            for (JsonObject a : r.store.table("activities")) {
                if (!a.has("lat") || km(lat, lon, Store.num(a, "lat"), Store.num(a, "lon")) <= NEARBY_KM) out.add(a);
            }
            return Reply.ok(out);
        });

        s.api("uic/location/lbs/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : r.store.findAll("follows", "uid", r.param("uid"))) {
                JsonObject loc = lastLocation(r.store, Store.str(f, "followUid"));
                if (loc != null && loc.has("riding") && loc.get("riding").getAsBoolean()) {
                    out.add(ridingUser(r.store, r.user(), loc, r.doubleParam("lat", Store.num(loc, "lat")), r.doubleParam("lon", Store.num(loc, "lon"))));
                }
            }
            return Reply.ok(out);
        });

        s.api("carport/business/lbs/recommend/list", r -> {
            final double lat = r.doubleParam("lat", 0), lon = r.doubleParam("lon", 0);
            List<JsonObject> shops = new ArrayList<>(r.store.table("businesses"));
            shops.sort(Comparator.comparingDouble((JsonObject b) -> km(lat, lon, Store.num(b, "lat"), Store.num(b, "lon"))));
            JsonArray out = new JsonArray();
            for (JsonObject b : shops) {
                JsonObject o = b.deepCopy();
                o.addProperty("distance", String.format(Locale.US, "%.1f", km(lat, lon, Store.num(b, "lat"), Store.num(b, "lon"))));
                out.add(o);
            }
            return Reply.ok(out);
        });

        s.api("uic/location/nearby/list", r -> {
            double lat = r.doubleParam("lat", 0), lon = r.doubleParam("lon", 0);
            double left = r.doubleParam("lon_left", lon - 1), right = r.doubleParam("lon_right", lon + 1);
            double top = r.doubleParam("lat_top", lat + 1), bottom = r.doubleParam("lat_bottom", lat - 1);
            JsonArray list = new JsonArray();
            for (JsonObject loc : lastLocations(r.store).values()) {
                double la = Store.num(loc, "lat"), lo = Store.num(loc, "lon");
                if (Store.str(loc, "uid").equals(r.param("uid")) || lo < left || lo > right || la < bottom || la > top) continue;
                JsonObject o = ridingUser(r.store, r.user(), loc, lat, lon);
                o.addProperty("index", list.size() + 1);
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalNums", list.size());
            out.add("list", list);
            return Reply.ok(out);
        });

        s.api("carport/lbs/trace/user/total/new", r -> {
            double distance = 0, time = 0, maxSpeed = 0, maxDistance = 0, maxAngle = 0;
            List<JsonObject> traces = r.store.findAll("traces", "uid", r.param("autherid"));
            for (JsonObject t : traces) {
                distance += Store.num(t, "distance");
                time += Store.num(t, "time");
                maxSpeed = Math.max(maxSpeed, Store.num(t, "maxSpeed"));
                maxDistance = Math.max(maxDistance, Store.num(t, "distance"));
                maxAngle = Math.max(maxAngle, Store.num(t, "maxAngle"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("sumDistance", String.format(Locale.US, "%.1f", distance));
            o.addProperty("avrSpeed", String.format(Locale.US, "%.1f", time > 0 ? distance / (time / 3600) : 0));
            o.addProperty("maxSpeed", String.format(Locale.US, "%.1f", maxSpeed));
            o.addProperty("maxDistance", String.format(Locale.US, "%.1f", maxDistance));
            o.addProperty("counts", String.valueOf(traces.size()));
            o.addProperty("maxAngle", String.format(Locale.US, "%.1f", maxAngle));
            long secs = (long) time;
            o.addProperty("sumTime", String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
            return Reply.ok(o);
        });

        s.api("forum/public/forumController.do?action=20002v2", r ->
                Reply.ok(Store.array(r.store.findAll("banners", "location", r.param("location")))));

        s.api("uic/trace/top/list", r -> {
            long now = System.currentTimeMillis() / 1000;
            JsonObject o = new JsonObject();
            o.add("allList", ranking(r.store, 0));
            o.add("monthList", ranking(r.store, now - 30L * 24 * 3600));
            o.add("weekList", ranking(r.store, now - 7L * 24 * 3600));
            return Reply.ok(o);
        });
    }

    /** A post of a model (car_detail, see ContentHandlers) as a moment: its text and its images. */
    private static JsonObject moment(JsonObject p) {
        JsonObject m = p.deepCopy();
        StringBuilder text = new StringBuilder();
        JsonArray imgs = new JsonArray();
        JsonElement content = p.get("content");
        if (content != null && content.isJsonArray()) {
            for (JsonElement e : content.getAsJsonArray()) {
                JsonObject b = e.getAsJsonObject();
                if (!Store.str(b, "content").isEmpty() && ("1".equals(Store.str(b, "type")) || "4".equals(Store.str(b, "type")))) {
                    if (text.length() > 0) text.append('\n');
                    text.append(Store.str(b, "content"));
                }
                if (!Store.str(b, "img").isEmpty() && ("2".equals(Store.str(b, "type")) || "3".equals(Store.str(b, "type")))) {
                    JsonObject i = new JsonObject();
                    i.addProperty("imgUrl", Store.str(b, "img"));
                    i.addProperty("imgOrgUrl", Store.str(b, "img"));
                    imgs.add(i);
                }
            }
        }
        m.addProperty("content", text.toString());
        m.add("imgs", imgs);
        return m;
    }

    /** Users by distance ridden since a time (s), longest first, with their distance. */
    private static JsonArray ranking(Store store, long since) {
        final Map<String, Double> sums = new HashMap<>();
        for (JsonObject t : store.table("traces")) {
            if (Store.num(t, "dateline") < since) continue;
            sums.merge(Store.str(t, "uid"), Store.num(t, "distance"), Double::sum);
        }
        List<String> uids = new ArrayList<>(sums.keySet());
        uids.sort(Comparator.comparingDouble((String uid) -> -sums.get(uid)));
        JsonArray out = new JsonArray();
        for (String uid : uids) {
            JsonObject u = store.find("users", "uid", uid);
            if (u == null) continue;
            JsonObject e = new JsonObject();
            e.addProperty("uid", u.get("uid").getAsInt());
            e.addProperty("username", Store.str(u, "nickname"));
            e.addProperty("avatar", Store.str(u, "avatar"));
            e.addProperty("gender", Store.str(u, "gender"));
            e.addProperty("city", Store.str(u, "city"));
            e.addProperty("province", Store.str(u, "province"));
            e.addProperty("distance", String.format(Locale.US, "%.1f", sums.get(uid)));
            out.add(e);
        }
        return out;
    }

    private static JsonObject lastLocation(Store store, String uid) {
        List<JsonObject> all = store.findAll("locations", "uid", uid);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static Map<String, JsonObject> lastLocations(Store store) {
        Map<String, JsonObject> last = new HashMap<>();
        for (JsonObject loc : store.table("locations")) last.put(Store.str(loc, "uid"), loc);
        return last;
    }

    /** A RindingUserEntity: the user at his location, with his distance from lat/lon and the viewer's follow state. */
    private static JsonObject ridingUser(Store store, JsonObject viewer, JsonObject loc, double lat, double lon) {
        JsonObject u = store.find("users", "uid", Store.str(loc, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("uid", (int) Store.num(loc, "uid"));
        o.addProperty("username", u == null ? "" : Store.str(u, "nickname"));
        o.addProperty("avatar", u == null ? "" : Store.str(u, "avatar"));
        o.addProperty("gender", u == null ? 0 : (int) Store.num(u, "gender"));
        o.addProperty("follow", ContentHandlers.followType(store, viewer, Store.str(loc, "uid")));
        o.addProperty("lat", Store.num(loc, "lat"));
        o.addProperty("lon", Store.num(loc, "lon"));
        o.addProperty("city", Store.str(loc, "city"));
        o.addProperty("province", Store.str(loc, "province"));
        o.addProperty("time", loc.has("time") ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((long) Store.num(loc, "time") * 1000)) : ""); // shown as is
        o.addProperty("distance", String.format(Locale.US, "%.1f", km(lat, lon, Store.num(loc, "lat"), Store.num(loc, "lon"))));
        return o;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
