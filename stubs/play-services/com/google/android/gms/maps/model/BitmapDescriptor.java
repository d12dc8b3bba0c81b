/* Stand-in for Google Play services (maps): a marker icon, kept as the hue it was made from. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
