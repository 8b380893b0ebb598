// Stand-in for Google Play services (Wear data layer): the keyed values of a data item.
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public class DataMap {
    private final Map<String, byte[]> values = new HashMap<>();

    public void putByteArray(String key, byte[] value) {
        values.put(key, value.clone());
    }

    public byte[] getByteArray(String key) {
        byte[] value = values.get(key);
        return value == null ? null : value.clone();
    }
}
