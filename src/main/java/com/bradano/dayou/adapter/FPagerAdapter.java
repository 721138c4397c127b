/*
 * Pager adapter that serves page fragments and tab titles from a list and an array, both indexed
 * by the same position; it keeps the references it is given.
 */
package com.bradano.dayou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单页的 ViewPager 适配器：每页一个 Fragment，标题供 TabLayout 显示
 */
public class FPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public FPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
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
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same index as fragments, so the array needs at least getCount() entries,
        // or this throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
