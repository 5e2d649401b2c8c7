/*
 * Holds an upload token and the access prefix returned with it; both fields start null and are
 * filled only through the setters.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 上传凭证：七牛上传token和文件访问地址前缀(access)
 */
public class TokenDto {
    private String token;
    private String access;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }
}
