package com.jalnono.arrivalarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.model.Marker;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: does the host's part (location providers on, a fix at -Dlat/-Dlon), launches
 * MainActivity through the launcher intent, lets it run a few seconds, prints the screen and saves
 * the window as target/main.png. With -Dsearch=TEXT it also searches that address from the menu
 * first. Run it with: mvn -q test -Dtest=StartApp -Dlat=37.5547 -Dlon=126.9707
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = Device.app();
        if (System.getProperty("lat") != null && System.getProperty("lon") != null) {
            Device.fix(Double.parseDouble(System.getProperty("lat")), Double.parseDouble(System.getProperty("lon")));
        }

        MainActivity activity = Device.launch().get();
        Device.idle(3);
        if (System.getProperty("search") != null) {
            // the address search from the menu, typed and confirmed; its tasks run on their own threads
            shadowOf(activity).clickMenuItem(R.id.action_search);
            ((EditText) Device.dialog().findViewById(R.id.dialog_map_search_et)).setText(System.getProperty("search"));
            Device.press(DialogInterface.BUTTON_POSITIVE);
            int toasts = shadowOf(app).getShownToasts().size();
            for (int i = 0; i < 100 && activity.mMap.markers.isEmpty() && shadowOf(app).getShownToasts().size() == toasts; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (Marker marker : activity.mMap.markers) {
                System.out.println("Destination: " + marker.getTitle() + " at " + marker.getPosition());
            }
        }

        System.out.println("Status: " + activity.tvDesc.getText());
        System.out.println("Buttons: [" + activity.btnStart.getText() + "] [" + activity.btnStop.getText() + "]");
        System.out.println("Map centre: " + activity.mMap.cameraTarget);
        for (Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("Toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/main.png");
    }
}
