package com.galmeto.clock.spry;

import android.content.Context;
import android.os.PowerManager;

/** The one wake lock that keeps the device awake from the alarm's broadcast to the alert. */
public class StaticWakeLock {
    private static PowerManager.WakeLock wakeLock = null;

    public static void lockOn(Context context) {
        lockOff(context);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "clock:alarm");
        wakeLock.acquire();
    }

    public static void lockOff(Context context) {
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }
}
