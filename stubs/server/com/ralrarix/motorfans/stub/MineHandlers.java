// Part of the server stand-in: the mine and message parts' requests (bio, follows, favourites, records, energy sign, medals, messages).
package com.ralrarix.motorfans.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Tables: users and follows {uid, followUid} (see StartHandlers; a user's followees list also holds
 * the short topics of topicFollows, see ForumHandlers); visits (see MineIndexHandlers); favourites
 * {autherid, id, idtype} (see ForumHandlers: an id of threads for thread_detail, else of posts or moments; car favourites are
 * CarHandlers'); moments and posts (see ContentHandlers; a user's records: type 1 from moments, 2
 * to 4 from posts of type essay_detail, topic_detail, opinion_detail); signIns (see
 * MineIndexHandlers; a supplement has supl: true; a card's dayIndex is its day of this week,
 * Monday 1); sevenPrizes {uid, week (yyyy-MM-dd of its Monday)}; energyTasks {taskId, taskName,
 * type, required, earn, table, field}: a task's progress is the count of the user's records in
 * table (field = uid); shares {uid, dateline (s)}: the shares a user reported; taskClaims {uid, taskId}; medals {achvId, name, typeId, typeName, content,
 * detail, completeLogo, incompleteLogo, threshold, table, field} (progress as a task's);
 * medalsReceived {uid, achvId, no, receiveDate (ms)}; notices (MessageNotifyEntity's names with
 * to = the receiver; status 0 unread); systemNotices (SystemNewsEntity's names with to); pms
 * {pmid, plid, authorid, toid, message, dateline (s), isnew, delBy [uid]}; activities (see
 * HomeCenterHandlers) and activityJoins {uid, activityId}: the activities a user joined; a
 * notice's reply is a record of comments (by id, see ContentHandlers) or forumReplies (by pid,
 * ForumHandlers).
 */
public class MineHandlers {
    private static final int CODE_HAS_SIGNIN = 300101;
    private static final int SUPPLEMENTS_PER_MONTH = 3;
    private static final int SEVEN_DAY_PRIZE = 10;
    private static final int PAGE = 20;

    public static void register(MotorServer s) {
        // ---- bio, follows, visits
        s.api("forum/public/motorotherController.do?action=20090", r -> {
            JsonObject u = r.store.user(r.intParam("autherid", 0));
            if (u == null) return Reply.error(-1, "用户不存在");
            String uid = Store.str(u, "uid");
            JsonObject brief = new JsonObject();
            brief.addProperty("autherid", u.get("uid").getAsInt());
            brief.addProperty("auther", Store.str(u, "nickname"));
            brief.addProperty("avatar", Store.str(u, "avatar"));
            brief.addProperty("gender", (int) Store.num(u, "gender"));
            brief.addProperty("brief", Store.str(u, "signature"));
            brief.addProperty("followees", r.store.findAll("follows", "uid", uid).size());
            brief.addProperty("followers", r.store.findAll("follows", "followUid", uid).size());
            brief.addProperty("followType", followType(r.store, r.param("loginAutherid"), uid));
            int medals = r.store.findAll("medalsReceived", "uid", uid).size();
            brief.addProperty("medals", medals);
            brief.addProperty("medalRedHot", medalsToReceive(r.store, uid) > 0 ? 1 : 0);
            JsonObject cnts = new JsonObject();
            cnts.addProperty("momentsCnt", r.store.findAll("moments", "autherid", uid).size());
            cnts.addProperty("essayCnt", records(r.store, uid, "2").size());
            cnts.addProperty("threadCnt", r.store.findAll("posts", "autherid", uid).size());
            JsonObject o = new JsonObject();
            o.add("user", brief);
            o.add("cnts", cnts);
            return Reply.ok(o);
        });

        s.api("uic/follow/follow", r -> {
            String me = Store.str(r.requireUser(), "uid");
            String other = r.param("followuid");
            if (r.store.user(r.intParam("followuid", 0)) == null || other.equals(me)) return Reply.error(-1, "无法关注该用户");
            if (follows(r.store, me, other) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", Integer.parseInt(me));
                f.addProperty("followUid", Integer.parseInt(other));
                r.store.table("follows").add(f);
            }
            return Reply.ok(follows(r.store, other, me) != null ? 1 : 0);
        });

        s.api("uic/follow/unfollow", r -> {
            JsonObject f = follows(r.store, Store.str(r.requireUser(), "uid"), r.param("followuid"));
            if (f != null) r.store.table("follows").remove(f);
            return Reply.ok(null);
        });

        s.api("uic/follow/myFollowees", r -> followList(r, true));
        s.api("uic/follow/myFollowers", r -> followList(r, false));

        s.api("uic/visitor/upload/info", r -> {
            if (r.store.user(r.intParam("vuid", 0)) == null || r.intParam("uid", 0) <= 0) return Reply.ok(null);
            JsonObject v = new JsonObject();
            v.addProperty("uid", r.intParam("vuid", 0));
            v.addProperty("visitor", r.intParam("uid", 0));
            v.addProperty("dateline", System.currentTimeMillis() / 1000);
            r.store.table("visits").add(v);
            return Reply.ok(null);
        });

        // ---- favourites and records
        s.api("forum/public/motorotherController.do?action=20084", r -> {
            String type = r.param("type");
            List<JsonObject> items = new ArrayList<>();
            List<JsonObject> favs = r.store.findAll("favourites", "autherid", r.param("autherid"));
            for (int i = favs.size() - 1; i >= 0; i--) {
                if (!Store.str(favs.get(i), "idtype").equals(type)) continue;
                JsonObject src = r.store.find("thread_detail".equals(type) ? "threads" : "posts", "id", Store.str(favs.get(i), "id"));
                if (src == null) src = r.store.find("moments", "id", Store.str(favs.get(i), "id"));
                if (src != null) items.add(item(r.store, src, type));
            }
            return Reply.ok(page(items, r.intParam("page", 1), r.intParam("limit", PAGE)));
        });

        s.api("forum/public/businessEssayController.do?action=22007", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : records(r.store, r.param("autherid"), r.param("type"))) {
                items.add(item(r.store, m, "1".equals(r.param("type")) ? "moment_detail" : Store.str(m, "type")));
            }
            items.sort(Comparator.comparingDouble((JsonObject m) -> -Store.num(m, "dateline")));
            return Reply.ok(page(items, r.intParam("page", 1), r.intParam("limit", PAGE)));
        });

        // ---- energy: week sign card, sign and supplement, tasks, the seven-day prize
        s.api("coins/task/signInAndSuplInfo", r -> Reply.ok(signCard(r.store, r.requireUser())));

        s.api("coins/task/signInAndSupl", r -> {
            JsonObject u = r.requireUser();
            String uid = Store.str(u, "uid");
            int index = r.intParam("dayIndex", 0);
            Calendar day = weekStart();
            day.add(Calendar.DATE, index - 1);
            String date = fmt(day);
            if (index < 1 || index > 7 || date.compareTo(today()) > 0) return Reply.error(-1, "不能签到这一天");
            if (signIn(r.store, uid, date) != null) return Reply.error(CODE_HAS_SIGNIN, "这一天已经签到过了");
            boolean supl = date.compareTo(today()) < 0;
            if (supl && suplLeft(r.store, uid) <= 0) return Reply.error(-1, "本月补签次数已用完");
            JsonObject last = signIn(r.store, uid, fmt(offset(date, -1)));
            int times = last == null ? 1 : (int) Store.num(last, "times") + 1;
            JsonObject o = new JsonObject();
            o.addProperty("uid", Integer.parseInt(uid));
            o.addProperty("times", times);
            o.addProperty("earn", earn(times));
            o.addProperty("lastDate", date);
            o.addProperty("date", date);
            if (supl) o.addProperty("supl", true);
            List<JsonObject> all = r.store.table("signIns");
            int at = all.size();
            while (at > 0 && Store.str(all.get(at - 1), "date").compareTo(date) > 0) at--;
            all.add(at, o);
            addEnergy(u, earn(times));
            return Reply.ok(o);
        });

        s.api("coins/account/energy", r -> {
            JsonObject u = r.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("available", (int) Store.num(u, "available"));
            o.addProperty("credits", (int) Store.num(u, "credits"));
            return Reply.ok(o);
        });

        s.api("coins/task/energy", r -> {
            JsonObject u = r.requireUser();
            JsonArray tasks = new JsonArray();
            for (JsonObject t : r.store.table("energyTasks")) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"taskId", "taskName", "type", "required", "earn"}) o.add(f, t.get(f));
                o.addProperty("finished", progress(r.store, t, Store.str(u, "uid")));
                o.addProperty("status", state(r.store, t, "taskClaims", "taskId", Store.str(u, "uid")));
                tasks.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("refreshRule", "完成任务后领取星能");
            o.add("tasks", tasks);
            return Reply.ok(o);
        });

        s.api("coins/task/commitShare", r -> {
            JsonObject o = new JsonObject();
            o.add("uid", r.requireUser().get("uid"));
            o.addProperty("dateline", System.currentTimeMillis() / 1000);
            r.store.table("shares").add(o);
            return Reply.ok(null);
        });

        s.api("coins/handle/add", r -> {
            JsonObject u = r.requireUser();
            JsonObject t = r.store.find("energyTasks", "taskId", r.param("taskId"));
            if (t == null || state(r.store, t, "taskClaims", "taskId", Store.str(u, "uid")) != 1) return Reply.error(-1, "任务未完成");
            JsonObject c = new JsonObject();
            c.addProperty("uid", u.get("uid").getAsInt());
            c.addProperty("taskId", r.param("taskId"));
            r.store.table("taskClaims").add(c);
            addEnergy(u, (int) Store.num(t, "earn"));
            return Reply.ok(null);
        });

        s.api("coins/task/sevenPrize", r -> {
            JsonObject u = r.requireUser();
            String uid = Store.str(u, "uid");
            String week = fmt(weekStart());
            for (JsonObject p : r.store.findAll("sevenPrizes", "uid", uid)) {
                if (Store.str(p, "week").equals(week)) return Reply.error(-1, "本周奖励已领取");
            }
            if (weekSigned(r.store, uid) < 7) return Reply.error(-1, "本周还没有签满七天");
            JsonObject p = new JsonObject();
            p.addProperty("uid", Integer.parseInt(uid));
            p.addProperty("week", week);
            r.store.table("sevenPrizes").add(p);
            addEnergy(u, SEVEN_DAY_PRIZE);
            return Reply.ok(null);
        });

        s.open("activity/action/info/coin/list", r -> Reply.ok(Store.array(r.store.table("activities"))));

        s.open("activity/action/info/user/list", r -> {
            JsonObject u = r.store.userByToken(r.param("token"));
            if (u == null || !Store.str(u, "uid").equals(r.param("autherid"))) return Reply.error(1003, "身份已失效，请重新登录！");
            List<JsonObject> joined = new ArrayList<>();
            for (JsonObject j : r.store.findAll("activityJoins", "uid", Store.str(u, "uid"))) {
                JsonObject a = r.store.find("activities", "activityId", Store.str(j, "activityId"));
                if (a == null) continue;
                JsonObject o = a.deepCopy();
                o.addProperty("imgUrl", Store.str(a, "img"));
                o.addProperty("linkUrl", Store.str(a, "link"));
                joined.add(0, o);
            }
            return Reply.ok(page(joined, r.intParam("page", 1), r.intParam("rows", PAGE)));
        });

        // ---- medals
        s.api("coins/medal/achievement/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : r.store.table("medals")) out.add(medal(r.store, m, r.param("uid")));
            return Reply.ok(out);
        });

        s.api("coins/medal/achievement/detail/schedule", r -> {
            JsonObject m = r.store.find("medals", "achvId", r.param("achvId"));
            return m == null ? Reply.error(-1, "勋章不存在") : Reply.ok(medal(r.store, m, r.param("uid")));
        });

        s.api("coins/medal/achievement/detail/user/receiving", r -> {
            JsonObject u = r.requireUser();
            JsonObject m = r.store.find("medals", "achvId", r.param("achvId"));
            if (m == null || state(r.store, m, "medalsReceived", "achvId", Store.str(u, "uid")) != 1) return Reply.error(-1, "还未达成该勋章");
            JsonObject got = new JsonObject();
            got.addProperty("uid", u.get("uid").getAsInt());
            got.addProperty("achvId", m.get("achvId").getAsInt());
            got.addProperty("no", r.store.findAll("medalsReceived", "achvId", r.param("achvId")).size() + 1);
            got.addProperty("receiveDate", System.currentTimeMillis());
            r.store.table("medalsReceived").add(got);
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.str(m, "name"));
            o.add("no", got.get("no"));
            o.add("receiveDate", got.get("receiveDate"));
            return Reply.ok(o);
        });

        s.api("coins/medal/achievement/detail/random", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject got : r.store.findAll("medalsReceived", "achvId", r.param("achvId"))) {
                JsonObject u = r.store.find("users", "uid", Store.str(got, "uid"));
                if (u == null) continue;
                JsonObject h = new JsonObject();
                h.add("uid", u.get("uid"));
                h.addProperty("avatar", Store.str(u, "avatar"));
                h.addProperty("gender", (int) Store.num(u, "gender"));
                out.add(h);
            }
            return Reply.ok(out);
        });

        s.api("coins/medal/achievement/rankInfo", r -> {
            int mine = r.store.findAll("medalsReceived", "uid", r.param("uid")).size();
            int users = r.store.table("users").size(), fewer = 0;
            for (JsonObject u : r.store.table("users")) {
                if (r.store.findAll("medalsReceived", "uid", Store.str(u, "uid")).size() < mine) fewer++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("received", mine);
            o.addProperty("total", r.store.table("medals").size());
            o.addProperty("percent", (users == 0 ? 0 : fewer * 100 / users) + "%");
            return Reply.ok(o);
        });

        // ---- messages: the reply a notice points to, notices, system notices, private messages
        s.api("forum/public/motorpostController.do?action=20087", r -> {
            boolean forum = "pid".equals(r.param("idType"));
            JsonObject c = r.store.find(forum ? "forumReplies" : "comments", forum ? "pid" : "id", r.param("replyId"));
            if (c == null) return Reply.error(-1, "该回复已删除");
            JsonObject o = c.deepCopy();
            JsonObject u = r.store.find("users", "uid", Store.str(c, "autherid"));
            if (u != null) {
                o.addProperty("auther", Store.str(u, "nickname"));
                o.addProperty("autherimg", Store.str(u, "avatar"));
                o.addProperty("gender", (int) Store.num(u, "gender"));
            }
            return Reply.ok(o);
        });

        s.api("uic/message/user/listv2", r -> {
            List<JsonObject> mine = new ArrayList<>(r.store.findAll("notices", "to", Store.str(r.requireUser(), "uid")));
            mine.sort(Comparator.comparingDouble((JsonObject n) -> -Store.num(n, "dateline")));
            return Reply.ok(page(mine, r.intParam("page", 1), PAGE));
        });

        s.api("uic/message/system/list", r -> {
            List<JsonObject> mine = new ArrayList<>(r.store.findAll("systemNotices", "to", Store.str(r.requireUser(), "uid")));
            mine.sort(Comparator.comparingDouble((JsonObject n) -> -Store.num(n, "dateline")));
            return Reply.ok(page(mine, r.intParam("page", 1), PAGE));
        });

        s.api("uic/message/updateStatus", r -> {
            String uid = Store.str(r.requireUser(), "uid");
            JsonObject read = new JsonParser().parse(r.param("hasRead")).getAsJsonObject();
            for (String key : new String[]{"normal", "post", "system"}) {
                if (!read.has(key)) continue;
                for (JsonElement id : read.getAsJsonArray(key)) {
                    JsonObject n = r.store.find(key.equals("system") ? "systemNotices" : "notices", "id", id.getAsString());
                    if (n != null && Store.str(n, "to").equals(uid)) n.addProperty("status", 1);
                }
            }
            return Reply.ok("");
        });

        s.api("uic/message/delete", r -> {
            String uid = Store.str(r.requireUser(), "uid");
            for (JsonElement e : new JsonParser().parse(r.param("json")).getAsJsonArray()) {
                JsonObject n = r.store.find("notices", "id", Store.str(e.getAsJsonObject(), "id"));
                if (n != null && Store.str(n, "to").equals(uid)) r.store.table("notices").remove(n);
            }
            return Reply.ok("");
        });

        s.api("uic/pms/send", r -> {
            JsonObject me = r.requireUser();
            JsonObject to = r.store.user(r.intParam("toid", 0));
            String text = r.param("content");
            if (to == null || text == null || text.trim().isEmpty()) return Reply.error(-1, "发送失败");
            JsonObject pm = new JsonObject();
            pm.addProperty("pmid", r.store.nextId());
            pm.addProperty("plid", plid(r.store, Store.str(me, "uid"), Store.str(to, "uid")));
            pm.add("authorid", me.get("uid"));
            pm.add("toid", to.get("uid"));
            pm.addProperty("message", text);
            pm.addProperty("dateline", System.currentTimeMillis() / 1000);
            pm.addProperty("isnew", 1);
            pm.add("delBy", new JsonArray());
            r.store.table("pms").add(pm);
            return Reply.ok(null);
        });

        s.api("uic/pms/detailsV2", r -> {
            JsonObject me = r.requireUser();
            JsonObject other = r.store.user(r.intParam("toid", 0));
            if (other == null) return Reply.error(-1, "用户不存在");
            String uid = Store.str(me, "uid");
            long before = (long) r.doubleParam("dateline", Long.MAX_VALUE);
            List<JsonObject> talk = new ArrayList<>();
            for (JsonObject pm : conversation(r.store, uid, Store.str(other, "uid"))) {
                if (Store.num(pm, "dateline") < before) talk.add(pm);
            }
            talk = new ArrayList<>(talk.subList(Math.max(0, talk.size() - PAGE), talk.size()));
            Collections.reverse(talk); // newest first: the app turns each page over above the shown ones
            for (JsonObject pm : talk) if (Store.str(pm, "toid").equals(uid)) pm.addProperty("isnew", 0);
            JsonObject o = new JsonObject();
            o.addProperty("author", Store.str(me, "nickname"));
            o.addProperty("avatar", Store.str(me, "avatar"));
            o.addProperty("gender", Store.str(me, "gender"));
            o.addProperty("oppositeId", Store.str(other, "uid"));
            o.addProperty("oppositeAuthor", Store.str(other, "nickname"));
            o.addProperty("oppositeAvatar", Store.str(other, "avatar"));
            o.addProperty("oppositeGender", Store.str(other, "gender"));
            o.add("ucpmMessageList", Store.array(talk));
            return Reply.ok(o);
        });

        s.api("uic/pms/list", r -> {
            String uid = Store.str(r.requireUser(), "uid");
            List<JsonObject> threads = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            List<JsonObject> pms = r.store.table("pms");
            for (int i = pms.size() - 1; i >= 0; i--) {
                JsonObject pm = pms.get(i);
                String other = Store.str(pm, "authorid").equals(uid) ? Store.str(pm, "toid") : Store.str(pm, "authorid");
                if (!involves(pm, uid) || seen.contains(other)) continue;
                List<JsonObject> talk = conversation(r.store, uid, other);
                if (talk.isEmpty()) continue;
                seen.add(other);
                JsonObject last = talk.get(talk.size() - 1);
                JsonObject u = r.store.find("users", "uid", other);
                JsonObject t = new JsonObject();
                t.add("plid", last.get("plid"));
                t.addProperty("uid", Integer.parseInt(uid));
                t.addProperty("oppositeId", Integer.parseInt(other));
                t.addProperty("oppositeAuthor", u == null ? "" : Store.str(u, "nickname"));
                t.addProperty("oppositeAvatar", u == null ? "" : Store.str(u, "avatar"));
                t.addProperty("gender", u == null ? "0" : Store.str(u, "gender"));
                t.add("lastmessage", last.get("message"));
                t.add("lastdateline", last.get("dateline"));
                int isnew = 0;
                for (JsonObject pm2 : talk) if (Store.str(pm2, "toid").equals(uid) && Store.num(pm2, "isnew") == 1) isnew = 1;
                t.addProperty("isnew", isnew);
                threads.add(t);
            }
            return Reply.ok(page(threads, r.intParam("page", 1), PAGE));
        });

        s.api("uic/pms/delete", r -> {
            String uid = Store.str(r.requireUser(), "uid");
            for (JsonElement e : new JsonParser().parse(r.param("json")).getAsJsonArray()) {
                for (JsonObject pm : conversation(r.store, uid, Store.str(e.getAsJsonObject(), "toid"))) {
                    pm.getAsJsonArray("delBy").add(Integer.parseInt(uid));
                }
            }
            return Reply.ok("");
        });
    }

    // ---- follows

    private static JsonObject follows(Store store, String uid, String other) {
        for (JsonObject f : store.findAll("follows", "uid", uid)) if (Store.str(f, "followUid").equals(other)) return f;
        return null;
    }

    /** 0 the viewer follows, 1 both follow each other, 2 the viewer does not follow (or is no one). */
    private static int followType(Store store, String viewer, String uid) {
        if (viewer == null || follows(store, viewer, uid) == null) return 2;
        return follows(store, uid, viewer) != null ? 1 : 0;
    }

    private static Reply followList(Req r, boolean followees) {
        String uid = r.param("uid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : r.store.findAll("follows", followees ? "uid" : "followUid", uid)) {
            String other = Store.str(f, followees ? "followUid" : "uid");
            JsonObject u = r.store.find("users", "uid", other);
            if (u == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("followId", Long.parseLong(other));
            row.addProperty("type", "user");
            row.addProperty("name", Store.str(u, "nickname"));
            row.addProperty("avatar", Store.str(u, "avatar"));
            row.addProperty("signature", Store.str(u, "signature"));
            boolean back = followees ? follows(r.store, other, uid) != null : follows(r.store, uid, other) != null;
            row.addProperty("mutual", back ? 1 : 0);
            rows.add(0, row);
        }
        for (JsonObject t : followees ? r.store.findAll("topicFollows", "uid", uid) : new ArrayList<JsonObject>()) {
            JsonObject topic = r.store.find("shortTopics", "id", Store.str(t, "sid"));
            if (topic == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("followId", (long) Store.num(topic, "id"));
            row.addProperty("type", "topic");
            row.addProperty("name", Store.str(topic, "title"));
            row.addProperty("avatar", Store.str(topic, "logo"));
            row.addProperty("signature", Store.str(topic, "intro"));
            rows.add(row);
        }
        return Reply.ok(page(rows, r.intParam("page", 1), PAGE));
    }

    // ---- items

    /** A user's records of a kind: 1 moments, 2 essays, 3 questions, 4 opinions (the last three in posts by type). */
    private static List<JsonObject> records(Store store, String uid, String kind) {
        if ("1".equals(kind)) return store.findAll("moments", "autherid", uid);
        String type = "2".equals(kind) ? "essay_detail" : "3".equals(kind) ? "topic_detail" : "opinion_detail";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.findAll("posts", "autherid", uid)) if (Store.str(p, "type").equals(type)) out.add(p);
        return out;
    }

    /** A moment or post in ItemEntityDTO's names: text content, subject, img [{imgUrl, imgOrgUrl}] and userInfo. */
    private static JsonObject item(Store store, JsonObject src, String type) {
        JsonObject o = src.deepCopy();
        JsonArray img = new JsonArray();
        JsonElement pics = src.has("img") ? src.get("img") : src.has("image") ? src.get("image") : src.get("imgs");
        if (src.has("content") && src.get("content").isJsonArray()) {
            StringBuilder text = new StringBuilder();
            pics = new JsonArray();
            for (JsonElement e : src.getAsJsonArray("content")) {
                JsonObject part = e.getAsJsonObject();
                if (!Store.str(part, "content").isEmpty()) text.append(Store.str(part, "content"));
                if (!Store.str(part, "img").isEmpty()) pics.getAsJsonArray().add(part.get("img"));
            }
            o.addProperty("content", text.toString());
        }
        if (src.has("title") && !src.has("subject")) o.add("subject", src.get("title"));
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement p : pics.getAsJsonArray()) {
                if (p.isJsonObject()) {
                    img.add(p);
                } else {
                    JsonObject i = new JsonObject();
                    i.addProperty("imgUrl", Store.text(p));
                    i.addProperty("imgOrgUrl", Store.text(p));
                    img.add(i);
                }
            }
        }
        o.add("img", img);
        JsonObject a = new JsonObject();
        JsonObject u = store.find("users", "uid", Store.str(src, "autherid"));
        a.addProperty("autherid", (int) Store.num(src, "autherid"));
        a.addProperty("auther", u != null ? Store.str(u, "nickname") : Store.str(src, "auther"));
        a.addProperty("autherimg", u != null ? Store.str(u, "avatar") : Store.str(src, "autherimg"));
        a.addProperty("gender", (int) Store.num(u != null ? u : src, "gender"));
        o.add("userInfo", a);
        o.addProperty("type", type);
        o.addProperty("praisecnt", Math.max((int) Store.num(src, "praisecnt"), store.findAll("praises", "code", Store.str(src, "id")).size()));
        return o;
    }

    private static JsonArray page(List<JsonObject> all, int page, int rows) {
        JsonArray out = new JsonArray();
        int from = (Math.max(1, page) - 1) * Math.max(1, rows);
        for (int i = from; i < all.size() && i < from + rows; i++) out.add(all.get(i));
        return out;
    }

    // ---- energy

    private static void addEnergy(JsonObject u, int earn) {
        u.addProperty("available", (int) Store.num(u, "available") + earn);
        u.addProperty("credits", (int) Store.num(u, "credits") + earn);
    }

    private static int earn(int daysInARow) {
        return Math.min(Math.max(daysInARow, 1), 7);
    }

    private static JsonObject signIn(Store store, String uid, String date) {
        for (JsonObject o : store.findAll("signIns", "uid", uid)) if (Store.str(o, "date").equals(date)) return o;
        return null;
    }

    private static int suplLeft(Store store, String uid) {
        int used = 0;
        for (JsonObject o : store.findAll("signIns", "uid", uid)) {
            if (o.has("supl") && Store.str(o, "date").startsWith(today().substring(0, 7))) used++;
        }
        return Math.max(0, SUPPLEMENTS_PER_MONTH - used);
    }

    private static int weekSigned(Store store, String uid) {
        Calendar day = weekStart();
        int n = 0;
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) if (signIn(store, uid, fmt(day)) != null) n++;
        return n;
    }

    private static JsonObject signCard(Store store, JsonObject u) {
        String uid = Store.str(u, "uid");
        String month = today().substring(0, 7);
        int monthDays = 0;
        for (JsonObject o : store.findAll("signIns", "uid", uid)) if (Store.str(o, "date").startsWith(month)) monthDays++;
        int users = 0, fewer = 0;
        for (JsonObject other : store.table("users")) {
            int n = 0;
            for (JsonObject o : store.findAll("signIns", "uid", Store.str(other, "uid"))) if (Store.str(o, "date").startsWith(month)) n++;
            users++;
            if (n < monthDays) fewer++;
        }
        JsonArray cards = new JsonArray();
        Calendar day = weekStart();
        String[] names = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        JsonObject yesterday = signIn(store, uid, fmt(offset(today(), -1)));
        int streak = yesterday == null ? 0 : (int) Store.num(yesterday, "times");
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            String date = fmt(day);
            JsonObject done = signIn(store, uid, date);
            int cmp = date.compareTo(today());
            JsonObject c = new JsonObject();
            c.addProperty("status", done != null ? (done.has("supl") ? 4 : 1) : cmp < 0 ? 2 : cmp == 0 ? 0 : 3);
            c.addProperty("dayIndex", i + 1);
            c.addProperty("dayZh", names[day.get(Calendar.DAY_OF_WEEK) - 1]);
            c.addProperty("weekDate", (day.get(Calendar.MONTH) + 1) + "." + day.get(Calendar.DAY_OF_MONTH));
            c.addProperty("obtainingCoins", done != null ? (int) Store.num(done, "earn") : cmp == 0 ? earn(streak + 1) : earn(1));
            c.addProperty("extraPrize", cmp < 0 && done == null ? "可补签" : "");
            c.addProperty("extraPrizeDetail", "");
            cards.add(c);
        }
        boolean claimed = false;
        for (JsonObject p : store.findAll("sevenPrizes", "uid", uid)) if (Store.str(p, "week").equals(fmt(weekStart()))) claimed = true;
        JsonObject o = new JsonObject();
        o.addProperty("contSignDays", monthDays);
        o.addProperty("monthZh", Integer.parseInt(month.substring(5)) + "月");
        o.addProperty("rankPercent", (users == 0 ? 0 : fewer * 100 / users) + "%");
        o.addProperty("descrDetail", "本周签满七天可领取" + SEVEN_DAY_PRIZE + "星能");
        o.addProperty("secretPrizeStatus", claimed ? 1 : 0);
        o.addProperty("secretPrizeInfo", "本周签满七天，奖励" + SEVEN_DAY_PRIZE + "星能");
        o.addProperty("suplTimes", suplLeft(store, uid));
        o.addProperty("suplRule", "每月可补签" + SUPPLEMENTS_PER_MONTH + "次");
        o.add("dailySignInfoList", cards);
        return o;
    }

    // ---- tasks and medals: progress is a count of the user's records in a table

    private static int progress(Store store, JsonObject goal, String uid) {
        return store.findAll(Store.str(goal, "table"), Store.str(goal, "field"), uid).size();
    }

    /** 0 not reached, 1 reached and not yet claimed, 2 claimed (a record in claims with uid and the key). */
    private static int state(Store store, JsonObject goal, String claims, String key, String uid) {
        for (JsonObject c : store.findAll(claims, "uid", uid)) if (Store.str(c, key).equals(Store.str(goal, key))) return 2;
        return progress(store, goal, uid) >= Store.num(goal, goal.has("threshold") ? "threshold" : "required") ? 1 : 0;
    }

    private static int medalsToReceive(Store store, String uid) {
        int n = 0;
        for (JsonObject m : store.table("medals")) if (state(store, m, "medalsReceived", "achvId", uid) == 1) n++;
        return n;
    }

    private static JsonObject medal(Store store, JsonObject m, String uid) {
        JsonObject o = m.deepCopy();
        o.remove("table");
        o.remove("field");
        o.addProperty("status", state(store, m, "medalsReceived", "achvId", uid));
        int threshold = (int) Store.num(m, "threshold");
        o.addProperty("completed", Math.min(progress(store, m, uid), threshold) + "/" + threshold);
        List<JsonObject> holders = store.findAll("medalsReceived", "achvId", Store.str(m, "achvId"));
        o.addProperty("total", holders.size());
        for (JsonObject h : holders) {
            if (!Store.str(h, "uid").equals(uid)) continue;
            o.addProperty("rank", Store.str(h, "no"));
            o.add("receiveDate", h.get("receiveDate"));
        }
        return o;
    }

    // ---- private messages

    private static boolean involves(JsonObject pm, String uid) {
        boolean party = Store.str(pm, "authorid").equals(uid) || Store.str(pm, "toid").equals(uid);
        for (JsonElement d : pm.getAsJsonArray("delBy")) if (d.getAsString().equals(uid)) return false;
        return party;
    }

    /** The messages between two users that uid has not deleted, oldest first. */
    private static List<JsonObject> conversation(Store store, String uid, String other) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pm : store.table("pms")) {
            if (!involves(pm, uid)) continue;
            String a = Store.str(pm, "authorid"), b = Store.str(pm, "toid");
            if ((a.equals(uid) && b.equals(other)) || (a.equals(other) && b.equals(uid))) out.add(pm);
        }
        return out;
    }

    private static int plid(Store store, String a, String b) {
        for (JsonObject pm : store.table("pms")) {
            String x = Store.str(pm, "authorid"), y = Store.str(pm, "toid");
            if ((x.equals(a) && y.equals(b)) || (x.equals(b) && y.equals(a))) return (int) Store.num(pm, "plid");
        }
        return store.nextId();
    }

    // ---- days

    private static String today() {
        return fmt(Calendar.getInstance());
    }

    private static String fmt(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static Calendar offset(String date, int days) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(date);
        }
        c.add(Calendar.DATE, days);
        return c;
    }

    /** Monday of this week. */
    private static Calendar weekStart() {
        Calendar c = offset(today(), 0);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, dow == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dow);
        return c;
    }

    private MineHandlers() {
    }
}
