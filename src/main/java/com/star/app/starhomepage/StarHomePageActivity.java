/*
 * Hosts a star's home page. It reads starId and starName from the launching Intent and shows four
 * tab fragments in a ViewPager with matching TabLayout titles. initData builds tabs, fragments and
 * listeners from the extras that initViews read, so it relies on initViews having run first. The
 * title bar's right icon shows only on the first page, and it opens a web page about the star.
 */
package com.star.app.starhomepage;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.starhomepage.adapter.TabPagerAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.webview.WebViewActivity;
import com.star.app.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StarHomePageActivity extends BaseTitleBarActivity {

    @BindView(R.id.star_home_page_tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.star_home_page_view_pager)
    MyViewPager viewPager;

    private TabPagerAdapter pagerAdapter = null;
    private List<String> tabTitles = null;
    private ArrayList<Fragment> fragments = null;
    private String starId = null;
    private String starName = null;

    public static void start(Activity activity, String starId, String starName) {
        Intent intent = new Intent(activity, StarHomePageActivity.class);
        // The extra keys must match the ones readIntentExtras reads, or starId and starName arrive
        // as null.
        intent.putExtra("starId", starId);
        intent.putExtra("starName", starName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_home_page;
    }

    @Override
    public void initViews() {
        readIntentExtras();
        setTitle(starName);
        // The icon is set here because onPageSelected does not fire for the page shown at start.
        setRightIcon(R.drawable.star_detail_icon);
    }

    private void readIntentExtras() {
        starId = getIntent().getStringExtra("starId");
        starName = getIntent().getStringExtra("starName");
    }

    @Override
    public void initData() {
        initTabs();
        initFragments();
        initListeners();
        // Tabs are adjusted and linked to the pager before the adapter is attached, which is the
        // last step.
        AppUtils.adjustTabsOnLayout(tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
    }

    private void initTabs() {
        String tabs[] = AppUtils.getStringArray(R.array.star_home_page_arr);
        // If the array is empty, tabTitles stays null and TabPagerAdapter receives null titles.
        if (tabs != null && tabs.length > 0) {
            // The title order must match the fragment order in initFragments: four pages at the
            // same indexes.
            tabTitles = Arrays.asList(tabs);
            for (int i = 0; i < tabTitles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
            }
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new StarImportantFragment().setStarId(starId));
        fragments.add(new StarStatusFragment().setStarId(starId));
        // The two MatchTripFragment pages differ only in tabType: 0 for matches, 1 for trips.
        fragments.add(new MatchTripFragment().setStarId(starId).setTabType(0).setViewPager(viewPager));
        fragments.add(new MatchTripFragment().setStarId(starId).setTabType(1).setViewPager(viewPager));
    }

    private void initListeners() {
        setRightClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View v) {
                // The detail page address is the api_base_url string plus a fixed path, with
                // starId as the query value.
                String url = getString(R.string.api_base_url) + "tiyu/info.html?starIds=" + starId;
                WebViewActivity.start(StarHomePageActivity.this, 0, 1, starName, null, url, null, null);
            }
        }));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is StarImportantFragment. Only that page shows the detail icon; the other
                // pages hide it.
                if (position == 0) {
                    setRightIcon(R.drawable.star_detail_icon);
                } else {
                    hideRightButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
