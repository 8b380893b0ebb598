// Stand-in for Google Play services (maps): a plain view in the map's place that hands out a
// GoogleMap. The map renderer is not rebuilt; the view shows a flat land colour.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xD6));
    }

    /** Hands the map to the callback once the view's looper runs, as the real view does once loaded. */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }
}
