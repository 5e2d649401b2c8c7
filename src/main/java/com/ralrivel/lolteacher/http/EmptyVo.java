/*
 * Response type adding nothing to BaseResponseObj; the HttpResponse annotation routes its parsing
 * through BaseVoParser.
 */
package com.ralrivel.lolteacher.http;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class EmptyVo extends BaseResponseObj {
}
