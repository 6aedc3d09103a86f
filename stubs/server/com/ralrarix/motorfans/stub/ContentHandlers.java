// Part of the server stand-in: home and content (recommend and tag feeds, article detail, comments, praise, questions, labels, videos, topics, search).
package com.ralrarix.motorfans.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tables:
 * posts: ArticleDetailBean's names: {id, type (essay_detail, opinion_detail, moment_detail,
 * topic_detail (a question)), title, content: [ContentBean {type ("1" text, "2" image, "3" image
 * and text, "6" video), content, img, link}], autherid, dateline (s), viewcnt, digest, location,
 * tagId (the home tag's relatedid), labels: [{labelType, itemId}], relatedid (an answer's
 * question id), videoFlag, duration (s)}. A post's author comes from users (else from the post's
 * own auther/autherimg/gender). A moment (see HomeCenterHandlers) opens as a post too.
 * comments: {id, repostid (post id), type, autherid, content, dateline (s), realityid (the
 * comment answered), title (what it answers)}.
 * praises: {id (post id), idtype (essay_detail, or essaypid for a comment), realityid (the
 * comment), uid}: code "collect" adds one, "cancel" takes it away.
 * favourites {autherid, id, idtype}: 20080 stores one (code 1) or takes it away (code 0); idtype
 * is the type the app sends (essay_detail, topic_detail, shop_detail, news_detail, ...).
 * follows {uid, followUid}; hotTopics (TopicEntity's names); recommends {location, jumpType,
 * businessId, subject, type, relatedid, image}; banners {tagId, pic, link, type}.
 * articles (news, InformationBean's names): {id, infotype (news_detail, info_detail), title, author,
 * dateline (s), viewcnt, pic, content (text with [img]url[/img]), image [{imgUrl, imgOrgUrl}],
 * labels [{id, name}]}. A label {id, name} in a record's labels (articles, posts, hotTopics,
 * threads) puts it on that label's lists (20112v3 by kind, 20108 threads).
 * A label list (20112v4) holds the posts labelled {labelType, itemId}, or, for a post, the other
 * posts sharing a label with it; its kind "tencent_video" means video posts, "news_detail"
 * articles, any other a post type.
 */
public class ContentHandlers {
    private static final int PAGE = 20;
    /** The merchant id the stand-in's pay orders name. */
    private static final String PARTNER_ID = "1000000001";

