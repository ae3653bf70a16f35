// Stand-in for the Baidu location SDK's BDLocation: one fix of the device (position, accuracy,
// heading, fix type) with its address.
package com.baidu.location;

public class BDLocation {
    /** GPS 定位结果 */
    private static final int TYPE_GPS_LOCATION = 61;

    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getLocType() {
        return TYPE_GPS_LOCATION;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 定位精度（米） */
    public float getRadius() {
        return 30f;
    }

    /** 设备方向，这里没有方向传感器，总是 0 */
    public float getDirection() {
        return 0f;
    }

    public Address getAddress() {
        return address;
    }

    public String getProvince() {
        return address == null ? null : address.province;
    }

    public String getCity() {
        return address == null ? null : address.city;
    }

    public String getDistrict() {
        return address == null ? null : address.district;
    }
}
