package com.jalnono.arrivalarm;

import static com.jalnono.arrivalarm.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.SeoulGeocoder.class)
public class MainActivityTest {

    static final double LAT = 37.5547, LON = 126.9707;   // Seoul Station
    static final LatLng CITY_HALL = new LatLng(37.5663, 126.9779);

    private String notificationText() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(2015012608);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
    }

    private MainActivity startTrip(LatLng destination, String... settings) {
        fix(LAT, LON);
        MainActivity main = launch(settings).get();
        main.mMap.onMapClickListener.onMapClick(destination);
        main.btnStart.performClick();
        return main;
    }

    @Test
    public void launchShowsStatusCentresOnFixAndPostsRunningNotice() {
        fix(LAT, LON);
        MainActivity main = launch().get();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.map).isResumed());
        assertEquals(main.getString(R.string.tvDesc01), main.tvDesc.getText().toString());
        assertEquals(LAT, main.mMap.cameraTarget.latitude, 1e-9);
        assertEquals(main.getString(R.string.notiRunning), notificationText());
    }
}