    public static void register(MotorServer s) {
        s.api("forum/public/forumController.do?action=20003v5", r -> {
            int tag = r.intParam("id", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : r.store.table("posts")) {
                if (!"topic_detail".equals(Store.str(p, "type")) && Store.str(p, "relatedid").isEmpty() && (tag == 0 || Store.str(p, "tagId").equals(String.valueOf(tag)))) found.add(p);
            }
            return Reply.ok(cards(r, newest(found), r.intParam("page", 1), PAGE));
        });

        s.api("forum/public/forumController.do?action=22101", r ->
                Reply.ok(Store.array(r.store.findAll("banners", "tagId", r.param("id")))));

        s.api("forum/public/topicController.do?action=20119", r -> Reply.ok(Store.array(r.store.table("hotTopics"))));

        s.api("forum/public/motorotherController.do?action=20085", r ->
                Reply.ok(Store.array(r.store.findAll("recommends", "location", r.param("location")))));

        s.api("forum/public/businessEssayController.do?action=22004", r -> {
            JsonObject p = post(r.store, r.param("id"));
            if (p == null) return Reply.error(-1, "内容不存在");
            p.addProperty("viewcnt", (int) Store.num(p, "viewcnt") + 1);
            JsonObject o = detail(r, p);
            o.addProperty("collect", favourite(r.store, r.user(), Store.str(p, "id"), "essay_detail") != null ? 1 : 0);
            return Reply.ok(o);
        });

        s.api("forum/public/businessEssayController.do?action=22003", r -> {
            JsonObject u = r.requireUser();
            JsonObject p = r.store.find("posts", "id", r.param("id"));
            if (p == null || !Store.str(p, "autherid").equals(Store.str(u, "uid"))) return Reply.error(-1, "不能删除");
            r.store.table("posts").remove(p);
            return Reply.ok("");
        });

        s.api("forum/public/motorthreadController.do?action=20069v2", r -> {
            JsonObject u = r.requireUser();
            String idtype = String.valueOf(r.param("idtype"));
            String reality = r.param("realityid") == null ? "" : r.param("realityid");
            JsonObject mine = null;
            for (JsonObject p : praises(r.store, r.param("id"), idtype, reality)) {
                if (Store.str(p, "uid").equals(Store.str(u, "uid"))) mine = p;
            }
            if ("cancel".equals(r.param("code"))) {
                if (mine != null) r.store.table("praises").remove(mine);
            } else if (mine == null) {
                JsonObject p = new JsonObject();
                p.addProperty("id", r.param("id"));
                p.addProperty("idtype", idtype);
                p.addProperty("realityid", reality);
                p.addProperty("uid", u.get("uid").getAsInt());
                r.store.table("praises").add(p);
            }
            return Reply.ok("");
        });

        s.api("forum/public/motorfavController.do?action=20080", r -> {
            JsonObject u = r.requireUser();
            String id = r.param("relatedid"), idtype = r.param("type");
            List<JsonObject> favs = r.store.table("favourites");
            JsonObject mine = favourite(r.store, u, id, idtype);
            if (!"1".equals(r.param("code"))) {
                if (mine != null) favs.remove(mine);
            } else if (mine == null) {
                JsonObject f = new JsonObject();
                f.addProperty("autherid", Store.str(u, "uid"));
                f.addProperty("id", id);
                f.addProperty("idtype", idtype);
                favs.add(f);
            }
            return Reply.ok(null);
        });

        s.api("forum/public/motorthreadController.do?action=20074", r -> {
            JsonObject viewer = r.user();
            List<JsonObject> praisers = new ArrayList<>();
            for (JsonObject p : praises(r.store, r.param("id"), String.valueOf(r.param("idtype")), "")) {
                JsonObject u = r.store.user((int) Store.num(p, "uid"));
                if (u != null) praisers.add(u);
            }
            JsonArray out = new JsonArray();
            for (JsonObject u : page(praisers, r.intParam("page", 1), r.intParam("limit", PAGE))) {
                JsonObject a = author(r.store, u);
                a.addProperty("followType", followType(r.store, viewer, Store.str(u, "uid")));
                a.addProperty("brief", Store.str(u, "signature"));
                out.add(a);
            }
            return Reply.ok(out);
        });

        s.api("forum/public/motorpostController.do?action=20023v2", r -> {
            JsonObject u = r.requireUser();
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) return Reply.error(-1, "评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("repostid", r.param("repostid"));
            c.addProperty("type", r.param("type"));
            c.addProperty("autherid", u.get("uid").getAsInt());
            c.addProperty("content", content);
            c.addProperty("dateline", System.currentTimeMillis() / 1000);
            JsonObject answered = r.param("realityid") == null ? null : r.store.find("comments", "id", r.param("realityid"));
            c.addProperty("realityid", answered == null ? "" : Store.str(answered, "id"));
            // As the app parses it (Utility.getMsgInfo): "[auther]id#name[/auther]content" of the comment answered.
            JsonObject by = answered == null ? null : author(r.store, answered);
            c.addProperty("title", by == null ? "" : "[auther]" + by.get("autherid").getAsInt() + "#" + by.get("auther").getAsString() + "[/auther]" + Store.str(answered, "content"));
            r.store.add("comments", c);
            return Reply.ok(comment(r, c));
        });

        s.api("forum/public/motorpostController.do?action=20022v2", r -> {
            List<JsonObject> all = newest(r.store.findAll("comments", "repostid", r.param("repostid")));
            return Reply.ok(page(r, all, r.intParam("page", 1), r.intParam("limit", PAGE)));
        });

        s.api("forum/public/motorpostController.do?action=20030", r -> {
            final Store st = r.store;
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : st.findAll("comments", "repostid", r.param("id"))) if (praisesOf(st, c) > 0) hot.add(c);
            hot.sort(Comparator.comparingInt((JsonObject c) -> -praisesOf(st, c)));
            return Reply.ok(page(r, hot, 1, 3));
        });

