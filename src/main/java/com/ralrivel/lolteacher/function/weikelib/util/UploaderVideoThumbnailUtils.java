/*
 * Uploads the local thumbnail image of a weike video to the server and reports the outcome to a
 * Handler. uploadVideoThumbnail first reads the weike's overall uploader state: a paused, deleted
 * or stopped task copies that state onto the thumbnail step, saves it and sends a message without
 * any request. Otherwise the thumbnail path must be non-null and name an existing file, or the
 * step fails with a toast and a message. A signed multipart POST is then sent, and
 * ThumbnailUploadCallback finishes the step later, saving the result and sending the final
 * message. Handlers tell outcomes apart by arg2, the thumbnail step state, and obj, either the
 * entity or a text reason.
 */
package com.ralrivel.lolteacher.function.weikelib.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.db.WeiKeLibDBManager;
import com.ralrivel.lolteacher.function.weikelib.dict.PathsOfWeikeUploadStateEnum;
import com.ralrivel.lolteacher.function.weikelib.dict.WeikeDataUploaderStateEnum;
import com.ralrivel.lolteacher.http.NutRequestParams;

import java.io.File;

import manager.ActivityManager;

import org.xutils.common.Callback;
import org.xutils.x;

public class UploaderVideoThumbnailUtils {

	private static String TAG = "=UploaderVideoThumbnailUtils=";
	// 微客上传任务提交缩略图文件的URL
	private static String SUBMITTHUNBNAILURL = "picture/submitFile.do";

	/**
	 * Needs a non-null entity and handler. The three state checks run before any file check, so a
	 * paused, deleted or stopped task never reaches the network even when its file is missing.
	 */
	public static void uploadVideoThumbnail(LocalWeiKeEntity localWeiKeEntity, Handler handler) {
		// 判断微客任务是否被暂停
		if (localWeiKeEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.PAUSE.getVal()) {
			// 更新video缩略图任务的状态
			localWeiKeEntity.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.PAUSE.getVal());

			// 同时更新微客数据库里面该微客的video缩略图任务的状态
			WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localWeiKeEntity);

			// A paused task records the thumbnail state as PAUSE, and the message sent to the
			// handler reports PAUSE as well.
			Message msg = new Message();
			msg.arg2 = PathsOfWeikeUploadStateEnum.PAUSE.getVal();
			msg.obj = localWeiKeEntity;
			handler.sendMessage(msg);

