/*
 * Carries a list of KlassMessage entities from a response decoded with BaseVoParser;
 * KlassMessageDao stores the same entity type locally, so its insert accepts these items one at a
 * time.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.KlassMessage;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class TeacherSendVo extends BaseResponseObj {


    private List<KlassMessage> klassMessageList;

    public List<KlassMessage> getKlassMessageList() {
        return klassMessageList;
    }

    public void setKlassMessageList(List<KlassMessage> klassMessageList) {
        this.klassMessageList = klassMessageList;
    }
}
