/*
 * Holds the status code and message common to every server answer. The annotation tells xUtils to
 * build instances through BaseVoParser; subclasses add the payload fields.
 */
package org.xutils.http.app;

/**
 * Envelope of every VO the server answers: {status, message, data}; BaseVoParser fills it.
 */
@org.xutils.http.annotation.HttpResponse(parser = BaseVoParser.class)
public class BaseResponseObj {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
