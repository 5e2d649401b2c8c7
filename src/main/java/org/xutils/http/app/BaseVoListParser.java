/*
 * Turns a JSON envelope with a status, an optional data array and an optional message into a
 * ResponseListObj whose list holds instances of the element class given at construction. Both
 * xUtils' parse entry point and EntityListLoader go through parseList.
 */
package org.xutils.http.app;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.request.UriRequest;

public class BaseVoListParser implements ResponseParser {

    /**
     * Target type for each array element; fixed per parser instance.
     */
    private Class<?> listObjectClass;

    public BaseVoListParser(Class<?> listObjectClass) {
        this.listObjectClass = listObjectClass;
    }

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    /**
     * xUtils' entry point: this parser answers with the list envelope.
     */
    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // resultType and resultClass are ignored; the element type comes only from the
        // constructor.
        return parseList(result);
    }

    public <T extends BaseResponseObj> T parse(Class<T> resulType, String result) throws Throwable {
        return null;
    }

    public <L> ResponseListObj<L> parseList(String json) throws Throwable {
        JSONObject jsonObject = new JSONObject(json);
        // A missing or non-integer status makes org.json throw, so status is required.
        int status = jsonObject.getInt("status");
        ResponseListObj<L> responseObj = new ResponseListObj<L>();
        List objs = new ArrayList();
        if (jsonObject.has("data")) {
            // data is read as text and re-parsed with fastjson, then each element is converted to
            // listObjectClass; for data [{...},{...}] the list gets two objects.
            JSONArray array = JSON.parseArray(jsonObject.getString("data"));
            for (int i = 0; i < array.size(); i++) {
                objs.add(array.getObject(i, listObjectClass));
            }
            // Without a data key setList is never called here.
            responseObj.setList(objs);
        }
        responseObj.setStatus(status);
        // message is optional and only copied when present.
        if (jsonObject.has("message")) {
            responseObj.setMessage(jsonObject.getString("message"));
        }
        return responseObj;
    }


}
