// Stand-in for the Baidu search SDK's PoiResult: one page of a place search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }

    /** 本页的地点，没有结果时为 null */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
