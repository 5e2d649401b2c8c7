/*
 * Response object holding a list of PersonGradeVersionList entries under gradePOlist; the
 * BaseVoParser named in the annotation fills it, and the getter returns the same list reference,
 * which is null until set.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class PersonGradeVersonData extends BaseResponseObj {

    private List<PersonGradeVersionList> gradePOlist;

    public List<PersonGradeVersionList> getGradePOlist() {
        return gradePOlist;
    }

    public void setGradePOlist(List<PersonGradeVersionList> gradePOlist) {
        this.gradePOlist = gradePOlist;
    }
}
