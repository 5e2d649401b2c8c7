/*
 * Backend stand-in: marking and viewing the students' work. A paper task's paper (table "papers", its
 * structures of bank "questions") is shown as the OTS paper; the student's work is on the user task:
 * answers [{questionId, answer, score, comment}], the photos attached to questions ("attachments", with the
 * teacher's annotations in reviewFiles) and the paper comment (judgeContent). Objective questions are
 * judged here against the bank's answers, written ones score what the teacher gave (examReview.do); the
 * student's score is the sum. An activity answer ("answer") takes a grade 1-4 and a comment. Also the stand-in for Qiniu's storage: fetchToken.do issues a signed upload token
 * (and, in the same reply, the micro-lesson uploader's upload_auth),
 * "qiniu/upload" takes the SDK's form upload (checking the token and the crc32; a refused upload answers
 * 500) into table "files", and its block upload of a larger file (mkblk, bput and mkfile below
 * "qiniu/upload/", blocks kept in "uploadBlocks" until joined) likewise; the file host serves those files
 * by path.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class MarkingRoutes {

    private static final String ACCESS_KEY = "lolteacher-ak";
    private static final String SECRET_KEY = "lolteacher-sk-4f1c";
    private static final String BUCKET = "lolteacher";

    static void register(final Backend b) {
        String fileHost = System.getProperty("lolteacher.fileHost");
        // The qiniu SDK's zone (HttpConfig.qiniuUpHost): host and path of the upload, without the scheme
        System.setProperty("lolteacher.qiniuUpHost", fileHost.replaceFirst("^https?://", "") + "qiniu/upload");
        // The SDK keeps upload logs and would send them to Qiniu: nothing leaves this machine
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;

        b.route("mobile/common/fetchToken.do", req -> {
            JSONObject policy = new JSONObject(true);
            policy.put("scope", BUCKET);
            policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = b64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
            JSONObject token = new JSONObject(true);
            token.put("token", ACCESS_KEY + ":" + b64(sign(encoded)) + ":" + encoded);
            token.put("access", fileHost + "qiniu");
            // The micro-lesson uploader reads the same path as {status, data: {upload_auth}}
            JSONObject auth = new JSONObject();
            auth.put("upload_auth", UUID.randomUUID().toString());
            auth.put("teacherId", req.teacher.getString("id"));
            b.table("uploadTokens").add(auth);
            JSONObject data = new JSONObject();
            data.put("upload_auth", auth.getString("upload_auth"));
            JSONObject reply = Backend.ok(data);
            reply.put("success", true);
            reply.put("errorMsg", "");
            reply.put("businessData", token);
            return reply;
        });
        b.openRoute("qiniu/upload", req -> {
            // A bad or expired token throws here like every other refusal in this route, while
            // Qiniu answers such an upload with 401.
            checkToken(req.get("token"));
            byte[] file = req.files.get("file");
            String key = req.get("key");
            if (file == null || key == null) {
                throw new IllegalArgumentException("file or key missing");
            }
            CRC32 crc = new CRC32();
            crc.update(file);
            // A crc32 that does not match throws here like every other refusal, while Qiniu
            // answers this case with its own 406 status.
            if (req.get("crc32") != null && !req.get("crc32").equals(String.valueOf(crc.getValue()))) {
                throw new IllegalArgumentException("unmatched checksum");
            }
            // store always adds another row, even when the key is already stored. Qiniu, given a
            // token whose scope names only the bucket, refuses a second upload under an existing
            // key with different content.
            return store(b, key, req.get("file"), file);
        });
        // The block upload: mkblk/<block size> opens a block with its first chunk, bput/<ctx>/<offset>
        // adds the next chunk at the block's end, mkfile/<size>/.../fname/<name>/key/<key> joins the
        // blocks named in the body, in order; names and key are URL-safe Base64
        b.openRoute("qiniu/upload/", req -> {
            checkToken(String.valueOf(req.authorization).replaceFirst("^UpToken ", ""));
            String[] parts = req.path.split("/");
            if (parts[2].equals("mkblk")) {
                JSONObject block = new JSONObject();
                block.put("ctx", UUID.randomUUID().toString());
                block.put("size", Integer.parseInt(parts[3]));
                block.put("bytes", req.body);
                b.table("uploadBlocks").add(block);
                // This reply carries only ctx, crc32 and offset, while Qiniu's mkblk reply also
                // carries checksum, host and expired_at.
                return chunkReply(block, req.body);
            }
            if (parts[2].equals("bput")) {
                JSONObject block = b.find("uploadBlocks", "ctx", parts[3]);
                if (block == null || block.getBytes("bytes").length != Integer.parseInt(parts[4])) {
                    throw new IllegalArgumentException("unknown block or offset");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bytes.write(block.getBytes("bytes"));
                bytes.write(req.body);
                block.put("bytes", bytes.toByteArray());
                return chunkReply(block, req.body);
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(req.body, StandardCharsets.UTF_8).split(",")) {
                JSONObject block = b.find("uploadBlocks", "ctx", ctx);
                if (block == null || block.getBytes("bytes").length != block.getIntValue("size")) {
                    throw new IllegalArgumentException("unknown or unfinished block");
                }
                file.write(block.getBytes("bytes"));
                b.table("uploadBlocks").remove(block);
            }
            if (file.size() != Long.parseLong(parts[3])) {
                throw new IllegalArgumentException("file size does not match");
            }
            Map<String, String> named = new HashMap<>();
            for (int i = 4; i + 1 < parts.length; i += 2) {
                named.put(parts[i], new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8));
            }
            return store(b, named.get("key"), named.get("fname"), file.toByteArray());
        });

        b.route("mobile/teacher/homework/examToReview.do", req -> {
            JSONObject ut = ownUserTask(b, req, req.get("userTaskId"));
            JSONObject reply = new JSONObject(true);
            reply.put("success", ut != null && ut.containsKey("answers"));
            reply.put("errorMsg", reply.getBooleanValue("success") ? "" : "没有找到该学生的答卷");
            if (reply.getBooleanValue("success")) {
                JSONObject paper = answeredPaper(b, ut);
                JSONArray questions = new JSONArray();
                for (Object st : paper.getJSONArray("paperStructures")) {
                    for (Object q : ((JSONObject) st).getJSONArray("questions")) {
                        ((JSONObject) q).put("questionTypeStr", ((JSONObject) st).getString("name"));
                        questions.add(q);
                    }
                }
                reply.put("businessData", questions);
                reply.put("paper", paper);
            }
            return reply;
        });
        b.route("mobile/teacher/homework/examReview.do", req -> {
            JSONObject ut = ownUserTask(b, req, req.get("answerPaperRecordId"));
            if (ut == null || ut.getIntValue("state") == 2 || !ut.getString("id").equals(req.get("scoreId"))
                    || !arrangement(b, ut).equals(req.get("arrangementId"))) {
                return Backend.fail(1, "没有找到该学生的答卷");
            }
            List<JSONObject> questions = questions(b, paperOf(b, ut));
            JSONObject result = JSON.parseObject(req.get("judgementResult"));
            JSONObject scores = new JSONObject();
            JSONObject comments = new JSONObject();
            for (Object o : result.getJSONArray("judgeQuestionList")) {
                JSONObject judged = (JSONObject) o;
                JSONObject question = find(questions, judged.getString("questionId"));
                if (question == null || question.getIntValue("judgementmode") != 2) {
                    continue;
                }
                float score = judged.getFloatValue("answerScore");
                if (score < 0 || score > question.getFloatValue("score")) {
                    return Backend.fail(1, "第" + question.getIntValue("sequenceNumber") + "题的分数超出范围");
                }
                scores.put(question.getString("id"), score);
                comments.put(question.getString("id"), judged.getString("judgecontent"));
            }
            for (JSONObject question : questions) {
                if (question.getIntValue("judgementmode") == 2 && !scores.containsKey(question.getString("id"))) {
                    return Backend.fail(1, "第" + question.getIntValue("sequenceNumber") + "题还未批改");
                }
            }
            for (JSONObject question : questions) {
                if (scores.containsKey(question.getString("id"))) {
                    JSONObject entry = entry(ut, question.getString("id"), true);
                    entry.put("score", scores.get(question.getString("id")));
                    entry.put("comment", comments.get(question.getString("id")));
                }
            }
            // the annotations sent replace those of each photo
            JSONArray files = req.get("reviewFiles") == null ? new JSONArray() : JSON.parseArray(req.get("reviewFiles"));
            for (Object o : attachments(ut)) {
                JSONObject attachment = (JSONObject) o;
                JSONArray review = new JSONArray();
                for (Object f : files) {
                    JSONObject file = (JSONObject) f;
                    if (attachment.getString("id").equals(file.getString("id")) && !review.contains(file.getString("filePath"))) {
                        review.add(file.getString("filePath"));
                    }
                }
                attachment.put("reviewFiles", review);
            }
            ut.put("judgeContent", req.get("paperJudgeContent"));
            ut.put("finalScore", studentScore(b, ut));
            ut.put("state", MARKED);
            return Backend.ok(null);
        });
        b.route("mobile/teacher/homework/examView.do", req -> {
            JSONObject ut = ownUserTask(b, req, req.get("userTaskId"));
            if (ut == null || !ut.containsKey("answers")) {
                return Backend.fail(1, "没有找到该学生的答卷");
            }
            JSONObject data = new JSONObject(true);
            data.put("totalScore", totalScore(b, paperOf(b, ut)));
            // the class average of the marked papers
            float sum = 0;
            int count = 0;
            for (Object o : b.table("userTasks")) {
                JSONObject other = (JSONObject) o;
                if (other.getString("taskId").equals(ut.getString("taskId")) && other.getIntValue("state") == MARKED) {
                    sum += studentScore(b, other);
                    count++;
                }
            }
            data.put("avgScore", count == 0 ? 0 : sum / count);
            data.put("finalScore", studentScore(b, ut));
            data.put("endTime", ut.getString("submitTime"));
            if (paperOf(b, ut).getIntValue("fromType") == 2) {
                // a Word paper: examPaper is its questions as a JSON string
                data.put("comment", ut.getString("judgeContent"));
                data.put("examPaper", wordQuestions(b, ut).toJSONString());
                return Backend.ok(data);
            }
            JSONObject answered = answeredPaper(b, ut);
            JSONArray attachments = new JSONArray();
            for (Object st : answered.getJSONArray("paperStructures")) {
                for (Object q : ((JSONObject) st).getJSONArray("questions")) {
                    JSONArray list = (JSONArray) ((JSONObject) q).remove("attachmentListEntityList");
                    if (list != null) {
                        attachments.addAll(list);
                    }
                }
            }
            data.put("otsJson", answered);
            data.put("attachmentList", attachments);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/train/viewLastSyncTest.do", req -> {
            JSONObject ut = ownUserTask(b, req, req.get("userTaskId"));
            if (ut == null || !ut.containsKey("answers")) {
                return Backend.fail(1, "该学生还没有做同步测试");
            }
            List<JSONObject> questions = questions(b, paperOf(b, ut));
            int right = 0;
            for (JSONObject question : questions) {
                if (scoreOf(question, ut) == question.getFloatValue("score")) {
                    right++;
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("totalScore", 100 * studentScore(b, ut) / totalScore(b, paperOf(b, ut)));
            data.put("avgScore", 100f * right / questions.size());
            data.put("otsJson", answeredPaper(b, ut));
            return Backend.ok(data);
        });

        b.route("mobile/teacher/homework/homeworkView.do", req -> {
            JSONObject ut = ownUserTask(b, req, req.get("userTaskId"));
            JSONObject reply = new JSONObject(true);
            if (ut == null || ut.getIntValue("state") == 2) {
                reply.put("errcode", "01");
                return reply;
            }
            JSONObject response = new JSONObject(true);
            response.put("score", String.valueOf(ut.getIntValue("finalScore")));
            response.put("commentToStudent", ut.getString("comment"));
            response.put("title", b.find("tasks", "id", ut.getString("taskId")).getString("content"));
            response.put("answer", ut.getString("answer"));
            response.put("finishTime", ut.getString("submitTime"));
            reply.put("errcode", "00");
            reply.put("response", response);
            return reply;
        });
        b.route("mobile/teacher/homework/homeworkReview.do", req -> {
            JSONObject ut = ownUserTask(b, req, req.get("userTaskId"));
            if (ut == null || ut.getIntValue("state") == 2) {
                return Backend.fail(1, "没有找到该学生的作业");
            }
            int score = req.getInt("score", 0);
            if (score < 1 || score > 4) {
                return Backend.fail(1, "请选择评价等级");
            }
            ut.put("finalScore", score);
            ut.put("comment", req.get("commentToStudent"));
            ut.put("state", MARKED);
            return Backend.ok(null);
        });
    }

    /** The user task's state once the teacher has marked it (UserTaskStateEnum.corrected). */
    static final int MARKED = 1;

    /** A user task of one of the teacher's own tasks, or null. */
    private static JSONObject ownUserTask(Backend b, Backend.Req req, String userTaskId) {
        JSONObject ut = b.find("userTasks", "id", userTaskId);
        JSONObject task = ut == null ? null : b.find("tasks", "id", ut.getString("taskId"));
        return task != null && req.teacher.getString("id").equals(task.getString("teacherId")) ? ut : null;
    }

    /** The paper of a user task's task: a paper task's, or a training's sync test. */
    static JSONObject paperOf(Backend b, JSONObject ut) {
        JSONObject task = b.find("tasks", "id", ut.getString("taskId"));
        return b.find("papers", "id", task.containsKey("paperId") ? task.getString("paperId") : task.getString("syncTestPaperId"));
    }

    private static String arrangement(Backend b, JSONObject ut) {
        JSONObject task = b.find("tasks", "id", ut.getString("taskId"));
        return task.getString("arrangementid") == null ? task.getString("id") : task.getString("arrangementid");
    }

    /**
     * The paper's questions in order, as the OTS paper holds them: the structure's point is the score,
     * the running number the sequence, written answers are marked by hand.
     */
    static List<JSONObject> questions(Backend b, JSONObject paper) {
        List<JSONObject> list = new ArrayList<>();
        for (Object s : paper.getJSONArray("structures")) {
            JSONObject structure = (JSONObject) s;
            for (Object id : structure.getJSONArray("questionIds")) {
                JSONObject question = PaperRoutes.question(b, b.find("questions", "id", id), structure.getFloatValue("point"));
                question.put("judgementmode", "EssayQuestion".equals(question.getString("answerMode")) ? 2 : 1);
                question.put("sequenceNumber", list.size() + 1);
                question.put("structure", structure.getString("name"));
                list.add(question);
            }
        }
        return list;
    }

    /**
     * The paper with the student's answers, scores, comments, photos and the teacher's annotations on
     * each question, as the OTS paper object (structures of questions).
     */
    private static JSONObject answeredPaper(Backend b, JSONObject ut) {
        JSONObject paper = new JSONObject(true);
        JSONArray structures = new JSONArray();
        for (JSONObject question : questions(b, paperOf(b, ut))) {
            JSONObject last = structures.isEmpty() ? null : structures.getJSONObject(structures.size() - 1);
            if (last == null || !last.getString("name").equals(question.getString("structure"))) {
                last = new JSONObject(true);
                last.put("name", question.remove("structure"));
                last.put("questions", new JSONArray());
                structures.add(last);
            }
            question.remove("structure");
            answer(b, question, ut);
            last.getJSONArray("questions").add(question);
        }
        paper.put("paperStructures", structures);
        paper.put("arrangementid", arrangement(b, ut));
        paper.put("answerPaperRecordId", ut.getString("id"));
        paper.put("scoreid", ut.getString("id"));
        paper.put("activityTypeId", String.valueOf(b.find("tasks", "id", ut.getString("taskId")).getIntValue("lessonActivityType")));
        paper.put("quessubmittime", ut.getString("submitTime"));
        paper.put("judgeContent", ut.getString("judgeContent"));
        paper.put("achievement", studentScore(b, ut));
        return paper;
    }

    private static void answer(Backend b, JSONObject question, JSONObject ut) {
        String id = question.getString("id");
        JSONObject entry = entry(ut, id, false);
        Object given = entry == null ? null : entry.get("answer");
        JSONObject content = new JSONObject(true);
        switch (question.getString("answerMode")) {
            case "MultiSelection":
                content.put("idList", given == null ? new JSONArray() : given);
                break;
            case "BlankFilling":
                JSONArray pairs = new JSONArray();
                for (Object filled : list(given)) {
                    JSONObject pair = new JSONObject();
                    pair.put("content", filled);
                    pairs.add(pair);
                }
                content.put("pairList", pairs);
                break;
            case "EssayQuestion":
                content.put("content", given);
                break;
            default:
                content.put("id", given);
                break;
        }
        question.put("answerContent", entry == null ? null : content);
        question.put("answerScore", scoreOf(question, ut));
        boolean human = question.getIntValue("judgementmode") == 2;
        question.put("answerStatus", !human || entry != null && entry.containsKey("score") ? 1 : 0);
        question.put("answerCorrect", question.getFloatValue("answerScore") == question.getFloatValue("score"));
        question.put("judgecontent", entry == null ? null : entry.getString("comment"));
        JSONArray attachments = new JSONArray();
        JSONArray reviewFiles = new JSONArray();
        for (Object o : attachments(ut)) {
            JSONObject attachment = (JSONObject) o;
            if (!id.equals(attachment.getString("targetId"))) {
                continue;
            }
            JSONObject entity = new JSONObject(true);
            entity.put("id", attachment.getString("id"));
            entity.put("targetId", id);
            entity.put("userTaskId", ut.getString("id"));
            entity.put("filePath", attachment.getString("webPath"));
            entity.put("absFilePath", System.getProperty("lolteacher.fileHost") + attachment.getString("webPath"));
            JSONArray reviewed = attachment.getJSONArray("reviewFiles");
            entity.put("absReviewFilePathList", reviewed);
            attachments.add(entity);
            for (Object path : reviewed) {
                JSONObject file = new JSONObject(true);
                file.put("id", attachment.getString("id"));
                file.put("filePath", path);
                reviewFiles.add(file);
            }
        }
        if (!attachments.isEmpty()) {
            question.put("attachmentListEntityList", attachments);
            question.put("reviewFiles", reviewFiles);
        }
    }

    /** The student's answer to a question (answers[]), made when asked for and missing. */
    private static JSONObject entry(JSONObject ut, String questionId, boolean make) {
        for (Object o : ut.getJSONArray("answers")) {
            if (questionId.equals(((JSONObject) o).getString("questionId"))) {
                return (JSONObject) o;
            }
        }
        if (!make) {
            return null;
        }
        JSONObject entry = new JSONObject(true);
        entry.put("questionId", questionId);
        ut.getJSONArray("answers").add(entry);
        return entry;
    }

    /** Blanks filled: a list, or one text for a single blank. */
    private static JSONArray list(Object given) {
        JSONArray list = new JSONArray();
        if (given instanceof JSONArray) {
            list.addAll((JSONArray) given);
        } else if (given != null) {
            list.add(given);
        }
        return list;
    }

    private static JSONArray attachments(JSONObject ut) {
        return ut.getJSONArray("attachments") == null ? new JSONArray() : ut.getJSONArray("attachments");
    }

    /**
     * A question's score for the student: the teacher's for written answers (0 until marked), else
     * judged against the bank's answer: choices must match exactly, blanks score their share each.
     */
    static float scoreOf(JSONObject question, JSONObject ut) {
        JSONObject entry = entry(ut, question.getString("id"), false);
        if (entry == null) {
            return 0;
        }
        if (question.getIntValue("judgementmode") == 2) {
            return entry.getFloatValue("score");
        }
        JSONObject right = question.getJSONObject("answer");
        Object given = entry.get("answer");
        float full = question.getFloatValue("score");
        switch (question.getString("answerMode")) {
            case "MultiSelection":
                return given instanceof JSONArray && new HashSet<>((JSONArray) given).equals(new HashSet<>(right.getJSONArray("idList"))) ? full : 0;
            case "BlankFilling":
                JSONArray blanks = right.getJSONArray("pairList");
                JSONArray filled = list(given);
                int hit = 0;
                for (int i = 0; i < Math.min(blanks.size(), filled.size()); i++) {
                    if (blanks.getJSONObject(i).getJSONArray("contentList").contains(filled.getString(i))) {
                        hit++;
                    }
                }
                return full * hit / blanks.size();
            default:
                return right.getString("id").equals(given) ? full : 0;
        }
    }

    /** The student's score on the user task's paper. */
    static float studentScore(Backend b, JSONObject ut) {
        float total = 0;
        for (JSONObject question : questions(b, paperOf(b, ut))) {
            total += scoreOf(question, ut);
        }
        return total;
    }

    static float totalScore(Backend b, JSONObject paper) {
        float total = 0;
        for (JSONObject question : questions(b, paper)) {
            total += question.getFloatValue("score");
        }
        return total;
    }

    /**
     * Each question of a Word paper with the student's result (WordPaperQuestion): the type is the
     * bank's type id, choices right or wrong (several choices: 1 all, 3 some and none wrong, 2 wrong),
     * blanks one by one.
     */
    private static JSONArray wordQuestions(Backend b, JSONObject ut) {
        JSONArray list = new JSONArray();
        for (JSONObject question : questions(b, paperOf(b, ut))) {
            JSONObject bank = b.find("questions", "id", question.getString("id"));
            JSONObject entry = entry(ut, question.getString("id"), false);
            Object given = entry == null ? null : entry.get("answer");
            JSONObject out = new JSONObject(true);
            out.put("type", bank.getIntValue("typeId"));
            out.put("score", question.getFloatValue("score"));
            out.put("studentScore", scoreOf(question, ut));
            out.put("recordRight", scoreOf(question, ut) == question.getFloatValue("score"));
            if ("MultiSelection".equals(question.getString("answerMode"))) {
                JSONArray key = question.getJSONObject("answer").getJSONArray("idList");
                JSONArray chosen = given instanceof JSONArray ? (JSONArray) given : new JSONArray();
                out.put("moreSelectionRight", out.getBooleanValue("recordRight") ? 1 : !chosen.isEmpty() && key.containsAll(chosen) ? 3 : 2);
            }
            if ("BlankFilling".equals(question.getString("answerMode"))) {
                JSONArray kongs = new JSONArray();
                JSONArray blanks = question.getJSONObject("answer").getJSONArray("pairList");
                JSONArray filled = list(given);
                for (int i = 0; i < blanks.size(); i++) {
                    JSONObject kong = new JSONObject(true);
                    kong.put("answers", blanks.getJSONObject(i).getJSONArray("contentList"));
                    kong.put("studentAnswers", i < filled.size() ? filled.getString(i) : null);
                    kong.put("recordRight", blanks.getJSONObject(i).getJSONArray("contentList").contains(kong.getString("studentAnswers")));
                    kongs.add(kong);
                }
                out.put("kongs", kongs);
            }
            list.add(out);
        }
        return list;
    }

    private static JSONObject find(List<JSONObject> questions, String id) {
        for (JSONObject question : questions) {
            if (question.getString("id").equals(id)) {
                return question;
            }
        }
        return null;
    }

    /** Refuses an upload token this stand-in did not sign, or one past its deadline. */
    private static void checkToken(String upToken) throws Exception {
        String[] token = String.valueOf(upToken).split(":");
        if (token.length != 3 || !token[0].equals(ACCESS_KEY) || !token[1].equals(b64(sign(token[2])))) {
            throw new IllegalArgumentException("bad token");
        }
        // Only the policy's deadline is read here: its scope is never compared with the bucket or
        // the key, which Qiniu does check.
        JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
        if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
            throw new IllegalArgumentException("expired token");
        }
    }

    /** Keeps an uploaded file in "files" under qiniu/<key>; answers its key and hash. */
    private static JSONObject store(Backend b, String key, String name, byte[] file) {
        CRC32 crc = new CRC32();
        crc.update(file);
        JSONObject row = new JSONObject();
        row.put("webPath", "qiniu/" + key);
        row.put("name", name);
        row.put("bytes", file);
        b.table("files").add(row);
        JSONObject reply = new JSONObject(true);
        reply.put("key", key);
        // The hash here is the hex crc32 of the bytes, while Qiniu answers its etag, a URL-safe
        // Base64 value built from SHA-1 digests.
        reply.put("hash", Long.toHexString(crc.getValue()));
        return reply;
    }

    /** A block's context and length so far, with the crc32 of the chunk just taken. */
    private static JSONObject chunkReply(JSONObject block, byte[] chunk) {
        CRC32 crc = new CRC32();
        crc.update(chunk);
        JSONObject reply = new JSONObject(true);
        reply.put("ctx", block.getString("ctx"));
        reply.put("crc32", crc.getValue());
        reply.put("offset", block.getBytes("bytes").length);
        return reply;
    }

    private static byte[] sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
