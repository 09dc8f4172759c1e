// Backend server stand-in (not the real server): accounts. Users in db "users", SMS codes per mobile
// in db "sms_codes" (printed, no SMS here), tokens from StubServer.login.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Random;

import static stubserver.StubServer.done;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class AccountRoutes {

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        // getCodeMessage: a new code for the mobile; status -1 tells the app to stop its countdown.
        s.route("/api/user/send_sms", null, r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) {
                JsonObject o = fail("手机号码格式不正确");
                o.addProperty("status", -1);
                return o;
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes(s).addProperty(mobile, code);
            System.out.println("stub server: SMS code for " + mobile + ": " + code);
            return reply("验证码已发送", null);
        });
        s.route("/api/user/register", "register", r -> {
            String mobile = r.s("mobile");
            if (user(s, mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!useCode(s, mobile, r.s("code"))) {
                return fail("验证码错误");
            }
            if (r.s("password").isEmpty()) {
                return fail("密码不能为空");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", s.nextId("users"));
            user.addProperty("mobile", mobile);
            user.addProperty("password", r.s("password"));
            user.addProperty("head_pic", "");
            user.addProperty("sex", 0);
            s.arr("users").add(user);
            return reply("注册成功", s.login(user));
        });
        s.route("/api/user/login", "login", r -> {
            JsonObject user = user(s, r.s("mobile"));
            if (user == null || !user.get("password").getAsString().equals(r.s("password"))) {
                return fail("手机号或密码错误");
            }
            return reply("登录成功", s.login(user));
        });
        // forgetPass: a new password for the mobile, with its SMS code.
        s.route("/api/user/forgot", null, r -> {
            JsonObject user = user(s, r.s("mobile"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!useCode(s, r.s("mobile"), r.s("code"))) {
                return fail("验证码错误");
            }
            if (r.s("password").isEmpty()) {
                return fail("密码不能为空");
            }
            user.addProperty("password", r.s("password"));
            return reply("密码重置成功", null);
        });
        s.route("/api/vip/api", "password", r -> {
            JsonObject user = r.needUser();
            if (!user.get("password").getAsString().equals(r.s("old_password"))) {
                return fail("原密码错误");
            }
            if (r.s("new_password").isEmpty() || !r.s("new_password").equals(r.s("confirm_password"))) {
                return fail("两次输入的密码不一致");
            }
            user.addProperty("password", r.s("new_password"));
            return reply("密码修改成功", null);
        });
        // getMyImf: the profile and its counts; a missing nickname goes out as "null", which the
        // screens replace by the mobile.
        s.route("/api/vip/api", "vipInfo", r -> {
            JsonObject user = r.needUser();
            int id = user.get("id").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("user_id", String.valueOf(id));
            data.addProperty("nickname", user.has("nickname") ? user.get("nickname").getAsString() : "null");
            data.addProperty("mobile", user.get("mobile").getAsString());
            data.addProperty("head_pic", user.get("head_pic").getAsString());
            data.addProperty("sex", user.get("sex").getAsInt());
            data.addProperty("article_count", String.valueOf(MyRoutes.posts(s, id).size()));
            data.addProperty("follow_count", String.valueOf(MyRoutes.followCount(s, id)));
            data.addProperty("fans_count", String.valueOf(MyRoutes.fansCount(s, id)));
            return ok(data);
        });
        // updateMyImf: only the fields sent; head_pic comes as Base64 and is kept as a picture.
        s.route("/api/vip/api", "updateUserInfo", r -> {
            JsonObject user = r.needUser();
            if (r.params.containsKey("nickname")) {
                user.addProperty("nickname", r.s("nickname"));
            }
            if (r.params.containsKey("sex")) {
                user.addProperty("sex", r.i("sex"));
            }
            if (r.params.containsKey("head_pic")) {
                user.addProperty("head_pic", s.saveImage(Base64.getMimeDecoder().decode(r.s("head_pic"))));
            }
            return reply("修改成功", null);
        });
    }

    /** Success with the token, when there is one, in "result" (LoginResult). */
    private static JsonObject reply(String msg, String token) {
        JsonObject o = done(msg);
        if (token != null) {
            JsonObject result = new JsonObject();
            result.addProperty("token", token);
            o.add("result", result);
        }
        return o;
    }

    private static JsonObject user(StubServer s, String mobile) {
        for (int i = 0; i < s.arr("users").size(); i++) {
            JsonObject u = s.arr("users").get(i).getAsJsonObject();
            if (u.get("mobile").getAsString().equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject codes(StubServer s) {
        if (!s.db.has("sms_codes")) {
            s.db.add("sms_codes", new JsonObject());
        }
        return s.db.getAsJsonObject("sms_codes");
    }

    /** True when the code is the one last sent to the mobile; it can be used once. */
    private static boolean useCode(StubServer s, String mobile, String code) {
        JsonObject codes = codes(s);
        if (!codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }
}
