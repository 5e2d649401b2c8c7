/*
 * Backend stand-in: uploading a micro-lesson. The file host keeps the thumbnail (picture/submitFile.do);
 * the main host issues an upload token (mobile/common/fetchToken.do, in MarkingRoutes: the same path also
 * serves the qiniu SDK), takes the video in slices
 * (picture/processUpload.do: each slice is added to the teacher's upload of that file name; a slice the
 * server already holds is answered 444 with the length it has, and the app goes on from there), and
 * saves the micro-lesson into the library (teacherweike/saveWeike.do, table "weikes").
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

class UploadRoutes {

    static void register(final Backend b) {
        b.route("picture/submitFile.do", req -> {
            byte[] file = req.files.get("uploadFile");
            if (file == null || file.length == 0) {
                return Backend.fail(1, "请选择上传的文件");
            }
            if (!req.teacher.getString("token").equals(req.get("token"))) {
                return Backend.fail(1, "无效的令牌");
            }
            String name = req.get("uploadFile");
            String webPath = req.get("imageFolder") + "/" + UUID.randomUUID() + name.substring(Math.max(0, name.lastIndexOf('.')));
            JSONObject row = new JSONObject();
            row.put("webPath", webPath);
            row.put("name", name);
            row.put("url", System.getProperty("lolteacher.fileHost") + webPath);
            row.put("teacherId", req.teacher.getString("id"));
            row.put("bytes", file);
            b.table("files").add(row);
            JSONObject data = new JSONObject();
            data.put("webPath", webPath);
            data.put("name", name);
            data.put("url", row.getString("url"));
            return Backend.ok(data);
        });
        b.route("picture/processUpload.do", req -> {
            byte[] slice = req.files.get("file");
            if (slice == null || slice.length == 0) {
                return Backend.fail(1, "请选择上传的文件");
            }
            JSONObject upload = null;
            for (Object o : b.table("videoUploads")) {
                JSONObject row = (JSONObject) o;
                if (row.getString("teacherId").equals(req.teacher.getString("id")) && row.getString("fileName").equals(req.get("file"))) {
                    upload = row;
                }
            }
            if (upload == null) {
                upload = new JSONObject();
                String id = "v" + UUID.randomUUID().toString().replace("-", "");
                upload.put("id", id);
                upload.put("teacherId", req.teacher.getString("id"));
                upload.put("fileName", req.get("file"));
                upload.put("videoKey", "weike/" + id + ".mp4");
                upload.put("bytes", new byte[0]);
                upload.put("sliceDigests", new JSONArray());
                b.table("videoUploads").add(upload);
            }
            byte[] held = (byte[]) upload.get("bytes");
            String digest = digest(slice);
            JSONArray digests = upload.getJSONArray("sliceDigests");
            boolean repeated = digests.contains(digest);
            if (!repeated) {
                byte[] all = Arrays.copyOf(held, held.length + slice.length);
                System.arraycopy(slice, 0, all, held.length, slice.length);
                upload.put("bytes", all);
                digests.add(digest);
            }
            JSONObject data = new JSONObject();
            data.put("lastPosition", String.valueOf(((byte[]) upload.get("bytes")).length));
            data.put("id", upload.getString("id"));
            data.put("videoKey", upload.getString("videoKey"));
            JSONObject reply = repeated ? Backend.fail(444, "该分片已上传") : Backend.ok(null);
            reply.put("data", data);
            return reply;
        });
        b.route("mobile/teacher/resource/teacherweike/saveWeike.do", req -> {
            JSONObject upload = b.find("videoUploads", "id", req.get("targetId"));
            JSONObject reply = new JSONObject();
            if (upload == null || !upload.getString("teacherId").equals(req.teacher.getString("id"))) {
                reply.put("returnCode", "1");
                reply.put("message", "视频不存在");
                return reply;
            }
            JSONObject weike = new JSONObject();
            weike.put("id", "w" + UUID.randomUUID().toString().replace("-", ""));
            weike.put("teacherId", req.teacher.getString("id"));
            weike.put("displayName", req.get("displayName"));
            weike.put("remark", req.get("remark"));
            weike.put("gradeCode", req.get("gradeCode"));
            weike.put("topicCode", req.get("topicCode"));
            weike.put("courseVersionCode", courseVersionOf(b, req.get("topicCode")));
            weike.put("isShare", req.getInt("isShare", 2));
            weike.put("videoId", upload.getString("id"));
            weike.put("videoUrl", System.getProperty("lolteacher.fileHost") + upload.getString("videoKey"));
            weike.put("videoSize", ((byte[]) upload.get("bytes")).length);
            JSONObject image = b.find("files", "webPath", req.get("imagePath"));
            weike.put("imagePath", image == null ? "" : image.getString("url"));
            weike.put("releaseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            weike.put("equipmentEnum", "Phone");
            weike.put("seeCount", 0);
            b.table("weikes").add(weike);
            reply.put("returnCode", "0");
            reply.put("message", "");
            return reply;
        });
    }

    /** The textbook version of a chapter: that of the course at the root of its tree. */
    private static String courseVersionOf(Backend b, String chapterId) {
        JSONObject chapter = b.find("chapters", "id", chapterId);
        while (chapter != null && b.find("chapters", "id", chapter.getString("parentId")) != null) {
            chapter = b.find("chapters", "id", chapter.getString("parentId"));
        }
        JSONObject course = chapter == null ? null : b.find("courses", "code", chapter.getString("parentId"));
        return course == null ? "" : course.getString("courseVersionCode");
    }

    private static String digest(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }
}
