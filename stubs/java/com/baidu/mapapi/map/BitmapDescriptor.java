// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon for a marker or the location layer.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;
    boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}
