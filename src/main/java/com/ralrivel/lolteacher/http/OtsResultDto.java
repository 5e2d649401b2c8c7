/*
 * Describes a response envelope that the xUtils @HttpResponse annotation ties to the nested
 * Parser, so a request whose result type is OtsResultDto is parsed by it. The parser hands
 * fastjson the full generic type, which lets businessData come back as the declared type argument
 * rather than a generic map. success and errorMsg report the outcome, and paper carries a Paper
 * when present.
 */
package com.ralrivel.lolteacher.http;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.entity.Paper;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * 阅卷(OTS)接口的返回：{success, errorMsg, businessData, paper}；businessData按回调声明的类型解析
 */
@HttpResponse(parser = OtsResultDto.Parser.class)
public class OtsResultDto<T> {

    private boolean success;
    private String errorMsg;
    private T businessData;
    private Paper paper;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getBusinessData() {
        return businessData;
    }

    public void setBusinessData(T businessData) {
        this.businessData = businessData;
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    /**
     * 按完整的泛型类型解析，例如OtsResultDto&lt;TokenDto&gt;的businessData为TokenDto
     */
    public static class Parser implements ResponseParser {

        @Override
        public void checkResponse(UriRequest request) throws Throwable {
        }

        @Override
        public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
            // resultType keeps the type arguments, whereas resultClass would lose them.
            return JSON.parseObject(result, resultType);
        }
    }
}
