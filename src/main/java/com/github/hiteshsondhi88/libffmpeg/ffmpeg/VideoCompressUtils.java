/*
 * Compresses a video file with FFmpeg into a new mp4 in a per-device output folder, keyed by the
 * source path. start records a CompressInfo and the FFmpeg object for the path, then loads the
 * binary. Only on a successful load does execCommand run the arguments from getCMD. Each execution
 * callback writes a CompressState code into that path's CompressInfo and forwards it to the path's
 * listeners through touchCompressListener. The static maps share this per-path state across calls;
 * delete drops it and stops a running job, while the query methods read it.
 */
package com.github.hiteshsondhi88.libffmpeg.ffmpeg;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.util.PhoneInfo;
import com.ralrivel.lolteacher.widget.chrysanthemumloadingview.CompressInfo;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

import manager.ActivityManager;

/**视频压缩工具类，压缩状态通过监听器回调
 */
public class VideoCompressUtils {


    /**
     * Tag for every Log.e call in this class, the simple class name wrapped in '=' characters.
     */
    private String TAG = "=" + VideoCompressUtils.class.getSimpleName() + "=";

    /**
     * Set only on the first getInstance call, from the application context; start passes it to
     * FFmpeg.getInstance.
     */
    private static Context con;

    private static VideoCompressUtils videoCompressUtils;

    private String errorMessage = "incompatible with this device";

    /**
     * The first call creates the instance and captures the context; every later call returns that
     * same object and leaves con unchanged.
     */
    public static VideoCompressUtils getInstance() {

        if (videoCompressUtils == null) {

            videoCompressUtils = new VideoCompressUtils();

            con = LolApplication.getContext();
        }

        return videoCompressUtils;
    }

