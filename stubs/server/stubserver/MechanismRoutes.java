// Backend server stand-in (not the real server): the institutions' calls (city lookup, provinces and
// cities, institutions near a place, an institution's page and tabs, teachers, online sign-up).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class MechanismRoutes {

    static void register(StubServer s) {
        // getCityCode: the id of the located city, by name ("广州市" or "广州").
        s.route("/api/vip/app", "getCityid", r -> {
            String name = r.s("city").replace("市", "").trim();
            for (JsonElement e : s.arr("cities")) {
                JsonObject city = e.getAsJsonObject();
                if (!name.isEmpty() && city.get("name").getAsString().replace("市", "").equals(name)) {
                    JsonObject o = ok();
                    o.addProperty("city_id", city.get("id").getAsString());
                    return o;
                }
            }
            return fail("暂未开通该城市");
        });
        // getProvinceList: level "1" tells CityActivity that a tap opens the province's cities.
        s.route("/api/vip/app", "province", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.arr("provinces")) {
                rows.add(place(e.getAsJsonObject(), "1"));
            }
            return ok(rows);
        });
        // getCityList: the cities of province "id".
        s.route("/api/vip/app", "city", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.arr("cities")) {
                if (e.getAsJsonObject().get("province_id").getAsInt() == r.i("id")) {
                    rows.add(place(e.getAsJsonObject(), "2"));
                }
            }
            return ok(rows);
        });
        // getMechanismList: a city's institutions (city id) or those whose name holds
        // organization_name, nearest to lat/lng first, with the distance in km.
        s.route("/api/vip/app", "orgList", r -> {
            double lat = Double.parseDouble(r.s("lat")), lng = Double.parseDouble(r.s("lng"));
            String name = r.s("organization_name");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.arr("institutions")) {
                JsonObject org = e.getAsJsonObject();
                if ((r.s("city").isEmpty() || org.get("city_id").getAsInt() == r.i("city"))
                        && org.get("organization_name").getAsString().contains(name)) {
                    JsonObject row = copy(org, "organization_id", "organization_name", "organization_address", "imgurl", "cat_type");
                    row.addProperty("distance", String.format(Locale.ROOT, "%.3f",
                            km(lat, lng, org.get("lat").getAsDouble(), org.get("lng").getAsDouble())));
                    found.add(row);
                }
            }
            found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
            JsonArray rows = new JsonArray();
            found.forEach(rows::add);
            return ok(rows);
        });
        // getMechanismDetail: with the institution's fans and whether this user follows it.
        s.route("/api/vip/app", "orgdetail", r -> {
            JsonObject org = s.find("institutions", "organization_id", r.i("oid"));
            if (org == null) {
                return fail("机构不存在");
            }
            JsonObject user = r.user();
            int fans = 0, followed = 0;
            for (JsonElement e : s.arr("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("type").getAsInt() == 1 && f.get("fid").getAsInt() == r.i("oid")) {
                    fans++;
                    if (user != null && f.get("uid").getAsInt() == user.get("id").getAsInt()) {
                        followed = 1;
                    }
                }
            }
            JsonObject data = copy(org, "organization_id", "organization_name", "imgurl", "phone", "organization_address");
            data.addProperty("fans_number", String.valueOf(fans));
            data.addProperty("is_follow", followed);
            return ok(data);
        });
        s.route("/api/vip/app", "organizationbanner", r -> {
            JsonObject org = s.find("institutions", "organization_id", r.i("oid"));
            JsonArray rows = new JsonArray();
            if (org != null) {
                for (JsonElement pic : org.getAsJsonArray("banner")) {
                    JsonObject row = new JsonObject();
                    row.add("image", pic);
                    rows.add(row);
                }
            }
            return ok(rows);
        });
        // getImfDelivery: the articles the institution posted, newest first.
        s.route("/api/vip/app", "organDefial", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.arr("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("or_id").getAsInt() == r.i("organization_id")) {
                    found.add(copy(a, "article_id", "title", "link", "link_img", "publish_time"));
                }
            }
            found.sort((a, b) -> Long.compare(b.get("publish_time").getAsLong(), a.get("publish_time").getAsLong()));
            JsonArray rows = new JsonArray();
            found.forEach(rows::add);
            return ok(rows);
        });
        s.route("/api/vip/app", "studentvideo", r -> ok(orgList(s, r.i("organization_id"), "videos")));
        s.route("/api/vip/app", "orgHonor", r -> ok(orgList(s, r.i("organization_id"), "honors")));
        // getTeacherIntroduce: the institution's teachers, each with the first of their photos.
        s.route("/api/vip/app", "teacher", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.arr("teachers")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("organization_id").getAsInt() == r.i("organization_id")) {
                    JsonObject row = copy(t, "teacher_id", "teacher_name", "teacher_class");
                    JsonArray pics = t.getAsJsonArray("teacher_pic");
                    row.addProperty("teacher_pic", pics.size() > 0 ? pics.get(0).getAsString() : "");
                    rows.add(row);
                }
            }
            return ok(rows);
        });
        s.route("/api/vip/app", "teacherDefial", r -> {
            JsonObject t = s.find("teachers", "teacher_id", r.i("teacher_id"));
            return t == null ? fail("教师不存在")
                    : ok(copy(t, "teacher_pic", "teacher_active", "teacher_students", "teacher_note"));
        });
        // signUp: the user's sign-up for a course of the institution (read by My courses).
        s.route("/api/vip/api", "userEnrol", r -> {
            JsonObject user = r.needUser();
            if (s.find("institutions", "organization_id", r.i("organization_id")) == null) {
                return fail("机构不存在");
            }
            JsonObject enrol = new JsonObject();
            enrol.addProperty("enrol_id", s.nextId("enrolments", "enrol_id"));
            enrol.addProperty("uid", user.get("id").getAsInt());
            enrol.addProperty("organization_id", r.i("organization_id"));
            for (String key : new String[]{"bady_name", "pearents_name", "enrol_class", "mobile"}) {
                enrol.addProperty(key, r.s(key));
            }
            enrol.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            s.arr("enrolments").add(enrol);
            JsonObject o = ok();
            o.addProperty("msg", "报名成功");
            return o;
        });
    }

    private static JsonObject place(JsonObject p, String level) {
        JsonObject row = copy(p, "id", "name");
        row.addProperty("level", level);
        return row;
    }

    /** db institution's list under key (videos, honors), or an empty one. */
    private static JsonArray orgList(StubServer s, int id, String key) {
        JsonObject org = s.find("institutions", "organization_id", id);
        return org == null ? new JsonArray() : org.getAsJsonArray(key);
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
