/*
 * Typed reply for a lesson's class list. xUtils reads the HttpResponse annotation and uses the
 * nested BodyParser, which hands the raw body to fastjson. status and data are then filled through
 * their setters from the JSON keys of the same names.
 */
package com.ralrivel.lolteacher.function.personalexamlib.activity;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.entity.Klass;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * Reply of lesson/lessonKlass.do: status (0 ok) and data with the lesson's grade and the classes it
 * can be assigned to. The whole body is read into this object.
 */
@HttpResponse(parser = GetChooseClassListData.BodyParser.class)
public class GetChooseClassListData {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static, so fastjson can build it without an enclosing GetChooseClassListData.
     */
    public static class Data {

        private String gradeCode;
        private List<Klass> klasses;

        public String getGradeCode() {
            return gradeCode;
        }

        public void setGradeCode(String gradeCode) {
            this.gradeCode = gradeCode;
        }

        public List<Klass> getKlasses() {
            return klasses;
        }

        public void setKlasses(List<Klass> klasses) {
            this.klasses = klasses;
        }
    }

    /**
     * Reads the whole reply body into the result class.
     */
    public static class BodyParser implements ResponseParser {

        /**
         * Left empty, so no status is checked at this stage; callers read getStatus and treat 0 as
         * success.
         */
        @Override
        public void checkResponse(UriRequest request) throws Throwable {
        }

        @Override
        public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
            // resultClass is the class the request was typed with. fastjson throws on a body that
            // is not JSON, and that exception leaves parse.
            return JSON.parseObject(result, resultClass);
        }
    }
}
