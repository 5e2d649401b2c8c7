package com.ralrivel.lolteacher.http;

/**
 * 服务端约定
 */
public class ServerConfig {

    /**
     * 分页接口每页条数
     */
    public static final int PAGE_SIZE = 20;
}
