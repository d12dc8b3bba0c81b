/* Stand-in for Google Play services (maps): a marker icon, which nothing draws here. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
