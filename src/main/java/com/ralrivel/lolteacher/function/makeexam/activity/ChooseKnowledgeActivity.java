/*
 * Lets the user switch the knowledge-point scope. It fetches LevelSpecialty entries from the
 * findLevelSpecialty endpoint, marks the one whose key equals the checkedKey intent extra as
 * selected, and lists them. Tapping an entry finishes the activity with an ifChangeKey extra
 * saying whether it differs from the preselected entry, plus its key and value when it does. The
 * back button finishes with ifChangeKey "false", and both paths use result code 0.
 */
package com.ralrivel.lolteacher.function.makeexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.BaseResult;
import com.ralrivel.lolteacher.entity.LevelSpecialty;
import com.ralrivel.lolteacher.function.makeexam.adapter.ChooseKnowledgeListAdapter;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.JsonUtils;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

public class ChooseKnowledgeActivity extends BaseActivity {

    /**
     * Entries from the server; null until the request succeeds. The same list object is handed to
     * the adapter, so selection flags set here show up after notifyDataSetChanged.
     */
    List<LevelSpecialty> mList;
    ListView mListView;
    ChooseKnowledgeListAdapter mAdapter;
    ChooseKnowledgeActivity self;
    /**
     * Value 0 equals Activity.RESULT_CANCELED, so the caller has to read the ifChangeKey extra
     * rather than the result code to learn the outcome.
     */
    private static final int CHANGEPOSITIONRESULTCODE = 0;
    private String checkedKey;
    /**
     * Index of the entry whose key matched checkedKey, set by makeList; it stays 0 when no entry
     * matches.
     */
    private int oldPosition;
    /**
     * Index of the row the user tapped.
     */
    private int checkedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
         checkedKey = getIntent().getStringExtra("checkedKey");
        setContentView(R.layout.activity_choose_knowledge);
        initView();
        initData();
    }

    private void initData() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/findLevelSpecialty.do");
        params.signature();
        LoadingDialog.show(self);
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String combineModel) {
                BaseResult<List<LevelSpecialty>> mResult = JsonUtils.baseListResultResolver(combineModel, LevelSpecialty.class);
                if (!TextUtils.isEmpty(combineModel)) {

                    // Selection flags are set from checkedKey before the adapter is attached, so
                    // the current scope appears selected on first draw.
                    if (mResult.getResult() == 1) {
                        mList = mResult.getListObj();
                        mAdapter = new ChooseKnowledgeListAdapter(self );
                        mAdapter.setList(makeList(mList));
                        mListView.setAdapter(mAdapter);
                    } else if (mResult.getResult() == 2) {
                        if (!TextUtils.isEmpty(mResult.getMsg())) {
                            Toast.makeText(self, mResult.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(self, "请求失败,稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    } else if (mResult.getResult() == 3) {
                        Toast.makeText(self, "登录信息已失效,请重新登陆", Toast.LENGTH_SHORT).show();
                    } else if (mResult.getResult() == 0) {
                        Toast.makeText(self, "登录信息出错,请重新登陆", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    // An empty response body shows the generic retry toast.
                    Toast.makeText(self, "请求失败,稍后重试", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LoadingDialog.close();

            }

            @Override
            public void onCancelled(CancelledException e) {
                LoadingDialog.close();

            }

            @Override
            public void onFinished() {
                LoadingDialog.close();
            }
        });
    }

    private void initView() {
        setTitle("切换知识点范围");
        mListView = (ListView) findViewById(R.id.choose_knowledge_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flags only the tapped row and clears the rest; for example, with four rows and a
                // tap on row 2, only row 2 is selected and checkedPosition becomes 2.
                for (int i=0;i<mList.size();i++) {
                    if (i==position) {
                        mList.get(i).setSelected(true);
                        checkedPosition = i;
                    }else{
                        mList.get(i).setSelected(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                Intent intent = new Intent();
                // Tapping the preselected row reports no change; for example, oldPosition 1 and a
                // tap on row 3 returns "true" with row 3's key and value. When no key matched,
                // oldPosition is 0, so tapping row 0 also reports no change.
                if(oldPosition==checkedPosition){
                    intent.putExtra("ifChangeKey", "false");

                }else{
                    intent.putExtra("ifChangeKey","true");
                    intent.putExtra("changeKey",mList.get(checkedPosition).getKey());
                    intent.putExtra("changeValue",mList.get(checkedPosition).getValue());
                }

                // The result is set before finish so that it reaches the caller.
                setResult(CHANGEPOSITIONRESULTCODE, intent);
                finish();

            }
        });
        ImageView quitIv = (ImageView) findViewById(R.id.activity_title_back);
        quitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back icon always reports that the scope was not changed.
                Intent intent = new Intent();
                intent.putExtra("ifChangeKey","false" );
                setResult(CHANGEPOSITIONRESULTCODE, intent);
                finish();
            }
        });
    }
    /**
     * Flags, in place, the entry whose key equals checkedKey and clears every other flag,
     * recording the match in oldPosition, then returns the same list. If several keys match, all
     * of them stay flagged and oldPosition holds the last one.
     */
    final List<LevelSpecialty> makeList(List<LevelSpecialty> list) {

        for (int i = 0 ; i < list.size() ; i++){
            if(list.get(i).getKey().equals(checkedKey)){
                list.get(i).setSelected(true);
                oldPosition = i;
            }else{
                list.get(i).setSelected(false);
            }
        }
        return list;
    }
}
