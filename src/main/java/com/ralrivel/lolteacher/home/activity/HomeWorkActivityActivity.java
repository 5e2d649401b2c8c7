/*
 * Shows the detail of an activity-type homework task for a teacher: initView fills the header and
 * two progress circles from the task bundle handed in by the intent, and requestData then posts to
 * the homework detail endpoint and redraws them from the reply. The reply also writes counts,
 * grade tallies and listJson back into the shared taskBundle, which the statistics button forwards
 * to CountActivityActivity and the pager adapter receives. When the reply lists classes, one
 * HomeWorkTestFragment per class fills a tabbed ViewPager; otherwise a single HomeWorkListFragment
 * replaces the content area.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.JsonLolTeacher;
import com.ralrivel.lolteacher.entity.UserTask;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTestPagerAdapter;
import com.ralrivel.lolteacher.home.fragment.HomeWorkListFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkTestFragment;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.http.ApiCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.GsonBuilderUtils;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.ralrivel.lolteacher.app.LoginSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * 主页---点击Fragment的item---作业（活动）
 */
public class HomeWorkActivityActivity extends HomeWorkBaseActivity {

    /**
     * 已完成（左侧）---照片、人数
     */
    private DrawCircle leftCircle;
    /**
     * 已阅读（右侧）---照片、人数
     */
    private DrawCircle rightCircle;

    /** 已阅读后面那个相除的数字 */
    private TextView rightCountAllTxt;
    /** 已阅读前面的数字 */
    private TextView rightCountTxt;

    /**
     * Tab strip bound to mViewPager in initTabLayout; its tabs exist only after that call.
     */
    private TabLayout myTabLayout;

    private ViewPager mViewPager;

    /**
     * Set from the isDeleted field of each detail reply; false until the first reply arrives.
     */
    boolean isDelete;

    String mDeleteMessage = "";

    /**
     * Rebuilt on every reply that lists classes, and built around the same taskBundle this
     * activity writes into.
     */
    HomeWorkTestPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        setTitle("作业（活动）");
        showTitleView(false);
        setContentView(R.layout.activity_homework_test);
        ((TextView) findViewById(R.id.activity_homework_test_title)).setText("作业（活动）");
        myTabLayout = (TabLayout) findViewById(R.id.activity_homework_test_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.activity_homework_test_viewPager);
        // 如果是不限时，就显示不限时，否则显示具体的时间
        TextView time = (TextView) findViewById(R.id.activity_homework_test_title_time);
        // isLimit of 2 means no time limit, so the countdown label is replaced by 不限时; any other
        // value, including a missing key read as 0, shows taskTimeCountdownLabel.
        if (2 == taskBundle.getInt("isLimit")) {
            time.setText("不限时");
        } else {
            time.setText(taskBundle.getString("taskTimeCountdownLabel"));
        }
        leftCircle = (DrawCircle) findViewById(R.id.activity_homework_finish_circle);
        leftCircle.setCount(taskBundle.getInt("submitUserCount"));
        leftCircle.setCountAll(taskBundle.getInt("userCount"));

        rightCircle = (DrawCircle) findViewById(R.id.activity_homework_done_circle);
        // Read count is submitted minus unread: with submitUserCount 30 and unreadCount 5 the
        // right circle shows 25 of 30.
        rightCircle.setCount(taskBundle.getInt("submitUserCount") - taskBundle.getInt("unreadCount"));
        rightCircle.setCountAll(taskBundle.getInt("submitUserCount"));

