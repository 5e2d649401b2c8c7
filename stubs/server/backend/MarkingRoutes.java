/*
 * Backend stand-in: marking and viewing the students' work. Papers (table "papers") hold the questions by
 * structure; each student's paper answers (table "examAnswers", one row per user task) hold the answers,
 * the photos the student attached, the teacher's scores, comments and annotations. Objective questions
 * are judged here against the paper's answers; the teacher's marking (examReview.do) sets the human
 * scores, and the student's score is the sum. Activity answers (table "activityAnswers") take a grade
 * 1-4 and a comment. Also the stand-in for Qiniu's storage: fetchToken.do issues a signed upload token
 * (and, in the same reply, the micro-lesson uploader's upload_auth),
 * "qiniu/upload" takes the SDK's form upload (checking the token and the crc32; a refused upload answers
 * 500) into table "files", and the file host serves those files by path.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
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
            String[] token = String.valueOf(req.get("token")).split(":");
            if (token.length != 3 || !token[0].equals(ACCESS_KEY) || !token[1].equals(b64(sign(token[2])))) {
                throw new IllegalArgumentException("bad token");
            }
            JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
            if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
                throw new IllegalArgumentException("expired token");
            }
            byte[] file = req.files.get("file");
            String key = req.get("key");
            if (file == null || key == null) {
                throw new IllegalArgumentException("file or key missing");
            }
            CRC32 crc = new CRC32();
            crc.update(file);
            if (req.get("crc32") != null && !req.get("crc32").equals(String.valueOf(crc.getValue()))) {
                throw new IllegalArgumentException("unmatched checksum");
            }
            JSONObject row = new JSONObject();
            row.put("webPath", "qiniu/" + key);
            row.put("name", req.get("file"));
            row.put("bytes", file);
            b.table("files").add(row);
            JSONObject reply = new JSONObject(true);
            reply.put("key", key);
            reply.put("hash", Long.toHexString(crc.getValue()));
            return reply;
        });

        b.route("mobile/teacher/homework/examToReview.do", req -> {
            JSONObject record = answerOf(b, req, req.get("userTaskId"));
            JSONObject reply = new JSONObject(true);
            reply.put("success", record != null);
            reply.put("errorMsg", record == null ? "没有找到该学生的答卷" : "");
            if (record != null) {
                JSONObject paper = answeredPaper(b, record);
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
            JSONObject record = b.find("examAnswers", "answerPaperRecordId", req.get("answerPaperRecordId"));
            if (record == null || answerOf(b, req, record.getString("userTaskId")) == null
                    || !record.getString("scoreId").equals(req.get("scoreId"))
                    || !record.getString("arrangementId").equals(req.get("arrangementId"))) {
                return Backend.fail(1, "没有找到该学生的答卷");
            }
            JSONObject paper = b.find("papers", "id", record.getString("paperId"));
            JSONObject scores = new JSONObject();
            JSONObject comments = new JSONObject();
            JSONObject result = JSON.parseObject(req.get("judgementResult"));
            for (Object o : result.getJSONArray("judgeQuestionList")) {
                JSONObject judged = (JSONObject) o;
                JSONArray subs = judged.getJSONArray("subJudgeQuestionList");
                for (Object s : subs == null || subs.isEmpty() ? Collections.singletonList(judged) : subs) {
                    JSONObject q = (JSONObject) s;
                    JSONObject question = question(paper, q.getString("questionId"));
                    if (question == null || question.getIntValue("judgementmode") != 2) {
                        continue;
                    }
                    float score = q.getFloatValue("answerScore");
                    if (score < 0 || score > question.getFloatValue("score")) {
                        return Backend.fail(1, "第" + question.getIntValue("sequenceNumber") + "题的分数超出范围");
                    }
                    scores.put(question.getString("id"), score);
                    comments.put(question.getString("id"), q.getString("judgecontent"));
                }
            }
            for (JSONObject question : humanQuestions(paper)) {
                if (!scores.containsKey(question.getString("id"))) {
                    return Backend.fail(1, "还有题目未批改");
                }
            }
            JSONArray files = req.get("reviewFiles") == null ? new JSONArray() : JSON.parseArray(req.get("reviewFiles"));
            for (Object o : record.getJSONArray("attachments")) {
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
            record.put("scores", scores);
            record.put("comments", comments);
            record.put("judgeContent", req.get("paperJudgeContent"));
            record.put("marked", true);
            float total = 0;
            for (JSONObject question : questions(paper)) {
                total += scoreOf(question, record);
            }
            JSONObject userTask = b.find("userTasks", "id", record.getString("userTaskId"));
            userTask.put("finalScore", total);
            userTask.put("state", MARKED);
            return Backend.ok(null);
        });
        b.route("mobile/teacher/homework/examView.do", req -> {
            JSONObject record = answerOf(b, req, req.get("userTaskId"));
            if (record == null) {
                return Backend.fail(1, "没有找到该学生的答卷");
            }
            JSONObject paper = b.find("papers", "id", record.getString("paperId"));
            if (paper.containsKey("wordQuestions")) {
                return wordView(b, paper, record);
            }
            JSONObject data = new JSONObject(true);
            data.put("totalScore", totalScore(paper));
            float sum = 0;
            int count = 0;
            for (Object o : b.table("examAnswers")) {
                JSONObject other = (JSONObject) o;
                if (other.getString("arrangementId").equals(record.getString("arrangementId")) && other.getBooleanValue("marked")) {
                    sum += studentScore(paper, other);
                    count++;
                }
            }
            data.put("avgScore", count == 0 ? 0 : sum / count);
            data.put("finalScore", studentScore(paper, record));
            data.put("endTime", record.getString("submitTime"));
            JSONObject answered = answeredPaper(b, record);
            JSONArray attachments = new JSONArray();
            for (JSONObject question : questions(answered)) {
                JSONArray list = question.getJSONArray("attachmentListEntityList");
                if (list != null) {
                    attachments.addAll(list);
                }
                question.remove("attachmentListEntityList");
            }
            data.put("otsJson", answered);
            data.put("attachmentList", attachments);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/train/viewLastSyncTest.do", req -> {
            JSONObject record = answerOf(b, req, req.get("userTaskId"));
            if (record == null) {
                return Backend.fail(1, "该学生还没有做同步测试");
            }
            JSONObject paper = b.find("papers", "id", record.getString("paperId"));
            int right = 0;
            int all = 0;
            for (JSONObject question : leaves(paper)) {
                all++;
                if (scoreOf(question, record) == question.getFloatValue("score")) {
                    right++;
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("totalScore", 100 * studentScore(paper, record) / totalScore(paper));
            data.put("avgScore", 100f * right / all);
            data.put("otsJson", answeredPaper(b, record));
            return Backend.ok(data);
        });

        b.route("mobile/teacher/homework/homeworkView.do", req -> {
            JSONObject answer = activityAnswerOf(b, req, req.get("userTaskId"));
            JSONObject reply = new JSONObject(true);
            if (answer == null) {
                reply.put("errcode", "01");
                return reply;
            }
            JSONObject task = b.find("tasks", "id", b.find("userTasks", "id", answer.getString("userTaskId")).getString("taskId"));
            JSONObject response = new JSONObject(true);
            response.put("score", String.valueOf(answer.getIntValue("score")));
            response.put("commentToStudent", answer.getString("comment"));
            response.put("title", task.getString("content"));
            response.put("answer", answer.getString("answer"));
            response.put("finishTime", answer.getString("finishTime"));
            reply.put("errcode", "00");
            reply.put("response", response);
            return reply;
        });
        b.route("mobile/teacher/homework/homeworkReview.do", req -> {
            JSONObject answer = activityAnswerOf(b, req, req.get("userTaskId"));
            if (answer == null) {
                return Backend.fail(1, "没有找到该学生的作业");
            }
            int score = req.getInt("score", 0);
            if (score < 1 || score > 4) {
                return Backend.fail(1, "请选择评价等级");
            }
            answer.put("score", score);
            answer.put("comment", req.get("commentToStudent"));
            JSONObject userTask = b.find("userTasks", "id", answer.getString("userTaskId"));
            userTask.put("finalScore", score);
            userTask.put("state", MARKED);
            return Backend.ok(null);
        });
    }

    /** The user task's state once the teacher has marked it (UserTaskStateEnum.corrected). */
    static final int MARKED = 1;

    /**
     * A Word paper's result (examView.do for examType 2): the questions judged against the key, with
     * the scores the teacher gave on the PC for the others; examPaper is the questions as a JSON string.
     */
    private static JSONObject wordView(Backend b, JSONObject paper, JSONObject record) {
        JSONArray questions = wordQuestions(paper, record);
        float total = 0;
        for (Object q : paper.getJSONArray("wordQuestions")) {
            total += ((JSONObject) q).getFloatValue("score");
        }
        float sum = 0;
        int count = 0;
        for (Object o : b.table("examAnswers")) {
            JSONObject other = (JSONObject) o;
            if (other.getString("arrangementId").equals(record.getString("arrangementId")) && other.getBooleanValue("marked")) {
                sum += wordScore(wordQuestions(paper, other));
                count++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("totalScore", total);
        data.put("avgScore", count == 0 ? 0 : sum / count);
        data.put("finalScore", wordScore(questions));
        data.put("endTime", record.getString("submitTime"));
        data.put("comment", record.getString("judgeContent"));
        data.put("examPaper", questions.toJSONString());
        return Backend.ok(data);
    }

    /**
     * Each Word question with the student's result: choices right or wrong (several choices: 1 all,
     * 3 some and none wrong for half the score, 2 wrong), blanks one by one, others the teacher's score.
     */
    private static JSONArray wordQuestions(JSONObject paper, JSONObject record) {
        JSONArray list = new JSONArray();
        JSONArray answers = record.getJSONArray("answers");
        for (int i = 0; i < paper.getJSONArray("wordQuestions").size(); i++) {
            JSONObject question = paper.getJSONArray("wordQuestions").getJSONObject(i);
            Object given = answers.get(i);
            float full = question.getFloatValue("score");
            JSONObject out = new JSONObject(true);
            out.put("type", question.getIntValue("type"));
            out.put("score", full);
            float score;
            switch (question.getIntValue("type")) {
                case 1:
                case 3:
                    boolean right = question.getString("key").equals(given);
                    out.put("recordRight", right);
                    score = right ? full : 0;
                    break;
                case 2:
                    HashSet<Object> key = new HashSet<>(question.getJSONArray("key"));
                    HashSet<Object> chosen = given == null ? new HashSet<>() : new HashSet<>((JSONArray) given);
                    int state = key.equals(chosen) ? 1 : !chosen.isEmpty() && key.containsAll(chosen) ? 3 : 2;
                    out.put("moreSelectionRight", state);
                    score = state == 1 ? full : state == 3 ? full / 2 : 0;
                    break;
                case 4:
                    JSONArray kongs = new JSONArray();
                    int hit = 0;
                    JSONArray blanks = question.getJSONArray("key");
                    for (int j = 0; j < blanks.size(); j++) {
                        String filled = given == null ? null : ((JSONArray) given).getString(j);
                        JSONObject kong = new JSONObject(true);
                        kong.put("answers", blanks.getJSONArray(j));
                        kong.put("studentAnswers", filled);
                        kong.put("recordRight", blanks.getJSONArray(j).contains(filled));
                        hit += kong.getBooleanValue("recordRight") ? 1 : 0;
                        kongs.add(kong);
                    }
                    out.put("kongs", kongs);
                    score = full * hit / blanks.size();
                    break;
                default:
                    score = record.getJSONObject("scores").getFloatValue(String.valueOf(i));
                    break;
            }
            out.put("studentScore", score);
            list.add(out);
        }
        return list;
    }

    private static float wordScore(JSONArray questions) {
        float sum = 0;
        for (Object q : questions) {
            sum += ((JSONObject) q).getFloatValue("studentScore");
        }
        return sum;
    }

    /** The paper answers of a user task of one of the teacher's own tasks, or null. */
    private static JSONObject answerOf(Backend b, Backend.Req req, String userTaskId) {
        return ownTask(b, req, userTaskId) ? b.find("examAnswers", "userTaskId", userTaskId) : null;
    }

    private static JSONObject activityAnswerOf(Backend b, Backend.Req req, String userTaskId) {
        return ownTask(b, req, userTaskId) ? b.find("activityAnswers", "userTaskId", userTaskId) : null;
    }

    private static boolean ownTask(Backend b, Backend.Req req, String userTaskId) {
        JSONObject userTask = b.find("userTasks", "id", userTaskId);
        JSONObject task = userTask == null ? null : b.find("tasks", "id", userTask.getString("taskId"));
        return task != null && req.teacher.getString("id").equals(task.getString("teacherId"));
    }

    /**
     * A copy of the paper with the student's answers, scores, comments, photos and the teacher's
     * annotations on each question, as the OTS paper object.
     */
    private static JSONObject answeredPaper(Backend b, JSONObject record) {
        JSONObject paper = (JSONObject) JSON.parse(b.find("papers", "id", record.getString("paperId")).toJSONString());
        String fileHost = System.getProperty("lolteacher.fileHost");
        for (JSONObject question : questions(paper)) {
            answer(question, record, fileHost);
            JSONArray subs = question.getJSONArray("subQuestions");
            if (subs != null) {
                boolean done = true;
                for (Object s : subs) {
                    answer((JSONObject) s, record, fileHost);
                    done &= ((JSONObject) s).getIntValue("answerStatus") == 1;
                }
                question.put("answerStatus", done ? 1 : 0);
            }
        }
        paper.remove("id");
        paper.put("arrangementid", record.getString("arrangementId"));
        paper.put("answerPaperRecordId", record.getString("answerPaperRecordId"));
        paper.put("scoreid", record.getString("scoreId"));
        paper.put("activityTypeId", record.getString("activityTypeId"));
        paper.put("quessubmittime", record.getString("submitTime"));
        paper.put("judgeContent", record.getString("judgeContent"));
        paper.put("achievement", studentScore(b.find("papers", "id", record.getString("paperId")), record));
        return paper;
    }

    private static void answer(JSONObject question, JSONObject record, String fileHost) {
        String id = question.getString("id");
        JSONObject answers = record.getJSONObject("answers");
        question.put("answerContent", answers.get(id));
        question.put("answerScore", scoreOf(question, record));
        boolean human = question.getIntValue("judgementmode") == 2;
        question.put("answerStatus", !human || record.getJSONObject("scores").containsKey(id) ? 1 : 0);
        question.put("answerCorrect", question.getFloatValue("answerScore") == question.getFloatValue("score"));
        question.put("judgecontent", record.getJSONObject("comments").getString(id));
        JSONArray attachments = new JSONArray();
        JSONArray reviewFiles = new JSONArray();
        for (Object o : record.getJSONArray("attachments")) {
            JSONObject attachment = (JSONObject) o;
            if (!id.equals(attachment.getString("targetId"))) {
                continue;
            }
            JSONObject entity = new JSONObject(true);
            entity.put("id", attachment.getString("id"));
            entity.put("targetId", id);
            entity.put("userTaskId", record.getString("userTaskId"));
            entity.put("filePath", attachment.getString("webPath"));
            entity.put("absFilePath", fileHost + attachment.getString("webPath"));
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

    /**
     * A question's score for the student: the teacher's for human-judged questions (0 until
     * marked), else judged against the paper's answer: choices must match exactly, blanks score
     * their share each; a composite question scores the sum of its sub-questions.
     */
    static float scoreOf(JSONObject question, JSONObject record) {
        JSONArray subs = question.getJSONArray("subQuestions");
        if (subs != null && !subs.isEmpty()) {
            float sum = 0;
            for (Object s : subs) {
                sum += scoreOf((JSONObject) s, record);
            }
            return sum;
        }
        String id = question.getString("id");
        if (question.getIntValue("judgementmode") == 2) {
            return record.getJSONObject("scores").getFloatValue(id);
        }
        JSONObject given = record.getJSONObject("answers").getJSONObject(id);
        JSONObject right = question.getJSONObject("answer");
        float full = question.getFloatValue("score");
        if (given == null) {
            return 0;
        }
        switch (question.getString("answerMode")) {
            case "MultiSelection":
                return given.getJSONArray("idList") != null
                        && new HashSet<>(given.getJSONArray("idList")).equals(new HashSet<>(right.getJSONArray("idList"))) ? full : 0;
            case "BlankFilling":
                JSONArray blanks = right.getJSONArray("pairList");
                JSONArray filled = given.getJSONArray("pairList");
                int hit = 0;
                for (int i = 0; filled != null && i < Math.min(blanks.size(), filled.size()); i++) {
                    if (blanks.getJSONObject(i).getJSONArray("contentList").contains(filled.getJSONObject(i).getString("content"))) {
                        hit++;
                    }
                }
                return full * hit / blanks.size();
            default:
                return right.getString("id").equals(given.getString("id")) ? full : 0;
        }
    }

    static float studentScore(JSONObject paper, JSONObject record) {
        float total = 0;
        for (JSONObject question : questions(paper)) {
            total += scoreOf(question, record);
        }
        return total;
    }

    static float totalScore(JSONObject paper) {
        float total = 0;
        for (JSONObject question : leaves(paper)) {
            total += question.getFloatValue("score");
        }
        return total;
    }

    /** The paper's top-level questions, structure by structure. */
    static List<JSONObject> questions(JSONObject paper) {
        List<JSONObject> list = new ArrayList<>();
        for (Object s : paper.getJSONArray("paperStructures")) {
            for (Object q : ((JSONObject) s).getJSONArray("questions")) {
                list.add((JSONObject) q);
            }
        }
        return list;
    }

    /** Top-level questions without sub-questions, and the sub-questions of composite ones. */
    static List<JSONObject> leaves(JSONObject paper) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject question : questions(paper)) {
            JSONArray subs = question.getJSONArray("subQuestions");
            if (subs == null || subs.isEmpty()) {
                list.add(question);
            } else {
                for (Object s : subs) {
                    list.add((JSONObject) s);
                }
            }
        }
        return list;
    }

    private static List<JSONObject> humanQuestions(JSONObject paper) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject question : leaves(paper)) {
            if (question.getIntValue("judgementmode") == 2) {
                list.add(question);
            }
        }
        return list;
    }

    private static JSONObject question(JSONObject paper, String id) {
        for (JSONObject question : leaves(paper)) {
            if (question.getString("id").equals(id)) {
                return question;
            }
        }
        return null;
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
