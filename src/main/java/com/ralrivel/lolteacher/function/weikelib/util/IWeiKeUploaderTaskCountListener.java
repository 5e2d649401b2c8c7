/*
 * Callback that receives the current number of queued micro-lesson upload tasks.
 */
package com.ralrivel.lolteacher.function.weikelib.util;

public interface IWeiKeUploaderTaskCountListener {
    //获取当前上传微课资源队列数据
    void currentCount(int count);
}