        ((TextView) findViewById(R.id.activity_homework_test_title_text)).setText(taskBundle.getString("name"));
        ((TextView) findViewById(R.id.activity_homework_left_circle_count)).setText(taskBundle.getInt("submitUserCount") + "");
        ((TextView) findViewById(R.id.activity_homework_left_circle_countAll)).setText(taskBundle.getInt("userCount") + "");
        rightCountTxt = (TextView) findViewById(R.id.activity_homework_right_circle_count);
        rightCountAllTxt = (TextView) findViewById(R.id.activity_homework_test_right_circle_countAll);
        rightCountTxt.setText((taskBundle.getInt("submitUserCount") - taskBundle.getInt("unreadCount")) + "");
        rightCountAllTxt.setText(taskBundle.getInt("submitUserCount") + "");
        // 左侧返回按钮
        ImageView back = (ImageView) findViewById(R.id.activity_homework_test_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 点击统计
        TextView count = (TextView) findViewById(R.id.activity_homework_test_count);
        count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDelete) {
                    ToastUtil.show(mDeleteMessage);
                } else {
                    // The whole taskBundle, including the fields the detail reply added, is passed
                    // to the statistics screen, so the data shown there is only as fresh as the
                    // last reply.
                    Intent intent = new Intent(HomeWorkActivityActivity.this, CountActivityActivity.class);
                    intent.putExtras(taskBundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void requestData() {
        // Posts lessonActivityType, taskId and academicYear to the detail endpoint; the ints are
        // sent as decimal strings, and the signature step runs after the last body parameter is
        // added.
        SimpleRequestParams mParams = new SimpleRequestParams("mobile/teacher/homework/findHomeworkDetail.do");
        mParams.addBodyParameter("lessonActivityType", taskBundle.getInt("lessonActivityType") + "");
        mParams.addBodyParameter("taskId", taskBundle.getString("taskId"));
        mParams.addBodyParameter("academicYear", taskBundle.getInt("academicYear") + "");
        mParams.signature();
        LoadingDialog.show(this);
        x.http().post(mParams, new ApiCallback<JsonLolTeacher>(this) {
            // API and auth failures are left empty here, so the screen keeps the values already
            // shown from the bundle.
            @Override
            public void onFailureApi(JsonLolTeacher respInfo) {

            }

            @Override
            public void onFailureAuthApi(JsonLolTeacher respInfo) {

            }

            @Override
            public void onSuccess(JsonLolTeacher jsonLolTeacher) {
                List<UserTask> newList = null;
                String strContent = jsonLolTeacher.getContent();// 传递进来的json格式

                Map<String, Object> map = GsonBuilderUtils.jsonToObject(strContent);// json转换为map集合
                // Gson map numbers arrive as Double.
                taskBundle.putInt("isDelete", ((Double) map.get("isDeleted")).intValue());
                // A deleted task (isDeleted 1) shows mDeleteMessage instead of opening the count
                // screen.
                isDelete = taskBundle.getInt("isDelete") == 1;
                // unreadCount is stored back so onActivityResult can decrement it later.
                taskBundle.putInt("unreadCount", ((Double) map.get("unreadCount")).intValue());
                leftCircle.setCount(((Double) map.get("submitUserCount")).intValue());// 已完成（左侧）参与人数
                leftCircle.setCountAll(((Double) map.get("userCount")).intValue());// 已完成（左侧）总人数
                rightCircle.setCount(((Double) map.get("submitUserCount")).intValue() - ((Double) map.get("unreadCount")).intValue());// 计算出已阅读的人数
                rightCircle.setCountAll(((Double) map.get("submitUserCount")).intValue());// 已阅读总人数

                ((TextView) findViewById(R.id.activity_homework_test_title)).setText("作业（活动）第" + taskBundle.getInt("academicYear") + "学年");
                ((TextView) findViewById(R.id.activity_homework_left_circle_count)).setText(((Double) map.get("submitUserCount")).intValue() + "");
                ((TextView) findViewById(R.id.activity_homework_left_circle_countAll)).setText("/" + ((Double) map.get("userCount")).intValue() + "");
                rightCountTxt.setText((((Double) map.get("submitUserCount")).intValue() - ((Double) map.get("unreadCount")).intValue()) + "");
                rightCountAllTxt.setText("/" + ((Double) map.get("submitUserCount")).intValue() + "");

                // 统计页（CountActivityActivity）读的学生作业、优秀率和各等级人数
                taskBundle.putString("listJson", (String) map.get("listJson"));
                // excellentRate keeps its Double value; the four grade tallies are narrowed to
                // int.
                taskBundle.putDouble("excellentRate", (Double) map.get("excellentRate"));
                taskBundle.putInt("excellentCount", ((Double) map.get("excellentCount")).intValue());
                taskBundle.putInt("goodCount", ((Double) map.get("goodCount")).intValue());
                taskBundle.putInt("middleCount", ((Double) map.get("middleCount")).intValue());
                taskBundle.putInt("poorCount", ((Double) map.get("poorCount")).intValue());

                // An empty content string leaves newList null, which sends control to the
                // HomeWorkListFragment branch below.
                if (!((String) map.get("content")).equals("")) {
                    newList = GsonBuilderUtils.StringToList((String) map.get("content"));// 解析出各班级的作业列表
                }

                if (null != newList && newList.size() > 0) {
                    int pagerCount = newList.size();
                    List<Fragment> list = new ArrayList<Fragment>();
                    String klassName;
                    int klassId;
                    // Each pass overwrites the same klassName<year> and klassId keys, so after the
                    // loop taskBundle holds the last class's values while list holds one fragment
                    // per class.
                    for (int j = 0; j < pagerCount; j++) {
                        // 切换标题第j页的班级名称
                        klassName = newList.get(j).getKlassName();
                        // 切换标题第j页的班级Id
                        klassId = newList.get(j).getKlassId();
                        taskBundle.putString("klassName" + taskBundle.getInt("academicYear"), klassName);
                        taskBundle.putInt("klassId", klassId);
                        taskBundle.putInt("pagerCount", newList.size());
                        list.add(new HomeWorkTestFragment());
                    }
                    // initTabLayout must run after the adapter is built and before the titles are
                    // set, because getTabAt returns tabs only once setupWithViewPager has created
                    // them.
                    pagerAdapter = new HomeWorkTestPagerAdapter(getSupportFragmentManager(), taskBundle, list);
                    initTabLayout();
                    String titleYear;
                    int i;
                    // Tab titles read 第<year>学年<name>班; with academicYear 2 and class name 3 the
                    // tab shows 第2学年3班.
                    for (i = 0; i < pagerCount; i++) {
                        // 切换页面后的标题
                        titleYear = "第" + taskBundle.getInt("academicYear") + "学年" + newList.get(i).getKlassName() + "班";
                        myTabLayout.getTabAt(i).setText(titleYear);
                    }

                } else {
                    // 没有班级列表时加载HomeWorkListFragment
                    if (map.get("taskOwnerId").equals(LoginSession.getUserInfo().getId())) {
                        // The bundle gets taskOwnerId only when the reply's owner id equals the
                        // logged-in user's id; otherwise the key keeps whatever the incoming
                        // extras held.
                        taskBundle.putString("taskOwnerId", (String) map.get("taskOwnerId"));
                    }
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_homework_test_content, new HomeWorkListFragment()).commit();
                }
            }

        });
    }

    /** 将ViewPager与TabLayout关联，并切换到指定页 */
    final void initTabLayout() {
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(pagerAdapter);
        myTabLayout.setupWithViewPager(mViewPager);
        myTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // pagePosition comes from the incoming extras and is used as the page index directly; a
        // missing key gives 0, the first page.
        mViewPager.setCurrentItem(taskBundle.getInt("pagePosition"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The right circle and its text are updated from the bundle at once, before the request
        // started just above returns, and the reply later overwrites them with server values. With
        // 30 submitted and 5 unread, the screen moves to 26 read before the reply arrives.
        if (resultCode == 22) {
            taskBundle.putInt("unreadCount", taskBundle.getInt("unreadCount") - 1);
            requestData();
            rightCircle.setCount(taskBundle.getInt("submitUserCount") - taskBundle.getInt("unreadCount"));
            rightCountTxt.setText((taskBundle.getInt("submitUserCount") - taskBundle.getInt("unreadCount")) + "");
        }
    }

    @Override
    public void onHttpConnectException() {
        super.onHttpConnectException();
        // A failed connection shows the title view and a successful request hides it again.
        showTitleView(true);
    }

    @Override
    public void onHttpRequestSuccess() {
        super.onHttpRequestSuccess();
        showTitleView(false);
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Reload reissues the same detail request.
        requestData();
    }
}
