// Part of the server stand-in: the cars part's requests (carport/*: motors, photos, favourites, dealers, scores).
package com.ralrarix.motorfans.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Tables: goods (motors: CarBriefDetail's and CarDetailEntity's names, plus brandId, aleph,
 * brandLogo, goodType, goodVolume, goodCoolDown, saleStatus (1 on sale, 0 stopped, 2 coming),
 * labelIds [filter labels of conf/carport_filter.json], promote, views, attr {MotorAttr's names});
 * goodImgs {goodId, typeId, typeName, imgUrl, imgOrgUrl}; favoriteGoods {uid, goodId};
 * agencies (Agency's names, plus provinceCode and cityCode as in assets/allarea.json);
 * praiseLabels {type, typeName, labels:[{labelId, labelName}]}; praises {goodId, uid, type,
 * score, labelIds}; configChecks {skuId, uid, ...the fields sent}; positions {deviceId, lat, lon}: the
 * last position each device sent with a dealer request. A model's news and videos are the
 * posts (ContentHandlers) labelled {car_detail, goodId}.
 * The brand lists and the car filter are CDN files under data/oss/clientconfig.
 */
public class CarHandlers {
    public static void register(MotorServer s) {
        s.api("carport/goods/v2/brand/*", r -> Reply.ok(page(r, sorted(r, filter(r, r.segments.get(0))))));

        s.api("carport/goods/v2/search/term/list", r -> Reply.ok(page(r, sorted(r, filter(r, r.param("brandId"))))));

        s.api("carport/goods/v2/search/term/total", r -> Reply.ok(String.valueOf(filter(r, r.param("brandId")).size())));

        s.api("carport/goods/v2/search/keywords/list", r -> {
            String key = String.valueOf(r.param("keywords")).toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : r.store.table("goods")) {
                if ((Store.str(g, "goodName") + Store.str(g, "brandName")).toLowerCase(Locale.ROOT).contains(key)) found.add(brief(g));
            }
            return Reply.ok(page(r, found));
        });

        s.api("carport/goods/promote/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : r.store.findAll("goods", "promote", true)) out.add(brief(g));
            return Reply.ok(page(r, out));
        });

        s.api("carport/goods/v3/detail/*", r -> {
            JsonObject g = r.store.find("goods", "goodId", r.segments.get(0));
            if (g == null) return Reply.error(-1, "车型不存在");
            g.addProperty("views", Store.num(g, "views") + 1);
            JsonObject o = brief(g);
            for (String f : new String[]{"fid", "fname", "attr"}) if (g.has(f)) o.add(f, g.get(f));
            JsonObject brand = new JsonObject();
            for (String f : new String[]{"brandId", "brandName", "aleph", "brandLogo"}) if (g.has(f)) brand.add(f, g.get(f));
            o.add("brandInfo", brand);
            o.addProperty("totalImgs", r.store.findAll("goodImgs", "goodId", Store.str(g, "goodId")).size());
            int news = 0, videos = 0;
            for (JsonObject p : r.store.table("posts")) {
                if (!labelled(p, Store.str(g, "goodId"))) continue;
                if (Store.num(p, "videoFlag") == 1) videos++;
                else if ("essay_detail".equals(Store.str(p, "type")) || "opinion_detail".equals(Store.str(p, "type"))) news++;
            }
            o.addProperty("newsNum", news);
            o.addProperty("videoNum", videos);
            return Reply.ok(o);
        });

        s.api("carport/goods/imgs/type", r -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject i : r.store.findAll("goodImgs", "goodId", r.param("goodId"))) {
                if (seen.contains(Store.str(i, "typeId"))) continue;
                seen.add(Store.str(i, "typeId"));
                JsonObject t = new JsonObject();
                t.add("typeId", i.get("typeId"));
                t.add("typeName", i.get("typeName"));
                out.add(t);
            }
            return Reply.ok(out);
        });

        s.api("carport/goods/v2/imgs/*", r -> {
            List<JsonObject> imgs = new ArrayList<>();
            for (JsonObject i : r.store.findAll("goodImgs", "goodId", r.segments.get(0))) {
                if (r.intParam("type", 0) <= 0 || Store.str(i, "typeId").equals(r.param("type"))) imgs.add(i);
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", imgs.size());
            o.add("list", page(r, imgs));
            return Reply.ok(o);
        });

        s.api("carport/favorite/user/goods/list", r -> {
            JsonObject u = r.requireUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : r.store.findAll("favoriteGoods", "uid", Store.str(u, "uid"))) {
                JsonObject g = r.store.find("goods", "goodId", Store.str(f, "goodId"));
                if (g != null) out.add(brief(g));
            }
            return Reply.ok(page(r, out));
        });

        s.api("carport/favorite/user/*", r -> {
            JsonObject u = r.requireUser();
            String goodId = r.segments.get(0);
            JsonObject fav = favorite(r.store, Store.str(u, "uid"), goodId);
            if ("GET".equals(r.method)) return fav != null ? Reply.ok(null) : Reply.error(-1, "未收藏");
            if ("DELETE".equals(r.method)) {
                r.store.table("favoriteGoods").remove(fav);
                return Reply.ok(null);
            }
            if (r.store.find("goods", "goodId", goodId) == null) return Reply.error(-1, "车型不存在");
            if (fav == null) {
                fav = new JsonObject();
                fav.addProperty("uid", u.get("uid").getAsInt());
                fav.addProperty("goodId", Integer.parseInt(goodId));
                r.store.table("favoriteGoods").add(fav);
            }
            return Reply.ok(null);
        });

        s.api("carport/goods/praise/score/labels", r -> Reply.ok(Store.array(r.store.table("praiseLabels"))));

        s.api("carport/goods/praise/score/*", r -> {
            double sum = 0;
            int n = 0;
            List<String> ids = new ArrayList<>();
            for (JsonObject p : r.store.findAll("praises", "goodId", r.segments.get(0))) {
                if (Store.num(p, "type") == 1 && Store.num(p, "score") > 0) {
                    sum += Store.num(p, "score");
                    n++;
                }
                for (String id : Store.str(p, "labelIds").split(",")) if (!id.isEmpty() && !ids.contains(id)) ids.add(id);
            }
            JsonArray labels = new JsonArray();
            for (JsonObject group : r.store.table("praiseLabels")) {
                for (JsonElement e : group.getAsJsonArray("labels")) {
                    JsonObject l = e.getAsJsonObject();
                    if (!ids.contains(Store.str(l, "labelId"))) continue;
                    JsonObject o = l.deepCopy();
                    o.addProperty("tag", true);
                    labels.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("score", n == 0 ? 0 : Math.round(sum / n * 10) / 10.0);
            o.add("labels", labels);
            return Reply.ok(o);
        });

        s.api("carport/goods/praise/user/score/*", r -> {
            JsonObject u = r.requireUser();
            String goodId = r.segments.get(0);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : r.store.findAll("praises", "goodId", goodId)) {
                if (Store.str(p, "uid").equals(Store.str(u, "uid"))) mine.add(p);
            }
            if ("GET".equals(r.method)) return Reply.ok(Store.array(mine));
            r.store.table("praises").removeAll(mine);
            for (JsonElement e : new JsonParser().parse(String.valueOf(r.param("data"))).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                p.addProperty("goodId", Integer.parseInt(goodId));
                p.addProperty("uid", u.get("uid").getAsInt());
                r.store.table("praises").add(p);
            }
            return Reply.ok(null);
        });

        s.api("carport/goods/user/check/*", r -> {
            JsonObject u = r.requireUser();
            JsonObject o = new JsonObject();
            for (java.util.Map.Entry<String, String> f : r.form.entrySet()) o.addProperty(f.getKey(), f.getValue());
            o.addProperty("skuId", r.segments.get(0));
            o.addProperty("uid", u.get("uid").getAsInt());
            r.store.add("configChecks", o);
            return Reply.ok(null);
        });

        s.api("carport/business/shop/v2/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store.table("agencies")) {
                if (!sellsBrand(a, r.intParam("brandId", 0))) continue;
                if (r.param("outCityCode") != null) {
                    if (!Store.str(a, "provinceCode").equals(r.param("cityCode")) || Store.str(a, "cityCode").equals(r.param("outCityCode"))) continue;
                } else if (!Store.str(a, "cityCode").equals(r.param("cityCode"))) continue;
                out.add(a);
            }
            return Reply.ok(page(r, near(r, out)));
        });

        s.api("carport/business/shop/search/list", r -> {
            double left = r.doubleParam("lon_left", -180), right = r.doubleParam("lon_right", 180);
            double top = r.doubleParam("lat_top", 90), bottom = r.doubleParam("lat_bottom", -90);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store.table("agencies")) {
                double lon = Store.num(a, "longitude"), lat = Store.num(a, "latitude");
                if (sellsBrand(a, r.intParam("brandId", 0)) && lon >= left && lon <= right && lat >= bottom && lat <= top) out.add(a);
            }
            return Reply.ok(page(r, near(r, out)));
        });

        s.api("carport/business/shop/v2/*/detail", r -> {
            JsonObject a = r.store.find("agencies", "shopId", r.segments.get(0));
            if (a == null) return Reply.error(-1, "经销商不存在");
            JsonObject at = position(r);
            JsonObject o = a.deepCopy();
            o.addProperty("distance", distance(at, a));
            return Reply.ok(o);
        });
    }

    /** The goods of a brand (null or "0": all) that pass the filters the request names. */
    private static List<JsonObject> filter(Req r, String brandId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : r.store.table("goods")) {
            if (brandId != null && !brandId.isEmpty() && !brandId.equals("0") && !Store.str(g, "brandId").equals(brandId)) continue;
            if (!within(g, "goodVolume", r, "goodMinVolume", "goodMaxVolume")) continue;
            if (!within(g, "goodPrice", r, "goodMinPrice", "goodMaxPrice")) continue;
            if (!oneOf(Store.str(g, "goodType"), r.param("goodType"))) continue;
            if (!oneOf(Store.str(g, "goodCylinder"), r.param("goodCylinder"))) continue;
            if (!oneOf(Store.str(g, "goodCoolDown"), r.param("goodCoolDown"))) continue;
            if (!oneOf(Store.str(g, "saleStatus"), r.param("isOnSale"))) continue;
            if (r.intParam("labelId", 0) > 0 && !Store.str(g, "labelIds").matches(".*\\b" + r.param("labelId") + "\\b.*")) continue;
            out.add(brief(g));
        }
        return out;
    }

    /** orderby: 1 most viewed first, 2 dearest first, 3 cheapest first; else as stored. */
    private static List<JsonObject> sorted(Req r, List<JsonObject> goods) {
        int order = r.intParam("orderby", 0);
        if (order == 1) goods.sort(Comparator.comparingDouble((JsonObject g) -> -Store.num(g, "views")));
        if (order == 2) goods.sort(Comparator.comparingDouble((JsonObject g) -> -Store.num(g, "goodPrice")));
        if (order == 3) goods.sort(Comparator.comparingDouble((JsonObject g) -> Store.num(g, "goodPrice")));
        return goods;
    }

    private static boolean within(JsonObject g, String field, Req r, String min, String max) {
        double v = Store.num(g, field);
        return (r.doubleParam(min, 0) <= 0 || v >= r.doubleParam(min, 0)) && (r.doubleParam(max, 0) <= 0 || v <= r.doubleParam(max, 0));
    }

    /** A comma list of wanted values; empty wants any. */
    private static boolean oneOf(String value, String wanted) {
        return wanted == null || wanted.isEmpty() || Arrays.asList(wanted.split(",")).contains(value);
    }

    /** A motor as the lists show it (CarBriefDetail, MotorItemInfo and CarEntity names). */
    private static JsonObject brief(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"goodId", "goodName", "goodPic", "goodPrice", "goodCylinder", "brandId", "brandName",
                "brandLogo", "aleph", "isNewCar", "isOnSale", "saleStatus", "views"}) {
            if (g.has(f)) o.add(f, g.get(f));
        }
        o.add("name", g.get("goodName"));
        return o;
    }

    private static JsonObject favorite(Store store, String uid, String goodId) {
        for (JsonObject f : store.findAll("favoriteGoods", "uid", uid)) if (Store.str(f, "goodId").equals(goodId)) return f;
        return null;
    }

    /** Whether a post carries the model's label {car_detail, goodId}, as the label lists read it. */
    private static boolean labelled(JsonObject post, String goodId) {
        if (!post.has("labels")) return false;
        for (JsonElement l : post.getAsJsonArray("labels")) {
            JsonObject o = l.getAsJsonObject();
            if ("car_detail".equals(Store.str(o, "labelType")) && goodId.equals(Store.str(o, "itemId"))) return true;
        }
        return false;
    }

    private static boolean sellsBrand(JsonObject agency, int brandId) {
        if (brandId <= 0) return true;
        for (JsonElement b : agency.getAsJsonArray("brands")) if (Store.num(b.getAsJsonObject(), "brandId") == brandId) return true;
        return false;
    }

    /**
     * The position the app sent (lat/lon) with this request, else the last one its device sent;
     * null when none is known. A request with a position keeps it for its device.
     */
    private static JsonObject position(Req r) {
        String device = String.valueOf(r.header("deviceId"));
        JsonObject kept = r.store.find("positions", "deviceId", device);
        double lat = r.doubleParam("lat", 0), lon = r.doubleParam("lon", 0);
        if (lat == 0 && lon == 0) return kept;
        if (kept == null) {
            kept = new JsonObject();
            kept.addProperty("deviceId", device);
            r.store.table("positions").add(kept);
        }
        kept.addProperty("lat", lat);
        kept.addProperty("lon", lon);
        return kept;
    }

    /** Agencies with their distance (km) from the known position (see position), nearest first when there is one. */
    private static List<JsonObject> near(Req r, List<JsonObject> agencies) {
        JsonObject at = position(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : agencies) {
            JsonObject o = a.deepCopy();
            o.addProperty("distance", distance(at, a));
            out.add(o);
        }
        if (at != null) out.sort(Comparator.comparingDouble((JsonObject o) -> Store.num(o, "distance")));
        return out;
    }

    /** An agency's distance from a position (km, one decimal); "0.0", the screens' no-distance value, when none is known. */
    private static String distance(JsonObject at, JsonObject agency) {
        if (at == null) return "0.0";
        return String.format(Locale.US, "%.1f", km(Store.num(at, "lat"), Store.num(at, "lon"), Store.num(agency, "latitude"), Store.num(agency, "longitude")));
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** One page of a list: page (from 1) and rows (default 20). */
    private static JsonArray page(Req r, List<JsonObject> all) {
        int page = Math.max(1, r.intParam("page", 1));
        int rows = Math.max(1, r.intParam("rows", 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rows; i < all.size() && out.size() < rows; i++) out.add(all.get(i));
        return out;
    }
}
