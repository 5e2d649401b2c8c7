/*
 * Shows images full screen in a swipeable pager. onCreate takes the path list either from the
 * launching intent or, on recreation, from the state saved by onSaveInstanceState. It hands that
 * list to ImageAdapter inside a ViewPager, binds a circle page indicator that is hidden when there
 * is at most one image, and jumps to the page named by EXTRA_SELECTED. ImageAdapter builds one
 * zoomable PhotoView per page, loads its image through the ImageLoader singleton, and finishes the
 * activity when the image is tapped.
 */
package com.ralrivel.lolteacher.function.correctots.imageviewer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看控件视图
 */

public class ImageViewerActivity extends BaseActivity {

    /**
     * Key for the ArrayList of image paths, used both in the launching intent and in the saved
     * instance state.
     */
    public static final String EXTRA_PATHS = "EXTRA_PATHS";
    /**
     * Intent key for the zero-based index of the page shown first; it defaults to 0 when absent.
     */
    public static final String EXTRA_SELECTED = "EXTRA_SELECTED";

    private static String TAG = "ImageViewerActivity";

    private ViewPager mImagePagerVp;
    private CirclePageIndicator mImagePagerIndicatorVp;

    /**
     * The list currently shown; it is kept in a field so onSaveInstanceState can store it for
     * recreation.
     */
    private ArrayList<String> urls;

    /**
     * Pager adapter over a list of image URLs. The page object returned by instantiateItem is the
     * PhotoView itself, which is why isViewFromObject compares by identity.
     */
    public static class ImageAdapter extends PagerAdapter {
        private List<String> imageUrls;
        private Activity activity;

        public ImageAdapter(Activity activity, List<String> imageUrls) {
            this.imageUrls = imageUrls;
            this.activity = activity;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // If building the page throws, the error is reported and whatever view was made so far
            // is returned, which is null if the list lookup failed.
            PhotoView photoView = null;
            try {
                String url = imageUrls.get(position);
                photoView = new PhotoView(activity);
                photoView.setBackgroundColor(ContextCompat.getColor(activity, R.color.text_color_black));
                ImageLoader.getInstance().displayImage(url, photoView);
                // The adapter must add the view to the container itself; the pager only keeps the
                // returned object.
                container.addView(photoView);
                // A single tap anywhere on the image closes the whole viewer.
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        try {
                            activity.finish();
                        } catch (Exception e) {
                            MobclickAgent.reportError(LolApplication.getInstance(),e);
                        }
                    }
                });
            } catch (Exception e) {
                MobclickAgent.reportError(LolApplication.getInstance(),e);
            }
            return photoView;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return (imageUrls != null) ? imageUrls.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and rebuild every page whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // The object is the PhotoView added in instantiateItem, so removing it by cast
                // undoes that step.
                container.removeView((View) object);
            } catch (Exception e) {
                MobclickAgent.reportError(LolApplication.getInstance(),e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        setTitle("图片查看");

        mImagePagerVp = (ViewPager) findViewById(R.id.vp_imageviewer_image_pager);
        mImagePagerIndicatorVp = (CirclePageIndicator) findViewById(R.id.vp_imageviewer_image_pager_indicator);

        try {
            // A null bundle means a fresh launch, so the paths come from the intent; otherwise
            // they come from the bundle written by onSaveInstanceState.
            if (savedInstanceState == null) {
                if (getIntent().hasExtra(EXTRA_PATHS)) {
                    urls = getIntent().getStringArrayListExtra(EXTRA_PATHS);
                    mImagePagerVp.setAdapter(new ImageAdapter(ImageViewerActivity.this, urls));
                    mImagePagerIndicatorVp.setViewPager(mImagePagerVp);
                    // Paging dots are hidden when there is nothing to page between: one path gives
                    // size 1 and GONE, two paths show the indicator.
                    if (urls.size() <= 1) {
                        mImagePagerIndicatorVp.setVisibility(View.GONE);
                    } else {
                        mImagePagerIndicatorVp.setVisibility(View.VISIBLE);
                    }
                    // Runs after setAdapter so the pager has pages to select; ViewPager clamps an
                    // index past the end to the last page.
                    int position = getIntent().getIntExtra(EXTRA_SELECTED, 0);
                    mImagePagerVp.setCurrentItem(position);
                }
            } else {
                if (savedInstanceState.containsKey(EXTRA_PATHS)) {
                    urls = savedInstanceState.getStringArrayList(EXTRA_PATHS);
                    mImagePagerVp.setAdapter(new ImageAdapter(ImageViewerActivity.this, urls));
                    mImagePagerIndicatorVp.setViewPager(mImagePagerVp);
                    if (urls.size() <= 1) {
                        mImagePagerIndicatorVp.setVisibility(View.GONE);
                    } else {
                        mImagePagerIndicatorVp.setVisibility(View.VISIBLE);
                    }
                    // On recreation the starting page is still read from the intent extra, so the
                    // pager reopens at the position it was launched with.
                    int position = getIntent().getIntExtra(EXTRA_SELECTED, 0);
                    mImagePagerVp.setCurrentItem(position);
                }
            }
        } catch (Exception e) {
            // Any failure during setup is reported, and the activity stays open with whatever was
            // already set up.
            MobclickAgent.reportError(LolApplication.getInstance(),e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Stores the path list under the same key that onCreate checks on recreation.
            outState.putStringArrayList(EXTRA_PATHS, urls);
        } catch (Exception e) {
            MobclickAgent.reportError(LolApplication.getInstance(),e);
        }
    }

}
