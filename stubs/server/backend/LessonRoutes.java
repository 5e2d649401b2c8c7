/*
 * Backend stand-in: the teacher's lessons by grade and textbook version, a lesson's activities and
 * classes, and publishing a lesson's activities as tasks (one task per activity and class, with a
 * userTasks row per student of the class).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class LessonRoutes {

    static void register(final Backend b) {
        b.route("mobile/teacher/lesson/lessonIndex.do", req -> {
            JSONArray grades = new JSONArray();
            for (Object o : b.table("teacherGrades")) {
                JSONObject tg = (JSONObject) o;
                if (tg.getString("teacherId").equals(req.teacher.getString("id"))) {
                    grades.add(gradeBean(b, tg));
                }
            }
            if (grades.isEmpty()) {
                return Backend.fail(1, "您还没有任教的年级");
            }
            JSONObject current = grades.getJSONObject(0);
            JSONObject data = new JSONObject();
            data.put("grades", grades);
            data.put("gradeCode", current.getString("gradeCode"));
            data.put("courseVersionCode", current.getString("courseVersionCode"));
            data.put("lessons", lessons(b, req.teacher, current.getString("gradeCode"), current.getString("courseVersionCode")));
            return Backend.ok(data);
        });
        b.route("mobile/teacher/lesson/findMyLessons.do", req -> {
            JSONObject data = new JSONObject();
            data.put("lessons", lessons(b, req.teacher, req.get("gradeCode"), req.get("courseVersionCode")));
            return Backend.ok(data);
        });
        b.route("mobile/teacher/lesson/deleteLesson.do", req -> {
            JSONObject lesson = lesson(b, req.teacher, req.get("lessonId"));
            if (lesson == null) {
                return Backend.fail(1, "课程不存在");
            }
            b.table("lessons").remove(lesson);
            return Backend.ok(null);
        });
        b.route("mobile/teacher/lesson/lessonTask.do", req -> {
            JSONObject lesson = lesson(b, req.teacher, req.get("lessonId"));
            if (lesson == null) {
                return Backend.fail(1, "课程不存在");
            }
            JSONObject item = lessonItem(lesson);
            item.put("lessonName", lesson.getString("name"));
            item.put("lessonActivityList", lesson.getJSONArray("lessonActivityList"));
            JSONArray data = new JSONArray();
            data.add(item);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/lesson/lessonKlass.do", req -> {
            JSONObject lesson = lesson(b, req.teacher, req.get("lessonId"));
            if (lesson == null) {
                return Backend.fail(1, "课程不存在");
            }
            JSONArray klasses = new JSONArray();
            for (Object o : CoreRoutes.klasses(b, req.teacher)) {
                JSONObject klass = (JSONObject) o;
                if (klass.getString("gradeCode").equals(lesson.getString("gradeCode"))) {
                    JSONObject k = (JSONObject) klass.clone();
                    k.put("studentCount", CoreRoutes.students(b, klass.getString("id")).size());
                    // the micro-lesson assigner reads the class as a TaskKlass (publish 0: offered)
                    k.put("klassId", klass.getString("id"));
                    k.put("klassName", klass.getString("name"));
                    k.put("publish", 0);
                    klasses.add(k);
                }
            }
            JSONObject data = new JSONObject();
            data.put("gradeCode", lesson.getString("gradeCode"));
            data.put("klasses", klasses);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/lesson/saveLessonTask.do", req -> {
            JSONObject params = JSON.parseObject(req.get("lessonTaskParams"));
            JSONArray activityIds = params.getJSONArray("lessonActivityIds");
            JSONArray taskKlasses = params.getJSONArray("taskKlasses");
            if (activityIds == null || activityIds.isEmpty() || taskKlasses == null || taskKlasses.isEmpty()) {
                return Backend.fail(1, "请选择活动和班级");
            }
            JSONArray newTasks = new JSONArray();
            JSONArray newUserTasks = new JSONArray();
            for (Object activityId : activityIds) {
                JSONObject lesson = null;
                JSONObject activity = null;
                for (Object o : b.table("lessons")) {
                    JSONObject l = (JSONObject) o;
                    for (Object a : l.getJSONArray("lessonActivityList")) {
                        if (((JSONObject) a).getString("id").equals(activityId) && l.getString("teacherId").equals(req.teacher.getString("id"))) {
                            lesson = l;
                            activity = (JSONObject) a;
                        }
                    }
                }
                if (activity == null) {
                    return Backend.fail(1, "活动不存在");
                }
                for (Object o : taskKlasses) {
                    JSONObject tk = (JSONObject) o;
                    JSONObject klass = b.find("klasses", "id", tk.getString("klassId"));
                    if (klass == null || !req.teacher.getJSONArray("klassIds").contains(klass.getString("id"))) {
                        return Backend.fail(1, "不是您任教的班级");
                    }
                    newTask(b, req, lesson, activity, klass, tk, params, newTasks, newUserTasks);
                }
            }
            b.table("tasks").addAll(newTasks);
            b.table("userTasks").addAll(newUserTasks);
            return Backend.ok(null);
        });
    }

    /**
     * The task of a lesson activity for one class, from the chosen start (or now) to the chosen end (or no
     * limit), put into newTasks with a not-submitted work row for each student in newUserTasks; its sequence
     * number follows the last task's.
     */
    static JSONObject newTask(Backend b, Backend.Req req, JSONObject lesson, JSONObject activity, JSONObject klass,
                              JSONObject tk, JSONObject params, JSONArray newTasks, JSONArray newUserTasks) {
        int sequence = newTasks.size();
        for (Object t : b.table("tasks")) {
            sequence = Math.max(sequence, ((JSONObject) t).getIntValue("sequence") + newTasks.size());
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject task = new JSONObject(true);
        task.put("id", UUID.randomUUID().toString());
        task.put("name", activity.getString("activityName"));
        task.put("lessonId", lesson.getString("id"));
        task.put("lessonName", lesson.getString("name"));
        task.put("lessonActivityId", activity.getString("id"));
        task.put("lessonActivityType", activity.getIntValue("type"));
        task.put("teacherId", req.teacher.getString("id"));
        task.put("klassId", klass.getString("id"));
        task.put("klassName", klass.getString("name"));
        task.put("academicYear", klass.getIntValue("academicYear"));
        task.put("gradeCode", params.getString("gradeCode"));
        task.put("createTime", now);
        // no start time: from now on; no end time: no limit
        task.put("startTime", tk.getString("startTime") == null ? now : tk.getString("startTime"));
        task.put("endTime", tk.getString("endTime"));
        task.put("isLimit", tk.getString("endTime") == null ? 0 : 1);
        task.put("releaseType", tk.getIntValue("releaseType"));
        task.put("taskNotifyFlag", params.getIntValue("taskNotifyFlag"));
        task.put("sequence", sequence + 1);
        newTasks.add(task);
        for (Object s : CoreRoutes.students(b, klass.getString("id"))) {
            JSONObject userTask = new JSONObject(true);
            userTask.put("id", UUID.randomUUID().toString());
            userTask.put("taskId", task.getString("id"));
            userTask.put("userId", ((JSONObject) s).getString("id"));
            userTask.put("klassId", klass.getString("id"));
            userTask.put("state", 2);
            newUserTasks.add(userTask);
        }
        return task;
    }

    /** One row of the grade and version picker; a grade without a version has no courseVersion. */
    private static JSONObject gradeBean(Backend b, JSONObject teacherGrade) {
        JSONObject bean = new JSONObject();
        bean.put("gradeCode", teacherGrade.getString("gradeCode"));
        bean.put("courseVersionCode", teacherGrade.getString("courseVersionCode"));
        bean.put("grade", copy(b.find("grades", "code", teacherGrade.getString("gradeCode"))));
        bean.put("courseVersion", copy(b.find("courseVersions", "code", teacherGrade.getString("courseVersionCode"))));
        return bean;
    }

    /** A row sent twice in one answer must be two objects, or fastjson writes a $ref for the second. */
    private static JSONObject copy(JSONObject row) {
        return row == null ? null : (JSONObject) row.clone();
    }

    /** The teacher's lessons of a grade and version, newest first, with their activities counted by type. */
    private static JSONArray lessons(Backend b, JSONObject teacher, String gradeCode, String courseVersionCode) {
        JSONArray list = new JSONArray();
        for (Object o : b.table("lessons")) {
            JSONObject lesson = (JSONObject) o;
            if (lesson.getString("teacherId").equals(teacher.getString("id"))
                    && lesson.getString("gradeCode").equals(gradeCode)
                    && lesson.getString("courseVersionCode").equals(courseVersionCode == null ? "" : courseVersionCode)) {
                list.add(lessonItem(lesson));
            }
        }
        list.sort((x, y) -> ((JSONObject) y).getString("createTime").compareTo(((JSONObject) x).getString("createTime")));
        return list;
    }

    static JSONObject lessonItem(JSONObject lesson) {
        int[] counts = new int[7];
        for (Object a : lesson.getJSONArray("lessonActivityList")) {
            int type = ((JSONObject) a).getIntValue("type");
            if (type > 0 && type < counts.length) {
                counts[type]++;
            }
        }
        JSONObject item = new JSONObject();
        item.put("id", lesson.getString("id"));
        item.put("name", lesson.getString("name"));
        item.put("gradeCode", lesson.getString("gradeCode"));
        item.put("createTime", lesson.getString("createTime"));
        item.put("resourceCount", counts[1]);
        item.put("examCount", counts[2]);
        item.put("homeworkCount", counts[3]);
        item.put("discussCount", counts[4]);
        item.put("weikeCount", counts[5]);
        item.put("trainCount", counts[6]);
        return item;
    }

    private static JSONObject lesson(Backend b, JSONObject teacher, String lessonId) {
        JSONObject lesson = b.find("lessons", "id", lessonId);
        return lesson != null && lesson.getString("teacherId").equals(teacher.getString("id")) ? lesson : null;
    }
}