    /**
     * Synchronized on the instance, like delete. Nothing is encoded here: encoding starts only
     * from the loadBinary success callback, and only if the path's CompressInfo is still in the
     * map. A delete made before the load finishes therefore means no command runs.
     */
    public synchronized void start(final String videoPath) {


        String cacheDir = null;
        // A manufacturer matching PhoneInfo.FACUTURERNAME gets an output folder in the current
        // activity's internal cache. Every other device gets a folder on external storage. Both
        // paths end with a separator so that the file name can be appended directly.
        if (PhoneInfo.getMobileFacturer().equalsIgnoreCase(PhoneInfo.FACUTURERNAME)) {
            Log.e(TAG, "=FACUTURERNAME=\u4e2d\u5174\u624b\u673a=");
            // Needs ActivityManager.getCurrentActivity to return an activity at this moment,
            // because getCacheDir is called on it.
            cacheDir = ActivityManager.getCurrentActivity().getCacheDir().getAbsoluteFile()
                    + File.separator + "lolcompress"
                    + File.separator;
        } else {
            cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File
                    .separator + "com.ralrivel.lolteacher"
                    + File.separator + "lolcompress"
                    + File.separator;
            Log.e(TAG, "=FACUTURERNAME=\u5176\u4ed6\u624b\u673a=");
        }

        File cacheDirFile = new File(cacheDir);

        // mkdirs also creates missing parent folders. Its boolean result is not checked, so a
        // failure shows up later as an FFmpeg error.
        if (!cacheDirFile.exists()) {

            cacheDirFile.mkdirs();
        }

        // The output name is the current time in milliseconds, so a clock value of 1234 gives
        // "1234.mp4" inside cacheDir.
        String fileName = System.currentTimeMillis() + ".mp4";

        CompressInfo compressInfo = new CompressInfo();
        compressInfo.setVideoPath(videoPath);
        compressInfo.setZipVideoPath(cacheDir + fileName);
        compressInfo.setVideoCompressState(CompressState.ONEXCEPREPARE.getVal());

        // put replaces any earlier entry for the same source path, so starting the same path again
        // restarts its state at PREPARE.
        compressInfoHashMap.put(videoPath, compressInfo);

        final FFmpeg ffmpeg = FFmpeg.getInstance(con);

        // Kept per path so that delete can kill this path's running process.
        fFmpegHashMap.put(videoPath, ffmpeg);

        // to load binary files into the device
        // it may fail if device is not compatible for FFmpeg commands
        try {

            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {

                    // The containsKey guards make callbacks that arrive after delete skip the
                    // state update and leave the map unchanged.
                    if (compressInfoHashMap.containsKey(videoPath)) {

                        compressInfoHashMap.get(videoPath).setVideoCompressState(CompressState
                                .ONEXECFAIL.getVal());
                    }

                    if (compressListeners.containsKey(videoPath)) {

                        touchCompressListener(videoPath, CompressState.ONEXECFAIL.getVal(), "=" + videoPath + "=" + "loadBinary is " + "onFailure=");
                    }

                    Log.e(TAG, "=" + videoPath + "=loadBinary is onFailure=");

                }

                @Override
                public void onSuccess() {

                    // Sets START before the command is handed to FFmpeg, so delete already treats
                    // the job as killable.
                    if (compressInfoHashMap.containsKey(videoPath)) {

                        compressInfoHashMap.get(videoPath).setVideoCompressState(CompressState.ONEXECSTART.getVal());

                        execCommand(videoPath, ffmpeg);
                    }

                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {


                }
            });
        } catch (FFmpegNotSupportedException e) {

            // Handled the same way as the load onFailure callback, but with the exception's
            // message passed to the listeners.
            if (compressInfoHashMap.containsKey(videoPath)) {


                compressInfoHashMap.get(videoPath).setVideoCompressState(CompressState
                        .ONEXECFAIL.getVal());
            }

            if (compressListeners.containsKey(videoPath)) {

                touchCompressListener(videoPath, CompressState.ONEXECFAIL.getVal(), e.getMessage());

            }
            // Handle if FFmpeg is not supported by device
            Log.e(TAG, "=" + videoPath + "=loadBinary is onFailure=" + e.getMessage());

        }
    }

    /**
     * The CompressInfo is read before it is removed because the kill decision depends on its
     * state. Only START or PROGRESS kills the process. In PREPARE, SUCCESS, FAIL or FINISH, or for
     * an unknown path, the map entries are simply dropped. The output file is left on disk.
     */
    public synchronized void delete(String videoPath) {

        CompressInfo compressInfo = compressInfoHashMap.get(videoPath);

        if (compressInfoHashMap.containsKey(videoPath)) {

            compressInfoHashMap.remove(videoPath);

        }

        if (fFmpegHashMap.containsKey(videoPath)) {

            if (compressInfo != null
                    && (compressInfo.getVideoCompressState() == CompressState.ONEXECSTART.getVal()
                    || compressInfo.getVideoCompressState() == CompressState.ONEXECPROGRESS.getVal())) {
                fFmpegHashMap.get(videoPath).killRunningProcesses();
            }

            fFmpegHashMap.remove(videoPath);

        }

        if (compressListeners.containsKey(videoPath)) {

            compressListeners.remove(videoPath);
        }
    }


    /**
     * Builds the arguments through getCMD on the calling thread, before execute. The metadata read
     * therefore happens here and not inside a callback.
     */
    private void execCommand(final String videoPath, final FFmpeg ffmpeg) {

        try {

            ffmpeg.execute(getCMD(videoPath), new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {


                    if (compressInfoHashMap.containsKey(videoPath)) {

                        compressInfoHashMap.get(videoPath).setVideoCompressState(CompressState
                                .ONEXECSTART.getVal());

                    }

                    if (compressListeners.containsKey(videoPath)) {

                        touchCompressListener(videoPath, CompressState.ONEXECSTART.getVal(), null);
                    }


                }

                @Override
                public void onProgress(String message) {

                    // Each progress line re-sets PROGRESS and passes FFmpeg's raw message text to
                    // the listeners.
                    if (compressInfoHashMap.containsKey(videoPath)) {

                        compressInfoHashMap.get(videoPath).setVideoCompressState(CompressState
                                .ONEXECPROGRESS.getVal());
                    }

                    if (compressListeners.containsKey(videoPath)) {

                        touchCompressListener(videoPath, CompressState.ONEXECPROGRESS.getVal(), message);


                    }


                }

                @Override
                public void onFailure(String message) {

                    if (compressInfoHashMap.containsKey(videoPath)) {

                        compressInfoHashMap.get(videoPath).setVideoCompressState(CompressState.ONEXECFAIL.getVal());

                    }

                    if (compressListeners.containsKey(videoPath)) {

                        touchCompressListener(videoPath, CompressState.ONEXECFAIL.getVal(), message);

                    }

                    Log.e(TAG, "=" + videoPath + "=execCommand is onFailure=" + message);

                }

                // After SUCCESS, onFinish normally follows and overwrites the stored state with
                // FINISH.
                @Override
                public void onSuccess(String message) {
                    Log.e(TAG, "=onSuccess=onSuccess=");

                    if (compressInfoHashMap.containsKey(videoPath)) {

                        compressInfoHashMap.get(videoPath).setVideoCompressState(CompressState.ONEXECSUCCESS.getVal());


                    }

                    if (compressListeners.containsKey(videoPath)) {

                        touchCompressListener(videoPath, CompressState.ONEXECSUCCESS.getVal(), message);

                    }

                }

                // Whatever state was set before, FINISH is stored last. The CompressInfo stays in
                // the map so that queries still see it. The FFmpeg entry is removed, so a later
                // delete no longer calls killRunningProcesses.
                @Override
                public void onFinish() {

                    if (compressInfoHashMap.containsKey(videoPath)) {

                        compressInfoHashMap.get(videoPath).setVideoCompressState(CompressState.ONEXECFINISH.getVal());
                    }

                    if (compressListeners.containsKey(videoPath)) {

                        touchCompressListener(videoPath, CompressState.ONEXECFINISH.getVal(), null);

                    }

                    fFmpegHashMap.remove(videoPath);

                    Log.e(TAG, "=" + videoPath + "=execCommand=onFinish=");

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Handle if FFmpeg is already running

            if (compressInfoHashMap.containsKey(videoPath)) {

                // Reached when execute refuses to start; the path is marked FAIL and no callbacks
                // follow.
                compressInfoHashMap.get(videoPath).setVideoCompressState(CompressState
                        .ONEXECFAIL.getVal());
            }

            if (compressListeners.containsKey(videoPath)) {

                touchCompressListener(videoPath, CompressState.ONEXECFAIL.getVal(), e.getMessage());
            }

            Log.e(TAG, "=" + videoPath + "=execCommand is onFailure=" + e.getMessage());

        }
    }

    /**
     * Needs the CompressInfo that start stored for this path, because the output path comes from
     * it. Only the rotation value picks the option set; height and width are just logged.
     */
    public String[] getCMD(String videoPath) {

        CompressInfo compressInfo = compressInfoHashMap.get(videoPath);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);

        String height = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 高度
        String width = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 宽度
        String rotation = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);// 视频旋转方向
        Log.e(TAG, "height=" + height + "width=" + width +
                "rotation=" + rotation

        );

        String cmd = null;
        // Rotation decides the output frame. For 90 or 270 the output is portrait, 360x640 with a
        // 9:16 aspect. For 0, 180 or no rotation it is landscape, 640x320 with a 16:9 aspect.
        if ("90".equals(rotation) || "270".equals(rotation)) {
            {
                cmd = "-strict -2 -vcodec libx264 -preset ultrafast " +
                        "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 360x640 -aspect 9:16";
            }
        } else if (rotation == null || rotation.equals("0") || rotation.equals("180")) {
            {
                cmd = "-strict -2 -vcodec libx264 -preset ultrafast " +
                        "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x320 " +
                        "-aspect 16:9";
            }
        }


        // The options are built as one string and split on single spaces. The -y and -i flags,
        // the input path and the output path are added as whole arguments to the array that
        // FFmpeg.execute expects. -y overwrites an existing output file; the output path is the
        // zip path chosen in start().
        String[] options = cmd.split(" ");
        // Both option strings split into 20 tokens, so args has 24 slots. "-y", "-i" and the input
        // path fill slots 0 to 2, the options fill slots 3 to 22, and the output path takes slot
        // 23.
        String[] args = new String[options.length + 4];
        args[0] = "-y";
        args[1] = "-i";
        args[2] = videoPath;
        System.arraycopy(options, 0, args, 3, options.length);
        // Last slot: FFmpeg takes the final argument as the output file.
        args[args.length - 1] = compressInfo.getZipVideoPath();
        return args;
    }

    /**
     * True for FINISH or FAIL, meaning the job has ended either way. False for an empty path, an
     * unknown path, or any other state.
     */
    public boolean isCompressedFinish(String videoPath) {

        if (!TextUtils.isEmpty(videoPath) && compressInfoHashMap.containsKey(videoPath) &&
                compressInfoHashMap.get(videoPath) != null
                && (compressInfoHashMap.get(videoPath).getVideoCompressState() == CompressState.ONEXECFINISH.getVal() ||
                compressInfoHashMap.get(videoPath).getVideoCompressState() == CompressState.ONEXECFAIL.getVal())) {

            return true;
        }

        return false;
    }

    /**
     * True only for FINISH. FAIL returns false, just like every other case, so callers that must
     * tell failure apart from "still running" need isCompressedFinish or getCompressInfo.
     */
    public boolean isCompressedFinishOrFail(String videoPath) {

        if (!TextUtils.isEmpty(videoPath) && compressInfoHashMap.containsKey(videoPath) &&
                compressInfoHashMap.get(videoPath) != null
                && compressInfoHashMap.get(videoPath).getVideoCompressState() == CompressState.ONEXECFINISH.getVal()) {
            return true;
        } else if (!TextUtils.isEmpty(videoPath) && compressInfoHashMap.containsKey(videoPath) &&
                compressInfoHashMap.get(videoPath) != null
                && compressInfoHashMap.get(videoPath).getVideoCompressState() == CompressState.ONEXECFAIL.getVal()) {
            return false;

        } else return false;


    }

    /**
     * Both maps are static and keyed by the source path. A CompressInfo stays until delete, but an
     * FFmpeg entry is removed once onFinish runs.
     */
    private static HashMap<String, CompressInfo> compressInfoHashMap = new HashMap<>();
    private static HashMap<String, FFmpeg> fFmpegHashMap = new HashMap<>();

    /**
     * Returns the live stored object, so its state changes as the callbacks run. Returns null for
     * an empty or unknown path.
     */
    public CompressInfo getCompressInfo(String videoPath) {

        if (!TextUtils.isEmpty(videoPath) && compressInfoHashMap.containsKey(videoPath) &&
                compressInfoHashMap.get(videoPath) != null) {

            return compressInfoHashMap.get(videoPath);

        } else return null;
    }


    /**
     * The int codes are what CompressInfo stores and what touchCompressListener receives; parse
     * maps them back to constants.
     */
    private enum CompressState {

        ONEXCEPREPARE(0),
        ONEXECSTART(1),
        ONEXECPROGRESS(2),
        ONEXECSUCCESS(3),
        ONEXECFAIL(4),
        ONEXECFINISH(5);

        private int val;

        CompressState(int val) {

            this.val = val;

        }

        public int getVal() {

            return this.val;
        }

        /**
         * Returns null for any value outside 0 to 5; the callers in this class pass only getVal()
         * results.
         */
        public static CompressState parse(int val) {

            CompressState compressState = null;

            switch (val) {

                case 0:

                    compressState = ONEXCEPREPARE;
                    break;

                case 1:

                    compressState = ONEXECSTART;
                    break;

                case 2:

                    compressState = ONEXECPROGRESS;
                    break;
                case 3:

                    compressState = ONEXECSUCCESS;
                    break;

                case 4:

                    compressState = ONEXECFAIL;
                    break;
                case 5:

                    compressState = ONEXECFINISH;
                    break;

                default:

                    break;
            }

            return compressState;
        }


    }

    /**
     * An instance field, unlike the static maps, keyed by source path. Each HashSet holds a
     * listener once, and notification order within a set is unspecified.
     */
    private TreeMap<String, Set<CompressListener>> compressListeners = new TreeMap<>();

    /**
     * Does nothing when no listeners exist or none are registered for the path. Otherwise it calls
     * the matching listener method for each listener in the set. PREPARE has no listener method
     * and falls to default. The return value is null on every path.
     */
    private CompressListener touchCompressListener(String videoPath, int state, String message) {
        if (compressListeners == null || compressListeners.size() == 0) {
        } else {
            if (!compressListeners.containsKey(videoPath)) {
                return null;
            }
            for (CompressListener listener : compressListeners.get(videoPath)) {
                CompressState compressState = CompressState.parse(state);
                switch (compressState) {
                    case ONEXECSTART:
                        listener.onExecStart();
                        break;

                    case ONEXECPROGRESS:
                        listener.onExecProgress(message);
                        break;
                    case ONEXECSUCCESS:
                        listener.onExecSuccess(message);
                        break;
                    case ONEXECFAIL:
                        listener.onExecFail(message);
                        break;

                    case ONEXECFINISH:
                        listener.onExecFinish();
                        break;

                    default:
                        break;
                }
            }
        }
        return null;
    }

    /**
     * 注册监听器监听视频压缩状态信号
     *
     * @param stateListener 监听器参数
     */
    public void registerCompressListener(String videoPath, CompressListener stateListener) {
        // Puts a new set under the path, replacing any existing set. After this call only
        // stateListener is registered for that path.
        Set<CompressListener> compressListeners = new HashSet<>();
        this.compressListeners.put(videoPath, compressListeners);
        compressListeners.add(stateListener);
    }

    /**
     * 取消注册监听器
     *
     * @param stateListener 取消注册的监听器
     */
    public void unregisterCompressListener(String videoPath, CompressListener stateListener) {

        // Removes only this listener. The set, even if now empty, stays in the map under the path.
        Set<CompressListener> compressListeners = this.compressListeners.get(videoPath);

        if (compressListeners == null || compressListeners.isEmpty()) {
            return;
        }
        compressListeners.remove(stateListener);
    }

}
