/*
 * Holds one value fixed at construction and returns it through getT.
 */
package com.ralrivel.lolteacher.http;

/**
 * 解析后的响应，getT()为data部分
 */
public class ResponseWrapper<T> {

    private final T t;

    public ResponseWrapper(T t) {
        this.t = t;
    }

    public T getT() {
        return t;
    }
}
