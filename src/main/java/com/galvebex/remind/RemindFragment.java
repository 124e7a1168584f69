/*
 * Lets the user turn a recurring reminder on or off and choose its weekday, hour and repeat period
 * of 7, 14 or 28 days. Two preference files work together. "saved_time" keeps the last chosen day,
 * hour and period even while no reminder is on. "reminder" holds the active schedule, which
 * RemindReceiver and RemindService read to compute later alarms. The view loads its state from
 * these files, and the checkbox and radio group call setReminder or deleteReminder. A new time is
 * picked in a separate picker fragment, and the result comes back through pickerListener.
 */
package com.galvebex.remind;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvebex.AbstractFragment;
import com.galvebex.MainActivity;
import com.galvebex.R;
import com.galvebex.utils.Tools;

import java.util.Calendar;

public class RemindFragment extends AbstractFragment {
    public static final String REMINDER_SHARED_PREFERENCES_NAME = "reminder";
    public static final String REMINDER_DAY_NAME_TAG = "day_name";
    public static final String REMINDER_CALENDAR_TAG = "calendar";

    public static final String SAVED_TIME_SHARED_PREFERENCES_NAME = "saved_time";
    public static final String REMINDER_DAY_TAG = "day";
    public static final String REMINDER_MONTH_TAG = "month";
    public static final String REMINDER_YEAR_TAG = "year";
    public static final String REMINDER_PERIOD_TAG = "period";
    public static final String REMINDER_HOUR_TAG = "hour";
    public static final String SAVED_TIME_DAY = "saved_day";
    public static final String SAVED_TIME_HOUR = "saved_hour";
    public static final String SAVED_TIME_PERIOD = "saved_period";

    TextView remind_time_label;
    Calendar today;

    boolean retrieveLastSettings = true;    // load the saved settings when the view is created

