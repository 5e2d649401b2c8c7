/*
 * Binds each visible tree row for the lesson-library list from the inherited currentElements list.
 * A row is inflated once and its views are cached in a ViewHolder on the view's tag; every later
 * bind rewrites the title, the indentation, the icon size and image, the divider margin and the
 * arrow for that element's level, fold state and child state. Clicks lock treeElements and pass
 * the row position to ShowOrHiddenSectionsControler or CustomControler. The constructor casts its
 * Context to BaseActivity, so it must be given an activity of that type.
 */
package com.ralrivel.lolteacher.widget.treeview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.util.PhoneInfo;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;

import java.util.List;

/**
 * 模块名称：weikeLib listView 树显示适配器<br>
 */
public class WeikeLibTreeViewAdapter extends TreeViewAdapter {
    private String TAG = "WeikeLibTreeViewAdapter";
    /**
     * Screen density from PhoneInfo; every size below uses Math.ceil(density), so 1.5 counts as 2.
     */
    private float density;
    /**
     * Created lazily on the first inflation and reused for every later row.
     */
    private LayoutInflater inflater;
    private Context context;


    public WeikeLibTreeViewAdapter(Context context, List<TreeViewElement> treeElements) {
        super(treeElements);
        this.context = context;
        // The cast throws ClassCastException for any Context that is not a BaseActivity.
        PhoneInfo pi = PhoneInfo.getScreenPixel((BaseActivity) context);
        density = pi.getDensity();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView carries its holder as a tag, so findViewById runs only for newly
        // inflated rows.
        ViewHolder holder = null;
        if (convertView == null) {
            if (inflater == null)
                inflater = LayoutInflater.from(context);
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.treeview_item_weikelib, parent, false);
            holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.weikelib_treeview_item_container);
            holder.icon = (ImageView) convertView.findViewById(R.id.weikelib_treeview_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.weikelib_treeview_item_title);
            holder.clickContainer = (LinearLayout) convertView.findViewById(R.id.weikelib_treeview_item_check_container);
            holder.arrow = (ImageView) convertView.findViewById(R.id.weikelib_treeview_item_click_img);
            holder.divider_line = (LinearLayout) convertView.findViewById(R.id.common_divider_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every property set below is set again on each bind, because a recycled row still shows
        // the values of whatever element it last displayed.
        holder.divider_line.setBackgroundColor(context.getResources().getColor(R.color.common_divide_line_color));
        holder.title.setText(currentElements.get(position).getTitle());
        // Indentation is 14 × level × ceil(density); at level 2 with density 2.0 this gives 14 × 2
        // × 2 = 56 px.
        int padding = 14 * currentElements.get(position).getLevel() * (int) Math.ceil(density);
        holder.itemContainer.setPadding(padding, 0, 0, 0);
        // Level-1 rows get a 19-unit icon, fold-state images and no divider inset; all other
        // levels get a 15-unit icon and an indented divider.
        if (currentElements.get(position).getLevel() == 1) {
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
            // With density 3.0 this gives 19 × 3 = 57 px square.
            iconParams.width = (int) ((double) 19 * Math.ceil(density));
            iconParams.height = (int) ((double) 19 * Math.ceil(density));
            holder.icon.setLayoutParams(iconParams);
            if (currentElements.get(position).isFold()) {
                //折叠
                holder.icon.setImageResource(R.mipmap.close_tree_view);
            } else {
                holder.icon.setImageResource(R.mipmap.expand_tree_view);
            }
            //没有子节点改为圆点
            if (!currentElements.get(position).isHasChild()) {
                holder.icon.setImageResource(R.drawable.blue_circle);
                // A leaf replaces the fold image with a dot and shows the right arrow, so the row
                // reads as an item to open rather than to expand.
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.mipmap.arrow_right_grey);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space, so titles stay aligned
                // across rows.
                holder.arrow.setVisibility(View.INVISIBLE);
            }
            holder.title.setTextSize(17f);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider_line.getLayoutParams();
            // The margin is reset to zero because a recycled view may still hold the inset of a
            // deeper row.
            lp.setMargins(0, 0, 0, 0);
            holder.divider_line.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
            if (!currentElements.get(position).isHasChild()) {
                iconParams.width = (int) ((double) 15 * Math.ceil(density));
                iconParams.height = (int) ((double) 15 * Math.ceil(density));
                holder.icon.setLayoutParams(iconParams);
                holder.icon.setImageResource(R.drawable.blue_circle);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider_line.getLayoutParams();
                // The divider starts at the indentation one level deeper plus the icon width; at
                // level 2 with density 2.0 it is 14 × 2 × 3 + 15 × 2 = 114 px.
                int left = 14 * (int) Math.ceil(density) * (currentElements.get(position).getLevel() + 1) + (int) ((double) 15 * Math.ceil(density));
                lp.setMargins(left, 0, 0, 0);
                holder.divider_line.setLayoutParams(lp);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrow.setImageResource(R.mipmap.arrow_right_grey);
            } else {
                iconParams.width = (int) ((double) 15 * Math.ceil(density));
                iconParams.height = (int) ((double) 15 * Math.ceil(density));
                holder.icon.setLayoutParams(iconParams);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider_line.getLayoutParams();
                int left = 14 * (int) Math.ceil(density) * (currentElements.get(position).getLevel() + 1) + (int) ((double) 15 * Math.ceil(density));
                lp.setMargins(left, 0, 0, 0);
                holder.divider_line.setLayoutParams(lp);
                if (currentElements.get(position).isFold()) {
                    //折叠
                    holder.icon.setImageResource(R.mipmap.close_tree_node);
                } else {
                    holder.icon.setImageResource(R.mipmap.expand_tree_node);
                }
                holder.arrow.setVisibility(View.INVISIBLE);
            }
            holder.title.setTextSize(15f);
        }
        // Listeners are replaced on every bind so that the captured position matches the element
        // the row now shows.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (treeElements) {
                    // Nodes with children go to the show/hide handler; leaves go to
                    // CustomControler.
                    if (currentElements.get(position).isHasChild()) {
                        ShowOrHiddenSectionsControler(position);
                    } else {
                        CustomControler(position);
                    }
                }
            }
        });
        // The right-hand container reacts only for leaves; for nodes with children a tap on it
        // does nothing.
        holder.clickContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (treeElements) {
                    if (!currentElements.get(position).isHasChild()) {
                        CustomControler(position);
                    }
                }

            }
        });
        return convertView;
    }


    /**
     * Caches the row's child views so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        LinearLayout itemContainer;
        //树层级标识
        ImageView icon;
        LinearLayout divider_line;
        //点击进入小类
        ImageView arrow;
        //标题
        TextView title;
        //点击事件容器
        LinearLayout clickContainer;
    }

}
