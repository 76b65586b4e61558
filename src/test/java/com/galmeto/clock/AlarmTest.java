/*
 * Drives the real alarm flow under Robolectric. setAlarm fills in ClockActivity, clicks set and
 * reads back the scheduled alarm. fire sends that alarm's PendingIntent and idles the main looper
 * so AlarmReceiver runs, then returns the activity intent the receiver started. Later tests feed
 * that intent to ClockSpryActivity. The @Before hook registers the default tone and captures every
 * MediaPlayer as it is created, so the assertions inspect the player of the alert screen built
 * most recently.
 */
package com.galmeto.clock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galmeto.clock.spry.ClockSpryActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

/** Set an alarm on the alarm screen, let it go off, ring and stop it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Overwritten on each player creation, so in a loop that builds several alert screens it
     * points at the newest one.
     */
    private MediaPlayer player;

    @Before
    public void deviceHasAnAlarmTone() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            player = mediaPlayer;
            // As on a device: a call on a released player throws IllegalStateException.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
    }

    @Test
    public void setSchedulesTheNextMomentThatTimeComes() {
        // Sixty minutes ahead still works near midnight. At 23:50 the picker shows 00:50, which is
        // not after now today, so a day is added and the trigger equals ahead.
        Calendar ahead = minutesFromNow(60);
        ScheduledAlarm scheduled = setAlarm("Soon", false, ahead);
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.getType());
        assertEquals(ahead.getTimeInMillis(), scheduled.getTriggerAtMs());
        // The toast text comes from the R.string.alarm_set resource.
        assertEquals("Alarm set", ShadowToast.getTextOfLatestToast());

        // One hour back: at 10:15 the picker shows 09:15, which has passed, so ClockActivity adds
        // a day. The test adds a day to its own copy to match.
        Calendar past = minutesFromNow(-60);
        scheduled = setAlarm("Tomorrow", false, past);
        past.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(past.getTimeInMillis(), scheduled.getTriggerAtMs());
    }

    @Test
    public void theAlarmWakesTheDeviceAndOpensTheAlert() throws Exception {
        Intent alert = fire("Wake up", false);
        // StaticWakeLock.lockOn must hold the lock by the time the receiver returns.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(ClockSpryActivity.class.getName(), alert.getComponent().getClassName());
        // The receiver starts the alert from a non-activity context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((alert.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Alarm alarm = (Alarm) alert.getSerializableExtra("alarm");
        assertEquals("Wake up", alarm.getAlarmName());
        assertFalse(alarm.getVibrate());
    }

    @Test
    public void theAlertRingsVibratesAndPausesForACall() throws Exception {
        ActivityController<ClockSpryActivity> controller =
                Robolectric.buildActivity(ClockSpryActivity.class, fire("Wake up", true)).setup();
        assertEquals("Wake up", controller.get().getTitle().toString());
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        // The tone loops on the alarm stream. The vibration pattern waits 1000 ms, then buzzes
        // 200, pauses 200 and buzzes 200. Repeat index 0 restarts it from the beginning.
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(player).getTheAudioStreamType());
        assertTrue(vibration().isVibrating());
        assertArrayEquals(new long[] {1000, 200, 200, 200}, vibration().getPattern());
        assertEquals(0, vibration().getRepeat());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses the tone, and an idle call state starts it again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        assertEquals(State.PAUSED, shadowOf(player).getState());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(State.STARTED, shadowOf(player).getState());

        // Back is swallowed, so the alert stays open until it is stopped.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        // Pausing the alert releases the wake lock taken by the receiver.
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.destroy();
        // Once the alert is destroyed, a call state change must log nothing, which shows the call
        // listener is gone.
        ShadowLog.clear();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        assertTrue("no call reaches a closed alert", ShadowLog.getLogs().isEmpty());
    }

    @Test
    public void aToneTheDeviceCannotPlayIsReleasedAndNoToneIsNoCrash() {
        // The unregistered tone leaves the player released (END), while vibration still starts. An
        // empty tone path with no vibration must still open and show its title.
        Intent intent = new Intent(app, ClockSpryActivity.class)
                .putExtra("alarm", new Alarm("Broken", "content://nowhere/tone", true));
        Robolectric.buildActivity(ClockSpryActivity.class, intent).setup();
        assertEquals(State.END, shadowOf(player).getState());
        assertTrue(vibration().isVibrating());
        intent.putExtra("alarm", new Alarm("Quiet", "", false));
        assertEquals("Quiet", Robolectric.buildActivity(ClockSpryActivity.class, intent).setup().get().getTitle().toString());
    }

    @Test
    public void eitherStopButtonSilencesTheAlarmAndOpensHome() throws Exception {
        // Each button gets a fresh alert, and player then refers to that alert's player.
        for (int button : new int[] {R.id.stop_alarm, R.id.stop_alarm2}) {
            ClockSpryActivity alert =
                    Robolectric.buildActivity(ClockSpryActivity.class, fire("Wake up", true)).setup().get();
            alert.findViewById(button).performClick();
            assertEquals(Main.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
            assertEquals(State.END, shadowOf(player).getState());
            assertFalse(vibration().isVibrating());
        }
    }

    /** Sets an alarm on the alarm screen and returns what AlarmManager holds. */
    private ScheduledAlarm setAlarm(String name, boolean vibrate, Calendar time) {
        ClockActivity screen = Robolectric.buildActivity(ClockActivity.class).setup().get();
        TimePicker picker = (TimePicker) screen.findViewById(R.id.timePicker);
        picker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(time.get(Calendar.MINUTE));
        ((TextView) screen.findViewById(R.id.alarmName)).setText(name);
        ((CheckBox) screen.findViewById(R.id.vibrate)).setChecked(vibrate);
        screen.findViewById(R.id.set).performClick();
        // Reads the alarm from the shadow AlarmManager so its type, time and operation can be
        // checked or fired.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    /** Sets an alarm, lets it go off and returns the intent that the receiver started. */
    private Intent fire(String name, boolean vibrate) throws Exception {
        // send delivers the broadcast, and idling the main looper runs AlarmReceiver.onReceive.
        setAlarm(name, vibrate, minutesFromNow(60)).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Zeroes seconds and milliseconds as ClockActivity does, so trigger times compare exactly.
     */
    private static Calendar minutesFromNow(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    private ShadowVibrator vibration() {
        return shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }
}
