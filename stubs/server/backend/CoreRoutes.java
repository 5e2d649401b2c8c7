/*
 * Backend stand-in: update check, sign-in and the teacher's classes.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class CoreRoutes {

    static void register(final Backend b) {
        b.openRoute("mobile/checkupdate/findMaxVersion.do", req -> {
            JSONObject version = b.db.getJSONObject("version");
            if (req.getInt("versionCode", 0) >= version.getIntValue("versionCodeMax")) {
                return Backend.fail(1, "已是最新版本");
            }
            return Backend.ok(version);
        });
        b.openRoute("mobile/common/login/login.do", req -> {
            JSONObject teacher = b.find("teachers", "userName", req.get("userName"));
            if (teacher == null || !teacher.getString("password").equals(req.get("password"))) {
                return Backend.fail(1, "用户名或密码错误");
            }
            return Backend.ok(loginData(b, teacher));
        });
        b.openRoute("mobile/common/login/logout.do", req -> {
            b.sessions.remove(req.get("loginId"));
            return Backend.ok(null);
        });
        b.route("mobile/teacher/klass/findKlassList.do", req -> {
            JSONArray list = new JSONArray();
            for (Object klass : klasses(b, req.teacher)) {
                JSONObject tk = new JSONObject();
                tk.put("klassId", ((JSONObject) klass).getString("id"));
                tk.put("klass", klass);
                list.add(tk);
            }
            JSONObject data = new JSONObject();
            data.put("teacherKlassList", list);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/klass/findKlassStudentList.do", req -> {
            if (!req.teacher.getJSONArray("klassIds").contains(req.get("klassId"))) {
                return Backend.fail(1, "不是您任教的班级");
            }
            JSONObject data = new JSONObject();
            data.put("studentList", students(b, req.get("klassId")));
            return Backend.ok(data);
        });
    }

    /** What login.do and bindUser.do answer: a new session with the teacher, school and classes. */
    static JSONObject loginData(Backend b, JSONObject teacher) {
        String session = b.newSession(teacher.getString("userName"));
        JSONObject data = new JSONObject();
        data.put("KEY_SESSIONID", session);
        data.put("loginId", session);
        JSONObject t = (JSONObject) teacher.clone();
        t.remove("password");
        data.put("teacher", t);
        data.put("schoolName", b.db.getJSONObject("school").getString("name"));
        data.put("imUserId", teacher.getString("imUserId"));
        data.put("klassList", klasses(b, teacher));
        data.put("version", b.db.getJSONObject("version"));
        data.put("otsUrl", b.db.getString("otsUrl"));
        data.put("isTrain", teacher.getString("isTrain"));
        return data;
    }

    /** The classes the teacher teaches, in the order of its klassIds. */
    static JSONArray klasses(Backend b, JSONObject teacher) {
        JSONArray list = new JSONArray();
        for (Object id : teacher.getJSONArray("klassIds")) {
            list.add(b.find("klasses", "id", id));
        }
        return list;
    }

    static JSONArray students(Backend b, String klassId) {
        JSONArray list = new JSONArray();
        for (Object s : b.table("students")) {
            if (klassId.equals(((JSONObject) s).getString("klassId"))) {
                list.add(s);
            }
        }
        return list;
    }
}
