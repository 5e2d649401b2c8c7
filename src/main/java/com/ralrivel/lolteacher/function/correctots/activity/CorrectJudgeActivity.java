/*
 * Lets the user pick one of five preset comment phrases or write a custom one, and hands the
 * chosen text back to the calling activity. initView finds the views and wires the save button,
 * and initData builds one CorrectEntity per inputStr entry and attaches an inline adapter to the
 * list. Tapping a row marks only that row as selected, shows the text field only for the custom
 * row, and records the index in seletePosition. The save button reads seletePosition to choose the
 * text, shows a toast and stays open if the text is empty, and otherwise returns it and finishes.
 */
package com.ralrivel.lolteacher.function.correctots.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.correctots.entity.CorrectEntity;
import com.ralrivel.lolteacher.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CorrectJudgeActivity extends BaseActivity {

    private CorrectJudgeActivity mContext;
    private ListView mListView;
    private List<CorrectEntity> mList;
    private EditText mInputEdit;
    private Button sureBtn;
    private final int RESULT_CODE_FAIL = 100;
    /**
     * Result code sent with the chosen text; it is public so a caller can compare against it when
     * the result comes back.
     */
    public static final int RESULT_CODE_SUCC = 111;

    private BaseAdapter mAdapter;
    /**
     * -1 means nothing is chosen yet, 5 means the custom row whose text comes from mInputEdit, and
     * any other value indexes inputStr directly.
     */
    private int seletePosition;

    /**
     * The hard-coded index 5 in the click and save handlers points at the last entry here, so
     * adding or reordering phrases must keep the custom entry at that index or update those
     * checks.
     */
    private String[] inputStr = new String[]{
            "太棒了，老师以你为骄傲！",
            "成绩有提高，相信你会更优秀！",
            "再接再厉，继续努力！",
            "粗心了，有些地方不该错！",
            "知识没有掌握，要加倍努力了！",
            "自定义"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Starting at -1 makes a save tap before any row is picked produce empty text and the
        // prompt toast.
        seletePosition = -1;//默认设置为-1
        setContentView(R.layout.activity_correct_judge);
        // initView must run first because initData calls setAdapter and setOnItemClickListener on
        // mListView, which stays null until initView looks it up.
        initView();
        initData();
    }

    private void initData() {
        mList = new ArrayList<>();
        for (int i = 0; i < inputStr.length; i++) {
            CorrectEntity entity = new CorrectEntity();
            entity.setContent(inputStr[i]);
            entity.setSelete(false);
            mList.add(entity);
        }

        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public CorrectEntity getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                MHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_correct_contet, null);
                    holder = new MHolder();
                    holder.itemIv = (ImageView) convertView.findViewById(R.id.iv_item_correct);
                    holder.itemTv = (TextView) convertView.findViewById(R.id.tv_item_correct);
                    convertView.setTag(holder);
                }else {
                    holder = (MHolder) convertView.getTag();
                }
                // The selected row gets the selected icon and blue text and every other row gets
                // the default icon and black text, so the highlight follows the isSelete flags set
                // in the click handler.
                holder.itemIv.setImageResource(mList.get(position).isSelete()?R.drawable.ic_ping_selete:R.drawable.ic_ping_pass);
                holder.itemTv.setText(mList.get(position).getContent());
                holder.itemTv.setTextColor(Color.parseColor(mList.get(position).isSelete()?"#30b4ff":"#000000"));
                return convertView;
            }
            class MHolder{
                ImageView itemIv;
                TextView itemTv;
            }
        };


        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rewrites every flag so only the tapped row stays true; for example, tapping row
                // 2 after row 0 clears row 0 and sets row 2.
                for (int i = 0 ; i < mList.size() ; i ++){
                    mList.get(i).setSelete(position == i);
                }
                mAdapter.notifyDataSetChanged();

                // When another row is chosen the field is only hidden and its text is kept, but
                // save then ignores it because it reads the field only when seletePosition is 5.
                mInputEdit.setVisibility(position == 5 ? View.VISIBLE : View.GONE);
                seletePosition = position;
            }
        });
    }

    private void initView() {
        setTitle("添加评语");
        mListView = (ListView) findViewById(R.id.lv_selete_inputType);
        mInputEdit = (EditText) findViewById(R.id.edt_correct_input);
        sureBtn = (Button) findViewById(R.id.btn_correct_save);


        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mStr;
                // Examples: -1 gives "" and the toast; 5 with only spaces typed trims to "" and
                // also gives the toast; 2 returns inputStr[2].
                if (-1 == seletePosition){
                    mStr = "";
                }else if (5 == seletePosition){
                    mStr = mInputEdit.getText().toString().trim();
                }else {
                    mStr = inputStr[seletePosition];
                }
                if (TextUtils.isEmpty(mStr)){
                    ToastUtil.show("请选择或输入评语");
                    return;
                }else {
                    ToastUtil.show(mStr);
                    Intent intent = new Intent();
                    // The caller reads the comment text from the "judge" extra of the returned
                    // intent.
                    intent.putExtra("judge",mStr);
                    setResult(RESULT_CODE_SUCC,intent);
                    finish();
                }
            }
        });

    }
}
