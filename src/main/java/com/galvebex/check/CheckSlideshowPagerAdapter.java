/*
 * Supplies the seven slides of the check slideshow to a ViewPager, inflating one layout per
 * position and using the inflated view itself as the page key. The first slide's link text and the
 * last slide's two buttons share one click listener. That listener finishes the hosting
 * CheckSlideshowActivity with the tab to open: 3 for the help button, and 1 for the reminder
 * button or the link.
 */
package com.galvebex.check;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvebex.R;

public class CheckSlideshowPagerAdapter extends PagerAdapter {
	// Number of pages
	private static final int PAGE_NUMBER = 7;
	
	/**
	 * Holds the position of the most recently instantiated page, which may be a neighbour of the
	 * visible one because the pager builds adjacent pages ahead of time.
	 */
	public int current_position = 0;
	
	@Override
    public int getCount() {
		return PAGE_NUMBER; // How many "pages" there are.
    }
	
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}
   
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
   
	@Override
	public Parcelable saveState() {
		// No state is saved, so pages are rebuilt from their positions.
		return null;
	}
	// Instantiates the view for each page based on the position into the layout inflater
	@Override
	public Object instantiateItem(View collection, int position) {

		LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Stays 0 only for a position outside 0 to 6, which getCount keeps the pager from
		// requesting.
		int resId = 0;
		switch (position) {
		case 0:
			resId = R.layout.check_slidehshow1;
			current_position = 0;
			break;
		case 1:
			resId = R.layout.check_slidehshow2;
			current_position = 1;
			break;
		case 2:
			resId = R.layout.check_slidehshow3;
			current_position = 2;
			break;
		case 3:
			resId = R.layout.check_slidehshow4;
			current_position = 3;
			break;
		case 4:
			resId = R.layout.check_slidehshow5;
			current_position = 4;
			break;
		case 5:
			resId = R.layout.check_slideshow6;
			current_position = 5;
			break;	
		case 6:
			resId = R.layout.check_slideshow7;
			current_position = 6;
			break;	
		}
		// Inflate layout
		View view = inflater.inflate(resId, null);
		
		// Underlined text on first slide
		if (position == 0) {
			TextView tv = (TextView) view.findViewById(R.id.slide1_linktxt);
			// Use html to underline text
			tv.setText(Html.fromHtml(view.getContext().getString(R.string.check_slide1_link_txt)));
			tv.setOnClickListener(clickListener);
		} else if (position == 6) {
			view.findViewById(R.id.helpUsBtn).setOnClickListener(clickListener);
			view.findViewById(R.id.check_setup_reminder).setOnClickListener(clickListener);
		}
		
		((ViewPager) collection).addView(view,0);
		return view;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.helpUsBtn : {
					returnToTheTab(v,3);
					break;
				}
				case R.id.check_setup_reminder :
				case R.id.slide1_linktxt : {
					returnToTheTab(v,1);
					break;
				}
			}
		}
	};
	
	/**
	 * The cast needs the view's context to be a CheckSlideshowActivity; hosting these pages
	 * anywhere else would throw ClassCastException.
	 */
	private void returnToTheTab(View v, int tab) {
		((CheckSlideshowActivity)v.getContext()).done(true, tab);
	}
}
