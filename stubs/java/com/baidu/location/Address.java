// Stand-in for the Baidu location SDK's Address: the reverse-geocoded address of a fix, taken from
// the nearest entry of the places file.
package com.baidu.location;

public class Address {
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;
    /** 完整地址，如 "浙江省杭州市西湖区文三路90号" */
    public final String address;

    Address(DeviceStub.Place place) {
        province = place.province;
        city = place.city;
        district = place.district;
        street = place.street;
        streetNumber = place.streetNumber;
        address = province + city + district + street + streetNumber;
    }
}
