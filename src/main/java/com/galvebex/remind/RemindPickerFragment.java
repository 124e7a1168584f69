/*
 * Shows two wheels, for weekday and hour, to choose when the reminder fires, with Done and Cancel
 * buttons placed in the layout's action and navigation areas. Done passes the chosen day and hour
 * to MainActivity.reminderDayTimeSelected and then pops the back stack, returning to the fragment
 * that opened this one. Cancel only pops. The wheel fields are set in onCreateView and read only
 * in the Done handler.
 */
package com.galvebex.remind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galvebex.AbstractFragment;
import com.galvebex.MainActivity;
import com.galvebex.R;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

public class RemindPickerFragment extends AbstractFragment {
    WheelView day_wheel;
    WheelView hour_wheel;

    public RemindPickerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reminder_picker, container, false);

        /******DONE BUTTON********/
        View viewActionDone = View.inflate(getActivity(), R.layout.actionbar_done_btn, null);
        // Both buttons come from the same actionbar_done_btn layout, whose root is cast to Button;
        // only their text differs.
        Button button = (Button) viewActionDone;
        button.setText(getString(R.string.actionbar_done_btn));
        ViewGroup contentHome = (ViewGroup) view.findViewById(R.id.actionContent);
        contentHome.addView(viewActionDone);
        viewActionDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wheel index is the hour of the day, 0 to 23.
                int hour = hour_wheel.getCurrentItem();
                ((MainActivity) getActivity()).reminderDayTimeSelected(day_wheel.getCurrentItem() + 1, hour);
                // Popping returns to the previous fragment on the back stack, which is
                // RemindFragment when this was opened through its showDataPicker.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        /******CANCEL BUTTON********/
        View viewActionCancel = View.inflate(getActivity(), R.layout.actionbar_done_btn, null);
        button = (Button) viewActionCancel;
        button.setText(getString(R.string.actionbar_cancel_btn));
        ViewGroup contentCancel = (ViewGroup) view.findViewById(R.id.navigationContent);
        contentCancel.addView(viewActionCancel);
        viewActionCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // The order of these entries fixes the meaning of each wheel index, so reordering them
        // changes which day is sent on Done.
        ArrayList<String> day = new ArrayList<String>();
        day.add(getString(R.string.Monday));
        day.add(getString(R.string.Tuesday));
        day.add(getString(R.string.Wednesday));
        day.add(getString(R.string.Thursday));
        day.add(getString(R.string.Friday));
        day.add(getString(R.string.Saturday));
        day.add(getString(R.string.Sunday));

        // There are twenty-four entries in clock order, and adding or removing one would shift
        // every hour sent on Done.
        ArrayList<String> hour = new ArrayList<String>();
        hour.add(getString(R.string.reminder_hour_12AM));
        hour.add(getString(R.string.reminder_hour_1AM));
        hour.add(getString(R.string.reminder_hour_2AM));
        hour.add(getString(R.string.reminder_hour_3AM));
        hour.add(getString(R.string.reminder_hour_4AM));
        hour.add(getString(R.string.reminder_hour_5AM));
        hour.add(getString(R.string.reminder_hour_6AM));
        hour.add(getString(R.string.reminder_hour_7AM));
        hour.add(getString(R.string.reminder_hour_8AM));
        hour.add(getString(R.string.reminder_hour_9AM));
        hour.add(getString(R.string.reminder_hour_10AM));
        hour.add(getString(R.string.reminder_hour_11AM));
        hour.add(getString(R.string.reminder_hour_12PM));
        hour.add(getString(R.string.reminder_hour_1PM));
        hour.add(getString(R.string.reminder_hour_2PM));
        hour.add(getString(R.string.reminder_hour_3PM));
        hour.add(getString(R.string.reminder_hour_4PM));
        hour.add(getString(R.string.reminder_hour_5PM));
        hour.add(getString(R.string.reminder_hour_6PM));
        hour.add(getString(R.string.reminder_hour_7PM));
        hour.add(getString(R.string.reminder_hour_8PM));
        hour.add(getString(R.string.reminder_hour_9PM));
        hour.add(getString(R.string.reminder_hour_10PM));
        hour.add(getString(R.string.reminder_hour_11PM));
        day_wheel = (WheelView) view.findViewById(R.id.reminder_day_wheel);
        hour_wheel = (WheelView) view.findViewById(R.id.reminder_hour_wheel);
        // No starting item is set, so each wheel opens at whatever position WheelView defaults to
        // rather than at the saved reminder time.
        day_wheel.setViewAdapter(new WheelAdapter(getActivity(), day));
        hour_wheel.setViewAdapter(new WheelAdapter(getActivity(), hour));

        return view;
    }

}
