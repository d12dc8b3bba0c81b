/*
 * Exercises the ten favorite slots of FavorActivity through stored preferences: each slot n is
 * four keys with a two-digit suffix. The tests check which slot a new place lands in, how a slot
 * tap brings MainActivity back at that place, and how long-press rename and delete rewrite the
 * slots. The helpers write slots directly, read a slot's name back, open the screen with an
 * intent, build an intent carrying a place, and type a name into the naming dialog before
 * confirming it.
 */
package com.jalnono.arrivalarm;

import static com.jalnono.arrivalarm.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.SeoulGeocoder.class)
public class FavorActivityTest {

    /**
     * Matches what SeoulGeocoder answers, joined by spaces as it appears in the stored address.
     */
    static final String ADDRESS = "Seoul Jung-gu Sejong-daero 110";

    /**
     * Writes a filled slot; slot 1 gets coordinates "37.51" and "127.01", which the slot-tap test
     * expects as the camera target, while slot 10 gets "37.510" and "127.010".
     */
    private static void store(int slot, String name) {
        String n = String.format("%02d", slot);
        PreferUtil.savePref(app(), "sFavor" + n, name);
        PreferUtil.savePref(app(), "favorAddr" + n, "Address of " + name);
        PreferUtil.savePref(app(), "favorLat" + n, "37.5" + slot);
        PreferUtil.savePref(app(), "favorLon" + n, "127.0" + slot);
    }

    private static String name(int slot) {
        return PreferUtil.loadPref(app(), String.format("sFavor%02d", slot));
    }

    private static FavorActivity open(Intent intent) {
        return Robolectric.buildActivity(FavorActivity.class, intent).setup().get();
    }

    /**
     * A place waiting to be saved: opening FavorActivity with these extras brings up the naming
     * dialog that name(String) answers.
     */
    private static Intent place() {
        return new Intent(app(), FavorActivity.class).putExtra("favorAddr", ADDRESS)
                .putExtra("favorLat", "37.5663").putExtra("favorLon", "126.9779");
    }

    private static void name(String text) {
        ((EditText) dialog().findViewById(R.id.dialog_editFavorName)).setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void infoWindowTapAddsTheDestinationToTheFirstFreeSlot() {
        fix(37.5547, 126.9707);
        MainActivity main = launch().get();
        // The map tap sets the destination marker; the info-window tap asks for confirmation, and
        // its positive button starts FavorActivity with the place.
        main.mMap.onMapClickListener.onMapClick(new LatLng(37.5663, 126.9779));
        main.mMap.onInfoWindowClickListener.onInfoWindowClick(main.mMap.markers.get(0));
        press(DialogInterface.BUTTON_POSITIVE);

        // The recorded intent is replayed into a real FavorActivity, since Robolectric only
        // records started activities.
        FavorActivity favor = open(shadowOf(main).getNextStartedActivity());
        name("Office");
        assertEquals("Office", name(1));
        assertEquals(ADDRESS, PreferUtil.loadPref(favor, PreferUtil.favorAddr01));
        assertEquals("37.5663", PreferUtil.loadPref(favor, PreferUtil.favorLat01));
        assertEquals("126.9779", PreferUtil.loadPref(favor, PreferUtil.favorLon01));
        assertEquals("Office", favor.btnFavor01.getText().toString());
        assertEquals(ADDRESS, favor.textFavorAddr01.getText().toString());
    }

    @Test
    public void emptyNameStoresNothingAndTenUsedSlotsRefuseAnother() {
        open(place());
        // An empty name must leave slot 1 empty rather than store a nameless favorite.
        name("");
        assertEquals("", name(1));

        for (int slot = 1; slot <= 10; slot++) {
            store(slot, "Place " + slot);
        }
        // With all ten slots used, opening with a waiting place must only show the full-list
        // toast.
        FavorActivity favor = open(place());
        assertEquals(favor.getString(R.string.favorAdd10), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedSlotTapMakesItMainsDestinationAndAnEmptyOneDoesNothing() {
        store(1, "Home");
        fix(37.5547, 126.9707);
        ActivityController<MainActivity> mainController = launch();
        FavorActivity favor = open(new Intent(app(), FavorActivity.class));

        // Slot 2 was never stored, so its tap must start nothing.
        favor.btnFavor02.performClick();
        assertNull(shadowOf(favor).getNextStartedActivity());
        favor.btnFavor01.performClick();
        Intent back = shadowOf(favor).getNextStartedActivity();
        // These flags bring the running MainActivity to the front instead of stacking a new one;
        // newIntent below delivers the intent to it as Android would.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());

        mainController.newIntent(back);
        MainActivity main = mainController.get();
        assertEquals("Address of Home", main.mMap.markers.get(0).getTitle());
        assertEquals(37.51, main.mMap.cameraTarget.latitude, 0);
        assertEquals(127.01, main.mMap.cameraTarget.longitude, 0);
    }

    @Test
    public void longPressRenamesOrDeletesAndOffersTheFreedSlotToAWaitingPlace() {
        for (int slot = 1; slot <= 10; slot++) {
            store(slot, "Place " + slot);
        }
        FavorActivity favor = open(place());
        favor.btnFavor02.performLongClick();
        // Neutral is the rename choice, and the slot's address must stay as stored.
        press(DialogInterface.BUTTON_NEUTRAL);
        name("Renamed");
        assertEquals("Renamed", name(2));
        assertEquals("Address of Place 2", PreferUtil.loadPref(favor, PreferUtil.favorAddr02));

        favor.btnFavor02.performLongClick();
        // Positive deletes: later slots shift down one, so slots 3 to 10 become 2 to 9, which
        // frees slot 10 for the place still waiting from place().
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Place 3", name(2));
        assertEquals("Place 10", name(9));
        name("Office");
        assertEquals("Office", name(10));
        assertEquals(ADDRESS, PreferUtil.loadPref(favor, PreferUtil.favorAddr10));
    }

    @Test
    public void menuSharesShowsUsageAndUpCloses() {
        FavorActivity favor = open(new Intent(app(), FavorActivity.class));
        // Share, usage and Up are checked on one activity, and Up must finish it.
        shadowOf(favor).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(favor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(favor.getString(R.string.app_title), share.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(favor.getString(R.string.app_contents)));

        shadowOf(favor).clickMenuItem(R.id.menu_use);
        assertEquals(favor.getString(R.string.useDesc), shadowOf(dialog()).getMessage().toString());

        shadowOf(favor).clickMenuItem(android.R.id.home);
        assertTrue(favor.isFinishing());
    }

    @Test
    public void firstFreeSlotIsTaken() {
        store(1, "A");
        store(2, "B");
        store(4, "D");
        // Slots 1, 2 and 4 are filled, so the gap at 3 must be used and slot 4 left alone.
        open(place());
        name("C");
        assertEquals("C", name(3));
        assertEquals("D", name(4));
    }

    @Test
    public void deleteAtTheLastSlotClearsOnlyIt() {
        for (int slot = 1; slot <= 10; slot++) {
            store(slot, "Place " + slot);
        }
        FavorActivity favor = open(new Intent(app(), FavorActivity.class));
        // Deleting the last slot has nothing to shift, so only slot 10 is emptied.
        favor.btnFavor10.performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", name(10));
        assertEquals("", PreferUtil.loadPref(favor, PreferUtil.favorLat10));
        assertEquals("Place 9", name(9));
    }
}
