/*
 * Base adapter for the vertical pager; its empty destroyItem leaves removing pages to subclasses.
 */
package com.zalnolix.hq.utils.vertical;

import android.view.ViewGroup;

/**
 * VerticalViewPager 的适配器；destroyItem 默认什么也不做，子类移除自己的页面
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
