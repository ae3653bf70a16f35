// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map status (see MapStatusUpdateFactory).
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    /** 由当前状态得出新状态；缩放级别由 BaiduMap 限制在范围内 */
    abstract MapStatus apply(MapStatus current, MapView view);
}
