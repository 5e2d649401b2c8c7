package com.ralrivel.lolteacher.http;

/**
 * Sends relative paths to the file-service host and not to HttpConfig.uriPrefix.
 */
public class NutRequestParams extends LolRequestParams {

    public NutRequestParams(String uri) {
        super("https://files.example/nutfile/" + uri);
    }
}
