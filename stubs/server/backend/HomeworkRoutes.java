/*
 * Backend stand-in: marking homework. A teacher's classes with their task counts, a class's tasks by
 * lesson or by date, a task's detail with each student's work (the task's userTasks rows), the class
 * ranking, and reminders to the students who have not finished (recorded on their userTasks rows).
 * Every count is worked out from the students' work.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeworkRoutes {

    static final String[] MODULES = {"teacherresource", "teacherexam", "teacherhomework", "teacherdiscuss", "teacherweike", "train"};
    /** ServerConfig.PAGE_SIZE */
    static final int PAGE_SIZE = 20;

    static void register(final Backend b) {
        b.route("mobile/teacher/homework/findKlassList.do", req -> {
            JSONArray list = new JSONArray();
            for (Object k : CoreRoutes.klasses(b, req.teacher)) {
                JSONObject klass = (JSONObject) ((JSONObject) k).clone();
                List<JSONObject> tasks = tasks(b, req.teacher, klass.getString("id"));
                List<String> lessons = new ArrayList<>();
                int unread = 0;
                for (JSONObject task : tasks) {
                    if (!lessons.contains(task.getString("lessonId"))) {
                        lessons.add(task.getString("lessonId"));
                    }
                    unread += count(userTasks(b, task), 3);
                }
                klass.put("lessonCount", lessons.size());
                klass.put("taskCount", tasks.size());
                klass.put("unreadCount", unread);
                list.add(klass);
            }
            return Backend.ok(list);
        });
        b.route("mobile/teacher/homework/findKlassTask.do", req -> {
            // newest lesson first, its tasks in the order they were given
            Map<String, JSONObject> lessons = new LinkedHashMap<>();
            List<JSONObject> tasks = tasks(b, req.teacher, req.get("klassId"));
            tasks.sort(Comparator.comparingInt(t -> -t.getIntValue("sequence")));
            for (JSONObject task : tasks) {
                JSONObject lesson = lessons.get(task.getString("lessonId"));
                if (lesson == null) {
                    lesson = new JSONObject(true);
                    lesson.put("lessonName", task.getString("lessonName"));
                    lesson.put("taskList", new JSONArray());
                    lessons.put(task.getString("lessonId"), lesson);
                }
                lesson.getJSONArray("taskList").add(0, taskRow(b, task));
            }
            return Backend.ok(new JSONArray(new ArrayList<>(lessons.values())));
        });
        b.route("mobile/teacher/homework/findPageKlassTask.do", req -> {
            // one page after the cursor (the sequence of the last task shown), newest first;
            // listPageType 1 all, 2 with work to mark, 3 with students who have not submitted
            int cursor = req.getInt("sequence", 0);
            int pageType = req.getInt("listPageType", 1);
            List<JSONObject> tasks = tasks(b, req.teacher, req.get("klassId"));
            tasks.sort(Comparator.comparingInt(t -> -t.getIntValue("sequence")));
            JSONArray page = new JSONArray();
            for (JSONObject task : tasks) {
                if (cursor > 0 && task.getIntValue("sequence") >= cursor || page.size() == PAGE_SIZE) {
                    continue;
                }
                JSONObject row = taskRow(b, task);
                if (pageType == 2 && row.getIntValue("unreadCount") == 0
                        || pageType == 3 && row.getIntValue("submitUserCount") >= row.getIntValue("userCount")) {
                    continue;
                }
                page.add(row);
            }
            JSONObject r = Backend.ok(null);
            r.put("data", page.isEmpty() ? null : page);
            // an empty page is answered with "data": null
            return JSON.toJSONString(r, SerializerFeature.WriteMapNullValue);
        });
        b.route("mobile/teacher/homework/findKlassHomeworkRank.do", req -> {
            // students by the number of tasks they finished; the app drops the last entry, the
            // class's own row
            List<JSONObject> tasks = tasks(b, req.teacher, req.get("klassId"));
            JSONArray rank = new JSONArray();
            int total = 0;
            for (Object s : CoreRoutes.students(b, req.get("klassId"))) {
                JSONObject student = (JSONObject) s;
                int finished = 0;
                for (JSONObject task : tasks) {
                    for (JSONObject ut : userTasks(b, task)) {
                        if (ut.getString("userId").equals(student.getString("id")) && submitted(ut)) {
                            finished++;
                        }
                    }
                }
                total += finished;
                JSONObject user = new JSONObject(true);
                user.put("studentName", student.getString("studentRealName"));
                user.put("imagePath", student.getString("absImagePath"));
                user.put("finish", finished);
                user.put("count", finished);
                rank.add(user);
            }
            rank.sort(Comparator.comparingInt(u -> -((JSONObject) u).getIntValue("finish")));
            JSONObject klass = b.find("klasses", "id", req.get("klassId"));
            JSONObject all = new JSONObject(true);
            all.put("studentName", klass == null ? "" : klass.getString("name"));
            all.put("finish", total);
            all.put("count", total);
            rank.add(all);
            JSONObject r = Backend.ok(null);
            r.put("content", rank.toJSONString());
            return r;
        });
        for (int i = 0; i < MODULES.length; i++) {
            final int type = i + 1;
            b.route("mobile/teacher/" + MODULES[i] + "/getDetail.do", req -> {
                JSONObject task = task(b, req);
                if (task == null) {
                    return Backend.fail(1, "作业不存在");
                }
                JSONObject data = new JSONObject();
                data.put("homeworkDetail", detail(b, task, type));
                return Backend.ok(data);
            });
            b.route("mobile/teacher/" + MODULES[i] + "/listUnFinishByGroupId.do", req -> {
                JSONObject task = task(b, req);
                JSONObject r = new JSONObject(true);
                if (task == null) {
                    r.put("code", 1);
                    r.put("msg", "作业不存在");
                    return r;
                }
                JSONArray names = new JSONArray();
                for (JSONObject ut : userTasks(b, task)) {
                    if (!finished(ut) && inGroup(b, req.get("groupId"), ut)) {
                        JSONObject vo = new JSONObject();
                        vo.put("userName", student(b, ut).getString("studentRealName"));
                        names.add(vo);
                    }
                }
                r.put("code", 0);
                r.put("msg", "");
                r.put("data", names);
                return r;
            });
        }
        b.route("mobile/teacher/homework/sendUnstudyMessage.do", req -> {
            // the reminder is recorded on each unfinished student's work; the reply carries the
            // three forms the app reads it in (status/message, code, head)
            JSONObject task = task(b, req);
            int sent = 0;
            int hurried = 0;
            if (task != null) {
                for (String userId : String.valueOf(req.get("userIds")).split(",")) {
                    for (JSONObject ut : userTasks(b, task)) {
                        if (ut.getString("userId").equals(userId) && !finished(ut)) {
                            if (ut.getIntValue("isHurry") == 1) {
                                hurried++;
                            } else {
                                ut.put("isHurry", 1);
                                sent++;
                            }
                        }
                    }
                }
            }
            int code = sent > 0 ? 0 : hurried > 0 ? 1 : 3;
            String message = code == 0 ? "已提醒" + sent + "名学生" : code == 1 ? "已经提醒过了" : "发送失败";
            JSONObject r = code == 3 ? Backend.fail(1, message) : Backend.ok(null);
            r.put("message", message);
            r.put("code", code);
            JSONObject head = new JSONObject();
            head.put("errorcode", code);
            head.put("retMessage", message);
            r.put("head", head);
            return r;
        });
        b.route("mobile/teacher/homework/findHomeworkDetail.do", req -> {
            JSONObject task = task(b, req);
            if (task == null) {
                return Backend.fail(1, "作业不存在");
            }
            List<JSONObject> uts = userTasks(b, task);
            JSONObject data = new JSONObject();
            JSONArray all = new JSONArray();
            JSONArray unread = new JSONArray();
            JSONArray unstudy = new JSONArray();
            int times = 0;
            for (JSONObject ut : uts) {
                JSONObject row = userTaskRow(b, task, ut);
                all.add(row);
                if (ut.getIntValue("state") == 3) {
                    unread.add(row);
                }
                if (!submitted(ut)) {
                    unstudy.add(row.getJSONObject("user"));
                }
                times += ut.getIntValue("times");
            }
            JSONObject counts = taskRow(b, task);
            data.put("userTaskList", all);
            data.put("unreadUserTaskList", unread);
            data.put("unstudyUserTaskList", unstudy);
            data.put("totalTimes", times);
            data.put("klassId", task.getString("klassId"));
            for (String key : new String[]{"userCount", "submitUserCount", "unreadCount"}) {
                data.put(key, counts.get(key));
            }
            if (task.getIntValue("lessonActivityType") == 2) {
                scores(b, task, all, data);
            }
            // the older screens read the same figures as a json text in "content"; one task is one
            // class, so there is no list of classes
            JSONObject content = new JSONObject(true);
            // the figures the statistics screens (Count*Activity) read from the same extras
            content.putAll(StatisticsRoutes.figures(b, task));
            content.put("isDeleted", 0);
            content.put("unreadCount", counts.get("unreadCount"));
            content.put("submitUserCount", counts.get("submitUserCount"));
            content.put("userCount", counts.get("userCount"));
            content.put("taskOwnerId", task.getString("teacherId"));
            content.put("totalTimes", times);
            content.put("listJson", all.toJSONString());
            content.put("content", "");
            JSONObject r = Backend.ok(data);
            r.put("content", content.toJSONString());
            return r;
        });
    }

    /** The teacher's tasks in a class. */
    static List<JSONObject> tasks(Backend b, JSONObject teacher, String klassId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : b.table("tasks")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("teacherId").equals(teacher.getString("id")) && t.getString("klassId").equals(klassId)) {
                list.add(t);
            }
        }
        return list;
    }

    /** The task named by the request, if it is the signed-in teacher's. */
    static JSONObject task(Backend b, Backend.Req req) {
        JSONObject task = b.find("tasks", "id", req.get("taskId"));
        return task != null && task.getString("teacherId").equals(req.teacher.getString("id")) ? task : null;
    }

    static List<JSONObject> userTasks(Backend b, JSONObject task) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : b.table("userTasks")) {
            if (task.getString("id").equals(((JSONObject) o).getString("taskId"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** state 1 marked or done, 2 not submitted, 3 submitted and waiting to be marked */
    static boolean submitted(JSONObject ut) {
        return ut.getIntValue("state") == 1 || ut.getIntValue("state") == 3;
    }

    static boolean finished(JSONObject ut) {
        return ut.getIntValue("state") == 1;
    }

    static int count(List<JSONObject> uts, int state) {
        int n = 0;
        for (JSONObject ut : uts) {
            if (ut.getIntValue("state") == state) {
                n++;
            }
        }
        return n;
    }

    static JSONObject student(Backend b, JSONObject ut) {
        JSONObject s = b.find("students", "id", ut.getString("userId"));
        return s == null ? new JSONObject() : s;
    }

    static boolean inGroup(Backend b, String groupId, JSONObject ut) {
        JSONObject group = b.find("klassGroups", "id", groupId);
        return group != null && group.getJSONArray("userIds").contains(ut.getString("userId"));
    }

    /** A task as the lists show it (entity Task), with its counts from the students' work. */
    static JSONObject taskRow(Backend b, JSONObject task) {
        List<JSONObject> uts = userTasks(b, task);
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"id", "name", "createTime", "startTime", "endTime", "lessonActivityType", "releaseType", "academicYear", "sequence"}) {
            row.put(key, task.get(key));
        }
        int submitted = 0;
        int times = 0;
        int timeLength = 0;
        for (JSONObject ut : uts) {
            submitted += submitted(ut) ? 1 : 0;
            times += ut.getIntValue("times");
            timeLength += ut.getIntValue("timeConsume");
        }
        row.put("userCount", uts.size());
        row.put("submitUserCount", submitted);
        row.put("finishCount", count(uts, 1));
        row.put("unreadCount", count(uts, 3));
        row.put("useCount", times);
        // downloads for a resource, replies for a discussion (StatisticsRoutes)
        row.put("studyCount", StatisticsRoutes.process(b, task, uts).getIntValue("studyCount"));
        row.put("timeLength", timeLength);
        row.put("createTimeFormat", String.valueOf(task.getString("createTime")).substring(0, 10));
        JSONArray groupIds = task.getJSONArray("klassGroupIds");
        if (groupIds != null && !groupIds.isEmpty()) {
            row.put("groupId", groupIds.getString(0));
            JSONObject group = b.find("klassGroups", "id", groupIds.getString(0));
            row.put("groupName", groupIds.size() > 1 ? "小组" : group == null ? "" : group.getString("groupName"));
        }
        // the lists read isLimit 2 as "no time limit"
        String end = task.getString("endTime");
        row.put("isLimit", end == null ? 2 : 1);
        Date now = new Date();
        Date start = date(task.getString("startTime"));
        Date due = date(end);
        if (start != null && now.before(start)) {
            row.put("dueState", 1);
        } else if (due != null && now.after(due)) {
            row.put("dueState", 2);
        } else {
            row.put("dueState", 0);
            if (due != null) {
                long minutes = (due.getTime() - now.getTime()) / 60000;
                row.put("taskTimeCountdownLabel", "剩余" + minutes / 1440 + "天" + minutes % 1440 / 60 + "小时");
            }
        }
        return row;
    }

    static Date date(String s) {
        try {
            return s == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /** One student's work as the older detail screens read it (entity UserTask). */
    static JSONObject userTaskRow(Backend b, JSONObject task, JSONObject ut) {
        JSONObject s = student(b, ut);
        JSONObject user = new JSONObject(true);
        user.put("userId", ut.getString("userId"));
        user.put("realName", s.getString("studentRealName"));
        user.put("imagePath", s.getString("absImagePath"));
        JSONObject row = new JSONObject(true);
        row.put("id", ut.getString("id"));
        row.put("userTaskId", ut.getString("id"));
        row.put("userId", ut.getString("userId"));
        row.put("realName", s.getString("studentRealName"));
        row.put("user", user);
        row.put("state", ut.getIntValue("state"));
        row.put("finalScore", task.getIntValue("lessonActivityType") == 2 ? paperScore(b, task, ut) : ut.getFloatValue("finalScore"));
        for (String key : new String[]{"times", "length", "downCount", "timeConsume", "isHurry"}) {
            row.put(key, ut.getIntValue(key));
        }
        row.put("submitTime", ut.getString("submitTime"));
        row.put("firstStudyTime", ut.getString("firstStudyTime") == null ? ut.getString("submitTime") : ut.getString("firstStudyTime"));
        row.put("existAttachment", ut.getJSONArray("attachments") != null && !ut.getJSONArray("attachments").isEmpty());
        row.put("klassName", task.getString("klassName"));
        return row;
    }

    /**
     * A student's score on the task's paper: chosen options and blanks are judged against the
     * answers, a written answer counts the score it was marked with (MarkingRoutes).
     */
    static float paperScore(Backend b, JSONObject task, JSONObject ut) {
        if (b.find("papers", "id", task.getString("paperId")) == null || ut.getJSONArray("answers") == null) {
            return ut.getFloatValue("finalScore");
        }
        return MarkingRoutes.studentScore(b, ut);
    }

    /** Score figures of a paper task from its students' scores (statistics of the older test screen). */
    static void scores(Backend b, JSONObject task, JSONArray rows, JSONObject data) {
        JSONObject paper = b.find("papers", "id", task.getString("paperId"));
        float full = paper == null ? 0 : MarkingRoutes.totalScore(b, paper);
        List<Float> scores = new ArrayList<>();
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            if (row.getIntValue("state") != 2) {
                scores.add(row.getFloatValue("finalScore"));
            }
        }
        float sum = 0;
        float max = 0;
        float min = scores.isEmpty() ? 0 : Float.MAX_VALUE;
        int[] bands = new int[5];
        for (float s : scores) {
            sum += s;
            max = Math.max(max, s);
            min = Math.min(min, s);
            // full marks, 90%+, 75%+, 60%+, below 60%
            float rate = full == 0 ? 0 : s / full;
            bands[rate >= 1 ? 0 : rate >= 0.9 ? 1 : rate >= 0.75 ? 2 : rate >= 0.6 ? 3 : 4]++;
        }
        data.put("examType", task.getIntValue("examType"));
        data.put("examId", task.getString("paperId"));
        data.put("arrangementid", task.getString("arrangementid"));
        data.put("examScore", Math.round(full));
        data.put("avgScore", scores.isEmpty() ? 0 : Math.round(sum / scores.size() * 10) / 10.0);
        data.put("maxScore", max);
        data.put("minScore", min);
        String[] keys = {"fullCount", "excellentCount", "goodCount", "middleCount", "poorCount"};
        for (int i = 0; i < keys.length; i++) {
            data.put(keys[i], bands[i]);
        }
    }

    /** The detail of a task as HomeWorkTrainingActivity reads it (HomeworkDetailVO). */
    static JSONObject detail(Backend b, JSONObject task, int type) {
        List<JSONObject> uts = userTasks(b, task);
        boolean marked = type == 2 || type == 3;
        int syncTest = task.getIntValue("isSyncTest");
        JSONObject vo = new JSONObject(true);
        vo.put("taskId", task.getString("id"));
        vo.put("taskName", task.getString("name"));
        vo.put("type", type);
        vo.put("examType", task.getIntValue("examType"));
        vo.put("academicYear", task.getString("academicYear"));
        vo.put("releaseType", task.getIntValue("releaseType") == 2 ? 2 : 1);
        vo.put("isSyncTest", syncTest);
        vo.put("isLimit", task.getString("endTime") == null ? 0 : 1);
        vo.put("createTime", task.getString("createTime"));
        vo.put("startTime", task.getString("startTime"));
        vo.put("endTime", task.getString("endTime"));
        JSONArray all = new JSONArray();
        JSONArray list1 = new JSONArray();
        JSONArray list2 = new JSONArray();
        JSONArray list3 = new JSONArray();
        int submitted = 0;
        for (JSONObject ut : uts) {
            JSONObject row = trainingRow(b, task, ut);
            all.add(row);
            submitted += submitted(ut) ? 1 : 0;
            if (finished(ut) || marked && submitted(ut)) {
                continue;
            }
            // not finished: heard the lesson without the test (1), the test without the lesson (2),
            // or neither (3); without a sync test every one of them is in list 2
            boolean heard = ut.getIntValue("times") > 0;
            boolean tested = ut.getJSONArray("syncTests") != null && !ut.getJSONArray("syncTests").isEmpty();
            if (syncTest != 1) {
                list2.add(row);
            } else if (heard && !tested) {
                list1.add(row);
            } else if (tested && !heard) {
                list2.add(row);
            } else {
                list3.add(row);
            }
        }
        vo.put("totleCount", uts.size());
        vo.put("userCount", uts.size());
        vo.put("submitUserCount", submitted);
        vo.put("finishCount", marked ? submitted : count(uts, 1));
        vo.put("checkCount", count(uts, 1));
        vo.put("totleUserTaskList", all);
        vo.put("unstudyUserTaskList1", list1);
        vo.put("unstudyUserTaskList2", list2);
        vo.put("unstudyUserTaskList3", list3);
        // a class release is one group of the whole class
        JSONArray groups = new JSONArray();
        JSONArray groupIds = task.getJSONArray("klassGroupIds");
        if (task.getIntValue("releaseType") == 2 && groupIds != null) {
            for (Object id : groupIds) {
                JSONObject g = b.find("klassGroups", "id", id);
                if (g != null) {
                    groups.add(groupRow(b, task, g.getString("id"), g.getString("groupName"), 1, uts, marked, all));
                }
            }
        } else {
            groups.add(groupRow(b, task, task.getString("klassId"), task.getString("klassName"), 0, uts, marked, all));
        }
        vo.put("groupCount", groups.size());
        vo.put("groupList", groups);
        JSONArray unCheck = new JSONArray();
        JSONArray unFinish = new JSONArray();
        for (Object o : groups) {
            JSONObject g = (JSONObject) o;
            JSONArray waiting = new JSONArray();
            JSONArray left = new JSONArray();
            for (Object r : g.getJSONArray("userTaskList")) {
                JSONObject row = (JSONObject) r;
                if (row.getIntValue("state") == 3) {
                    waiting.add(row);
                }
                if (row.getIntValue("state") != 1 && !(marked && row.getIntValue("state") == 3)) {
                    left.add(row);
                }
            }
            if (!waiting.isEmpty()) {
                JSONObject copy = (JSONObject) g.clone();
                copy.put("userTaskList", waiting);
                unCheck.add(copy);
            }
            if (!left.isEmpty()) {
                JSONObject copy = (JSONObject) g.clone();
                copy.put("userTaskList", left);
                unFinish.add(copy);
            }
        }
        vo.put("unCheckGroupList", unCheck);
        vo.put("unFinishGroupList", unFinish);
        return vo;
    }

    static JSONObject groupRow(Backend b, JSONObject task, String id, String name, int groupType,
                               List<JSONObject> uts, boolean marked, JSONArray rows) {
        JSONObject g = new JSONObject(true);
        g.put("groupId", id);
        g.put("groupName", name);
        g.put("groupType", groupType);
        JSONArray members = new JSONArray();
        int finished = 0;
        int heardOnly = 0;
        int testedOnly = 0;
        int neither = 0;
        for (int i = 0; i < uts.size(); i++) {
            JSONObject ut = uts.get(i);
            if (groupType == 1 && !inGroup(b, id, ut)) {
                continue;
            }
            members.add(rows.get(i));
            if (finished(ut) || marked && submitted(ut)) {
                finished++;
                continue;
            }
            boolean heard = ut.getIntValue("times") > 0;
            boolean tested = ut.getJSONArray("syncTests") != null && !ut.getJSONArray("syncTests").isEmpty();
            if (heard && !tested) {
                heardOnly++;
            } else if (tested && !heard) {
                testedOnly++;
            } else {
                neither++;
            }
        }
        g.put("studentCount", members.size());
        g.put("finishCount", finished);
        g.put("isFinal", finished == members.size() ? 1 : 2);
        g.put("isClassNoTestCount", heardOnly);
        g.put("isTestNoClassCount", testedOnly);
        g.put("noClassNoTestCount", neither);
        g.put("userTaskList", members);
        return g;
    }

    /** One student's work as the detail tabs read it (TrainingUserTaskEntity). */
    static JSONObject trainingRow(Backend b, JSONObject task, JSONObject ut) {
        JSONObject s = student(b, ut);
        JSONObject row = new JSONObject(true);
        row.put("id", ut.getString("id"));
        row.put("userId", ut.getString("userId"));
        row.put("taskId", task.getString("id"));
        row.put("academicYear", task.getIntValue("academicYear"));
        row.put("realName", s.getString("studentRealName"));
        row.put("absImagePath", s.getString("absImagePath"));
        row.put("state", ut.getIntValue("state"));
        row.put("timeConsume", ut.getIntValue("timeConsume"));
        row.put("firstStudyTime", ut.getString("firstStudyTime") == null ? ut.getString("submitTime") : ut.getString("firstStudyTime"));
        JSONArray tests = ut.getJSONArray("syncTests");
        float rate = 0;
        if (tests != null && !tests.isEmpty()) {
            for (Object t : tests) {
                rate += ((Number) t).floatValue();
            }
            rate /= tests.size();
        }
        row.put("syncTestRate", rate);
        row.put("isHurry", ut.getIntValue("isHurry"));
        return row;
    }
}
