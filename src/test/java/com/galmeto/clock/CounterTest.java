/*
 * Drives the Counter stopwatch through its fields start, reset, mChronometer and lap1 to lap4,
 * advancing the main looper's clock with elapse. Before each test the screen opens and five
 * seconds pass idle. A start that counted from the screen's opening would therefore show 00:08
 * instead of 00:03.
 */
package com.galmeto.clock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CounterTest {
    private Counter counter;

    @Before
    public void openStopwatch() {
        counter = Robolectric.buildActivity(Counter.class).setup().get();
        elapse(5);
    }

    @Test
    public void startCountsFromZeroAndStopResets() {
        counter.start.performClick();
        elapse(3);
        // Three seconds after start, with the button labels switched to Stop and Lap while
        // running.
        assertEquals("00:03", counter.mChronometer.getText().toString());
        assertEquals("Stop", counter.start.getText().toString());
        assertEquals("Lap", counter.reset.getText().toString());

        counter.reset.performClick();
        counter.start.performClick();
        assertStopped();
    }

    @Test
    public void fourLapsFillTheRowsBottomUpAndTheFifthTapStops() {
        counter.start.performClick();
        // Rows fill from lap4 upward, so lap n lands in rows[n - 1]. For n = 2 after two seconds,
        // the expected text is " Lap 2 :   00:020".
        TextView[] rows = {counter.lap4, counter.lap3, counter.lap2, counter.lap1};
        for (int n = 1; n <= 4; n++) {
            elapse(1);
            counter.reset.performClick();
            assertEquals(" Lap " + n + " :   00:0" + n + "0", rows[n - 1].getText().toString());
            assertEquals(View.VISIBLE, rows[n - 1].getVisibility());
        }
        assertEquals("Reset", counter.reset.getText().toString());

        // A fifth tap, now labelled Reset, stops and clears everything.
        counter.reset.performClick();
        assertStopped();
    }

    private void assertStopped() {
        assertEquals("00:00", counter.mChronometer.getText().toString());
        assertEquals("Start", counter.start.getText().toString());
        assertEquals("Reset", counter.reset.getText().toString());
        for (TextView row : new TextView[] {counter.lap1, counter.lap2, counter.lap3, counter.lap4})
            assertEquals(View.GONE, row.getVisibility());
        // Two more seconds still show 00:00, which proves the chronometer is stopped and not just
        // reset.
        elapse(2);
        assertEquals("00:00", counter.mChronometer.getText().toString());
    }

    private static void elapse(int seconds) {
        // The display turns over just after each whole second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds).plusMillis(100));
    }
}
