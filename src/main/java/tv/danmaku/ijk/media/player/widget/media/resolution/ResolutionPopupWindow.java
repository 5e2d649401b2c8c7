/*
 * Drop-down popup that lists resolution choices in a ListView through ResolutionAdapter. Picking a
 * row reports that entry's resolution type, not its position, to an optional listener and then
 * closes the popup. The entity list is shared by reference with the adapter, so after the caller
 * changes it, refreshData redraws the rows. showPopupWindow toggles between showing below an
 * anchor and dismissing.
 */
package tv.danmaku.ijk.media.player.widget.media.resolution;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import tv.danmaku.ijk.media.player.R;

/**
 * <p>Description:清晰度弹出提示框</p>
 */
public class ResolutionPopupWindow extends PopupWindow{

    private Context mContext;
    private View contentView;
    private ListView mListView;
    private ResolutionAdapter mResolutionAdapter;
    /**
     * Shared with the adapter; neither class copies it.
     */
    private List<ResolutionEntity> mDatas;

    public ResolutionPopupWindow(Activity context, List<ResolutionEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater
                .inflate(R.layout.resolution_popupwindow, null);

        mListView = (ListView) contentView.findViewById(R.id.listview);
        // Screen height and width are read but not used for the popup size.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(contentView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets a tap outside close the popup.
        this.setFocusable(true);
        // 点击窗体外部可关闭
        this.setOutsideTouchable(true);
        this.update();

        // A fully transparent background drawable is set so only the inflated content is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Must run after the list view has been found, since initData attaches the adapter to it.
        initData();
    }

    /**
     * Read at click time, so it may be set after construction.
     */
    private OnChildClickListener mOnChildClickListener;

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    // 点击回调
    public interface OnChildClickListener {
        void onItemClick(int resolutionType);
    }

    /**
     * 初始化数据
     */
    private void initData(){

        // With a null or empty list no adapter is created, so refreshData later does nothing and
        // the list stays blank.
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }

        mResolutionAdapter = new ResolutionAdapter(mContext, mDatas);
        mResolutionAdapter.setOnItemClickListener(new ResolutionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter over this same list, so it indexes the
                // matching entity.
                ResolutionEntity item = mDatas.get(position);

                if (mOnChildClickListener != null) {
                    mOnChildClickListener.onItemClick(item.getResolutionType());
                }

                // Closes after every pick, whether or not a listener is set.
                ResolutionPopupWindow.this.dismiss();
            }
        });
        mListView.setAdapter(mResolutionAdapter);

    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Null when initData returned early on an empty list.
        if (mResolutionAdapter != null) {
            mResolutionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示窗口
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Repeated calls alternate: the first shows the popup at offset 0,0 under the anchor, the
        // next dismisses it.
        if (!this.isShowing()) {
            this.showAsDropDown(parent,0,0);
        } else {
            this.dismiss();
        }
    }

}
