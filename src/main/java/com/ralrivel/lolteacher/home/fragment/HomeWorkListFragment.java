/*
 * Builds the student tabs for one homework. onCreateView inflates the tab strip and pager, then
 * posts a signed request for the homework details, using the lesson type, task id and school year
 * from the host's task bundle. When the reply arrives, its "data" object is parsed into the Vo
 * class for that type and handed to a HomeWorkTestPagerAdapter, whose page set is chosen by the
 * WAY_KEYS entry for the type. Only then are the tabs linked to the pager and the page named by
 * pagePosition selected, so the pager stays empty until the reply comes.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.activity.HomeWorkBaseActivity;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTestPagerAdapter;
import com.ralrivel.lolteacher.home.data.HomeWorkActivityVo;
import com.ralrivel.lolteacher.home.data.HomeWorkChatVo;
import com.ralrivel.lolteacher.home.data.HomeWorkResourceVo;
import com.ralrivel.lolteacher.home.data.HomeWorkTestVo;
import com.ralrivel.lolteacher.home.data.HomeWorkWeiVo;
import com.ralrivel.lolteacher.http.HttpCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;

import org.xutils.x;

/**
 * 作业详情下方的学生标签页（全部学生、未批改、未学习），按宿主的作业类型取学生列表；
 * 宿主须为HomeWorkBaseActivity
 */
public class HomeWorkListFragment extends Fragment {

    /**
     * Indexed by lessonActivityType 1..5; slot 0 is never used because type 0 is rejected before
     * indexing.
     */
    private static final String[] WAY_KEYS = {"", "resource", "test", "activity", "chat", "wei"};

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_list, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.fragment_homework_list_tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.fragment_homework_list_viewPager);
        // Sent from onCreateView, so every recreation of the view, such as a return from the back
        // stack, sends the request again.
        requestData();
        return view;
    }

    private void requestData() {
        // The cast throws ClassCastException if the host is any other activity.
        final HomeWorkBaseActivity activity = (HomeWorkBaseActivity) getActivity();
        final Bundle taskBundle = activity.getTaskBundle();
        // getInt returns 0 when the key is missing, and the range check in onLoaded rejects 0.
        final int type = taskBundle.getInt("lessonActivityType");
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/findHomeworkDetail.do");
        // Numbers go out as strings: type 2 is sent as "2".
        params.addBodyParameter("lessonActivityType", type + "");
        params.addBodyParameter("taskId", taskBundle.getString("taskId"));
        // A missing academicYear goes out as "0" rather than being left out.
        params.addBodyParameter("academicYear", taskBundle.getInt("academicYear") + "");
        params.signature();
        x.http().post(params, new HttpCallback<String>(activity) {
            @Override
            protected void onLoaded(String result) {
                // The reply can arrive after the fragment has left its activity; getActivity() is
                // then null and the views must not be touched. Types outside 1..5 have no page
                // set, so they stop here too.
                if (getActivity() == null || type < 1 || type >= WAY_KEYS.length) {
                    return;
                }
                // Only the "data" object of the reply is read.
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                // For type 3 the adapter receives "activity", which picks its page set.
                HomeWorkTestPagerAdapter adapter = new HomeWorkTestPagerAdapter(getChildFragmentManager(), getActivity(), WAY_KEYS[type]);
                adapter.setTaskId(taskBundle.getString("taskId"));
                // Each case fills only its own Vo setter; the other Vo values are never set on
                // this adapter.
                switch (type) {
                    case 1:
                        adapter.setResourceVo(data.toJavaObject(HomeWorkResourceVo.class));
                        break;
                    case 2:
                        adapter.setTestVo(data.toJavaObject(HomeWorkTestVo.class));
                        break;
                    case 3:
                        adapter.setActivityVo(data.toJavaObject(HomeWorkActivityVo.class));
                        break;
                    case 4:
                        adapter.setChatVo(data.toJavaObject(HomeWorkChatVo.class));
                        break;
                    // Reached only for type 5, because the guard above excludes everything outside
                    // 1..5.
                    default:
                        adapter.setWeiVo(data.toJavaObject(HomeWorkWeiVo.class));
                        break;
                }
                // The adapter is attached only after its Vo is set, and setupWithViewPager runs
                // after that, so the tab titles come from this adapter.
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
                // getInt gives 0 when pagePosition is absent, so the first tab opens by default.
                viewPager.setCurrentItem(taskBundle.getInt("pagePosition"));
            }
        });
    }
}
