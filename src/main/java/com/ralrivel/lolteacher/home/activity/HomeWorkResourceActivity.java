/*
 * Shows the detail of a resource-type homework task on the discussion layout, relabelled with the
 * resource image and an 已学习 circle caption. initView fills the header and a submitted-of-total
 * circle from the incoming taskBundle; requestData fetches the homework detail, keeps listJson and
 * totalTimes in fields, refreshes the counts and builds the content. The statistics button copies
 * those two fields into taskBundle only at click time and opens CountResourceActivity with it. The
 * content becomes a HomeWorkListFragment, a single HomeWorkTestFragment page, or one tabbed page
 * per class.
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

public class HomeWorkResourceActivity extends HomeWorkBaseActivity {

    /**
     * 圆形进度条----照片、人数
     */
    private DrawCircle circle;

    private TextView countText;
    private TextView countAllText;

    private TextView titleTimeTv;

    private ImageView imgBack;

    private TabLayout myTabLayout;

    private ViewPager mViewPager;

    /**
     * Assigned only when a reply's content is non-empty; null before that.
     */
    List<UserTask> newList;

    /**
     * listJson from the latest reply; null until a reply arrives, and passed to the statistics
     * screen as listJsonString.
     */
    String listJsonString;

    /**
     * totalTimes from the latest reply, narrowed from Gson's Double; 0 until a reply arrives.
     */
    int totalTimes;

    boolean isDelete;

    String mDeleteMessage = "";

    HomeWorkTestPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        setTitle("作业（资源）");
        showTitleView(false);

        // Reuses the discussion layout, so every view id below carries the chat prefix.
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
        // 点击统计
        TextView count = (TextView) findViewById(R.id.activity_homework_chat_count);
        count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDelete) {
                    ToastUtil.show(mDeleteMessage);
                } else {
                    Intent intent = new Intent(HomeWorkResourceActivity.this, CountResourceActivity.class);
                    // Both values are written into taskBundle just before launch, so a click
                    // before the first reply passes totalTimes 0 and a null listJsonString.
                    taskBundle.putInt("totalTimes", totalTimes);
                    taskBundle.putString("listJsonString", listJsonString);
                    intent.putExtras(taskBundle);
                    startActivity(intent);
                }
            }
        });
        // 设置标题图片
        ImageView titleImg = (ImageView) findViewById(R.id.activity_homework_chat_title_img);
        titleImg.setImageResource(R.drawable.resource);

        // 圆形进度条：已提交人数/总人数
        circle = (DrawCircle) findViewById(R.id.activity_homework_chat_circle);
        // The circle is set only here from the bundle; replies refresh countText and countAllText
        // but not the circle.
        circle.setCount(taskBundle.getInt("submitUserCount"));
        circle.setCountAll(taskBundle.getInt("userCount"));
        countText = (TextView) findViewById(R.id.activity_homework_chat_circle_count);
        countAllText = (TextView) findViewById(R.id.activity_homework_chat_circle_countAll);

        countText.setText(taskBundle.getInt("submitUserCount") + "");
        countAllText.setText(taskBundle.getInt("userCount") + "");

        // 左侧返回按钮
        imgBack = (ImageView) findViewById(R.id.activity_homework_chat_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.activity_homework_chat_title)).setText("作业（资源）");
        ((TextView) findViewById(R.id.activity_homework_chat_title_text)).setText(taskBundle.getString("name"));
        myTabLayout = (TabLayout) findViewById(R.id.activity_homework_chat_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.activity_homework_chat_viewPager);
        TextView circlefinish = (TextView) findViewById(R.id.activity_homework_chat_circle_title);
        // The circle caption is replaced with 已学习 for resources.
        circlefinish.setText("已学习");
    }

    @Override
    public void requestData() {
        // Posts lessonActivityType, taskId and academicYear to the detail endpoint, the ints as
        // decimal strings.
        SimpleRequestParams mParams = new SimpleRequestParams("mobile/teacher/homework/findHomeworkDetail.do");
        mParams.addBodyParameter("lessonActivityType", taskBundle.getInt("lessonActivityType") + "");
        mParams.addBodyParameter("taskId", taskBundle.getString("taskId"));
        mParams.addBodyParameter("academicYear", taskBundle.getInt("academicYear") + "");
        mParams.signature();
        LoadingDialog.show(this);
        x.http().post(mParams, new ApiCallback<JsonLolTeacher>(this) {
            // Empty failure callbacks leave the bundle values and the fields from any earlier
            // reply in place.
            @Override
            public void onFailureApi(JsonLolTeacher respInfo) {

            }

            @Override
            public void onFailureAuthApi(JsonLolTeacher respInfo) {

            }

            @Override
            public void onSuccess(JsonLolTeacher jsonLolTeacher) {
                String strContent = jsonLolTeacher.getContent();
                /** 将json转换为Map */
                Map<String, Object> map = GsonBuilderUtils.jsonToObject(strContent);
                listJsonString = (String) map.get("listJson");
                totalTimes = ((Double) map.get("totalTimes")).intValue();// 播放时间
                countText.setText(((Double) map.get("submitUserCount")).intValue() + "");
                // On refresh the total gets a slash prefix that initView does not add.
                countAllText.setText("/" + ((Double) map.get("userCount")).intValue() + "");
                // An empty content string puts HomeWorkListFragment into the content container and
                // leaves the pager without an adapter.
                if (map.get("content").toString().equals("")) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_homework_chat_content, new HomeWorkListFragment()).commit();
                } else {
                    newList = GsonBuilderUtils.StringToList((String) map.get("content"));
                    // Zero or one class yields one HomeWorkTestFragment page with no tab titles
                    // and no class keys written; pagerCount still records the list size, 0 or 1.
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
                        // Every pass overwrites klassName<year> and klassId, so the bundle ends
                        // with the last class's values while list has one fragment per class.
                        for (int j = 0; j < pagerCount; j++) {
                            klassName = newList.get(j).getKlassName();
                            klassId = newList.get(j).getKlassId();
                            taskBundle.putString("klassName" + taskBundle.getInt("academicYear"), klassName);
                            taskBundle.putInt("klassId", klassId);
                            taskBundle.putInt("pagerCount", newList.size());
                            list.add(new HomeWorkTestFragment());
                        }
                        pagerAdapter = new HomeWorkTestPagerAdapter(getSupportFragmentManager(), taskBundle, list);

                        // Attaching the adapter first lets getTabAt find the tabs made by
                        // setupWithViewPager in the loop below.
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
        // pagePosition 0 starts on the first page and any other value on the second; later pages
        // are never the start page.
        if (taskBundle.getInt("pagePosition") == 0) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onHttpConnectException() {
        super.onHttpConnectException();
        // The title view is shown on connection failure and hidden after a successful request.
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
        // Reload reissues the detail request, refreshing totalTimes and listJsonString.
        requestData();
    }
}
