package com.net.juyou.redirect.resolverA.interface4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 适配器：每页是列表中对应下标的 Fragment
 */
public class View_PagerAdapter_01196 extends FragmentPagerAdapter {
    private List<Fragment> fragment_list;

    public View_PagerAdapter_01196(FragmentManager fm, List<Fragment> fragment_list) {
        super(fm);
        this.fragment_list = fragment_list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment_list.get(position);
    }

    @Override
    public int getCount() {
        return fragment_list.size();
    }
}
