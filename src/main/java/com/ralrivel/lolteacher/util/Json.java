/*
 * Converts a json array to a typed Java array with fastjson.
 */
package com.ralrivel.lolteacher.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Array;
import java.util.List;

/**
 * json工具
 */
public class Json {

    /**
     * json数组转为对象数组，空文本为空数组
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] parseArray(String json, Class<T> clazz) {
        List<T> list = JSON.parseArray(json, clazz);
        int size = list == null ? 0 : list.size();
        // Array.newInstance is needed because a generic T[] cannot be created directly. A null
        // list gives a zero-length array of clazz.
        T[] array = (T[]) Array.newInstance(clazz, size);
        return size == 0 ? array : list.toArray(array);
    }
}
