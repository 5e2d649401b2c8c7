/*
 * Backend stand-in: the teacher's papers (list, delete, properties, questions, replace, rename),
 * the chapter and knowledge trees a paper is made from, the question bank's stock by type, making a
 * paper from the bank by chapters or knowledge points, counts, scores and difficulty, and assigning
 * a paper to a lesson's classes as an exam task.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class PaperRoutes {

    static final int PAGE_SIZE = 10;
    private static final String[] DIFFICULTY = {"", "容易", "较易", "中等", "较难", "困难"};

    static void register(final Backend b) {
        b.route("mobile/teacher/exam/teacherexam/list.do", req -> {
            List<JSONObject> papers = new ArrayList<>();
            for (Object o : b.table("papers")) {
                if (((JSONObject) o).getString("teacherId").equals(req.teacher.getString("id"))) {
                    papers.add((JSONObject) o);
                }
            }
            papers.sort((x, y) -> y.getString("createTime").compareTo(x.getString("createTime")));
            int pageNo = req.getInt("pageNo", 1);
            JSONArray list = new JSONArray();
            for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(papers.size(), pageNo * PAGE_SIZE); i++) {
                list.add(examItem(b, papers.get(i)));
            }
            JSONObject data = new JSONObject(true);
            data.put("pageNo", pageNo);
            data.put("maxPageNo", Math.max(1, (papers.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            data.put("totalCount", papers.size());
            data.put("examList", list);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/exam/teacherexam/delete.do", req -> {
            JSONObject paper = paper(b, req);
            if (paper == null) {
                return Backend.fail(1, "试卷不存在");
            }
            b.table("papers").remove(paper);
            return Backend.ok(null);
        });
        b.route("mobile/teacher/exam/editPaperAttribute.do", req -> {
            JSONObject paper = paper(b, req);
            if (paper == null) {
                return resultCode(1, "试卷不存在");
            }
            JSONObject data = new JSONObject();
            data.put("paperName", paper.getString("name"));
            JSONObject chapter = b.find("chapters", "id", paper.getString("topicCode"));
            data.put("chapterName", chapter == null ? "" : chapter.getString("name"));
            data.put("myShare", paper.getIntValue("isShare"));
            JSONObject r = resultCode(0, "");
            r.put("data", data);
            return r;
        });
        b.route("mobile/teacher/exam/changePaperInfo.do", req -> {
            JSONObject paper = paper(b, req);
            if (paper == null) {
                return resultCode(1, "试卷不存在");
            }
            paper.put("isShare", req.getInt("isShare", 1));
            return resultCode(0, "");
        });
        // Both savers read this reply: the paper screen code/message, the properties screen resultCode/resultMsg.
        b.route("mobile/teacher/exam/savePaper.do", req -> {
            JSONObject paper = paper(b, req);
            if (paper == null) {
                JSONObject r = codeText("1", "试卷不存在");
                r.putAll(resultCode(1, "试卷不存在"));
                return r;
            }
            for (String field : new String[]{"topicCode", "gradeCode"}) {
                if (req.get(field) != null && !req.get(field).isEmpty()) {
                    paper.put(field, req.get(field));
                }
            }
            paper.put("isShare", req.getInt("isShare", paper.getIntValue("isShare")));
            JSONObject r = codeText("0", "");
            r.putAll(resultCode(0, ""));
            return r;
        });
        b.route("mobile/teacher/exam/changePaperName.do", req -> {
            JSONObject paper = paper(b, req);
            String name = req.get("name");
            if (paper == null || name == null || name.trim().isEmpty()) {
                return code(1, paper == null ? "试卷不存在" : "试卷名称不能为空");
            }
            paper.put("name", name.trim());
            return codeText("0", "");
        });
        b.route("mobile/teacher/exam/getPaperInfo.do", req -> {
            JSONObject paper = paper(b, req);
            if (paper == null) {
                return codeText("1", "试卷不存在");
            }
            JSONArray structures = new JSONArray();
            int sequence = 0;
            for (Object s : paper.getJSONArray("structures")) {
                JSONObject structure = (JSONObject) s;
                JSONArray questions = new JSONArray();
                for (Object id : structure.getJSONArray("questionIds")) {
                    JSONObject q = question(b, b.find("questions", "id", id), structure.getFloatValue("point"));
                    q.put("sequenceNumber", ++sequence);
                    questions.add(q);
                }
                JSONObject ps = new JSONObject(true);
                ps.put("id", structure.getString("id"));
                ps.put("name", structure.getString("name"));
                ps.put("questions", questions);
                structures.add(ps);
            }
            JSONObject r = codeText("0", "");
            r.put("id", paper.getString("id"));
            r.put("name", paper.getString("name"));
            r.put("paperStructures", structures);
            return r;
        });
        b.route("mobile/teacher/exam/replaceQuestion.do", req -> {
            JSONObject paper = paper(b, req);
            JSONObject structure = null;
            if (paper != null) {
                for (Object s : paper.getJSONArray("structures")) {
                    if (((JSONObject) s).getString("id").equals(req.get("structureId"))) {
                        structure = (JSONObject) s;
                    }
                }
            }
            JSONObject old = b.find("questions", "id", req.get("questionId"));
            if (structure == null || old == null || !structure.getJSONArray("questionIds").contains(old.getString("id"))) {
                return codeText("1", "试题不存在");
            }
            List<String> used = new ArrayList<>();
            for (Object s : paper.getJSONArray("structures")) {
                used.addAll(((JSONObject) s).getJSONArray("questionIds").toJavaList(String.class));
            }
            List<JSONObject> candidates = new ArrayList<>();
            for (JSONObject q : bank(b, paper.getIntValue("categoryId") == 1 ? 1 : 2, codes(paper))) {
                if (q.getIntValue("typeId") == old.getIntValue("typeId") && !used.contains(q.getString("id"))) {
                    candidates.add(q);
                }
            }
            if (candidates.isEmpty()) {
                return codeText("1", "题库中没有可替换的试题");
            }
            int difficulty = old.getIntValue("difficulty");
            candidates.sort((x, y) -> Math.abs(x.getIntValue("difficulty") - difficulty) - Math.abs(y.getIntValue("difficulty") - difficulty));
            JSONObject chosen = candidates.get(0);
            JSONArray ids = structure.getJSONArray("questionIds");
            ids.set(ids.indexOf(old.getString("id")), chosen.getString("id"));
            JSONObject r = codeText("0", "");
            r.put("data", question(b, chosen, structure.getFloatValue("point")));
            return r;
        });
        b.route("mobile/teacher/exam/findGradesAndCourseVersions.do", req -> {
            JSONArray grades = new JSONArray();
            for (Object g : b.table("grades")) {
                JSONObject grade = (JSONObject) g;
                JSONArray versions = new JSONArray();
                for (Object v : b.table("courseVersions")) {
                    JSONObject version = (JSONObject) v;
                    if (version.getJSONArray("gradeCodes").contains(grade.getString("code"))) {
                        JSONObject entry = new JSONObject(true);
                        entry.put("courseVersionAliasName", version.getString("aliasName"));
                        entry.put("courseVersionCode", version.getString("code"));
                        versions.add(entry);
                    }
                }
                JSONObject item = new JSONObject(true);
                item.put("name", grade.getString("name"));
                item.put("code", grade.getString("code"));
                item.put("gradeVersionList", versions);
                grades.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("gradePOlist", grades);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/exam/findCourse.do", req -> {
            String gradeCode = req.get("gradeCode");
            String courseVersionCode = req.get("courseVersionCode");
            if (gradeCode == null) {
                JSONObject tg = defaultGrade(b, req.teacher);
                if (tg == null) {
                    return Backend.fail(1, "请先设置任教年级的教材版本");
                }
                gradeCode = tg.getString("gradeCode");
                courseVersionCode = tg.getString("courseVersionCode");
            }
            JSONArray courses = new JSONArray();
            for (Object o : b.table("courses")) {
                JSONObject course = (JSONObject) o;
                if (course.getString("specialtyCode").equals(req.teacher.getString("specialtyCode"))
                        && course.getString("gradeCode").equals(gradeCode)
                        && course.getString("courseVersionCode").equals(courseVersionCode)) {
                    JSONObject c = new JSONObject(true);
                    c.put("courseCode", course.getString("code"));
                    c.put("courseName", course.getString("name"));
                    c.put("menuTreeNodeList", children(b, "chapters", course.getString("code"), false));
                    courses.add(c);
                }
            }
            JSONObject data = new JSONObject(true);
            JSONObject grade = b.find("grades", "code", gradeCode);
            JSONObject version = b.find("courseVersions", "code", courseVersionCode);
            data.put("gradeCode", gradeCode);
            data.put("gradeName", grade == null ? "" : grade.getString("name"));
            data.put("courseVersionCode", courseVersionCode);
            data.put("courseVersionName", version == null ? "" : version.getString("aliasName"));
            data.put("courseElement", courses);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/exam/findLevelSpecialty.do", req -> {
            JSONArray list = new JSONArray();
            for (Object o : b.table("levelSpecialties")) {
                JSONObject item = new JSONObject(true);
                item.put("key", ((JSONObject) o).getString("key"));
                item.put("value", ((JSONObject) o).getString("value"));
                list.add(item);
            }
            JSONObject r = result(1, "");
            r.put("listObj", list);
            return r;
        });
        b.route("mobile/teacher/exam/findKnowledgeList.do", req -> {
            JSONObject level = req.get("levelSpecialtyCode") == null
                    ? b.find("levelSpecialties", "specialtyCode", req.teacher.getString("specialtyCode"))
                    : b.find("levelSpecialties", "key", req.get("levelSpecialtyCode"));
            if (level == null) {
                return Backend.fail(1, "没有该学科的知识点");
            }
            JSONArray tops = new JSONArray();
            for (Object o : b.table("knowledgePoints")) {
                JSONObject k = (JSONObject) o;
                if (level.getString("key").equals(k.getString("levelSpecialtyCode"))) {
                    tops.add(node(b, "knowledgePoints", k, true));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("name", level.getString("value"));
            data.put("categoryItem", tops);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/exam/getQuestionStock.do", req -> {
            List<JSONObject> bank = bank(b, req.getInt("categoryId", 2), split(req.get("categoryItemCodes")));
            JSONArray data = new JSONArray();
            for (Object t : b.table("questionTypes")) {
                JSONObject type = (JSONObject) t;
                int quantity = 0;
                for (JSONObject q : bank) {
                    if (q.getIntValue("typeId") == type.getIntValue("id")) {
                        quantity++;
                    }
                }
                JSONObject item = new JSONObject(true);
                item.put("questionTypeId", type.getIntValue("id"));
                item.put("questionTypeName", type.getString("name"));
                item.put("quantity", quantity);
                item.put("maxPoint", type.getDoubleValue("maxPoint"));
                item.put("minPoint", type.getDoubleValue("minPoint"));
                data.add(item);
            }
            JSONObject r = resultCode(0, "");
            r.put("data", data);
            return r;
        });
        b.route("mobile/teacher/exam/createPaperByApp.do", req -> {
            int categoryId = req.getInt("categoryId", 2);
            List<String> codes = split(req.get("categoryItemCodes"));
            String name = req.get("paperName");
            if (codes.isEmpty() || name == null || name.isEmpty()) {
                return result(2, "请选择章节点或知识点");
            }
            int difficult = req.getInt("difficult", 3);
            List<JSONObject> bank = bank(b, categoryId, codes);
            JSONArray structures = new JSONArray();
            for (String entry : split(req.get("typeList"))) {
                String[] parts = entry.split(":");
                JSONObject type = b.find("questionTypes", "id", parts[0]);
                int count = Integer.parseInt(parts[1]);
                float point = Float.parseFloat(parts[2]);
                if (type == null || count <= 0 || point <= 0 || point > 100) {
                    return result(2, "题型数量或分值有误");
                }
                List<JSONObject> ofType = new ArrayList<>();
                for (JSONObject q : bank) {
                    if (q.getIntValue("typeId") == type.getIntValue("id")) {
                        ofType.add(q);
                    }
                }
                if (ofType.size() < count) {
                    return result(2, type.getString("name") + "题量不足，题库中只有" + ofType.size() + "道");
                }
                // the questions nearest the chosen difficulty, in the bank's order among equals
                ofType.sort((x, y) -> Math.abs(x.getIntValue("difficulty") - difficult) - Math.abs(y.getIntValue("difficulty") - difficult));
                JSONArray ids = new JSONArray();
                for (JSONObject q : ofType.subList(0, count)) {
                    ids.add(q.getString("id"));
                }
                JSONObject structure = new JSONObject(true);
                structure.put("id", UUID.randomUUID().toString());
                structure.put("name", type.getString("name"));
                structure.put("typeId", type.getIntValue("id"));
                structure.put("point", point);
                structure.put("questionIds", ids);
                structures.add(structure);
            }
            if (structures.isEmpty()) {
                return result(2, "请选择题型数量和对应分值");
            }
            JSONObject paper = new JSONObject(true);
            paper.put("id", UUID.randomUUID().toString());
            paper.put("teacherId", req.teacher.getString("id"));
            paper.put("name", name);
            paper.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            paper.put("equipment", 2);
            paper.put("fromType", 1);
            paper.put("categoryId", categoryId);
            paper.put("categoryItemCodes", req.get("categoryItemCodes"));
            paper.put("paperCategoryId", req.get("paperCategoryId"));
            paper.put("difficult", difficult);
            JSONObject course = categoryId == 2 ? b.find("courses", "code", codes.get(0).split("-")[0]) : null;
            if (course != null) {
                paper.put("topicCode", codes.get(0));
                paper.put("gradeCode", course.getString("gradeCode"));
                paper.put("courseVersionCode", course.getString("courseVersionCode"));
            } else if (defaultGrade(b, req.teacher) != null) {
                paper.put("gradeCode", defaultGrade(b, req.teacher).getString("gradeCode"));
                paper.put("courseVersionCode", defaultGrade(b, req.teacher).getString("courseVersionCode"));
            }
            paper.put("isShare", 1);
            paper.put("useCount", 0);
            paper.put("haveAnswerCard", 1);
            paper.put("structures", structures);
            b.table("papers").add(paper);
            JSONObject r = result(1, "");
            r.put("listObj", paper.getString("id"));
            return r;
        });
        b.route("mobile/teacher/exam/teacherexam/findTeacherLessons.do", req -> {
            String name = req.get("name");
            if (name != null) {
                return lessons(b, req.teacher, null, null, null, name, req.getInt("pageNo", 1), null);
            }
            JSONObject paper = req.get("paperId") == null ? null : paper(b, req);
            if (paper != null) {
                return lessons(b, req.teacher, paper.getString("gradeCode"), paper.getString("courseVersionCode"), paper.getString("topicCode"), null, 1, null);
            }
            return lessons(b, req.teacher, req.get("gradeCode"), req.get("courseVersionCode"), req.get("topicCode"), null, 1, null);
        });
        b.route("mobile/teacher/exam/checkTeacherCanCreateLesson.do", req -> {
            if (req.get("topicCode") == null || req.get("topicCode").isEmpty() || b.find("chapters", "id", req.get("topicCode")) == null) {
                JSONObject r = code(1, "");
                r.put("msg", "请先选择章节，再新建课程");
                return r;
            }
            return code(0, "");
        });
        b.route("mobile/teacher/exam/teacherexam/savecreateLesson.do", req -> {
            String name = req.get("lessonName");
            if (name == null || name.trim().isEmpty() || b.find("chapters", "id", req.get("topicCode")) == null) {
                return code(1, "请填写课程名称并选择章节");
            }
            JSONObject lesson = new JSONObject(true);
            lesson.put("id", UUID.randomUUID().toString());
            lesson.put("teacherId", req.teacher.getString("id"));
            lesson.put("name", name.trim());
            lesson.put("gradeCode", req.get("gradeCode"));
            lesson.put("courseVersionCode", req.get("courseVersionCode") == null ? "" : req.get("courseVersionCode"));
            lesson.put("topicCode", req.get("topicCode"));
            lesson.put("createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            lesson.put("lessonActivityList", new JSONArray());
            b.table("lessons").add(lesson);
            return lessons(b, req.teacher, lesson.getString("gradeCode"), lesson.getString("courseVersionCode"), lesson.getString("topicCode"), null, 1, lesson.getString("id"));
        });
        b.route("mobile/teacher/exam/teacherexam/saveLessonTask.do", req -> {
            JSONObject paper = paper(b, req);
            JSONObject lesson = b.find("lessons", "id", req.get("lessonId"));
            if (paper == null || lesson == null || !lesson.getString("teacherId").equals(req.teacher.getString("id"))) {
                return Backend.fail(1, "课程或试卷不存在");
            }
            JSONObject params = JSON.parseObject(req.get("lessonTaskParams"));
            JSONArray taskKlasses = params.getJSONArray("taskKlasses");
            if (taskKlasses == null || taskKlasses.isEmpty()) {
                return Backend.fail(1, "请选择布置班级");
            }
            for (Object o : taskKlasses) {
                if (!req.teacher.getJSONArray("klassIds").contains(((JSONObject) o).getString("klassId"))) {
                    return Backend.fail(1, "不是您任教的班级");
                }
            }
            String activityName = req.get("activityName") == null || req.get("activityName").isEmpty() ? paper.getString("name") : req.get("activityName");
            // the parent-notified and the silent classes come in two requests: both go to one activity
            JSONObject activity = null;
            for (Object a : lesson.getJSONArray("lessonActivityList")) {
                JSONObject la = (JSONObject) a;
                if (paper.getString("id").equals(la.getString("paperId")) && activityName.equals(la.getString("activityName"))) {
                    activity = la;
                }
            }
            if (activity == null) {
                activity = new JSONObject(true);
                activity.put("id", UUID.randomUUID().toString());
                activity.put("activityName", activityName);
                activity.put("type", 2);
                activity.put("paperId", paper.getString("id"));
                lesson.getJSONArray("lessonActivityList").add(activity);
                paper.put("useCount", paper.getIntValue("useCount") + 1);
            }
            JSONArray newTasks = new JSONArray();
            JSONArray newUserTasks = new JSONArray();
            for (Object o : taskKlasses) {
                JSONObject tk = (JSONObject) o;
                JSONObject klass = b.find("klasses", "id", tk.getString("klassId"));
                JSONObject task = LessonRoutes.newTask(b, req, lesson, activity, klass, tk, params, newTasks, newUserTasks);
                task.put("paperId", paper.getString("id"));
                task.put("examLength", tk.getIntValue("examLength"));
                task.put("examAnswerType", tk.getIntValue("examAnswerType"));
                task.put("answerWay", tk.getIntValue("answerWay"));
            }
            b.table("tasks").addAll(newTasks);
            b.table("userTasks").addAll(newUserTasks);
            return Backend.ok(null);
        });
    }

    /** The teacher's paper named by paperId, or null. */
    private static JSONObject paper(Backend b, Backend.Req req) {
        JSONObject paper = b.find("papers", "id", req.get("paperId"));
        return paper != null && paper.getString("teacherId").equals(req.teacher.getString("id")) ? paper : null;
    }

    /** One row of the paper library: counts and total score from its structures. */
    private static JSONObject examItem(Backend b, JSONObject paper) {
        int count = 0;
        float score = 0;
        for (Object s : paper.getJSONArray("structures")) {
            JSONObject structure = (JSONObject) s;
            count += structure.getJSONArray("questionIds").size();
            score += structure.getJSONArray("questionIds").size() * structure.getFloatValue("point");
        }
        JSONObject item = new JSONObject(true);
        for (String field : new String[]{"id", "name", "equipment", "useCount", "fromType", "topicCode", "gradeCode", "isShare", "createTime", "haveAnswerCard"}) {
            item.put(field, paper.get(field));
        }
        item.put("questionCount", count);
        item.put("score", score == (int) score ? String.valueOf((int) score) : String.valueOf(score));
        List<String> codes = codes(paper);
        JSONObject label = codes.isEmpty() ? null : b.find(paper.getIntValue("categoryId") == 1 ? "knowledgePoints" : "chapters", "id", codes.get(0));
        item.put("examLabel", label == null ? "" : label.getString("name"));
        return item;
    }

    /** The chapters or knowledge points a paper was made from: its category items, else its chapter. */
    private static List<String> codes(JSONObject paper) {
        List<String> codes = split(paper.getString("categoryItemCodes"));
        if (codes.isEmpty() && paper.getString("topicCode") != null) {
            codes.add(paper.getString("topicCode"));
        }
        return codes;
    }

    /** Bank questions under any of the codes: knowledge points (category 1) or chapters (2), each with its sub-items. */
    private static List<JSONObject> bank(Backend b, int categoryId, List<String> codes) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : b.table("questions")) {
            JSONObject q = (JSONObject) o;
            String item = q.getString(categoryId == 1 ? "knowledgeId" : "chapterId");
            for (String code : codes) {
                if (item.startsWith(code)) {
                    list.add(q);
                    break;
                }
            }
        }
        return list;
    }

    /** A bank question in the shape the paper screens read (entity Question). */
    static JSONObject question(Backend b, JSONObject q, float point) {
        JSONObject type = b.find("questionTypes", "id", q.getString("typeId"));
        JSONObject out = new JSONObject(true);
        out.put("id", q.getString("id"));
        out.put("answerMode", type.getString("answerMode"));
        out.put("type", type.getString("name"));
        out.put("stem", q.getString("stem"));
        out.put("score", point);
        JSONArray options = new JSONArray();
        JSONArray texts = q.getJSONArray("options");
        boolean judgement = "Judgement".equals(type.getString("answerMode"));
        for (int i = 0; texts != null && i < texts.size(); i++) {
            JSONObject option = new JSONObject(true);
            // a true/false option's id is what the app reads it as: 对 "1", 错 "0"; others by position
            option.put("id", judgement ? ("对".equals(texts.getString(i)) ? "1" : "0") : String.valueOf(i));
            option.put("content", texts.getString(i));
            options.add(option);
        }
        JSONObject area = new JSONObject();
        area.put("optionList", options);
        out.put("answerArea", area);
        JSONArray answers = q.getJSONArray("answer");
        JSONArray pairs = new JSONArray();
        for (int i = 0; i < answers.size(); i++) {
            JSONObject pair = new JSONObject(true);
            pair.put("id", String.valueOf(i));
            pair.put("content", answers.getString(i));
            pair.put("contentList", new JSONArray(Collections.singletonList(answers.getString(i))));
            pairs.add(pair);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("id", answers.getString(0));
        answer.put("idList", answers);
        answer.put("content", answers.getString(0));
        answer.put("pairList", pairs);
        out.put("answer", answer);
        JSONObject knowledge = b.find("knowledgePoints", "id", q.getString("knowledgeId"));
        if (knowledge != null) {
            JSONObject category = new JSONObject();
            category.put("key", knowledge.getString("id"));
            category.put("value", knowledge.getString("name"));
            out.put("category", category);
        }
        out.put("difficultyDegree", DIFFICULTY[q.getIntValue("difficulty")]);
        out.put("solvingProcess", q.getString("analysis"));
        return out;
    }

    /** The rows of a tree table under a parent, nested: chapters (isParent as text) or knowledge points (parent). */
    private static JSONArray children(Backend b, String table, String parentId, boolean knowledge) {
        JSONArray list = new JSONArray();
        for (Object o : b.table(table)) {
            if (parentId.equals(((JSONObject) o).getString("parentId"))) {
                list.add(node(b, table, (JSONObject) o, knowledge));
            }
        }
        return list;
    }

    private static JSONObject node(Backend b, String table, JSONObject row, boolean knowledge) {
        JSONArray children = children(b, table, row.getString("id"), knowledge);
        JSONObject node = new JSONObject(true);
        node.put("id", row.getString("id"));
        node.put("name", row.getString("name"));
        if (knowledge) {
            node.put("parent", !children.isEmpty());
        } else {
            node.put("isParent", String.valueOf(!children.isEmpty()));
        }
        node.put("parentId", row.getString("parentId"));
        node.put("children", children);
        return node;
    }

    /** The teacher's first taught grade that has a textbook version. */
    private static JSONObject defaultGrade(Backend b, JSONObject teacher) {
        for (Object o : b.table("teacherGrades")) {
            JSONObject tg = (JSONObject) o;
            if (tg.getString("teacherId").equals(teacher.getString("id")) && !tg.getString("courseVersionCode").isEmpty()) {
                return tg;
            }
        }
        return null;
    }

    /**
     * The teacher's lessons of a grade, version and chapter (with its sections), or those whose
     * name holds the search text, a page at a time, newest first; with the chapter's name as the
     * default title of a new lesson.
     */
    private static JSONObject lessons(Backend b, JSONObject teacher, String gradeCode, String courseVersionCode, String topicCode,
                                      String search, int pageNo, String newLessonId) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : b.table("lessons")) {
            JSONObject lesson = (JSONObject) o;
            if (!lesson.getString("teacherId").equals(teacher.getString("id"))) {
                continue;
            }
            if (search != null ? lesson.getString("name").contains(search)
                    : lesson.getString("gradeCode").equals(gradeCode)
                    && lesson.getString("courseVersionCode").equals(courseVersionCode == null ? "" : courseVersionCode)
                    && (topicCode == null || topicCode.isEmpty() || String.valueOf(lesson.getString("topicCode")).startsWith(topicCode))) {
                found.add(lesson);
            }
        }
        found.sort((x, y) -> y.getString("createTime").compareTo(x.getString("createTime")));
        JSONArray list = new JSONArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(found.size(), pageNo * PAGE_SIZE); i++) {
            list.add(LessonRoutes.lessonItem(found.get(i)));
        }
        JSONObject chapter = b.find("chapters", "id", topicCode);
        JSONObject grade = b.find("grades", "code", gradeCode);
        JSONObject r = code(0, "");
        r.put("lessons", list);
        r.put("totalCount", found.size());
        r.put("pageNo", pageNo);
        r.put("lastLessonId", newLessonId != null ? newLessonId : found.isEmpty() ? null : found.get(0).getString("id"));
        r.put("topicCode", topicCode);
        r.put("gradeCode", gradeCode);
        r.put("gradeName", grade == null ? "" : grade.getString("name"));
        r.put("courseVersionCode", courseVersionCode);
        r.put("classTitle", chapter == null ? "" : chapter.getString("name"));
        r.put("weikeTitle", chapter == null ? "" : chapter.getString("name"));
        return r;
    }

    private static List<String> split(String text) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            for (String s : text.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    /** {code, message}: the library and lesson paths */
    private static JSONObject code(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    /** {code: "0", message}: the paper screen's paths */
    private static JSONObject codeText(String code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    /** {resultCode, resultMsg}: the properties and stock paths */
    private static JSONObject resultCode(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("resultCode", code);
        r.put("resultMsg", message);
        return r;
    }

    /** {result, msg}: the paths read by JsonUtils (1 ok, 2 show msg) */
    private static JSONObject result(int result, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("result", result);
        r.put("msg", msg);
        return r;
    }
}
