/*
 * Backend stand-in: notices. A teacher sends notices to classes and their parents (their read and
 * signed counts come from the receipts the students and parents left), and receives system and
 * school messages, whose unread counts drop once they are read. Also the teacher's class groups and
 * their members.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class NoticeRoutes {

    static final int PAGE_SIZE = 10;

    static void register(final Backend b) {
        // 发送通知：klassIdStr为"班级id,标记"以"_"连接，标记2为班级学生，16为班级家长，18为两者
        b.route("mobile/teacher/notify/saveKlassMessage.do", req -> {
            String title = req.get("title");
            String content = req.get("content");
            String klassIdStr = req.get("klassIdStr");
            if (isEmpty(klassIdStr) || isEmpty(title) || isEmpty(content)) {
                return reply("接收人、标题和内容不能为空", "fail");
            }
            JSONArray targets = new JSONArray();
            for (String item : klassIdStr.split("_")) {
                String[] pair = item.split(",");
                if (pair.length != 2 || !req.teacher.getJSONArray("klassIds").contains(pair[0])
                        || !(pair[1].equals("2") || pair[1].equals("16") || pair[1].equals("18"))) {
                    return reply("接收人有误", "fail");
                }
                JSONObject target = new JSONObject(true);
                target.put("klassId", pair[0]);
                target.put("flag", Integer.parseInt(pair[1]));
                targets.add(target);
            }
            JSONObject notice = new JSONObject(true);
            notice.put("id", UUID.randomUUID().toString());
            notice.put("createUserId", req.teacher.getString("id"));
            notice.put("title", title);
            notice.put("content", content);
            notice.put("needMark", req.getInt("needMark", 2));
            notice.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            notice.put("targets", targets);
            b.table("notices").add(notice);
            return reply("发送成功", "success");
        });

        // 已发通知：result_array为[通知, 阅读数, 签收数, 接收总人数]，与time按位置对应，新的在前
        b.route("mobile/teacher/notify/findTeacherSendNotify.do", req -> {
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : b.table("notices")) {
                JSONObject n = (JSONObject) o;
                if (req.teacher.getString("id").equals(n.getString("createUserId"))) {
                    mine.add(n);
                }
            }
            mine.sort((x, y) -> y.getString("createTime").compareTo(x.getString("createTime")));
            JSONArray notices = new JSONArray();
            JSONArray readCounts = new JSONArray();
            JSONArray markCounts = new JSONArray();
            JSONArray totals = new JSONArray();
            JSONArray times = new JSONArray();
            for (JSONObject n : page(mine, req.getInt("pageNo", 1))) {
                JSONObject row = new JSONObject(true);
                row.put("id", n.getString("id"));
                row.put("title", n.getString("title"));
                row.put("content", n.getString("content"));
                row.put("needMark", n.getIntValue("needMark"));
                row.put("targetKlassNames", targetNames(b, n));
                row.put("createUserRealName", req.teacher.getString("realName"));
                notices.add(row);
                readCounts.add(receipts(b, n.getString("id"), false).size());
                markCounts.add(receipts(b, n.getString("id"), true).size());
                totals.add(receiverCount(b, n));
                times.add(n.getString("createTime"));
            }
            JSONArray resultArray = new JSONArray();
            resultArray.add(notices);
            resultArray.add(readCounts);
            resultArray.add(markCounts);
            resultArray.add(totals);
            JSONObject body = new JSONObject(true);
            body.put("result_array", resultArray);
            body.put("time", times);
            JSONObject header = new JSONObject();
            header.put("success", "true");
            JSONObject r = new JSONObject(true);
            r.put("header", header);
            r.put("body", body);
            return r;
        });

        b.route("mobile/teacher/notify/findReadList.do", req -> readers(b, req, "readList", false));
        b.route("mobile/teacher/notify/findMarkList.do", req -> readers(b, req, "markList", true));

        // 收到的通知：messageType 1为系统消息，2为学校消息，新的在前
        b.route("mobile/teacher/notify/findTeacherReceiveNotify.do", req -> {
            List<JSONObject> list = received(b, req.teacher, req.getInt("messageType", 0), false);
            list.sort((x, y) -> y.getString("createTime").compareTo(x.getString("createTime")));
            JSONArray body = new JSONArray();
            for (JSONObject m : page(list, req.getInt("pageNo", 1))) {
                JSONObject row = (JSONObject) m.clone();
                row.remove("teacherIds");
                row.remove("readBy");
                body.add(row);
            }
            JSONObject r = head(0, "");
            r.put("body", body);
            return r;
        });

        // 把该类的消息全部标为已读
        b.route("mobile/teacher/notify/updateReadState.do", req -> {
            int type = req.getInt("messageType", 0);
            if (type != 1 && type != 2) {
                return head(1, "消息类型有误");
            }
            for (JSONObject m : received(b, req.teacher, type, true)) {
                m.getJSONArray("readBy").add(req.teacher.getString("id"));
            }
            return head(0, "");
        });

        // 首页红点：未读的系统消息数和学校消息数
        b.route("mobile/teacher/notify/findUnreadMessageCount.do", req -> {
            JSONObject data = new JSONObject(true);
            data.put("sysMsgCount", received(b, req.teacher, 1, true).size());
            data.put("schMsgCount", received(b, req.teacher, 2, true).size());
            return Backend.ok(data);
        });

        // 消息分组：老师任教班级的班级群
        b.route("mobile/instantmessaging/getGroupList.do", req -> {
            JSONArray groups = new JSONArray();
            for (Object klass : CoreRoutes.klasses(b, req.teacher)) {
                JSONObject group = new JSONObject(true);
                group.put("groupName", ((JSONObject) klass).getString("imGroupName"));
                groups.add(group);
            }
            JSONObject data = new JSONObject(true);
            data.put("groupList", groups);
            return Backend.ok(data);
        });

        // 班级群成员：家长(每个学生一位)、任课老师和班主任
        b.route("mobile/instantmessaging/getGroupMemberList.do", req -> {
            JSONObject klass = b.find("klasses", "imGroupName", req.get("imGroupName"));
            if (klass == null) {
                return Backend.fail(1, "群组不存在");
            }
            JSONArray parents = new JSONArray();
            for (Object s : CoreRoutes.students(b, klass.getString("id"))) {
                JSONObject parent = new JSONObject(true);
                parent.put("studentRealName", ((JSONObject) s).getString("studentRealName"));
                parent.put("absImagePath", ((JSONObject) s).getString("absImagePath"));
                parents.add(parent);
            }
            JSONArray teachers = new JSONArray();
            for (Object o : b.table("teachers")) {
                JSONObject t = (JSONObject) o;
                if (t.getJSONArray("klassIds").contains(klass.getString("id"))) {
                    JSONObject teacher = new JSONObject(true);
                    teacher.put("teacherRealName", t.getString("realName"));
                    teacher.put("specialtyCode", t.getString("specialtyCode"));
                    teacher.put("absImagePath", t.getString("absImagePath"));
                    teachers.add(teacher);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", parents);
            data.put("teacher_list", teachers);
            JSONObject leader = b.find("teachers", "id", klass.getString("leaderId"));
            if (leader != null) {
                JSONObject l = new JSONObject(true);
                l.put("realName", leader.getString("realName"));
                l.put("userName", leader.getString("userName"));
                l.put("specialtyCode", leader.getString("specialtyCode"));
                l.put("absImagePath", leader.getString("absImagePath"));
                data.put("klassLeader", l);
            }
            return Backend.ok(data);
        });
    }

    /** saveKlassMessage.do answers {message, reason}. */
    private static JSONObject reply(String message, String reason) {
        JSONObject r = new JSONObject(true);
        r.put("message", message);
        r.put("reason", reason);
        return r;
    }

    /** {head: {errorcode, retMessage}} */
    private static JSONObject head(int errorcode, String retMessage) {
        JSONObject h = new JSONObject(true);
        h.put("errorcode", errorcode);
        h.put("retMessage", retMessage);
        JSONObject r = new JSONObject(true);
        r.put("head", h);
        return r;
    }

    private static <T> List<T> page(List<T> list, int pageNo) {
        int from = Math.min(list.size(), Math.max(0, pageNo - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    /** The receipts of a notice: every one is a read, those with marked also a sign-off. */
    private static List<JSONObject> receipts(Backend b, String messageId, boolean markedOnly) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : b.table("noticeReceipts")) {
            JSONObject r = (JSONObject) o;
            if (messageId.equals(r.getString("messageId")) && (!markedOnly || r.getBooleanValue("marked"))) {
                list.add(r);
            }
        }
        return list;
    }

    /** findReadList.do / findMarkList.do: the students or parents who read (or signed) the teacher's notice. */
    private static JSONObject readers(Backend b, Backend.Req req, String field, boolean markedOnly) {
        JSONObject notice = b.find("notices", "id", req.get("messageId"));
        if (notice == null || !req.teacher.getString("id").equals(notice.getString("createUserId"))) {
            return Backend.fail(1, "通知不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject r : receipts(b, notice.getString("id"), markedOnly)) {
            JSONObject student = b.find("students", "id", r.getString("userId"));
            JSONObject reader = new JSONObject(true);
            reader.put("realName", student.getString("studentRealName") + ("parent".equals(r.getString("userType")) ? "家长" : ""));
            reader.put("imagePath", student.getString("absImagePath"));
            list.add(reader);
        }
        JSONObject data = new JSONObject();
        data.put(field, list);
        return Backend.ok(data);
    }

    /** Receiver names joined by '+', e.g. "七年级(1)班+七年级(1)班家长". */
    private static String targetNames(Backend b, JSONObject notice) {
        StringBuilder names = new StringBuilder();
        for (Object o : notice.getJSONArray("targets")) {
            JSONObject t = (JSONObject) o;
            String name = b.find("klasses", "id", t.getString("klassId")).getString("name");
            int flag = t.getIntValue("flag");
            if (flag == 2 || flag == 18) {
                names.append(names.length() == 0 ? "" : "+").append(name);
            }
            if (flag == 16 || flag == 18) {
                names.append(names.length() == 0 ? "" : "+").append(name).append("家长");
            }
        }
        return names.toString();
    }

    /** How many receive the notice: a class's students, its parents (one per student), or both. */
    private static int receiverCount(Backend b, JSONObject notice) {
        int count = 0;
        for (Object o : notice.getJSONArray("targets")) {
            JSONObject t = (JSONObject) o;
            int students = CoreRoutes.students(b, t.getString("klassId")).size();
            count += t.getIntValue("flag") == 18 ? 2 * students : students;
        }
        return count;
    }

    /** The teacher's messages of one type (1 system, 2 school), or only the unread ones. */
    private static List<JSONObject> received(Backend b, JSONObject teacher, int type, boolean unreadOnly) {
        List<JSONObject> list = new ArrayList<>();
        String id = teacher.getString("id");
        for (Object o : b.table("teacherMessages")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("messageType") == type && m.getJSONArray("teacherIds").contains(id)
                    && (!unreadOnly || !m.getJSONArray("readBy").contains(id))) {
                list.add(m);
            }
        }
        return list;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
