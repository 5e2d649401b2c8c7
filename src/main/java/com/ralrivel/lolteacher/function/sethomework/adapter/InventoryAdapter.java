/*
 * Binds lessons to swipe-to-delete rows. Each row shows the lesson name, its per-type counts and
 * its creation time. The row's right-side button reports a delete, by row position, to the
 * listener given to setOnDeleteClickListener. The lessons field starts as the same list passed to
 * the base adapter, and setLessons only reassigns this field.
 */
package com.ralrivel.lolteacher.function.sethomework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.entity.Lesson;

import java.util.List;

/**
 * 仓库适配器，也就是右边菜单是删除的适配器
 */
public class InventoryAdapter extends BaseRecyclerViewAdapter<Lesson> {
    private List<Lesson> lessons;
    private OnDeleteClickLister mDeleteClickListener;

    public List<Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    public InventoryAdapter(Context context, List<Lesson> lessonslist) {
        super(context, lessonslist, R.layout.item_new_swipe_delete);
        this.lessons = lessonslist;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onBindData(RecyclerViewHolder viewHolder, final Lesson item, int position) {
        // The tag is rewritten on every bind, so a recycled row reports its current position. The
        // listener is attached only once per view and reads the tag at click time.
        View item_right_txt = viewHolder.getView(R.id.item_right_txt);
        item_right_txt.setTag(position);
        if (!item_right_txt.hasOnClickListeners()) {
            item_right_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that happen before a listener is set are ignored.
                    if (mDeleteClickListener != null) {
                        mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });
        }
        TextView item_set_homework_my_class_title = (TextView) viewHolder.getView(R.id.item_set_homework_my_class_title);
        TextView item_set_homework_my_class_weiclass = (TextView) viewHolder.getView(R.id.item_set_homework_my_class_weiclass);
        TextView item_set_homework_my_class_resource = (TextView) viewHolder.getView(R.id.item_set_homework_my_class_resource);
        TextView item_set_homework_my_class_test = (TextView) viewHolder.getView(R.id.item_set_homework_my_class_test);
        TextView item_set_homework_my_class_chat = (TextView) viewHolder.getView(R.id.item_set_homework_my_class_chat);
        TextView item_set_homework_my_class_activity = (TextView) viewHolder.getView(R.id.item_set_homework_my_class_activity);
        TextView item_set_homework_my_class_date_tv = (TextView) viewHolder.getView(R.id.item_set_homework_my_class_date_tv);
        TextView item_set_homework_my_class_pei = (TextView) viewHolder.getView(R.id.item_setHomework_pei);
        item_set_homework_my_class_title.setText(item.getName());
        item_set_homework_my_class_weiclass.setText("微课(" + item.getWeikeCount() + ")");
        item_set_homework_my_class_resource.setText("资源(" + item.getResourceCount() + ")");
        item_set_homework_my_class_test.setText("练习(" + item.getExamCount() + ")");
        item_set_homework_my_class_chat.setText("讨论(" + item.getDiscussCount() + ")");
        item_set_homework_my_class_activity.setText("活动(" + item.getHomeworkCount() + ")");
        item_set_homework_my_class_date_tv.setText(item.getCreateTime());
        ImageView item_set_homework_img = (ImageView) viewHolder.getView(R.id.item_set_homework_img);

        // The training-count line shows only when the session's train flag equals "1"; otherwise
        // it is removed from the layout.
        if (LoginSession.getIsTrain().equals("1")) {
            item_set_homework_my_class_pei.setVisibility(View.VISIBLE);
            item_set_homework_my_class_pei.setText("自主培优课(" + item.getTrainCount() + ")");
        } else {
            item_set_homework_my_class_pei.setVisibility(View.GONE);
        }
        // The icon uses zero_num only when the five counts sum to 0, and the train count is not
        // part of the sum; for example counts 0,0,0,0,0 give zero_num, while a single 1 gives
        // normal.
        if ((item.getResourceCount() + item.getWeikeCount() + item.getExamCount() + item.getDiscussCount() + item.getHomeworkCount()) == 0) {
            item_set_homework_img.setBackgroundResource(R.drawable.zero_num);
        } else {
            item_set_homework_img.setBackgroundResource(R.drawable.normal);
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        this.mDeleteClickListener = listener;
    }

    public interface OnDeleteClickLister {
        /**
         * pos is the adapter position stored in the tag at the row's last bind.
         */
        void onDeleteClick(View view, int pos);
    }
}
