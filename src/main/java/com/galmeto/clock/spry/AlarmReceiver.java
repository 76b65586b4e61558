package com.galmeto.clock.spry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Takes the scheduled alarm's broadcast: wakes the device and opens the alert screen. */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StaticWakeLock.lockOn(context);
        Intent alert = new Intent(context, ClockSpryActivity.class);
        alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        alert.putExtra("alarm", intent.getSerializableExtra("alarm"));
        context.startActivity(alert);
    }
}
