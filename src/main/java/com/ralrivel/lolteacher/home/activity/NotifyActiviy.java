/*
 * Hosts three notice tabs ("已发布", "未发布", "收到的") over a ViewPager whose pages come from
 * NotifyFragmentPagerAdapter. The school and system message counts arrive as intent extras and are
 * passed to the adapter. Their sum decides whether the third tab shows a red dot. Tabs 0 and 1 get
 * their custom views once in onCreate. Tab 2's view is rebuilt in every onStart, so a changed
 * count shows when the user comes back. A selection listener recolours the tab titles and moves
 * the pager to the matching page.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.adapter.NotifyFragmentPagerAdapter;

/**
 * 通知公告界面
 */

public class NotifyActiviy extends FragmentActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private NotifyFragmentPagerAdapter pagerAdapter;
    /**
     * These counts are read once in onCreate and only change through the setters below; getTabView
     * reads them each time tab 2 is rebuilt.
     */
    private int schMsgCount;
    private int sysMsgCount;

    /**
     * The order of these titles must match the pager's page order, because changeTabSelect maps a
     * title back to page index 0, 1 or 2.
     */
    private String[] tabTitles=new String[]{"已发布","未发布","收到的"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // The launching intent must carry extras, because getExtras() is dereferenced directly; a
        // missing key reads as 0.
        schMsgCount = getIntent().getExtras().getInt("schMsgCount");
        sysMsgCount = getIntent().getExtras().getInt("sysMsgCount");
        initView();
        initEvent();
    }

    private void initView() {
        ImageView backLayout = (ImageView) findViewById(R.id.message_title_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTabLayout=(TabLayout)findViewById(R.id.activity_message_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.activity_message_viewPager);
        // The counts are handed to the adapter before setAdapter, so the pages see them when they
        // are first created.
        pagerAdapter = new NotifyFragmentPagerAdapter(getSupportFragmentManager(),this);
        pagerAdapter.setSchMsgCount(schMsgCount);
        pagerAdapter.setSysMsgCount(sysMsgCount);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page; setupTabIcons below relies on at
        // least two tabs existing, and onStart relies on a third.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        setupTabIcons();

        ImageView message_title_add=(ImageView)findViewById(R.id.message_title_add);
        message_title_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(NotifyActiviy.this,AddNotifyActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("from","add");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Inflates a fresh title-plus-dot view. The dot is visible only on position 2 and only when
     * the two counts do not sum to zero, e.g. 3 + 0 shows it and 0 + 0 hides it.
     */
    public View getTabView(int  position){
        View view= LayoutInflater.from(this).inflate(R.layout.item_tab,null);
        TextView tabText=(TextView)view.findViewById(R.id.item_tab_text_tv);
        ImageView notifyRedCircle=(ImageView)view.findViewById(R.id.item_tab_notify_red_circle);
        tabText.setText(tabTitles[position]);
        if(position==2){
            if(schMsgCount+sysMsgCount!=0){
                notifyRedCircle.setVisibility(View.VISIBLE);
            }else{
                notifyRedCircle.setVisibility(View.GONE);
            }
        }else{
            notifyRedCircle.setVisibility(View.GONE);
        }
        return  view;
    }

    private void initEvent() {
        // Tab clicks are routed here so the page switch goes through changeTabSelect, which
        // expects every tab to have a custom view.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * The page is chosen by comparing the title text, so any title other than the first two goes
     * to page 2; selected titles turn blue (48, 180, 255).
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view=tab.getCustomView();
        TextView textView=(TextView)view.findViewById(R.id.item_tab_text_tv);
        textView.setTextColor(Color.rgb(48, 180, 255));
        if(textView.getText().toString().equals("已发布")){
            mViewPager.setCurrentItem(0);
        }else if(textView.getText().toString().equals("未发布")){
            mViewPager.setCurrentItem(1);
        }else{
            mViewPager.setCurrentItem(2);
        }
    }

    /**
     * Restores the dark grey (51, 51, 51) title colour. The title branches are left empty, so
     * nothing else happens on deselect.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view=tab.getCustomView();
        TextView textView=(TextView)view.findViewById(R.id.item_tab_text_tv);
        textView.setTextColor(Color.rgb(51, 51, 51));
        if(textView.getText().toString().equals("已发布")){

        }else if(textView.getText().toString().equals("未发布")){

        }else{

        }
    }

    /**
     * Only tabs 0 and 1 are set here; tab 2 is left to onStart, which runs after onCreate and on
     * every return to this screen.
     */
    private void setupTabIcons() {
        mTabLayout.getTabAt(0).setCustomView(getTabView(0));
        mTabLayout.getTabAt(1).setCustomView(getTabView(1));
    }

    public int getSchMsgCount() {
        return schMsgCount;
    }

    /**
     * Changing a count does not redraw anything at once. The red dot reflects the new value only
     * when onStart next rebuilds tab 2.
     */
    public void setSchMsgCount(int schMsgCount) {
        this.schMsgCount = schMsgCount;
    }

    public int getSysMsgCount() {
        return sysMsgCount;
    }

    public void setSysMsgCount(int sysMsgCount) {
        this.sysMsgCount = sysMsgCount;
    }

    /**
     *  第三个"收到的"Tab按钮，可能从 有消息记录到 无消息记录，或者相反，引起红色提示变化，所以需要重新加载，重新加载前，先delete
     * 即，每次返回到本页面时，都重新加载。
     */
    @Override
    protected void onStart() {
        super.onStart();
        // On the first start after onCreate, tab 2 has no custom view yet, so only the
        // setCustomView below runs.
        if(mTabLayout.getTabAt(2).getCustomView()!=null){
            ((ViewGroup)mTabLayout.getTabAt(2).getCustomView().getParent()).removeAllViews();
        }
        mTabLayout.getTabAt(2).setCustomView(getTabView(2));
    }

}
