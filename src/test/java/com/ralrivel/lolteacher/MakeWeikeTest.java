/*
 * Exercises the micro-lesson flow end to end. A video is recorded with the app's recorder or
 * picked from the phone's gallery, then given a name, chapter and remark on MakeWeikeActivity. It
 * is saved to the upload list and sent to the backend, whose videoUploads and weikes tables are
 * then checked. Each screen the flow starts is built with next(), and its result is handed back by
 * hand with receiveResult, so the request intent is kept with peekNextStartedActivity before
 * next() consumes it. Media, recording, storage and the gallery index come from Robolectric
 * shadows and the Gallery provider.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.example.aeduchoosevideo.activity.ChooseVideoDirActivity;
import com.example.aeduchoosevideo.activity.ChooseVideoFileActivity;
import com.example.aedurecord.activity.AeduRecordVideoActivity;
import com.example.aedurecord.activity.AeduVideoSurPreviewActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.ChooseChapterActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.MakeWeikeActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.WeikeNameActivity;
import com.ralrivel.lolteacher.function.preparelesson.activity.PrepareWeikeActivity;
import com.ralrivel.lolteacher.function.preparelesson.activity.VideoPreviewActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.PersonweikelibActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.WeiKeUploaderListActicity;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;
import com.ralrivel.lolteacher.function.weikelib.db.WeiKeLibDBHelper;
import com.ralrivel.lolteacher.function.weikelib.util.WeiKeUploaderServiceManager;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.ffmpeg.VideoCompressUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/** Make a micro-lesson (record or pick a video, name, chapter, remark) and upload it. */
public class MakeWeikeTest extends AppTestCase {

    /** The phone's media index (MediaStore): the videos its gallery lists. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every query and filled by galleryVideo. hub() clears it, so a test must call
         * hub() before adding videos.
         */
        static final List<String> videos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns one DATA column with one row per path, whatever projection,
            // selection or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            for (String path : videos) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as created. The write methods do nothing and
            // report no rows.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each test is a fresh start of the app's process: no upload manager, local database helper or
     * compressor (nor FFmpegAndroid's handle) kept from an earlier test.
     */
    @Before
    public void freshProcess() {
        // Static fields survive between tests in one JVM. The singletons are therefore set to null
        // and the compressor's two maps replaced with empty ones, by reflection on their private
        // fields.
        ReflectionHelpers.setStaticField(WeiKeUploaderServiceManager.class, "instance", null);
        ReflectionHelpers.setStaticField(WeiKeLibDBHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(VideoCompressUtils.class, "videoCompressUtils", null);
        ReflectionHelpers.setStaticField(VideoCompressUtils.class, "compressInfoHashMap", new HashMap<>());
        ReflectionHelpers.setStaticField(VideoCompressUtils.class, "fFmpegHashMap", new HashMap<>());
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
    }

    /** Writes size bytes of video data, as the camera or a download would. */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        // Seeding Random with the size makes the content repeatable, so uploaded bytes can be
        // compared with the file's own.
        new Random(size).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The phone's media stack can read the file: a first frame, its rotation, its length. */
    private static File decodable(File video) {
        String path = video.getAbsolutePath();
        // Registers three things for this exact path: a 64 × 36 first frame at time 0, a rotation
        // of 90, and a MediaPlayer entry lasting 3000 ms with no preparation delay.
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return video;
    }

    private static File galleryVideo(String name, int size) throws Exception {
        // Gallery videos live under DCIM/Camera on external storage, so their folder is named
        // Camera in the picker.
        File video = decodable(write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name), size));
        Gallery.videos.add(video.getAbsolutePath());
        return video;
    }

