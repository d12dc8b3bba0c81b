package com.jalnono.arrivalarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.security.Permission;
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

/** The phone's part in the tests: location fixes, Geocoder answers, the clock, and a trap for System.exit. */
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
        shadowOf(locationManager).simulateLocation(location);
    }

    /** MainActivity started as the launcher starts it, with settings stored before it reads them. */
    static ActivityController<MainActivity> launch(String... settings) {
        for (int i = 0; i < settings.length; i += 2) {
            PreferUtil.savePref(app(), settings[i], settings[i + 1]);
        }
        return Robolectric.buildActivity(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the action and tells whether it ended in System.exit, which is stopped before the JVM ends. */
    @SuppressWarnings("removal")
    static boolean exits(Runnable action) {
        final boolean[] exited = { false };
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the exit, stopped
        } finally {
            System.setSecurityManager(null);
        }
        return exited[0];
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
}
