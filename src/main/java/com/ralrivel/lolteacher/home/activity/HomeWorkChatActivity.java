/*
 * Shows the detail of a discussion-type homework task: initView fills the header and a single
 * submitted-of-total circle from the incoming taskBundle, and requestData fetches the same detail
 * endpoint to refresh the counts. The reply's listJson is stored in taskBundle for
 * CountChatActivity, which the statistics button opens with the whole bundle. Depending on the
 * reply's content the body is a HomeWorkListFragment, a single HomeWorkTestFragment page, or one
 * tabbed page per class.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class HomeWorkChatActivity extends HomeWorkBaseActivity {

    /**
     * 圆形进度条----照片、人数
     */
    private DrawCircle circle;

    private TextView countText;
    private TextView countAllText;

    private ImageView imgBack;

    /**
     * Bound to mViewPager only when a reply has a non-empty content list.
     */
    private TabLayout myTabLayout;

    private ViewPager mViewPager;

    boolean isDelete;

    String mDeleteMessage = "";

    HomeWorkTestPagerAdapter pagerAdapter;

    @Override
    protected void initView() {
        setTitle("作业（讨论）");
        showTitleView(false);
        setContentView(R.layout.activity_homework_chat);
        // 如果是不限时，就显示不限时，否则显示具体的时间
        TextView time = (TextView) findViewById(R.id.activity_homework_chat_title_time);
        // isLimit 2 means no time limit; any other value, 0 for a missing key, shows the countdown
        // label.
        if (2 == taskBundle.getInt("isLimit")) {
            time.setText("不限时");
        } else {
            time.setText(taskBundle.getString("taskTimeCountdownLabel"));
        }

        // 圆形进度条：已提交人数/总人数
        circle = (DrawCircle) findViewById(R.id.activity_homework_chat_circle);
        // The circle is drawn only from the bundle; replies refresh countText and countAllText but
        // not the circle.
        circle.setCount(taskBundle.getInt("submitUserCount"));
        circle.setCountAll(taskBundle.getInt("userCount"));
        countText = (TextView) findViewById(R.id.activity_homework_chat_circle_count);
        countAllText = (TextView) findViewById(R.id.activity_homework_chat_circle_countAll);
        countText.setText(taskBundle.getInt("submitUserCount") + "");
        countAllText.setText(taskBundle.getInt("userCount") + "");

        ((TextView) findViewById(R.id.activity_homework_chat_title_text)).setText(taskBundle.getString("name"));

        ((TextView) findViewById(R.id.activity_homework_chat_title)).setText("作业（讨论）");
        myTabLayout = (TabLayout) findViewById(R.id.activity_homework_chat_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.activity_homework_chat_viewPager);

        // 左侧返回按钮
        imgBack = (ImageView) findViewById(R.id.activity_homework_chat_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击统计
        TextView count = (TextView) findViewById(R.id.activity_homework_chat_count);
        count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDelete) {
                    ToastUtil.show(mDeleteMessage);
                } else {
                    Intent intent = new Intent(HomeWorkChatActivity.this, CountChatActivity.class);
                    // CountChatActivity receives the whole taskBundle, so it sees listJson only
                    // after a reply has stored it.
                    intent.putExtras(taskBundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void requestData() {
        // Same request as the other homework detail screens: lessonActivityType, taskId and
        // academicYear, with the ints sent as strings.
        SimpleRequestParams mParams = new SimpleRequestParams("mobile/teacher/homework/findHomeworkDetail.do");
        mParams.addBodyParameter("lessonActivityType", taskBundle.getInt("lessonActivityType") + "");
        mParams.addBodyParameter("taskId", taskBundle.getString("taskId"));
        mParams.addBodyParameter("academicYear", taskBundle.getInt("academicYear") + "");
        mParams.signature();
        LoadingDialog.show(this);
        x.http().post(mParams, new ApiCallback<JsonLolTeacher>(this) {

            // Both failure callbacks are empty, so the header keeps the bundle values after a
            // failed reply.
            @Override
            public void onFailureApi(JsonLolTeacher respInfo) {

            }

            @Override
            public void onFailureAuthApi(JsonLolTeacher respInfo) {

            }

            @Override
            public void onSuccess(JsonLolTeacher jsonLolTeacher) {
                List<UserTask> newList = null;
                String strContent = jsonLolTeacher.getContent();
                /** 将json转换为Map */
                Map<String, Object> map = GsonBuilderUtils.jsonToObject(strContent);
                // 统计页（CountChatActivity）按学生的参与次数和回复条数排名
                taskBundle.putString("listJson", (String) map.get("listJson"));
                countText.setText(((Double) map.get("submitUserCount")).intValue() + "");
                // The total is prefixed with a slash on refresh, while initView writes it without
                // one.
                countAllText.setText("/" + ((Double) map.get("userCount")).intValue() + "");
                // An empty content string means there are no per-class lists, so
                // HomeWorkListFragment takes the content container and the pager stays without an
                // adapter.
                if (map.get("content").toString().equals("")) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_homework_chat_content, new HomeWorkListFragment()).commit();
                } else {
                    newList = GsonBuilderUtils.StringToList((String) map.get("content"));
                    // With zero or one class a single HomeWorkTestFragment page is built and
                    // pagerCount records the list size; no tab titles are set and no class name or
                    // id is written to the bundle in this branch.
                    if (newList.size() < 2) {
                        List<Fragment> list = new ArrayList<Fragment>();
                        taskBundle.putInt("pagerCount", newList.size());
                        list.add(new HomeWorkTestFragment());
                        pagerAdapter = new HomeWorkTestPagerAdapter(getSupportFragmentManager(), taskBundle, list);
                        initTabLayout();
                    } else {
                        int pagerCount = newList.size();
                        List<Fragment> list = new ArrayList<Fragment>();
                        String klassName;
                        int klassId;
                        // Each pass overwrites the same klassName<year> and klassId keys;
                        // afterwards the bundle holds the last class only, while list holds one
                        // fragment per class.
                        for (int j = 0; j < pagerCount; j++) {
                            klassName = newList.get(j).getKlassName();
                            klassId = newList.get(j).getKlassId();
                            taskBundle.putString("klassName" + taskBundle.getInt("academicYear"), klassName);
                            taskBundle.putInt("klassId", klassId);
                            taskBundle.putInt("pagerCount", newList.size());
                            list.add(new HomeWorkTestFragment());
                        }
                        pagerAdapter = new HomeWorkTestPagerAdapter(getSupportFragmentManager(), taskBundle, list);
                        // The adapter must be attached before the title loop, since getTabAt finds
                        // tabs only after setupWithViewPager has made them.
                        initTabLayout();
                        String titleYear;
                        // With academicYear 2 and class name 3 the tab reads 第2学年3班.
                        for (int i = 0; i < pagerCount; i++) {
                            // 切换页面后的标题
                            titleYear = "第" + taskBundle.getInt("academicYear") + "学年" + newList.get(i).getKlassName() + "班";
                            myTabLayout.getTabAt(i).setText(titleYear);
                        }
                    }
                }
            }

        });

    }

    /** 将ViewPager与TabLayout关联，并切换到指定页 */
    final void initTabLayout() {

        mViewPager.setAdapter(pagerAdapter);
        myTabLayout.setupWithViewPager(mViewPager);
        myTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Only two start pages are used: pagePosition 0 opens the first page and any other value
        // opens the second, so with more than two classes later pages are never the start page.
        if (taskBundle.getInt("pagePosition") == 0) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onHttpConnectException() {
        super.onHttpConnectException();
        // Connection failure shows the title view; a successful request hides it again.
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
        // Reload sends the detail request again.
        requestData();
    }

}
