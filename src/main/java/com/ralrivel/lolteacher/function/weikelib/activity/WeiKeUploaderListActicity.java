/*
 * Shows the uploads that WeiKeUploaderServiceManager still holds, newest first, and keeps each
 * row's state display current while the screen is visible. onResume rebuilds the list through
 * initData and registers one state listener per upload, keyed by creation time; onStop unregisters
 * them. The adapter reports each row's position through savePosition into positionMap, and the
 * listener callbacks and item clicks use that map to find and repaint only the row views that are
 * on screen. Tapping a row pauses or resumes its upload, and the row's right-side action deletes
 * it after a confirmation dialog.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.db.WeiKeLibDBManager;
import com.ralrivel.lolteacher.function.weikelib.dict.WeikeDataUploaderStateEnum;
import com.ralrivel.lolteacher.function.weikelib.util.IWeiKeUploaderStateListener;
import com.ralrivel.lolteacher.function.weikelib.util.WeiKeUploaderServiceManager;
import com.ralrivel.lolteacher.function.weikelib.view.UpLoaderListSwipeAdapter;
import com.ralrivel.lolteacher.function.weikelib.view.WeiKeLibSwipeListView;
import com.ralrivel.lolteacher.widget.xlistview.XListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the XListView listener only to satisfy the interface; pull refresh and load-more are
 * switched off in initView.
 */
public class WeiKeUploaderListActicity extends BaseActivity implements XListView.IXListViewListener {

    private WeiKeLibSwipeListView swipeListView;
    private UpLoaderListSwipeAdapter upLoaderAdapter;
    private List<LocalWeiKeEntity> localWeiKeEntities;
    private String TAG = "WeiKeUploaderList";
    // 自己定CODE的用于记录跳转的来源
    public static String FROM = "From";
    /**
     * Value a caller puts under the FROM extra to have an empty list shown instead of the no-data
     * page on the first load.
     */
    public static int DEFAULTFROMCODE = 0x11;
    /**
     * Static, so it is shared by every instance of this screen; onCreate overwrites it from the
     * intent, keeping the current value when the extra is absent.
     */
    public static int fromcode = 0x12;

    // 按创建时间降序排列的TreeMap
    private TreeMap<Long, IWeiKeUploaderStateListener> weiKeUploaderStateListenerTreeMap = new TreeMap<Long, IWeiKeUploaderStateListener>(new Comparator<Long>() {
        // Reverses natural Long order so larger creation times sort first, e.g. compare(200, 100)
        // returns -1 and key 200 comes before 100.
        @Override
        public int compare(Long o1, Long o2) {
            if (o1 > o2) {
                return -1;
            } else if (o1 < o2) {
                return 1;
            } else {
                return 0;
            }
        }
    });

