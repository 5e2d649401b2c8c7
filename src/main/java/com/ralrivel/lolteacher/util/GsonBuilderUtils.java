/*
 * Thin Gson wrappers that parse json text into a generic Map or a List of UserTask.
 */
package com.ralrivel.lolteacher.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrivel.lolteacher.entity.UserTask;

import java.util.List;
import java.util.Map;

/**
 * Gson转换：json对象转为Map（数字为Double），json数组转为UserTask列表
 */
public class GsonBuilderUtils {

    public static Map<String, Object> jsonToObject(String json) {
        // The anonymous TypeToken subclass keeps the generic type that erasure would drop, so Gson
        // knows the target element types.
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static List<UserTask> StringToList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<UserTask>>() {
        }.getType());
    }
}
