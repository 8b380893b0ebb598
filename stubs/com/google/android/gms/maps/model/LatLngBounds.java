// Stand-in for Google Play services (maps): the area that the map's view shows.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
}
