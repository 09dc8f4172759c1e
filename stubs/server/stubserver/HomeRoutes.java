// Backend server stand-in (not the real server): the home tab's calls (categories, feeds).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.ok;

class HomeRoutes {

    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        // getNavs: the categories the user chose (user "menu", ids), else the seeded "default_menu".
        s.route("/api/home/menu", null, r -> {
            JsonObject user = r.user();
            JsonArray ids = user != null && user.has("menu") && user.getAsJsonArray("menu").size() > 0
                    ? user.getAsJsonArray("menu") : s.arr("default_menu");
            JsonArray navs = new JsonArray();
            for (JsonElement id : ids) {
                JsonObject cat = s.find("categories", "cat_id", id.getAsInt());
                if (cat != null) {
                    navs.add(cat);
                }
            }
            return ok(navs);
        });
        // getMainList: one category's articles, newest first.
        s.route("/api/home/getlist", null, r -> {
            JsonArray rows = new JsonArray();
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
            all.sort((a, b) -> b.get("click").getAsInt() - a.get("click").getAsInt());
            JsonArray rows = new JsonArray();
            all.forEach(rows::add);
            return ok(s.page(rows, r.i("page"), PAGE_SIZE));
        });
    }

    /** The articles, newest first, less those this user hid (user "shielded", article ids). */
    static List<JsonObject> visible(StubServer s, JsonObject user) {
        Set<Integer> shielded = new HashSet<>();
        if (user != null && user.has("shielded")) {
            user.getAsJsonArray("shielded").forEach(id -> shielded.add(id.getAsInt()));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!shielded.contains(a.get("article_id").getAsInt())) {
                out.add(a);
            }
        }
        out.sort((a, b) -> Long.compare(b.get("publish_time").getAsLong(), a.get("publish_time").getAsLong()));
        return out;
    }
}
