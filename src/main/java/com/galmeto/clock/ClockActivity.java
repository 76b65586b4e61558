/*
 * Schedules a one-shot wake-up broadcast to AlarmReceiver from the picked hour and minute, the
 * typed name and the vibrate box. The set button's click listener does all the work: it builds the
 * trigger time, moves it to tomorrow when it has already passed, and packs an Alarm under the
 * extra "alarm" into a PendingIntent that it hands to AlarmManager.
 */
package com.galmeto.clock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galmeto.clock.spry.AlarmReceiver;

import java.util.Calendar;

/**
 * Alarm screen. Set schedules one alarm at the next moment the picked time comes, with the
 * device's default alarm sound. Setting another replaces it.
 */
public class ClockActivity extends Activity {
    private TimePicker timePicker;
    private EditText alarmName;
    private CheckBox vibrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm);
        ActionBar abar = getActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#131c5d"));
        abar.setBackgroundDrawable(colorDrawable);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        alarmName = (EditText) findViewById(R.id.alarmName);
        vibrate = (CheckBox) findViewById(R.id.vibrate);
        findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Seconds and milliseconds are zeroed so the alarm fires exactly on the picked
                // minute.
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                time.set(Calendar.SECOND, 0);
                time.set(Calendar.MILLISECOND, 0);
                // A time equal to now also counts as passed. For example, at 14:20:45 picking
                // 14:20 gives 14:20:00 today, which is not after now, so it becomes 14:20
                // tomorrow.
                if (!time.after(Calendar.getInstance()))
                    time.add(Calendar.DAY_OF_MONTH, 1);

                // The tone is the URI string of the device's default alarm sound. Alarm is
                // Serializable, so it can travel as an intent extra.
                Alarm alarm = new Alarm(alarmName.getText().toString(),
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString(),
                        vibrate.isChecked());
                Intent intent = new Intent(ClockActivity.this, AlarmReceiver.class);
                intent.putExtra("alarm", alarm);
                // Request code 0 and FLAG_UPDATE_CURRENT keep a single pending broadcast whose
                // extras are overwritten by each set.
                PendingIntent operation = PendingIntent.getBroadcast(ClockActivity.this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device when the time
                // comes.
                alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), operation);
                Toast.makeText(ClockActivity.this, R.string.alarm_set, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
