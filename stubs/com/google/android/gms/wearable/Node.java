// Stand-in for Google Play services (Wear data layer): a connected device.
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
