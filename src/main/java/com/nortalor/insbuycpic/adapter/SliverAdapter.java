/*
 * Feeds a tabbed pager with Fragment pages and their titles from two parallel lists matched by
 * index.
 */
package com.nortalor.insbuycpic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SliverAdapter extends FragmentPagerAdapter {
    /**
	 * 选项卡名字
	 */
	ArrayList<String> stirngs;
	/**
	 * 选项卡页面
	 */
    ArrayList<Fragment> fragments;
    public SliverAdapter(FragmentManager fm, ArrayList<String> stirngs, ArrayList<Fragment> fragments) {
        super(fm);
		this.stirngs = stirngs;
		this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }


    @Override
    public int getCount() {
        // The page count comes from the title list, so the fragment list needs at least as many
        // entries or getItem throws for the extra pages.
        return stirngs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stirngs.get(position);
    }
}
