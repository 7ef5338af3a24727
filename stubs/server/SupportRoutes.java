package server;

import static server.ApiServer.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvetra.basemodel.apublic.constants.Constants;

/** The stand-in's paths for feedback and customer service. */
class SupportRoutes {
    static void register(ApiServer s) {
        s.route("Feedback/user_feedback", r -> {
            if (s.find("users", "user_id", r.str("user_id")) == null) return ApiServer.status(Constants.LOGOUT, "登录已失效，请重新登录");
            if (r.str("feedback_content").trim().isEmpty()) return ApiServer.fail("请输入反馈内容");
            if (r.str("feedback_mobile").trim().isEmpty()) return ApiServer.fail("请输入手机号/邮箱/QQ");
            JsonArray all = s.table("feedbacks");
            int id = s.nextId("feedbacks", "feedback_id");
            // Each image part is kept as a file the server serves: uploads/feedback/ID_N.png.
            JsonArray imgs = new JsonArray();
            for (byte[] img : r.parts("feedback_img[]")) {
                String path = "uploads/feedback/" + id + "_" + (imgs.size() + 1) + ".png";
                s.files.put(path, img);
                imgs.add(path);
            }
            if (imgs.size() > 9) return ApiServer.fail("最多上传9张图片");
            JsonObject f = StartRoutes.obj("feedback_id", id, "user_id", r.str("user_id"), "feedback_type", r.str("feedback_type"),
                    "feedback_content", r.str("feedback_content"), "feedback_mobile", r.str("feedback_mobile"), "add_time", now());
            f.add("feedback_img", imgs);
            all.add(f);
            return ApiServer.ok();
        });
    }
}
