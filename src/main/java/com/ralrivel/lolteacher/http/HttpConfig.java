package com.ralrivel.lolteacher.http;

public class HttpConfig {

    /**
     * Base for relative paths; it ends with a slash because paths are appended with no separator.
     */
    public static final String uriPrefix=System.getProperty("lolteacher.uriPrefix", "https://portal.example/sunrisemobile/");

    /**
     * Upload host of the qiniu zone (host, port and path, no scheme); when unset the SDK finds its zone itself.
     */
    public static final String qiniuUpHost=System.getProperty("lolteacher.qiniuUpHost");

}
