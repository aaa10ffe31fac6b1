/*
 * Serves fragments and tab titles from two parallel arrays, indexed by page position; the page
 * count is the fragment count.
 */
package com.example.administrator.myonetext.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 标签页：每个标题一个 Fragment
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;
    private final String[] titles;

    public TabFragmentAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If titles is shorter than fragments, the extra pages throw
        // ArrayIndexOutOfBoundsException here.
        return titles[position];
    }
}
