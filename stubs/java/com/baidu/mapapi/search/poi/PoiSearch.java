// Stand-in for the Baidu search SDK's PoiSearch (the place search server): searches the places file
// for places within the radius whose name or tags hold the keyword, nearest first, one page per
// request, and answers on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.DeviceStub;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The search runs at once on the calling thread, and only the delivery of the result is
     * posted; the Baidu SDK sends the request to its server and answers later.
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult(search(option));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** 释放检索实例，未送达的结果不再送达 */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private static List<PoiInfo> search(final PoiNearbySearchOption option) {
        final LatLng c = option.location;
        List<DeviceStub.Place> found = new ArrayList<>();
        for (DeviceStub.Place p : DeviceStub.places()) {
            boolean match = p.name.contains(option.keyword);
            if (p.tags != null) {
                for (String tag : p.tags) {
                    match |= tag.contains(option.keyword);
                }
            }
            if (match && DeviceStub.distance(c.latitude, c.longitude, p.lat, p.lng) <= option.radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<DeviceStub.Place>() {
            @Override
            public int compare(DeviceStub.Place a, DeviceStub.Place b) {
                return Double.compare(DeviceStub.distance(c.latitude, c.longitude, a.lat, a.lng),
                        DeviceStub.distance(c.latitude, c.longitude, b.lat, b.lng));
            }
        });
        List<PoiInfo> page = new ArrayList<>();
        int from = option.pageNum * option.pageCapacity;
        for (int i = from; i < found.size() && i < from + option.pageCapacity; i++) {
            DeviceStub.Place p = found.get(i);
            PoiInfo info = new PoiInfo();
            info.name = p.name;
            info.address = p.address;
            info.location = new LatLng(p.lat, p.lng);
            page.add(info);
        }
        return page.isEmpty() ? null : page;
    }
}
