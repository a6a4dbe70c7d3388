/*
 * Shows the discover screen: three tabs (topics, activities, rankings) in a MyViewPager. initViews
 * adds one tab per title in R.array.discover_title_arr and creates the three fragments. It then
 * links the TabLayout to the pager and sets a TabPagerAdapter built from the same fragments and
 * titles. The tab and page listeners registered here have empty bodies.
 */
package com.star.app.discover;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.context.BaseFragment;
import com.star.app.starhomepage.adapter.TabPagerAdapter;
import com.star.app.utils.AppUtils;
import com.star.app.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    MyViewPager viewPager;

    private TabPagerAdapter pagerAdapter = null;
    /**
     * A fixed-size view of the string array. It stays null if the array is missing or empty and is
     * then passed to the adapter as null.
     */
    private List<String> titles = null;
    /**
     * List order sets the page order and must match titles: 0 topics, 1 activities, 2 rankings.
     */
    private ArrayList<Fragment> fragments = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initViews(View rootView) {
        initTabs();

        initFragments();

        initListeners();

        AppUtils.adjustTabsOnLayout(tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // Uses the child fragment manager, so this fragment owns the pages rather than the
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // All three pages keep their views: a re-created rank page would lose its two boards.
        viewPager.setOffscreenPageLimit(2);
    }

    private void initTabs() {
        String[] titleArr = AppUtils.getStringArray(R.array.discover_title_arr);
        if (titleArr != null && titleArr.length > 0) {
            titles = Arrays.asList(titleArr);
            for (int i = 0; i < titles.size(); i ++) {
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
            }
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();

        TopicFragment topicFragment = new TopicFragment();
        ActivityFragment activityFragment = new ActivityFragment();
        RankListFragment rankListFragment = new RankListFragment();

        fragments.add(topicFragment);
        fragments.add(activityFragment);
        fragments.add(rankListFragment);
    }

    private void initListeners() {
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

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
