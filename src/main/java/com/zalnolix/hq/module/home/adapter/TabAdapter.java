/*
 * Feeds a view pager with one prebuilt fragment per home category and takes each page title from
 * the category bean at the same index. The two lists are parallel: the fragment at position n must
 * belong to the categoryName at n in tabTiltemList.
 */
package com.zalnolix.hq.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnolix.hq.module.home.HomeTableFragmnet;
import com.zalnolix.hq.module.home.protocol.HomeTableItemBean;

import java.util.ArrayList;

/**
 * 首页分类：每个分类一页，标题为分类名
 */
public class TabAdapter extends FragmentPagerAdapter {
    private ArrayList<HomeTableFragmnet> mFragmnetList;
    private ArrayList<HomeTableItemBean> tabTiltemList;

    public TabAdapter(FragmentManager fm, ArrayList<HomeTableFragmnet> mFragmnetList, ArrayList<HomeTableItemBean> tabTiltemList) {
        super(fm);
        this.mFragmnetList = mFragmnetList;
        this.tabTiltemList = tabTiltemList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmnetList.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list only, so a title list shorter than it fails in
        // getPageTitle with an index error.
        return mFragmnetList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTiltemList.get(position).categoryName;
    }
}
