/*
 * Shows one row per OtsJson question type and lets the user set how many questions to use and the
 * points per question, either with minus/plus image buttons or by typing into two EditTexts. Every
 * change is written straight into the shared list item, and the activity's showCountAndPoint is
 * then called so it can refresh its totals. Typed input goes through two TextWatchers kept in each
 * row's ViewHolder. They are attached once when a row is inflated and moved to the new position
 * whenever a recycled row is rebound. Two touch-position fields remember which field was last
 * touched, so that focus and the cursor return to it after notifyDataSetChanged rebuilds the rows.
 */
package com.ralrivel.lolteacher.function.makeexam.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.function.makeexam.activity.QuestionCountAndGradeActivity;
import com.ralrivel.lolteacher.function.makeexam.data.OtsJson;

import java.util.List;

public class QuestionCountAndGradeListAdapter extends BaseAdapter {
    private String TAG = QuestionCountAndGradeListAdapter.class.getSimpleName();

    /**
     * The activity is used as the inflater context, as the Toast context, and as the receiver of
     * showCountAndPoint after each change.
     */
    private QuestionCountAndGradeActivity mContex;
    /**
     * Items are changed in place. getCount treats null as empty, but getItem and getView index the
     * list directly.
     */
    private List<OtsJson> mList;

    /**
     * Row whose count field was touched last, or -1. Each touch listener resets the other field,
     * so after any touch at most one of the two positions is not -1.
     */
    private int mTouchItemPosition = -1;
    private int mPointTouchItemPosition = -1;

    public QuestionCountAndGradeListAdapter(QuestionCountAndGradeActivity contex, List<OtsJson> list) {
        mContex = contex;
        mList = list;
    }


    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public OtsJson getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's views and its two watchers. The update methods pass the current position
     * and EditText on to the watchers, so a recycled row writes into the right list item.
     */
    class ViewHolder {
        TextView questionTypeTv;
        ImageView countSubImg;
        EditText countTv;
        ImageView countAddImg;

        ImageView pointSubImg;
        EditText pointTv;
        ImageView pointAddImg;

        TextView questionCountTv;

        MyTextWatcher mTextWatcher;
        PointTextWatcher mPointTextWathcer;

        public void updatePosition(int position) {
            mTextWatcher.updatePosition(position);
        }

        public void updateCountEd(EditText countEd) {
            mTextWatcher.updateCountEdit(countEd);
        }

        public void updatePointEd(EditText pointEd) {
            mPointTextWathcer.updatePointEdit(pointEd);
        }

        public void updatePointPostion(int position) {
            mPointTextWathcer.updatePointPosition(position);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContex).inflate(R.layout.item_activity_question_count_and_grade_list, null);
            holder.questionTypeTv = (TextView) convertView.findViewById(R.id.question_type_tv);

            holder.countSubImg = (ImageView) convertView.findViewById(R.id.change_question_count_sub_Img);
            holder.countTv = (EditText) convertView.findViewById(R.id.change_question_count_tv);
            holder.countAddImg = (ImageView) convertView.findViewById(R.id.change_question_count_add_Img);

            holder.pointSubImg = (ImageView) convertView.findViewById(R.id.change_question_point_sub_img);
            holder.pointTv = (EditText) convertView.findViewById(R.id.change_question_point_tv);
            holder.pointAddImg = (ImageView) convertView.findViewById(R.id.change_question_point_add_img);

            holder.questionCountTv = (TextView) convertView.findViewById(R.id.question_count_tv);

