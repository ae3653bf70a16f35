/*
 * Parsed track history: a status code and raw points, turned into Baidu LatLng values when
 * getListPoints is called.
 */
package com.milatra.model;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史轨迹查询结果，status 0 成功，points 的 location 为 [经度, 纬度]
 */
public class HistoryTrackData {

    private int status;
    private List<Point> points;

    public int getStatus() {
        return status;
    }

    /**
     * 轨迹点转成坐标，没有轨迹点时为 null
     */
    public List<LatLng> getListPoints() {
        if (points == null) {
            return null;
        }
        // A new list is built on each call, so callers may change it freely.
        List<LatLng> list = new ArrayList<>();
        for (Point point : points) {
            // location holds longitude first, so the indices are swapped for LatLng(lat, lng). For
            // example, [116.4, 39.9] gives LatLng(39.9, 116.4).
            list.add(new LatLng(point.location[1], point.location[0]));
        }
        return list;
    }

    public static class Point {
        private double[] location;
    }
}
