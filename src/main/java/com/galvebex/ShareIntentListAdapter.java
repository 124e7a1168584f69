/*
 * Adapts an array of ResolveInfo objects for a chooser list, showing each resolving app's label
 * and icon, both loaded through the context's PackageManager. Items are typed Object so an
 * Object[] can go straight to ArrayAdapter, and getView casts each one back to ResolveInfo.
 */
package com.galvebex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the email chooser: each item is a ResolveInfo, shown with its app's label and icon.
 */
public class ShareIntentListAdapter extends ArrayAdapter<Object> {

	/**
	 * Layout inflated for each new row; it must contain the share_intent_label and
	 * share_intent_icon views that getView fills.
	 */
	private int layoutId;

	public ShareIntentListAdapter(Context ctx, int layout, Object[] items) {
		super(ctx, layout, items);
		layoutId = layout;
	}

	@Override
	public View getView(int position, View v, ViewGroup group) {
		// A recycled row is reused when the list passes one, so inflation happens only for new
		// rows; attachToRoot is false because the list attaches the row itself.
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(layoutId, group, false);
		}
		ResolveInfo info = (ResolveInfo) getItem(position);
		PackageManager pm = getContext().getPackageManager();
		((TextView) v.findViewById(R.id.share_intent_label)).setText(info.loadLabel(pm));
		((ImageView) v.findViewById(R.id.share_intent_icon)).setImageDrawable(info.loadIcon(pm));
		return v;
	}
}