        s.api("forum/public/motorpostController.do?action=20025", r -> {
            JsonObject u = r.requireUser();
            JsonObject c = r.store.find("comments", "id", r.param("id"));
            if (c == null) return Reply.error(-1, "评论不存在");
            JsonObject p = post(r.store, Store.str(c, "repostid"));
            String uid = Store.str(u, "uid");
            if (!uid.equals(Store.str(c, "autherid")) && (p == null || !uid.equals(Store.str(p, "autherid")))) return Reply.error(-1, "不能删除");
            r.store.table("comments").remove(c);
            return Reply.ok(null);
        });

        s.api("forum/public/labelController.do?action=20112v4", r -> {
            JsonArray kinds = new JsonParser().parse(decoded(r.param("type"))).getAsJsonArray();
            JsonObject item = r.store.find("posts", "id", r.param("itemId"));
            boolean ofPost = item != null && String.valueOf(r.param("labelType")).equals(Store.str(item, "type"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement k : kinds) {
                String kind = Store.str(k.getAsJsonObject(), "type");
                List<JsonObject> ofKind = new ArrayList<>();
                for (JsonObject p : r.store.table("posts")) {
                    if (p == item || found.contains(p) || !isKind(p, kind)) continue;
                    if (ofPost ? sharesLabel(p, item) : hasLabel(p, r.param("labelType"), r.param("itemId"))) ofKind.add(p);
                }
                int limit = (int) Store.num(k.getAsJsonObject(), "limit");
                found.addAll(page(newest(ofKind), r.intParam("page", 1), limit > 0 ? limit : PAGE));
            }
            return Reply.ok(cards(r, found, 1, found.size()));
        });

        s.api("forum/public/labelController.do?action=20112v3", r -> {
            String kind = labelKind(String.valueOf(r.param("labeltype")));
            JsonObject item = r.param("itemid") == null ? null : r.store.find("articles", "id", r.param("itemid"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject rec : labelSource(r.store, kind)) {
                if (rec != item && (item != null ? sharesLabel(rec, item) : labelled(rec, r.param("id")))) found.add(rec);
            }
            JsonArray out = new JsonArray();
            for (JsonObject rec : page(newest(found), r.intParam("page", 1), PAGE)) out.add(labelItem(r, kind, rec));
            return Reply.ok(out);
        });

        s.api("forum/public/labelController.do?action=20108", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : r.store.table("threads")) if (labelled(t, r.param("id"))) found.add(t);
            JsonArray out = new JsonArray();
            for (JsonObject t : page(newest(found), r.intParam("page", 1), PAGE)) out.add(labelItem(r, "thread", t));
            return Reply.ok(out);
        });

        MotorServer.Handler article = r -> {
            JsonObject a = r.store.find("articles", "id", r.param("id"));
            if (a == null) return Reply.error(-1, "资讯不存在");
            a.addProperty("viewcnt", (int) Store.num(a, "viewcnt") + 1);
            String id = Store.str(a, "id"), type = Store.str(a, "infotype");
            String favType = "news_detail".equals(type) ? "news_detail" : "info_detail";
            JsonObject o = a.deepCopy();
            o.addProperty("aid", a.get("id").getAsInt());
            o.addProperty("dateline", Store.str(a, "dateline"));
            List<JsonObject> praises = praises(r.store, id, type, "");
            o.addProperty("praisecnt", praises.size());
            o.addProperty("praise", praisedBy(praises, r.user()) ? 1 : 0);
            o.addProperty("commentcnt", r.store.findAll("comments", "repostid", id).size());
            int favs = 0;
            for (JsonObject f : r.store.findAll("favourites", "id", id)) if (favType.equals(Store.str(f, "idtype"))) favs++;
            o.addProperty("favcnt", favs);
            o.addProperty("fav", favourite(r.store, r.user(), id, favType) != null ? 1 : 0);
            o.add("img", imageUrls(a));
            return Reply.ok(o);
        };
        s.api("forum/public/articleController.do?action=20033", article);
        s.api("forum/public/articleController.do?action=20032", article);

