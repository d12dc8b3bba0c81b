/*
 * Stand-in for Google Play services (maps): the map renderer and Google's tiles are not on these
 * machines. It draws nothing; it keeps the markers, circles and polylines added (clear() empties
 * them), the last camera target and the listeners set, so that a run can see them and act as a
 * user's tap.
 */
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public final List<Marker> markers = new ArrayList<Marker>();
    public final List<CircleOptions> circles = new ArrayList<CircleOptions>();
    public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    public LatLng cameraTarget;

    /**
     * These are kept but never called by this stub, so a run calls them directly; the real map
     * calls them on the user's gestures.
     */
    public OnMapClickListener onMapClickListener;
    public OnMapLongClickListener onMapLongClickListener;
    public OnMarkerClickListener onMarkerClickListener;
    public OnInfoWindowClickListener onInfoWindowClickListener;
    public OnMyLocationButtonClickListener onMyLocationButtonClickListener;

    private final UiSettings uiSettings = new UiSettings();
    private int nextMarkerId;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    public void animateCamera(CameraUpdate update) {
        // The target is taken at once, with no animation, unlike the real map, which moves the
        // camera over time.
        cameraTarget = update.target;
    }

    /** The my-location layer has no fix of its own here. */
    public Location getMyLocation() {
        return null;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    /**
     * This and the next three flags are ignored here, whereas the real map turns those layers on
     * and off.
     */
    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setIndoorEnabled(boolean enabled) {
    }
}
