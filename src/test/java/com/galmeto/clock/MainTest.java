/*
 * Checks the Main home screen: the weekday and date labels, the icons that open the alarm and
 * stopwatch screens, the torch and the back key. The torch camera lives in the static Main.camer,
 * shared by every Main instance and every test, so @Before clears it before building a fresh
 * screen. Flash tests set FEATURE_CAMERA_FLASH first. The no-flash test relies on the feature
 * staying unset.
 */
package com.galmeto.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private Main main;

    @Before
    public void openHome() {
        // Keeps a camera opened in an earlier test from leaking into this one.
        Main.camer = null;
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void homeShowsWeekdayAndDate() {
        Date now = new Date();
        // Expects the weekday and the "MMMM dd yyyy" date formatted in the default locale.
        assertEquals(new SimpleDateFormat("EEEE").format(now),
                ((TextView) main.findViewById(R.id.textView1)).getText().toString());
        assertEquals(new SimpleDateFormat("MMMM dd yyyy").format(now),
                ((TextView) main.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void iconsOpenAlarmAndStopwatchScreens() {
        // Each click starts one activity, and startedClass takes the next started intent in order.
        main.alarm.performClick();
        assertEquals(ClockActivity.class.getName(), startedClass());
        main.chronometre.performClick();
        assertEquals(Counter.class.getName(), startedClass());
    }

    @Test
    public void torchTurnsOnAndOffWithAFlash() {
        // Enabling the flash feature is what lets a lamp click open the camera.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        main.lamp.performClick();
        Camera camera = Main.camer;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(R.drawable.lamp_on, shadowOf(main.lamp.getDrawable()).getCreatedFromResId());

        // A second click stops the preview, releases the camera, nulls Main.camer and restores the
        // unlit icon.
        main.lamp.performClick();
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        assertNull(Main.camer);
        assertEquals(R.drawable.lamp, shadowOf(main.lamp.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aNewHomeScreenTurnsOffTheTorchLitByAnother() {
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        main.lamp.performClick();
        Camera camera = Main.camer;
        // A click on a different Main instance turns the torch off, because the camera is held in
        // the static field rather than per screen.
        Robolectric.buildActivity(Main.class).setup().get().lamp.performClick();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void torchDoesNothingWithoutAFlash() {
        main.lamp.performClick();
        assertNull(Main.camer);
        // Without a flash, no camera is opened and the lamps flag stays false.
        assertFalse(main.lamps);
        assertEquals(R.drawable.lamp, shadowOf(main.lamp.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backGoesHomeAndKeepsMain() {
        // Back starts the HOME intent instead of finishing, so Main stays alive.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    private String startedClass() {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
