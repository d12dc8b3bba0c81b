package com.jalnono.arrivalarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SmsManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.util.DataSource;

/** The phone's part in the tests: location fixes, Geocoder answers, a SIM card, the alarm tone, the clock and taps on dialogs. */
final class Device {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The GPS provider on, with a fix at this place delivered to every listener. */
    static void fix(double lat, double lon) {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity started as the launcher starts it, with these settings stored first. */
    static ActivityController<MainActivity> launch(String... settings) {
        for (int i = 0; i < settings.length; i += 2) {
            PreferUtil.savePref(app(), settings[i], settings[i + 1]);
        }
        return Robolectric.buildActivity(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup();
    }

    /** The alarm volume up, and the default alarm tone playable for a minute. */
    static Uri alarmTone() {
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return Settings.System.DEFAULT_ALARM_ALERT_URI;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A tap on a button of the latest dialog, whose listener runs from the main looper. */
    static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Geocoder's answer for any point: a street address in Seoul. */
    @Implements(Geocoder.class)
    public static class SeoulGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address address = new Address(Locale.getDefault());
            address.setAdminArea("Seoul");
            address.setLocality("Jung-gu");
            address.setThoroughfare("Sejong-daero");
            address.setFeatureName("110");
            return Collections.singletonList(address);
        }
    }

    /** A phone with a SIM card: SMS go out on its first subscription. */
    @Implements(SmsManager.class)
    public static class SimCard extends ShadowSmsManager {
        @Implementation
        protected int getSubscriptionId() {
            return 1;
        }
    }
}