			return;
		}

		// 判断微客任务是否被删除
		if (localWeiKeEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.DELETE.getVal()) {
			// 更新video缩略图任务的状态
			localWeiKeEntity.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.DELETE.getVal());

			// 同时更新微客数据库里面该微客的video缩略图任务的状态
			WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localWeiKeEntity);

			// As with pause and stop, the delete message carries the entity itself in obj, whereas
			// the failure branches below carry text.
			Message msg = new Message();
			msg.arg2 = PathsOfWeikeUploadStateEnum.DELETE.getVal();
			msg.obj = localWeiKeEntity;
			handler.sendMessage(msg);

			return;
		}
		
		// 判断微客任务是否被停止
		if (localWeiKeEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.STOP.getVal()) {
			// 更新video缩略图任务的状态
			localWeiKeEntity.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.STOP.getVal());

			// 同时更新微客数据库里面该微客的video缩略图任务的状态
			WeiKeLibDBManager.getInstance().updateWeiKeVideoInfoState(localWeiKeEntity);

			Message msg = new Message();
			msg.arg2 = PathsOfWeikeUploadStateEnum.STOP.getVal();
			msg.obj = localWeiKeEntity;
			handler.sendMessage(msg);

			return;
		}

		// 获取微客video缩略图任务上传文件路径
		String videoThumbnailPath = localWeiKeEntity.getVideoThumbnailPath();
		// 判断video缩略图任务上传文件路径是否为空，如果为空，则video缩略图任务失败，则提示用户缩略图文件不存在，该缩略图任务失败
		if (videoThumbnailPath == null) {

			// The toast is posted to the current activity's UI thread because this method may run
			// on another thread; with no current activity only the state change and the message
			// happen.
			if(ActivityManager.getCurrentActivity() != null){
				ActivityManager.getCurrentActivity().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Toast.makeText(ActivityManager.getCurrentActivity(), "缩略图文件不存在~", Toast.LENGTH_SHORT).show();
					}
					
				});
			}

			// 更新video缩略图任务的状态
			localWeiKeEntity.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.FAILURE.getVal());

			// 同时更新微客数据库里面该微客的video缩略图任务的状态
			WeiKeLibDBManager.getInstance().uploaderThumbnailInfo(localWeiKeEntity);

			// Failure messages carry text in obj, e.g. a weike named "Lesson1" gives
			// "Lesson1=Thumbnail is not found=", so handlers must not cast obj to the entity when
			// arg2 is FAILURE.
			Message msg = new Message();
			msg.arg2 = PathsOfWeikeUploadStateEnum.FAILURE.getVal();
			msg.obj = localWeiKeEntity.getWeikeDisplayName() + "=Thumbnail is not found=";
			handler.sendMessage(msg);

			return;
		}
		// 判断video缩略图路径是否存在，如果不存在，则video缩略图任务失败，提示用户缩略图文件不存在，该缩略图任务失败
		File videoFile = new File(videoThumbnailPath);
		// Reached only with a non-null path; a missing file gets its own text, "=Thumbnail is not
		// exists=", so it can be told apart from the null-path case.
		if (!videoFile.exists()) {

			if(ActivityManager.getCurrentActivity() != null){
				ActivityManager.getCurrentActivity().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Toast.makeText(ActivityManager.getCurrentActivity(), "缩略图文件不存在~", Toast.LENGTH_SHORT).show();
					}
					
				});
			}

			// 更新video缩略图任务的状态
			localWeiKeEntity.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.FAILURE.getVal());

			// 同时更新微客数据库里面该微客的video缩略图任务的状态
			WeiKeLibDBManager.getInstance().uploaderThumbnailInfo(localWeiKeEntity);

			Message msg = new Message();
			msg.arg2 = PathsOfWeikeUploadStateEnum.FAILURE.getVal();
			msg.obj = localWeiKeEntity.getWeikeDisplayName() + "=Thumbnail is not exists=";
			handler.sendMessage(msg);

			return;
		}

		// 提交微客video缩略图上传文件任务
		NutRequestParams params = new NutRequestParams(SUBMITTHUNBNAILURL);
		params.addBodyParameter("uploadFile", videoFile);
		params.addBodyParameter("imageFolder", "resourceimage");
		params.addBodyParameter("token", LoginSession.getUserInfo().getToken());
		// Multipart is needed so the File parameter is sent as an uploaded file; the token is read
		// from the login session at call time.
		params.setMultipart(true);
		params.signature();
		// Returns at once; the outcome arrives later in ThumbnailUploadCallback, which holds this
		// entity and handler.
		x.http().post(params, new ThumbnailUploadCallback(localWeiKeEntity, handler));
	}

	/**
	 * Result of submitFile.do: {status, message, data:{webPath, name, url}}. On status 0 the thumbnail's
	 * web path, name and address are kept on the weike and its thumbnail step is done; anything else
	 * fails the step. One message goes to the handler either way.
	 */
	static class ThumbnailUploadCallback implements Callback.CommonCallback<String> {

		private final LocalWeiKeEntity localWeiKeEntity;
		private final Handler handler;

		ThumbnailUploadCallback(LocalWeiKeEntity localWeiKeEntity, Handler handler) {
			this.localWeiKeEntity = localWeiKeEntity;
			this.handler = handler;
		}

		@Override
		public void onSuccess(String result) {
			// A reply with no data object fails even when status is 0: {"status":0} has no
			// message, so getString gives null and the reason text becomes "name=null=".
			JSONObject json = JSON.parseObject(result);
			JSONObject data = json.getJSONObject("data");
			if (json.getIntValue("status") != 0 || data == null) {
				fail(json.getString("message"));
				return;
			}
			localWeiKeEntity.setVideoThumbnailWebPath(data.getString("webPath"));
			localWeiKeEntity.setVideoThumbnailName(data.getString("name"));
			localWeiKeEntity.setVideoThumbnailUrl(data.getString("url"));
			localWeiKeEntity.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.SUCCESS.getVal());
			WeiKeLibDBManager.getInstance().uploaderThumbnailInfo(localWeiKeEntity);
			Message msg = new Message();
			msg.arg2 = PathsOfWeikeUploadStateEnum.SUCCESS.getVal();
			// The success message carries the entity reloaded from the database by creation time
			// rather than the in-memory object, so handlers see the record as stored by the save
			// above.
			msg.obj = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime());
			handler.sendMessage(msg);
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// getMessage() may return null; String.valueOf turns that into the text "null", so the
			// message still has a reason.
			fail(String.valueOf(ex.getMessage()));
		}

		/**
		 * Shared by server rejections and transport errors: marks the step failed, saves it, and
		 * sends the reason between '=' signs after the display name.
		 */
		private void fail(String reason) {
			localWeiKeEntity.setVideoThumbnailState(PathsOfWeikeUploadStateEnum.FAILURE.getVal());
			WeiKeLibDBManager.getInstance().uploaderThumbnailInfo(localWeiKeEntity);
			Message msg = new Message();
			msg.arg2 = PathsOfWeikeUploadStateEnum.FAILURE.getVal();
			msg.obj = localWeiKeEntity.getWeikeDisplayName() + "=" + reason + "=";
			handler.sendMessage(msg);
		}

		/**
		 * A cancelled request sends no message and leaves the thumbnail state as it was.
		 */
		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}
	}

}