    // 保存每一条微课所在的position位置，用于刷新状态时定位到对应的view（只更新正在显示的内容）
    private Map<Long, Integer> positionMap = new HashMap<Long, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploader_list_acticity);
        // Must run before initView and initData, because initData reads fromcode to decide between
        // the list and the no-data page.
        fromcode = getIntent().getIntExtra(FROM, fromcode) ;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume so the list reflects uploads that finished or were deleted
        // while the screen was hidden; it returns null when the no-data page was shown.
        List<LocalWeiKeEntity> temp = initData();
        // 注册状态监听器
        registerIWeiKeUploaderStateListener(temp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Listeners are detached whenever the screen stops, so background callbacks never touch
        // row views that are no longer visible.
        unregisterIWeiKeUploaderStateListener();
    }

    private void initView() {
        setTitle("正在上传");
        swipeListView = (WeiKeLibSwipeListView) findViewById(R.id.activity_uploader_list_weikelibswipelistview);
        swipeListView.setXListViewListener(this);
        // With both pull actions off, onRefresh and onLoadMore only stop the list's indicators.
        swipeListView.setPullLoadEnable(false);
        swipeListView.setPullRefreshEnable(false);
    }

    /**
     * Reloads the entries, sorts them, and either swaps in the no-data layout or builds a fresh
     * adapter. A new adapter is created on each call, and positionMap is refilled through
     * savePosition as rows are bound.
     */
    private List<LocalWeiKeEntity> initData() {
        localWeiKeEntities = WeiKeUploaderServiceManager.getInstance().get();
        // 按照创建时间降序排序
        Collections.sort(localWeiKeEntities, new Comparator<LocalWeiKeEntity>() {
            @Override
            public int compare(LocalWeiKeEntity enti1, LocalWeiKeEntity enti2) {
                // Descending by creation time to match the listener map order. For example,
                // entries created at 300 and 100 give compare(300, 100) = -1, so 300 is listed
                // first.
                if (enti1.getWeikeCreatTime() > enti2.getWeikeCreatTime()) {
                    return -1;
                } else if (enti1.getWeikeCreatTime() < enti2.getWeikeCreatTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // 来源不是默认来源且没有数据时，显示无数据页面
        if (fromcode != DEFAULTFROMCODE && (localWeiKeEntities == null || localWeiKeEntities.size() == 0)) {
            // Example: launched with FROM = 0x12 and no pending uploads, this branch replaces the
            // content view; launched with 0x11, an empty adapter is shown instead.
            swipeListView.setVisibility(View.GONE);
            View view = LayoutInflater.from(this).inflate(R.layout.activity_no_data, null);
            setContentView(view);
            // A null return tells registerIWeiKeUploaderStateListener that there is nothing to
            // listen to.
            return null;
        } else {
            // fromcode 仅取一次值
            fromcode = 0x12 ;
            // After the first successful build, fromcode has been reset to 0x12, so a later reload
            // that finds no entries (for example after the last delete) shows the no-data page.
            upLoaderAdapter = new UpLoaderListSwipeAdapter(this, swipeListView, localWeiKeEntities, swipeListView.getRightViewWidth(), new UpLoaderListSwipeAdapter.IOnItemRightClickListener() {
                @Override
                public void onRightClick(LocalWeiKeEntity localWeiKeEntity, int position) {
                    deletePromptingDialog(localWeiKeEntity);
                }

                @Override
                public void onItemClick(LocalWeiKeEntity localWeiKeEntity, int position) {
                    // 从数据库读取最新的上传状态
                    LocalWeiKeEntity realWeiKeEntity = WeiKeLibDBManager.getInstance().getLocalWeiKeElement(localWeiKeEntity.getWeikeCreatTime());
                    // The upload state is read from the database rather than from the list entity,
                    // because the list copy may be stale; the click toggles between uploading and
                    // paused or failed.
                    if (realWeiKeEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.UPLOADING.getVal()) {
                        WeiKeUploaderServiceManager.getInstance().pause(realWeiKeEntity.getWeikeCreatTime());
                        // 刷新对应的列表项
                        if (positionMap.get(realWeiKeEntity.getWeikeCreatTime()) == null) {
                            // No saved position means the row has not been bound by the adapter
                            // yet, so there is no view to repaint.
                            return;
                        }
                        Log.e(TAG, "=WeiKeUploaderStateListener=" + realWeiKeEntity.getWeikeDisplayName() + "=pause=" + realWeiKeEntity.getWeikeDataUploaderState() + "=" + localWeiKeEntity.getVideoState() + "=" + localWeiKeEntity.getVideoSize() + "=" + localWeiKeEntity.getVideoTarget());
                        // The adapter position is converted into a child index of the visible
                        // views by subtracting the first visible position and adding one. If the
                        // row is scrolled away, getChildAt returns null and the repaint is
                        // skipped.
                        View pausedView = swipeListView.getChildAt(positionMap.get(realWeiKeEntity.getWeikeCreatTime()) - swipeListView.getFirstVisiblePosition() + 1);
                        if (pausedView == null) {
                            return;
                        }
                        UpLoaderListSwipeAdapter.ViewHolder viewHolder = (UpLoaderListSwipeAdapter.ViewHolder) pausedView.getTag();
                        viewHolder.uploaderStateFailOrPauseTv.setVisibility(View.VISIBLE);
                        viewHolder.uploaderStateUploadingContainer.setVisibility(View.GONE);
                        viewHolder.uploaderStateFailOrPauseTv.setText(getResources().getString(R.string.weikelib_uploader_pause));
                    } else if (realWeiKeEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.PAUSE.getVal() || realWeiKeEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.FAILURE.getVal()) {
                        // Paused and failed uploads are both restarted through resume, and the row
                        // switches back to the progress display right away without waiting for the
                        // next uploading callback.
                        WeiKeUploaderServiceManager.getInstance().resume(realWeiKeEntity.getWeikeCreatTime());
                        // 刷新对应的列表项
                        if (positionMap.get(realWeiKeEntity.getWeikeCreatTime()) == null) {
                            return;
                        }
                        View view = swipeListView.getChildAt(positionMap.get(realWeiKeEntity.getWeikeCreatTime()) - swipeListView.getFirstVisiblePosition() + 1);
                        if (view == null) {
                            return;
                        }
                        UpLoaderListSwipeAdapter.ViewHolder viewHolder = (UpLoaderListSwipeAdapter.ViewHolder) view.getTag();
                        viewHolder.uploaderStateFailOrPauseTv.setVisibility(View.GONE);
                        viewHolder.uploaderStateUploadingContainer.setVisibility(View.VISIBLE);
                        // Sizes are in bytes and are rounded up to whole megabytes. For example,
                        // 3,500,000 / 1,048,576 ≈ 3.34 gives "4.0MB", because Math.ceil returns a
                        // double. The uploaded amount comes from the database entity and the total
                        // size from the list entity.
                        String progress = Math.ceil(realWeiKeEntity.getVideoTarget() / (float) (1024 * 1024)) + "MB/" + Math.ceil(localWeiKeEntity.getVideoSize() / (float) (1024 * 1024)) + "MB";
                        viewHolder.uploadingProgressDescriptionTv.setText(progress);
                        viewHolder.uploadingProgressbar.setProgress((int) Math.ceil(realWeiKeEntity.getVideoTarget() / (float) (1024 * 1024)));
                    }
                }

                @Override
                public void savePosition(Long creatTime, int position) {
                    // Overwritten each time a row is bound, so the map always holds the latest
                    // position for each creation time.
                    positionMap.put(creatTime, position);
                }
            });
            // Setting the new adapter drops the previous one, and the list redraws from the
            // freshly sorted data.
            swipeListView.setAdapter(upLoaderAdapter);
        }
        return localWeiKeEntities;
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch; only the two buttons close
     * it.
     */
    private void deletePromptingDialog(final LocalWeiKeEntity localWeiKeEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoTitleDialogStyle);
        builder.setMessage("确定要删除该微课么？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 删除
                WeiKeUploaderServiceManager.getInstance().delete(localWeiKeEntity.getWeikeCreatTime());
                // 刷新界面
                initData();
                // initData is called before dismissing so the deleted entry is already gone from
                // the rebuilt list, or the no-data page shows if it was the last one.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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

    /**
     * Creates one listener per entry and records each one in the TreeMap under the same creation
     * time it is registered with, so unregisterIWeiKeUploaderStateListener can pass back the exact
     * key and listener pairs.
     */
    private void registerIWeiKeUploaderStateListener(List<LocalWeiKeEntity> temp) {
        // 将属于自己的状态监听器清空
        weiKeUploaderStateListenerTreeMap.clear();
        // The map is cleared before this check, so an empty or null list leaves nothing registered
        // from an earlier resume.
        if (temp == null || temp.size() == 0) {
            return;
        }
        for (LocalWeiKeEntity tempTemp : temp) {
            final IWeiKeUploaderStateListener weiKeUploaderStateListener = new IWeiKeUploaderStateListener() {
                @Override
                public void success(LocalWeiKeEntity weiKeEntity) {
                    Log.e(TAG, "=WeiKeUploaderStateListener=" + weiKeEntity.getWeikeDisplayName() + "=success=");
                    // The list is rebuilt first so the finished upload drops out of it before the
                    // prompt appears.
                    initData();
                    // 提示是否去布置作业
                    AlertDialog.Builder builder = new AlertDialog.Builder(WeiKeUploaderListActicity.this, R.style.NoTitleDialogStyle);
                    builder.setMessage("您的微课（" + weiKeEntity.getWeikeDisplayName() + "）已成功上传，是否去布置作业？");
                    // The positive button is labelled "否" (no) and only closes the dialog.
                    builder.setPositiveButton("否", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The negative button is labelled "是" (yes) and leads on to the personal
                    // library screen.
                    builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setClass(WeiKeUploaderListActicity.this, PersonweikelibActivity.class);
                            // CLEAR_TOP returns to an existing PersonweikelibActivity in the back
                            // stack if there is one, and finishing this screen keeps it from being
                            // returned to.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            WeiKeUploaderListActicity.this.finish();
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }

                @Override
                public void failure(LocalWeiKeEntity weiKeEntity) {
                    // 刷新对应的列表项
                    Log.e(TAG, "=WeiKeUploaderStateListener=" + weiKeEntity.getWeikeDisplayName() + "=failure=");
                    // Same lookup as in onItemClick. Updates for rows that were never bound, or
                    // that are off screen, are dropped, because the adapter draws the current
                    // state when the row is bound again.
                    if (positionMap.get(weiKeEntity.getWeikeCreatTime()) == null) {
                        return;
                    }
                    View view = swipeListView.getChildAt(positionMap.get(weiKeEntity.getWeikeCreatTime()) - swipeListView.getFirstVisiblePosition() + 1);
                    if (view == null) {
                        return;
                    }
                    UpLoaderListSwipeAdapter.ViewHolder viewHolder = (UpLoaderListSwipeAdapter.ViewHolder) view.getTag();
                    viewHolder.uploaderStateUploadingContainer.setVisibility(View.GONE);
                    viewHolder.uploaderStateFailOrPauseTv.setVisibility(View.VISIBLE);
                    viewHolder.uploaderStateFailOrPauseTv.setText(getResources().getString(R.string.weikelib_uploader_failure));
                }

                @Override
                public void uploading(LocalWeiKeEntity localWeiKeEntity) {
                    // 刷新对应的列表项
                    Log.e(TAG, "=WeiKeUploaderStateListener=" + localWeiKeEntity.getWeikeDisplayName() + "=uploading=" + localWeiKeEntity.getWeikeDataUploaderState() + "=" + localWeiKeEntity.getVideoState() + "=" + localWeiKeEntity.getVideoSize() + "=" + localWeiKeEntity.getVideoTarget());
                    if (positionMap.get(localWeiKeEntity.getWeikeCreatTime()) == null) {
                        return;
                    }
                    View view = swipeListView.getChildAt(positionMap.get(localWeiKeEntity.getWeikeCreatTime()) - swipeListView.getFirstVisiblePosition() + 1);
                    if (view == null) {
                        return;
                    }
                    UpLoaderListSwipeAdapter.ViewHolder viewHolder = (UpLoaderListSwipeAdapter.ViewHolder) view.getTag();
                    viewHolder.uploaderStateFailOrPauseTv.setVisibility(View.GONE);
                    viewHolder.uploaderStateUploadingContainer.setVisibility(View.VISIBLE);
                    // Same megabyte rounding as the resume path, but both values come from the
                    // callback's entity. For example, target 0 and size 10,485,760 show
                    // "0.0MB/10.0MB".
                    String progress = Math.ceil(localWeiKeEntity.getVideoTarget() / (float) (1024 * 1024)) + "MB/" + Math.ceil(localWeiKeEntity.getVideoSize() / (float) (1024 * 1024)) + "MB";
                    viewHolder.uploadingProgressDescriptionTv.setText(progress);
                    viewHolder.uploadingProgressbar.setProgress((int) Math.ceil(localWeiKeEntity.getVideoTarget() / (float) (1024 * 1024)));
                }

                @Override
                public void pause(LocalWeiKeEntity localWeiKeEntity) {
                    // 刷新对应的列表项
                    if (positionMap.get(localWeiKeEntity.getWeikeCreatTime()) == null) {
                        return;
                    }
                    Log.e(TAG, "=WeiKeUploaderStateListener=" + localWeiKeEntity.getWeikeDisplayName() + "=pause=" + localWeiKeEntity.getWeikeDataUploaderState() + "=" + localWeiKeEntity.getVideoState() + "=" + localWeiKeEntity.getVideoSize() + "=" + localWeiKeEntity.getVideoTarget());
                    View view = swipeListView.getChildAt(positionMap.get(localWeiKeEntity.getWeikeCreatTime()) - swipeListView.getFirstVisiblePosition() + 1);
                    if (view == null) {
                        return;
                    }
                    UpLoaderListSwipeAdapter.ViewHolder viewHolder = (UpLoaderListSwipeAdapter.ViewHolder) view.getTag();
                    viewHolder.uploaderStateFailOrPauseTv.setVisibility(View.VISIBLE);
                    viewHolder.uploaderStateUploadingContainer.setVisibility(View.GONE);
                    viewHolder.uploaderStateFailOrPauseTv.setText(getResources().getString(R.string.weikelib_uploader_pause));
                }

                @Override
                public void delete(LocalWeiKeEntity weiKeEntity) {
                    // Deletion only logs here; the list is refreshed by the delete dialog's own
                    // initData call.
                    Log.e(TAG, "=WeiKeUploaderStateListener=" + weiKeEntity.getWeikeDisplayName() + "=delete=");
                }
            };
            // Entries with equal creation times share one key, so only the last listener created
            // for that time is kept for unregistering.
            weiKeUploaderStateListenerTreeMap.put(tempTemp.getWeikeCreatTime(), weiKeUploaderStateListener);
            // The service side is keyed by the same creation time, which ties each callback to one
            // upload.
            WeiKeUploaderServiceManager.getInstance().registerIVedioUploaderStateListener(tempTemp.getWeikeCreatTime(), weiKeUploaderStateListener);
        }
    }

    /**
     * Walks the map and unregisters each pair but leaves the map filled; it is emptied at the next
     * registration.
     */
    private void unregisterIWeiKeUploaderStateListener() {
        Iterator<Map.Entry<Long, IWeiKeUploaderStateListener>> it = weiKeUploaderStateListenerTreeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, IWeiKeUploaderStateListener> entry = it.next();
            WeiKeUploaderServiceManager.getInstance().unregisterIVedioUploaderStateListener(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Called only if a pull gesture somehow fires; it just ends the refresh state.
     */
    @Override
    public void onRefresh() {
        swipeListView.stopRefresh();
    }

    /**
     * Likewise ends any load-more state, since this list has no further pages.
     */
    @Override
    public void onLoadMore() {
        swipeListView.stopLoadMore();
    }
}
