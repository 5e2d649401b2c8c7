package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.ExamList;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperInforActivity;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperNatureActivitiy;
import com.ralrivel.lolteacher.function.personalexamlib.adapter.PersonalExamLibListAdapter;
import com.ralrivel.lolteacher.function.preparelesson.activity.PrepareWeikeActivity;
import com.ralrivel.lolteacher.function.weikelib.view.WeiKeLibSwipeListView;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.xlistview.XListView;

import java.util.List;

import org.xutils.x;

/**
 * Screen listing the teacher's personal exam papers, loaded a page at a time from list.do; the
 * scroll listener requests later pages and the list callbacks fill the adapter.
 */
public class PersonalExamLibActivity extends BaseActivity implements XListView.IXListViewListener {   
    PersonalExamLibActivity context;
    WeiKeLibSwipeListView swipeListView;
    PersonalExamLibListAdapter adapter;
    /**
     * Upper page bound; the scroll listener stops requesting once pageNumber reaches this value.
     */
    int maxPageNo;
    int pageNumber;
    List<ExamList> examList;
    private static final int REVISEPAPERNATUREREQUESTCODE = 0;
    private static final  int CHANGENAMEREQUESTCODE = 1;
    RelativeLayout noDataRl;
    /**
     * Row index remembered across the PaperInforActivity round trip so that a returned name can be
     * written back to the same row.
     */
    private int mCheckedPosition;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pageNumber = 1;
        setContentView(R.layout.activity_personal_exam_lib);    
        initView();
        initData(false);
    }

    /**
     * Always restarts at page 1; manualRereshing is passed on to the response callback together
     * with the context.
     */
    private void initData(final boolean manualRereshing) {
        pageNumber = 1;
        String url = "mobile/teacher/exam/teacherexam/list.do";
        SimpleRequestParams params = new SimpleRequestParams(url);
        params.addBodyParameter("pageNo", pageNumber);
        params.signature();
        LoadingDialog.show(context);
        x.http().post(params, new PersonalExamLibActivity$1(this, context, manualRereshing));
    }

    private void initView() {
    	setTitle("个人试卷库");
        swipeListView = (WeiKeLibSwipeListView) findViewById(R.id.activity_personal_exam_lib_list);
        swipeListView.setXListViewListener(context);
        swipeListView.setOnScrollListener(new PersonalExamLibActivity$2(this));
        
        ImageView backIv  = (ImageView) findViewById(R.id.activity_title_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,PrepareWeikeActivity.class);
                startActivity(intent);
            }
        });
        
        noDataRl = (RelativeLayout) findViewById(R.id.no_data_rl);
    }
    /**
     * Posts the delete request for one paper; the callback receives the paperId so it can act on
     * the matching row.
     */
    final void deleteExam(String paperId) {
        String url = "mobile/teacher/exam/teacherexam/delete.do";
        SimpleRequestParams params = new SimpleRequestParams(url);
        params.addBodyParameter("paperId", paperId);
        params.signature();
        LoadingDialog.show(context);
        x.http().post(params, new PersonalExamLibActivity$4(this, context, paperId));
    };
    @Override
    public void onRefresh() {
        initData(true);
    }

    /**
     * Left empty: paging is driven by the scroll listener, not by the list's load-more footer.
     */
    @Override
    public void onLoadMore() {
        
    }
    /**
     * Ends both the pull-to-refresh and load-more indicators so neither spinner keeps running
     * after a response.
     */
    final void onLoad() {
        swipeListView.stopRefresh();
        swipeListView.stopLoadMore();
        swipeListView.setRefreshTime("刚刚");
    }
    @Override
    protected void onReload() {
        super.onReload();
        initData(false);
    }
    /**
     * itemPosition is sent out and read back in onActivityResult to find which row to update.
     */
    public void revisePaperNature(String paperId,int itemPosition) {
        Intent intent = new Intent(context,PaperNatureActivitiy.class);
        intent.putExtra("activityFrom", "personalExamLibActivity");
        intent.putExtra("paperId", paperId);
        intent.putExtra("itemPosition", itemPosition);
        startActivityForResult(intent, REVISEPAPERNATUREREQUESTCODE);
        
    }
    
    public void jumpToChooseLessons(String paperId,String name) {
        Intent intent = new Intent(context,ChooseLessonActivity.class);
        intent.putExtra("loadDataKey", 0);//从个人试卷库进入,加载数据key值传0
        intent.putExtra("paperId",paperId);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * checkPosition is kept in mCheckedPosition because the name result comes back without a
     * position.
     */
    public void jump2PaperInfor(String paperId,String fromType,String paperName,String topicCode,String gradeCode,int isShare, int checkPosition){
        mCheckedPosition = checkPosition;
        Intent intent = new Intent (context, PaperInforActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("paperName", paperName);
        intent.putExtra("topicCode", topicCode);
        intent.putExtra("gradeCode", gradeCode);
        intent.putExtra("ifShare", isShare);
        intent.putExtra("activityName", "PersonalExamLibActivity");
        startActivityForResult(intent, CHANGENAMEREQUESTCODE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REVISEPAPERNATUREREQUESTCODE:
            // The share toggle is applied only when resultCode is 0 and an Intent came back.
            if (null != data && resultCode == 0 ) {
                // A missing changedShare extra counts as true, so the share state is flipped.
                boolean changedShare = data.getBooleanExtra("changedShare", true);
                if (changedShare) {
                    int itemPosition = data.getIntExtra("itemPosition", -1);
                    // -1 is the default when no position was returned; in that case no row is
                    // touched.
                    if (itemPosition != -1) {
                        //在1和2之间切换共享状态
                        if (adapter.getmList().get(itemPosition).getIsShare() == 1) {
                            adapter.getmList().get(itemPosition).setIsShare(2);
                        } else {
                            adapter.getmList().get(itemPosition).setIsShare(1);
                        }
                    }
                } 
            }
            break;
        case CHANGENAMEREQUESTCODE:
            Log.d("PersonalExamLibActivity", "hahaha");
        	// Result code 2 signals a renamed paper; data is read without a null check on this
        	// path.
        	if (2 == resultCode) {
        		((ExamList)adapter.getmList().get(mCheckedPosition)).setName(data.getStringExtra("name"));
        		adapter.notifyDataSetChanged();
			}
            break;
        }       
    }
}