        s.api("forum/public/topicController.do?action=20124", r -> {
            JsonObject q = r.store.find("posts", "id", r.param("id"));
            if (q == null || !"topic_detail".equals(Store.str(q, "type"))) return Reply.error(-1, "问题不存在");
            q.addProperty("viewcnt", (int) Store.num(q, "viewcnt") + 1);
            JsonObject o = detail(r, q);
            o.addProperty("viewCnt", o.get("viewcnt").getAsInt());
            o.addProperty("replycnt", r.store.findAll("posts", "relatedid", Store.str(q, "id")).size());
            o.addProperty("fav", favourite(r.store, r.user(), Store.str(q, "id"), "topic_detail") != null ? 1 : 0);
            return Reply.ok(o);
        });

        s.api("forum/public/businessEssayController.do?action=22009", r -> {
            final Store st = r.store;
            List<JsonObject> answers = newest(st.findAll("posts", "relatedid", r.param("id")));
            int digests = 0;
            for (JsonObject a : answers) if (Store.num(a, "digest") != 0) digests++;
            if ("1".equals(r.param("digest"))) {
                answers.sort(Comparator.comparingDouble((JsonObject a) -> -Store.num(a, "digest"))
                        .thenComparingInt(a -> -praises(st, Store.str(a, "id"), "essay_detail", "").size()));
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : page(answers, r.intParam("page", 1), r.intParam("limit", PAGE))) {
                JsonObject card = card(r, a);
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "type", "content", "dateline", "viewcnt", "videoFlag", "duration", "relatedid", "praise", "praisecnt", "replycnt"}) {
                    o.add(f, card.get(f));
                }
                o.add("images", card.get("img"));
                o.addProperty("imgNum", card.getAsJsonArray("img").size());
                o.addProperty("link", videoLink(a));
                o.add("user", card.get("userInfo"));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("digest", digests);
            o.addProperty("replyNum", answers.size());
            o.add("replyList", list);
            return Reply.ok(o);
        });

        // A web page's order paid by WeChat (PayUtil.doWXPay): the order's pay fields, kept in payOrders
        // {orderId, autherid, payWay, prepay_id, partnerid, nonceStr, timeStamp, sign}; the WeChat pay stand-in answers unpaid.
        s.open("activity/mall/pay/orderpay/user/*/*", r -> {
            String orderId = r.segments.get(0);
            JsonObject order = r.store.find("payOrders", "orderId", orderId);
            if (order == null) {
                order = new JsonObject();
                order.addProperty("orderId", orderId);
                order.addProperty("autherid", r.param("autherid"));
                order.addProperty("payWay", r.segments.get(1));
                order.addProperty("prepay_id", "wx" + r.store.nextId());
                order.addProperty("partnerid", PARTNER_ID);
                order.addProperty("nonceStr", java.util.UUID.randomUUID().toString().replace("-", ""));
                order.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The string hashed here holds no appid and no merchant API key, unlike the
                // app-payment sign WeChat Pay checks, which also covers appid and appends "&key="
                // plus the merchant's key before taking the uppercase MD5.
                String signed = "noncestr=" + Store.str(order, "nonceStr") + "&package=Sign=WXPay&partnerid=" + PARTNER_ID
                        + "&prepayid=" + Store.str(order, "prepay_id") + "&timestamp=" + Store.str(order, "timeStamp");
                StringBuilder sign = new StringBuilder();
                for (byte b : java.security.MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))) sign.append(String.format("%02X", b));
                order.addProperty("sign", sign.toString());
                r.store.table("payOrders").add(order);
            }
            return Reply.ok(order);
        });

        MotorServer.Handler search = r -> {
            String key = String.valueOf(r.param("key")).toLowerCase();
            String type = String.valueOf(r.param("type"));
            int limit = r.intParam("limit", r.intParam("size", PAGE));
            if ("user_detail".equals(type)) {
                JsonObject viewer = r.user();
                List<JsonObject> users = new ArrayList<>();
                for (JsonObject u : r.store.table("users")) if (Store.str(u, "nickname").toLowerCase().contains(key)) users.add(u);
                JsonArray out = new JsonArray();
                for (JsonObject u : page(users, r.intParam("page", 1), limit)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("infoType", type);
                    o.addProperty("id", Store.str(u, "uid"));
                    o.addProperty("autherId", Store.str(u, "uid"));
                    o.addProperty("auther", Store.str(u, "nickname"));
                    o.addProperty("avatar", Store.str(u, "avatar"));
                    o.addProperty("createDate", Store.str(u, "createDate"));
                    o.addProperty("followType", String.valueOf(followType(r.store, viewer, Store.str(u, "uid"))));
                    out.add(o);
                }
                return Reply.ok(out);
            }
            List<JsonObject> found = new ArrayList<>();
            boolean threads = "thread_detail".equals(type);
            for (JsonObject p : threads ? r.store.table("threads") : r.store.table("posts")) {
                if (threads) p = threadAsPost(p);
                JsonObject card = card(r, p);
                if (Store.str(p, "type").equals(type) && (Store.str(card, "subject") + " " + Store.str(card, "content")).toLowerCase().contains(key)) found.add(p);
            }
            JsonArray out = cards(r, newest(found), r.intParam("page", 1), limit);
            for (JsonElement e : out) e.getAsJsonObject().addProperty("searchKey", r.param("key"));
            return Reply.ok(out);
        };
        s.api("forum/public/searchController.do?action=2000101V2", search);
        s.api("forum/public/searchController.do?action=2000101", search);
    }

    /** A post by id; a moment is given as a post of text and images. */
    static JsonObject post(Store store, String id) {
        JsonObject p = store.find("posts", "id", id);
        if (p != null) return p;
        JsonObject m = store.find("moments", "id", id);
        if (m == null) return null;
        p = m.deepCopy();
        JsonArray content = new JsonArray();
        content.add(bean("1", Store.str(m, "content"), ""));
        JsonElement images = m.has("image") ? m.get("image") : m.get("imgs");
        if (images != null && images.isJsonArray()) {
            for (JsonElement i : images.getAsJsonArray()) {
                content.add(bean("2", "", i.isJsonObject() ? Store.str(i.getAsJsonObject(), "imgOrgUrl") : Store.text(i)));
            }
        }
        p.add("content", content);
        p.addProperty("title", "");
        return p;
    }

    /** A forum thread (see ForumHandlers) in a post's shape. */
    private static JsonObject threadAsPost(JsonObject t) {
        JsonObject p = t.deepCopy();
        p.addProperty("type", "thread_detail");
        p.add("title", t.get("subject"));
        JsonArray content = new JsonArray();
        content.add(bean("1", Store.str(t, "content"), ""));
        if (t.has("imgs") && t.get("imgs").isJsonArray()) {
            for (JsonElement i : t.getAsJsonArray("imgs")) content.add(bean("2", "", Store.text(i)));
        }
        p.add("content", content);
        return p;
    }

    private static JsonObject bean(String type, String content, String img) {
        JsonObject b = new JsonObject();
        b.addProperty("type", type);
        b.addProperty("content", content);
        b.addProperty("img", img);
        return b;
    }

    /** The post as ArticleDetailBean reads it, as the viewer sees it. */
    private static JsonObject detail(Req r, JsonObject p) {
        JsonObject o = p.deepCopy();
        JsonObject a = author(r.store, p);
        o.add("auther", a.get("auther"));
        o.add("autherImg", a.get("autherimg"));
        o.add("gender", a.get("gender"));
        JsonObject card = card(r, p);
        o.add("praise", card.get("praise"));
        o.add("praisecnt", card.get("praisecnt"));
        o.add("replycnt", card.get("replycnt"));
        JsonObject viewer = r.user();
        o.addProperty("followType", followType(r.store, viewer, Store.str(p, "autherid")));
        JsonArray authers = new JsonArray();
        for (JsonObject pr : praises(r.store, Store.str(p, "id"), "essay_detail", "")) {
            JsonObject u = r.store.user((int) Store.num(pr, "uid"));
            if (u != null) authers.add(author(r.store, u));
        }
        o.add("authers", authers);
        if (!o.has("link")) o.add("link", new JsonArray());
        JsonElement content = o.get("content");
        if (content != null && content.isJsonArray()) {
            // Each image item carries its picture as ImageEntity, so the picture viewer gets the post's pictures.
            for (JsonElement e : content.getAsJsonArray()) {
                JsonObject b = e.getAsJsonObject();
                if (b.has("images") || Store.str(b, "img").isEmpty() || !("2".equals(Store.str(b, "type")) || "3".equals(Store.str(b, "type")))) continue;
                JsonObject i = new JsonObject();
                i.addProperty("imgUrl", Store.str(b, "img"));
                i.addProperty("imgOrgUrl", Store.str(b, "img"));
                JsonArray images = new JsonArray();
                images.add(i);
                b.add("images", images);
            }
        }
        return o;
    }

    /** A post as a feed card (ItemEntity's names). */
    static JsonObject card(Req r, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "type", "dateline", "digest", "viewcnt", "location", "latitude", "longitude", "videoFlag", "duration"}) {
            if (p.has(f)) o.add(f, p.get(f));
        }
        o.addProperty("subject", Store.str(p, "title"));
        StringBuilder text = new StringBuilder();
        JsonArray img = new JsonArray();
        JsonElement content = p.get("content");
        if (content != null && content.isJsonArray()) {
            for (JsonElement e : content.getAsJsonArray()) {
                JsonObject b = e.getAsJsonObject();
                if (!Store.str(b, "content").isEmpty() && text.length() == 0) text.append(Store.str(b, "content"));
                if (!Store.str(b, "img").isEmpty()) {
                    JsonObject i = new JsonObject();
                    i.addProperty("imgUrl", Store.str(b, "img"));
                    i.addProperty("imgOrgUrl", Store.str(b, "img"));
                    img.add(i);
                }
            }
        } else {
            text.append(Store.text(content));
        }
        o.addProperty("content", text.toString());
        o.add("img", img);
        o.addProperty("imageCount", String.valueOf(img.size()));
        o.addProperty("relatedid", Store.str(p, "relatedid"));
        if (Store.num(p, "videoFlag") == 1) o.addProperty("jumpLink", videoLink(p));
        String id = Store.str(p, "id");
        List<JsonObject> praises = praises(r.store, id, "essay_detail", "");
        o.addProperty("praisecnt", praises.size());
        o.addProperty("praise", praisedBy(praises, r.user()) ? 1 : 0);
        o.addProperty("replycnt", r.store.findAll("comments", "repostid", id).size());
        o.add("userInfo", author(r.store, p));
        return o;
    }

    private static JsonArray cards(Req r, List<JsonObject> posts, int page, int limit) {
        JsonArray out = new JsonArray();
        for (JsonObject p : page(posts, page, limit)) out.add(card(r, p));
        return out;
    }

    /** A comment as CommentVoImpl reads it. */
    private static JsonObject comment(Req r, JsonObject c) {
        JsonObject o = c.deepCopy();
        for (java.util.Map.Entry<String, JsonElement> e : author(r.store, c).entrySet()) o.add(e.getKey(), e.getValue());
        List<JsonObject> praises = praises(r.store, Store.str(c, "repostid"), "essaypid", Store.str(c, "id"));
        o.addProperty("praisecnt", praises.size());
        o.addProperty("praise", praisedBy(praises, r.user()) ? 1 : 0);
        return o;
    }

    private static JsonArray page(Req r, List<JsonObject> comments, int page, int limit) {
        JsonArray out = new JsonArray();
        for (JsonObject c : page(comments, page, limit)) out.add(comment(r, c));
        return out;
    }

    /** A post's or moment's comments as MotionEntity.ReplyContent (its "replyContentList") {auther, realityid (the comment), content}, newest first. */
    static JsonArray replyContents(Store store, String id) {
        JsonArray out = new JsonArray();
        for (JsonObject c : newest(store.findAll("comments", "repostid", id))) {
            JsonObject o = new JsonObject();
            o.add("auther", author(store, c).get("auther"));
            o.addProperty("realityid", (int) Store.num(c, "id"));
            o.addProperty("content", Store.str(c, "content"));
            out.add(o);
        }
        return out;
    }

    /** {auther, autherimg, autherid, gender} of a record's autherid (or of a user record). */
    private static JsonObject author(Store store, JsonObject rec) {
        String uid = rec.has("uid") ? Store.str(rec, "uid") : Store.str(rec, "autherid");
        JsonObject u = store.find("users", "uid", uid);
        JsonObject a = new JsonObject();
        a.addProperty("autherid", (int) Store.num(rec, rec.has("uid") ? "uid" : "autherid"));
        a.addProperty("auther", u != null ? Store.str(u, "nickname") : Store.str(rec, "auther"));
        a.addProperty("autherimg", u != null ? Store.str(u, "avatar") : Store.str(rec, "autherimg"));
        a.addProperty("gender", (int) Store.num(u != null ? u : rec, "gender"));
        return a;
    }

    static List<JsonObject> praises(Store store, String id, String idtype, String realityid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.findAll("praises", "id", id)) {
            if (Store.str(p, "idtype").equals(idtype) && Store.str(p, "realityid").equals(realityid)) out.add(p);
        }
        return out;
    }

    private static int praisesOf(Store store, JsonObject comment) {
        return praises(store, Store.str(comment, "repostid"), "essaypid", Store.str(comment, "id")).size();
    }

    private static boolean praisedBy(List<JsonObject> praises, JsonObject viewer) {
        if (viewer == null) return false;
        for (JsonObject p : praises) if (Store.str(p, "uid").equals(Store.str(viewer, "uid"))) return true;
        return false;
    }

    /** The viewer's favourite of an item, or null. */
    static JsonObject favourite(Store store, JsonObject viewer, String id, String idtype) {
        if (viewer == null) return null;
        for (JsonObject f : store.findAll("favourites", "id", id)) {
            if (Store.str(f, "autherid").equals(Store.str(viewer, "uid")) && Store.str(f, "idtype").equals(idtype)) return f;
        }
        return null;
    }

    /** followType as the app reads it: 0 the viewer follows the user, 1 both follow each other, 2 the viewer does not follow. */
    static int followType(Store store, JsonObject viewer, String uid) {
        if (viewer == null || !follows(store, Store.str(viewer, "uid"), uid)) return 2;
        return follows(store, uid, Store.str(viewer, "uid")) ? 1 : 0;
    }

    private static boolean follows(Store store, String uid, String followUid) {
        for (JsonObject f : store.findAll("follows", "uid", uid)) if (Store.str(f, "followUid").equals(followUid)) return true;
        return false;
    }

    private static String videoLink(JsonObject p) {
        JsonElement content = p.get("content");
        if (content == null || !content.isJsonArray()) return "";
        for (JsonElement e : content.getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            if (("6".equals(Store.str(b, "type")) || "7".equals(Store.str(b, "type")))) return Store.str(b, "link");
        }
        return "";
    }

    private static boolean isKind(JsonObject p, String kind) {
        if ("tencent_video".equals(kind)) return Store.num(p, "videoFlag") == 1;
        if ("news_detail".equals(kind)) return ("essay_detail".equals(Store.str(p, "type")) || "opinion_detail".equals(Store.str(p, "type"))) && Store.num(p, "videoFlag") != 1;
        return kind.equals(Store.str(p, "type"));
    }

    private static boolean hasLabel(JsonObject p, String labelType, String itemId) {
        if (!p.has("labels")) return false;
        for (JsonElement l : p.getAsJsonArray("labels")) {
            JsonObject o = l.getAsJsonObject();
            if (Store.str(o, "labelType").equals(labelType) && Store.str(o, "itemId").equals(itemId)) return true;
        }
        return false;
    }

    private static boolean sharesLabel(JsonObject p, JsonObject item) {
        if (!item.has("labels") || !p.has("labels")) return false;
        for (JsonElement l : item.getAsJsonArray("labels")) {
            if (p.getAsJsonArray("labels").contains(l)) return true;
        }
        return false;
    }

    /** Whether a record carries the label {id, name} of this id. */
    private static boolean labelled(JsonObject rec, String labelId) {
        if (!rec.has("labels") || labelId == null) return false;
        for (JsonElement l : rec.getAsJsonArray("labels")) if (Store.str(l.getAsJsonObject(), "id").equals(labelId)) return true;
        return false;
    }

    /** What a label list (20112v3) of a labeltype holds: news, video, thread, topic, or nothing. */
    private static String labelKind(String labeltype) {
        switch (labeltype) {
            case "4": case "10": case "news_detail": case "info_detail": case "picnews_detail": return "news";
            case "3": return "video";
            case "1": return "thread";
            case "2": return "topic";
            default: return "";
        }
    }

    private static List<JsonObject> labelSource(Store store, String kind) {
        if ("news".equals(kind)) return store.table("articles");
        if ("thread".equals(kind)) return store.table("threads");
        if ("topic".equals(kind)) return store.table("hotTopics");
        List<JsonObject> out = new ArrayList<>();
        if ("video".equals(kind)) for (JsonObject p : store.table("posts")) if (Store.num(p, "videoFlag") == 1) out.add(p);
        return out;
    }

    /** A record as its label list's row reads it (LableList*Entity, RecNewsEntity, ForumEntity.ForumBean). */
    private static JsonObject labelItem(Req r, String kind, JsonObject rec) {
        if ("topic".equals(kind)) {
            // Its participants: the authors of the posts that answer it.
            JsonObject o = rec.deepCopy();
            JsonArray authers = new JsonArray();
            for (JsonObject p : r.store.findAll("posts", "relatedid", Store.str(rec, "topicId"))) {
                JsonObject a = author(r.store, p);
                if (!authers.contains(a)) authers.add(a);
            }
            o.add("authers", authers);
            return o;
        }
        JsonObject o = new JsonObject();
        o.add("id", rec.get("id"));
        if ("news".equals(kind)) {
            for (String f : new String[]{"infotype", "title", "viewcnt", "dateline"}) o.add(f, rec.get(f));
            o.add("coverPicture", rec.get("pic"));
            o.add("image", imageUrls(rec));
        } else if ("video".equals(kind)) {
            o.add("title", rec.get("title"));
            o.addProperty("link", videoLink(rec));
            JsonArray img = card(r, rec).getAsJsonArray("img");
            o.addProperty("picture", img.size() > 0 ? Store.str(img.get(0).getAsJsonObject(), "imgUrl") : "");
        } else {
            JsonObject t = threadAsPost(rec);
            JsonObject card = card(r, t);
            for (String f : new String[]{"subject", "content", "img", "viewcnt", "dateline"}) o.add(f, card.get(f));
            for (String f : new String[]{"fid", "praisecnt", "favcnt"}) o.addProperty(f, (int) Store.num(rec, f));
            JsonObject forum = r.store.find("forums", "forumid", Store.str(rec, "fid"));
            o.addProperty("forumname", forum == null ? "" : Store.str(forum, "forumname"));
            JsonObject a = author(r.store, rec);
            o.add("autherid", a.get("autherid"));
            o.add("auther", a.get("auther"));
            o.add("autherimg", a.get("autherimg"));
            o.add("image", rec.has("imgs") ? rec.get("imgs") : new JsonArray());
            o.addProperty("replycnt", r.store.findAll("forumReplies", "tid", Store.str(rec, "id")).size());
        }
        return o;
    }

    /** An article's picture addresses. */
    private static JsonArray imageUrls(JsonObject a) {
        JsonArray out = new JsonArray();
        if (a.has("image")) for (JsonElement i : a.getAsJsonArray("image")) out.add(Store.str(i.getAsJsonObject(), "imgUrl"));
        return out;
    }

    /** A query value the app URL-encoded before Retrofit encoded it again. */
    private static String decoded(String s) throws Exception {
        return s != null && s.startsWith("%") ? URLDecoder.decode(s, "UTF-8") : String.valueOf(s);
    }

    private static List<JsonObject> newest(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>(records);
        out.sort(Comparator.comparingDouble((JsonObject o) -> -Store.num(o, "dateline")));
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> all, int page, int limit) {
        int from = Math.max(0, (Math.max(1, page) - 1) * limit);
        return all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()));
    }
}
