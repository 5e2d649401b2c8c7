/*
 * Shows the detail page of one class homework task: a header with ring charts of finished and
 * corrected counts, and swipeable tabs of student lists. The task id, academic year, countdown
 * label, homework type and starting tab come from the launching intent, or from saved state after
 * recreation. Each onResume posts a detail request, and its reply rebuilds both the header
 * (initData) and every tab fragment (initTab) from one shared HomeworkDetailVO. The homework type
 * decides the request path, the icon, whether a third "not corrected" tab and a second ring
 * appear, and which tab titles are used.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.home.data.HomeworkDetailVO;
import com.ralrivel.lolteacher.home.data.TrainingUserTaskEntity;
import com.ralrivel.lolteacher.home.fragment.HomeWorkTrainingAllFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkTrainingNoFinishFragment;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.homeworkgroup.fragment.HomeworkUnCurrectFragment;
import com.ralrivel.lolteacher.homeworkgroup.util.HomeworkGroupUtil;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.http.SuNetWorkCallBack;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 作业训练详情页面
 */

public class HomeWorkTrainingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTitleTv;//title展示
    @BindView(R.id.iv_back)
    ImageView mBackBtn;//返回按钮
    @BindView(R.id.iv_type)
    ImageView mTypeIv;//作业类型小图标
    @BindView(R.id.tb_home_work_training)
    TabLayout mTabLayout;//tab
    @BindView(R.id.vp_home_work_training)
    ViewPager mViewPager;//tab对应的fragment容器

    //平均数组件
    @BindView(R.id.tv_home_work_training_task_name)
    TextView mTaskNameTv;//头部的作业名称展示
    @BindView(R.id.tv_home_work_training_create_time)
    TextView mCreateTimeTv;//头部的倒计时时间展示
    @BindView(R.id.tv_home_work_training_finish_count)
    TextView mFinishCountTv;//头部的已提交人数展示
    @BindView(R.id.tv_home_work_training_totle_count)
    TextView mTotleCountTv;//头部的班级总人数展示
    @BindView(R.id.dc_home_wrok_training)
    DrawCircle mDrawCircle;//环形view
    /**收卷组件**/
    @BindView(R.id.rl_finishCurrect)
    RelativeLayout mFinishCurrectRl;//外框
    @BindView(R.id.dc_finishCurrect)
    DrawCircle mFinishDc;//收卷部分的环形
    @BindView(R.id.tv_rightLabel)
    TextView mRightLabelTv;//收卷部分的中间标签
    @BindView(R.id.tv_leftLabel)
    TextView mLeftLabelTv;//收卷部分的左侧标签
    @BindView(R.id.tv_finishCurrect_countAll)
    TextView mFinishCurrectAllTv;//收卷部分的总人数
    @BindView(R.id.tv_finishCurrect_count)
    TextView mFinishCurrectTv;//收卷部分的已批改
    /**
     * Fragments are recreated on every detail reply, so these references always point at the
     * latest set built by initTab.
     */
    HomeWorkTrainingAllFragment mAllFragment;
    private HomeworkUnCurrectFragment mUnCurrectFragment;
    private HomeWorkTrainingNoFinishFragment mNoFinishFragment;
    /**
     * Backs the pager adapter: getItem and getCount read this list, so its order is the tab order.
     */
    private List<Fragment> fragmentList;//fragment的集合
    //部分数据展示
    @BindView(R.id.ll_no_authority)
    LinearLayout mNoAuthorityLl;//无权限提示
    @BindView(R.id.ll_content)
    LinearLayout mContentLl;//有权限的内容展示

    /**
     * mTaskId and mAcademicYear are sent with the detail request and passed on to the statistics
     * page.
     */
    String mTaskId;
    String mAcademicYear;
    HomeworkDetailVO mTrainingVo;
    /**
     * Shown in the header only when the task has a time limit (isLimit == 1).
     */
    String mTaskTimeCountdownLabel;

    /**
     * Which title array is used depends on the type (see getPageTitle); each array's length
     * matches the number of fragments built for those types.
     */
    public String[] tabTitles={"全部学生","未完成"};//tab的标题
    public String[] tabTitles2={"全部学生","未学习"};//tab的标题
    public String[] tabActivityTitles={"全部学生","未批改","未学习"};//测试类型的tab的标题
    protected Bundle mBundle;//数据bundle
    /**
     * Selects the request path, icon, title label, extra tab and counting rules; the code tests
     * the values 1 to 5.
     */
    private int mLessonActivityType;//作业类型
    /**
     * Requested starting tab; initTab moves it to the last tab when it is past the end.
     */
    private int pagePosition;//传过来的进入fragment的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_training);
        ButterKnife.bind(this);
        showTitleView(false);
        // A fresh start reads the launch extras; a recreation reads the same keys back from
        // onSaveInstanceState.
        if (savedInstanceState==null){
            mBundle=getIntent().getExtras();
            if (mBundle!=null){
                mTaskId=mBundle.getString("taskId");
                // The intent carries the year as an int, but it is kept as text so it can go
                // straight into request parameters and the saved state.
                mAcademicYear = String.valueOf(mBundle.getInt("academicYear"));
                mTaskTimeCountdownLabel=mBundle.getString("taskTimeCountdownLabel");
                mLessonActivityType=mBundle.getInt("lessonActivityType");
                pagePosition=mBundle.getInt("pagePosition");
           }
        }else {
            mTaskId = savedInstanceState.getString("taskId");
            mAcademicYear = savedInstanceState.getString("academicYear");
            mTaskTimeCountdownLabel= savedInstanceState.getString("taskTimeCountdownLabel");
            mLessonActivityType=savedInstanceState.getInt("lessonActivityType");
            pagePosition= savedInstanceState.getInt("pagePosition");
        }
        // Runs after the type is read, because the icon and title depend on mLessonActivityType.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores all five values under the keys onCreate reads back; academicYear is saved as the
        // String already held, not as the original int.
        outState.putString("taskId", mTaskId);
        outState.putString("academicYear", mAcademicYear);
        outState.putString("taskTimeCountdownLabel", mTaskTimeCountdownLabel);
        outState.putInt("lessonActivityType", mLessonActivityType);
        outState.putInt("pagePosition", pagePosition);
    }

    /**
     * 初始化页面内容
     */
    private void initView() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Icon and title text are both looked up from the homework type.
        mTypeIv.setImageResource(HomeworkGroupUtil.getTypeRcId(mLessonActivityType));
        mTitleTv.setText("作业（"+HomeworkGroupUtil.getTypeLabel(mLessonActivityType)+"）");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes counts and lists each time the page
        // returns to the foreground, e.g. after closing the statistics page.
        getDetails();
    }

    /**
     * 接口---查看班级作业详情
     */
    private void getDetails() {
        // The endpoint path is chosen per homework type by HomeworkGroupUtil.getDetail.
        SimpleRequestParams requestParams = new SimpleRequestParams(HomeworkGroupUtil.getDetail(mLessonActivityType));
        requestParams.addBodyParameter("taskId", mTaskId);
        requestParams.addBodyParameter("academicYear", mAcademicYear);
        requestParams.signature();
        LoadingDialog.show(HomeWorkTrainingActivity.this);
        x.http().post(requestParams, new SuNetWorkCallBack(HomeWorkTrainingActivity.this){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                try {
                    // The VO is read from the reply's "homeworkDetail" field; the header is filled
                    // first, then the tabs are rebuilt from the same object.
                    mTrainingVo = JSONObject.parseObject(jsonObject.getString("homeworkDetail"), HomeworkDetailVO.class);
                    initData();
                    initTab();

                }catch (Exception e){}
            }
        });
    }
    /**
     * 初始化tab
    **/
    final void initTab(){
        // A new list and new fragments are made on each call, replacing whatever the previous
        // reply produced.
        fragmentList = new ArrayList<>();
        mAllFragment=HomeWorkTrainingAllFragment.newInstance();
        mAllFragment.setTrainingVo(mTrainingVo).setType(mLessonActivityType);//全部学生页面
        mNoFinishFragment=HomeWorkTrainingNoFinishFragment.newInstance();//未完成页面
        mNoFinishFragment.setTrainingVo(mTrainingVo);
        // A send tap in the not-finished tab comes back here with the VO and is turned into a
        // reminder request.
        mNoFinishFragment.setOnSendClickListener(new HomeWorkTrainingNoFinishFragment.onSendClickListener() {
            @Override
            public void onSend(HomeworkDetailVO vo) {
                onSendUnstudyMessage(vo);
            }
        });
        fragmentList.add(mAllFragment);
        // Types 2 and 3 get a middle "not corrected" tab, giving [all, not corrected, not
        // finished]; other types have only [all, not finished].
        if (3==mLessonActivityType||2==mLessonActivityType){
            mUnCurrectFragment=HomeworkUnCurrectFragment.newInstance().setTrainingVo(mTrainingVo).setActivityType(mLessonActivityType).setTestType(mTrainingVo.getExamType());
            fragmentList.add(mUnCurrectFragment);
        }
        fragmentList.add(mNoFinishFragment);

        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Example: pagePosition 2 with two tabs fails 2 <= 1, so the pager opens tab 1, the last
        // one.
        if (pagePosition<=fragmentList.size()-1){
            mViewPager.setCurrentItem(pagePosition);
        }else {
            mViewPager.setCurrentItem(fragmentList.size()-1);
        }
    }
    /**
     * 页面初始化数据
     **/
    final void initData(){
        if (mTrainingVo ==null){
            return;
        }
        if (!TextUtils.isEmpty(mTrainingVo.getTaskName())){
            mTaskNameTv.setText(mTrainingVo.getTaskName());
        }
        // Only isLimit == 1 shows the countdown label; any other value shows "不限时".
        if (mTrainingVo.getIsLimit()==1){
            mCreateTimeTv.setText(mTaskTimeCountdownLabel);
        }else {
            mCreateTimeTv.setText("不限时");
        }
        mFinishCountTv.setText(String.valueOf(mTrainingVo.getFinishCount()));
        mDrawCircle.setCount(mTrainingVo.getFinishCount());
        // Type 4 counts against the number of groups; all other types count against the class
        // total.
        if (4==mLessonActivityType){//按小组统计总数
            mDrawCircle.setCountAll(mTrainingVo.getGroupCount());
            mTotleCountTv.setText(String.valueOf(mTrainingVo.getGroupCount()));
        }else {
            mDrawCircle.setCountAll(mTrainingVo.getTotleCount());
            mTotleCountTv.setText(String.valueOf(mTrainingVo.getTotleCount()));
        }
        // Types 2 and 3 show a second ring of corrected out of submitted, e.g. 5 of 20, and label
        // its two sides.
        if (3==mLessonActivityType||2==mLessonActivityType){
            mFinishCurrectRl.setVisibility(View.VISIBLE);
            mFinishDc.setCount(mTrainingVo.getCheckCount());
            mFinishDc.setCountAll(mTrainingVo.getSubmitUserCount());
            mLeftLabelTv.setText("已提交");
            mRightLabelTv.setText("已批改");
            mFinishCurrectAllTv.setText(""+mTrainingVo.getSubmitUserCount());
            mFinishCurrectTv.setText(""+mTrainingVo.getCheckCount());
        }
        // Types 1 and 5 never reach the block above, so this only renames the left label to
        // "studied".
        if (1==mLessonActivityType||5==mLessonActivityType){
            mLeftLabelTv.setText("已学习");
        }
    }
    /**
     * 统计
     **/
    @OnClick(R.id.tv_home_work_training_statistics)
    void onStatisticsClicked(View v){
        // When isDelete is set, the tap shows mDeleteMessage and opens nothing.
        if(isDelete){
            ToastUtil.show(mDeleteMessage);
            return;
        }
        if (mTrainingVo==null){
            return;
        }
        Intent intent=new Intent(this,CountTrainingActivity.class);
        intent.putExtra("taskId",mTaskId);
        intent.putExtra("academicYear",mAcademicYear);
        // mTrainingVo is checked above, so a tap before the details load does nothing.
        intent.putExtra("releaseType",mTrainingVo.getReleaseType());
        intent.putExtra("isSyncTest",mTrainingVo.getIsSyncTest());
        intent.putExtra("type",mTrainingVo.getType());
        intent.putExtra("examType",mTrainingVo.getExamType());
        startActivity(intent);
    }
    /**
     * Pager adapter that reads fragments and titles from the activity's current fragmentList and
     * type.
     */
    private class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place, so a data
            // change makes it rebuild every page from fragmentList.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same type split as initTab: three titles for types 2 and 3, "not
            // studied" wording for 1 and 5, "not finished" wording otherwise.
            if (3==mLessonActivityType||2==mLessonActivityType){
                return tabActivityTitles[position];
            }else if (1==mLessonActivityType||5==mLessonActivityType){
                return tabTitles2[position];
            }else {
                return tabTitles[position];
            }
        }
    }
    /**
     * Checked by the statistics click handler; when true it shows mDeleteMessage instead.
     */
    boolean isDelete;
    String mDeleteMessage="";

    /**
     * 发送消息
     **/
    public void onSendUnstudyMessage(HomeworkDetailVO vo){
        StringBuilder sb=new StringBuilder();
        List<TrainingUserTaskEntity> allUserTask=new ArrayList<TrainingUserTaskEntity>();
        // A releaseType of 1 merges the three pending user lists, skipping any that are null; any
        // other value collects the user tasks of each unfinished group.
        if (vo.getReleaseType()==1){//发送给班级的
            if (vo.getUnstudyUserTaskList1()!=null){
                allUserTask.addAll(vo.getUnstudyUserTaskList1());
            }
            if (vo.getUnstudyUserTaskList2()!=null){
                allUserTask.addAll(vo.getUnstudyUserTaskList2());
            }
            if (vo.getUnstudyUserTaskList3()!=null){
                allUserTask.addAll(vo.getUnstudyUserTaskList3());
            }
        }else {
            for (HomeworkDetailVO.GroupBean groupBean:vo.getUnFinishGroupList()) {
                allUserTask.addAll(groupBean.getUserTaskList());
            }
        }
        // Joins ids with commas and no trailing comma: ids 7, 9 and 12 become "7,9,12".
        for (int i=0;i<allUserTask.size();i++){
            if (i==allUserTask.size()-1){
                sb.append(allUserTask.get(i).getUserId());
            }else {
                sb.append(allUserTask.get(i).getUserId()).append(",");
            }
        }
        LoadingDialog.show(HomeWorkTrainingActivity.this);
        SimpleRequestParams requestParams=new SimpleRequestParams("mobile/teacher/homework/sendUnstudyMessage.do");
        requestParams.addBodyParameter("taskId",vo.getTaskId());
        requestParams.addBodyParameter("userIds",sb.toString());
        requestParams.addBodyParameter("message","");
        requestParams.addBodyParameter("academicYear",vo.getAcademicYear());
        requestParams.signature();
        // Only success is handled here; the toast confirms the reminder was sent.
        x.http().post(requestParams,new SuNetWorkCallBack(HomeWorkTrainingActivity.this){
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                ToastUtil.show("发送成功");
            }
        });
    }
}
