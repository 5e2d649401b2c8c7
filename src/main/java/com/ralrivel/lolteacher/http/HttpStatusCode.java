/*
 * Holds the integer status codes the server puts in its replies, for comparing against a parsed
 * result's status, as the bind screen does with SUCCESS before reading the rest of the reply.
 */
package com.ralrivel.lolteacher.http;

public class HttpStatusCode {

    /*
    * 0 成功
    * 100 未登录
    * 101 请求失败
    * 102 请求参数为空
    * 103 请求参数非法
    * 104 系统异常
    * 106 签名为空或者非法
    * 107 用户不存在
    * 121 显示等待发送
    * 136 每次每题大小超出上限
    * 137 人数达到上限
    * 157 无法删除
    * 160 无权操作
    * */
    public static final int SUCCESS = 0;
    public static final int UNLOGIN = 100;
    public static final int FAIL = 101;
    public static final int ARGUMENTNULL = 102;
    public static final int ARGUMENTILLEGAL = 103;
    public static final int SYSTEMERROR = 104;
    /**
     * 105 is not in the list above; like 201, 9997 and 444 below, its meaning rests only on its
     * name.
     */
    public static final int TIMEERROR = 105;
    public static final int SIGNATUREERROR = 106;
    public static final int USERNAMEERROR = 107;
    public static final int NOTSTUDENT = 201;
    // 显示等待发送
    public static final int WAIT_SEND = 121;
    // 每次每题大小超出上限
    public static final int EXCEEDS_LIMIT = 136;
    // 人数达到上限
    public static final int PASSUPCOUNT = 137;
    // 无法删除
    public static final int CANNOTDELETE = 157;
    // 无权操作
    public static final int NO_JURISDICTION = 160;
    /**
     * Values are not sequential and range up to 9997, so a new constant needs a value checked
     * against every one here, not simply the next number.
     */
    public static final int OFFLINE = 9997;

    //账号在其他PC终端已绑定用户
    public static final int PC_NUMBER_UNBIND = 163;
    //教师PC端发布的资源 不允许在手机端编辑
    public static final int PC_RESOURCE = 164;


    public static final int VIDEOUPLOADERLASTPOSITIONERROR = 444;

    /**
     * 播放超过上限
     */
    public static final int EXCEEDS_LIMIT_PLAY = 134;


}