    /** Runs the main thread, with its clock moving on, until the condition holds. */
    private static void settleUntil(java.util.function.BooleanSupplier condition) {
        idleUntil(() -> {
            // idle() runs only what is already due. Advancing the clock 250 ms per round also lets
            // delayed posts and timers fire, while idleUntil's 30-second wall-clock limit still
            // applies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }

    /** The list row (a ListView's child) that shows the text, or null. */
    private static View row(View v, String text) {
        // Unlike find, this takes a matching TextView even when it is hidden, because visibility
        // is checked only on groups. From the match it climbs to the row, the direct child of a
        // ListView.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (v != null && !(v.getParent() instanceof ListView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text part of the upload list's row that shows the text. */
    private static void tapRow(Activity list, String text) {
        // Clicking the row's description container is what pauses or resumes that upload in the
        // tests below.
        row(list.getWindow().getDecorView(), text).findViewById(R.id.uploader_list_item_uploader_description_container).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Waits for the upload's question about mobile data (this phone is not on wifi). */
    private static AlertDialog mobileDataQuestion() {
        // The question arrives through delayed work, so the clock is advanced until the latest
        // AlertDialog carries it.
        settleUntil(() -> message(dialog()).equals("您正在使用2G/3G/4G网络\n上传，是否继续？"));
        return dialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Signs in on a phone with a camera, storage and the four permissions granted and opens the
     * prepare-lessons hub from the home tab.
     */
    private PrepareWeikeActivity hub() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both external storage and the app's files directory get registered block counts, so the
        // app's storage queries have numbers to read.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 18, 1 << 18);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // Registering under MediaStore.AUTHORITY routes the app's media queries to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.videos.clear();
        MainActivity main = next(signIn("zhangming", "12345678"), MainActivity.class);
        main.findViewById(R.id.home_prepare_lesson).performClick();
        idle();
        return next(main, PrepareWeikeActivity.class);
    }

    private MakeWeikeActivity makeWeike(PrepareWeikeActivity hub) {
        click(hub, "上传微课");
        // The upload screen is not started within the click's own idle, so the wait is for a
        // pending intent. peek leaves that intent for next() to take.
        idleUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        return next(hub, MakeWeikeActivity.class);
    }

    /** Taps the video area and picks an item of the "添加视频" dialog. */
    private static void addVideo(MakeWeikeActivity make, int item) {
        make.findViewById(R.id.activity_make_weike_vedio_iv).performClick();
        idle();
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    /** Records a clip with the app's recorder and confirms it on the recorder's preview. */
    private static File record(MakeWeikeActivity make) throws Exception {
        addVideo(make, 0);
        // The intent is kept here because receiveResult needs it to answer this request after
        // next() has consumed it from the queue.
        Intent recordIntent = shadowOf(make).peekNextStartedActivity();
        AeduRecordVideoActivity recorder = next(make, AeduRecordVideoActivity.class);
        SurfaceView preview = recorder.findViewById(R.id.rvp_activity_aedu_record_video);
        // The shadow surface is never created on its own, so each registered callback gets
        // surfaceCreated by hand, as a shown SurfaceView would give it.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        recorder.findViewById(R.id.iv_activity_aedu_record_video_control_btn).performClick();
        // Waits until the recorder's timer reads 00:01. The shadow MediaRecorder writes no file,
        // so 2,500,000 bytes are then written to the output path it was given.
        idleUntil(() -> texts(recorder).contains("00:01"));
        MediaRecorder mediaRecorder = ReflectionHelpers.getField(preview, "mediaRecorder");
        File video = decodable(write(new File(((ShadowMediaRecorder) Shadow.extract(mediaRecorder)).getOutputPath()), 2_500_000));
        recorder.findViewById(R.id.iv_activity_aedu_record_video_control_btn).performClick();
        idle();
        AeduVideoSurPreviewActivity check = next(recorder, AeduVideoSurPreviewActivity.class);
        click(check, "使用视频");
        // The recorder's request gets RESULT_CANCELED with no Intent. The delete icon checked
        // right after shows that the make screen holds the clip regardless.
        shadowOf(make).receiveResult(recordIntent, Activity.RESULT_CANCELED, null);
        idle();
        return video;
    }

    /** Picks the file with the video picker: its folder, then the file, then "确定". */
    private static void pick(MakeWeikeActivity make, File video) {
        addVideo(make, 1);
        Intent dirIntent = shadowOf(make).peekNextStartedActivity();
        ChooseVideoDirActivity dirs = next(make, ChooseVideoDirActivity.class);
        // Waits until the folder grid shows the video's parent folder, then taps the first tile.
        idleUntil(() -> texts(dirs).contains(video.getParentFile().getName()));
        ((GridView) dirs.findViewById(R.id.gv_activity_choose_video_folder_gridView)).getChildAt(0).performClick();
        idle();
        Intent fileIntent = shadowOf(dirs).peekNextStartedActivity();
        ChooseVideoFileActivity files = next(dirs, ChooseVideoFileActivity.class);
        View file = row(files.getWindow().getDecorView(), video.getName());
        ((ListView) file.getParent()).performItemClick(file, 0, 0);
        click(files, "确定");
        // Results are chained back in order: the file screen's result goes to the folder screen
        // first, and the folder screen's result then goes on to MakeWeikeActivity.
        shadowOf(dirs).receiveResult(fileIntent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        shadowOf(make).receiveResult(dirIntent, shadowOf(dirs).getResultCode(), shadowOf(dirs).getResultIntent());
        idle();
    }

    /** Names the lesson on WeikeNameActivity and hands the name back. */
    private static void name(MakeWeikeActivity make, String name) {
        make.findViewById(R.id.weike_name_rl).performClick();
        Intent intent = shadowOf(make).peekNextStartedActivity();
        WeikeNameActivity screen = next(make, WeikeNameActivity.class);
        type(screen, R.id.activity_weike_name_edit, name);
        click(screen, "保存");
        shadowOf(make).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Opens the chapter picker, unfolds the chapter and ticks the section. */
    private static void chapter(MakeWeikeActivity make, String chapter, String section) {
        make.findViewById(R.id.choose_chapter_rl).performClick();
        Intent intent = shadowOf(make).peekNextStartedActivity();
        ChooseChapterActivity screen = next(make, ChooseChapterActivity.class);
        View decor = screen.getWindow().getDecorView();
        // Chapter rows appear only after loading, and a section appears only once its chapter is
        // unfolded, so each step waits for its row.
        idleUntil(() -> row(decor, chapter) != null);
        row(decor, chapter).findViewById(R.id.weikelib_section_treeview_item_container).performClick();
        idleUntil(() -> row(decor, section) != null);
        row(decor, section).findViewById(R.id.weikelib_section_treeview_item_check_container).performClick();
        idle();
        shadowOf(make).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Picks, names and places a lesson, saves it and returns the upload list the save opens. */
    private WeiKeUploaderListActicity saved(PrepareWeikeActivity hub, File video, String name) {
        MakeWeikeActivity make = makeWeike(hub);
        pick(make, video);
        name(make, name);
        chapter(make, "第三章 一元一次方程", "3.2 解一元一次方程");
        click(make, "保存");
        // Saving finishes MakeWeikeActivity and starts the upload list.
        assertTrue(make.isFinishing());
        return next(make, WeiKeUploaderListActicity.class);
    }

    /** The teacher's video upload on the server (its slices are named after the lesson), or null. */
    private JSONObject upload() {
        // Reads only the first row, and returns null while nothing has reached the server.
        return backend.table("videoUploads").isEmpty() ? null : backend.table("videoUploads").getJSONObject(0);
    }

    private JSONObject weike(String displayName) {
        return backend.find("weikes", "displayName", displayName);
    }

    @Test
    public void recordPreviewNameAndSaveALesson() throws Exception {
        MakeWeikeActivity make = makeWeike(hub());
        File video = record(make);
        assertEquals(View.VISIBLE, make.findViewById(R.id.activity_make_weike_delete_vedio_img).getVisibility());

        make.findViewById(R.id.activity_make_weike_vedio_iv).performClick();
        VideoPreviewActivity preview = next(make, VideoPreviewActivity.class);
        // On mobile data, opening the preview first asks about the network. The positive button
        // goes on to playback of the recorded file.
        assertEquals("您正在使用2G/3G/4G网络", message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.GONE, preview.findViewById(R.id.video_preview_player_its_panel).getVisibility());
        assertEquals(video.getAbsolutePath(), shadowOf((VideoView) preview.findViewById(R.id.ijk_player_video_view)).getVideoPath());

        name(make, "移项的微课");
        chapter(make, "第三章 一元一次方程", "3.2 解一元一次方程");
        type(make, R.id.activity_make_weike_video_infor_ed, "移项要变号");
        // Tapping 发布 switches it to 不发布. The screen then also shows the name, the section and 55字.
        click(make, "发布");
        assertTrue(texts(make).containsAll(java.util.Arrays.asList("移项的微课", "3.2 解一元一次方程", "55字", "不发布")));
        click(make, "保存");
        WeiKeUploaderListActicity list = next(make, WeiKeUploaderListActicity.class);
        assertTrue(texts(list).contains("移项的微课"));

        // Answering yes lets the upload run to the end, which closes with the question about
        // assigning homework.
        press(mobileDataQuestion(), AlertDialog.BUTTON_POSITIVE);
        settleUntil(() -> message(dialog()).startsWith("您的微课"));
        assertEquals("您的微课（移项的微课）已成功上传，是否去布置作业？", message(dialog()));
        JSONObject weike = weike("移项的微课");
        // Checks the server's weikes row against the chosen chapter and section, the typed remark
        // and a .jpg cover, then checks that the uploaded bytes equal the recorded file.
        assertEquals("C02G7V1-C03S2", weike.getString("topicCode"));
        assertEquals("G7", weike.getString("gradeCode"));
        assertEquals("V1", weike.getString("courseVersionCode"));
        assertEquals(2, weike.getIntValue("isShare"));
        assertEquals("移项要变号", weike.getString("remark"));
        assertTrue(weike.getString("imagePath").endsWith(".jpg"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), (byte[]) upload().get("bytes"));
    }

    @Test
    public void pauseTheUploadThenResumeItFromTheLibrary() throws Exception {
        PrepareWeikeActivity hub = hub();
        File video = galleryVideo("equation.mp4", 2_500_000);
        WeiKeUploaderListActicity list = saved(hub, video, "移项的微课");
        press(mobileDataQuestion(), AlertDialog.BUTTON_POSITIVE);
        // Tapping the row right after the upload starts pauses it.
        tapRow(list, "移项的微课");
        settleUntil(() -> upload() != null && WeiKeUploaderServiceManager.getInstance().getCurrentTask() == 0);
        assertTrue(texts(list).contains("已暂停，点击继续"));
        // The paused upload holds exactly 1024 × 1024 bytes on the server, less than the
        // 2,500,000-byte file, so it stopped part-way.
        assertEquals(1024 * 1024, ((byte[]) upload().get("bytes")).length);
        list.finish();

        hub.findViewById(R.id.activity_prepare_weike_private_wei_lib_lin).performClick();
        PersonweikelibActivity library = next(hub, PersonweikelibActivity.class);
        idleUntil(() -> texts(library).contains("解方程移项"));
        // The library shows '1', and the parent of subcript_tv is the area that opens the upload
        // list.
        assertTrue(texts(library).contains("1"));
        ((View) library.findViewById(R.id.subcript_tv).getParent()).performClick();
        WeiKeUploaderListActicity again = next(library, WeiKeUploaderListActicity.class);
        tapRow(again, "已暂停，点击继续");
        // The resumed row shows 1.0MB/3.0MB, and at the end the server's bytes equal the whole
        // file.
        assertTrue(texts(again).contains("1.0MB/3.0MB"));
        press(mobileDataQuestion(), AlertDialog.BUTTON_POSITIVE);
        settleUntil(() -> message(dialog()).startsWith("您的微课"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), (byte[]) upload().get("bytes"));
        assertNotNull(weike("移项的微课"));
        // The finished lesson then appears in the library screen opened earlier.
        idleUntil(() -> texts(library).contains("移项的微课"));
    }

    @Test
    public void deleteAWaitingUpload() throws Exception {
        PrepareWeikeActivity hub = hub();
        File video = galleryVideo("equation.mp4", 2_500_000);
        WeiKeUploaderListActicity list = saved(hub, video, "移项的微课");
        // Answering no leaves the task paused instead of uploading.
        press(mobileDataQuestion(), AlertDialog.BUTTON_NEGATIVE);
        settleUntil(() -> texts(list).contains("已暂停，点击继续"));
        click(list, "删除");
        assertEquals("确定要删除该微课么？", message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Deleting the only task empties the list, removes the server's upload row and leaves no
        // weike behind.
        assertTrue(texts(list).contains("暂无上传任务"));
        idle();
        assertNull(upload());
        assertNull(weike("移项的微课"));
    }

    @Test
    public void aLargeVideoThatCannotBeCompressedIsRefused() throws Exception {
        // An arm64 phone: FFmpegAndroid looks for its armeabi-v7a binary, which this build does not hold.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        MakeWeikeActivity make = makeWeike(hub());
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/long.mp4");
        video.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // setLength makes the file 150 × 1024 × 1024 + 1 = 157,286,401 bytes without writing
            // data: one byte over 150 MiB.
            file.setLength(150L * 1024 * 1024 + 1);
        }
        decodable(video);
        Gallery.videos.add(video.getAbsolutePath());
        pick(make, video);
        // Above that size, picking asks before compressing. The text is the dialog's title, not
        // its message.
        assertEquals("您选择的视频过大，系统正在准备压缩，是否继续？", String.valueOf(shadowOf(dialog()).getTitle()));
        // FFmpegAndroid's debug check masks the app's ApplicationInfo flags in place; on a phone that
        // is the app's own copy, here it is the one the package manager reads, so it is put back.
        int flags = make.getApplicationInfo().flags;
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // Waits until the compressor reports this path finished. The file is still over the limit
        // afterwards, as the toast below shows.
        idleUntil(() -> VideoCompressUtils.getInstance().isCompressedFinish(video.getAbsolutePath()));
        make.getApplicationInfo().flags = flags;
        name(make, "很长的微课");
        chapter(make, "第三章 一元一次方程", "3.2 解一元一次方程");
        click(make, "保存");
        assertEquals("文件太大啦！请上传150兆以内的文件", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so the refused save leaves the user on MakeWeikeActivity.
        assertNull(shadowOf(make).peekNextStartedActivity());
    }
}
