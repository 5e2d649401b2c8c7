/*
 * Holds the picture-captcha reply from BaseVoParser: the image as a Base64 string and the server's
 * code, next to the inherited status and message. It only stores what the parser sets.
 */
package com.ralrivel.lolteacher.mine.mydata.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 图形验证码：base64图片和加盐的答案摘要
 */
@HttpResponse(parser = BaseVoParser.class)
public class RandImageVO extends BaseResponseObj {

    private String base64Image;
    private String code;

    public String getBase64Image() { return base64Image; }
    public void setBase64Image(String base64Image) { this.base64Image = base64Image; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
