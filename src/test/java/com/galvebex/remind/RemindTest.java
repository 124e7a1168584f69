/*
 * Tests the reminder feature through the second tab of MainActivity, checking the alarms
 * Robolectric records, the reminder and saved_time preferences, posted notifications, the boot
 * receiver and RemindService. Each test gets Robolectric's fresh application, so preferences and
 * alarms start empty, while the several MainActivity instances built within one test share them.
 * remindTab builds an activity and opens the tab, and tap clicks and then runs the main looper.
 * onlyAlarm asserts that exactly one alarm is set. assertNext checks that a trigger is the next
 * occurrence of a weekday and hour.
 */
package com.galvebex.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.galvebex.MainActivity;
import com.galvebex.R;
import com.galvebex.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class RemindTest {

	/** Ticking sets a future RTC_WAKEUP alarm for RemindReceiver and writes the prefs; the tab reopens ticked; unticking cancels and clears. */
	@Test
	public void reminderOnOff() {
		MainActivity a = remindTab();
		// Taken before the tap so assertNext can require the trigger to be strictly later than the
		// moment of ticking.
		long before = System.currentTimeMillis();
		tap(a, R.id.reminder_check);
		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The shadow of the alarm's PendingIntent gives back the Intent it wraps, whose component
		// names the receiver.
		assertEquals(RemindReceiver.class.getName(),
				Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// With nothing in saved_time, the first alarm falls on Monday at 10:00, matching the hour
		// 10, period 7 and day name 1 stored below.
		assertNext(alarm.triggerAtTime, Calendar.MONDAY, 10, before);
		SharedPreferences sp = prefs(RemindFragment.REMINDER_SHARED_PREFERENCES_NAME);
		Calendar c = cal(alarm.triggerAtTime);
		// The stored day, month and year equal the trigger's calendar fields; the month is
		// Calendar's zero-based value.
		assertEquals(c.get(Calendar.DAY_OF_MONTH), sp.getInt(RemindFragment.REMINDER_DAY_TAG, -1));
		assertEquals(c.get(Calendar.MONTH), sp.getInt(RemindFragment.REMINDER_MONTH_TAG, -1));
		assertEquals(c.get(Calendar.YEAR), sp.getInt(RemindFragment.REMINDER_YEAR_TAG, -1));
		assertEquals(10, sp.getInt(RemindFragment.REMINDER_HOUR_TAG, -1));
		assertEquals(7, sp.getInt(RemindFragment.REMINDER_PERIOD_TAG, -1));
		assertEquals(1, sp.getInt(RemindFragment.REMINDER_DAY_NAME_TAG, -1));

		// A new activity reads the same preferences, so its checkbox comes back ticked.
		MainActivity again = remindTab();
		CheckBox check = (CheckBox) again.findViewById(R.id.reminder_check);
		assertTrue(check.isChecked());
		// No idle follows this click, so the cancelling and clearing checked next happen inside
		// the click handling itself.
		check.performClick();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		// getAll being empty shows every reminder key was removed, not just overwritten.
		assertTrue(sp.getAll().isEmpty());
	}

	/** Each weekday from Monday to Saturday at the chosen hour gives its next occurrence, a day/hour already past this week moving to next week. */
	@Test
	public void firstAlarmIsNextOccurrenceOfEachWeekday() {
		// saved_time numbers days 1 (Monday) to 6 (Saturday), while Calendar.DAY_OF_WEEK has
		// SUNDAY = 1 and MONDAY = 2, so day % 7 + 1 converts them: 1 gives 2 and 6 gives 7.
		for (int day = 1; day <= 6; day++) {
			// commit writes synchronously, so the activity built next reads these values.
			prefs(RemindFragment.SAVED_TIME_SHARED_PREFERENCES_NAME).edit()
					.putInt(RemindFragment.SAVED_TIME_DAY, day).putInt(RemindFragment.SAVED_TIME_HOUR, 15).commit();
			MainActivity a = remindTab();
			long before = System.currentTimeMillis();
			tap(a, R.id.reminder_check);
			assertNext(onlyAlarm().triggerAtTime, day % 7 + 1, 15, before);
			// Unticking cancels the alarm, so the next pass's onlyAlarm sees only that pass's
			// alarm.
			tap(a, R.id.reminder_check);
		}
	}

	/** Weekly/fortnightly/monthly save 7/14/28 in saved_time, re-set the alarm while on, and are shown again next time. */
	@Test
	public void reminderPeriod() {
		MainActivity a = remindTab();
		SharedPreferences saved = prefs(RemindFragment.SAVED_TIME_SHARED_PREFERENCES_NAME);
		SharedPreferences sp = prefs(RemindFragment.REMINDER_SHARED_PREFERENCES_NAME);
		// Choosing monthly while the reminder is off saves 28 but sets no alarm and writes no
		// reminder preferences.
		tap(a, R.id.remind_montly);
		assertEquals(28, saved.getInt(RemindFragment.SAVED_TIME_PERIOD, -1));
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertTrue(sp.getAll().isEmpty());
		tap(a, R.id.remind_weekly);
		assertEquals(7, saved.getInt(RemindFragment.SAVED_TIME_PERIOD, -1));
		// The reminder is ticked with weekly, then switched to fortnightly while on, which must
		// re-set the alarm with period 14.
		tap(a, R.id.reminder_check);
		tap(a, R.id.remind_fortnightly);
		assertEquals(14, saved.getInt(RemindFragment.SAVED_TIME_PERIOD, -1));
		assertEquals(14, sp.getInt(RemindFragment.REMINDER_PERIOD_TAG, -1));
		// Exactly one alarm remains, so re-setting replaced the earlier alarm rather than adding a
		// second.
		onlyAlarm();

		// The new activity selects the radio button matching the saved period.
		MainActivity b = remindTab();
		assertEquals(R.id.remind_fortnightly, ((RadioGroup) b.findViewById(R.id.remind_group)).getCheckedRadioButtonId());
		// After unticking, monthly is chosen while off; activity c shows it, so the period is
		// saved whether or not the reminder is on.
		tap(b, R.id.reminder_check);
		tap(b, R.id.remind_montly);
		MainActivity c = remindTab();
		assertEquals(R.id.remind_montly, ((RadioGroup) c.findViewById(R.id.remind_group)).getCheckedRadioButtonId());
	}

	/** The picker offers 7 days and 24 hours; Done labels, saves and re-sets the choice, noon and midnight too; Cancel changes nothing. */
	@Test
	public void reminderDayAndHour() {
		MainActivity a = remindTab();
		tap(a, R.id.reminder_check);
		// The wheel's day index is one less than the saved day: index 2 is Wednesday and is saved
		// as 3, which Tools.getDay turns into the label.
		String label = Tools.getDay(a, 3) + " " + Tools.getHour(15);
		pick(a, 2, 15, Calendar.WEDNESDAY, label);
		SharedPreferences saved = prefs(RemindFragment.SAVED_TIME_SHARED_PREFERENCES_NAME);
		assertEquals(3, saved.getInt(RemindFragment.SAVED_TIME_DAY, -1));
		assertEquals(15, saved.getInt(RemindFragment.SAVED_TIME_HOUR, -1));
		// Kept to show that Cancel below leaves the alarm where it was.
		long trigger = onlyAlarm().triggerAtTime;

		RemindPickerFragment picker = openPicker(a);
		WheelView days = (WheelView) picker.getView().findViewById(R.id.reminder_day_wheel);
		WheelView hours = (WheelView) picker.getView().findViewById(R.id.reminder_hour_wheel);
		assertEquals(7, days.getDisplayedValues().length);
		// The day wheel starts at Monday, so index 5 is Saturday and index 1 is Tuesday in the
		// picks below.
		assertEquals(a.getString(R.string.Monday), days.getDisplayedValues()[0]);
		assertEquals(24, hours.getDisplayedValues().length);
		// Wheels moved to a different day and hour, then the first button of the navigation bar is
		// clicked; nothing may change.
		days.setValue(5);
		hours.setValue(8);
		button(picker, R.id.navigationContent).performClick();
		idle();
		// After either button, the tab content goes back to RemindFragment.
		assertTrue(tabFragment(a) instanceof RemindFragment);
		assertEquals(label, ((TextView) a.findViewById(R.id.reminder_time_label)).getText().toString());
		assertEquals(3, saved.getInt(RemindFragment.SAVED_TIME_DAY, -1));
		assertEquals(15, saved.getInt(RemindFragment.SAVED_TIME_HOUR, -1));
		assertEquals(trigger, onlyAlarm().triggerAtTime);

		// Hours are labelled on a 12-hour clock: index 12 shows as 12 PM and index 0 as 12 AM.
		pick(a, 5, 12, Calendar.SATURDAY, a.getString(R.string.Saturday) + " 12 PM");
		pick(a, 1, 0, Calendar.TUESDAY, a.getString(R.string.Tuesday) + " 12 AM");
	}

	/** Done on a day and hour index: the alarm is at that weekday and hour of day, labelled so here and in a new MainActivity. */
	private static void pick(MainActivity a, int day, int hour, int dayOfWeek, String label) {
		// Opening the picker replaces RemindFragment in the tab's content container.
		RemindPickerFragment picker = openPicker(a);
		((WheelView) picker.getView().findViewById(R.id.reminder_day_wheel)).setValue(day);
		((WheelView) picker.getView().findViewById(R.id.reminder_hour_wheel)).setValue(hour);
		long before = System.currentTimeMillis();
		// The first child of the action bar container is the Done button.
		button(picker, R.id.actionContent).performClick();
		idle();
		assertTrue(tabFragment(a) instanceof RemindFragment);
		assertNext(onlyAlarm().triggerAtTime, dayOfWeek, hour, before);
		assertEquals(label, ((TextView) a.findViewById(R.id.reminder_time_label)).getText().toString());
		// A freshly built activity shows the same label, read back from the saved choice.
		assertEquals(label, ((TextView) remindTab().findViewById(R.id.reminder_time_label)).getText().toString());
	}

	/** The alarm posts the notification and sets the next alarm one period after the stored date; once cleared it sets none. */
	@Test
	public void reminderFires() {
		MainActivity a = remindTab();
		tap(a, R.id.reminder_check);
		ScheduledAlarm first = onlyAlarm();
		// fireAlarm sends the alarm's PendingIntent; idling lets RemindReceiver run before the
		// checks.
		alarms().fireAlarm(first);
		idle();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = Shadows.shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals(a.getString(R.string.reminder_notification_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(a.getString(R.string.reminder_notification_txt), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens MainActivity.
		assertEquals(MainActivity.class.getName(),
				Shadows.shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// The next trigger is the first one plus 7 calendar days, keeping the local time. fmt
		// compares only to the minute, so seconds and milliseconds are ignored.
		Calendar next = cal(first.triggerAtTime);
		next.add(Calendar.DAY_OF_YEAR, 7);
		assertEquals(fmt(next.getTimeInMillis()), fmt(onlyAlarm().triggerAtTime));

		// After unticking, a broadcast sent straight to RemindReceiver still posts one
		// notification (cancelAll emptied the list first), but no alarm is set.
		tap(a, R.id.reminder_check);
		nm.cancelAll();
		app().sendBroadcast(new Intent(app(), RemindReceiver.class));
		idle();
		assertEquals(1, Shadows.shadowOf(nm).getAllNotifications().size());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	/** BOOT_COMPLETED reaches BootReceiver, which starts RemindService; the service sets a passed stored date one period on. */
	@Test
	public void reminderAfterBoot() {
		// Stored date three days back at 10:00 with period 7, so the expected alarm is four days
		// ahead at 10:00.
		Calendar passed = Calendar.getInstance();
		passed.add(Calendar.DAY_OF_YEAR, -3);
		store(passed, 7);
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// The package manager resolves the manifest registration, and only one receiver takes
		// BOOT_COMPLETED.
		List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(boot, 0);
		assertEquals(1, receivers.size());
		assertEquals(BootReceiver.class.getName(), receivers.get(0).activityInfo.name);
		app().sendBroadcast(boot);
		idle();
		Intent started = Shadows.shadowOf(app()).getNextStartedService();
		assertEquals(RemindService.class.getName(), started.getComponent().getClassName());
		// The alarm is checked right after create, so the service sets it from onCreate with the
		// started intent.
		Robolectric.buildService(RemindService.class, started).create();
		passed.add(Calendar.DAY_OF_YEAR, 7);
		assertEquals(fmt(passed.getTimeInMillis()), fmt(onlyAlarm().triggerAtTime));
		assertEquals(passed.get(Calendar.DAY_OF_MONTH), prefs(RemindFragment.REMINDER_SHARED_PREFERENCES_NAME)
				.getInt(RemindFragment.REMINDER_DAY_TAG, -1));
	}

	/** RemindService keeps a stored date still to come, and sets nothing when no reminder is stored. */
	@Test
	public void serviceKeepsFutureDateAndNeedsStoredReminder() {
		// With no stored reminder, creating the service sets nothing.
		Robolectric.buildService(RemindService.class).create();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		Calendar future = Calendar.getInstance();
		future.add(Calendar.DAY_OF_YEAR, 3);
		// A stored date three days ahead is used as it is, not moved on by the period of 14.
		store(future, 14);
		Robolectric.buildService(RemindService.class).create();
		assertEquals(fmt(future.getTimeInMillis()), fmt(onlyAlarm().triggerAtTime));
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Child 1 of the tab widget is the reminder tab; idling runs the fragment change that the
	 * click posts.
	 */
	private static MainActivity remindTab() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) a.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
		idle();
		assertTrue(tabFragment(a) instanceof RemindFragment);
		return a;
	}

	private static Object tabFragment(MainActivity a) {
		// Both RemindFragment and RemindPickerFragment are shown in realtabcontent, so this
		// reports which one is up.
		return a.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	private static void tap(MainActivity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static RemindPickerFragment openPicker(MainActivity a) {
		tap(a, R.id.reminder_time_container);
		return (RemindPickerFragment) tabFragment(a);
	}

	private static View button(RemindPickerFragment picker, int container) {
		// The button sits as the first child of the given bar container.
		return ((ViewGroup) picker.getView().findViewById(container)).getChildAt(0);
	}

	private static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static ShadowAlarmManager alarms() {
		return Shadows.shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	private static ScheduledAlarm onlyAlarm() {
		// peekNextScheduledAlarm returns the earliest alarm, and the size check makes it the only
		// one.
		assertEquals(1, alarms().getScheduledAlarms().size());
		return alarms().peekNextScheduledAlarm();
	}

	private static void store(Calendar c, int period) {
		// The caller's Calendar is set to 10:00 as well, so it matches the stored hour when its
		// time is compared later.
		c.set(Calendar.HOUR_OF_DAY, 10);
		c.set(Calendar.MINUTE, 0);
		prefs(RemindFragment.REMINDER_SHARED_PREFERENCES_NAME).edit()
				.putInt(RemindFragment.REMINDER_DAY_TAG, c.get(Calendar.DAY_OF_MONTH))
				.putInt(RemindFragment.REMINDER_MONTH_TAG, c.get(Calendar.MONTH))
				.putInt(RemindFragment.REMINDER_YEAR_TAG, c.get(Calendar.YEAR))
				.putInt(RemindFragment.REMINDER_HOUR_TAG, 10)
				.putInt(RemindFragment.REMINDER_PERIOD_TAG, period).commit();
	}

	private static Calendar cal(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c;
	}

	private static String fmt(long millis) {
		// Formats in the default time zone to the minute, so two times compare equal when they
		// share a date, hour and minute.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(millis);
	}

	/**
	 * Checks a trigger is the next occurrence. If now is Monday 11:00 and the target is Monday
	 * 10:00, the trigger must be next Monday 10:00. One week earlier is today 10:00, which is not
	 * after now, whereas a trigger two weeks out would fail.
	 */
	private static void assertNext(long trigger, int dayOfWeek, int hour, long before) {
		Calendar c = cal(trigger);
		assertEquals(dayOfWeek, c.get(Calendar.DAY_OF_WEEK));
		assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, c.get(Calendar.MINUTE));
		assertTrue(trigger > before);
		c.add(Calendar.DAY_OF_YEAR, -7);
		assertFalse(c.getTimeInMillis() > System.currentTimeMillis());
	}
}
