// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: the status changes the app asks for.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(final LatLng latLng) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, MapView view) {
                return new MapStatus(latLng, current.zoom);
            }
        };
    }

    /** 未给中心的状态保留当前中心 */
    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, MapView view) {
                return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
            }
        };
    }

    /** 中心移到范围中心，缩放到范围恰好放进地图视图（视图还没有大小时保留缩放级别） */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, MapView view) {
                float zoom = current.zoom;
                double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                        bounds.northeast.latitude - bounds.southwest.latitude);
                int size = Math.min(view.getWidth(), view.getHeight());
                if (size > 0) {
                    // 第 z 级时整个地球（360 度）宽 256 * 2^z 像素
                    zoom = span > 0 ? (float) (Math.log(360.0 * size / (256 * span)) / Math.log(2)) : Float.MAX_VALUE;
                }
                return new MapStatus(bounds.getCenter(), zoom);
            }
        };
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, MapView view) {
                return new MapStatus(current.target, current.zoom + 1);
            }
        };
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, MapView view) {
                return new MapStatus(current.target, current.zoom - 1);
            }
        };
    }
}
