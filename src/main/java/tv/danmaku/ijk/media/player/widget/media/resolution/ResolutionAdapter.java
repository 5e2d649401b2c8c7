/*
 * Shows each ResolutionEntity as a row whose label text is its name and whose selected state marks
 * the current resolution. Tapping a label sends the row position to an optional listener. The data
 * list is held by reference, so the owner can change it and call notifyDataSetChanged to redraw.
 */
package tv.danmaku.ijk.media.player.widget.media.resolution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.danmaku.ijk.media.player.R;

/**
 * <p>Description:清晰度显示Adapter</p>
 */
public class ResolutionAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Must be non-null, because getCount and getView index it directly.
     */
    private List<ResolutionEntity> mDatas;
    private Context mContext;
    /**
     * Optional; clicks are dropped while it is null.
     */
    private ResolutionAdapter.OnItemClickListener mOnItemClickListener;

    public ResolutionAdapter(Context context, List<ResolutionEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(ResolutionAdapter.OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {

        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the entity; callers needing the entity index the
        // list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResolutionEntity resolutionEntity = mDatas.get(position);

        ResolutionAdapter.ViewHolder holder = null;
        // Recycled rows keep their holder in the tag, so views are only inflated when no tagged
        // row is offered.
        if (convertView != null && null != (ResolutionAdapter.ViewHolder) convertView.getTag()) {
            holder = (ResolutionAdapter.ViewHolder) convertView.getTag();
        } else {
            //listview滚动时，convertView为null的时候view也要重新填充
            holder = new ResolutionAdapter.ViewHolder();
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.resolution_list_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.resolution_list_item_label);
            convertView.setTag(holder);
        }

        // Listener, tag, text and selection are all reset on every bind, because a recycled label
        // still carries the previous row's values.
        holder.label.setOnClickListener(this);
        // The position is stored on the label itself so onClick can recover which row was tapped.
        holder.label.setTag(position);
        holder.label.setText(resolutionEntity.getResolutionName());
        holder.label.setSelected(resolutionEntity.isCurrent());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.resolution_list_item_label) {
            // Unboxes the Integer set in getView; any view with this id must carry that tag.
            int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }
    }

    // 列表项视图缓存
    public static class ViewHolder {
        /**
         * The row's only cached view.
         */
        TextView label;
    }

    // 点击回调
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
