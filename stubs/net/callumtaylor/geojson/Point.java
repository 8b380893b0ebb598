// Stand-in for net.callumtaylor.geojson (not served by a registry here): a GeoJSON point, called members only.
package net.callumtaylor.geojson;

/**
 * A GeoJSON point; as in GeoJSON, the longitude comes first.
 */
public class Point {
    private final double lng;
    private final double lat;

    public Point(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