            // The row index comes from the view tag, which is set further down before any touch
            // can arrive. Returning false lets the EditText still handle the touch itself for
            // focus and cursor placement.
            holder.countTv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mTouchItemPosition = (Integer) v.getTag();
                    mPointTouchItemPosition = -1;
                    return false;
                }
            });
            // The watcher is created and attached only once per inflated view. Its position must
            // be refreshed on every rebind, or typing would change the item of the row this view
            // showed earlier.
            holder.mTextWatcher = new MyTextWatcher();
            holder.countTv.addTextChangedListener(holder.mTextWatcher);
            holder.updatePosition(position);
            holder.updateCountEd(holder.countTv);

            holder.pointTv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mPointTouchItemPosition = (Integer) v.getTag();
                    mTouchItemPosition = -1;
                    return false;
                }
            });
            holder.mPointTextWathcer = new PointTextWatcher();
            holder.pointTv.addTextChangedListener(holder.mPointTextWathcer);
            holder.updatePointPostion(position);
            holder.updatePointEd(holder.pointTv);

            convertView.setTag(holder);

        } else {
            // A recycled row keeps its EditTexts, so only the watcher positions need updating.
            holder = (ViewHolder) convertView.getTag();
            holder.updatePosition(position);
            holder.updatePointPostion(position);

        }


        //作用是为了标记该View对应哪个选项,为了确定哪个View获取焦点而设
        holder.countTv.setTag(Integer.valueOf(position));
        holder.pointTv.setTag(Integer.valueOf(position));
        // Restores focus after a redraw. For example, touching row 2's count field sets
        // mTouchItemPosition to 2, so when the list is rebuilt only row 2's countTv requests focus
        // and all other rows clear theirs.
        if (mTouchItemPosition == position) {
            //让当前触摸的EditText获取焦点
            holder.countTv.requestFocus();
            //setSelection的作用是:把光标设置到EditText最后一个数字之后
            holder.countTv.setSelection(holder.countTv.getText().length());
        } else {
            //没有焦点的View把焦点清除
            holder.countTv.clearFocus();
        }

        if (mPointTouchItemPosition == position) {
            holder.pointTv.requestFocus();
            holder.pointTv.setSelection(holder.pointTv.getText().length());
        } else {
            holder.pointTv.clearFocus();
        }

        //设置初始值
        holder.countTv.setText("" + mList.get(position).getCount());
        holder.countTv.setSelection(holder.countTv.getText().length());

        float point = mList.get(position).getPoint();
        // Tests whether the first decimal digit is zero. For 5.0, 50 % 10 is 0 and "5" is shown.
        // For 2.5, 25 % 10 is 5 and "2.5" is shown.
        if (point * 10 % 10 == 0) {
            holder.pointTv.setText("" + (int) mList.get(position).getPoint());
        } else {
            holder.pointTv.setText("" + mList.get(position).getPoint());
        }
        holder.pointTv.setSelection(holder.pointTv.getText().length());

        holder.questionTypeTv.setText(mList.get(position).getQuestionTypeName());
        holder.questionCountTv.setText("" + mList.get(position).getQuantity());
        // New click listeners are set on every bind, each capturing this call's final position.
        holder.countSubImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decreases only while the count is above zero, so the buttons never take it below
                // 0.
                if (mList.get(position).getCount() > 0) {
                    int temp = mList.get(position).getCount();
                    temp = temp - 1;
                    mList.get(position).setCount(temp);
                    notifyDataSetChanged();
                    mContex.showCountAndPoint();
                } else {
                    Toast.makeText(mContex, "题量必须大于“0”！", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.countAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increases are capped by getQuantity, the number shown in questionCountTv.
                if (mList.get(position).getCount() < mList.get(position).getQuantity()) {
                    int temp = mList.get(position).getCount();
                    temp = temp + 1;
                    mList.get(position).setCount(temp);
                    notifyDataSetChanged();
                    mContex.showCountAndPoint();
                } else {
                    Toast.makeText(mContex, "已是最大题量！", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.pointSubImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value with a nonzero tenths digit is cut to its whole part first. For example,
                // 2.5 gives 25, 25 % 10 is 5, and the value becomes 2.0. A whole value steps down
                // by 1, so 3.0 becomes 2.0.
                if (mList.get(position).getPoint() > 0) {
                    int point = (int) (mList.get(position).getPoint() * 10);
                    if (point % 10 > 0) {
                        float temp = (int) mList.get(position).getPoint();
                        mList.get(position).setPoint(temp);

                    } else {
                        float temp = mList.get(position).getPoint();
                        temp = temp - 1;
                        mList.get(position).setPoint(temp);

                    }
                    notifyDataSetChanged();
                    mContex.showCountAndPoint();
                } else {
                    Toast.makeText(mContex, "分数不能低于“0”！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.pointAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value with a nonzero tenths digit rounds up to the next whole number, so 2.5
                // becomes 3. A whole value gains 1. The check runs before adding, so 99.5 and 99
                // both end at 100.
                if (mList.get(position).getPoint() < 100) {
                    int point = (int) (mList.get(position).getPoint() * 10);
                    if (point % 10 > 0) {
                        int temp = (int) mList.get(position).getPoint();
                        temp = temp + 1;
                        mList.get(position).setPoint(temp);

                    } else {
                        float temp = mList.get(position).getPoint();
                        temp = temp + 1;
                        mList.get(position).setPoint(temp);

                    }
                    notifyDataSetChanged();
                    mContex.showCountAndPoint();
                } else {
                    Toast.makeText(mContex, "已是最大分数！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    /**
     * Turns typed count text into the item's count at mPosition, and normalizes leading zeros
     * after each edit.
     */
    class MyTextWatcher implements TextWatcher {
        private int mPosition;
        private EditText contEd;

        public void updatePosition(int position) {
            mPosition = position;
        }

        public void updateCountEdit(EditText countEd) {
            contEd = countEd;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With a quantity of 10, typing "12" resets the count to 0 and redraws so the field
            // shows "0". Empty text also stores 0, but without a redraw, so the field can stay
            // blank while the user edits.
            if (!TextUtils.isEmpty(s)) {
                int que = Integer.parseInt(s.toString());
                if (que > getItem(mPosition).getQuantity()) {
                    Toast.makeText(mContex, "超出范围最大题量！", Toast.LENGTH_SHORT).show();
                    mList.get(mPosition).setCount(0);
                    notifyDataSetChanged();
                } else {
                    mList.get(mPosition).setCount(Integer.parseInt(s.toString()));
                }
            } else {
                mList.get(mPosition).setCount(0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                // Strips leading zeros. For example, "05" parses to 5 and setText("5") runs, which
                // re-enters this watcher with "5". The cursor is then moved to the end.
                if (s.charAt(0) == '0' && s.length() > 1) {
                    contEd.setText(Integer.valueOf(s.toString()).toString());
                    contEd.setSelection(Integer.valueOf(s.toString()).toString().length());
                }
            }
            // Runs after every change, including the setText calls made in getView and in the line
            // above.
            mContex.showCountAndPoint();
        }
    }

    /**
     * Turns typed point text into the item's float point at pointPostion, keeping at most one
     * decimal place and at most 100.
     */
    class PointTextWatcher implements TextWatcher {
        private int pointPostion;
        private EditText pointEd;

        public void updatePointEdit(EditText pointEd) {
            this.pointEd = pointEd;
        }

        public void updatePointPosition(int position) {
            pointPostion = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                // Only the local copy is cut to one decimal for parsing. For "12.34", the dot at
                // index 2 is below 5 - 2 = 3, so "12.3" is parsed. The field text itself is
                // trimmed in afterTextChanged.
                if (s.toString().indexOf(".") != -1) {
                    if (s.toString().indexOf(".") < s.toString().length() - 2) {
                        s = s.toString().substring(0, s.toString().indexOf(".") + 2);
                    }
                }

                // A lone "." stores 0. A value over 100, such as "150", stores 0 and redraws the
                // row to show it.
                if (!TextUtils.isEmpty(s) && !".".equals(s.toString())) {
                    if (Float.valueOf(s.toString()) > 100) {
                        mList.get(pointPostion).setPoint(0.0f);
                        Toast.makeText(mContex, "单题最大分数为“100”！", Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    } else {
                        mList.get(pointPostion).setPoint(Float.valueOf(s.toString()));
                    }

                } else {
                    mList.get(pointPostion).setPoint(0.0f);

                }
            } else {
                mList.get(pointPostion).setPoint(0.0f);

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Builds the corrected text by dropping one leading zero unless a dot follows it ("07"
            // becomes "7"), and by dropping the last character when more than one digit follows
            // the dot ("1.25" becomes "1.2").
            String string = s.toString();

            if (!TextUtils.isEmpty(s)) {
                if (string.length() > 1 && string.charAt(0) == '0' && string.charAt(1) != '.') {
                    string = string.substring(1);
                }
                if (string.indexOf(".") != -1) {
                    if (string.indexOf(".") < string.length() - 2) {
                        string = string.substring(0, string.length() - 1);
                    }
                }
                // The text is written back in just two cases: a leading zero with no dot, or more
                // than one digit after the dot. Text such as "0.5" is left alone. Each setText
                // re-enters this watcher with the corrected string.
                if (!TextUtils.isEmpty(s)) {
                    if (s.charAt(0) == '0' && s.toString().indexOf('.') == -1 && s.toString().length() > 1) {
                        pointEd.setText(string);
                        pointEd.setSelection(string.length());
                    } else if (s.toString().indexOf('.') != -1) {
                        if (s.toString().length() - 1 - s.toString().indexOf('.') > 1) {
                            pointEd.setText(string);
                            pointEd.setSelection(string.length());
                        }
                    }
                }
            }
            // Called after every edit, whether or not the text was rewritten.
            mContex.showCountAndPoint();
        }
    }

    public List<OtsJson> getmList() {
        return mList;
    }

    /**
     * Replaces the list reference only. This method does not call notifyDataSetChanged itself.
     */
    public void setmList(List<OtsJson> mList) {
        this.mList = mList;
    }
}
