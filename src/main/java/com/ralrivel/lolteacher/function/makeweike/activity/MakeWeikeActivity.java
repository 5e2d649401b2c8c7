/*
 * Builds one micro-lesson draft from a video, a name, a chapter, an optional description and a
 * share setting, then queues it for upload and opens the upload list. The video comes back from a
 * recorder or a chooser screen through onActivityResult, which stores its path and, for files of
 * 150 MB or more, asks before compressing them through the shared VideoCompressUtils singleton.
 * Child screens supply the name and chapter, and the haveVideo, haveName and haveChapter flags
 * record what is filled in, gate saving and decide whether leaving needs confirmation. Compression
 * is watched by a listener registered in onResume and removed in onStop, so the loading mask and
 * delete button follow the compression state whenever the screen becomes visible again.
 */
package com.ralrivel.lolteacher.function.makeweike.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.preparelesson.activity.VideoPreviewActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.WeiKeUploaderListActicity;
import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.util.WeiKeUploaderServiceManager;
import com.ralrivel.lolteacher.util.ModelUtil;
import com.ralrivel.lolteacher.util.PhoneInfo;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.ralrivel.lolteacher.widget.chrysanthemumloadingview.ChrysanthemumLoadingView;
import com.ralrivel.lolteacher.widget.chrysanthemumloadingview.CompressInfo;
import com.example.aeduchoosevideo.activity.ChooseVideoDirActivity;
import com.example.aeduchoosevideo.config.AeduChooseVideoConfig;
import com.example.aedurecord.activity.AeduRecordVideoActivity;
import com.example.aedurecord.configuration.AeduRecordVideoConfig;
import com.github.hiteshsondhi88.libffmpeg.ffmpeg.CompressListener;
import com.github.hiteshsondhi88.libffmpeg.ffmpeg.VideoCompressUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MakeWeikeActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = "=MakeWeikeActivity=";
    /**
     * Reference to this activity, used as the Context for dialogs, toasts and permission calls
     * made from inside anonymous listeners.
     */
    private MakeWeikeActivity instance;

    private LinearLayout containerView;//顶部布局

    private ImageView takeVideoImg;//视频布局，展示视频画面
    private ChrysanthemumLoadingView videoCompressMasking;//压缩状态标识
    private EditText videoInforEd;//视频简介
    private TextView inforCountTv;//剩余内容提示
    private ToggleButton mToggleButton;//设置备课不发布
    private TextView nameTv;//微课的标题
    private TextView chapterNameTv;//章节名称
    private ImageView deleteVedioBtn;//删除视频

    /**
     * 视频压缩监听
     */
    private CompressListener compressListener;
    /**
     * Absolute path of the current source video, or null when none is set; it keys compression
     * state and listeners in VideoCompressUtils and is what delete, preview and save act on.
     */
    private String videoPath;
    private String videoName;
    /**
     * The chapter, grade and course version fields are filled only from the chapter screen's
     * result, sent back to that screen when it is reopened, and copied into the entity on save.
     */
    private String chapterName;//章节的名称
    private String chapterId;//章节id
    private String gradeName;
    private String gradeCode;
    private String courseVersionCode;
    private String courseVersionName;
    /**
     * REQUESTCODE_WEIKENAME and REQUESTCODE_CHOOSECHAPTER are matched in onActivityResult;
     * recording and choosing a video use the literals 4113 and 8209.
     */
    private static final int REQUESTCODE_TAKEVEDIO = 0x000000;
    private static final int REQUESTCODE_WEIKENAME = 0x000001;
    private static final int REQUESTCODE_CHOOSEVEDIO = 0x000002;
    private static final int REQUESTCODE_CHOOSECHAPTER = 0x000003;

    /**
     * 150 * 1024 * 1024 = 157,286,400 bytes. A picked file is compressed when its length is >=
     * this, while save accepts a file whose length is <= this, so a file of exactly 157,286,400
     * bytes is sent to compression.
     */
    private int maxVideoSize = 150 * 1024 * 1024;//视频大小上限，达到时需要压缩
    /**
     * True once the user confirms compression; at save it decides whether the upload path comes
     * from VideoCompressUtils results or from videoPath as it is.
     */
    private boolean isCompressed;//标识是否是经过压缩后的视频
    /**
     * Starts true and is flipped by each toggle click; save maps true to share flag 1 and false to
     * 2, and a false value also makes leaving the screen ask for confirmation.
     */
    private boolean prepare;//准备授课使用：true为自己可见，其他人可见；false为只自己可见
    private boolean haveVideo;//是否已经添加视频
    private boolean haveName;//是否已经添加微课名称
    private boolean haveChapter;//是否已经添加章节

    /**
     * Request code for the four-permission request; onRequestPermissionsResult does not compare
     * it.
     */
    private static final int REQUECT_CODE_VEDIO = 0x006f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // prepare and haveVideo are set here; haveName and haveChapter start false as field
        // defaults.
        prepare = true;
        haveVideo = false;
        containerView = (LinearLayout) View.inflate(this, R.layout.activity_make_weike, null);
        super.setContentView(containerView);
        setTitle("制作微课");
        initView();
    }


    /**
     * Looks up the views and routes the save button, name row, video image, toggle, chapter row
     * and delete button to this activity's onClick.
     */
    private void initView() {
        TextView uploadWeikeBtn = (TextView) findViewById(R.id.activity_title_refer);
        uploadWeikeBtn.setText("保存");
        uploadWeikeBtn.setVisibility(View.VISIBLE);
        uploadWeikeBtn.setOnClickListener(this);
        RelativeLayout updateWeikeNameRl = (RelativeLayout) findViewById(R.id.weike_name_rl);
        updateWeikeNameRl.setOnClickListener(this);

        takeVideoImg = (ImageView) findViewById(R.id.activity_make_weike_vedio_iv);
        takeVideoImg.setOnClickListener(this);
        videoCompressMasking = (ChrysanthemumLoadingView) findViewById(R.id.activity_make_weike_vedio_compree_chrysanthemumloadingview);

        videoInforEd = (EditText) findViewById(R.id.activity_make_weike_video_infor_ed);
        videoInforEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count against a 60-character limit, e.g. 12 typed characters show
                // "48字". inforCountTv is assigned a few lines below, before any edit can fire this
                // callback.
                int countTmp = 60 - s.length();
                inforCountTv.setText(countTmp + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inforCountTv = (TextView) findViewById(R.id.activity_make_weike_video_infor_count_tv);
        mToggleButton = (ToggleButton) findViewById(R.id.activity_make_weike_tog_btn);
        mToggleButton.setOnClickListener(this);
        nameTv = (TextView) findViewById(R.id.activity_make_weike_name_tv);

        RelativeLayout chooseChapterRl = (RelativeLayout) findViewById(R.id.choose_chapter_rl);
        chooseChapterRl.setOnClickListener(this);
        deleteVedioBtn = (ImageView) findViewById(R.id.activity_make_weike_delete_vedio_img);
        deleteVedioBtn.setOnClickListener(this);
        chapterNameTv = (TextView) findViewById(R.id.activity_make_chapter_name_tv);


        //点击退到上一级
        onClickBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without asking only when no video, name or chapter is set and the share
                // toggle is still on; onKeyDown applies the same rule to the hardware back key.
                if (!haveVideo && !haveName && !haveChapter && prepare) {
                    finish();
                } else {
                    // "放弃" finishes the activity; "继续制作" only closes the dialog and keeps all
                    // entered data.
                    new AlertDialog.Builder(instance)
                            .setTitle("是否放弃制作微课")
                            .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setPositiveButton("继续制作", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册
        registerCompress(videoPath);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //注销
        unregisterCompress();
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "=onClick=ViewId=" + v.getId());
        switch (v.getId()) {
            case R.id.activity_make_weike_delete_vedio_img:
                new AlertDialog.Builder(instance)
                        .setTitle("确定删除该视频吗？")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除视频
                                VideoCompressUtils.getInstance().delete(videoPath);
                                isCompressed = false;
                                haveVideo = false;
                                videoPath = null;
                                deleteVedioBtn.setVisibility(View.GONE);
                                takeVideoImg.setImageResource(R.drawable.add_vedio);
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.activity_make_weike_tog_btn:
                prepare = !prepare;
                break;
            case R.id.activity_make_weike_vedio_iv:
                // All four permissions must already be granted to continue; without a video this
                // offers record or choose, with one it opens the preview for the current file.
                int CAMERA_1 = ContextCompat.checkSelfPermission(instance, Manifest.permission.CAMERA);
                int WRITE_EXTERNAL_STORAGE_1 = ContextCompat.checkSelfPermission(instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int RECORD_AUDIO_1 = ContextCompat.checkSelfPermission(instance, Manifest.permission.RECORD_AUDIO);
                int READ_PHONE_STATE_1 = ContextCompat.checkSelfPermission(instance, Manifest.permission.READ_PHONE_STATE);
                if (CAMERA_1 == PackageManager.PERMISSION_GRANTED && WRITE_EXTERNAL_STORAGE_1 == PackageManager.PERMISSION_GRANTED && RECORD_AUDIO_1 == PackageManager.PERMISSION_GRANTED && READ_PHONE_STATE_1 == PackageManager.PERMISSION_GRANTED) {
                    if (!haveVideo) {
                        showChooseDialog();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(VideoPreviewActivity.VIDEOPATHURL, videoPath);
                        intent.setClass(this, VideoPreviewActivity.class);
                        startActivity(intent);
                    }
                    return;
                }
                // requestPermissions returns at once and the user's answer arrives later in
                // onRequestPermissionsResult, which continues the flow; the checks below read the
                // grant state as it is at this moment.
                ActivityCompat.requestPermissions(instance, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE}, REQUECT_CODE_VEDIO);
                int CAMERA = ContextCompat.checkSelfPermission(instance, Manifest.permission.CAMERA);
                int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int RECORD_AUDIO = ContextCompat.checkSelfPermission(instance, Manifest.permission.RECORD_AUDIO);
                int READ_PHONE_STATE = ContextCompat.checkSelfPermission(instance, Manifest.permission.READ_PHONE_STATE);
                // The toast wording depends on ModelUtil.isCloudModel(), and it is shown only when
                // none of the four permissions is granted.
                if (ModelUtil.isCloudModel()) {
                    if (CAMERA != PackageManager.PERMISSION_GRANTED && WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED && RECORD_AUDIO != PackageManager.PERMISSION_GRANTED && READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(instance, "请在应用权限管理中，允许101云学启访问你的照相机和相册", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (CAMERA != PackageManager.PERMISSION_GRANTED && WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED && RECORD_AUDIO != PackageManager.PERMISSION_GRANTED && READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(instance, "请在应用权限管理中，允许101学启访问你的照相机和相册", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.choose_chapter_rl:
                // Sends the current selection so the chooser can start from it; the answer is
                // handled under REQUESTCODE_CHOOSECHAPTER with result code 1.
                Intent chapterIntent = new Intent(instance, ChooseChapterActivity.class);
                //传递章节的id和章节名称
                chapterIntent.putExtra("chapterId", chapterId);
                chapterIntent.putExtra("chapterName", chapterName);
                chapterIntent.putExtra("gradeCode", gradeCode);
                chapterIntent.putExtra("courseVersionCode", courseVersionCode);
                chapterIntent.putExtra("courseVersionName", courseVersionName);
                startActivityForResult(chapterIntent, REQUESTCODE_CHOOSECHAPTER);
                break;
            case R.id.weike_name_rl:
                Intent updateIntent = new Intent(instance, WeikeNameActivity.class);
                updateIntent.putExtra("fromKey", "makeweike");
                // Sends the current title text; the name screen answers with the extra
                // "weikeName".
                updateIntent.putExtra("weiKeName", nameTv.getText().toString());
                startActivityForResult(updateIntent, REQUESTCODE_WEIKENAME);
                break;
            case R.id.activity_title_refer:
                // Checks video, then name, then chapter, and shows a toast for the first one
                // missing, so only one hint appears per tap.
                if (haveVideo) {
                    if (haveName) {
                        if (haveChapter) {
                            // The entity takes the chapter label from chapterNameTv and the
                            // chapter id and grade and version values from the fields set by the
                            // chapter screen.
                            LocalWeiKeEntity localWeiKeEntity = new LocalWeiKeEntity();
                            localWeiKeEntity.setWeikeCreatTime(System.currentTimeMillis());
                            localWeiKeEntity.setWeikeRemark(videoInforEd.getText().toString());
                            localWeiKeEntity.setWeikeDisplayName(nameTv.getText().toString());
                            localWeiKeEntity.setWeikeSectionCode(chapterId);
                            localWeiKeEntity.setWeikeSectionName(chapterNameTv.getText().toString());
                            localWeiKeEntity.setWeikeGradeCode(gradeCode);
                            localWeiKeEntity.setWeikeGradeName(gradeName);
                            localWeiKeEntity.setWeikeCourseVersionCode(courseVersionCode);
                            localWeiKeEntity.setWeikeCourseVersionName(courseVersionName);
                            //判断是否设置备课不发布
                            if (prepare) {//发布
                                localWeiKeEntity.setWeikeIsshare(1);
                            } else {//不发布
                                localWeiKeEntity.setWeikeIsshare(2);
                            }

                            // Uncompressed video is queued under its own path; the name is the
                            // part after the last "/", e.g. "/sdcard/DCIM/a.mp4" gives "a.mp4".
                            // The upload list then opens with the default FROM code and this
                            // screen finishes.
                            if (!isCompressed) {//未压缩的视频直接加入微课队列进行上传
                                localWeiKeEntity.setVideoPath(videoPath);
                                localWeiKeEntity.setVideoName(videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length()));
                                WeiKeUploaderServiceManager.getInstance().add(localWeiKeEntity);

                                Intent intent = new Intent(this, WeiKeUploaderListActicity.class);
                                intent.putExtra(WeiKeUploaderListActicity.FROM, WeiKeUploaderListActicity.DEFAULTFROMCODE);
                                startActivity(intent);
                                finish();
                            } else {//需要压缩的视频
                                // Compressed video can be saved only once isCompressedFinish
                                // reports done; otherwise a toast asks the user to wait and
                                // nothing is queued.
                                if (VideoCompressUtils.getInstance().isCompressedFinish(videoPath)) {
                                    CompressInfo compressInfo = VideoCompressUtils.getInstance().getCompressInfo(videoPath);
                                    // True selects the compressed output from CompressInfo; false
                                    // falls back to the original file recorded in CompressInfo.
                                    boolean result = VideoCompressUtils.getInstance().isCompressedFinishOrFail(videoPath);
                                    if (result) {
                                        Log.e(TAG, videoPath + "Compressed is Success");
                                        File zipFile = new File(compressInfo.getZipVideoPath());
                                        // The compressed output may still be too big, e.g. a 400
                                        // MB source compressed to 180 MB is refused with a toast
                                        // and the screen stays open.
                                        if (zipFile.length() <= maxVideoSize) {
                                            Log.e(TAG, compressInfo.getVideoPath() + "上传压缩后的视频");
                                            localWeiKeEntity.setVideoPath(compressInfo.getZipVideoPath());
                                            localWeiKeEntity.setVideoName(compressInfo.getZipVideoPath().substring(compressInfo.getZipVideoPath().lastIndexOf("/") + 1, compressInfo.getZipVideoPath().length()));
                                            WeiKeUploaderServiceManager.getInstance().add(localWeiKeEntity);

                                            Intent intent = new Intent(this, WeiKeUploaderListActicity.class);
                                            intent.putExtra(WeiKeUploaderListActicity.FROM, WeiKeUploaderListActicity.DEFAULTFROMCODE);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Toast.makeText(instance, "文件太大啦！请上传150兆以内的文件", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Log.e(TAG, videoPath + "Compressed is Failure");
                                        File videoFile = new File(compressInfo.getVideoPath());
                                        // The original file is used only if it fits the limit;
                                        // since compression was started for files of at least
                                        // 157,286,400 bytes, this succeeds only for a file of
                                        // exactly that size.
                                        if (videoFile.length() <= maxVideoSize) {
                                            Log.e(TAG, compressInfo.getVideoPath() + "上传源视频");
                                            localWeiKeEntity.setVideoPath(compressInfo.getVideoPath());
                                            localWeiKeEntity.setVideoName(compressInfo.getVideoPath().substring(compressInfo.getVideoPath().lastIndexOf("/") + 1, compressInfo.getVideoPath().length()));
                                            WeiKeUploaderServiceManager.getInstance().add(localWeiKeEntity);

                                            Intent intent = new Intent(this, WeiKeUploaderListActicity.class);
                                            intent.putExtra(WeiKeUploaderListActicity.FROM, WeiKeUploaderListActicity.DEFAULTFROMCODE);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Toast.makeText(instance, "文件太大啦！请上传150兆以内的文件", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    Toast.makeText(instance, "请等待视频压缩完成", Toast.LENGTH_SHORT).show();//视频正在压缩
                                }
                            }
                        } else {
                            Toast.makeText(instance, "请添加章节点", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(instance, "请填写微课名称", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(instance, "请添加微课", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Labels are indexed in the order the four permissions are requested in onClick, so
        // grantResults[x] maps to psInfos[x]; e.g. camera and audio denied builds "【相机】【录音】".
        String[] psInfos = {"【相机】", "【存储】}", "【录音】", "【手机状态】"};
        boolean isAll = true;
        String refuse = "";
        for (int x = 0; x < grantResults.length; x++) {
            if (PackageManager.PERMISSION_DENIED == grantResults[x]) {
                refuse += psInfos[x];
                isAll = false;
            }
        }
        // With everything granted it continues exactly as onClick does after its own permission
        // check.
        if (isAll) {
            if (!haveVideo) {
                showChooseDialog();
            } else {
                Intent intent = new Intent();
                intent.putExtra(VideoPreviewActivity.VIDEOPATHURL, videoPath);
                intent.setClass(this, VideoPreviewActivity.class);
                startActivity(intent);
            }
        } else {
            // Opens the system settings for this app in a new task: GINGERBREAD and later use the
            // app details screen with a package URI, FROYO and earlier use the older settings
            // class; these two conditions cover every SDK level.
            ToastUtil.show("请在设置中开启" + refuse + "权限");
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(intent);
        }

    }

    /**
     * 显示选择是拍摄还是选择视频的对话框
     */
    private void showChooseDialog() {
        // Item index 0 starts recording and index 1 opens the video chooser; the dialog is
        // dismissed before either child screen starts.
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setTitle("添加视频");
        String[] items = {"拍摄", "从手机相册选择"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        requestToTakeVedio();
                        break;
                    case 1:
                        requestToChooseVedio();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_WEIKENAME:
                // A null result or empty name leaves the current name untouched; the result code
                // is not checked. A non-empty name gets the dark text colour rgb(51, 51, 51) and
                // sets haveName.
                if (data == null || TextUtils.isEmpty(data.getStringExtra("weikeName"))) {
                    //不更改
                } else {//更改
                    nameTv.setTextColor(Color.rgb(51, 51, 51));
                    nameTv.setText(data.getStringExtra("weikeName"));
                    haveName = true;
                }
                break;
            // 8209 is the code used by requestToChooseVedio; only result code 8225 is processed,
            // and only the first path, since the chooser is limited to one video.
            case 8209:
                if (resultCode == 8225) {
                    List<String> videoList = data.getStringArrayListExtra(AeduChooseVideoConfig.VIDEOPATH);
                    String path = videoList.get(0);
                    // The extension is the text after the last ".", e.g. "clip.MP4" gives "MP4",
                    // which isSupportType accepts regardless of case.
                    int index = path.lastIndexOf(".");
                    String temp = path.substring(index + 1);
                    if (!isSupportType(temp)) {
                        popWatchingWarnDialog();
                    } else {
                        // haveVideo and videoPath are set before the size check so the compression
                        // dialog and registerCompress see the new path; cancelling compression
                        // clears them again.
                        haveVideo = true;
                        videoPath = path;
                        // Large files get their thumbnail only after compression is confirmed;
                        // smaller ones show it now and keep isCompressed false.
                        if (new File(videoPath).length() >= maxVideoSize) {//如果视频原文件大小超过了150M，执行压缩处理
                            startCompress(videoPath);
                        } else {
                            isCompressed = false;
                            takeVideoImg.setImageBitmap(getVideoThumbnail(videoPath));
                            deleteVedioBtn.setVisibility(View.VISIBLE);
                            videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
                        }

                    }
                }
                break;
            // 4113 is the code used by requestToTakeVedio; the path is read from the static
            // AeduRecordVideoConfig.CONFIRMVIDEOPATH instead of the returned intent, the result
            // code is not checked, and a null value leaves the state unchanged.
            case 4113:
                if (AeduRecordVideoConfig.CONFIRMVIDEOPATH != null) {
                    haveVideo = true;
                    videoPath = AeduRecordVideoConfig.CONFIRMVIDEOPATH;
                    if (new File(videoPath).length() >= maxVideoSize) {//如果视频原文件大小超过了150M，执行压缩处理
                        startCompress(videoPath);
                    } else {
                        isCompressed = false;
                        takeVideoImg.setImageBitmap(getVideoThumbnail(videoPath));
                        deleteVedioBtn.setVisibility(View.VISIBLE);
                        videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
                    }
                }
                break;
            case REQUESTCODE_CHOOSECHAPTER:
                // Only result code 1 is applied; gradeName is read back here although it is not
                // sent to the chooser.
                if (resultCode == 1) {
                    chapterName = data.getStringExtra("chapterName");
                    chapterId = data.getStringExtra("chapterId");
                    chapterNameTv.setTextColor(Color.parseColor("#333333"));
                    chapterNameTv.setText(chapterName);
                    haveChapter = true;
                    gradeCode = data.getStringExtra("gradeCode");
                    gradeName = data.getStringExtra("gradeName");
                    courseVersionCode = data.getStringExtra("courseVersionCode");
                    courseVersionName = data.getStringExtra("courseVersionName");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始视频压缩
     */
    private void startCompress(final String compressVideoPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setTitle("您选择的视频过大，系统正在准备压缩，是否继续？");
        builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isCompressed = true;
                takeVideoImg.setImageBitmap(getVideoThumbnail(compressVideoPath));
                deleteVedioBtn.setVisibility(View.VISIBLE);
                videoName = compressVideoPath.substring(compressVideoPath.lastIndexOf("/") + 1, compressVideoPath.length());
                //注册
                registerCompress(compressVideoPath);
                //开始压缩
                VideoCompressUtils.getInstance().start(compressVideoPath);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isCompressed = false;
                haveVideo = false;
                videoPath = null;
                videoName = null;
                takeVideoImg.setImageResource(R.drawable.add_vedio);
                deleteVedioBtn.setVisibility(View.GONE);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 注册
     */
    private void registerCompress(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (VideoCompressUtils.getInstance().isCompressedFinish(videoPath)) {//视频已经压缩完毕
            videoCompressMasking.setVisibility(View.GONE);
            deleteVedioBtn.setClickable(true);
            return;
        }
        compressListener = new CompressListener() {
            @Override
            public void onExecStart() {
                //开始压缩
                deleteVedioBtn.setClickable(false);
                videoCompressMasking.setVisibility(View.VISIBLE);
            }

            @Override
            public void onExecSuccess(String message) {
                //压缩成功
            }

            @Override
            public void onExecFail(String reason) {
                //压缩失败
                videoCompressMasking.setVisibility(View.GONE);
                deleteVedioBtn.setClickable(true);
            }

            @Override
            public void onExecProgress(String message) {
                //压缩进度
            }

            @Override
            public void onExecFinish() {
                //压缩结束
                deleteVedioBtn.setClickable(true);
                videoCompressMasking.setVisibility(View.GONE);
            }
        };
        VideoCompressUtils.getInstance().registerCompressListener(path, compressListener);
    }

    /**
     * 解除注册
     */
    private void unregisterCompress() {
        // Uses the current videoPath, so once delete or cancel has set it to null no listener is
        // removed here.
        if (videoPath != null && compressListener != null) {
            VideoCompressUtils.getInstance().unregisterCompressListener(videoPath, compressListener);
        }
    }

    /**
     * 调取录视频相关操作
     */
    private void requestToTakeVedio() {
        // Builds a name of the form "VIDEO_" + yyyyMMdd_HHmmss + ".mp4" and passes the value of
        // Environment.DIRECTORY_PICTURES as the folder name; this local videoName is not the
        // field.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date time = new Date();// new Date()为获取当前系统时间
        String nowTime = formatter.format(time);
        String videoName = "VIDEO_" + nowTime + ".mp4";
        Intent intent = new Intent();
        intent.setClass(this, AeduRecordVideoActivity.class);
        intent.putExtra(AeduRecordVideoConfig.VIDEODIRNAME,
                Environment.DIRECTORY_PICTURES);//保存文件夹名称
        intent.putExtra(AeduRecordVideoConfig.VIDEONAME,
                videoName);
        startActivityForResult(intent, 4113);
    }


    /**
     * 请求并选择视频
     */
    private void requestToChooseVedio() {
        Intent intent = new Intent();
        intent.setClass(this, ChooseVideoDirActivity.class);
        // Limits the chooser to a single video, which is why onActivityResult reads only index 0.
        intent.putExtra(AeduChooseVideoConfig.MAXSELECTEDVIDEOCOUNT, 1);
        startActivityForResult(intent, 8209);
    }

    /**
     * 截取视频的第一帧图片
     */
    public Bitmap getVideoThumbnail(String videoAdress) {
        float ratio = PhoneInfo.getScreenPixel(this).getDensity();
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 根据路径获取缩略图
            retriever.setDataSource(videoAdress);
            // 获得第一帧图片
            bitmap = retriever.getFrameAtTime();
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, (int) (114 * ratio), (int) (73 * ratio), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns false when the file is missing or when building the File throws, e.g. a null path
     * raises NullPointerException; true otherwise.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Case-insensitive match against six extensions, so "mov" and "MOV" pass and "mkv" does not; a
     * path with no "." yields the whole path, which matches none of them.
     */
    private boolean isSupportType(String temp) {
        String[] supportType = {"MP4", "wmv", "rmvb", "avi", "mov", "mpeg"};
        boolean isSupport = false;
        for (String tmp : supportType) {
            if (tmp.equalsIgnoreCase(temp)) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    /**
     * 弹出不支持文件格式的提示框
     */
    private void popWatchingWarnDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoTitleDialogStyle);
        builder.setMessage("不支持使用图片备课，请修改！");
        builder.setPositiveButton("去修改吧",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reopens the chooser so the user can pick another file right away.
                        requestToChooseVedio();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!haveVideo && !haveName && !haveChapter && prepare) {
                finish();
            } else {
                new AlertDialog.Builder(instance)
                        .setTitle("是否放弃制作微课")
                        .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setPositiveButton("继续制作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
