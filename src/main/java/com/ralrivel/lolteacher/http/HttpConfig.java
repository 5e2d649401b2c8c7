package com.ralrivel.lolteacher.http;

public class HttpConfig {

    /**
     * Base for relative paths; it ends with a slash because paths are appended with no separator.
     */
    public static final String uriPrefix=System.getProperty("lolteacher.uriPrefix", "https://portal.example/sunrisemobile/");

}
