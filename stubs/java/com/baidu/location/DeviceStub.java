// Stand-in machinery for the Baidu SDK stand-ins (no SDK class): the device position comes from the
// setting "milatra.location" ("lat,lng"), the map's places from the file named by "milatra.places".
package com.baidu.location;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

public final class DeviceStub {
    private static List<Place> places;

    /** One entry of the places file. */
    public static class Place {
        public String name;
        public String address;
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
        public double lat;
        public double lng;
        public List<String> tags;
    }

    private DeviceStub() {
    }

    /** 设备当前位置 {纬度, 经度}；每次都重新读取设置，测试可以移动设备 */
    public static double[] position() {
        String[] s = System.getProperty("milatra.location", "30.279000,120.131000").split(",");
        return new double[]{Double.parseDouble(s[0].trim()), Double.parseDouble(s[1].trim())};
    }

    public static synchronized List<Place> places() {
        if (places == null) {
            String path = System.getProperty("milatra.places", "stubs/data/places.json");
            try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
                places = Arrays.asList(new Gson().fromJson(reader, Place[].class));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read places file " + path, e);
            }
        }
        return places;
    }

    /** 离给定位置最近的地点，没有地点时为 null */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : places()) {
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = p;
            }
        }
        return best;
    }

    /** 两点间的球面距离（米） */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
