/*
 * Feeds a ViewPager from a caller-built list of result fragments: position n gives the n-th
 * fragment and the page count is the list size. The list is held by reference, not copied.
 */
package com.galvebex.risk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One results page per fragment of the list, in list order.
 */
public class TestResultPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public TestResultPagerAdapter(FragmentManager fm, ArrayList<Fragment> _fragments) {
		super(fm);
		fragments = _fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
