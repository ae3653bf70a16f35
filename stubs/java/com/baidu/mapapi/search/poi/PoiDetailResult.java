// Stand-in for the Baidu search SDK's PoiDetailResult (detail search answer); the app only names the type.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
