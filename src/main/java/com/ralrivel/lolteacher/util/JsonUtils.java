/*
 * Builds a BaseResult with fastjson from a response body that has result, msg and listObj fields.
 * One resolver reads listObj as a single value; the other reads it as an array and converts it
 * element by element to clazz.
 */
package com.ralrivel.lolteacher.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.entity.BaseResult;

import java.util.List;

/**
 * 解析试卷接口的响应{result, msg, listObj}
 */
public class JsonUtils {

    /**
     * listObj为单个对象(或文本)
     */
    public static <T> BaseResult<T> baseResultResolver(String json, Class<T> clazz) {
        JSONObject body = JSON.parseObject(json);
        BaseResult<T> result = new BaseResult<T>();
        // A missing result reads as 0, and a missing listObj leaves the result's listObj unset.
        result.setResult(body.getIntValue("result"));
        result.setMsg(body.getString("msg"));
        if (body.get("listObj") != null) {
            // For String the raw listObj value is kept as text, so even an object or array comes
            // back as its json.
            result.setListObj(clazz == String.class ? clazz.cast(body.getString("listObj")) : body.getObject("listObj", clazz));
        }
        return result;
    }

    /**
     * listObj为对象数组
     */
    public static <T> BaseResult<List<T>> baseListResultResolver(String json, Class<T> clazz) {
        JSONObject body = JSON.parseObject(json);
        BaseResult<List<T>> result = new BaseResult<List<T>>();
        result.setResult(body.getIntValue("result"));
        result.setMsg(body.getString("msg"));
        if (body.getJSONArray("listObj") != null) {
            result.setListObj(body.getJSONArray("listObj").toJavaList(clazz));
        }
        return result;
    }
}
