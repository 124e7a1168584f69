/*
 * Runs when the reminder alarm fires. It posts a notification that opens MainActivity, then
 * schedules the next alarm by adding the stored period in days to the stored reminder date.
 * Writing that new date back to the "reminder" preference file chains the reminders, since each
 * alarm is computed from the last one rather than from the current time.
 */
package com.galvebex.remind;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.galvebex.MainActivity;
import com.galvebex.R;
import com.galvebex.utils.Tools;

import java.util.Calendar;

/**
 * Handles notifications
 */
public class RemindReceiver extends BroadcastReceiver {
    /**
     * A fixed id means each new reminder replaces the previous notification instead of stacking
     * up.
     */
    private static final int NOTIFICATION_ID = 55555;

    @Override
    public void onReceive(Context context, Intent intent) {
        Tools.trace("galveBex Notification");
        NotificationManager notification_manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notification_intent = new Intent(context, MainActivity.class);
        PendingIntent content_intent = PendingIntent.getActivity(context, 0, notification_intent, 0);
        NotificationCompat.Builder notif_builder = new NotificationCompat.Builder(context);
        Notification notification = notif_builder
                .setContentIntent(content_intent)
                .setSmallIcon(R.drawable.ic_stat_heart)
                .setContentTitle(context.getString(R.string.reminder_notification_title))
                .setContentText(context.getString(R.string.reminder_notification_txt))
                .setAutoCancel(true)
                .build();
        // This assignment replaces the whole flags word built above with auto cancel alone, while
        // the defaults lines add sound and lights to what the builder set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification_manager.notify(NOTIFICATION_ID, notification);
        // Update reminder preferences saved in Tag reminder present in the SharedPreferences android object
        Calendar calendar = Calendar.getInstance();
        SharedPreferences sp = context.getSharedPreferences(RemindFragment.REMINDER_SHARED_PREFERENCES_NAME, MainActivity.MODE_PRIVATE);
        // sets the date to set to the future reminder
        calendar.set(Calendar.DAY_OF_MONTH, sp.getInt(RemindFragment.REMINDER_DAY_TAG, 1));
        calendar.set(Calendar.MONTH, sp.getInt(RemindFragment.REMINDER_MONTH_TAG, 1));
        calendar.set(Calendar.YEAR, sp.getInt(RemindFragment.REMINDER_YEAR_TAG, 1));
        calendar.set(Calendar.HOUR_OF_DAY, sp.getInt(RemindFragment.REMINDER_HOUR_TAG, 1));
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.DAY_OF_YEAR, sp.getInt(RemindFragment.REMINDER_PERIOD_TAG, 0));
        // The next alarm is scheduled only while all four keys exist; after deleteReminder clears
        // the file, none do.
        if (sp.contains(RemindFragment.REMINDER_DAY_TAG) &&
                sp.contains(RemindFragment.REMINDER_MONTH_TAG) &&
                sp.contains(RemindFragment.REMINDER_YEAR_TAG) &&
                sp.contains(RemindFragment.REMINDER_PERIOD_TAG)) {
            MainActivity.setReminder(calendar, context);
            Tools.traceCalendar(calendar);
        }
        // This write happens even when nothing was scheduled, but the period key is not written
        // here, so a cleared file still fails the check above on the next run.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(RemindFragment.REMINDER_DAY_TAG, calendar.get(Calendar.DAY_OF_MONTH));
        editor.putInt(RemindFragment.REMINDER_MONTH_TAG, calendar.get(Calendar.MONTH));
        editor.putInt(RemindFragment.REMINDER_YEAR_TAG, calendar.get(Calendar.YEAR));
        editor.putInt(RemindFragment.REMINDER_HOUR_TAG, calendar.get(Calendar.HOUR_OF_DAY));
        editor.commit();
    }
}
