/*
 * Checks that a distance range and vibration set in SettingActivity are stored beyond its
 * destruction and used by MainActivity once it resumes, ending in vibration and the arrival dialog
 * when the fix comes within range.
 */
package com.jalnono.arrivalarm;

import static com.jalnono.arrivalarm.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void chosenRangeAndVibrationAreKeptAndApplyOnMainsNextResume() {
        LatLng cityHall = new LatLng(37.5663, 126.9779);
        fix(37.5547, 126.9707);
        ActivityController<MainActivity> mainController = launch();
        MainActivity main = mainController.get();

        shadowOf(main).clickMenuItem(R.id.action_settings);
        ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Main is stopped as when covered, so its later restart and resume must pick up the
        // changes.
        mainController.pause().stop();
        ((Spinner) settings.get().findViewById(R.id.distanceRange)).setSelection(4);    // 500 m
        settings.get().findViewById(R.id.vibrate).performClick();
        shadowOf(settings.get()).clickMenuItem(android.R.id.home);
        assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();

        // A fresh instance, built after the first was destroyed, can only show the choices if they
        // were stored.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(4, ((Spinner) again.findViewById(R.id.distanceRange)).getSelectedItemPosition());
        assertTrue(((Switch) again.findViewById(R.id.vibrate)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sound)).isChecked());

        mainController.restart().resume();
        // Calls the listener main set on the stub map, acting as a user's tap on the destination.
        main.mMap.onMapClickListener.onMapClick(cityHall);
        main.btnStart.performClick();
        // 0.0027 degrees of latitude times about 111 km per degree is about 300 m, inside the 500
        // m range chosen.
        fix(cityHall.latitude + 0.0027, cityHall.longitude);    // 300 m away
        idle(2);
        assertTrue(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(main.getString(R.string.arrivAlert), shadowOf(dialog()).getMessage().toString());
    }
}
