package com.fensanix.api.models

/** An item shown on the map, and whether it is the selected one. */
class MapInfo<T>(val selected: Boolean, val item: T)
