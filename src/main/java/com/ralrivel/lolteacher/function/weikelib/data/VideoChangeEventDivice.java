/*
 * Read-only holder for a status, a message and a nested data object that carries upload_auth.
 * There are no setters, so only reflection fills the fields, the way Gson does.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

/**
 * fetchToken.do的结果（Gson解析）
 */
public class VideoChangeEventDivice {

    private int status;
    private String message;
    private DataEntity data;

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataEntity getData() { return data; }

    public static class DataEntity {
        private String upload_auth;

        public String getUpload_auth() { return upload_auth; }
    }
}
