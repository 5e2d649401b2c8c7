/*
 * Holds the user-agreement version from a server reply. xUtils parses the response with
 * BaseVoParser, and Gson fills versionVal from the JSON field of that name.
 */
package com.ralrivel.lolteacher.common;

import com.google.gson.annotations.SerializedName;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class UserAgreementVersionVo extends BaseResponseObj {

    public String getVersionVal() {
        return versionVal;
    }

    public void setVersionVal(String versionVal) {
        this.versionVal = versionVal;
    }

    @SerializedName("versionVal")
    private String versionVal;
}
