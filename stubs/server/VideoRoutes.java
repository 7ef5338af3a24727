package server;

import static server.ApiServer.now;
import static server.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** The stand-in's paths for video: playing, downloads, handouts, notes. */
class VideoRoutes {
    /** Sizes in bytes of a video's definitions 1..3 as the video cloud's stand-in serves them. */
    static final int[] VIDEO_SIZES = {24_000, 48_000, 96_000};

    static void register(ApiServer s) {
        for (JsonElement e : s.table("chapters")) {
            for (int b = 1; b <= VIDEO_SIZES.length; b++) videoFile(s, e.getAsJsonObject().get("vid").getAsString(), b);
        }
        s.route("Kecheng/kecheng_play_video", r -> {
            JsonObject c = s.find("courses", "kecheng_id", r.str("kecheng_id"));
            if (c == null) return ApiServer.fail("课程不存在");
            JsonObject d = CourseRoutes.course(c);
            for (String k : new String[]{"kecheng_desc", "url", "pingjia_start"}) d.addProperty(k, str(c, k));
            d.addProperty("is_collection", CourseRoutes.collected(s, r.str("user_id"), c) != null ? 1 : 0);
            CourseRoutes.own(s, r.str("user_id"), c, d);
            JsonArray list = new JsonArray();
            for (JsonObject ch : CourseRoutes.chapters(s, c)) {
                String file = str(ch, "wenjian");
                if (!file.isEmpty()) {
                    s.files.putIfAbsent("handouts/" + file, ("讲义：" + str(ch, "title")).getBytes(StandardCharsets.UTF_8));
                }
                list.add(StartRoutes.obj("kecheng_mulu_zhangjie_id", ch.get("zhangjie_id").getAsInt(), "kecheng_mulu_zhangjie_title", str(ch, "title"),
                        "vid", str(ch, "vid"), "is_suo", ch.get("is_suo").getAsInt(),
                        "wenjian", file.isEmpty() ? "" : System.getProperty("api.host") + "handouts/" + file));
            }
            d.add("kecheng_zhangjie_list", list);
            d.addProperty("kecheng_zhangjie_num", list.size());
            return ApiServer.ok("data", d);
        });
        s.route("Kecheng/user_sign_video", r -> {
            // A visitor may watch trial chapters: there is nobody to record the watch for.
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.ok("msg", "未登录，不记录");
            s.table("video_signs").add(StartRoutes.obj("user_id", r.str("user_id"), "time", now()));
            return ApiServer.ok();
        });
        // The video cloud's part: a video's facts, and its files served by definition.
        s.route("Polyv/video_info", r -> {
            JsonObject ch = s.find("chapters", "vid", r.str("vid"));
            if (ch == null) return ApiServer.fail("视频不存在");
            JsonArray sizes = new JsonArray();
            for (int b = 1; b <= VIDEO_SIZES.length; b++) sizes.add(videoFile(s, r.str("vid"), b).length);
            JsonObject d = StartRoutes.obj("vid", r.str("vid"), "dfNum", VIDEO_SIZES.length, "duration", str(ch, "duration"));
            d.add("filesize", sizes);
            return ApiServer.ok("data", d);
        });
        s.route("Kecheng/release_biji", r -> {
            JsonObject user = s.find("users", "user_id", r.str("user_id"));
            if (user == null) return ApiServer.status(401, "请先登录");
            if (r.str("bbs_content").trim().isEmpty()) return ApiServer.fail("笔记内容不能为空");
            JsonArray posts = s.table("posts");
            int id = s.nextId("posts", "bbs_id");
            StringBuilder imgs = new StringBuilder();
            int n = 0;
            for (byte[] img : r.parts("bbs_img[]")) {
                if (n == 9) break;
                String path = "upload/note_" + id + "_" + (++n) + ".png";
                s.files.put(path, img);
                imgs.append(imgs.length() > 0 ? "," : "").append(System.getProperty("api.host")).append(path);
            }
            int reward = s.db.has("note_jindou") ? s.db.get("note_jindou").getAsInt() : 0;
            JsonObject post = StartRoutes.obj("bbs_id", id, "cate_id", 3, "bbs_type", 1, "user_id", r.str("user_id"), "bbs_content", r.str("bbs_content"),
                    "bbs_img", imgs.toString(), "bbs_time", now(), "bbs_like", 0, "bbs_jindou", "0", "bbs_comment", 0, "url", "", "is_jiesuo", 1,
                    "is_jingxuan", 0, "is_gongkai", r.num("is_gongkai", 2), "jindou", reward, "is_lingqu", 0);
            posts.add(post);
            return ApiServer.ok("bbs_id", String.valueOf(id), "jindou", reward);
        });
        // Bbs/receive_jindou (the reward, claimed on the success page) is CommunityRoutes', shared with posts.
    }

    /** The served file of a video's definition (made-up bytes), made on first use. */
    static byte[] videoFile(ApiServer s, String vid, int b) {
        return s.files.computeIfAbsent("polyv/" + vid + "_" + b + ".mp4", k -> {
            // The bytes filled in here follow a simple arithmetic pattern and have no MP4
            // container header. A player handed one of these files cannot decode it, unlike the
            // video cloud's real files, which play. Only the file sizes and byte contents can be
            // checked.
            byte[] bytes = new byte[VIDEO_SIZES[b - 1]];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31 + b);
            return bytes;
        });
    }
}
