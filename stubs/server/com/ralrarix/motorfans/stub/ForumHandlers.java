// Part of the server stand-in: the forum, publishing (uploads, posts, moments), moment detail and delete, short topics, reports.
package com.ralrarix.motorfans.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * Tables: forums {forumid, forumname, forumimg}; threads (forum posts: id, fid, subject, content
 * (text), autherid, auther, autherimg, gender, dateline (s), imgs [url], viewcnt, praisecnt,
 * favcnt, digest (1: listed under 精华帖), latitude, longitude); forumReplies (ForumReplyEntityV3's
 * names: pid, tid, fid, message, autherid, auther, autherimg, gender, dateline, realityid,
 * realityAuther, realityContent).
 * Publishing: a moment_detail goes to moments (see HomeCenterHandlers: content text, image
 * [{imgUrl, imgOrgUrl}]), any other type to posts (see ContentHandlers: content [ContentBean]).
 * Moment comments are ContentHandlers' comments. shortTopics (ShortTopic's names: id, title,
 * intro, logo, background, autherid, view); topicFollows {sid, uid}; reports {autherid, content,
 * relatedid, idtype}; favourites {autherid, id, idtype ("fid": a subscribed forum, "thread_detail")};
 * users, follows, comments and posts as ContentHandlers; agencies (as CarHandlers) are the place
 * data the reverse geocode answers from;
 * files {name, type, data (base64)}: an upload is served at oss/upload/NAME. A moment belongs to
 * a short topic when its content holds "#title#".
 */
public class ForumHandlers {
    private static final int PAGE = 20;

