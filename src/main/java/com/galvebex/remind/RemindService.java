package com.galvebex.remind;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.galvebex.MainActivity;
import com.galvebex.utils.Tools;

import java.util.Calendar;

/**
 * Service that schedules the saved reminder again when it is created
 */
public class RemindService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        Context context = this.getApplicationContext();
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // Update reminder preferences saved in Tag reminder present in the SharedPreferences android object
        SharedPreferences sp = context.getSharedPreferences(RemindFragment.REMINDER_SHARED_PREFERENCES_NAME, MainActivity.MODE_PRIVATE);
        // sets the date to set to the future reminder
        calendar.set(Calendar.DAY_OF_MONTH, sp.getInt(RemindFragment.REMINDER_DAY_TAG, 0));
        calendar.set(Calendar.MONTH, sp.getInt(RemindFragment.REMINDER_MONTH_TAG, 0));
        calendar.set(Calendar.YEAR, sp.getInt(RemindFragment.REMINDER_YEAR_TAG, 0));
        calendar.set(Calendar.HOUR_OF_DAY, sp.getInt(RemindFragment.REMINDER_HOUR_TAG, 0));
        // The minute is set to 0, matching RemindFragment.setReminder.
        calendar.set(Calendar.MINUTE, 0);
        if (sp.contains(RemindFragment.REMINDER_DAY_TAG) &&
                sp.contains(RemindFragment.REMINDER_MONTH_TAG) &&
                sp.contains(RemindFragment.REMINDER_YEAR_TAG) &&
                sp.contains(RemindFragment.REMINDER_PERIOD_TAG)) {
            // A stored date that has already passed is moved on by whole periods until it is to
            // come. For example, stored 1 March with period 7 gives 8 March, or 15 March if 8
            // March has passed too.
            while (calendar.before(now)) {
                Log.e("reminder", "calendar before now - adding period");
                calendar.add(Calendar.DAY_OF_YEAR, sp.getInt(RemindFragment.REMINDER_PERIOD_TAG, 0));
            }
            Log.e("reminder", "setting reminder from service");
            // Only the date is written back; the hour is unchanged. RemindReceiver computes its
            // next date from these values.
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(RemindFragment.REMINDER_DAY_TAG, calendar.get(Calendar.DAY_OF_MONTH));
            editor.putInt(RemindFragment.REMINDER_MONTH_TAG, calendar.get(Calendar.MONTH));
            editor.putInt(RemindFragment.REMINDER_YEAR_TAG, calendar.get(Calendar.YEAR));
            editor.commit();

            MainActivity.setReminder(calendar, context);
            Tools.traceCalendar(calendar);
        }
        // The reminder is set, so the service has nothing left to do.
        stopSelf();
    }

}
