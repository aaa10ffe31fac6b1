/*
 * Pager adapter over a fixed list of views that are already built. The page at each position is
 * that view, added to the container when the pager asks for it and removed when the pager discards
 * it.
 */
package com.example.administrator.myonetext.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 登录页的两页（密码登录/验证码登录），页面是事先填好的 View
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> viewList;

    public MyViewPagerAdapter(ArrayList<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }
}
