/*
 * Builds the help-us menu from the Items enum and handles taps on it. Each enum constant supplies
 * the title, subtitle, image and URL resources for one row. The list position of a row is used
 * directly as an index into Items.values(), so constant order is row order. Every row but the last
 * opens its URL through Tools.createWebsiteIntent, and the last row pushes ShareFragment onto the
 * back stack.
 */
package com.galvebex.helpus;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.ListAdapter;
import com.galvebex.ListElement;
import com.galvebex.MainActivity;
import com.galvebex.R;
import com.galvebex.ShareFragment;
import com.galvebex.utils.Tools;

import java.util.ArrayList;

public class HelpUsFragment extends AbstractFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.helpus_frag, container, false);
		Context ctx = view.getContext();
		
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(getString(R.string.help_us_title));
		
		ArrayList<ListElement> list = new ArrayList<ListElement>();
		for (Items item : Items.values()) {
			list.add(new ListElement(item.getTitle(ctx), item.getSubtitle(ctx), item.getImageResId()));
		}
		
		ListView list_view = (ListView) view.findViewById(R.id.help_us_list);
		// Rows use a bold typeface loaded from the asset path named by the font_hn_bold string.
		list_view.setAdapter(new ListAdapter(ctx, list, Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_hn_bold))));
		
		list_view.setOnItemClickListener(onItemClickListener);
		
		return view;
	}
	
	/**
	 * Created as a field initializer; it touches the activity only when a row is tapped, after the
	 * view exists.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Example: a tap at position 1 reads the url__get_involved string of GET_INVOLVED and
			// opens it, while position 3 is SHARE, the last constant, and opens the share view.
			String url = Items.values()[position].getUrl(view.getContext());
			// Every item but the last opens a website; the last one opens the share view
			if (position < Items.values().length - 1) {
				startActivity(Tools.createWebsiteIntent(url));
			} else {
				openShareView();
			}
		}
	};

	private void openShareView() {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // ShareFragment replaces the tab content and goes on the back stack, so Back returns to
        // this menu. The host must be a MainActivity, whose fragment counter is raised after the
        // commit.
        ShareFragment shareFrag = new ShareFragment(getString(R.string.help_us_title), false);
        ft.replace(R.id.realtabcontent, shareFrag);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        ((MainActivity)getActivity()).increaseFragmentCounter();
	}
	
	/**
	 * A constant added after SHARE would become the share row and turn SHARE into a website row,
	 * because the click handler treats only the last position differently.
	 */
	private enum Items {
		
		DONATE_US(R.string.help_us_donate_title, R.string.help_us_donate_subtitle, R.drawable.help_donate_button_bg, R.string.url__donate_now),
		GET_INVOLVED(R.string.help_us_get_title, R.string.help_us_get_subtitle, R.drawable.help_get_involved_button_bg, R.string.url__get_involved),
		NEWSLETTER(R.string.help_us_newsletter_title, R.string.help_us_newsletter_subtitle, R.drawable.help_newsletter_button_bg, R.string.url__newsletter),
		SHARE(R.string.help_us_share_title, R.string.help_us_share_subtitle, R.drawable.help_share_button_bg, R.string.url__share);
		
		private int titleResId;
		private int subtitleResId;
		private int imageResId;
		private int urlResId;
		
		Items(@StringRes int titleResId, @StringRes int subtitleResId, @DrawableRes int imageResId, @StringRes int urlResId) {
			this.titleResId = titleResId;
			this.subtitleResId = subtitleResId;
			this.imageResId = imageResId;
			this.urlResId = urlResId;
		}

		public String getTitle(Context ctx) {
			return ctx.getString(titleResId);
		}
		
		public String getSubtitle(Context ctx) {
			return ctx.getString(subtitleResId);
		}

		public int getImageResId() {
			return imageResId;
		}
		
		public String getUrl(Context ctx) {
			return ctx.getString(urlResId);
		}
	}
}
