/*
 * Renders each visible row of a flat tree list as an indented section row, using the base
 * adapter's currentElements list and its expand and select helpers. getView inflates or reuses a
 * row. It then sets the icon, text size, divider margin and check mark from the element's level,
 * fold flag, child flag and checked flag. Tapping the row body of an element with children calls
 * ShowOrHiddenSectionsControler, and tapping the check area of a childless element calls
 * CustomControler. The base class then edits the lists and redraws through notifyDataSetChanged.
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
 * 自定义view treeview adapter
 */
public class SectionTreeViewAdapter extends TreeViewAdapter {

    private String TAG = "=SectionTreeViewAdapter=";

    private LayoutInflater inflater;
    private Context context;
    private float density;

    /**
     * The context must be a BaseActivity, since it is cast to one to read the screen density; any
     * other Context throws ClassCastException. Rows stay empty until initData or refreshData fills
     * currentElements.
     */
    public SectionTreeViewAdapter(Context context, List<TreeViewElement> treeElements){
        super(treeElements);
        this.context = context;
        density = PhoneInfo.getScreenPixel((BaseActivity)context).getDensity();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // The list recycles rows: a new view caches its children in a ViewHolder tag, and a reused
        // view takes that holder back. Every property below must therefore be set on each branch,
        // or a row keeps the last row's value.
        ViewHolder vh = null;
        if(convertView == null){
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }

            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.treeview_item_section, parent, false);
            vh.itemContainer = (LinearLayout) convertView.findViewById(R.id.weikelib_section_treeview_item_container);
            vh.icon = (ImageView) convertView.findViewById(R.id.weikelib_section_treeview_item_icon);
            vh.title = (TextView) convertView.findViewById(R.id.weikelib_section_treeview_item_title);
            vh.selectContainer = (LinearLayout) convertView.findViewById(R.id.weikelib_section_treeview_item_check_container);
            vh.select = (ImageView) convertView.findViewById(R.id.weikelib_section_treeview_item_click_img);
            vh.divider_line = (LinearLayout) convertView.findViewById(R.id.common_divider_line);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder)convertView.getTag();
        }

        vh.divider_line.setBackgroundColor(context.getResources().getColor(R.color.common_divide_line_color));
        vh.title.setText(currentElements.get(position).getTitle());
        // Indent grows with depth, using the density rounded up; at density 1.5 the factor is 2,
        // so a level-1 row gets 28 px of left padding and a level-3 row gets 84 px.
        vh.itemContainer.setPadding((int) Math.ceil(density) * 14 * currentElements.get(position).getLevel(), 0, 0, 0);
        //一级目录
        if (currentElements.get(position).getLevel() == 1) {
            // Top-level rows get a 19-unit icon, 38 px at density 2, and a divider with no left
            // margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.icon.getLayoutParams();
            params.width = (int) (Math.ceil(density) * 19);
            params.height = (int) (Math.ceil(density) * 19);
            vh.icon.setLayoutParams(params);

            // The fold flag is true while the element's children are shown below it, and it
            // chooses between the two tree icons.
            if (currentElements.get(position).isFold()) {
                vh.icon.setImageResource(R.mipmap.close_tree_view);
            } else {
                vh.icon.setImageResource(R.mipmap.expand_tree_view);
            }
            //TODO 一级目录没有副目录
            if (!currentElements.get(position).isHasChild()) {
                // A top-level element without children swaps the arrow for a circle and shows a
                // check mark from its checked flag. Elements with children hide the check area
                // with INVISIBLE, which keeps its space.
                vh.icon.setImageResource(R.drawable.blue_circle);
                vh.select.setVisibility(View.VISIBLE);
                if (currentElements.get(position).isChecked()) {
                    vh.select.setImageResource(R.mipmap.checked_receiver);
                } else {
                    vh.select.setImageResource(R.mipmap.un_checked_receiver);
                }
            } else {
                vh.select.setVisibility(View.INVISIBLE);
            }
            vh.title.setTextSize(17);
            LinearLayout.LayoutParams markes_params = (LinearLayout.LayoutParams) vh.divider_line.getLayoutParams();
            markes_params.setMargins(0, 0, 0, 0);
            vh.divider_line.setLayoutParams(markes_params);
        } else {
            //二级及以下目录
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.icon.getLayoutParams();
            //TODO 当levley>1的尽头即二级目录下面无三级目录时改为circle
            if (!currentElements.get(position).isHasChild()) {
                params.width = (int) (Math.ceil(density) * 15);
                params.height = (int) (Math.ceil(density) * 15);
                vh.icon.setLayoutParams(params);

                vh.icon.setImageResource(R.drawable.blue_circle);

                LinearLayout.LayoutParams markes_params = (LinearLayout.LayoutParams) vh.divider_line.getLayoutParams();
                // Deeper rows start the divider past the indent plus the icon: at density 2 and
                // level 2 the margin is 2*14*3 + 2*15 = 114 px.
                markes_params.setMargins((int) (Math.ceil(density) * 14 * (currentElements.get(position).getLevel() + 1)) + (int) (Math.ceil(density) * 15), 0, 0, 0);
                vh.divider_line.setLayoutParams(markes_params);

                vh.select.setVisibility(View.VISIBLE);
                if (currentElements.get(position).isChecked()) {
                    vh.select.setImageResource(R.mipmap.checked_receiver);
                } else {
                    vh.select.setImageResource(R.mipmap.un_checked_receiver);
                }
            } else {
                // Parent rows below level 1 use the same 15-unit icon and divider margin as
                // leaves, but show the node icons and no check mark.
                params.width = (int) (Math.ceil(density) * 15);
                params.height = (int) (Math.ceil(density) * 15);
                vh.icon.setLayoutParams(params);

                LinearLayout.LayoutParams markes_params = (LinearLayout.LayoutParams) vh.divider_line.getLayoutParams();
                markes_params.setMargins((int) (Math.ceil(density) * 14 * (currentElements.get(position).getLevel() + 1)) + (int) (Math.ceil(density) * 15), 0, 0, 0);
                vh.divider_line.setLayoutParams(markes_params);

                if (currentElements.get(position).isFold()) {
                    vh.icon.setImageResource(R.mipmap.close_tree_node);
                } else {
                    vh.icon.setImageResource(R.mipmap.expand_tree_node);
                }
                vh.select.setVisibility(View.INVISIBLE);
            }
            vh.title.setTextSize(15);
        }

        // Listeners are replaced on every bind, so a recycled view acts on the position it now
        // shows. Only childless rows react to the check area.
        vh.selectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!currentElements.get(position).isHasChild()) {
                    CustomControler(position);
                }
            }
        });

        // Only rows with children expand or collapse; the click locks the full element list while
        // the base class edits currentElements.
        vh.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                synchronized (treeElements) {
                    if(currentElements.get(position).isHasChild()) {
                        ShowOrHiddenSectionsControler(position);
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout itemContainer;     // item主编辑view
        ImageView icon;                 // 目录icon
        TextView title;                 // 目录名字
        LinearLayout selectContainer;   // 目录选择view
        ImageView select;               // 目录选择icon
        LinearLayout divider_line;      // 分割线
    }

    private ImageView cacheSelect;
    private String cacheIconItemId;
}
