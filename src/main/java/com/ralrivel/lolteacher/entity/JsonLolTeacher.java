/*
 * The JSON is kept as raw text, so callers must parse content again to get structured data.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 旧接口的返回：content为json文本
 */
public class JsonLolTeacher {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
