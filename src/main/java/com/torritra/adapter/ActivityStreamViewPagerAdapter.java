/*
 * Supplies a ViewPager with the fragments from a caller-built list, and takes each page's title
 * from a second list at the same index. Both lists are kept by reference, so later changes to them
 * show up in the pager.
 */
package com.torritra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ActivityStreamViewPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<String> titles;
    ArrayList<Fragment> tabFragments;

    public ActivityStreamViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.tabFragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return tabFragments.get(position);
    }

    @Override
    public int getCount() {
        return tabFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        super.getPageTitle(position);
        // The title list must have at least as many entries as the fragment list, or a valid page
        // position throws IndexOutOfBoundsException here.
        return titles.get(position);
    }
}
