/*
 * Backend stand-in: the account paths (captcha image, SMS codes, bind and change the phone, forgotten
 * password, binding another account, account logoff, feedback) and the teacher's textbook versions.
 * Captcha answers and SMS codes are made here and kept in the data ("captchas", "smsCodes"), so a
 * test can read what the phone would have shown.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.imageio.ImageIO;

class AccountRoutes {

    /** The salt the app's BindPhoneNoActivity hashes the captcha answer with. */
    static final String IMAGE_CODE_SALT = "tvqlnyxhdotomidjhyfn212m0hhus7xwt99n";

    private static final SecureRandom random = new SecureRandom();

    static void register(final Backend b) {
        System.setProperty("java.awt.headless", "true");

        // 图形验证码：答案只存在服务器，回给手机的是图片和答案加盐的摘要
        b.openRoute("mobile/common/useraccount/randImage.do", req -> {
            String answer = digits(4);
            JSONObject captcha = row(b, "captchas", "mobile", req.get("mobile"));
            captcha.put("answer", answer);
            JSONObject data = new JSONObject();
            data.put("base64Image", Base64.getEncoder().encodeToString(image(answer)));
            data.put("code", md5(answer + IMAGE_CODE_SALT));
            return Backend.ok(data);
        });
        // 短信验证码：先核对图形验证码（用过即废），bindType 2找回密码 4绑定 6更换
        b.openRoute("mobile/common/useraccount/sendSms.do", req -> {
            String mobile = req.get("mobile");
            JSONObject captcha = b.find("captchas", "mobile", mobile);
            if (captcha == null || !captcha.getString("answer").equalsIgnoreCase(String.valueOf(req.get("code")))) {
                return Backend.fail(-10, "验证码错误");
            }
            b.table("captchas").remove(captcha);
            String bindType = req.get("bindType");
            JSONObject owner = b.find("teachers", "mobile", mobile);
            if ("2".equals(bindType) && owner == null) {
                return Backend.fail(107, "该手机号未绑定账号");
            }
            if (!"2".equals(bindType) && owner != null) {
                return Backend.fail(1, "该手机号已被绑定");
            }
            if (!"2".equals(bindType) && req.teacher == null) {
                return Backend.fail(100, "登录已失效，请重新登录");
            }
            sendSms(b, mobile, bindType);
            return Backend.ok(null);
        });
        b.route("mobile/common/useraccount/bindingMobile.do", req -> {
            if (!checkSms(b, req.get("mobile"), "4", req.get("code"))) {
                return Backend.fail(1, "短信验证码错误");
            }
            req.teacher.put("mobile", req.get("mobile"));
            return Backend.ok(null);
        });
        b.route("mobile/teacher/usercenter/changeMobile.do", req -> {
            if (!String.valueOf(req.get("mobile")).equals(req.teacher.getString("mobile"))) {
                return Backend.fail(1, "原手机号不正确");
            }
            if (!checkSms(b, req.get("newMobile"), "6", req.get("verifyCode"))) {
                return Backend.fail(1, "短信验证码错误");
            }
            req.teacher.put("mobile", req.get("newMobile"));
            return Backend.ok(null);
        });
        b.openRoute("mobile/common/useraccount/changePassword.do", req -> {
            JSONObject teacher = b.find("teachers", "mobile", req.get("mobile"));
            if (teacher == null || !checkSms(b, req.get("mobile"), "2", req.get("code"))) {
                return Backend.fail(1, "短信验证码错误");
            }
            String password = String.valueOf(req.get("password"));
            if (password.length() < 8) {
                return Backend.fail(103, "新密码必须为8-20位");
            }
            teacher.put("password", password);
            return Backend.ok(null);
        });
        // 绑定其他账号：要绑定的账号凭密码登录，登录页上的账号名记在它名下
        b.openRoute("mobile/common/login/bindUser.do", req -> {
            JSONObject teacher = b.find("teachers", "userName", req.get("bindUserName"));
            if (teacher == null || !teacher.getString("password").equals(req.get("bindUserPassword"))) {
                return Backend.fail(107, "账号或密码错误");
            }
            JSONArray bound = teacher.getJSONArray("bindUserNames");
            if (bound == null) {
                bound = new JSONArray();
                teacher.put("bindUserNames", bound);
            }
            if (req.get("userName") != null && !bound.contains(req.get("userName"))) {
                bound.add(req.get("userName"));
            }
            return Backend.ok(CoreRoutes.loginData(b, teacher));
        });

        // 账号注销（returnCode/msg）
        b.route("mobile/student/usersettings/sendMobileSms.do", req -> {
            if (!String.valueOf(req.get("mobile")).matches("^(0|86|17951)?1[0-9]{10}$")) {
                return code("203", "手机号格式不正确");
            }
            sendSms(b, req.get("mobile"), "logoff");
            return code("200", "发送成功");
        });
        b.route("mobile/student/usersettings/checkMobileSmsCode.do", req -> {
            JSONObject owner = b.find("teachers", "mobile", req.get("mobile"));
            if (owner != null && owner != req.teacher) {
                return code("201", "该手机号已绑定其他账号");
            }
            if (!checkSms(b, req.get("mobile"), "logoff", req.get("code"))) {
                return code("202", "验证码错误或已过期");
            }
            req.teacher.put("logoffMobile", req.get("mobile"));
            return code("200", "验证成功");
        });
        // 班主任要先移交班级，这时回复不能注销的原因
        b.route("mobile/student/usersettings/save.do", req -> {
            if (!String.valueOf(req.get("mobile")).equals(req.teacher.getString("logoffMobile"))) {
                return code("202", "请先验证手机号");
            }
            JSONArray reasons = new JSONArray();
            for (Object k : b.table("klasses")) {
                if (req.teacher.getString("id").equals(((JSONObject) k).getString("leaderId"))) {
                    reasons.add("您是" + ((JSONObject) k).getString("name") + "的班主任，请先移交班级");
                }
            }
            if (!reasons.isEmpty()) {
                JSONObject r = code("203", "账号暂时无法注销");
                r.put("data", reasons);
                return r;
            }
            b.table("teachers").remove(req.teacher);
            b.sessions.values().removeIf(req.teacher.getString("userName")::equals);
            return code("200", "注销成功");
        });

        b.route("mobile/userfeedback/saveUserFeedback.do", req -> {
            String content = req.get("content");
            if (content == null || content.trim().isEmpty()) {
                return Backend.fail(102, "请先输入反馈内容");
            }
            JSONObject feedback = new JSONObject();
            feedback.put("teacherId", req.teacher.getString("id"));
            feedback.put("content", content);
            feedback.put("createTime", System.currentTimeMillis());
            b.table("feedbacks").add(feedback);
            return Backend.ok(null);
        });

        // 教材版本：每位教师在所教的每个年级各选一个版本（teacher.gradeVersions）
        b.route("mobile/teacher/usercenter/findGradeVersion.do", req -> {
            JSONObject data = new JSONObject();
            data.put("specialty", b.find("specialties", "code", req.teacher.getString("specialtyCode")));
            JSONArray list = new JSONArray();
            JSONArray seen = new JSONArray();
            for (Object o : CoreRoutes.klasses(b, req.teacher)) {
                JSONObject klass = (JSONObject) o;
                String gradeCode = klass.getString("gradeCode");
                if (seen.contains(gradeCode)) {
                    continue;
                }
                seen.add(gradeCode);
                JSONObject row = new JSONObject();
                row.put("gradeCode", gradeCode);
                JSONObject grade = new JSONObject();
                grade.put("code", gradeCode);
                grade.put("name", klass.getString("gradeName"));
                row.put("grade", grade);
                JSONObject version = b.find("courseVersions", "code", versions(req.teacher).getString(gradeCode));
                if (version != null) {
                    row.put("courseVersionCode", version.getString("code"));
                    row.put("courseVersion", version);
                }
                list.add(row);
            }
            data.put("klassTeacherList", list);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/usercenter/findCourserVersionList.do", req -> {
            String gradeCode = req.get("gradeCode");
            String current = versions(req.teacher).getString(gradeCode);
            JSONArray list = new JSONArray();
            for (Object o : b.table("courseVersions")) {
                JSONObject version = (JSONObject) o;
                if (version.getJSONArray("gradeCodes").contains(gradeCode)) {
                    JSONObject item = new JSONObject();
                    item.put("courseVersionCode", version.getString("code"));
                    item.put("courseVersionName", version.getString("name"));
                    item.put("checked", version.getString("code").equals(current));
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("gradeVersionList", list);
            data.put("oldCourseVersion", current);
            data.put("gradeCode", gradeCode);
            return Backend.ok(data);
        });
        b.route("mobile/teacher/usercenter/updateCourserVersion.do", req -> {
            String gradeCode = req.get("gradeCode");
            JSONObject version = b.find("courseVersions", "code", req.get("courseVersionCode"));
            if (version == null || !version.getJSONArray("gradeCodes").contains(gradeCode)) {
                return Backend.fail(103, "请选择版本");
            }
            versions(req.teacher).put(gradeCode, version.getString("code"));
            return Backend.ok(null);
        });
    }

    private static JSONObject versions(JSONObject teacher) {
        JSONObject versions = teacher.getJSONObject("gradeVersions");
        if (versions == null) {
            versions = new JSONObject();
            teacher.put("gradeVersions", versions);
        }
        return versions;
    }

    /** The row of a table with the field's value, added when there is none. */
    private static JSONObject row(Backend b, String table, String field, String value) {
        JSONObject row = b.find(table, field, value);
        if (row == null) {
            row = new JSONObject();
            row.put(field, value);
            b.table(table).add(row);
        }
        return row;
    }

    /** A new six-digit code for the phone and purpose; it replaces the one sent before. */
    private static void sendSms(Backend b, String mobile, String purpose) {
        JSONObject sms = null;
        for (Object o : b.table("smsCodes")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("mobile").equals(mobile) && r.getString("purpose").equals(purpose)) {
                sms = r;
            }
        }
        if (sms == null) {
            sms = new JSONObject();
            sms.put("mobile", mobile);
            sms.put("purpose", purpose);
            b.table("smsCodes").add(sms);
        }
        sms.put("code", digits(6));
        sms.put("sentAt", System.currentTimeMillis());
    }

    /** True when the code is the last one sent for the phone and purpose in the last ten minutes; it is used up then. */
    private static boolean checkSms(Backend b, String mobile, String purpose, String code) {
        for (Object o : b.table("smsCodes")) {
            JSONObject sms = (JSONObject) o;
            if (sms.getString("mobile").equals(mobile) && sms.getString("purpose").equals(purpose)
                    && sms.getString("code").equals(code)
                    && System.currentTimeMillis() - sms.getLongValue("sentAt") < 10 * 60 * 1000) {
                b.table("smsCodes").remove(sms);
                return true;
            }
        }
        return false;
    }

    private static JSONObject code(String returnCode, String msg) {
        JSONObject r = new JSONObject(true);
        r.put("returnCode", returnCode);
        r.put("msg", msg);
        return r;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Segments a-g of a seven-segment digit, one bit each. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** A PNG of the digits drawn as seven-segment figures over a few noise lines (no fonts needed). */
    private static byte[] image(String text) throws Exception {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.LIGHT_GRAY);
        for (int i = 0; i < 4; i++) {
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setColor(new Color(30, 60, 150));
        for (int i = 0; i < text.length(); i++) {
            int s = SEGMENTS[text.charAt(i) - '0'];
            int x = 10 + i * 22;
            int y = 6 + random.nextInt(4);
            int[][] rects = {{x, y, 14, 3}, {x + 12, y, 3, 14}, {x + 12, y + 13, 3, 14}, {x, y + 25, 14, 3},
                    {x, y + 13, 3, 14}, {x, y, 3, 14}, {x, y + 12, 14, 3}};
            for (int k = 0; k < 7; k++) {
                if ((s & (1 << k)) != 0) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
