/*
 * Records a day's track by moving the device position, set through milatra.location, between host
 * runs while MainActivity is up, then opens the trace screen from the My tab. It checks the map's
 * three overlays, the zoom buttons and the history picker. A year earlier gives the no-points
 * toast and an empty map, and moving back a year shows the same track. tearDown clears the
 * position so that later tests get the default one.
 */
package com.milatra;

import android.app.Dialog;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.milatra.activity.MainActivity;
import com.milatra.activity.TraceActivity;
import com.milatra.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The travel trace recorded while Main runs, shown by day in TraceActivity. */
@RunWith(RobolectricTestRunner.class)
public class TraceTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.resetServer();
    }

    @After
    public void tearDown() {
        System.clearProperty("milatra.location");
    }

    @Test
    public void todaysTrackShowsWithMarkersAndDaysAreQueried() {
        // 起点取默认位置：同一 JVM 里别的测试记下的点也在这里
        double[][] fixes = {{30.279, 120.131}, {30.289, 120.141}};
        System.setProperty("milatra.location", fixes[0][0] + "," + fixes[0][1]);
        MainActivity main = host.launchMain("1", "1-1-2-2-张三");
        host.run(1000);
        for (int i = 1; i < fixes.length; i++) {
            System.setProperty("milatra.location", fixes[i][0] + "," + fixes[i][1]);
            // Each later fix is set before host.run(60000), so fixes taken during that run carry
            // the new position.
            host.run(60000);
        }
        host.click(main.findViewById(R.id.rbMy));
        host.click("行程轨迹");
        TraceActivity trace = host.await(TraceActivity.class);
        BaiduMap map = ((MapView) trace.findViewById(R.id.bmapView)).getMap();
        // Three overlays: assertTrack reads index 0 and 1 as the start and end markers and index 2
        // as the line, so they must be added in that order.
        host.waitUntil("today's track", () -> map.getOverlays().size() == 3);
        assertTrack(map, fixes);

        float zoom = map.getMapStatus().zoom;
        host.click(trace.findViewById(R.id.ivZoomOut));
        // The stub map clamps zoom to the range 3 to 21, so this check holds only from a starting
        // zoom of 4 or more.
        assertEquals(zoom - 1, map.getMapStatus().zoom, 1e-3);
        host.click(trace.findViewById(R.id.ivZoomIn));
        assertEquals(zoom, map.getMapStatus().zoom, 1e-3);

        pickYear(-1);
        host.awaitToast("当前查询无轨迹点");
        assertTrue(map.getOverlays().isEmpty());
        // -1 then +1 returns the wheel to its starting item, for example item k to k-1 and back to
        // k.
        pickYear(1);
        host.waitUntil("picked day's track", () -> map.getOverlays().size() == 3);
        assertTrack(map, fixes);
    }

    /** 点历史轨迹，年份滚轮移 delta 年后确定 */
    private void pickYear(int delta) {
        host.click("历史轨迹");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The year wheel is taken as child 0 of the parent of the view showing 年.
        WheelView year = (WheelView) ((ViewGroup) Host.find(dialog.getWindow().getDecorView(), "年").getParent()).getChildAt(0);
        year.setCurrentItem(year.getCurrentItem() + delta);
        Host.find(dialog.getWindow().getDecorView(), "确定").performClick();
        host.step();
    }

    /** 轨迹线上最新的点在前；起点图标在最早的点，终点图标在最新的点 */
    private static void assertTrack(BaiduMap map, double[][] fixes) {
        List<LatLng> points = ((PolylineOptions) map.getOverlays().get(2)).getPoints();
        // With two fixes, points[0] must be (30.289, 120.141) and points[1] (30.279, 120.131); any
        // older points after them are not checked.
        assertTrue(points.size() >= fixes.length);
        for (int i = 0; i < fixes.length; i++) {
            assertAt(fixes[fixes.length - 1 - i], points.get(i));
        }
        assertAt(fixes[0], ((MarkerOptions) map.getOverlays().get(0)).getPosition());
        assertAt(fixes[fixes.length - 1], ((MarkerOptions) map.getOverlays().get(1)).getPosition());
    }

    private static void assertAt(double[] fix, LatLng at) {
        assertEquals(fix[0], at.latitude, 1e-9);
        assertEquals(fix[1], at.longitude, 1e-9);
    }
}
