// Stand-in for Google Play services (maps): the map that a MapView hands out. The map renderer is
// not rebuilt.
package com.google.android.gms.maps;

public final class GoogleMap {
    GoogleMap() {
    }
}
