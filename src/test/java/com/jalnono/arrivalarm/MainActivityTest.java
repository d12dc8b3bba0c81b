/*
 * Drives MainActivity through whole trips under Robolectric with the Device helpers: a GPS fix, a
 * map tap for the destination, Start, then looper time advanced so the trip tick, SMS, distance
 * toasts, arrival alarm and auto-finish fire. Assertions read the fake map's markers, circles and
 * polylines, the posted notice, toasts, the vibrator, the media player and the exit trap. A few
 * tests call LocationUtil directly for its distance, time format, sound and flash handling.
 */
package com.jalnono.arrivalarm;

import static com.jalnono.arrivalarm.Device.*;
import static com.jalnono.exit.ExitTrap.exits;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.SeoulGeocoder.class)
public class MainActivityTest {

    static final double LAT = 37.5547, LON = 126.9707;   // Seoul Station
    static final LatLng CITY_HALL = new LatLng(37.5663, 126.9779);

    /**
     * Reads the notice by its fixed id; null means nothing is posted under that id.
     */
    private String notificationText() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(2015012608);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
    }

    /**
     * The fix comes first because a map tap without one is refused; settings are key-value pairs
     * saved before launch.
     */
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

    @Test
    public void mapTapMakesTheDestination() {
        fix(LAT, LON);
        MainActivity main = launch().get();
        main.mMap.onMapClickListener.onMapClick(CITY_HALL);

        Marker target = main.mMap.markers.get(0);
        assertEquals("Seoul Jung-gu Sejong-daero 110", target.getTitle());
        assertEquals("Favorites +", target.getSnippet());
        assertEquals(CITY_HALL.latitude, main.mMap.circles.get(0).getCenter().latitude, 1e-9);
        assertEquals(100, main.mMap.circles.get(0).getRadius(), 0);
        assertEquals(main.getString(R.string.tvDesc02), main.tvDesc.getText().toString());
    }

    @Test
    public void mapTapIsRefusedWithoutAFixAndMidTrip() {
        MainActivity main = launch().get();
        main.mMap.onMapClickListener.onMapClick(CITY_HALL);
        assertEquals(main.getString(R.string.goGpsSet), ShadowToast.getTextOfLatestToast());
        assertTrue(main.mMap.markers.isEmpty());

        fix(LAT, LON);
        main.mMap.onMapClickListener.onMapClick(CITY_HALL);
        main.btnStart.performClick();
        main.mMap.onMapClickListener.onMapClick(new LatLng(37.5, 127.0));
        assertEquals(main.getString(R.string.alreadyStartMap), ShadowToast.getTextOfLatestToast());
        assertEquals(CITY_HALL.latitude, main.markerLat, 0);
    }

    @Test
    public void tripTicksSendsSmsDrawsTrackAndRefusesTheMenu() {
        MainActivity main = startTrip(CITY_HALL, PreferUtil.smsYn, "1", PreferUtil.phoneNo, "01012345678",
                PreferUtil.showTrack, "1");
        // Markers are expected in order: index 0 the destination, 1 the start marker, and 2 the
        // stop marker once the trip ends.
        assertTrue(main.mMap.markers.get(1).getTitle().startsWith(main.getString(R.string.start) + " "));

        idle(66);
        // After 66 idled seconds the shown time is 65 seconds, so the count runs one second behind
        // the looper; 1.44 km is the Seoul Station to City Hall distance.
        assertEquals("Time 0H 1M 5S", main.tvTime.getText().toString());
        assertEquals("Distance 1.44km", main.tvDist.getText().toString());

        // By 181 idled seconds an SMS must have gone to the stored number, its text ending with
        // the destination address.
        idle(115);
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("01012345678", sms.getDestinationAddress());
        assertTrue(sms.getParts().get(0).endsWith("is now at Seoul Jung-gu Sejong-daero 110"));

        // Two fixes two seconds apart must add a red track segment that ends at the second fix.
        fix(LAT + 0.0001, LON);
        idle(2);
        fix(LAT + 0.0002, LON);
        assertEquals(Color.RED, main.mMap.polylines.get(0).getColor());
        assertEquals(LAT + 0.0002, main.mMap.polylines.get(0).getPoints().get(1).latitude, 0);

        // Mid-trip the settings menu is refused with a toast and no activity is started.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(main.getString(R.string.donotClick), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void startWithoutADestinationIsRefused() {
        fix(LAT, LON);
        MainActivity main = launch().get();
        main.btnStart.performClick();
        assertEquals(main.getString(R.string.noTarget), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isStart);
    }

    /**
     * Moves the fix 0.0004 degrees north of City Hall, about 44 m, inside the 100 m circle; the
     * idles let a tick run before and after the move.
     */
    private MainActivity arrive(String... settings) {
        MainActivity main = startTrip(CITY_HALL, settings);
        idle(2);
        fix(CITY_HALL.latitude + 0.0004, CITY_HALL.longitude);
        idle(2);
        return main;
    }

    @Test
    public void arrivalRaisesTheAlarmAndEndAlarmResetsTheTrip() {
        alarmTone();
        MainActivity main = arrive(PreferUtil.vibrate, "1", PreferUtil.sound, "1");
        // Held so its state can be checked after the alarm is ended.
        MediaPlayer player = main.locationUtil.mMediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(main.getString(R.string.notiDone), notificationText());
        assertEquals(main.getString(R.string.arrivAlert), shadowOf(dialog()).getMessage().toString());

        // The negative button ends the alarm: a stop marker appears, the trip resets, the running
        // notice returns, vibration stops and the player reaches END, released rather than paused.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.mMap.markers.get(2).getTitle().startsWith(main.getString(R.string.stop) + " "));
        assertFalse(main.isStart);
        assertEquals(main.getString(R.string.notiRunning), notificationText());
        assertFalse(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    @Config(qualifiers = "ko")
    public void arrivalNoticeStaysOnAKoreanPhoneThatReportsAnEmptyNumber() {
        // An empty line number on a Korean-language phone must not keep the arrival notice from
        // being posted.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("");
        MainActivity main = arrive();
        assertEquals(main.getString(R.string.notiDone), notificationText());
    }

    @Test
    public void alarmDialogOpensThePopupAdWhichStaysUpWithoutAnAd() {
        MainActivity main = arrive();
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent started = shadowOf(main).getNextStartedActivity();
        // Other activities may be started first, so intents are skipped until the popup's.
        while (!PopupAd.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        PopupAd popup = Robolectric.buildActivity(PopupAd.class, started).setup().get();
        idle(5);
        // Five seconds on, the popup must still hold its one content view and stay open with no ad
        // loaded.
        assertEquals(1, ((ViewGroup) popup.findViewById(android.R.id.content)).getChildCount());
        assertFalse(popup.isFinishing());
    }

    @Test
    public void endAppSavesThePositionBeforeExiting() {
        MainActivity main = arrive();
        // The positive button of the arrival dialog ends the app, and the last fix must be in the
        // stored position.
        assertTrue(exits(() -> press(DialogInterface.BUTTON_POSITIVE)));
        assertEquals(String.valueOf(CITY_HALL.latitude + 0.0004), PreferUtil.loadPref(main, PreferUtil.lastLat));
        assertEquals(String.valueOf(CITY_HALL.longitude), PreferUtil.loadPref(main, PreferUtil.lastLon));
    }

    @Test
    public void autoFinishWarnsTenSecondsBeforeAndThenExits() {
        // Position 8 is expected to mean a 30-minute limit: 9 seconds short of it the warning
        // dialog and vibration are up while the trip still runs, and 10 more seconds end the app.
        MainActivity main = startTrip(CITY_HALL, PreferUtil.autoFinsh, "8");
        idle(30 * 60 - 9);
        assertTrue(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(main.getString(R.string.autoFinshAlert), shadowOf(dialog()).getMessage().toString());
        assertTrue(main.isStart);

        assertTrue(exits(() -> idle(10)));
        assertFalse(main.isStart);
    }

    @Test
    public void autoFinishEndsTheTripWhenALateTickSkipsItsSecond() {
        MainActivity main = startTrip(CITY_HALL, PreferUtil.autoFinsh, "8");
        idle(30 * 60 - 1);
        // The clock jumps two seconds without running the looper, so the next tick skips the
        // limit's exact second and must still end the trip.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(exits(() -> idle(0)));
        assertFalse(main.isStart);
    }

    @Test
    public void destroyMidTripStopsTheTick() {
        fix(LAT, LON);
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        main.mMap.onMapClickListener.onMapClick(CITY_HALL);
        main.btnStart.performClick();
        idle(2);
        String time = main.tvTime.getText().toString();
        // After destroy, two more seconds must leave the time text unchanged, showing the tick was
        // removed.
        controller.pause().stop().destroy();
        idle(2);
        assertEquals(time, main.tvTime.getText().toString());
    }

    @Test
    public void stopDropsTheStopMarkerAndEndsTheTrip() {
        MainActivity main = startTrip(CITY_HALL);
        idle(3);
        main.btnStop.performClick();
        // Stop adds the third marker and returns the status line to the destination-set text.
        assertTrue(main.mMap.markers.get(2).getTitle().startsWith(main.getString(R.string.stop) + " "));
        assertFalse(main.isStart);
        assertEquals(main.getString(R.string.tvDesc02), main.tvDesc.getText().toString());
    }

    @Test
    public void longPressClearsTheMapButNotMidTrip() {
        MainActivity main = startTrip(CITY_HALL);
        // Mid-trip the long press is refused and both markers stay; after Stop it clears markers,
        // circles and the stored target options.
        main.mMap.onMapLongClickListener.onMapLongClick(CITY_HALL);
        assertEquals(main.getString(R.string.donotClear), ShadowToast.getTextOfLatestToast());
        assertEquals(2, main.mMap.markers.size());

        main.btnStop.performClick();
        main.mMap.onMapLongClickListener.onMapLongClick(CITY_HALL);
        assertTrue(main.mMap.markers.isEmpty());
        assertTrue(main.mMap.circles.isEmpty());
        assertNull(main.targetOptions);
        assertEquals(main.getString(R.string.tvDesc01), main.tvDesc.getText().toString());
    }

    @Test
    public void backTwiceSavesThePositionAndTheNextLaunchCentresOnIt() {
        fix(LAT, LON);
        MainActivity main = launch().get();
        idle(3);    // the phone has been up for a while
        // The first back press only toasts; a second within a second exits and stores the fix as
        // the last position.
        main.onBackPressed();
        assertEquals(main.getString(R.string.backBack), ShadowToast.getTextOfLatestToast());
        idle(1);
        assertTrue(exits(main::onBackPressed));
        assertEquals(String.valueOf(LAT), PreferUtil.loadPref(main, PreferUtil.lastLat));

        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the next launch must centre on the stored position since no fix arrives.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity next = launch().get();
        assertEquals(LAT, next.mMap.cameraTarget.latitude, 0);
        assertEquals(LON, next.mMap.cameraTarget.longitude, 0);
    }

    @Test
    public void distanceIsInKilometresToTwoPlacesAndTimeInHoursMinutesSeconds() {
        LocationUtil util = new LocationUtil(app());
        // 0.000005 degrees of latitude is about half a metre, which rounds to 0 km; 3725 seconds
        // is 1 h, 2 min and 5 s, and a negative count shows as all zeros.
        assertEquals(1.44, util.calculateDistance(LAT, LON, CITY_HALL.latitude, CITY_HALL.longitude), 0);
        assertEquals(0, util.calculateDistance(LAT, LON, LAT + 0.000005, LON), 0);
        assertEquals("1H 2M 5S", util.getTime(3725));
        assertEquals("0H 0M 0S", util.getTime(-5));
    }

    /**
     * Under a German locale the distance must still read with a dot, not the locale's comma.
     */
    @Test
    @Config(qualifiers = "de")
    public void tripShowsTheDistanceWhereTheDecimalSeparatorIsAComma() {
        MainActivity main = startTrip(CITY_HALL);
        idle(1);
        assertEquals("Distance 1.44km", main.tvDist.getText().toString());
    }

    @Test
    public void soundThatFailsToOpenIsTriedAgainOnTheNextAlarm() {
        LocationUtil util = new LocationUtil(app());
        Uri missing = Uri.parse("content://media/missing");
        // The missing URI throws on open; the later call with the alarm tone must still reach a
        // playing player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app(), missing), new IOException("no such file"));
        util.playSound(app(), missing);
        util.playSound(app(), alarmTone());
        assertTrue(util.mMediaPlayer.isPlaying());
    }

    private Camera camera(LocationUtil util) {
        // Reads LocationUtil's private camera field, so the test can check the same instance is
        // kept and later released.
        return ReflectionHelpers.getField(util, "camera");
    }

    @Test
    public void flashBlinksOnOneCameraAndTheTorchStaysOnUntilStopped() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        LocationUtil util = new LocationUtil(app());
        util.onFlashToggle();
        // Runs only the first posted blink step, so the torch-on state is seen before the 500 ms
        // turn it off.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Camera camera = camera(util);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertSame(camera, camera(util));
        // Stopping the blink releases the camera and clears the field; onFlashOn then opens a
        // camera whose torch stays on.
        util.stopFlashBlink();
        idle(1);
        assertTrue(shadowOf(camera).isReleased());
        assertNull(camera(util));

        util.onFlashOn();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(util).getParameters().getFlashMode());
        assertFalse(shadowOf(camera(util)).isReleased());
    }

    /**
     * Counts every shown toast with this exact text, read from the shadow's private field, so
     * repeats are seen and not just the latest.
     */
    private int toasts(String text) {
        int count = 0;
        for (Toast toast : shadowOf(app()).getShownToasts()) {
            count += text.equals(ReflectionHelpers.getField(shadowOf(toast), "text")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void alarmFiresOnlyInsideTheRangeAndOnceATrip() {
        MainActivity main = startTrip(CITY_HALL);
        fix(CITY_HALL.latitude + 0.0010, CITY_HALL.longitude);    // 111 m: outside 100 m
        idle(3);
        assertEquals(0, toasts(main.getString(R.string.arrivAlert)));

        // 0.0008 degrees is about 89 m, already inside the 100 m range, and 0.0002 about 22 m; two
        // fixes inside must still give only one alarm.
        fix(CITY_HALL.latitude + 0.0008, CITY_HALL.longitude);
        idle(3);
        fix(CITY_HALL.latitude + 0.0002, CITY_HALL.longitude);
        idle(3);
        assertEquals(1, toasts(main.getString(R.string.arrivAlert)));
    }

    @Test
    public void smsAndDistanceToastComeOnTheirIntervalsOnly() {
        // Clears SMS left by earlier tests so the null check below sees only this trip.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        MainActivity main = startTrip(CITY_HALL, PreferUtil.smsYn, "1", PreferUtil.phoneNo, "01012345678",
                PreferUtil.distanceInterval, "1");
        // Position 1 of the distance interval is expected to give 17 distance toasts in 180
        // seconds and an 18th by 185, while the first SMS is unsent at 180 seconds but sent by
        // 185.
        idle(180);
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertEquals(17, toasts(main.getString(R.string.targetDist) + "1.44 km"));

        idle(5);
        assertNotNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
        assertEquals(18, toasts(main.getString(R.string.targetDist) + "1.44 km"));
    }
}
