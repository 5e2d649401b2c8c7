/*
 * Downloads the file at the first URL argument into the activity's external cache on a background
 * thread. A non-cancelable progress dialog shows meanwhile. onPreExecute creates the dialog,
 * doInBackground streams the body and publishes percentages, and onPostExecute dismisses it and
 * either toasts a failure or opens the file in an install view. Any exception makes the result
 * null, which is the failure path.
 */
package com.ralrivel.lolteacher.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.ralrivel.lolteacher.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，完成后打开安装界面
 */
public class DownloadApkTask extends AsyncTask<String, Integer, File> {

    private final Activity activity;
    private ProgressDialog dialog;

    public DownloadApkTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载新版本");
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            // -1 when the server sends no length; no progress is then published and the bar stays
            // at 0.
            int total = conn.getContentLength();
            // The fixed name means each download overwrites the previous file.
            File apk = new File(activity.getExternalCacheDir(), "lolteacher.apk");
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int read;
            long done = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // done is a long, so done * 100 cannot overflow; e.g. 4194304 of 8388608 bytes
                    // gives 419430400 / 8388608 = 50.
                    publishProgress((int) (done * 100 / total));
                }
            }
            out.close();
            in.close();
            return apk;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File apk) {
        // Runs on the main thread after the background work, so the dialog is dismissed on success
        // and failure alike.
        dialog.dismiss();
        if (apk == null) {
            ToastUtil.show("下载失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Lets the install screen start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
