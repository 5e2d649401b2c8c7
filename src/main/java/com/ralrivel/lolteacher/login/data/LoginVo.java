/*
 * Holds the parsed login reply, which BaseVoParser fills through the HttpResponse annotation and
 * which also carries the status and message inherited from BaseResponseObj. LoginActivity reads
 * every field once, on status 0, and hands each to LoginSession or AppVersion; nothing here is
 * validated or defaulted, so an absent field simply stays null.
 */
package com.ralrivel.lolteacher.login.data;

import com.ralrivel.lolteacher.entity.AppVersion;
import com.ralrivel.lolteacher.entity.Klass;
import com.ralrivel.lolteacher.entity.Teacher;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

import java.util.List;

/**
 * 登录结果
 */
@HttpResponse(parser = BaseVoParser.class)
public class LoginVo extends BaseResponseObj {

    private String KEY_SESSIONID;
    /**
     * LoginActivity dereferences this without a null check when status is 0, so a successful reply
     * must include it.
     */
    private Teacher teacher;
    private String schoolName;
    private String imUserId;
    /**
     * Becomes the class list that FirstFragment and TeachingClassActivity read from LoginSession.
     */
    private List<Klass> klassList;
    private AppVersion version;
    private String loginId;
    private String otsUrl;
    /**
     * Kept as a String and passed unchanged to LoginSession.saveIsTrain.
     */
    private String isTrain;

    public String getKEY_SESSIONID() { return KEY_SESSIONID; }
    public void setKEY_SESSIONID(String KEY_SESSIONID) { this.KEY_SESSIONID = KEY_SESSIONID; }
    public Teacher getTeacher() { return teacher; }
    public void setTeacher(Teacher teacher) { this.teacher = teacher; }
    public String getSchoolName() { return schoolName; }
    public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
    public String getImUserId() { return imUserId; }
    public void setImUserId(String imUserId) { this.imUserId = imUserId; }
    public List<Klass> getKlassList() { return klassList; }
    public void setKlassList(List<Klass> klassList) { this.klassList = klassList; }
    public AppVersion getVersion() { return version; }
    public void setVersion(AppVersion version) { this.version = version; }
    public String getLoginId() { return loginId; }
    public void setLoginId(String loginId) { this.loginId = loginId; }
    public String getOtsUrl() { return otsUrl; }
    public void setOtsUrl(String otsUrl) { this.otsUrl = otsUrl; }
    public String getIsTrain() { return isTrain; }
    public void setIsTrain(String isTrain) { this.isTrain = isTrain; }
}
