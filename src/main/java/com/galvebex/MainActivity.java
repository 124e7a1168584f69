/*
 * Hosts the main screen as four tabs (check, remind, about, help), whose contents are fragments
 * swapped into one container, plus helpers that schedule and cancel a reminder alarm. The TabHost
 * only supplies the tab buttons; onTabChanged detaches the old tab's fragment and attaches or
 * creates the new one in realtabcontent. Screens pushed on top of a tab are counted in counter.
 * Back presses pop them one at a time, and a tab switch pops them all first. The current tab and
 * counter are saved with the instance state and restored in onCreate.
 */
package com.galvebex;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.galvebex.about.AboutFragment;
import com.galvebex.check.CheckFragment;
import com.galvebex.check.CheckVideoReturnFragment;
import com.galvebex.check.CheckWhyActivity;
import com.galvebex.helpus.HelpUsFragment;
import com.galvebex.remind.RemindFragment;
import com.galvebex.remind.RemindReceiver;
import com.galvebex.utils.Tools;

import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener {
	/**
	 * setReminder and deleteReminder both use this request code, so they build the same pending
	 * broadcast. A new reminder therefore replaces the old one, and deleteReminder cancels it.
	 */
	public static final int REQUEST_CODE = 192837;
	protected static final String TAB_CHECK = "check";
	protected static final String TAB_REMIND = "remind";
	protected static final String TAB_HELP_US = "help";
	protected static final String TAB_ABOUT = "about";
	protected static final String TAB_TAG = "tab";
	private static final String COUNTER_TAG = "counter";

	private TabHost tabHost;
	private HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
	/**
	 * The tab whose fragment is attached now; null until the first onTabChanged call.
	 */
	private TabInfo lastTab = null;
	/**
	 * Number of back-stack entries pushed on top of the current tab's root fragment; onBackPressed
	 * and onTabChanged pop that many.
	 */
	private int counter = 0;
	
	public static final int CODE_OPEN_REMIND = 431;
	public static final int CODE_OPEN_HELPUS = 432;

	/**
	 * Supplies an empty placeholder view for each tab, because the visible content is the fragment
	 * shown in realtabcontent.
	 */
	class TabFactory implements TabHost.TabContentFactory {

		private final Context ctx;

		public TabFactory(Context context) {
			ctx = context;
		}

		public View createTabContent(String tag) {
			return new View(ctx);
		}

	}

	/**
	 * If the fragment manager already holds a fragment under this tab's tag, as after recreation,
	 * it is stored in tabInfo and detached. That transaction runs at once, so only the tab chosen
	 * later by onTabChanged is attached.
	 */
	private static void addTab(MainActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo, View view) {
		LayoutInflater.from(activity).inflate(R.layout.about_tab, null);
		
		tabSpec.setIndicator(view);
		tabSpec.setContent(activity.new TabFactory(activity));
		String tag = tabSpec.getTag();
		tabInfo.setTab_fragment(activity.getSupportFragmentManager().findFragmentByTag(tag));
		if (tabInfo.getTab_fragment() != null && !tabInfo.getTab_fragment().isDetached()) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.detach(tabInfo.getTab_fragment());
			ft.commit();
			activity.getSupportFragmentManager().executePendingTransactions();
		}
		tabHost.addTab(tabSpec);
	}

	/**
	 * Keeps counter in step with a back-stack entry pushed outside this class. Without it, back
	 * presses and tab switches would pop too few screens.
	 */
	public void increaseFragmentCounter() {
		counter++;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		// The restored count lets the first onTabChanged pop the restored pushed screens, so the
		// tab opens at its root, as after a tab switch.
		if (savedInstanceState != null) {
			counter = savedInstanceState.getInt(COUNTER_TAG);
		}
		// Inizializza i tab
		
		initialiseTabHost(savedInstanceState);
		// Sets the widths of the four tab buttons in tab order: check uses tab_dim1, remind and
		// about use tab_dim2, and help uses tab_dim3. This needs exactly the four tabs added in
		// initialiseTabHost.
		TabWidget tw = tabHost.getTabWidget();
		int i = 0;
		tw.getChildAt(i++).getLayoutParams().width = (int) getResources().getDimension(R.dimen.tab_dim1);
		tw.getChildAt(i++).getLayoutParams().width = (int) getResources().getDimension(R.dimen.tab_dim2);
		tw.getChildAt(i++).getLayoutParams().width = (int) getResources().getDimension(R.dimen.tab_dim2);
		tw.getChildAt(i++).getLayoutParams().width = (int) getResources().getDimension(R.dimen.tab_dim3);

		if (savedInstanceState != null) {
			// The listener is already set at this point, so switching to the saved tab runs
			// onTabChanged.
			tabHost.setCurrentTabByTag(savedInstanceState.getString(TAB_TAG));
		}
		
		
		

	}

	/* Viene richiamata nell'oncreate dell'Activity */
	@SuppressLint("NewApi")
	private void initialiseTabHost(Bundle args) {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();

		TabInfo tabInfo = null;
		LayoutInflater li = LayoutInflater.from(getApplicationContext());

		
		View check_view = li.inflate(R.layout.check_tab, null);
		// Each tab is added and then registered in mapTabInfo under its tag. The order gives tab
		// indexes 0 check, 1 remind, 2 about and 3 help, which setTab and onActivityResult rely
		// on.
		MainActivity.addTab(MainActivity.this, tabHost, tabHost.newTabSpec(TAB_CHECK).setIndicator(TAB_CHECK), (tabInfo = new TabInfo(TAB_CHECK, CheckFragment.class, args)), check_view);
		this.mapTabInfo.put(tabInfo.getTag(), tabInfo);
	
		View remind_view = li.inflate(R.layout.remind_tab, null);
		MainActivity.addTab(MainActivity.this, tabHost, tabHost.newTabSpec(TAB_REMIND).setIndicator(TAB_REMIND), (tabInfo = new TabInfo(TAB_REMIND, RemindFragment.class, args)), remind_view);
		this.mapTabInfo.put(tabInfo.getTag(), tabInfo);

		View about_view = li.inflate(R.layout.about_tab, null);
		MainActivity.addTab(MainActivity.this, tabHost, tabHost.newTabSpec(TAB_ABOUT).setIndicator(TAB_ABOUT), (tabInfo = new TabInfo(TAB_ABOUT, AboutFragment.class, args)), about_view);
		this.mapTabInfo.put(tabInfo.getTag(), tabInfo);

		View help_view = li.inflate(R.layout.helpus_tab, null);
		MainActivity.addTab(MainActivity.this, tabHost, tabHost.newTabSpec(TAB_HELP_US).setIndicator(TAB_HELP_US), (tabInfo = new TabInfo(TAB_HELP_US, HelpUsFragment.class, args)), help_view);
		this.mapTabInfo.put(tabInfo.getTag(), tabInfo);

		
		// rimuove i line dividers tra i tab
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		}
		
		// Called directly to show the check tab's fragment at start. The listener is attached only
		// afterwards, so this call is the first to set lastTab.
		onTabChanged(TAB_CHECK);
		tabHost.setOnTabChangedListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(TAB_TAG, tabHost.getCurrentTabTag());
		outState.putInt(COUNTER_TAG, counter);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = mapTabInfo.get(tabId);
		// Reselecting the attached tab does nothing. The pops below are queued before this
		// transaction is committed, so executePendingTransactions runs them first and clears the
		// old tab's pushed screens before its root fragment is detached.
		if (lastTab != newTab) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			FragmentManager fm = getSupportFragmentManager();
			while (counter > 0) {
				fm.popBackStack();
				counter--;
			}
			if (lastTab != null) {
				if (lastTab.getTab_fragment() != null) {
					ft.detach(lastTab.getTab_fragment());
				}
			}
			if (newTab != null) {
				// A tab shown for the first time gets its fragment created from its class and
				// arguments, under its tag, so addTab can find it again after recreation. Later
				// visits reattach the kept instance.
				if (newTab.getTab_fragment() == null) {
					newTab.setTab_fragment(Fragment.instantiate(this, newTab.getTab_class().getName(), newTab.getArgs()));
					ft.replace(R.id.realtabcontent, newTab.getTab_fragment(), newTab.getTag());
				} else {
					ft.attach(newTab.getTab_fragment());
				}
			}
			lastTab = newTab;
			ft.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	// Reminder
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// On a return from the why screen, the tab switches only if the boolean extra is true.
		// RESULT_OK or CODE_OPEN_REMIND selects tab 1 (remind), and CODE_OPEN_HELPUS selects tab 3
		// (help).
		if (requestCode == CheckFragment.WHY_RETURN_CODE) {
			if (resultCode == RESULT_OK) {
				boolean result = data.getBooleanExtra(CheckWhyActivity.CHECK_WHY_TAG, false);
				if (result) {
					tabHost.setCurrentTab(1);
				}
			} else if (resultCode == CODE_OPEN_HELPUS) {
				boolean result = data.getBooleanExtra(CheckWhyActivity.CHECK_WHY_TAG, false);
				if (result) {
					tabHost.setCurrentTab(3);
				}
			}  else if (resultCode == CODE_OPEN_REMIND) {
				boolean result = data.getBooleanExtra(CheckWhyActivity.CHECK_WHY_TAG, false);
				if (result) {
					tabHost.setCurrentTab(1);
				}
			}

		}
		if (requestCode == CheckFragment.VIDEO_RETURN_CODE) {
			// se tornato da un video allora visualizza la video schermata break
			// spontaneously
			if (resultCode == RESULT_OK) {
				// con i fragment bisogna usare questa tecnica di transition

				// chiama la seconda pagina
				Fragment fragment;

				FragmentTransaction ft =  getSupportFragmentManager().beginTransaction();

				fragment =  new CheckVideoReturnFragment();
				// Pushes the screen over the current tab and counts it, so back returns to the
				// tab's root.
				ft.replace(R.id.realtabcontent, fragment);
				ft.addToBackStack(null);
				ft.commitAllowingStateLoss();

				counter++;

			}
		}
		// ritornato dalla condivisione
		if (requestCode == ShareFragment.SHARE_INTENT_RETURN_CODE) {
			
			// The share return screen is pushed whatever the result code, and it is counted like
			// the video one.
			Fragment fragment;

			FragmentTransaction ft =  getSupportFragmentManager().beginTransaction();

			fragment =  new ShareReturnFragment();
			ft.replace(R.id.realtabcontent, fragment);
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();

			counter++;

		}
	}

	public void setTab(int index) {
		tabHost.setCurrentTab(index);
	}

	/**
	 * With no counted screens left, the activity finishes without calling the superclass method.
	 */
	public void onBackPressed() {
		// toglie l'ultimo fragment aggiunto, se ce ne sono,
		// in modo da poter poi tornare all'origine
		if (counter > 0) {
			getSupportFragmentManager().popBackStack();
			counter--;

		} else {
			this.finish();
		}

	}

	public static void setReminder(Calendar data, Context ctx) {
		

		Log.e("reminder", "setting reminder");
		Tools.trace(data.toString());
		 
		Intent intent = new Intent(ctx, RemindReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(ctx, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

		// Cancelling first and then setting means the reminder fires once, at data's wall-clock
		// time, and wakes the device.
		am.cancel(sender);
		// Schedule the alarm!
		am.set(AlarmManager.RTC_WAKEUP, data.getTimeInMillis(), sender);

	}

	public void deleteReminder() {
		
		// Built like setReminder's pending broadcast, with the same receiver and REQUEST_CODE, so
		// cancel stops the scheduled reminder. All values saved in the reminder preferences are
		// then cleared.
		Intent intent = new Intent(getApplicationContext(), RemindReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(MainActivity.this, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		am.cancel(sender);
		SharedPreferences sp=getSharedPreferences(RemindFragment.REMINDER_SHARED_PREFERENCES_NAME, MODE_PRIVATE);
		sp.edit().clear().commit();

	}
	
	/**
	 * Works only while the attached tab is the remind tab, because its fragment is cast to
	 * RemindFragment.
	 */
	public void reminderDayTimeSelected(int day, int time){
		((RemindFragment)lastTab.getTab_fragment()).pickerListener(day, time);
	}

}
