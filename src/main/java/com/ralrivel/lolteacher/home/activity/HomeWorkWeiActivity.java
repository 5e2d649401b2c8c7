/*
 * Shows the detail page of a micro-lesson homework task, reading most of what it shows from
 * taskBundle held by the base activity. initView builds the header from that bundle: the time
 * limit, the submitted and total counts on a ring, and the task name. requestData posts a detail
 * request; on success it keeps the raw user task list JSON in taskBundle, maps the reply to
 * HomeWorkWeiVo, and builds a pager adapter with submitted, unsubmitted and total counts before
 * initTabLayout attaches the tabs. The statistics tap forwards the whole bundle, so the stored
 * list travels along once the reply has arrived. Connection failure and success switch the title
 * view on and off, and a reload repeats the request.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTestPagerAdapter;
import com.ralrivel.lolteacher.home.data.HomeWorkWeiVo;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.http.SuNetWorkCallBack;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.x;

public class HomeWorkWeiActivity extends HomeWorkBaseActivity{


    private ImageView imgBack;//返回键
    private DrawCircle circle;//环形统计图
    private TextView countText;//提交个数
    private TextView countAllText;//总个数
    private TabLayout myTabLayout;//标签
    private ViewPager mViewPager;//滑动页

    /**
     * Built only in the request's success callback, so it is null until the first reply arrives.
     */
    HomeWorkTestPagerAdapter pagerAdapter;

    /**
     * Checked by the statistics tap; when true the tap shows mDeleteMessage instead of opening the
     * page.
     */
    boolean isDelete;
    String mDeleteMessage="";
    @Override
    protected void initView(){
        setTitle("作业（微课）");
        showTitleView(false);
        setContentView(R.layout.activity_homework_chat);
        TextView endTime=(TextView)findViewById(R.id.activity_homework_chat_title_time);
        // Here isLimit == 2 means no time limit; any other value shows the countdown label from
        // the bundle.
        if(2==taskBundle.getInt("isLimit")){
            endTime.setText("不限时");
        }else{
            endTime.setText(taskBundle.getString("taskTimeCountdownLabel"));
        }


        ImageView imgvView=(ImageView)findViewById(R.id.activity_homework_chat_title_img);
        imgvView.setImageResource(R.drawable.wei);

        circle=(DrawCircle)findViewById(R.id.activity_homework_chat_circle);
        // The ring shows students who submitted out of the total taking part, e.g. 18 of 30.
        circle.setCount(taskBundle.getInt("submitUserCount"));
        circle.setCountAll(taskBundle.getInt("userCount"));

        countText=(TextView)findViewById(R.id.activity_homework_chat_circle_count);
        countAllText=(TextView)findViewById(R.id.activity_homework_chat_circle_countAll);
        countText.setText(taskBundle.getInt("submitUserCount")+"");
        countAllText.setText(taskBundle.getInt("userCount")+"");

        TextView text=(TextView)findViewById(R.id.activity_homework_chat_title_text);
        text.setText(taskBundle.getString("name"));
        Log.d("HomeWorkWeiActivity",taskBundle.getString("name"));
        imgBack=(ImageView)findViewById(R.id.activity_homework_chat_back);
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView count=(TextView)findViewById(R.id.activity_homework_chat_count);
        count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isDelete){
                    ToastUtil.show(mDeleteMessage);
                    return;
                }
                Intent intent=new Intent(HomeWorkWeiActivity.this,CountWeiActivity.class);
                // The whole bundle is forwarded, including "listJson" when the detail reply has
                // already stored it.
                intent.putExtras(taskBundle);
                startActivity(intent);
            }
        });
        TextView title=(TextView)findViewById(R.id.activity_homework_chat_title);
        title.setText("作业（微课）");

        myTabLayout=(TabLayout)findViewById(R.id.activity_homework_chat_tabLayout);
        mViewPager=(ViewPager)findViewById(R.id.activity_homework_chat_viewPager);

        TextView studyTex=(TextView)findViewById(R.id.activity_homework_chat_circle_title);
        // Renames the ring's caption to "studied", since this type counts study rather than
        // submissions.
        studyTex.setText("已学习");

    }

    @Override
    public void requestData(){

        SimpleRequestParams params=new SimpleRequestParams("mobile/teacher/homework/findHomeworkDetail.do");

        // Integer values are sent as decimal text by appending an empty string.
        params.addBodyParameter("lessonActivityType",taskBundle.getInt("lessonActivityType")+"");
        params.addBodyParameter("taskId",taskBundle.getString("taskId"));
        params.addBodyParameter("academicYear",taskBundle.getInt("academicYear")+"");
        params.signature();
        LoadingDialog.show(HomeWorkWeiActivity.this);
        // The tabs' counts come from the bundle; the reply gives the students of each tab.
        x.http().post(params,new SuNetWorkCallBack(HomeWorkWeiActivity.this){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                // 统计页（CountWeiActivity）按学生的学习次数和听课时长排名
                taskBundle.putString("listJson", jsonObject.getString("userTaskList"));
                // The three counts are submitted, not yet submitted and total: with 18 submitted
                // of 30, the adapter gets 18, 12 and 30.
                pagerAdapter=new HomeWorkTestPagerAdapter(getSupportFragmentManager(),
                        taskBundle.getInt("submitUserCount"),
                        taskBundle.getInt("userCount")-taskBundle.getInt("submitUserCount"),
                        taskBundle.getInt("userCount"));
                pagerAdapter.setAcademicYear(taskBundle.getInt("academicYear")+"");
                pagerAdapter.setGroupId(taskBundle.getInt("groupId"));
                pagerAdapter.setTaskId(taskBundle.getString("taskId"));
                pagerAdapter.setLessonActivityType(taskBundle.getInt("lessonActivityType"));
                // The entire reply object is mapped, not just one field.
                pagerAdapter.setWeiVo(jsonObject.toJavaObject(HomeWorkWeiVo.class));
                // The tabs are attached only after the adapter exists, so they appear after the
                // first successful reply.
                initTabLayout();

            }
        });




    }

    final void initTabLayout(){
        mViewPager.setAdapter(pagerAdapter);
        myTabLayout.setupWithViewPager(mViewPager);
        myTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Only 0 opens the first tab; any other value, e.g. 3, opens the tab at index 1.
        if(taskBundle.getInt("pagePosition")==0){
            mViewPager.setCurrentItem(0);
        }else{
            mViewPager.setCurrentItem(1);
        }


    }
    /**
     *   网络联接异常展示
     */

    @Override
    public void onHttpConnectException() {
        // After the base handling, the title view is shown while the connection error is
        // displayed.
        super.onHttpConnectException();
        showTitleView(true);
    }

    /**
     *   请求数据成功
     */
    @Override
    public void onHttpRequestSuccess() {
        super.onHttpRequestSuccess();
        // The title view is hidden again once a request succeeds.
        showTitleView(false);
    }
    @Override
    protected void onReload() {
        super.onReload();
        // A reload repeats the detail request, which rebuilds the adapter and tabs on success.
        requestData();
    }
}
