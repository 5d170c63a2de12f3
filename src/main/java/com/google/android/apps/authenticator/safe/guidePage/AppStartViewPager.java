/*
 * Shows a first-run guide of three full-screen images and a last inflated page whose start button
 * records that the guide was seen and moves on to APPPasswordActivity. onCreate builds all four
 * page views once and keeps them in pages. The adapter only adds and removes those same views, and
 * one indicator dot per page is highlighted as the pager changes page.
 */
package com.google.android.apps.authenticator.safe.guidePage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.apps.authenticator.safe.APPPasswordActivity;
import com.sswl.xiaomiaqlp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：三张图片加最后一页“开始使用”
 */
public class AppStartViewPager extends Activity {

    private static final int[] IMAGES = {R.drawable.start1, R.drawable.start2, R.drawable.start3};

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private final List<View> pages = new ArrayList<View>();
    private final List<ImageView> dots = new ArrayList<ImageView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_start);
        viewPager = (ViewPager) findViewById(R.id.vp);
        dotLayout = (LinearLayout) findViewById(R.id.viewpager_ll);

        //引导图片
        for (int image : IMAGES) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(image);
            pages.add(imageView);
        }
        //最后一页
        View lastPage = LayoutInflater.from(this).inflate(R.layout.last_guide, null);
        // The handler stores isFirstLogin as "1" in the "Authenticator" preferences, starts the
        // next screen with openType "5", and then finishes, so back does not return to the guide.
        lastPage.findViewById(R.id.guide_start_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("Authenticator", MODE_PRIVATE).edit();
                editor.putString("isFirstLogin", "1");
                editor.commit();
                Intent intent = new Intent(AppStartViewPager.this, APPPasswordActivity.class);
                intent.putExtra("openType", "5");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
        // With this page added last at index 3, pages holds four views, which sets both the dot
        // count and getCount.
        pages.add(lastPage);

        //指示点
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        // The margin is 5 dp turned into pixels and truncated, e.g. 15 px at density 3 or 7 px at
        // density 1.5. Dots get no image in this loop; selectDot gives each one its image.
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            dotLayout.addView(dot, params);
            dots.add(dot);
        }
        // Page 0 is shown first, so its dot starts highlighted; later changes arrive through
        // onPageSelected.
        selectDot(0);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page is its own key object, because instantiateItem returns the page view
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Views are reused from pages rather than created here; destroyItem removes the
                // view so the same instance can be added again later without an old parent.
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 当前页的指示点高亮
     */
    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // Exactly one dot gets the focus image when position is within range.
            dots.get(i).setImageResource(i == position ? R.drawable.point_focus : R.drawable.point_normal);
        }
    }
}
