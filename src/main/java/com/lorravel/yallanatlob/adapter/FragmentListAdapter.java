/*
 * Gives a ViewPager2 one page for each fragment in a fixed list and hands back the same fragment
 * instances it was built with.
 */
package com.lorravel.yallanatlob.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class FragmentListAdapter extends FragmentStateAdapter {

    private final ArrayList<Fragment> fragments;

    public FragmentListAdapter(FragmentActivity activity, ArrayList<Fragment> fragmentList) {
        super(activity);
        fragments = fragmentList;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids and view types both equal the position, so each page is keyed by its index in
        // the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }
}
