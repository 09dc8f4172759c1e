// Backend server stand-in (not the real server): the home tab's calls (categories, feeds, search,
// hiding) and an article's detail, comments, likes, favourite and follow.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.done;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class HomeRoutes {

    /**
     * Page size given to s.page for both feed routes; the search and comment routes return every
     * match unpaged.
     */
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        // getNavs: the categories the user chose (user "menu", ids), else the seeded "default_menu".
        s.route("/api/home/menu", null, r -> ok(navs(s, r.user())));
        // getInstrumentCategory: the categories not among the user's tabs, offered to add.
        s.route("/api/news/showMenu", null, r -> {
            // Both lists hold category objects from "categories", so contains compares them as
            // JSON values; a category is offered only when no tab equals it.
            JsonArray navs = navs(s, r.user());
            JsonArray rest = new JsonArray();
            for (JsonElement cat : s.arr("categories")) {
                if (!navs.contains(cat)) {
                    rest.add(cat);
                }
            }
            return ok(rest);
        });
        // selectInstrument: the user's tabs, "menuid" comma-joined category ids in order ("" for none).
        s.route("/api/news/newsapi", "menuHandle", r -> {
            JsonObject user = r.needUser();
            JsonArray menu = new JsonArray();
            // "1, 3,,5" gives [1,3,5]; "" splits to [""] and gives an empty menu, which navs then
            // honours as no tabs rather than falling back to default_menu.
            for (String id : r.s("menuid").split(",")) {
                if (!id.trim().isEmpty()) {
                    menu.add(Integer.parseInt(id.trim()));
                }
            }
            user.add("menu", menu);
            return done("设置成功");
        });
        // getMainList: one category's articles, newest first.
        s.route("/api/home/getlist", null, r -> {
            JsonArray rows = new JsonArray();
            // visible already sorts newest first, so keeping matches in iteration order keeps that
            // order.
            for (JsonObject a : visible(s, r.user())) {
                if (a.get("cat_id").getAsInt() == r.i("cid")) {
                    rows.add(a);
                }
            }
            return ok(s.page(rows, r.i("page"), PAGE_SIZE));
        });
        // getMainList2 (热门): every article, most read first.
        s.route("/api/home/newslist", null, r -> {
            List<JsonObject> all = visible(s, r.user());
            // List.sort is stable, so articles with equal clicks stay newest first.
            all.sort((a, b) -> b.get("click").getAsInt() - a.get("click").getAsInt());
            JsonArray rows = new JsonArray();
            all.forEach(rows::add);
            return ok(s.page(rows, r.i("page"), PAGE_SIZE));
        });
        // searchImf: the articles whose title or text holds the keyword, newest first.
        s.route("/api/home/search", null, r -> {
            String keyword = r.s("keyword").trim();
            if (keyword.isEmpty()) {
                return fail("请输入搜索内容");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject a : visible(s, r.user())) {
                // Matching is a case-sensitive substring test on title and content, over the
                // user's visible articles only.
                if (a.get("title").getAsString().contains(keyword) || a.get("content").getAsString().contains(keyword)) {
                    rows.add(a);
                }
            }
            return ok(rows);
        });
        // shield: hides the article from this user's feeds and searches.
        s.route("/api/news/newsapi", "shieldNews", r -> {
            JsonObject user = r.needUser();
            JsonObject a = s.find("articles", "article_id", r.i("aid"));
            if (a == null) {
                return fail("资讯不存在");
            }
            if (!user.has("shielded")) {
                user.add("shielded", new JsonArray());
            }
            // The contains check keeps a second hide of the same article from adding a duplicate
            // id.
            if (!user.getAsJsonArray("shielded").contains(a.get("article_id"))) {
                user.getAsJsonArray("shielded").add(a.get("article_id"));
            }
            return done("屏蔽成功");
        });
        // getImfDetail: one read more, kept in "reads" for the user's history, and the user's marks.
        s.route("/api/news/getDetail", null, r -> {
            JsonObject a = s.find("articles", "article_id", r.i("aid"));
            if (a == null) {
                return fail("资讯不存在");
            }
            // The click is counted on the stored article before copying, so this reply already
            // shows it; the per-user flags go only on the copy, so they never leak into the shared
            // article seen by the feeds.
            a.addProperty("click", a.get("click").getAsInt() + 1);
            JsonObject d = a.deepCopy();
            JsonObject user = r.user();
            // With no logged-in user, uid 0 is used for the favourite, follow and mark lookups
            // below, and no read is recorded.
            int uid = user == null ? 0 : user.get("id").getAsInt();
            if (user != null) {
                // Removing the old entry and appending a new one moves the article to the end, so
                // "reads" keeps one entry per user and article in order of last reading.
                JsonObject read = find(s, "reads", uid, "article_id", r.i("aid"));
                if (read != null) {
                    s.arr("reads").remove(read);
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("uid", uid);
                entry.addProperty("article_id", r.i("aid"));
                entry.addProperty("time", now());
                s.arr("reads").add(entry);
            }
            d.addProperty("is_favorite", find(s, "favorites", uid, "article_id", r.i("aid")) == null ? 0 : 1);
            // Follows of kind 1 are institutions, so this tells whether the user follows the
            // article's or_id as an institution, not as a user.
            d.addProperty("is_follow", follow(s, uid, a.get("or_id").getAsInt(), 1) == null ? 0 : 1);
            JsonObject like = like(s, uid, r.i("aid"), 0);
            // A mark with status 1, or with no status, counts as praise; a dislike (status 2)
            // gives 0.
            d.addProperty("is_praise", like != null && (!like.has("status") || like.get("status").getAsInt() == 1) ? 1 : 0);
            return ok(d);
        });
        // getDetailComments: the article's comments, newest first, with who wrote them.
        s.route("/api/news/getcommentlist", null, r -> {
            JsonObject user = r.user();
            int uid = user == null ? 0 : user.get("id").getAsInt();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.arr("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("article_id").getAsInt() == r.i("aid")) {
                    JsonObject author = s.find("users", "id", c.get("uid").getAsInt());
                    JsonObject row = new JsonObject();
                    row.add("comment_id", c.get("comment_id"));
                    row.add("user_pic", author.get("head_pic"));
                    // A user who never set a nickname has no such field; Gson stores the missing
                    // value as JSON null, so user_name goes out as null.
                    row.add("user_name", author.get("nickname"));
                    row.add("comment_content", c.get("content"));
                    row.add("ctime", c.get("ctime"));
                    row.addProperty("praise_number", c.has("praise_number") ? c.get("praise_number").getAsInt() : 0);
                    JsonObject like = like(s, uid, r.i("aid"), c.get("comment_id").getAsInt());
                    // Any mark on a comment counts, since the operate route only ever gives
                    // comment marks status 1.
                    row.addProperty("is_good", like == null ? 0 : 1);
                    rows.add(row);
                }
            }
            JsonArray newest = new JsonArray();
            // Comments are appended in creation order, so walking backwards yields newest first.
            for (int i = rows.size() - 1; i >= 0; i--) {
                newest.add(rows.get(i));
            }
            return ok(newest);
        });
        // addComment: "content" on article "aid".
        s.route("/api/news/newsapi", "comment", r -> {
            JsonObject user = r.needUser();
            JsonObject a = MyRoutes.item(s, r.i("aid"));
            if (a == null) {
                return fail("资讯不存在");
            }
            if (r.s("content").trim().isEmpty()) {
                return fail("请输入评论");
            }
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", s.nextId("comments", "comment_id"));
            c.addProperty("article_id", r.i("aid"));
            c.add("uid", user.get("id"));
            c.addProperty("content", r.s("content"));
            c.addProperty("ctime", now());
            c.addProperty("praise_number", 0);
            s.arr("comments").add(c);
            a.addProperty("comment_num", a.get("comment_num").getAsInt() + 1);
            return done("评论成功");
        });
        // giveNice: type 1 the article (status 1 like, 2 dislike), type 2 the comment "comment_id";
        // one mark a user, kept in "likes".
        s.route("/api/news/newsapi", "operate", r -> {
            JsonObject user = r.needUser();
            // Any type other than 2 marks the article; for a comment the sent status is ignored
            // and 1 is used.
            int commentId = r.i("type") == 2 ? r.i("comment_id") : 0;
            int status = commentId == 0 ? r.i("status") : 1;
            JsonObject target = commentId == 0 ? s.find("articles", "article_id", r.i("aid"))
                    : s.find("comments", "comment_id", commentId);
            if (target == null || (status != 1 && status != 2)) {
                return fail("操作失败");
            }
            // One mark per user and target: a second like or dislike fails with a message naming
            // the existing mark, and no route removes it.
            JsonObject old = like(s, user.get("id").getAsInt(), r.i("aid"), commentId);
            if (old != null) {
                return fail(old.has("status") && old.get("status").getAsInt() == 2 ? "您已经踩过了" : "您已经赞过了");
            }
            JsonObject like = new JsonObject();
            like.add("uid", user.get("id"));
            like.addProperty("article_id", r.i("aid"));
            like.addProperty("comment_id", commentId);
            like.addProperty("status", status);
            like.addProperty("ctime", now());
            s.arr("likes").add(like);
            // A comment like raises praise_number, an article like good_num, an article dislike
            // bad_number; a missing counter starts from 0, so the first like on a comment without
            // praise_number sets it to 1.
            String count = commentId != 0 ? "praise_number" : status == 1 ? "good_num" : "bad_number";
            target.addProperty(count, (target.has(count) ? target.get(count).getAsInt() : 0) + 1);
            return done(status == 1 ? "点赞成功" : "操作成功");
        });
        // backupImf: favourites the article, or takes it out of the favourites when it is in.
        s.route("/api/news/newsapi", "favorite", r -> {
            JsonObject user = r.needUser();
            int uid = user.get("id").getAsInt();
            if (s.find("articles", "article_id", r.i("aid")) == null) {
                return fail("资讯不存在");
            }
            // Favouriting toggles: an existing favourite is removed and reported as cancelled,
            // otherwise a new one is added.
            JsonObject old = find(s, "favorites", uid, "article_id", r.i("aid"));
            if (old != null) {
                s.arr("favorites").remove(old);
                return done("已取消收藏");
            }
            JsonObject f = new JsonObject();
            f.addProperty("favorite_id", s.nextId("favorites", "favorite_id"));
            f.addProperty("uid", uid);
            f.addProperty("article_id", r.i("aid"));
            f.addProperty("ctime", now());
            s.arr("favorites").add(f);
            return done("收藏成功");
        });
        // focusAuthor: follows (type 1) or unfollows (type 2) "id", an institution when is_or is 1,
        // else a user; kept in "follows" as {uid, fid, type: 1 institution / 2 user}.
        s.route("/api/follow/followapi", "followOr", r -> {
            JsonObject user = r.needUser();
            int uid = user.get("id").getAsInt(), kind = r.i("is_or") == 1 ? 1 : 2;
            JsonObject old = follow(s, uid, r.i("id"), kind);
            // Any type other than 2 follows. Unfollowing removes the match, if any;
            // JsonArray.remove of null removes nothing, so unfollowing someone not followed still
            // reports success.
            if (r.i("type") == 2) {
                s.arr("follows").remove(old);
                return done("已取消关注");
            }
            // Following twice fails instead of adding a duplicate, so follow lookups find at most
            // one entry per user, target and kind.
            if (old != null) {
                return fail("您已关注");
            }
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("fid", r.i("id"));
            f.addProperty("type", kind);
            f.addProperty("ctime", now());
            s.arr("follows").add(f);
            return done("关注成功");
        });
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The categories shown as tabs: the user's "menu" when it has one, else "default_menu". */
    static JsonArray navs(StubServer s, JsonObject user) {
        // A user with a "menu" always uses it, even when empty; ids with no matching category are
        // skipped.
        JsonArray ids = user != null && user.has("menu") ? user.getAsJsonArray("menu") : s.arr("default_menu");
        JsonArray navs = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject cat = s.find("categories", "cat_id", id.getAsInt());
            if (cat != null) {
                navs.add(cat);
            }
        }
        return navs;
    }

    /** The entry of db[key] of user uid whose field is value, or null. */
    static JsonObject find(StubServer s, String key, int uid, String field, int value) {
        // Returns the first entry of user uid whose field equals value.
        for (JsonElement e : s.arr(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsInt() == uid && o.get(field).getAsInt() == value) {
                return o;
            }
        }
        return null;
    }

    /** The user's mark on the article (commentId 0) or on one of its comments, or null. */
    static JsonObject like(StubServer s, int uid, int aid, int commentId) {
        for (JsonElement e : s.arr("likes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsInt() == uid && o.get("article_id").getAsInt() == aid
                    && (o.has("comment_id") ? o.get("comment_id").getAsInt() : 0) == commentId) {
                return o;
            }
        }
        return null;
    }

    static JsonObject follow(StubServer s, int uid, int fid, int type) {
        for (JsonElement e : s.arr("follows")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsInt() == uid && o.get("fid").getAsInt() == fid && o.get("type").getAsInt() == type) {
                return o;
            }
        }
        return null;
    }

    /** The articles, newest first, less those this user hid (user "shielded", article ids). */
    static List<JsonObject> visible(StubServer s, JsonObject user) {
        Set<Integer> shielded = new HashSet<>();
        if (user != null && user.has("shielded")) {
            // Hidden ids are collected into a set so each article is checked against them in
            // constant time.
            user.getAsJsonArray("shielded").forEach(id -> shielded.add(id.getAsInt()));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!shielded.contains(a.get("article_id").getAsInt())) {
                out.add(a);
            }
        }
        // Descending publish_time; the sort is stable, so articles with equal times keep their
        // order in "articles".
        out.sort((a, b) -> Long.compare(b.get("publish_time").getAsLong(), a.get("publish_time").getAsLong()));
        return out;
    }
}
