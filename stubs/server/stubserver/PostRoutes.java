// Backend server stand-in (not the real server): publishing a post (sendpic, sendvideo) into "posts".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class PostRoutes {

    static void register(StubServer s) {
        // sendpic: the pictures arrive as the files img1..imgN; each is kept and its path stored.
        s.route("/api/usercenter/usercenterapi", "sendpic", r -> {
            JsonObject user = r.needUser();
            JsonObject refused = refuse(r, true);
            if (refused != null) {
                return refused;
            }
            JsonArray thumb = new JsonArray();
            for (int i = 1; r.bytes("img" + i) != null; i++) {
                thumb.add(s.saveImage(r.bytes("img" + i)));
            }
            return add(s, r, user, thumb, "");
        });
        // sendvideo: the typed video address is the post's link.
        s.route("/api/usercenter/usercenterapi", "sendvideo", r -> {
            JsonObject user = r.needUser();
            JsonObject refused = refuse(r, false);
            return refused != null ? refused : add(s, r, user, new JsonArray(), r.s("video_url"));
        });
    }

    /** The refusal for an empty title or text, or a picture post with no picture; else null. */
    private static JsonObject refuse(Req r, boolean needPicture) {
        if (r.s("title").trim().isEmpty()) {
            return fail("请输入标题");
        }
        if (r.s("content").trim().isEmpty()) {
            return fail("请输入内容");
        }
        return needPicture && r.bytes("img1") == null ? fail("请添加图片") : null;
    }

    private static JsonObject add(StubServer s, Req r, JsonObject user, JsonArray thumb, String link) {
        JsonObject post = new JsonObject();
        post.addProperty("article_id", s.nextId("posts", "article_id"));
        post.addProperty("uid", user.get("id").getAsInt());
        post.addProperty("title", r.s("title"));
        post.addProperty("content", r.s("content"));
        post.add("thumb", thumb);
        post.addProperty("link", link);
        post.addProperty("link_img", "");
        post.addProperty("publish_time", String.valueOf(System.currentTimeMillis() / 1000));
        post.addProperty("good_num", 0);
        post.addProperty("click", 0);
        post.addProperty("comment_num", 0);
        post.addProperty("lat", r.s("lat"));
        post.addProperty("lng", r.s("lng"));
        post.addProperty("address", r.s("address"));
        s.arr("posts").add(post);
        return ok();
    }
}
