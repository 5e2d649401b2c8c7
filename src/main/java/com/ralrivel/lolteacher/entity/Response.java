/*
 * Generic wrapper whose body is a List of T, null until set.
 */
package com.ralrivel.lolteacher.entity;

import java.util.List;

/**
 * 返回报文体：body为列表
 */
public class Response<T> {
    private List<T> body;

    public List<T> getBody() { return body; }
    public void setBody(List<T> body) { this.body = body; }
}
