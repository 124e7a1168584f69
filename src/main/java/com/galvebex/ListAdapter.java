/*
 * Shows a list of ListElement items, each as one list_item row with a background, a title and a
 * subtitle. The element at position n of the constructor's list fills row n. The optional typeface
 * is applied to titles only.
 */
package com.galvebex;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvebex.utils.LinesCountTextView;

import java.util.ArrayList;

/**
 * 
 * Adapter delle listview composte da ListElement
 *
 */
public class ListAdapter extends BaseAdapter {
	private Context ctx;
	private ArrayList<ListElement> elements;
	private Typeface tf;
	
	
	/**
	 * tf may be null, and the two-argument constructor passes null; in that case titles keep the
	 * typeface set by the layout.
	 */
	public ListAdapter(Context _ctx, ArrayList<ListElement> _elements, Typeface tf){
		ctx = _ctx;
		elements = _elements;
		this.tf = tf;
	}
	
	public ListAdapter(Context _ctx, ArrayList<ListElement> _elements){
		this(_ctx, _elements, null);
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup group) {

		// A recycled row arrives in v. A new row is inflated only when v is null, using group's
		// layout parameters but without adding the row to it.
		if (v == null){
			// if it's not recycled, initialize some attributes
			v = LayoutInflater.from(ctx).inflate(R.layout.list_item, group, false);
		}

		View container = v.findViewById(R.id.list_bg);
		TextView title = (TextView)v.findViewById(R.id.list_title);
		LinesCountTextView subtitle = (LinesCountTextView)v.findViewById(R.id.list_subtitle);
		subtitle.setLineCountListener(new LinesCountTextView.LineCountListener() {
			
			@Override
			public void onLineCalculated(TextView tv, int lines) {
				// A subtitle longer than three lines gets a top padding of -4 pixels, which pulls
				// the text upward.
				if(lines > 3)
					tv.setPadding(0, -4, 0, 0);
			}
		});

		container.setBackgroundResource(elements.get(position).getBg_resource());
		title.setText(elements.get(position).getTitle());
		
		if(tf != null)
			title.setTypeface(tf);
		
		subtitle.setText(elements.get(position).getSubtitle());

		return v;
	}

}
