/*
 * Tests choosing a survey's position from nearby places. The position row opens KaoQinActivity,
 * whose pull-to-refresh list loads places page by page. Changing the milatra.location system
 * property and tapping the locate button re-centres both the list and the map. The chosen place's
 * address and coordinates then reach both the checklist row and the survey's record on the server.
 * The server is reset before the test and the property is cleared after it, so later tests see the
 * default device position.
 */
package com.milatra;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.milatra.activity.KaoQinActivity;
import com.milatra.activity.SurveyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The survey's position, picked from the places near the device. */
@RunWith(RobolectricTestRunner.class)
public class PositionTest {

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
    public void nearbyPlacesPageAndThePickedOneIsUploaded() throws Exception {
        SurveyDetailActivity detail = host.launch(new Intent(Host.app(), SurveyDetailActivity.class)
                .putExtra("taskid", "103").putExtra("taskNo", "YW2024050103").putExtra("userid", "1")
                .putExtra("projectname", "合江亭公寓").putExtra("msg", "1-1-2-2-张三").putExtra("price", "350.0"));
        host.click(detail.findViewById(R.id.tvPosition));
        KaoQinActivity kaoqin = host.await(KaoQinActivity.class);
        PullToRefreshListView lv = kaoqin.findViewById(R.id.pull_refresh_list);
        // 200 米内两个关键字各 14 处：第 0 页各 12 处，由近到远；上拉第 1 页各 2 处；第 2 页没有
        String page0 = "华远大厦 星河大厦 文澜大厦 翠苑商务大厦 启航大厦 瑞丰大厦 锦程大厦 远景大厦 汇智大厦 博雅大厦 恒通大厦 信达大厦 "
                + "文苑小区 翠柳苑 梧桐里 桂花新村 青枫公寓 南岸花园 竹径小区 清荷苑 枫林小区 安和公寓 晴川花园 碧水苑";
        // The names are joined and compared as one string, so both the set of places and their
        // order must match exactly.
        host.waitUntil("page 0", () -> String.join(" ", names(lv)).equals(page0));
        lv.setRefreshing();
        // The second page is appended after the first one rather than replacing it.
        String page1 = page0 + " 银桂大厦 青松大厦 景和新村 锦绣家园";
        host.waitUntil("page 1", () -> String.join(" ", names(lv)).equals(page1));
        lv.setRefreshing();
        // The third pull returns nothing. Running half a second before the check shows the list
        // stays exactly at page 1.
        host.run(500);
        assertEquals(page1, String.join(" ", names(lv)));

        // 设备移到湖畔大厦旁（附近只有大厦），重新定位：列表换成那里的地点，并显示出来
        System.setProperty("milatra.location", "30.277426,120.134157");
        host.click(kaoqin.findViewById(R.id.ivLoc));
        host.waitUntil("places by the lake", () -> String.join(" ", names(lv)).equals("湖畔大厦"));
        // The step lets the list lay out its rows, so the visible first row is checked and not
        // only the adapter.
        host.step();
        assertEquals("湖畔大厦", ((TextView) lv.getRefreshableView().getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // 再移到西岸花园旁：地图跟过去，列表换成那里的地点
        System.setProperty("milatra.location", "30.2772,120.1252");
        host.click(kaoqin.findViewById(R.id.ivLoc));
        host.waitUntil("places after moving", () -> String.join(" ", names(lv)).equals("西岸花园"));
        // The map's location data follows the new device latitude.
        assertEquals(30.2772, ((MapView) kaoqin.findViewById(R.id.bmapView)).getMap().getLocationData().latitude, 1e-9);

        pickPlace(host, kaoqin, "西岸花园");
        host.click(kaoqin.findViewById(R.id.llBtn));
        host.await(SurveyDetailActivity.class);
        assertEquals("西岸花园古翠路112号", ((TextView) detail.findViewById(R.id.tvPosition)).getText().toString());
        JsonObject stored = null;
        // The record with id 103 is found in the server's surveys array, and the last match wins.
        // If none matches, stored stays null and the next line throws.
        for (JsonElement survey : Host.serverData().getAsJsonArray("surveys")) {
            if (survey.getAsJsonObject().get("id").getAsString().equals("103")) {
                stored = survey.getAsJsonObject().getAsJsonObject("location");
            }
        }
        assertEquals("西岸花园古翠路112号", stored.get("address").getAsString());
        // The stored coordinates are the chosen place's own, which differ from the device position
        // set in the property.
        assertEquals(30.277154, stored.get("latitude").getAsDouble(), 1e-9);
        assertEquals(120.125129, stored.get("longitude").getAsDouble(), 1e-9);
    }

    private static List<String> names(PullToRefreshListView lv) {
        ListView list = lv.getRefreshableView();
        List<String> names = new ArrayList<>();
        // Names are read from the adapter and not from child views, so rows scrolled off screen
        // are counted too. Every item must be a PoiInfo.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((PoiInfo) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    /** 在定位页的列表里勾选这个地点（先滚到它那一行） */
    static void pickPlace(Host host, KaoQinActivity kaoqin, String name) {
        PullToRefreshListView lv = kaoqin.findViewById(R.id.pull_refresh_list);
        host.waitUntil(name + " listed", () -> names(lv).contains(name));
        int position = names(lv).indexOf(name);
        ListView list = lv.getRefreshableView();
        // setSelection scrolls the row into view and step lays it out, so the child index
        // (position minus first visible) points at an attached row.
        list.setSelection(position);
        host.step();
        host.click(list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.ivOrderIcon));
    }
}
