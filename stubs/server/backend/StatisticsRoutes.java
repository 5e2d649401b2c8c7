/*
 * Backend stand-in: a task's statistics and rankings, worked out from the students' work (the task's
 * userTasks rows): completion, scores and score bands, time spent, counts, ranks, and the right rate
 * of each question and option of the task's paper from the students' answers, marked as MarkingRoutes
 * marks them.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class StatisticsRoutes {

    static final String[] MODULES = {"teacherresource", "teacherexam", "teacherhomework", "teacherdiscuss", "teacherweike", "train"};
    static final String[] TYPE_LABELS = {"", "单选题", "多选题", "判断题", "填空题", "解答题", "文本信息", "复合题"};
    static final String[] MODES = {"", "SingleSelection", "MultiSelection", "Judgement", "BlankFilling", "EssayQuestion", "", "Composite"};
    static final String[] GRADES = {"", "不合格", "合格", "良好", "优秀"};

    static void register(final Backend b) {
        for (String module : MODULES) {
            b.route("mobile/teacher/" + module + "/getProcess.do", req -> {
                JSONObject task = task(b, req);
                if (task == null) {
                    return Backend.fail(1, "任务不存在");
                }
                JSONObject data = process(b, task, userTasks(b, task, null));
                if (task.getIntValue("releaseType") == 2) {
                    JSONArray groups = new JSONArray();
                    for (JSONObject group : groups(b, task)) {
                        groups.add(groupProcess(b, task, group));
                    }
                    data.put("appProcessList", groups);
                }
                return Backend.ok(data);
            });
        }
        b.route("mobile/teacher/train/getProcessByGroupId.do", req -> {
            JSONObject task = task(b, req);
            JSONArray list = new JSONArray();
            JSONObject group = task == null ? null : group(b, task, req.get("groupId"));
            // a group of another task or none: an empty list (no authority)
            if (group != null) {
                list.add(process(b, task, userTasks(b, task, group)));
            }
            return Backend.ok(list);
        });
        b.route("mobile/teacher/train/listTrainRank.do", req -> rankReply(b, req, null));
        b.route("mobile/teacher/train/listRankByGroupId.do", req -> rankReply(b, req, req.get("groupId")));
        b.route("mobile/teacher/homework/statistics.do", req -> {
            JSONObject task = task(b, req);
            JSONObject paper = paper(b, task);
            if (paper == null) {
                return Backend.fail(1, "试卷不存在");
            }
            List<JSONObject> uts = userTasks(b, task, null);
            List<JSONObject> qs = MarkingRoutes.questions(b, paper);
            JSONObject data = new JSONObject();
            if (task.getIntValue("examType") == 1) {
                JSONArray questions = new JSONArray();
                for (int i = 0; i < qs.size(); i++) {
                    questions.add(otsQuestion(b, qs.get(i), uts, String.valueOf(i + 1)));
                }
                JSONObject otsPaper = new JSONObject();
                otsPaper.put("questions", questions);
                data.put("otsJson", otsPaper.toJSONString());
            } else {
                JSONArray resultList = new JSONArray();
                for (int i = 0; i < qs.size(); i++) {
                    resultList.add(wordQuestion(b, qs.get(i), uts, i + 1));
                }
                data.put("resultList", resultList);
            }
            return Backend.ok(data);
        });
    }

    /** The task of the request's taskId, when it belongs to one of the teacher's classes. */
    static JSONObject task(Backend b, Backend.Req req) {
        JSONObject task = b.find("tasks", "id", req.get("taskId"));
        if (task == null || !req.teacher.getJSONArray("klassIds").contains(task.getString("klassId"))) {
            return null;
        }
        return task;
    }

    /** The students' work on the task, of one group only when a group is given. */
    static List<JSONObject> userTasks(Backend b, JSONObject task, JSONObject group) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : b.table("userTasks")) {
            JSONObject ut = (JSONObject) o;
            if (ut.getString("taskId").equals(task.getString("id"))
                    && (group == null || group.getJSONArray("userIds").contains(ut.getString("userId")))) {
                list.add(ut);
            }
        }
        return list;
    }

    /** The groups the task was released to (klassGroups rows named by the task's klassGroupIds). */
    static List<JSONObject> groups(Backend b, JSONObject task) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = task.getJSONArray("klassGroupIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject group = b.find("klassGroups", "id", ids.getString(i));
            if (group != null) {
                list.add(group);
            }
        }
        return list;
    }

    static JSONObject group(Backend b, JSONObject task, String groupId) {
        for (JSONObject group : groups(b, task)) {
            if (group.getString("id").equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    static boolean finished(JSONObject ut) {
        return ut.getIntValue("state") != 2;
    }

    static JSONObject student(Backend b, JSONObject ut) {
        JSONObject s = b.find("students", "id", ut.getString("userId"));
        return s == null ? new JSONObject() : s;
    }

    static JSONArray syncTests(JSONObject ut) {
        JSONArray tests = ut.getJSONArray("syncTests");
        return tests == null ? new JSONArray() : tests;
    }

    /** Mean of a student's sync-test right rates (percent), 0 without a test. */
    static float syncRate(JSONObject ut) {
        JSONArray tests = syncTests(ut);
        float sum = 0;
        for (int i = 0; i < tests.size(); i++) {
            sum += tests.getFloatValue(i);
        }
        return tests.isEmpty() ? 0 : sum / tests.size();
    }

    static float round1(double v) {
        return BigDecimal.valueOf(v).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** The figures of TrainingProcessVo for the given students' work on the task. */
    static JSONObject process(Backend b, JSONObject task, List<JSONObject> uts) {
        int type = task.getIntValue("lessonActivityType");
        JSONObject p = new JSONObject(true);
        p.put("taskId", task.getString("id"));
        p.put("taskName", task.getString("name"));
        p.put("createTime", task.getString("createTime"));
        p.put("startTime", task.getString("startTime"));
        p.put("endTime", task.getString("endTime"));
        p.put("isLimit", task.getIntValue("isLimit"));
        p.put("klassId", task.getString("klassId"));
        p.put("examId", task.getString("paperId"));
        p.put("arrangementid", task.getString("arrangementid"));
        p.put("isSyncTest", task.getIntValue("isSyncTest"));
        p.put("videoLength", task.getIntValue("videoLength"));
        int finish = 0, times = 0, downs = 0, length = 0, timeConsume = 0, listeners = 0, listenTime = 0;
        int tested = 0, classNoTest = 0, testNoClass = 0, none = 0;
        float rateSum = 0;
        for (JSONObject ut : uts) {
            finish += finished(ut) ? 1 : 0;
            times += ut.getIntValue("times");
            downs += ut.getIntValue("downCount");
            length += ut.getIntValue("length");
            timeConsume += ut.getIntValue("timeConsume");
            boolean listened = ut.getIntValue("times") > 0;
            boolean test = !syncTests(ut).isEmpty();
            if (listened) {
                listeners++;
                listenTime += ut.getIntValue("timeConsume");
            }
            if (test) {
                tested++;
                rateSum += syncRate(ut);
            }
            classNoTest += listened && !test ? 1 : 0;
            testNoClass += test && !listened ? 1 : 0;
            none += !listened && !test ? 1 : 0;
        }
        p.put("userCount", uts.size());
        p.put("finishCount", finish);
        p.put("unFinishCount", uts.size() - finish);
        p.put("times", times);
        p.put("timeLength", timeConsume);
        p.put("isClassNoTestCount", classNoTest);
        p.put("isTestNoClassCount", testNoClass);
        p.put("noClassNoTestCount", none);
        p.put("syncTestCount", tested);
        p.put("avgSyncTestRate", tested == 0 ? 0 : round1(rateSum / tested));
        switch (type) {
            case 1: // 累计学习 / 累计下载
                p.put("useCount", times);
                p.put("studyCount", downs);
                break;
            case 4: // 总学习(参与次数) / 总回复(条)
                p.put("useCount", times);
                p.put("studyCount", length);
                break;
            case 5: // 听课时长 / 学习次数
                p.put("useCount", times);
                break;
            case 6: // 使用人数 and their mean listening time
                p.put("useCount", listeners);
                p.put("avgTimeLength", listeners == 0 ? 0 : listenTime / listeners);
                break;
            default:
                p.put("useCount", finish);
                break;
        }
        if (type == 2) {
            scores(b, task, uts, p);
        } else if (type == 3) {
            grades(uts, p);
        }
        return p;
    }

    /** Exam figures: total, average, highest and lowest score, time used, and the score bands. */
    static void scores(Backend b, JSONObject task, List<JSONObject> uts, JSONObject p) {
        JSONObject paper = paper(b, task);
        float total = paper == null ? 0 : MarkingRoutes.totalScore(b, paper);
        float sum = 0, max = 0, min = 0;
        int n = 0, time = 0, full = 0, excellent = 0, good = 0, middle = 0, poor = 0;
        for (JSONObject ut : uts) {
            if (!finished(ut) || paper == null) {
                continue;
            }
            float s = userScore(b, paper, ut);
            max = n == 0 ? s : Math.max(max, s);
            min = n == 0 ? s : Math.min(min, s);
            sum += s;
            time += ut.getIntValue("timeConsume");
            n++;
            // 满分, 优秀 (90%), 良好 (75%), 合格 (60%), 不合格
            if (s >= total) {
                full++;
            } else if (s >= total * 0.9f) {
                excellent++;
            } else if (s >= total * 0.75f) {
                good++;
            } else if (s >= total * 0.6f) {
                middle++;
            } else {
                poor++;
            }
        }
        p.put("totleScore", total);
        p.put("avgScore", n == 0 ? 0 : round1(sum / n));
        p.put("avgExamScoreLabel", (n == 0 ? 0 : round1(sum / n)) + "分");
        p.put("maxScore", max);
        p.put("minScore", min);
        p.put("avgTimeLength", n == 0 ? 0 : time / n);
        p.put("fullCount", full);
        p.put("excellentCount", excellent);
        p.put("goodCount", good);
        p.put("middleCount", middle);
        p.put("poorCount", poor);
        p.put("excellentRate", n == 0 ? 0 : (double) (full + excellent) / n);
    }

    /** Activity figures: each marked answer has a grade 1-4 (不合格, 合格, 良好, 优秀). */
    static void grades(List<JSONObject> uts, JSONObject p) {
        int[] counts = new int[5];
        int n = 0, sum = 0;
        for (JSONObject ut : uts) {
            int grade = ut.getIntValue("finalScore");
            if (finished(ut) && grade >= 1 && grade <= 4) {
                counts[grade]++;
                sum += grade;
                n++;
            }
        }
        p.put("excellentCount", counts[4]);
        p.put("goodCount", counts[3]);
        p.put("middleCount", counts[2]);
        p.put("poorCount", counts[1]);
        p.put("excellentRate", n == 0 ? 0 : (double) counts[4] / n);
        p.put("avgScore", n == 0 ? 0 : round1((float) sum / n));
        p.put("avgScoreLabel", n == 0 ? "" : GRADES[Math.round((float) sum / n)]);
    }

    /** One group's row of appProcessList. */
    static JSONObject groupProcess(Backend b, JSONObject task, JSONObject group) {
        List<JSONObject> uts = userTasks(b, task, group);
        JSONObject p = process(b, task, uts);
        p.put("groupId", group.getString("id"));
        p.put("groupName", group.getString("groupName"));
        p.put("studentCount", uts.size());
        p.put("finishRate", uts.isEmpty() ? 0 : p.getIntValue("finishCount") * 100 / uts.size());
        p.put("isFinal", p.getIntValue("unFinishCount") == 0 ? 1 : 0);
        if (task.getIntValue("lessonActivityType") == 1) {
            // the group row shows 累计学习 from finishCount and 累计下载 from useCount
            p.put("useCount", p.getIntValue("studyCount"));
        }
        return p;
    }

    /** listTrainRank.do / listRankByGroupId.do: {header:{success}, body:{list}}, best first. */
    static JSONObject rankReply(Backend b, Backend.Req req, String groupId) {
        JSONObject task = task(b, req);
        JSONObject header = new JSONObject();
        JSONObject reply = new JSONObject(true);
        reply.put("header", header);
        JSONObject group = task == null || groupId == null ? null : group(b, task, groupId);
        if (task == null || (groupId != null && group == null)) {
            header.put("success", "false");
            return reply;
        }
        final int type = req.getInt("type", 1);
        List<JSONObject> list = new ArrayList<>();
        if (groupId == null && task.getIntValue("releaseType") == 2) {
            for (JSONObject g : groups(b, task)) {
                list.add(rankEntry(b, userTasks(b, task, g), g, false));
            }
        } else {
            for (JSONObject ut : userTasks(b, task, group)) {
                list.add(rankEntry(b, Arrays.asList(ut), group, true));
            }
        }
        list.removeIf(e -> rankValue(e, type) <= 0);
        list.sort(Comparator.comparingDouble((JSONObject e) -> rankValue(e, type)).reversed());
        JSONObject body = new JSONObject();
        body.put("list", list);
        header.put("success", "true");
        reply.put("body", body);
        return reply;
    }

    /** A student's (one userTask) or a group's (all its userTasks) ranking figures. */
    static JSONObject rankEntry(Backend b, List<JSONObject> uts, JSONObject group, boolean student) {
        JSONObject e = new JSONObject(true);
        if (student) {
            JSONObject s = student(b, uts.get(0));
            e.put("userId", s.getString("id"));
            e.put("realName", s.getString("studentRealName"));
            e.put("absImagePath", s.getString("absImagePath"));
            e.put("gender", s.getIntValue("gender"));
        }
        if (group != null) {
            e.put("groupId", group.getString("id"));
            e.put("groupName", group.getString("groupName"));
        }
        int times = 0, timeConsume = 0, tests = 0, tested = 0;
        float rateSum = 0;
        for (JSONObject ut : uts) {
            times += ut.getIntValue("times");
            timeConsume += ut.getIntValue("timeConsume");
            tests += syncTests(ut).size();
            if (!syncTests(ut).isEmpty()) {
                tested++;
                rateSum += syncRate(ut);
            }
        }
        e.put("times", times);
        e.put("timeConsume", timeConsume);
        e.put("syncTestCount", tests);
        e.put("avgSyncTestRightRate", tested == 0 ? 0 : round1(rateSum / tested));
        return e;
    }

    static double rankValue(JSONObject e, int type) {
        switch (type) {
            case 2:
                return e.getIntValue("timeConsume");
            case 3:
                return e.getIntValue("syncTestCount");
            case 4:
                return e.getFloatValue("avgSyncTestRightRate");
            default:
                return e.getIntValue("times");
        }
    }

    /* ---------------------------------- papers and answers ---------------------------------- */

    static int typeOf(JSONObject q) {
        return Math.max(0, Arrays.asList(MODES).indexOf(q.getString("answerMode")));
    }

    /** The task's paper, or null. */
    static JSONObject paper(Backend b, JSONObject task) {
        return task == null ? null : b.find("papers", "id", task.getString("paperId"));
    }

    /** A submitted student's answer to a question, or null when the student gave none. */
    static JSONObject answer(JSONObject ut, JSONObject q) {
        JSONArray answers = ut.getJSONArray("answers");
        for (int i = 0; finished(ut) && answers != null && i < answers.size(); i++) {
            JSONObject a = answers.getJSONObject(i);
            if (q.getString("id").equals(a.getString("questionId"))) {
                return "".equals(a.getString("answer")) && !a.containsKey("score") ? null : a;
            }
        }
        return null;
    }

    /** The option ids the student chose (single, judgement: one; multiple: several). */
    static List<String> chosen(JSONObject a) {
        Object v = a.get("answer");
        return v instanceof JSONArray ? ((JSONArray) v).toJavaList(String.class) : Arrays.asList(String.valueOf(v));
    }

    /** The student's score on a question as the marking gives it; the full score counts as right. */
    static float score(JSONObject q, JSONObject ut) {
        return answer(ut, q) == null ? 0 : MarkingRoutes.scoreOf(q, ut);
    }

    static boolean right(JSONObject q, JSONObject ut) {
        return answer(ut, q) != null && score(q, ut) >= q.getFloatValue("score");
    }

    static float userScore(Backend b, JSONObject paper, JSONObject ut) {
        float sum = 0;
        for (JSONObject q : MarkingRoutes.questions(b, paper)) {
            sum += score(q, ut);
        }
        return sum;
    }

    static String name(Backend b, JSONObject ut) {
        return student(b, ut).getString("studentRealName");
    }

    static JSONArray options(JSONObject q) {
        JSONObject area = q.getJSONObject("answerArea");
        return area == null || area.getJSONArray("optionList") == null ? new JSONArray() : area.getJSONArray("optionList");
    }

    static JSONObject bucket(String option, List<String> names) {
        JSONObject o = new JSONObject(true);
        o.put("option", option);
        o.put("studentdetail", names);
        return o;
    }

    /** RQuestion of an online (Ots) paper: the question with who chose each option, got it right or wrong, or gave no answer. */
    static JSONObject otsQuestion(Backend b, JSONObject q, List<JSONObject> uts, String sequence) {
        List<String> right = new ArrayList<>(), wrong = new ArrayList<>(), none = new ArrayList<>();
        JSONArray options = options(q);
        List<List<String>> byOption = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            byOption.add(new ArrayList<>());
        }
        for (JSONObject ut : uts) {
            JSONObject a = answer(ut, q);
            if (a == null) {
                none.add(name(b, ut));
                continue;
            }
            (right(q, ut) ? right : wrong).add(name(b, ut));
            for (int i = 0; i < options.size(); i++) {
                if (chosen(a).contains(options.getJSONObject(i).getString("id"))) {
                    byOption.get(i).add(name(b, ut));
                }
            }
        }
        int answeredCount = right.size() + wrong.size();
        int rate = answeredCount + none.size() == 0 ? 0 : right.size() * 100 / (answeredCount + none.size());
        JSONArray buckets = new JSONArray();
        String mode = q.getString("answerMode");
        for (int i = 0; i < options.size(); i++) {
            // a judgement's options are told by their text (对/错), the others by their index
            buckets.add(bucket("Judgement".equals(mode) ? options.getJSONObject(i).getString("content") : String.valueOf(i), byOption.get(i)));
        }
        buckets.add(bucket("answercorrect", right));
        if (!"SingleSelection".equals(mode)) {
            buckets.add(bucket("answererror", wrong));
        }
        buckets.add(bucket("noanswer", none));
        JSONObject info = new JSONObject(true);
        info.put("id", q.getString("id"));
        info.put("sequence", sequence);
        info.put("answerMode", mode);
        info.put("type", TYPE_LABELS[typeOf(q)]);
        info.put("stem", q.getString("stem"));
        info.put("score", q.getString("score"));
        info.put("answer", q.getJSONObject("answer") == null ? new JSONObject() : q.getJSONObject("answer"));
        info.put("answerArea", q.getJSONObject("answerArea") == null ? new JSONObject() : q.getJSONObject("answerArea"));
        info.put("category", q.getJSONObject("category") == null ? null : q.getJSONObject("category").getString("value"));
        info.put("difficultyDegree", q.getString("difficultyDegree"));
        info.put("solvingProcess", q.getString("solvingProcess"));
        info.put("correctCount", String.valueOf(right.size()));
        info.put("inCorrectCount", String.valueOf(wrong.size()));
        info.put("correctRate", String.valueOf(rate));
        JSONObject students = new JSONObject();
        students.put("optionstudentlist", buckets);
        info.put("stduentList", students);
        info.put("subQuestionInfo", new JSONArray());
        JSONObject r = new JSONObject(true);
        r.put("questiontypename", TYPE_LABELS[typeOf(q)]);
        r.put("sequence", sequence);
        r.put("rate", String.valueOf(rate));
        r.put("questionInfo", info);
        r.put("subquestions", new JSONArray());
        return r;
    }

    /** QuestionRightRate of a Word paper: options by letter (对/错 for a judgement), who chose each, right and wrong. */
    static JSONObject wordQuestion(Backend b, JSONObject q, List<JSONObject> uts, int no) {
        int type = typeOf(q);
        JSONArray options = options(q);
        List<String> right = new ArrayList<>(), wrong = new ArrayList<>();
        JSONArray answerUsers = new JSONArray();
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            letters.add(type == 3 ? options.getJSONObject(i).getString("content") : String.valueOf((char) ('A' + i)));
            List<String> users = new ArrayList<>();
            for (JSONObject ut : uts) {
                JSONObject a = answer(ut, q);
                if (a != null && chosen(a).contains(options.getJSONObject(i).getString("id"))) {
                    users.add(name(b, ut));
                }
            }
            JSONObject au = new JSONObject(true);
            au.put("option", letters.get(i));
            au.put("userList", users);
            answerUsers.add(au);
        }
        int finish = 0;
        for (JSONObject ut : uts) {
            if (finished(ut)) {
                finish++;
                (right(q, ut) ? right : wrong).add(name(b, ut));
            }
        }
        JSONArray rightAnswer = new JSONArray();
        JSONObject key = q.getJSONObject("answer");
        for (int i = 0; key != null && i < options.size(); i++) {
            String id = options.getJSONObject(i).getString("id");
            if (id.equals(key.getString("id")) || (key.getJSONArray("idList") != null && key.getJSONArray("idList").contains(id))) {
                rightAnswer.add(letters.get(i));
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("id", q.getString("id"));
        r.put("tiNo", no);
        r.put("tiIndex", no - 1);
        r.put("type", type);
        r.put("finishCount", finish);
        r.put("rightCount", right.size());
        r.put("rightRate", finish == 0 ? 0 : right.size() * 100 / finish);
        r.put("answerUsers", answerUsers);
        r.put("rightAnswer", rightAnswer);
        r.put("rightList", right);
        r.put("wrongList", wrong);
        r.put("smalls", new JSONArray());
        return r;
    }

    /**
     * What the older statistics screens (Count*Activity) read from their starter's extras: the
     * figures above, plus userCount/submitUserCount and the students' work as a UserTask list.
     */
    static JSONObject figures(Backend b, JSONObject task) {
        List<JSONObject> uts = userTasks(b, task, null);
        JSONObject f = process(b, task, uts);
        f.put("submitUserCount", f.getIntValue("finishCount"));
        f.put("examScore", Math.round(f.getFloatValue("totleScore")));
        // the older activity screen shows the excellent rate as a percentage
        f.put("excellentRate", round1(f.getDoubleValue("excellentRate") * 100));
        JSONObject paper = paper(b, task);
        JSONArray list = new JSONArray();
        for (JSONObject ut : uts) {
            JSONObject s = student(b, ut);
            JSONObject user = new JSONObject(true);
            user.put("userId", s.getString("id"));
            user.put("realName", s.getString("studentRealName"));
            user.put("imagePath", s.getString("absImagePath"));
            JSONObject u = new JSONObject(true);
            u.put("id", ut.getString("id"));
            u.put("userTaskId", ut.getString("id"));
            u.put("userId", s.getString("id"));
            u.put("realName", s.getString("studentRealName"));
            u.put("user", user);
            u.put("state", ut.getIntValue("state"));
            u.put("finalScore", paper != null ? userScore(b, paper, ut) : ut.getFloatValue("finalScore"));
            for (String field : new String[]{"times", "length", "downCount", "timeConsume", "submitTime", "firstStudyTime", "isHurry"}) {
                if (ut.containsKey(field)) {
                    u.put(field, ut.get(field));
                }
            }
            list.add(u);
        }
        f.put("listJson", JSON.toJSONString(list));
        return f;
    }
}
