// Stand-in for Google Play services (Wear data layer): a data item's map.
package com.google.android.gms.wearable;

public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item.getDataMap());
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
