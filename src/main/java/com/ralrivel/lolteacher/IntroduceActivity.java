/*
 * Pages through the strings of the introduce_pages array, one inflated item_introduce page per
 * string. The start button is set visible only on the last page. It opens the login screen and
 * finishes this activity, so back does not return to the guide.
 */
package com.ralrivel.lolteacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrivel.lolteacher.base.BaseEmptyActivity;
import com.ralrivel.lolteacher.login.activity.LoginActivity;

/**
 * 首次启动的引导页，最后一页进入登录
 */
public class IntroduceActivity extends BaseEmptyActivity {

    private String[] pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        // The page count is this array's length.
        pages = getResources().getStringArray(R.array.introduce_pages);
        ViewPager pager = (ViewPager) findViewById(R.id.introduce_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new page is inflated for every instantiation; destroyItem removes it from the
                // container again.
                View page = View.inflate(IntroduceActivity.this, R.layout.item_introduce, null);
                ((TextView) page.findViewById(R.id.introduce_text)).setText(pages[position]);
                View start = page.findViewById(R.id.introduce_start_btn);
                // Visibility is only set here for the last page, so the layout's own default
                // decides the button on the other pages.
                if (position == pages.length - 1) {
                    start.setVisibility(View.VISIBLE);
                    start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(IntroduceActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                }
                // The page must be in the container before it is returned, as the PagerAdapter
                // contract requires.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
