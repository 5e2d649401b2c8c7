package org.xutils.http;

/**
 * 自定义后台请求返回信息
 */
public class HttpStatusCode {

    // 访问成功
    public static final int SUCCESS = 0;

    // 操作失败
    public static final int FAIL = 101;

    // 请求接口没有上传主要的基本参数
    public static final int ARGUMENTNULL = 102;

    // 请求中的参数不合法
    public static final int ARGUMENTILLEGAL = 103;

    // 系统异常
    public static final int SYSTEMERROR = 104;

    // 时间错误
    public static final int TIMEERROR = 105;

    // 签名不通过
    public static final int SIGNATUREERROR = 106;

    // 登录名错误
    public static final int USERNAMEERROR = 107;

    // 等待发送
    public static final int WAIT_SEND = 121;

    // 未登录
    public static final int UNLOGIN = 100;

    // 不是学生
    public static final int NOTSTUDENT = 201;

    // 离线
    public static final int OFFLINE = 9997;
}
