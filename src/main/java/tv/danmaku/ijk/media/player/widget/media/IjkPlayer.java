/*
 * Controls a VideoView taken from the host Activity's layout and keeps its own playing flag, which
 * every entry point updates. play starts a source, a tap on the video toggles playback, and
 * onDestroy stops it. The host must forward configuration changes and back presses for the
 * full-screen handling to work. When playback is paused and an OnStartListener is set, a tap does
 * not resume by itself; it asks the listener, which resumes by calling onPauseOrResume.
 */
package tv.danmaku.ijk.media.player.widget.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.List;

import tv.danmaku.ijk.media.player.R;
import tv.danmaku.ijk.media.player.widget.media.resolution.ResolutionEntity;

/**
 * 页面中的播放器(写在Android的VideoView上): 播放当前清晰度的地址, 点画面暂停/继续
 * (继续前先询问OnStartListener), 横屏时全屏, 全屏时返回键回到竖屏。
 * 页面布局需含 R.id.ijk_player_video_view (VideoView) 与 R.id.ijk_player_title (TextView)。
 */
public class IjkPlayer {

    /**
     * 暂停后再次开始播放前的检查(如非wifi提示), 检查通过后调用onPauseOrResume
     */
    public interface OnStartListener {
        void checkPlayIsPermit();
    }

    private final Activity activity;
    private final VideoView videoView;
    private final TextView titleTv;
    private OnStartListener onStartListener;
    /**
     * Set by play and flipped by onPauseOrResume; it is never read back from the VideoView.
     */
    private boolean playing;

    public IjkPlayer(Activity activity) {
        this.activity = activity;
        videoView = (VideoView) activity.findViewById(R.id.ijk_player_video_view);
        titleTv = (TextView) activity.findViewById(R.id.ijk_player_title);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing always happens at once; only resuming goes through the listener's check.
                if (playing || onStartListener == null) {
                    onPauseOrResume();
                } else {
                    onStartListener.checkPlayIsPermit();
                }
            }
        });
    }

    public void setOnStartListener(OnStartListener onStartListener) {
        this.onStartListener = onStartListener;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * 从position(毫秒)起播放当前的清晰度(没有标为当前的则第一个)
     */
    public void play(List<ResolutionEntity> resolutions, int position) {
        // resolutions must not be empty, because get(0) is the fallback; if several entries are
        // marked current, the last one wins.
        ResolutionEntity current = resolutions.get(0);
        for (ResolutionEntity entity : resolutions) {
            if (entity.isCurrent()) {
                current = entity;
            }
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(current.getUrl());
        // The seek to position, in milliseconds, is requested before start so playback begins
        // there.
        videoView.seekTo(position);
        videoView.start();
        playing = true;
    }

    public void onPauseOrResume() {
        if (playing) {
            videoView.pause();
        } else {
            videoView.start();
        }
        // Flipped after the call, so the flag shows the new state when the method returns.
        playing = !playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void onDestroy() {
        videoView.stopPlayback();
        playing = false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape sets FLAG_FULLSCREEN on the window and portrait clears it; nothing else about
        // the layout changes here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 全屏(横屏)时回到竖屏并返回true, 否则返回false
     */
    public boolean onBackPressed() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Forcing portrait causes a configuration change, and onConfigurationChanged then
            // clears the full-screen flag if the host forwards it. Returning true tells the host
            // the back press was consumed.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }
}