    /**
     * day counts weekdays from 1 for Monday, hour is 0 to 23, and period is the repeat interval in
     * days.
     */
    int day, hour, period;
    CheckBox remind_check;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remind_frag, container, false);
        today = Calendar.getInstance();
        SharedPreferences sp = getActivity().getSharedPreferences(REMINDER_SHARED_PREFERENCES_NAME, MainActivity.MODE_PRIVATE);
        // This is skipped after pickerListener has set day and hour, so rebuilding the view on
        // return from the picker keeps the picked values instead of reloading them.
        if (retrieveLastSettings) {
            SharedPreferences spSavedData = getActivity().getSharedPreferences(SAVED_TIME_SHARED_PREFERENCES_NAME, MainActivity.MODE_PRIVATE);
            int tmpDay = spSavedData.getInt(SAVED_TIME_DAY, 1);		// default monday
            int tmpHour = spSavedData.getInt(SAVED_TIME_HOUR, 10);	// default 10AM
            int tmpPeriod = spSavedData.getInt(SAVED_TIME_PERIOD, 7);	// default weekly check

            // An active reminder's values win and the saved_time values are only fallbacks, so
            // after deleteReminder clears the reminder file the last picked time still shows.
            day = sp.getInt(REMINDER_DAY_NAME_TAG, tmpDay);
            period = sp.getInt(REMINDER_PERIOD_TAG, tmpPeriod);
            hour = sp.getInt(REMINDER_HOUR_TAG, tmpHour);
        }

        remind_check = (CheckBox) view.findViewById(R.id.reminder_check);
        View remind_time_container = view.findViewById(R.id.reminder_time_container);

        RadioGroup remind_group = (RadioGroup) view.findViewById(R.id.remind_group);
        remind_time_label = (TextView) view.findViewById(R.id.reminder_time_label);
        TextView html_txt = (TextView) view.findViewById(R.id.remind_html_txt);
        // Only setReminder writes the period key and deleteReminder removes it, so its presence
        // marks the reminder as on. The box is checked before its listener is attached below, so
        // this does not reschedule.
        if (sp.contains(REMINDER_PERIOD_TAG)) {
            remind_check.setChecked(true);
        }

        // Only 14 and 28 select a button here; any other period leaves the group as the layout
        // defines it. This also runs before the group's listener is attached, so nothing is saved
        // or rescheduled.
        if (period == 14) {
            remind_group.check(R.id.remind_fortnightly);
        } else if (period == 28) {
            remind_group.check(R.id.remind_montly);
        }

        // set the pink color to the link
        int linkColor;
        // getColor with a theme argument is only available from API 23
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            linkColor = getResources().getColor(R.color.new_pink);
        } else {
            linkColor = getResources().getColor(R.color.new_pink, null);
        }

        // set the text, HTML link and the link color
        html_txt.setMovementMethod(LinkMovementMethod.getInstance());
        html_txt.setLinkTextColor(linkColor);
        // The url__contact_us string fills the placeholder in remind_txt2 and the result is parsed
        // as HTML; the movement method set above makes its link respond to taps.
        html_txt.setText(Html.fromHtml(getString(R.string.remind_txt2, getString(R.string.url__contact_us))));

        refreshTimeLabel();

        remind_time_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDataPicker();
            }
        });

        remind_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setReminder();
                } else {
                    deleteReminder();
                }
            }
        });

        // Saving to saved_time keeps the chosen period even while no reminder is on, and the
        // active schedule is rewritten only when the box is checked.
        remind_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.remind_weekly) {
                    period = 7;
                } else if (checkedId == R.id.remind_fortnightly) {
                    period = 14;
                } else if (checkedId == R.id.remind_montly) {
                    period = 28;
                }
                SharedPreferences spSavedData = getActivity().getSharedPreferences(SAVED_TIME_SHARED_PREFERENCES_NAME, MainActivity.MODE_PRIVATE);
                SharedPreferences.Editor editor = spSavedData.edit();
                editor.putInt(SAVED_TIME_PERIOD, period);
                editor.commit();
                if (remind_check.isChecked()) {
                    setReminder();
                }
            }
        });

        return view;
    }

    /**
     * Set the reminder based on the selected options
     */
    private void setReminder() {
        // The target is the chosen weekday and hour in the current week, with minutes at zero,
        // moved one week on if that moment has passed. For example, on a Wednesday with day 1 and
        // hour 10, this week's Monday 10:00 is past, so the alarm goes to next Monday. The period
        // is not applied here; RemindReceiver adds it to the stored date for each later alarm.
        Calendar now = Calendar.getInstance();
        Calendar reminder = Calendar.getInstance();
        // Adding one maps the Monday-based 1 onto Calendar.MONDAY, which is 2.
        reminder.set(Calendar.DAY_OF_WEEK, day + 1);
        reminder.set(Calendar.HOUR_OF_DAY, hour);
        reminder.set(Calendar.MINUTE, 0);
        if (reminder.before(now)) {
            reminder.add(Calendar.WEEK_OF_YEAR, 1);
        }
        MainActivity.setReminder(reminder, getActivity());

        // Save reminder preferences to the SharedPreferences object
        Tools.traceCalendar(now);
        Tools.traceCalendar(reminder);
        SharedPreferences sp = getActivity().getSharedPreferences(REMINDER_SHARED_PREFERENCES_NAME, MainActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // RemindReceiver and RemindService read the exact date, hour and period stored here to
        // schedule later alarms, and onCreateView reads back the day name and hour.
        editor.putInt(REMINDER_DAY_TAG, reminder.get(Calendar.DAY_OF_MONTH));
        editor.putInt(REMINDER_MONTH_TAG, reminder.get(Calendar.MONTH));
        editor.putInt(REMINDER_YEAR_TAG, reminder.get(Calendar.YEAR));
        editor.putInt(REMINDER_HOUR_TAG, reminder.get(Calendar.HOUR_OF_DAY));
        editor.putInt(REMINDER_PERIOD_TAG, period);
        editor.putInt(REMINDER_DAY_NAME_TAG, day);
        editor.commit();
    }

    /**
     * Remove current reminder
     */
    private void deleteReminder() {
        ((MainActivity) getActivity()).deleteReminder();
        // Save removal of reminder to the SharedPreferences object
        SharedPreferences sp = getActivity().getSharedPreferences(REMINDER_SHARED_PREFERENCES_NAME, MainActivity.MODE_PRIVATE);
        // Clearing the whole file also removes the period key, so the checkbox starts unchecked
        // next time and the receiver and service no longer reschedule.
        sp.edit().clear().commit();
    }

    /**
     * Switch to the RemindPickerFragment fragment
     */
    private void showDataPicker() {
        // The picker replaces this fragment in the tab container and goes on the back stack, so
        // popping it, as both picker buttons do, brings this fragment back and rebuilds its view.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        RemindPickerFragment reminderPickerFragment = new RemindPickerFragment();
        ft.replace(R.id.realtabcontent, reminderPickerFragment);
        ft.addToBackStack(null);
        ft.commit();
        ((MainActivity) getActivity()).increaseFragmentCounter();
    }

    /**
     * Updates the reminder TextView with a human readable text to be displayed to the user
     */
    private void refreshTimeLabel() {
        remind_time_label.setText(Tools.getDay(getActivity(), day) + " " + Tools.getHour(hour));
    }

    /**
     * Interface with the RemindPickerFragment fragment
     */
    public void pickerListener(int _day, int _hour) {
        // This runs only while the current day field is non-zero. The picker reports days as its
        // wheel index plus one, so 1 is Monday and 7 is Sunday.
        if (day != 0) {
            day = _day;
            hour = _hour;
            // Clearing this flag stops the next onCreateView from overwriting these values with
            // stored ones when the view is rebuilt after the picker is popped.
            retrieveLastSettings = false;
            // save to sharedpreferences
            SharedPreferences spSavedData = getActivity().getSharedPreferences(SAVED_TIME_SHARED_PREFERENCES_NAME, MainActivity.MODE_PRIVATE);
            SharedPreferences.Editor editor = spSavedData.edit();
            editor.putInt(SAVED_TIME_DAY, day);
            editor.putInt(SAVED_TIME_HOUR, hour);
            editor.commit();
            refreshTimeLabel();
            // With the box unchecked, only saved_time changes and the active reminder file is left
            // as it was.
            if (remind_check.isChecked()) {
                setReminder();
            }
        }
    }
}
