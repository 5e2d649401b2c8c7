/*
 * Maps only the head of a JSON reply, so callers can read errorcode and retMessage; this class has
 * no field for the body.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 返回报文头：{head:{errorcode, retMessage}, body}，errorcode为0表示成功
 */
public class TestJsonDomain {
    private Head head;

    public Head getHead() { return head; }
    public void setHead(Head head) { this.head = head; }

    /**
     * Static, so a JSON mapper can create a Head without an enclosing TestJsonDomain instance.
     */
    public static class Head {
        private int errorcode;
        private String retMessage;

        public int getErrorcode() { return errorcode; }
        public void setErrorcode(int errorcode) { this.errorcode = errorcode; }
        public String getRetMessage() { return retMessage; }
        public void setRetMessage(String retMessage) { this.retMessage = retMessage; }
    }
}
