package com.ralrivel.lolteacher.entity;

/**
 * Reply of the exam paper paths: result 1 ok, 2 show msg, 3 expired, 0 login error; listObj the data.
 */
public class BaseResult<T> {

    private int result;
    private String msg;
    private T listObj;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getListObj() {
        return listObj;
    }

    public void setListObj(T listObj) {
        this.listObj = listObj;
    }
}
