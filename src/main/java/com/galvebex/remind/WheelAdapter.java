package com.galvebex.remind;

import android.content.Context;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Text adapter of the reminder picker wheels: one item per string, in list order.
 */
public class WheelAdapter extends AbstractWheelTextAdapter {

	private ArrayList<String> items;

	public WheelAdapter(Context ctx, ArrayList<String> _items) {
		super(ctx);
		items = _items;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return items.get(index);
	}
}
