/*
 * Response type with no fields of its own, so an upload reply exposes only what BaseResponseObj
 * holds.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class UploadWeiKeDataVo extends BaseResponseObj {
}
