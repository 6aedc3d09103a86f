// Part of the server stand-in: the mine tab's requests (modules.mine.index.MineIndexApi); uic/info/principal is in StartHandlers.
package com.ralrarix.motorfans.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: signIns {uid, date (yyyy-MM-dd), times (days in a row), earn}; users get "available" (energy);
 * moments (see ForumHandlers: image [{imgUrl, imgOrgUrl}]); visits {uid (visited), visitor, dateline (s)}.
 * A sign-in on the n-th day in a row earns min(n, 7) energy.
 */
public class MineIndexHandlers {
    private static final int CODE_HAS_SIGNIN = 300101;

    public static void register(MotorServer s) {
        s.api("coins/task/v2/isSign", r -> {
            JsonObject last = lastSignIn(r.store, r.param("uid"));
            boolean today = last != null && Store.str(last, "date").equals(day(0));
            int streak = last == null ? 0 : today || Store.str(last, "date").equals(day(-1)) ? (int) Store.num(last, "times") : 0;
            JsonObject o = new JsonObject();
            o.addProperty("isSign", today);
            o.addProperty("todayValue", String.valueOf(earn(today ? streak : streak + 1)));
            o.addProperty("tomorrowValue", String.valueOf(earn(today ? streak + 1 : streak + 2)));
            return Reply.ok(o);
        });

        s.api("coins/task/signIn", r -> {
            JsonObject u = r.requireUser();
            String uid = Store.str(u, "uid");
            JsonObject last = lastSignIn(r.store, uid);
            if (last != null && Store.str(last, "date").equals(day(0))) return Reply.error(CODE_HAS_SIGNIN, "今天已经签到过了");
            int times = last != null && Store.str(last, "date").equals(day(-1)) ? (int) Store.num(last, "times") + 1 : 1;
            JsonObject o = new JsonObject();
            o.addProperty("uid", Integer.parseInt(uid));
            o.addProperty("times", times);
            o.addProperty("earn", earn(times));
            o.addProperty("lastDate", day(0));
            o.addProperty("date", day(0));
            r.store.table("signIns").add(o);
            u.addProperty("available", (int) Store.num(u, "available") + earn(times));
            return Reply.ok(o);
        });

        s.api("forum/public/businessEssayController.do?action=22008", r -> {
            JsonObject u = r.store.user(r.intParam("autherid", 0));
            JsonObject newest = null;
            for (JsonObject m : r.store.findAll("moments", "autherid", r.param("autherid"))) {
                if (newest == null || Store.num(m, "dateline") >= Store.num(newest, "dateline")) newest = m;
            }
            JsonObject o = new JsonObject();
            o.addProperty("groupType", u == null || Store.str(u, "groupType").isEmpty() ? "0" : Store.str(u, "groupType"));
            o.addProperty("dateline", newest == null ? 0 : (long) Store.num(newest, "dateline"));
            o.add("imgList", newest != null && newest.has("image") ? newest.get("image") : new JsonArray());
            return Reply.ok(o);
        });

        s.api("uic/visitor/list", r -> {
            int page = Math.max(1, r.intParam("page", 1)), rows = Math.max(1, r.intParam("rows", 20));
            List<JsonObject> visits = new ArrayList<>(r.store.findAll("visits", "uid", r.param("uid")));
            visits.sort(Comparator.comparingDouble((JsonObject v) -> -Store.num(v, "dateline")));
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject v : visits) latest.putIfAbsent(Store.str(v, "visitor"), v);
            JsonArray out = new JsonArray();
            int skip = (page - 1) * rows;
            for (JsonObject v : latest.values()) {
                JsonObject u = r.store.find("users", "uid", Store.str(v, "visitor"));
                if (u == null || skip-- > 0) continue;
                if (out.size() == rows) break;
                JsonObject g = new JsonObject();
                g.addProperty("uid", u.get("uid").getAsInt());
                g.addProperty("username", Store.str(u, "nickname"));
                g.addProperty("avatar", Store.str(u, "avatar"));
                g.addProperty("gender", (int) Store.num(u, "gender"));
                g.addProperty("signature", Store.str(u, "signature"));
                g.addProperty("dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) Store.num(v, "dateline") * 1000)));
                out.add(g);
            }
            return Reply.ok(out);
        });
    }

    private static int earn(int daysInARow) {
        return Math.min(Math.max(daysInARow, 1), 7);
    }

    private static JsonObject lastSignIn(Store store, String uid) {
        List<JsonObject> all = store.findAll("signIns", "uid", uid);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 24L * 3600 * 1000));
    }
}
