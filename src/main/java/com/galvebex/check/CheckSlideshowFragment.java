/*
 * Hosts the check slideshow: a ViewPager backed by CheckSlideshowPagerAdapter, a circle indicator
 * bound to the same pager, and left and right buttons that move one page at a time. The adapter
 * and pager are kept in fields because the button listeners and page helpers read them after
 * onCreateView returns.
 */
package com.galvebex.check;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.galvebex.AbstractFragment;
import com.galvebex.R;
import com.viewpagerindicator.CirclePageIndicator;

public class CheckSlideshowFragment extends AbstractFragment {
	CheckSlideshowPagerAdapter adapter;
	ViewPager pager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.check_slideshow_fragment, container, false);
		// Initiate adapter and view pager
		adapter = new CheckSlideshowPagerAdapter();
		pager = (ViewPager) view.findViewById(R.id.check_slideshow);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		
		// Page indicator
		CirclePageIndicator indicator = (CirclePageIndicator)view.findViewById(R.id.check_slideshow_page_indicator);
        indicator.setViewPager(pager);
		
		// Left right buttons
		ImageButton left_bt = (ImageButton) view.findViewById(R.id.check_slideshow_left_btn);
		ImageButton right_bt = (ImageButton) view.findViewById(R.id.check_slideshow_right_btn);
		
		left_bt.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				pager.setCurrentItem(getPreviousPage(pager.getCurrentItem()));
			}
		});
		
		right_bt.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				pager.setCurrentItem(getNextPage(pager.getCurrentItem()));
			}
		});

		return view;
	}
	
	/**
	 * Any index below the page count steps back by one, so from page 0 this returns -1; ViewPager
	 * clamps out-of-range items, so the pager stays on the first page.
	 */
	private int getPreviousPage(int current) {
		if (current < adapter.getCount()) {
			return current-1;
		}
		return current;
	}
	
	/**
	 * Returns current+1 unless current equals the count of 7; from the last page, 6, it returns 7,
	 * which the pager clamps back to 6.
	 */
	private int getNextPage(int current) {
		if (current != adapter.getCount())  {
			return current+1;
		}
		return current;
	}
}
