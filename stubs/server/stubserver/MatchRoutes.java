// Backend server stand-in (not the real server): the contests' calls (list, search, detail, rules,
// entries, comments and scores, likes, entering and paying, judge applications, my contest messages).
// State: "matches" (with groups, status, fee, rules), "match_players" (entries), "match_comments",
// "match_zans", "match_raters" (judge applications) and "match_payments".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stubserver.StubServer.done;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class MatchRoutes {

    static final int PAGE_SIZE = 10;
    static final String PATH = "/api/match/api";
    /** The contest screens show picture paths as they come: a relative path gets a host. */
    static final String HOST = "http://images.example";

    static void register(StubServer s) {
        // get_match_list / matchSearch: the contests, all or those whose name holds the words.
        s.route(PATH, "get_match_list", r -> ok(contests(s, "")));
        s.route(PATH, "matchSearch", r -> ok(contests(s, r.s("name").trim())));
        // get_match_detail: the contest, what the user is in it, and a preview of the entries.
        s.route(PATH, "get_match_detail", r -> {
            JsonObject m = s.find("matches", "id", r.i("match_id"));
            if (m == null) {
                return fail("比赛不存在");
            }
            JsonObject user = r.user();
            JsonObject res = new JsonObject();
            for (String k : new String[]{"name", "poster", "time_limit", "channel", "status"}) {
                res.add(k, m.get(k));
            }
            res.addProperty("is_player", user != null && playerOf(s, n(m, "id"), n(user, "id")) != null ? 1 : 0);
            res.addProperty("is_rater", user != null && raterOf(s, n(m, "id"), n(user, "id")) != null ? 1 : 0);
            JsonArray preview = new JsonArray();
            for (JsonObject p : entries(s, n(m, "id"), 0)) {
                if (preview.size() < 4) {
                    preview.add(payer(s, p, user));
                }
            }
            JsonObject data = new JsonObject();
            data.add("match_res", res);
            data.add("payer_res", preview);
            return ok(data);
        });
        s.route(PATH, "matchRule", r -> {
            JsonObject m = s.find("matches", "id", r.i("match_id"));
            return m == null ? fail("比赛不存在") : ok(m.get("rule"));
        });
        // Entries: the contest's groups, and one group's entries (all groups for 0); p counts from 1.
        s.route(PATH, "Entries", r -> {
            JsonObject m = s.find("matches", "id", r.i("match_id"));
            if (m == null) {
                return fail("比赛不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : entries(s, n(m, "id"), r.i("group_id"))) {
                list.add(payer(s, p, r.user()));
            }
            JsonObject data = new JsonObject();
            data.add("group_list", m.get("groups"));
            data.add("list", s.page(list, r.i("p"), PAGE_SIZE));
            return ok(data);
        });
        // matchDetail: one entry, and what the user may do with it; a user seeing it counts once.
        s.route(PATH, "matchDetail", r -> {
            JsonObject p = s.find("match_players", "id", r.i("player_id"));
            if (p == null) {
                return fail("作品不存在");
            }
            JsonObject user = r.user();
            int uid = user == null ? 0 : n(user, "id");
            JsonArray viewers = p.getAsJsonArray("viewers");
            if (user != null && !viewers.contains(user.get("id"))) {
                viewers.add(uid);
            }
            JsonObject o = payer(s, p, user);
            JsonObject m = s.find("matches", "id", n(p, "match_id"));
            List<JsonObject> comments = comments(s, n(p, "id"));
            double sum = 0;
            for (JsonObject c : comments) {
                sum += Double.parseDouble(str(c, "fraction"));
            }
            o.add("group_id", p.get("group_id"));
            o.add("status", m.get("status"));
            o.add("video_url", p.get("video_url"));
            o.addProperty("comment_avg", comments.isEmpty() ? "暂无" : String.format("%.2f", sum / comments.size()));
            JsonObject rater = raterOf(s, n(m, "id"), uid);
            o.addProperty("is_group_rater", rater != null && n(rater, "audit_status") == 1 ? 1 : 0);
            o.addProperty("is_comment", commented(s, n(p, "id"), uid) ? 1 : 0);
            o.addProperty("is_player", n(p, "uid") == uid ? 1 : 0);
            o.add("is_selection", p.get("is_selection"));
            return ok(o);
        });
        // getCommentList: the judges' comments on an entry, newest first; page counts from 1.
        s.route(PATH, "getCommentList", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : comments(s, r.i("player_id"))) {
                JsonObject rater = raterOf(s, n(c, "match_id"), n(c, "uid"));
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "player_id", "content", "fraction", "ctime", "is_best"}) {
                    o.add(k, c.get(k));
                }
                o.add("name", rater.get("name"));
                o.add("census_register", rater.get("census_register"));
                o.addProperty("head_pic", pic(str(s.find("users", "id", n(c, "uid")), "head_pic")));
                rows.add(o);
            }
            return ok(s.page(rows, r.i("page"), PAGE_SIZE));
        });
        // matchRemarkon: an accepted judge of the contest comments and scores an entry, once.
        s.route(PATH, "matchRemarkon", r -> {
            JsonObject user = r.needUser();
            JsonObject p = s.find("match_players", "id", r.i("player_id"));
            if (p == null) {
                return fail("作品不存在");
            }
            JsonObject rater = raterOf(s, n(p, "match_id"), n(user, "id"));
            if (rater == null || n(rater, "audit_status") != 1) {
                return fail("您不是该比赛的评委");
            }
            if (commented(s, n(p, "id"), n(user, "id"))) {
                return fail("您已点评过该作品");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId("match_comments"));
            c.add("player_id", p.get("id"));
            c.add("match_id", p.get("match_id"));
            c.add("group_id", p.get("group_id"));
            c.add("uid", user.get("id"));
            c.addProperty("content", r.s("content"));
            c.addProperty("fraction", r.s("fraction"));
            c.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            c.addProperty("is_best", 0);
            s.arr("match_comments").add(c);
            return done("点评成功");
        });
        // dianzan: likes the entry, or takes the like back.
        s.route(PATH, "dianzan", r -> {
            JsonObject user = r.needUser();
            if (s.find("match_players", "id", r.i("player_id")) == null) {
                return fail("作品不存在");
            }
            JsonArray zans = s.arr("match_zans");
            for (int i = 0; i < zans.size(); i++) {
                JsonObject z = zans.get(i).getAsJsonObject();
                if (n(z, "uid") == n(user, "id") && n(z, "player_id") == r.i("player_id")) {
                    zans.remove(i);
                    return done("已取消点赞");
                }
            }
            JsonObject z = new JsonObject();
            z.add("uid", user.get("id"));
            z.addProperty("player_id", r.i("player_id"));
            zans.add(z);
            return done("点赞成功");
        });
        // take_match: enters the user in a running contest, in the group that fits the age.
        s.route(PATH, "take_match", r -> {
            JsonObject user = r.needUser();
            JsonObject m = s.find("matches", "id", r.i("match_id"));
            if (m == null || n(m, "status") != 1) {
                return fail("该比赛不在报名中");
            }
            if (playerOf(s, n(m, "id"), n(user, "id")) != null || raterOf(s, n(m, "id"), n(user, "id")) != null) {
                return fail("您已报名该比赛");
            }
            int age;
            try {
                String[] ymd = r.s("birth").split("-");
                age = Period.between(LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                        Integer.parseInt(ymd[2])), LocalDate.now()).getYears();
            } catch (RuntimeException e) {
                return fail("请选择出生年月日");
            }
            JsonObject group = null;
            for (JsonElement e : m.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (age >= n(g, "min_age") && age <= n(g, "max_age")) {
                    group = g;
                }
            }
            if (group == null) {
                return fail("没有适合该年龄的组别");
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", s.nextId("match_players"));
            p.add("match_id", m.get("id"));
            p.add("group_id", group.get("id"));
            p.add("uid", user.get("id"));
            for (String k : new String[]{"name", "province", "city", "birth", "mobile", "teacher"}) {
                p.addProperty(k, r.s(k));
            }
            p.addProperty("video_url", "");
            p.addProperty("link_img", "");
            p.add("viewers", new JsonArray());
            p.addProperty("is_selection", 0);
            p.addProperty("paid", 0);
            p.addProperty("ctime", System.currentTimeMillis() / 1000);
            s.arr("match_players").add(p);
            JsonObject data = new JsonObject();
            data.add("player_id", p.get("id"));
            JsonObject o = done("报名成功");
            o.add("data", data);
            return o;
        });
        s.route(PATH, "get_entry_fee", r -> {
            JsonObject m = s.find("matches", "id", r.i("match_id"));
            if (m == null) {
                return fail("比赛不存在");
            }
            JsonObject data = new JsonObject();
            data.add("entry_fee", m.get("entry_fee"));
            return ok(data);
        });
        // payment: an order for the entry fee, unpaid until the payment service's notice; Alipay
        // takes an order string, WeChat the fields of a prepay request.
        s.route(PATH, "payment", r -> {
            JsonObject user = r.needUser();
            JsonObject p = s.find("match_players", "id", r.i("player_id"));
            if (p == null || n(p, "uid") != n(user, "id")) {
                return fail("参赛信息不存在");
            }
            String type = r.s("pay_type");
            if (!type.equals("alipay") && !type.equals("weixin")) {
                return fail("请选择支付方式");
            }
            JsonObject m = s.find("matches", "id", n(p, "match_id"));
            JsonObject pay = new JsonObject();
            pay.addProperty("id", s.nextId("match_payments"));
            pay.add("player_id", p.get("id"));
            pay.add("uid", user.get("id"));
            pay.addProperty("pay_type", type);
            pay.add("fee", m.get("entry_fee"));
            pay.addProperty("out_trade_no", "M" + System.currentTimeMillis() + pay.get("id"));
            pay.addProperty("status", 0);
            s.arr("match_payments").add(pay);
            if (type.equals("alipay")) {
                // The order string holds only the trade number, subject, amount and notify
                // address, with no app id, method or sign. The Alipay app SDK expects an order
                // string signed with the merchant's private key, so it will not start a real
                // Alipay payment from this one.
                return ok("out_trade_no=" + str(pay, "out_trade_no") + "&subject=" + str(m, "name") + "报名费&total_amount=" + str(m, "entry_fee")
                        + "&notify_url=http://api-server.example/api/match/notify");
            }
            JsonObject data = new JsonObject();
            String nonce = UUID.randomUUID().toString().replace("-", "");
            data.addProperty("appid", "wx-stand-in");
            data.addProperty("partnerid", "stand-in");
            data.add("prepayid", pay.get("out_trade_no"));
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", nonce);
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // paySign is the hex of a Java String hashCode over the trade number and nonce. WeChat
            // Pay's app payment checks a signature made from the sorted request fields and the
            // merchant's API key (MD5 or HMAC-SHA256), so the WeChat client rejects this one. The
            // appid and partnerid above are fixed values, not a registered app or merchant.
            data.addProperty("paySign", Integer.toHexString((str(pay, "out_trade_no") + nonce).hashCode()));
            return ok(data);
        });
        // The payment service's notice (its notify_url): the order is paid, and so is the entry.
        s.route("/api/match/notify", null, r -> {
            for (JsonElement e : s.arr("match_payments")) {
                JsonObject pay = e.getAsJsonObject();
                if (str(pay, "out_trade_no").equals(r.s("out_trade_no")) && "TRADE_SUCCESS".equals(r.s("trade_status"))) {
                    pay.addProperty("status", 1);
                    s.find("match_players", "id", n(pay, "player_id")).addProperty("paid", 1);
                    return ok();
                }
            }
            return fail("订单不存在");
        });
        // get_token_url: the player's own upload link, made once the fee is paid.
        s.route(PATH, "get_token_url", r -> {
            JsonObject user = r.needUser();
            JsonObject p = s.find("match_players", "id", r.i("player_id"));
            if (p == null || n(p, "uid") != n(user, "id")) {
                return fail("参赛信息不存在");
            }
            if (n(p, "paid") != 1) {
                return fail("请先缴纳报名费");
            }
            if (!p.has("upload_token")) {
                p.addProperty("upload_token", UUID.randomUUID().toString().replace("-", ""));
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://media.example/upload/" + str(p, "upload_token"));
            return ok(data);
        });
        // bestRater: the player picks one comment on the entry as the best judge, once.
        s.route(PATH, "bestRater", r -> {
            JsonObject user = r.needUser();
            JsonObject p = s.find("match_players", "id", r.i("player_id"));
            JsonObject c = s.find("match_comments", "id", r.i("comment_id"));
            if (p == null || n(p, "uid") != n(user, "id")) {
                return fail("只有选手本人可以选择最佳评委");
            }
            if (c == null || n(c, "player_id") != n(p, "id")) {
                return fail("点评不存在");
            }
            if (n(p, "is_selection") == 1) {
                return fail("已选择过最佳评委");
            }
            c.addProperty("is_best", 1);
            p.addProperty("is_selection", 1);
            return done("选择成功");
        });
        // applyRater: a judge application with the ID card and certificate photos; accepted at once.
        s.route(PATH, "applyRater", r -> {
            JsonObject user = r.needUser();
            JsonObject m = s.find("matches", "id", r.i("match"));
            if (m == null) {
                return fail("比赛不存在");
            }
            if (playerOf(s, n(m, "id"), n(user, "id")) != null || raterOf(s, n(m, "id"), n(user, "id")) != null) {
                return fail("您已申请过该比赛");
            }
            if (r.bytes("ident_img") == null || r.bytes("honor_img") == null) {
                return fail("请上传身份证正面照和荣誉证书");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", s.nextId("match_raters"));
            a.add("match_id", m.get("id"));
            a.add("uid", user.get("id"));
            for (String k : new String[]{"name", "id_number", "census_register", "brith", "mobile"}) {
                a.addProperty(k, r.s(k));
            }
            a.addProperty("sex", r.i("sex"));
            a.addProperty("ident_img", s.saveImage(r.bytes("ident_img")));
            a.addProperty("honor_img", s.saveImage(r.bytes("honor_img")));
            a.addProperty("audit_status", 1);
            a.addProperty("ctime", System.currentTimeMillis() / 1000);
            s.arr("match_raters").add(a);
            return done("申请已提交");
        });
        // match_info: my contests, newest first: type 1 for an entry, 2 for a judge application.
        s.route(PATH, "match_info", r -> {
            int uid = n(r.needUser(), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (String key : new String[]{"match_players", "match_raters"}) {
                for (JsonElement e : s.arr(key)) {
                    JsonObject a = e.getAsJsonObject();
                    if (n(a, "uid") != uid) {
                        continue;
                    }
                    JsonObject m = s.find("matches", "id", n(a, "match_id"));
                    boolean player = key.equals("match_players");
                    List<JsonObject> works = entries(s, n(m, "id"), 0);
                    int rest = 0;
                    for (JsonObject w : works) {
                        rest += commented(s, n(w, "id"), uid) ? 0 : 1;
                    }
                    JsonObject o = new JsonObject();
                    o.add("match_id", m.get("id"));
                    o.addProperty("player_id", player ? n(a, "id") : 0);
                    o.addProperty("group_id", player ? n(a, "group_id") : 0);
                    o.add("name", m.get("name"));
                    o.add("cover", m.get("cover"));
                    o.add("status", m.get("status"));
                    o.addProperty("type", player ? 1 : 2);
                    o.addProperty("video_url", player ? str(a, "video_url") : "");
                    o.addProperty("link_img", player ? str(a, "link_img") : "");
                    o.addProperty("audit_status", player ? 1 : n(a, "audit_status"));
                    o.addProperty("rest_comment", String.valueOf(rest));
                    o.add("match_time", m.get("time_limit"));
                    o.addProperty("player_num", works.size());
                    o.add("ctime", a.get("ctime"));
                    mine.add(o);
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("ctime").getAsLong(), a.get("ctime").getAsLong()));
            JsonArray rows = new JsonArray();
            mine.forEach(rows::add);
            return ok(s.page(rows, r.i("page"), PAGE_SIZE));
        });
    }

    /** Contest rows (list and search) whose name holds the words ("" for all). */
    static JsonArray contests(StubServer s, String words) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.arr("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "name").contains(words)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "cover", "status", "time_limit"}) {
                    o.add(k, m.get(k));
                }
                rows.add(o);
            }
        }
        return rows;
    }

    /** The contest's entries that have a video, of one group (0: all), most liked first. */
    static List<JsonObject> entries(StubServer s, int matchId, int groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("match_players")) {
            JsonObject p = e.getAsJsonObject();
            if (n(p, "match_id") == matchId && (groupId == 0 || n(p, "group_id") == groupId) && !str(p, "video_url").isEmpty()) {
                out.add(p);
            }
        }
        out.sort((a, b) -> zans(s, n(b, "id")) - zans(s, n(a, "id")));
        return out;
    }

    /** One entry as the lists show it (PayerResBean). */
    static JsonObject payer(StubServer s, JsonObject p, JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "match_id", "name", "province", "city", "link_img"}) {
            o.add(k, p.get(k));
        }
        o.addProperty("head_pic", pic(str(s.find("users", "id", n(p, "uid")), "head_pic")));
        o.addProperty("zan_count", zans(s, n(p, "id")));
        o.addProperty("comment_count", String.valueOf(comments(s, n(p, "id")).size()));
        o.addProperty("looker", String.valueOf(p.getAsJsonArray("viewers").size()));
        boolean liked = false;
        for (JsonElement e : s.arr("match_zans")) {
            liked |= user != null && n(e.getAsJsonObject(), "uid") == n(user, "id") && n(e.getAsJsonObject(), "player_id") == n(p, "id");
        }
        o.addProperty("is_zan", liked ? 1 : 0);
        return o;
    }

    static int zans(StubServer s, int playerId) {
        int count = 0;
        for (JsonElement e : s.arr("match_zans")) {
            count += n(e.getAsJsonObject(), "player_id") == playerId ? 1 : 0;
        }
        return count;
    }

    /** The comments on an entry, newest first. */
    static List<JsonObject> comments(StubServer s, int playerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("match_comments")) {
            if (n(e.getAsJsonObject(), "player_id") == playerId) {
                out.add(0, e.getAsJsonObject());
            }
        }
        return out;
    }

    static boolean commented(StubServer s, int playerId, int uid) {
        for (JsonObject c : comments(s, playerId)) {
            if (n(c, "uid") == uid) {
                return true;
            }
        }
        return false;
    }

    static JsonObject playerOf(StubServer s, int matchId, int uid) {
        return ofUser(s, "match_players", matchId, uid);
    }

    /** The user's judge application for the contest, or null. */
    static JsonObject raterOf(StubServer s, int matchId, int uid) {
        return ofUser(s, "match_raters", matchId, uid);
    }

    private static JsonObject ofUser(StubServer s, String key, int matchId, int uid) {
        for (JsonElement e : s.arr(key)) {
            JsonObject o = e.getAsJsonObject();
            if (n(o, "match_id") == matchId && n(o, "uid") == uid) {
                return o;
            }
        }
        return null;
    }

    static String pic(String path) {
        return path.startsWith("/") ? HOST + path : path;
    }

    static int n(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
