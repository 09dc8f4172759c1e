// Backend server stand-in (not the real server): "me and my people": follows and fans, people to
// follow, personal pages and posts, favourites, reading history, courses, messages, feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.done;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class MyRoutes {

    static final String FOLLOW = "/api/follow/followapi", CENTER = "/api/usercenter/usercenterapi", VIP = "/api/vip/api";

    static void register(StubServer s) {
        // Follows ("follows": uid follows fid; type 1 an institution, 2 a user), newest first.
        s.route(FOLLOW, "followlist", r -> {
            int me = id(r.needUser());
            JsonArray rows = new JsonArray();
            for (JsonObject f : newestFirst(s.arr("follows"))) {
                if (f.get("uid").getAsInt() == me) {
                    rows.add(f.get("type").getAsInt() == 1 ? institutionRow(s, f.get("fid").getAsInt(), 1)
                            : userRow(s, f.get("fid").getAsInt(), 1));
                }
            }
            return ok(rows);
        });
        // Fans: the users who follow me; is_follow says whether I follow them back.
        s.route(FOLLOW, "fanslist", r -> {
            int me = id(r.needUser());
            JsonArray rows = new JsonArray();
            for (JsonObject f : newestFirst(s.arr("follows"))) {
                if (f.get("type").getAsInt() == 2 && f.get("fid").getAsInt() == me) {
                    int fan = f.get("uid").getAsInt();
                    rows.add(userRow(s, fan, follows(s, me, fan, 2) ? 1 : 0));
                }
            }
            return ok(rows);
        });
        // add_friend: the users and institutions this user does not follow yet, my fans first; a
        // page of 10.
        s.route(CENTER, "add_friend", r -> {
            int me = id(r.needUser());
            JsonArray rows = new JsonArray(), others = new JsonArray();
            for (JsonElement e : s.arr("users")) {
                int id = id(e.getAsJsonObject());
                if (id != me && !follows(s, me, id, 2)) {
                    (follows(s, id, me, 2) ? rows : others).add(userRow(s, id, 0));
                }
            }
            rows.addAll(others);
            for (JsonElement e : s.arr("institutions")) {
                int id = e.getAsJsonObject().get("organization_id").getAsInt();
                if (!follows(s, me, id, 1)) {
                    rows.add(institutionRow(s, id, 0));
                }
            }
            return ok(s.page(rows, r.i("page"), HomeRoutes.PAGE_SIZE));
        });
        // activelist: a user's page (this user's when no id) and posts, newest first.
        s.route(CENTER, "activelist", r -> {
            JsonObject user = r.s("id").isEmpty() ? r.needUser() : s.find("users", "id", r.i("id"));
            if (user == null) {
                return fail("用户不存在");
            }
            JsonObject info = new JsonObject();
            info.add("nickname", user.get("nickname"));
            info.add("head_pic", user.get("head_pic"));
            info.addProperty("follow_count", followCount(s, id(user)));
            info.addProperty("fans_count", fansCount(s, id(user)));
            JsonArray rows = new JsonArray();
            for (JsonObject p : posts(s, id(user))) {
                rows.add(withAuthor(s, p));
            }
            JsonObject o = ok(rows);
            o.add("information", info);
            return o;
        });
        // activedetail: one post, read once more, with its comment count.
        s.route(CENTER, "activedetail", r -> {
            JsonObject post = s.find("posts", "article_id", r.i("aid"));
            if (post == null) {
                return fail("动态不存在");
            }
            post.addProperty("click", post.get("click").getAsInt() + 1);
            JsonObject row = withAuthor(s, post);
            row.addProperty("comment_num", commentCount(s, r.i("aid")));
            JsonArray rows = new JsonArray();
            rows.add(row);
            return ok(rows);
        });
        // clickZan: this user likes an article or a post, once.
        s.route(VIP, "clickZan", r -> {
            int me = id(r.needUser());
            int aid = r.i("article_id");
            JsonObject item = item(s, aid);
            if (item == null) {
                return fail("内容不存在");
            }
            if (HomeRoutes.like(s, me, aid, 0) != null) {
                return fail("您已经赞过了");
            }
            JsonObject like = new JsonObject();
            like.addProperty("uid", me);
            like.addProperty("article_id", aid);
            like.addProperty("comment_id", 0);
            like.addProperty("status", 1);
            like.addProperty("ctime", HomeRoutes.now());
            s.arr("likes").add(like);
            item.addProperty("good_num", item.get("good_num").getAsInt() + 1);
            return done("点赞成功");
        });
        // userFavorite: this user's favourites, newest first, each with its article and author.
        s.route(VIP, "userFavorite", r -> {
            int me = id(r.needUser());
            JsonArray rows = new JsonArray();
            for (JsonObject f : newestFirst(s.arr("favorites"))) {
                JsonObject a = item(s, f.get("article_id").getAsInt());
                if (f.get("uid").getAsInt() != me || a == null) {
                    continue;
                }
                JsonObject art = new JsonObject();
                for (String key : new String[]{"article_id", "link", "link_img", "thumb", "click", "good_num"}) {
                    art.add(key, a.get(key));
                }
                art.add("content", a.has("title") ? a.get("title") : a.get("content"));
                art.addProperty("comment_num", commentCount(s, a.get("article_id").getAsInt()));
                JsonObject users = new JsonObject();
                users.add("nickname", a.has("or_name") ? a.get("or_name") : author(s, a).get("nickname"));
                users.add("head_pic", a.has("or_name") ? a.get("head_pic") : author(s, a).get("head_pic"));
                JsonObject row = new JsonObject();
                row.addProperty("favorite_id", f.get("favorite_id").getAsString());
                row.add("ctime", f.get("ctime"));
                row.add("art", art);
                row.add("users", users);
                rows.add(row);
            }
            return ok(rows);
        });
        // favoriteDel: removes the listed favourites (ids "3,7") of this user only.
        s.route(VIP, "favoriteDel", r -> {
            int me = id(r.needUser());
            List<String> ids = Arrays.asList(r.s("ids").split(","));
            boolean removed = false;
            for (java.util.Iterator<JsonElement> it = s.arr("favorites").iterator(); it.hasNext(); ) {
                JsonObject f = it.next().getAsJsonObject();
                if (f.get("uid").getAsInt() == me && ids.contains(f.get("favorite_id").getAsString())) {
                    it.remove();
                    removed = true;
                }
            }
            return removed ? done("删除成功") : fail("请选择要删除的收藏");
        });
        // readHistory: the articles this user opened ("reads", each open appended), last opened first.
        s.route(VIP, "readHistory", r -> {
            int me = id(r.needUser());
            Set<Integer> seen = new HashSet<>();
            JsonArray rows = new JsonArray();
            for (JsonObject read : newestFirst(s.arr("reads"))) {
                JsonObject a = s.find("articles", "article_id", read.get("article_id").getAsInt());
                if (read.get("uid").getAsInt() == me && a != null && seen.add(a.get("article_id").getAsInt())) {
                    rows.add(a);
                }
            }
            return ok(rows);
        });
        // organization: the courses this user signed up for ("enrolments"), newest first.
        s.route(VIP, "organization", r -> {
            int me = id(r.needUser());
            JsonArray rows = new JsonArray();
            for (JsonObject e : newestFirst(s.arr("enrolments"))) {
                if (e.get("uid").getAsInt() == me) {
                    rows.add(enrolment(s, e));
                }
            }
            return ok(rows);
        });
        // enrol: one of this user's sign-ups.
        s.route(VIP, "enrol", r -> {
            JsonObject e = s.find("enrolments", "enrol_id", r.i("enrol_id"));
            if (e == null || e.get("uid").getAsInt() != id(r.needUser())) {
                return fail("报名记录不存在");
            }
            return ok(enrolment(s, e));
        });
        // commentInfo: what others wrote on this user's posts, newest first.
        s.route(VIP, "commentInfo", r -> {
            int me = id(r.needUser());
            JsonArray rows = new JsonArray();
            for (JsonObject c : newestFirst(s.arr("comments"))) {
                JsonObject post = s.find("posts", "article_id", c.get("article_id").getAsInt());
                JsonObject by = s.find("users", "id", c.get("uid").getAsInt());
                if (post != null && post.get("uid").getAsInt() == me && by != null && id(by) != me) {
                    JsonObject row = new JsonObject();
                    row.add("nickname", by.get("nickname"));
                    row.add("head_pic", by.get("head_pic"));
                    row.add("content", c.get("content"));
                    row.add("ctime", c.get("ctime"));
                    row.add("link_img", post.get("link_img"));
                    rows.add(row);
                }
            }
            return ok(rows);
        });
        // message / mes_detail: the system messages to everyone (uid 0) or to this user.
        s.route(VIP, "message", r -> {
            int me = id(r.needUser());
            JsonArray rows = new JsonArray();
            for (JsonObject m : newestFirst(s.arr("system_messages"))) {
                if (m.get("uid").getAsInt() == 0 || m.get("uid").getAsInt() == me) {
                    rows.add(m);
                }
            }
            return ok(rows);
        });
        s.route(VIP, "mes_detail", r -> {
            int me = id(r.needUser());
            JsonObject m = s.find("system_messages", "mid", r.i("mid"));
            if (m == null || (m.get("uid").getAsInt() != 0 && m.get("uid").getAsInt() != me)) {
                return fail("消息不存在");
            }
            return ok(m);
        });
        // feedback: kept in "feedbacks".
        s.route(VIP, "feedback", r -> {
            int me = id(r.needUser());
            if (r.s("content").trim().isEmpty()) {
                return fail("请输入反馈内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("uid", me);
            f.addProperty("content", r.s("content"));
            f.addProperty("ctime", HomeRoutes.now());
            s.arr("feedbacks").add(f);
            return done("感谢您的反馈");
        });
    }

    static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    /** Does uid follow fid (type 1 an institution, 2 a user)? */
    static boolean follows(StubServer s, int uid, int fid, int type) {
        return HomeRoutes.follow(s, uid, fid, type) != null;
    }

    static int followCount(StubServer s, int uid) {
        int n = 0;
        for (JsonElement e : s.arr("follows")) {
            n += e.getAsJsonObject().get("uid").getAsInt() == uid ? 1 : 0;
        }
        return n;
    }

    static int fansCount(StubServer s, int uid) {
        int n = 0;
        for (JsonElement e : s.arr("follows")) {
            JsonObject f = e.getAsJsonObject();
            n += f.get("type").getAsInt() == 2 && f.get("fid").getAsInt() == uid ? 1 : 0;
        }
        return n;
    }

    static int commentCount(StubServer s, int aid) {
        int n = 0;
        for (JsonElement e : s.arr("comments")) {
            n += e.getAsJsonObject().get("article_id").getAsInt() == aid ? 1 : 0;
        }
        return n;
    }

    static JsonObject userRow(StubServer s, int id, int isFollow) {
        JsonObject u = s.find("users", "id", id);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.add("head_pic", u == null ? null : u.get("head_pic"));
        row.add("nickname", u == null ? null : u.get("nickname"));
        row.addProperty("is_or", 0);
        row.addProperty("is_follow", isFollow);
        return row;
    }

    static JsonObject institutionRow(StubServer s, int id, int isFollow) {
        JsonObject o = s.find("institutions", "organization_id", id);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.add("head_pic", o == null ? null : o.get("imgurl"));
        row.add("nickname", o == null ? null : o.get("organization_name"));
        row.addProperty("is_or", 1);
        row.addProperty("is_follow", isFollow);
        return row;
    }

    /** An article, else a personal post (posts take ids apart from the articles'). */
    static JsonObject item(StubServer s, int aid) {
        JsonObject a = s.find("articles", "article_id", aid);
        return a != null ? a : s.find("posts", "article_id", aid);
    }

    /** The user who wrote the post, or an empty object. */
    static JsonObject author(StubServer s, JsonObject post) {
        JsonObject u = post.has("uid") ? s.find("users", "id", post.get("uid").getAsInt()) : null;
        return u == null ? new JsonObject() : u;
    }

    static JsonObject withAuthor(StubServer s, JsonObject post) {
        JsonObject row = post.deepCopy();
        row.add("nickname", author(s, post).get("nickname"));
        row.add("head_pic", author(s, post).get("head_pic"));
        return row;
    }

    /** The user's posts, newest first. */
    static List<JsonObject> posts(StubServer s, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("posts")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Long.compare(b.get("publish_time").getAsLong(), a.get("publish_time").getAsLong()));
        return out;
    }

    /** The array's objects, last added first. */
    static List<JsonObject> newestFirst(JsonArray all) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) {
            out.add(0, e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject enrolment(StubServer s, JsonObject e) {
        JsonObject o = s.find("institutions", "organization_id", e.get("organization_id").getAsInt());
        JsonObject row = new JsonObject();
        row.add("enrol_id", e.get("enrol_id"));
        row.add("nickname", e.get("bady_name"));
        row.add("organization_name", o == null ? null : o.get("organization_name"));
        row.add("organization_address", o == null ? null : o.get("organization_address"));
        row.add("enrol_class", e.get("enrol_class"));
        row.add("mobile", e.get("mobile"));
        row.add("ctime", e.get("ctime"));
        return row;
    }
}
