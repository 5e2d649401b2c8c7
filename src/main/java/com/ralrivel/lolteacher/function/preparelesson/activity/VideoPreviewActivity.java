/*
 * Plays one video URL, passed in the VIDEOPATHURL extra, in an IjkPlayer as a single SD resolution
 * entry. Before starting on open, and whenever the player calls checkPlayIsPermit,
 * popWatchingWarnDialog checks the network. If the device is not on Wi-Fi and the ISUSEMOBILENET
 * preference is false, a dialog that cannot be cancelled offers to continue or to leave. Otherwise
 * playback starts or resumes at once. Lifecycle, configuration and back-key events are forwarded
 * to the player.
 */
package com.ralrivel.lolteacher.function.preparelesson.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.widget.media.IjkPlayer;
import tv.danmaku.ijk.media.player.widget.media.network.NetWorkUtils;
import tv.danmaku.ijk.media.player.widget.media.resolution.ResolutionEntity;
import tv.danmaku.ijk.media.player.widget.media.resolution.ResolutionTypeEnum;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The intent extra key the caller must use for the video URL.
     */
    public static String VIDEOPATHURL = "videopathurl";
    private String TAG ="=VideoPreviewActivity=";
    private IjkPlayer ijkPlayer = null;//播放器
    private FrameLayout playPanel = null;
    private ImageView playbtnImg = null;//开始播放按钮
    private String videoPathUrl = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        // May be null when the extra is missing. playVideo then returns without playing.
        videoPathUrl = getIntent().getStringExtra(VIDEOPATHURL);
        Log.e(TAG, "=videoPathUrl="+videoPathUrl);
        initView();
    }

    private void initView() {
        setTitle("预览");
        playPanel = (FrameLayout) findViewById(R.id.video_preview_player_its_panel);
        playbtnImg = (ImageView) findViewById(R.id.video_preview_player_start_icon);
        playbtnImg.setOnClickListener(this);
        ijkPlayer = new IjkPlayer(this);
        // When the player asks to continue, the true flag makes the dialog resume it rather than
        // restart from the beginning.
        ijkPlayer.setOnStartListener(new IjkPlayer.OnStartListener() {
            @Override
            public void checkPlayIsPermit() {
                popWatchingWarnDialog(true);
            }
        });
        // Runs at startup, so playback begins by itself or after the user confirms.
        popWatchingWarnDialog(false);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_preview_player_start_icon:
                // The start icon always plays from position 0.
                playVideo(videoPathUrl, 0);
                break;
        }
    }

    private void playVideo(String url, int position){
        List<ResolutionEntity> resolutionEntityList = new ArrayList<>();
        // A null or empty URL leaves the list empty, and the early return then keeps the start
        // panel visible.
        if (null != url && url.length() > 0) {
            resolutionEntityList.add(new ResolutionEntity(ResolutionTypeEnum.SD.getValue(), ResolutionTypeEnum.SD.getLabel(), url, true));
        }
        if(resolutionEntityList.size() == 0 ){
            return;
        }
        // The panel holding the start icon is hidden only once there is something to play.
        playPanel.setVisibility(View.GONE);
        ijkPlayer.setTitle("");
        ijkPlayer.play(resolutionEntityList, position);
    }


    /**
     * 非wifi网络下播放前弹框提示
     */
    private void popWatchingWarnDialog(final boolean isResume) {
        // The warning shows only when both hold: there is no Wi-Fi and the mobile-data preference
        // is false. For example, on Wi-Fi playback starts directly whatever the preference is.
        if (!NetWorkUtils.checkWifiNetWork(this) && !PreferenceUtil.getBoolean(PreferenceUtil.ISUSEMOBILENET)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoTitleDialogStyle);
            builder.setMessage("您正在使用2G/3G/4G网络");
            builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if(isResume){
                        ijkPlayer.onPauseOrResume();
                    }else{
                        playVideo(videoPathUrl, 0);
                    }
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Declining closes the screen instead of leaving a player that never starts.
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            // Back presses and outside taps are blocked, so the user must pick one of the two
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            if(isResume){
                ijkPlayer.onPauseOrResume();
            }else{
                playVideo(videoPathUrl, 0);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded by isPlaying because onPauseOrResume is also used to resume. Here it must only
        // pause.
        if(null != ijkPlayer && ijkPlayer.isPlaying()){
            ijkPlayer.onPauseOrResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same guard as in onPause.
        if(null != ijkPlayer && ijkPlayer.isPlaying()){
            ijkPlayer.onPauseOrResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != ijkPlayer) {
            // The player is released before the activity's own teardown.
            ijkPlayer.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != ijkPlayer) {
            // The player receives each configuration change the activity handles itself.
            ijkPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first. When it returns true, the activity's default back
        // handling is skipped.
        if (null != ijkPlayer && ijkPlayer.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
