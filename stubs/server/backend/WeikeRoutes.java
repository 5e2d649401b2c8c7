/*
 * Backend stand-in: the prepare-lesson hub's checks, the teacher's micro-lessons (list, of a chapter
 * too, rename, delete, play check), the chapter trees of a grade and textbook version (from "courses"
 * and "chapters"), the lessons of a chapter (find, search, create) and assigning a micro-lesson to a
 * lesson's classes (the micro-lesson becomes an activity of the lesson and a task of each chosen class).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class WeikeRoutes {

    /** How many micro-lessons and papers a teacher may keep, unless the teacher's row says otherwise. */
    static final int DEFAULT_LIMIT = 20;
    static final int PAGE_SIZE = 10;

    static void register(final Backend b) {
        b.route("mobile/teacher/teacherweike/checkTeacherCanUp.do", req ->
                canCreate(own(b, "weikes", req.teacher).size(), limit(req.teacher, "weikeLimit"), "微课上传个数已达上限"));
        b.route("mobile/teacher/exam/checkTeacherCanPaper.do", req ->
                canCreate(own(b, "papers", req.teacher).size(), limit(req.teacher, "paperLimit"), "云试卷个数已达上限"));

        b.route("mobile/teacher/resource/teacherweike/list.do", req -> {
            JSONArray list = own(b, "weikes", req.teacher);
            // a chapter's micro-lessons, its sections' included, when a topic code is posted
            String topicCode = req.get("topicCode");
            list.removeIf(w -> topicCode != null && !String.valueOf(((JSONObject) w).getString("topicCode")).startsWith(topicCode));
            list.sort((x, y) -> ((JSONObject) y).getString("releaseTime").compareTo(((JSONObject) x).getString("releaseTime")));
            JSONObject data = new JSONObject();
            data.put("teacherWeikeList", list);
            return status("1", "", data);
        });
        b.route("mobile/teacher/resource/teacherweike/delete.do", req -> {
            JSONObject weike = ownWeike(b, req);
            if (weike == null) {
                return status("0", "微课不存在", null);
            }
            b.table("weikes").remove(weike);
            return status("1", "删除成功", null);
        });
        b.route("mobile/teacher/resource/teacherweike/updateWeike.do", req -> {
            JSONObject weike = ownWeike(b, req);
            if (weike == null) {
                return status("0", "微课不存在", null);
            }
            if (req.get("displayName") == null || req.get("displayName").trim().isEmpty()) {
                return status("0", "请填写微课名称", null);
            }
            weike.put("displayName", req.get("displayName").trim());
            return status("1", "保存成功", null);
        });
        b.route("mobile/teacher/teacherweike/checkTeacherCanPlay.do", req -> {
            JSONObject weike = b.find("weikes", "id", req.get("resourceId"));
            if (weike == null || !(weike.getString("teacherId").equals(req.teacher.getString("id")) || weike.getIntValue("isShare") == 1)) {
                return status("0", "该微课不能播放", null);
            }
            weike.put("seeCount", weike.getIntValue("seeCount") + 1);
            return status("1", "", null);
        });

        b.route("mobile/teacher/resource/teacherweike/findCourse.do", req -> {
            String[] gv = gradeAndVersion(b, req);
            return Backend.ok(course(b, gv[0], gv[1]));
        });
        b.route("mobile/teacher/resource/teacherweike/findCurrentKlassTeacherGrades.do", req -> {
            JSONArray grades = new JSONArray();
            for (Object o : b.table("teacherGrades")) {
                JSONObject tg = (JSONObject) o;
                if (tg.getString("teacherId").equals(req.teacher.getString("id"))) {
                    JSONObject version = b.find("courseVersions", "code", tg.getString("courseVersionCode"));
                    JSONObject grade = new JSONObject(true);
                    grade.put("gradeCode", tg.getString("gradeCode"));
                    grade.put("gradeName", b.find("grades", "code", tg.getString("gradeCode")).getString("name"));
                    grade.put("courseVersionCode", tg.getString("courseVersionCode"));
                    grade.put("courseVersion", version == null ? null : version.clone());
                    grade.put("selected", false);
                    grades.add(grade);
                }
            }
            return Backend.ok(grades.toJSONString());
        });

        b.route("mobile/teacher/resource/teacherweike/findTeacherLessons.do", req -> {
            if (req.get("name") != null) {
                return search(b, req);
            }
            String topicCode = req.get("topicCode");
            String gradeCode = req.get("gradeCode");
            String courseVersionCode = req.get("courseVersionCode");
            JSONObject weike = req.get("resourceId") == null ? null : b.find("weikes", "id", req.get("resourceId"));
            if (weike != null) {
                topicCode = weike.getString("topicCode");
                gradeCode = weike.getString("gradeCode");
                courseVersionCode = weike.getString("courseVersionCode");
            }
            return chapterLessons(b, req.teacher, topicCode, gradeCode, courseVersionCode);
        });
        b.route("mobile/teacher/teacherweike/checkTeacherCanCreateLesson.do", req -> {
            JSONObject r = new JSONObject(true);
            JSONObject chapter = b.find("chapters", "id", req.get("topicCode"));
            int count = chapter == null ? 0 : lessonsOf(b, req.teacher, chapter.getString("id")).size();
            r.put("code", chapter == null ? 1 : count > 0 ? 2 : 0);
            r.put("msg", chapter == null ? "请先选择章节" : count > 0 ? "该章节已有" + count + "节课，确定再新建一节吗？" : "");
            return r;
        });
        b.route("mobile/teacher/resource/teacherweike/savecreateLesson.do", req -> {
            JSONObject chapter = b.find("chapters", "id", req.get("topicCode"));
            if (chapter == null || req.get("lessonName") == null || req.get("lessonName").trim().isEmpty()) {
                JSONObject r = new JSONObject();
                r.put("code", 1);
                r.put("msg", "请先选择章节并填写课程名称");
                return r;
            }
            JSONObject lesson = new JSONObject(true);
            lesson.put("id", UUID.randomUUID().toString());
            lesson.put("teacherId", req.teacher.getString("id"));
            lesson.put("name", req.get("lessonName").trim());
            lesson.put("gradeCode", req.get("gradeCode"));
            lesson.put("courseVersionCode", req.get("courseVersionCode"));
            lesson.put("topicCode", chapter.getString("id"));
            lesson.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            lesson.put("lessonActivityList", new JSONArray());
            b.table("lessons").add(lesson);
            return chapterLessons(b, req.teacher, chapter.getString("id"), req.get("gradeCode"), req.get("courseVersionCode"));
        });

        b.route("mobile/teacher/resource/teacherweike/saveLessonTask.do", req -> {
            JSONObject weike = b.find("weikes", "id", req.get("resourceId"));
            JSONObject lesson = b.find("lessons", "id", req.get("lessonId"));
            JSONObject params = JSON.parseObject(req.get("lessonTaskParams"));
            JSONArray taskKlasses = params == null ? null : params.getJSONArray("taskKlasses");
            if (weike == null || lesson == null || !lesson.getString("teacherId").equals(req.teacher.getString("id"))) {
                return Backend.fail(1, "微课或课程不存在");
            }
            if (taskKlasses == null || taskKlasses.isEmpty()) {
                return Backend.fail(1, "请选择布置的班级");
            }
            JSONObject activity = null;
            for (Object a : lesson.getJSONArray("lessonActivityList")) {
                if (weike.getString("id").equals(((JSONObject) a).getString("resourceId"))) {
                    activity = (JSONObject) a;
                }
            }
            if (activity == null) {
                activity = new JSONObject(true);
                activity.put("id", UUID.randomUUID().toString());
                activity.put("activityName", params.getString("taskName") == null ? weike.getString("displayName") : params.getString("taskName"));
                activity.put("type", 5);
                activity.put("resourceId", weike.getString("id"));
                lesson.getJSONArray("lessonActivityList").add(activity);
            }
            JSONArray newTasks = new JSONArray();
            JSONArray newUserTasks = new JSONArray();
            for (Object o : taskKlasses) {
                JSONObject tk = (JSONObject) o;
                JSONObject klass = b.find("klasses", "id", tk.getString("klassId"));
                if (klass == null || !req.teacher.getJSONArray("klassIds").contains(klass.getString("id"))) {
                    return Backend.fail(1, "不是您任教的班级");
                }
                LessonRoutes.newTask(b, req, lesson, activity, klass, tk, params, newTasks, newUserTasks).put("resourceId", weike.getString("id"));
            }
            b.table("tasks").addAll(newTasks);
            b.table("userTasks").addAll(newUserTasks);
            return Backend.ok(null);
        });
    }

    /** {code: "0", message, data: {resultCode: "1" allowed / "0" refused, errorMsg}} */
    private static JSONObject canCreate(int count, int limit, String refused) {
        JSONObject data = new JSONObject(true);
        data.put("resultCode", count < limit ? "1" : "0");
        data.put("errorMsg", count < limit ? "" : refused + "(" + limit + "个)");
        JSONObject r = new JSONObject(true);
        r.put("code", "0");
        r.put("message", "");
        r.put("data", data);
        return r;
    }

    private static int limit(JSONObject teacher, String field) {
        return teacher.containsKey(field) ? teacher.getIntValue(field) : DEFAULT_LIMIT;
    }

    /** {status: "1" ok / "0", message, data} as the micro-lesson paths answer. */
    private static JSONObject status(String status, String message, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("status", status);
        r.put("message", message);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    /** The rows of a table that belong to the teacher, as copies. */
    private static JSONArray own(Backend b, String table, JSONObject teacher) {
        JSONArray list = new JSONArray();
        for (Object o : b.table(table)) {
            if (teacher.getString("id").equals(((JSONObject) o).getString("teacherId"))) {
                list.add(((JSONObject) o).clone());
            }
        }
        return list;
    }

    private static JSONObject ownWeike(Backend b, Backend.Req req) {
        JSONObject weike = b.find("weikes", "id", req.get("resourceId"));
        return weike != null && weike.getString("teacherId").equals(req.teacher.getString("id")) ? weike : null;
    }

    /** The asked grade and version, else the teacher's first grade that has a textbook version. */
    private static String[] gradeAndVersion(Backend b, Backend.Req req) {
        if (req.get("gradeCode") != null && req.get("courseVersionCode") != null) {
            return new String[]{req.get("gradeCode"), req.get("courseVersionCode")};
        }
        for (Object o : b.table("teacherGrades")) {
            JSONObject tg = (JSONObject) o;
            if (tg.getString("teacherId").equals(req.teacher.getString("id")) && !tg.getString("courseVersionCode").isEmpty()) {
                return new String[]{tg.getString("gradeCode"), tg.getString("courseVersionCode")};
            }
        }
        return new String[]{"", ""};
    }

    /**
     * The courses of a grade and version with their chapter trees, in the two forms the app reads:
     * personalTopicPOTree (the library's tree tab) and currentCourse + result (the chapter picker).
     */
    static JSONObject course(Backend b, String gradeCode, String courseVersionCode) {
        JSONArray topics = new JSONArray();
        for (Object o : b.table("courses")) {
            JSONObject course = (JSONObject) o;
            if (course.getString("gradeCode").equals(gradeCode) && course.getString("courseVersionCode").equals(courseVersionCode)) {
                JSONObject topic = new JSONObject(true);
                topic.put("courseCode", course.getString("code"));
                topic.put("courseName", course.getString("name"));
                topic.put("menuTreeNodeList", chapterNodes(b, course.getString("code")));
                topics.add(topic);
            }
        }
        JSONObject grade = b.find("grades", "code", gradeCode);
        JSONObject version = b.find("courseVersions", "code", courseVersionCode);
        JSONObject data = new JSONObject(true);
        data.put("gradeCode", gradeCode);
        data.put("gradeName", grade == null ? "" : grade.getString("name"));
        data.put("courseVersionCode", courseVersionCode);
        data.put("courseVersionName", version == null ? "" : version.getString("aliasName"));
        data.put("personalTopicPOTree", topics);
        JSONObject currentCourseVersion = new JSONObject();
        currentCourseVersion.put("courseVersionCode", courseVersionCode);
        currentCourseVersion.put("courseVersionName", data.getString("courseVersionName"));
        JSONObject gradeItem = new JSONObject();
        gradeItem.put("gradeCode", gradeCode);
        gradeItem.put("gradeName", data.getString("gradeName"));
        JSONArray gradeList = new JSONArray();
        gradeList.add(gradeItem);
        JSONObject currentCourse = new JSONObject();
        currentCourse.put("currentCourseVersion", currentCourseVersion);
        currentCourse.put("gradeList", gradeList);
        data.put("currentCourse", currentCourse);
        data.put("result", topics.toJSONString());
        return data;
    }

    private static JSONArray chapterNodes(Backend b, String parentId) {
        JSONArray nodes = new JSONArray();
        for (Object o : b.table("chapters")) {
            JSONObject chapter = (JSONObject) o;
            if (parentId.equals(chapter.getString("parentId"))) {
                JSONArray children = chapterNodes(b, chapter.getString("id"));
                JSONObject node = new JSONObject(true);
                node.put("id", chapter.getString("id"));
                node.put("name", chapter.getString("name"));
                node.put("isParent", String.valueOf(!children.isEmpty()));
                node.put("parentId", parentId);
                node.put("children", children);
                nodes.add(node);
            }
        }
        return nodes;
    }

    private static JSONArray lessonsOf(Backend b, JSONObject teacher, String topicCode) {
        JSONArray list = new JSONArray();
        for (Object o : b.table("lessons")) {
            JSONObject lesson = (JSONObject) o;
            if (lesson.getString("teacherId").equals(teacher.getString("id")) && topicCode != null && topicCode.equals(lesson.getString("topicCode"))) {
                list.add(LessonRoutes.lessonItem(lesson));
            }
        }
        list.sort((x, y) -> ((JSONObject) x).getString("createTime").compareTo(((JSONObject) y).getString("createTime")));
        return list;
    }

    /**
     * The teacher's lessons of a chapter, oldest first, with the chapter they belong to:
     * {code: 0, status: "1", lessons, lastLessonId, classTitle, weikeTitle, topicCode, gradeCode, ...}.
     */
    private static JSONObject chapterLessons(Backend b, JSONObject teacher, String topicCode, String gradeCode, String courseVersionCode) {
        JSONArray lessons = lessonsOf(b, teacher, topicCode);
        JSONObject chapter = topicCode == null ? null : b.find("chapters", "id", topicCode);
        JSONObject grade = gradeCode == null ? null : b.find("grades", "code", gradeCode);
        JSONObject r = new JSONObject(true);
        r.put("code", 0);
        r.put("status", "1");
        r.put("message", "");
        r.put("lessons", lessons);
        r.put("totalCount", lessons.size());
        r.put("lastLessonId", lessons.isEmpty() ? "" : ((JSONObject) lessons.get(lessons.size() - 1)).getString("id"));
        r.put("classTitle", chapter == null ? "" : chapter.getString("name"));
        r.put("weikeTitle", chapter == null ? "" : chapter.getString("name"));
        r.put("topicCode", topicCode);
        r.put("gradeCode", gradeCode);
        r.put("gradeName", grade == null ? "" : grade.getString("name"));
        r.put("courseVersionCode", courseVersionCode);
        return r;
    }

    /** Lessons whose name holds the words, PAGE_SIZE a page (pageNo from 1). */
    private static JSONObject search(Backend b, Backend.Req req) {
        JSONArray found = new JSONArray();
        for (Object o : b.table("lessons")) {
            JSONObject lesson = (JSONObject) o;
            if (lesson.getString("teacherId").equals(req.teacher.getString("id")) && lesson.getString("name").contains(req.get("name").trim())) {
                found.add(LessonRoutes.lessonItem(lesson));
            }
        }
        found.sort((x, y) -> ((JSONObject) y).getString("createTime").compareTo(((JSONObject) x).getString("createTime")));
        int page = req.getInt("pageNo", 1);
        JSONArray lessons = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            lessons.add(found.get(i));
        }
        JSONObject r = new JSONObject(true);
        r.put("code", 0);
        r.put("status", "1");
        r.put("message", "");
        r.put("totalCount", found.size());
        r.put("lessons", lessons);
        return r;
    }
}
