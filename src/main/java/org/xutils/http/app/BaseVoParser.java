/*
 * Parses a JSON envelope into a single BaseResponseObj subclass. The data object supplies the
 * fields, and the envelope's status and message are written on top afterwards.
 */
package org.xutils.http.app;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.http.request.UriRequest;

public class BaseVoParser implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    /**
     * xUtils' entry point: hands the result class on to the class form below.
     */
    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // asSubclass throws ClassCastException when the requested class is not a BaseResponseObj
        // type.
        return parse(resultClass.asSubclass(BaseResponseObj.class), result);
    }

    public <T extends BaseResponseObj> T parse(Class<T> resulType, String result) throws Throwable {
        JSONObject jsonObject = new JSONObject(result);
        int status = jsonObject.getInt("status");
        T responseObj;
        // A missing or empty data value yields a fresh instance from the no-argument constructor,
        // which therefore must exist and be accessible; for {"status":107} the result is a new T
        // with status 107.
        if (jsonObject.has("data")) {
            String data = jsonObject.getString("data");
            if (!TextUtils.isEmpty(data)) {
                responseObj = JSON.parseObject(data, resulType);
            } else {
                responseObj = resulType.newInstance();
            }
        } else {
            responseObj = resulType.newInstance();
        }
        // Set after parsing, so the envelope's status and message override any same-named fields
        // that came from data.
        responseObj.setStatus(status);
        if (jsonObject.has("message")) {
            responseObj.setMessage(jsonObject.getString("message"));
        }
        return responseObj;
    }

    public <L> ResponseListObj<L> parseList(String json) throws Throwable {
        return null;
    }


}
