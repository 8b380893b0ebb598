// Stand-in for Google Play services (maps): a marker on the map, with its id, tag and icon. The map
// renderer is not rebuilt, so the icon is only kept.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String id;
    private Object tag;
    private BitmapDescriptor icon;

    public Marker(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
