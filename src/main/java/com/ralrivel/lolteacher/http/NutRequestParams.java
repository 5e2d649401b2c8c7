/*
 * Request parameters for the file host, taken from the lolteacher.fileHost system property or a
 * default, prepended to uri.
 */
package com.ralrivel.lolteacher.http;

public class NutRequestParams extends LolRequestParams {

    public NutRequestParams(String uri) {
        super(System.getProperty("lolteacher.fileHost", "https://files.example/nutfile/") + uri);
    }
}
