package server;

import static server.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvetra.basemodel.apublic.constants.Constants;

import java.time.LocalDate;
import java.util.Iterator;

/** The stand-in's paths for settings and profile: version, about, personal info, homepages, follows, sharing. */
class ProfileRoutes {
    static void register(ApiServer s) {
        s.route("Set/about", r -> ApiServer.ok("data", s.db.get("about")));
        s.route("Set/save_user", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            for (String f : new String[]{"user_nick_name", "user_sex", "user_birthday", "user_address", "user_email"}) {
                if (r.params.containsKey(f)) u.addProperty(f, r.str(f));
            }
            store(s, u, "user_portrait", r.part("user_portrait"));
            return ApiServer.ok();
        });
        s.route("UserHome/save_user", r -> {
            JsonObject u = s.find("users", "user_id", r.str("user_id"));
            if (u == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            if (r.str("user_profile").isEmpty()) return ApiServer.fail("用户简介不能为空");
            u.addProperty("user_profile", r.str("user_profile"));
            store(s, u, "user_bj_img", r.part("user_bj_img"));
            return ApiServer.ok();
        });
        s.route("UserHome/user_home", r -> {
            String id = target(r);
            JsonObject u = s.find("users", "user_id", id);
            if (u == null) return ApiServer.fail("用户不存在");
            int posts = 0;
            for (JsonElement e : s.table("posts")) posts += e.getAsJsonObject().get("user_id").getAsString().equals(id) ? 1 : 0;
            JsonObject o = StartRoutes.obj("user_id", Integer.parseInt(id), "user_nick_name", str(u, "user_nick_name"), "user_portrait", str(u, "user_portrait"),
                    "user_profile", str(u, "user_profile"), "user_bj_img", str(u, "user_bj_img"), "gaunzhu_num", follows(s, "user_id", id).size(),
                    "fensi_num", follows(s, "follow_id", id).size(), "bbs_num", posts, "is_guanzhu", StartRoutes.follows(s, r.str("user_id"), id) ? 1 : 0);
            return ApiServer.ok("data", o);
        });
        s.route("UserHome/user_bbs_list", r -> {
            String id = target(r);
            int cate = r.num("cate_id", 0), page = r.num("page", 1);
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("posts")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("user_id").getAsString().equals(id) && (cate == 0 || p.get("cate_id").getAsInt() == cate)) {
                    rows.add(StartRoutes.post(s, p, r.str("user_id")));
                }
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(rows, page, StartRoutes.LIMIT));
        });
        s.route("UserHome/del_bbs", r -> {
            for (Iterator<JsonElement> it = s.table("posts").iterator(); it.hasNext(); ) {
                JsonObject p = it.next().getAsJsonObject();
                if (p.get("bbs_id").getAsString().equals(r.str("bbs_id"))) {
                    if (!p.get("user_id").getAsString().equals(r.str("user_id"))) return ApiServer.fail("只能删除自己的帖子");
                    it.remove();
                    return ApiServer.ok("msg", "删除成功");
                }
            }
            return ApiServer.fail("帖子不存在");
        });
        s.route("UserHome/user_collection_list", r -> {
            String me = r.str("user_id");
            boolean fans = r.num("type", 1) == 3;
            JsonArray rows = new JsonArray();
            for (JsonElement e : follows(s, fans ? "follow_id" : "user_id", me)) {
                String other = e.getAsJsonObject().get(fans ? "user_id" : "follow_id").getAsString();
                JsonObject u = s.find("users", "user_id", other);
                if (u == null) continue;
                rows.add(StartRoutes.obj("user_id", Integer.parseInt(other), "user_nick_name", str(u, "user_nick_name"), "user_portrait", str(u, "user_portrait"),
                        "fensi_num", follows(s, "follow_id", other).size(), "is_guanzhu", StartRoutes.follows(s, me, other) ? 1 : 0));
            }
            return ApiServer.ok("limit", StartRoutes.LIMIT, "data", ApiServer.page(rows, r.num("page", 1), StartRoutes.LIMIT));
        });
        s.route("Bbs/collect_user", r -> {
            String me = r.str("user_id"), other = r.str("u_id");
            if (s.find("users", "user_id", me) == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
            if (s.find("users", "user_id", other) == null) return ApiServer.fail("用户不存在");
            if (me.equals(other)) return ApiServer.fail("不能关注自己");
            for (Iterator<JsonElement> it = s.table("follows").iterator(); it.hasNext(); ) {
                JsonObject f = it.next().getAsJsonObject();
                if (f.get("user_id").getAsString().equals(me) && f.get("follow_id").getAsString().equals(other)) {
                    it.remove();
                    return ApiServer.ok("msg", "取消关注成功", "is_guanzhu", 0);
                }
            }
            s.table("follows").add(StartRoutes.obj("user_id", me, "follow_id", other));
            return ApiServer.ok("msg", "关注成功", "is_guanzhu", 1);
        });
        s.route("Kecheng/kecheng_fx", r -> {
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(Constants.LOGOUT, "请先登录");
            if (s.find("courses", "kecheng_id", r.str("kecheng_id")) == null) return ApiServer.fail("课程不存在");
            s.table("shares").add(StartRoutes.obj("user_id", r.str("user_id"), "kecheng_id", r.num("kecheng_id", 0), "date", LocalDate.now().toString()));
            return ApiServer.ok();
        });
    }

    /** Whose page: u_id when given, else the viewer. */
    static String target(ApiServer.Req r) {
        return r.str("u_id").isEmpty() ? r.str("user_id") : r.str("u_id");
    }

    static JsonArray follows(ApiServer s, String field, String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("follows")) {
            if (e.getAsJsonObject().get(field).getAsString().equals(id)) out.add(e);
        }
        return out;
    }

    /** Keeps an uploaded image as a file of the server and points the user's field at it. */
    static void store(ApiServer s, JsonObject u, String field, byte[] image) {
        if (image == null || image.length == 0) return;
        String path = "upload/" + field + "_" + u.get("user_id").getAsString() + "_" + s.files.size() + ".png";
        s.files.put(path, image);
        u.addProperty(field, System.getProperty("api.host", "") + path);
    }
}
