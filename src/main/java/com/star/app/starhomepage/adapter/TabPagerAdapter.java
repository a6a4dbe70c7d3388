package com.star.app.starhomepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.star.app.baseadapter.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a prebuilt fragment list, taking each tab title from the same index in titles. The
 * page count comes from fragments alone, so titles needs at least as many entries as fragments.
 */
public class TabPagerAdapter extends BaseFragmentPagerAdapter {
    private ArrayList<Fragment> fragments = null;

    private List<String> titles = null;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
