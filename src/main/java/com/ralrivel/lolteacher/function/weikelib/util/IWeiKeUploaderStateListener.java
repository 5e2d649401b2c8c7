/*
 * Callback contract through which an upload queue reports a micro-lesson entity reaching its
 * delete, success, pause, uploading or failure state.
 */
package com.ralrivel.lolteacher.function.weikelib.util;

import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;

public interface IWeiKeUploaderStateListener {
    //删除微课数据上传队列（提交微课数据成功/删除）
    void delete(LocalWeiKeEntity weikeEvent);

    //微课资源上传完毕
    void success(LocalWeiKeEntity weikeEvent);

    //微课资源结束上传
    void pause(LocalWeiKeEntity weikeEvent);

    //微课资源正在上传
    void uploading(LocalWeiKeEntity weikeEvent);

    //微课资源上传异常（或失败）
    void failure(LocalWeiKeEntity weikeEvent);
}
