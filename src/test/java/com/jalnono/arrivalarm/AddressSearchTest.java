/*
 * Drives MainActivity's address search dialog under Robolectric: a found address must become the
 * destination marker and camera target, an unknown one must toast the not-found text, and a
 * one-character query must show a hint and open a fresh dialog. The lookup test starts a stub
 * geocode server as a separate Java process and sets geocode.url to its address, while await pumps
 * the main looper until the background work delivers its result.
 */
package com.jalnono.arrivalarm;

import static com.jalnono.arrivalarm.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

    /**
     * Gives the phone a fix first, then launches MainActivity and taps the search menu item so
     * dialog() returns the search dialog.
     */
    private MainActivity openSearch() {
        fix(37.5663, 126.9779);
        MainActivity main = launch().get();
        shadowOf(main).clickMenuItem(R.id.action_search);
        return main;
    }

    private void search(String text) {
        ((EditText) dialog().findViewById(R.id.dialog_map_search_et)).setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Lets the download and parse tasks run on their threads until the result reaches the main looper. */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchedPlaceBecomesTheDestinationAndAnUnknownOneIsNotFound() throws Exception {
        // Runs the stub's single source file with the test JVM's own java binary; the first line
        // the process prints is read below as its port.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/geocode/GeocodeServer.java", "0").start();
        try {
            String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            System.setProperty("geocode.url", "http://localhost:" + port + "/maps/api/geocode/json");
            MainActivity main = openSearch();

            search("busan station");
            // The first marker is expected to be the found place, and both its coordinates and the
            // camera target must match the stub's answer.
            await(() -> !main.mMap.markers.isEmpty());
            assertEquals(35.1151, main.mMap.markers.get(0).getPosition().latitude, 1e-9);
            assertEquals(129.0422, main.mMap.markers.get(0).getPosition().longitude, 1e-9);
            assertEquals(35.1151, main.mMap.cameraTarget.latitude, 1e-9);

            shadowOf(main).clickMenuItem(R.id.action_search);
            search("atlantis");
            String notFound = main.getString(R.string.nofoundAddr);
            await(() -> notFound.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        } finally {
            server.destroy();
            // Clears the property so later tests do not inherit the stub's address.
            System.clearProperty("geocode.url");
        }
    }

    @Test
    public void queryUnderTwoCharactersShowsTheHintAndReopensTheDialog() {
        MainActivity main = openSearch();
        AlertDialog first = dialog();
        search("a");
        assertEquals(main.getString(R.string.towWord), ShadowToast.getTextOfLatestToast());
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());
    }
}