    public static void register(MotorServer s) {
        // ---- forum
        s.api("forum/public/motorthreadController.do?action=20051", r -> Reply.ok(Store.array(r.store.table("forums"))));
        s.api("forum/public/motorthreadController.do?action=20052", r -> Reply.ok(Store.array(r.store.table("forums"))));

        s.api("forum/public/motorthreadController.do?action=20059v3", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : page(newest(r.store.table("threads")), r.intParam("page", 1))) out.add(listItem(r.store, p));
            return Reply.ok(out);
        });

        s.api("forum/public/motorthreadController.do?action=20056v2", r -> {
            List<JsonObject> board = newest(r.store.findAll("threads", "fid", r.param("fid")));
            if ("reply".equals(r.param("params"))) {
                final Store st = r.store;
                board.sort(Comparator.comparingDouble((JsonObject p) -> -lastReply(st, p)));
            } else if ("digest".equals(r.param("params"))) {
                board.removeIf(p -> Store.num(p, "digest") == 0);
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : page(board, r.intParam("page", 1))) out.add(listItem(r.store, p));
            return Reply.ok(out);
        });

        s.api("forum/public/motorthreadController.do?action=20065v2", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : page(newest(r.store.findAll("threads", "autherid", r.param("autherid"))), r.intParam("page", 1))) out.add(listItem(r.store, p));
            return Reply.ok(out);
        });

        s.api("forum/public/motorthreadController.do?action=20064", r -> {
            List<JsonObject> replied = new ArrayList<>();
            for (JsonObject reply : r.store.findAll("forumReplies", "autherid", r.param("autherid"))) {
                JsonObject t = r.store.find("threads", "id", Store.str(reply, "tid"));
                if (t != null && !replied.contains(t)) replied.add(t);
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : page(newest(replied), r.intParam("page", 1))) out.add(listItem(r.store, p));
            return Reply.ok(out);
        });

        s.api("forum/public/motorthreadController.do?action=20053", r -> Reply.ok(Store.array(r.store.findAll("forums", "forumid", r.param("fid")))));

        s.api("forum/public/motorthreadController.do?action=20058v2", r -> {
            JsonObject p = r.store.find("threads", "id", r.param("tid"));
            if (p == null) return Reply.error(-1, "帖子不存在或已删除");
            p.addProperty("viewcnt", (int) Store.num(p, "viewcnt") + 1);
            JsonObject t = p.deepCopy();
            t.remove("imgs");
            t.addProperty("tid", p.get("id").getAsInt());
            t.addProperty("gender", (int) Store.num(p, "gender"));
            t.addProperty("author", Store.str(p, "auther"));
            t.addProperty("authorimg", Store.str(p, "autherimg"));
            t.add("img", imgs(p));
            t.add("image", imgs(p));
            List<JsonObject> replies = r.store.findAll("forumReplies", "tid", Store.str(p, "id"));
            int host = 0;
            for (JsonObject reply : replies) if (Store.str(reply, "autherid").equals(Store.str(p, "autherid"))) host++;
            t.addProperty("replycnt", replies.size());
            t.addProperty("mastercnt", host);
            t.addProperty("praise", praised(r, Store.str(p, "id")));
            t.addProperty("favcnt", favourite(r, Store.str(p, "id"), "thread_detail") ? 1 : 0);
            t.addProperty("followType", followType(r.store, r.user() == null ? "" : Store.str(r.user(), "uid"), Store.str(p, "autherid")));
            t.addProperty("forumname", forumName(r.store, Store.str(p, "fid")));
            JsonObject data = new JsonObject();
            data.add("thread", t);
            return Reply.ok(data);
        });

        s.api("forum/public/motorpostController.do?action=20021v2", r -> {
            JsonObject p = r.store.find("threads", "id", r.param("tid"));
            List<JsonObject> all = new ArrayList<>();
            int floor = 0;
            for (JsonObject reply : r.store.findAll("forumReplies", "tid", r.param("tid"))) {
                JsonObject o = reply.deepCopy();
                o.addProperty("wholeMessage", Store.str(reply, "message"));
                o.addProperty("position", ++floor);
                o.addProperty("isHost", p != null && Store.str(p, "autherid").equals(Store.str(reply, "autherid")));
                if (r.intParam("master", 0) == 1 && !o.get("isHost").getAsBoolean()) continue;
                all.add(o);
            }
            if (r.intParam("sort", 0) == 1) java.util.Collections.reverse(all);
            return Reply.ok(Store.array(page(all, r.intParam("page", 1))));
        });

        s.api("forum/public/motorthreadController.do?action=20063", r -> {
            JsonObject u = r.requireUser();
            if (r.param("pid") != null) {
                JsonObject old = r.store.find("forumReplies", "pid", r.param("pid"));
                if (old == null || !Store.str(old, "autherid").equals(Store.str(u, "uid"))) return Reply.error(-1, "回复不存在");
                old.addProperty("message", r.param("content"));
                return Reply.ok(old.get("pid").getAsInt());
            }
            JsonObject p = r.store.find("threads", "id", r.param("tid"));
            if (p == null) return Reply.error(-1, "帖子不存在或已删除");
            JsonObject o = new JsonObject();
            o.addProperty("pid", r.store.nextId());
            o.addProperty("tid", p.get("id").getAsInt());
            o.addProperty("fid", (int) Store.num(p, "fid"));
            o.addProperty("message", r.param("content"));
            author(o, u);
            o.addProperty("gender", (int) Store.num(u, "gender"));
            o.addProperty("dateline", now());
            JsonObject quoted = r.param("realityid") == null ? null : r.store.find("forumReplies", "pid", r.param("realityid"));
            if (quoted != null) {
                o.addProperty("realityid", quoted.get("pid").getAsInt());
                o.addProperty("realityAuther", Store.str(quoted, "auther"));
                o.addProperty("realityContent", Store.str(quoted, "message"));
            }
            o.addProperty("latitude", r.param("latitude"));
            o.addProperty("longitude", r.param("longitude"));
            r.store.table("forumReplies").add(o);
            return Reply.ok(o.get("pid").getAsInt());
        });

        s.api("forum/public/motorthreadController.do?action=20062", r -> {
            JsonObject u = r.requireUser();
            JsonObject p = r.param("tid") == null ? null : r.store.find("threads", "id", r.param("tid"));
            if (r.param("tid") != null && (p == null || !Store.str(p, "autherid").equals(Store.str(u, "uid")))) {
                return Reply.error(-1, "帖子不存在或已删除");
            }
            if (p == null) {
                p = new JsonObject();
                author(p, u);
                p.addProperty("gender", Store.str(u, "gender"));
                p.addProperty("dateline", now());
                r.store.add("threads", p);
            }
            p.addProperty("fid", r.intParam("fid", 0));
            p.addProperty("subject", r.param("subject"));
            p.addProperty("content", r.param("content"));
            JsonArray imgs = new JsonArray();
            String given = r.param("imgs");
            if (given != null && !given.isEmpty()) for (String url : given.split(",")) imgs.add(url);
            p.add("imgs", imgs);
            p.addProperty("latitude", r.param("latitude"));
            p.addProperty("longitude", r.param("longitude"));
            return Reply.ok(p.get("id").getAsInt());
        });

        s.api("forum/public/motorthreadController.do?action=20061", r -> {
            r.requireUser();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"autherid", "content", "relatedid", "idtype"}) o.addProperty(k, r.param(k));
            r.store.add("reports", o);
            return Reply.ok(null);
        });

        s.api("forum/public/motorthreadController.do?action=20068", r -> {
            JsonObject u = r.requireUser();
            List<JsonObject> favs = r.store.table("favourites");
            for (JsonObject f : new ArrayList<>(favs)) {
                if (Store.str(f, "autherid").equals(Store.str(u, "uid")) && Store.str(f, "id").equals(r.param("id"))
                        && Store.str(f, "idtype").equals(r.param("idtype"))) favs.remove(f);
            }
            if ("collect".equals(r.param("code"))) {
                JsonObject f = new JsonObject();
                f.addProperty("autherid", Store.str(u, "uid"));
                f.addProperty("id", r.param("id"));
                f.addProperty("idtype", r.param("idtype"));
                favs.add(f);
            }
            return Reply.ok(null);
        });

        s.api("forum/public/forumController.do?action=20006", r -> {
            for (JsonObject f : r.store.findAll("favourites", "autherid", r.param("autherid"))) {
                if (Store.str(f, "idtype").equals("fid") && Store.str(f, "id").equals(r.param("fid"))) return Reply.ok(1);
            }
            return Reply.ok(0);
        });

        s.api("forum/public/motorthreadController.do?action=20057", r -> {
            JsonArray scrible = new JsonArray();
            for (JsonObject f : r.store.findAll("favourites", "autherid", r.param("autherid"))) {
                JsonObject forum = Store.str(f, "idtype").equals("fid") ? r.store.find("forums", "forumid", Store.str(f, "id")) : null;
                if (forum != null) scrible.add(forum);
            }
            JsonObject all = new JsonObject();
            all.addProperty("forumid", 0);
            all.addProperty("forumname", "全部版块");
            all.add("sublist", Store.array(r.store.table("forums")));
            JsonArray shared = new JsonArray();
            shared.add(all);
            JsonObject o = new JsonObject();
            o.add("scrible", scrible);
            o.add("shared", shared);
            return Reply.ok(o);
        });

        // one's own threads, to quote (ForumEntity.ForumBean: img and image are url lists)
        s.api("forum/public/motorthreadController.do?action=20107", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : page(newest(r.store.findAll("threads", "autherid", r.param("autherid"))), r.intParam("page", 1))) {
                JsonObject o = listItem(r.store, p);
                o.addProperty("tid", p.get("id").getAsInt());
                o.add("img", imgs(p));
                o.add("image", imgs(p));
                out.add(o);
            }
            return Reply.ok(out);
        });

        // a travel note's comments (CommentEntity), newest first, after the row lastPartId
        s.api("forum/public/motorpostController.do?action=20073", r -> {
            List<JsonObject> all = newest(r.store.findAll("comments", "repostid", r.param("repostid")));
            int last = r.intParam("lastPartId", 0);
            for (int i = 0; last > 0 && i < all.size(); i++) {
                if (Store.str(all.get(i), "id").equals(String.valueOf(last))) {
                    all = all.subList(i + 1, all.size());
                    break;
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : page(all, 1)) {
                JsonObject o = c.deepCopy();
                person(r.store, o, c);
                List<JsonObject> praises = ContentHandlers.praises(r.store, Store.str(c, "repostid"), "essaypid", Store.str(c, "id"));
                o.addProperty("praisecnt", praises.size());
                String viewer = r.user() == null ? "" : Store.str(r.user(), "uid");
                boolean mine = false;
                for (JsonObject pr : praises) mine |= Store.str(pr, "uid").equals(viewer);
                o.addProperty("praise", mine ? 1 : 0);
                o.addProperty("routeid", (int) Store.num(c, "repostid"));
                out.add(o);
            }
            return Reply.ok(out);
        });

        // who joined a topic (PraisePeopleEntity.Author): the authors of its answers and comments, latest first
        s.api("forum/public/topicController.do?action=20122", r -> {
            List<JsonObject> joined = new ArrayList<>(r.store.findAll("comments", "repostid", r.param("topicId")));
            joined.addAll(r.store.findAll("posts", "relatedid", r.param("topicId")));
            List<String> uids = new ArrayList<>();
            List<JsonObject> latest = new ArrayList<>();
            for (JsonObject j : newest(joined)) {
                if (uids.contains(Store.str(j, "autherid"))) continue;
                uids.add(Store.str(j, "autherid"));
                latest.add(j);
            }
            JsonArray out = new JsonArray();
            for (JsonObject j : page(latest, r.intParam("page", 1))) {
                String uid = Store.str(j, "autherid");
                JsonObject o = new JsonObject();
                JsonObject u = person(r.store, o, j);
                o.addProperty("brief", u == null ? "" : Store.str(u, "signature"));
                o.addProperty("followType", followType(r.store, r.param("autherid"), uid));
                out.add(o);
            }
            return Reply.ok(out);
        });

        // riders to follow (ShortTopicPeopleRecEntity.People): those the user does not follow, most followed first
        s.api("uic/follow/recommend", r -> {
            final Store st = r.store;
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject u : st.table("users")) {
                String uid = Store.str(u, "uid");
                if (!uid.equals(r.param("uid")) && !follows(st, r.param("uid"), uid)) others.add(u);
            }
            others.sort(Comparator.comparingInt((JsonObject u) -> -st.findAll("follows", "followUid", Store.str(u, "uid")).size()));
            JsonArray out = new JsonArray();
            for (JsonObject u : page(others, 1, 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("followId", u.get("uid").getAsInt());
                o.addProperty("followType", 99);
                o.addProperty("name", Store.str(u, "nickname"));
                o.addProperty("avatar", Store.str(u, "avatar"));
                o.addProperty("gender", (int) Store.num(u, "gender"));
                o.addProperty("signature", Store.str(u, "signature"));
                out.add(o);
            }
            return Reply.ok(out);
        });

        // AMap's reverse geocode: the place data nearest the "lon,lat" given (within 50 km)
        s.open("v3/geocode/regeo", r -> {
            // AMap's reverse geocode resolves a coordinate against its own map data and requires a
            // key parameter. This stub reads no key and answers only from the agencies table. It
            // splits location as "longitude,latitude" and keeps the agency strictly nearer than 50
            // km. If the location has fewer than two parts, or no agency is that close, it answers
            // status "0" with no regeocode, where AMap would still name an address for a point it
            // covers.
            String[] at = String.valueOf(r.param("location")).split(",");
            JsonObject near = null;
            double best = 50;
            for (JsonObject place : r.store.table("agencies")) {
                double km = at.length < 2 ? best : HomeCenterHandlers.km(Double.parseDouble(at[1]), Double.parseDouble(at[0]),
                        Store.num(place, "latitude"), Store.num(place, "longitude"));
                if (km < best) {
                    best = km;
                    near = place;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", near == null ? "0" : "1");
            o.addProperty("info", near == null ? "NO_PLACE_DATA" : "OK");
            if (near != null) {
                String province = Store.str(near, "province"), city = Store.str(near, "city");
                JsonObject parts = new JsonObject();
                parts.addProperty("province", province);
                parts.addProperty("city", city);
                parts.addProperty("district", Store.str(near, "district"));
                JsonObject regeo = new JsonObject();
                // AMap's formatted_address can also carry township, street and number. Here it is
                // only province, then city (left out when it equals the province), then district,
                // taken from the matched agency row.
                regeo.addProperty("formatted_address", province + (city.equals(province) ? "" : city) + Store.str(near, "district"));
                regeo.add("addressComponent", parts);
                o.add("regeocode", regeo);
            }
            return Reply.json(o);
        });

        // ---- uploads: the file is kept and its address answered
        MotorServer.Handler upload = r -> {
            r.requireUser();
            if (r.files.isEmpty()) return Reply.error(-1, "上传失败");
            Object[] file = r.files.values().iterator().next();
            String name = r.store.nextId() + ".jpg";
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("type", r.param("type"));
            o.addProperty("data", Base64.getEncoder().encodeToString((byte[]) file[1]));
            r.store.table("files").add(o);
            return Reply.ok(MotorServer.url("/oss/upload/" + name));
        };
        s.api("forum/public/upload/uploadSlaveFile.do", upload);
        s.api("forum/public/upload/file.do", upload);
        s.open("oss/upload/*", r -> {
            JsonObject f = r.store.find("files", "name", r.segments.get(0));
            if (f == null) throw Reply.error(-1, "no such file");
            return Reply.file(Base64.getDecoder().decode(Store.str(f, "data")), Store.str(f, "name"), "");
        });

        // ---- publishing moments / essays / questions
        MotorServer.Handler publish = r -> {
            JsonObject u = r.requireUser();
            String type = r.param("type") == null ? "topic_detail" : r.param("type");
            boolean moment = "moment_detail".equals(type);
            String table = moment ? "moments" : "posts";
            JsonObject p = r.param("id") == null ? null : r.store.find(table, "id", r.param("id"));
            if (r.param("id") != null && (p == null || !Store.str(p, "autherid").equals(Store.str(u, "uid")))) {
                return Reply.error(-1, "内容不存在或已删除");
            }
            if (p == null) {
                p = new JsonObject();
                author(p, u);
                p.addProperty("gender", Store.str(u, "gender"));
                p.addProperty("dateline", now());
                p.addProperty("viewcnt", 0);
                r.store.add(table, p);
            }
            JsonElement items = new JsonParser().parse(r.param("content") == null ? "[]" : r.param("content"));
            if (!items.isJsonArray()) items = new JsonArray();
            p.addProperty("type", type);
            p.addProperty("title", r.param("title"));
            p.addProperty("location", r.param("location"));
            p.addProperty("latitude", r.param("latitude"));
            p.addProperty("longitude", r.param("longitude"));
            if (r.param("link") != null) p.add("link", new JsonParser().parse(r.param("link")));
            if (r.param("relatedId") != null) p.addProperty("relatedid", r.param("relatedId"));
            if (!moment) {
                p.add("content", items);
                return Reply.ok(Store.str(p, "id"));
            }
            StringBuilder text = new StringBuilder();
            JsonArray image = new JsonArray();
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String kind = Store.str(item, "type");
                if (("1".equals(kind) || "4".equals(kind)) && !Store.str(item, "content").isEmpty()) {
                    if (text.length() > 0) text.append('\n');
                    text.append(Store.str(item, "content"));
                }
                if (("2".equals(kind) || "3".equals(kind)) && !Store.str(item, "img").isEmpty()) {
                    JsonObject img = new JsonObject();
                    img.addProperty("imgUrl", Store.str(item, "img"));
                    img.addProperty("imgOrgUrl", Store.str(item, "img"));
                    image.add(img);
                }
            }
            p.addProperty("content", text.toString());
            p.add("image", image);
            return Reply.ok(Store.str(p, "id"));
        };
        s.api("forum/public/businessEssayController.do?action=22001", publish);
        s.api("forum/public/businessEssayController.do?action=22002", publish);
        s.api("forum/public/topicController.do?action=20123", publish);

        // ---- moments: detail, delete
        s.api("forum/public/momentsController.do?action=20302", r -> {
            JsonObject m = r.store.find("moments", "id", r.param("id"));
            if (m == null) return Reply.error(-1, "动态不存在或已删除");
            JsonObject o = m.deepCopy();
            o.addProperty("replycnt", r.store.findAll("comments", "repostid", Store.str(m, "id")).size());
            o.addProperty("praise", praised(r, Store.str(m, "id")));
            o.add("replyContentList", ContentHandlers.replyContents(r.store, Store.str(m, "id")));
            return Reply.ok(o);
        });

        s.api("forum/public/momentsController.do?action=20305", r -> {
            List<JsonObject> mine = newest(r.store.findAll("moments", "autherid", r.param("autherid")));
            int last = r.intParam("lastPartId", 0);
            List<JsonObject> after = new ArrayList<>();
            boolean passed = last == 0;
            for (JsonObject m : mine) {
                if (passed) after.add(m);
                else if (Store.str(m, "id").equals(String.valueOf(last))) passed = true;
            }
            return Reply.ok(Store.array(page(after, 1)));
        });

        s.api("forum/public/momentsController.do?action=20310v2", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : newest(r.store.table("moments"))) {
                if (!m.has("image") || m.getAsJsonArray("image").size() == 0) continue;
                JsonObject o = new JsonObject();
                o.add("imgs", m.get("image"));
                out.add(o);
            }
            return Reply.ok(out);
        });

        s.api("forum/public/momentsController.do?action=20307", r -> {
            JsonObject u = r.requireUser();
            JsonObject m = r.store.find("moments", "id", r.param("id"));
            if (m == null || !Store.str(m, "autherid").equals(Store.str(u, "uid"))) return Reply.error(-1, "只能删除自己的动态");
            r.store.table("moments").remove(m);
            return Reply.ok(null);
        });

        // ---- short topics
        s.api("forum/public/shortTopicController.do?action=201005", r -> {
            JsonObject t = r.param("sid") != null ? r.store.find("shortTopics", "id", r.param("sid"))
                    : r.store.find("shortTopics", "title", r.param("title"));
            if (t == null) return Reply.error(-1, "话题不存在");
            t.addProperty("view", (int) Store.num(t, "view") + 1);
            JsonObject o = topic(r.store, t);
            boolean follows = false;
            for (JsonObject f : r.store.findAll("topicFollows", "sid", Store.str(t, "id"))) {
                if (Store.str(f, "uid").equals(r.param("uid"))) follows = true;
            }
            o.addProperty("followType", follows ? 1 : 0);
            return Reply.ok(o);
        });

        s.api("forum/public/shortTopicController.do?action=201002", r -> {
            JsonObject u = r.requireUser();
            JsonObject t = r.store.find("shortTopics", "id", r.param("sid"));
            if (t == null) return Reply.error(-1, "话题不存在");
            List<JsonObject> follows = r.store.table("topicFollows");
            for (JsonObject f : new ArrayList<>(follows)) {
                if (Store.str(f, "sid").equals(Store.str(t, "id")) && Store.str(f, "uid").equals(Store.str(u, "uid"))) follows.remove(f);
            }
            if (r.intParam("type", 0) == 1) {
                JsonObject f = new JsonObject();
                f.addProperty("sid", t.get("id").getAsInt());
                f.addProperty("uid", u.get("uid").getAsInt());
                follows.add(f);
            }
            return Reply.ok(null);
        });

        s.api("forum/public/shortTopicController.do?action=201004", r -> {
            List<JsonObject> all = new ArrayList<>(r.store.table("shortTopics"));
            all.sort(Comparator.comparingDouble((JsonObject t) -> -Store.num(t, "view")));
            return Reply.ok(topics(r, all));
        });

        s.api("forum/public/shortTopicController.do?action=201007v2", r -> {
            List<JsonObject> all = new ArrayList<>(r.store.table("shortTopics"));
            all.sort(Comparator.comparingDouble((JsonObject t) -> -Store.num(t, "view")));
            JsonArray out = topics(r, all);
            for (JsonElement e : out) {
                JsonObject t = e.getAsJsonObject();
                JsonArray fans = new JsonArray();
                for (JsonObject f : r.store.findAll("topicFollows", "sid", Store.str(t, "id"))) {
                    JsonObject u = r.store.find("users", "uid", Store.str(f, "uid"));
                    if (u == null || fans.size() == r.intParam("fansNum", 4)) continue;
                    JsonObject fan = new JsonObject();
                    fan.addProperty("autherid", u.get("uid").getAsInt());
                    fan.addProperty("autherName", Store.str(u, "nickname"));
                    fan.addProperty("image", Store.str(u, "avatar"));
                    fan.addProperty("signature", Store.str(u, "signature"));
                    fans.add(fan);
                }
                t.add("shortTopicFans", fans);
                JsonObject owner = r.store.find("users", "uid", Store.str(t, "autherid"));
                JsonObject info = new JsonObject();
                info.addProperty("autherid", (int) Store.num(t, "autherid"));
                info.addProperty("auther", owner == null ? "" : Store.str(owner, "nickname"));
                info.addProperty("autherimg", owner == null ? "" : Store.str(owner, "avatar"));
                info.addProperty("gender", owner == null ? 0 : (int) Store.num(owner, "gender"));
                t.add("userInfo", info);
            }
            return Reply.ok(out);
        });

        s.api("forum/public/shortTopicController.do?action=201001", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : r.store.table("shortTopics")) {
                if (Store.str(t, "title").contains(String.valueOf(r.param("title")))) found.add(t);
            }
            return Reply.ok(topics(r, found));
        });

        s.api("forum/public/shortTopicController.do?action=201003", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : r.store.findAll("topicFollows", "sid", r.param("sid"))) {
                JsonObject u = r.store.find("users", "uid", Store.str(f, "uid"));
                if (u == null) continue;
                JsonObject o = new JsonObject();
                author(o, u);
                o.addProperty("gender", Store.str(u, "gender"));
                o.addProperty("signature", Store.str(u, "signature"));
                out.add(o);
            }
            return Reply.ok(out);
        });
    }

    /** A thread as the forum lists show it (ForumEntityv.ForumBean). */
    private static JsonObject listItem(Store store, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("imgs");
        JsonArray img = new JsonArray();
        for (JsonElement url : imgs(p)) {
            JsonObject i = new JsonObject();
            i.addProperty("imgUrl", url.getAsString());
            i.addProperty("imgOrgUrl", url.getAsString());
            img.add(i);
        }
        o.add("img", img);
        o.addProperty("replycnt", store.findAll("forumReplies", "tid", Store.str(p, "id")).size());
        o.addProperty("forumname", forumName(store, Store.str(p, "fid")));
        return o;
    }

    /** When a thread's last reply was posted (its own dateline when it has none). */
    private static double lastReply(Store store, JsonObject p) {
        double last = Store.num(p, "dateline");
        for (JsonObject reply : store.findAll("forumReplies", "tid", Store.str(p, "id"))) last = Math.max(last, Store.num(reply, "dateline"));
        return last;
    }

    /** Whether the viewer keeps this item in his favourites. */
    private static boolean favourite(Req r, String id, String idtype) {
        JsonObject viewer = r.user();
        if (viewer == null) return false;
        for (JsonObject f : r.store.findAll("favourites", "autherid", Store.str(viewer, "uid"))) {
            if (Store.str(f, "id").equals(id) && Store.str(f, "idtype").equals(idtype)) return true;
        }
        return false;
    }

    /** FollowEntity's FOLLOW_* of uid toward other: 99 not followed, 0 followed, 1 each other. */
    private static int followType(Store store, String uid, String other) {
        return !follows(store, uid, other) ? 99 : follows(store, other, uid) ? 1 : 0;
    }

    private static boolean follows(Store store, String uid, String followUid) {
        for (JsonObject f : store.findAll("follows", "uid", uid)) if (Store.str(f, "followUid").equals(followUid)) return true;
        return false;
    }

    /** Puts the autherid, auther, autherimg and gender of a record's author (from users, else the record's own) into o; returns the user or null. */
    private static JsonObject person(Store store, JsonObject o, JsonObject rec) {
        JsonObject u = store.find("users", "uid", Store.str(rec, "autherid"));
        o.addProperty("autherid", (int) Store.num(rec, "autherid"));
        o.addProperty("auther", Store.str(u == null ? rec : u, u == null ? "auther" : "nickname"));
        o.addProperty("autherimg", Store.str(u == null ? rec : u, u == null ? "autherimg" : "avatar"));
        o.addProperty("gender", (int) Store.num(u == null ? rec : u, "gender"));
        return u;
    }

    private static JsonArray imgs(JsonObject p) {
        return p.has("imgs") && p.get("imgs").isJsonArray() ? p.getAsJsonArray("imgs").deepCopy() : new JsonArray();
    }

    private static String forumName(Store store, String fid) {
        JsonObject f = store.find("forums", "forumid", fid);
        return f == null ? "" : Store.str(f, "forumname");
    }

    private static int praised(Req r, String code) {
        JsonObject viewer = r.user();
        if (viewer == null) return 0;
        for (JsonObject p : r.store.findAll("praises", "id", code)) {
            if (Store.str(p, "uid").equals(Store.str(viewer, "uid"))) return 1;
        }
        return 0;
    }

    /** A short topic with its follower (fans) and moment (dynamic) counts. */
    private static JsonObject topic(Store store, JsonObject t) {
        JsonObject o = t.deepCopy();
        o.addProperty("fans", store.findAll("topicFollows", "sid", Store.str(t, "id")).size());
        int dynamic = 0;
        for (JsonObject m : store.table("moments")) if (Store.str(m, "content").contains("#" + Store.str(t, "title") + "#")) dynamic++;
        o.addProperty("dynamic", dynamic);
        return o;
    }

    private static JsonArray topics(Req r, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject t : page(list, r.intParam("page", 1), r.intParam("limit", PAGE))) out.add(topic(r.store, t));
        return out;
    }

    private static void author(JsonObject o, JsonObject u) {
        o.addProperty("autherid", u.get("uid").getAsInt());
        o.addProperty("auther", Store.str(u, "nickname"));
        o.addProperty("autherimg", Store.str(u, "avatar"));
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> all = new ArrayList<>(list);
        all.sort(Comparator.comparingDouble((JsonObject p) -> -Store.num(p, "dateline")));
        return all;
    }

    private static List<JsonObject> page(List<JsonObject> all, int page) {
        return page(all, page, PAGE);
    }

    private static List<JsonObject> page(List<JsonObject> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
