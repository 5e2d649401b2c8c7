/*
 * Request parameters whose relative uri is appended to HttpConfig.uriPrefix.
 */
package com.ralrivel.lolteacher.http;

public class SimpleRequestParams extends LolRequestParams {

    public SimpleRequestParams(String uri) {
        super(HttpConfig.uriPrefix + uri);
    }
}
