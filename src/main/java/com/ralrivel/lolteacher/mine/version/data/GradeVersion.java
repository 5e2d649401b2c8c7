/*
 * Holds the reply with the teacher's subject and, per taught grade, the chosen textbook version,
 * filled by BaseVoParser through the HttpResponse annotation.
 */
package com.ralrivel.lolteacher.mine.version.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

import java.util.List;

/**
 * 教师的学科和所教各年级的教材版本
 */
@HttpResponse(parser = BaseVoParser.class)
public class GradeVersion extends BaseResponseObj {

    /**
     * The teacher's subject as a code and a name.
     */
    private Specialty specialty;
    /**
     * Each entry pairs a grade with its version code and version object; see KlassTeacherListBean.
     */
    private List<KlassTeacherListBean> klassTeacherList;

    public Specialty getSpecialty() { return specialty; }
    public void setSpecialty(Specialty specialty) { this.specialty = specialty; }
    public List<KlassTeacherListBean> getKlassTeacherList() { return klassTeacherList; }
    public void setKlassTeacherList(List<KlassTeacherListBean> klassTeacherList) { this.klassTeacherList = klassTeacherList; }

    /**
     * 学科
     */
    public static class Specialty {
        private String code;
        private String name;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
