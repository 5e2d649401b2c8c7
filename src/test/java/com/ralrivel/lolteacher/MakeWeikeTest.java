package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.example.aeduchoosevideo.activity.ChooseVideoDirActivity;
import com.example.aeduchoosevideo.activity.ChooseVideoFileActivity;
import com.example.aedurecord.activity.AeduRecordVideoActivity;
import com.example.aedurecord.activity.AeduVideoSurPreviewActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.MakeWeikeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** J37-J38: make a micro-lesson (record or pick a video, name, chapter, remark) and upload it. */
public class MakeWeikeTest extends AppTestCase {

    /** The phone's media stack knows the file: a first frame, its rotation and its length. */
    private static void decodable(File video) {
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Writes size bytes of video data to the file, as the camera would. */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private MakeWeikeActivity makeWeike() {
        signIn("zhangming", "12345678");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MakeWeikeActivity.class).setup().get();
    }

    /** Taps the video area and picks an item of the "添加视频" dialog. */
    private static void addVideo(MakeWeikeActivity make, int item) {
        make.findViewById(R.id.activity_make_weike_vedio_iv).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        idle();
    }

    /** The phone's media index (MediaStore): the videos its gallery lists. */
    public static class Gallery extends android.content.ContentProvider {
        static final List<String> videos = new ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Video.Media.DATA});
            for (String path : videos) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void inGallery(File video) {
        Gallery.videos.clear();
        Gallery.videos.add(video.getAbsolutePath());
        Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
    }

    /** Picks the file through the video picker: its folder, then the file, then "确定". */
    private static void pick(MakeWeikeActivity make, File video) {
        addVideo(make, 1);
        Intent dirIntent = shadowOf(make).peekNextStartedActivity();
        ChooseVideoDirActivity dirs = next(make, ChooseVideoDirActivity.class);
        String folder = video.getParentFile().getName();
        idleUntil(() -> texts(dirs).contains(folder));
        android.widget.GridView grid = dirs.findViewById(R.id.gv_activity_choose_video_folder_gridView);
        grid.getChildAt(0).performClick();
        idle();
        Intent fileIntent = shadowOf(dirs).peekNextStartedActivity();
        ChooseVideoFileActivity files = next(dirs, ChooseVideoFileActivity.class);
        android.widget.ListView list = files.findViewById(R.id.lv_activity_choose_video_file);
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(files, "确定");
        shadowOf(dirs).receiveResult(fileIntent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        shadowOf(make).receiveResult(dirIntent, shadowOf(dirs).getResultCode(), shadowOf(dirs).getResultIntent());
        idle();
    }

    @Test
    public void pickAVideo() throws Exception {
        MakeWeikeActivity make = makeWeike();
        File video = write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/class.mp4"), 2_500_000);
        decodable(video);
        inGallery(video);
        pick(make, video);
        System.out.println("MAKE " + texts(make));
    }

    @Test
    public void compressALargeVideo() throws Exception {
        ReflectionHelpers.setStaticField(android.os.Build.class, "CPU_ABI", "arm64-v8a");
        MakeWeikeActivity make = makeWeike();
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/long.mp4");
        video.getParentFile().mkdirs();
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(video, "rw")) {
            f.setLength(150L * 1024 * 1024 + 1);
        }
        decodable(video);
        inGallery(video);
        pick(make, video);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("ASK " + shadowOf(ask).getTitle());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Thread.sleep(3000);
        idle();
        System.out.println("MAKE " + texts(make) + " " + make.findViewById(R.id.activity_make_weike_vedio_compree_chrysanthemumloadingview).getVisibility());
    }

    @Test
    public void recordAVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        org.robolectric.shadows.ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 18, 1 << 18);
        MakeWeikeActivity make = makeWeike();
        addVideo(make, 0);
        Intent recordIntent = shadowOf(make).peekNextStartedActivity();
        AeduRecordVideoActivity record = next(make, AeduRecordVideoActivity.class);
        SurfaceView preview = record.findViewById(R.id.rvp_activity_aedu_record_video);
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        record.findViewById(R.id.iv_activity_aedu_record_video_control_btn).performClick();
        idle();
        System.out.println("REC " + texts(record) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        idleUntil(() -> "00:01".equals(((android.widget.TextView) record.findViewById(R.id.tv_activity_aedu_record_video_time)).getText().toString()));
        MediaRecorder recorder = ReflectionHelpers.getField(preview, "mediaRecorder");
        File video = write(new File(((ShadowMediaRecorder) org.robolectric.shadow.api.Shadow.extract(recorder)).getOutputPath()), 2_500_000);
        decodable(video);
        record.findViewById(R.id.iv_activity_aedu_record_video_control_btn).performClick();
        idle();
        AeduVideoSurPreviewActivity check = next(record, AeduVideoSurPreviewActivity.class);
        System.out.println("PREVIEW " + texts(check));
        click(check, "使用视频");
        assertTrue(check.isFinishing());
        shadowOf(make).receiveResult(recordIntent, Activity.RESULT_CANCELED, null);
        idle();
        System.out.println("MAKE " + texts(make));
    }
}
