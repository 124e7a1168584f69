/*
 * Builds the results screen, which has two parts. The action bar has a done button that finishes
 * with RESULT_CANCELED and, only when the activity's origin flag is false, a back button that
 * finishes with RESULT_OK. Below it sits a ViewPager of eight result pages, linked to a circle
 * indicator and to left and right arrow buttons. Each page reads the shared test object through
 * TestResultActivity. The two result codes let the launching screen tell done from back.
 */
package com.galvebex.risk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class TestResultFragment extends AbstractFragment {
	
	/**
	 * Both are kept as fields because the arrow click handlers and the page helpers use them after
	 * onCreateView has returned.
	 */
	TestResultPagerAdapter adapter;
	ViewPager pager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.test_result_fragment, container, false);
		
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(getString(R.string.test_result_title));
		
		View cancelBtn = View.inflate(getActivity(), R.layout.actionbar_done_btn, null);
	    ((Button)cancelBtn).setText(getString(R.string.actionbar_done_btn));
	    ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.actionContent);  
	    contentHome.addView(cancelBtn);
	    cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Done reports RESULT_CANCELED, while back reports RESULT_OK, so the caller can
				// tell the two exits apart.
				getActivity().setResult(Activity.RESULT_CANCELED);
				getActivity().finish();
			}
		});
	   
	    // When origin is true, no back button is added and done is the only way out of the action
	    // bar.
	    if(!((TestResultActivity)getActivity()).origin) {
		    View backBtn = View.inflate(getActivity(), R.layout.actionbar_back_btn, null);
		    ((Button)backBtn).setText(getString(R.string.test_hrt_title));
		    ViewGroup contentBack = (ViewGroup) view.findViewById(R.id.navigationContent);  
		    contentBack.addView(backBtn);
		    backBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}
			});
	    }
	    
	    // List order is page order: index 0 is TestResult1Fragment and index 7 is
	    // TestResult8Fragment.
	    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new TestResult1Fragment());
		fragments.add(new TestResult2Fragment());
		fragments.add(new TestResult3Fragment());
		fragments.add(new TestResult4Fragment());
		fragments.add(new TestResult5Fragment());
		fragments.add(new TestResult6Fragment());
		fragments.add(new TestResult7Fragment());
		fragments.add(new TestResult8Fragment());
		
		// getFragmentManager() is the manager this fragment belongs to, not its child manager, so
		// the pages are managed alongside this fragment.
		adapter = new TestResultPagerAdapter(getFragmentManager(), fragments);
	    
		pager = (ViewPager)view.findViewById(R.id.test_result_pager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		
		CirclePageIndicator indicator = 
				(CirclePageIndicator)view.findViewById(R.id.test_result_page_indicator);
		// Bound after setAdapter so the indicator can read the page count from the pager.
		indicator.setViewPager(pager);
		
		ImageButton left_arrow = (ImageButton)view.findViewById(R.id.test_result_left_btn);
		ImageButton right_arrow = (ImageButton)view.findViewById(R.id.test_result_right_btn);
		left_arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(getPreviousPage(pager.getCurrentItem()));
				
			}
		});
		right_arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(getNextPage(pager.getCurrentItem()));
			}
		});
		
		return view;
	}
	
	/**
	 * With eight pages, current 3 gives 2 and current 0 gives -1; ViewPager clamps negative items
	 * to 0, so the first page stays put.
	 */
	private int getPreviousPage(int current) {
		return current < adapter.getCount() ? current - 1 : current;
	}
	
	/**
	 * With eight pages, current 3 gives 4 and current 7 gives 8; ViewPager clamps items past the
	 * end to the last page, index 7.
	 */
	private int getNextPage(int current) {
		return current != adapter.getCount() ? current + 1 : current;
	}

}
