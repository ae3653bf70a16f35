/*
 * Robolectric tests, using native graphics, of the attendance tab in MainActivity at pager index
 * 2. They wait for the located address and the map snapshot, clock in and out through WorkActivity
 * and the photo picker, and check the records the server got. Other tests change the place through
 * KaoQinActivity, leave before the address shows, and come back to the tab after the
 * milatra.location property has changed. Each test drives its own Host, and setUp calls
 * Host.resetServer before each one.
 */
package com.milatra;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milatra.activity.KaoQinActivity;
import com.milatra.activity.MainActivity;
import com.milatra.activity.WorkActivity;
import com.milatra.fragment.DakaFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The attendance tab, clocking in and out, changing the place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.resetServer();
    }

    @Test
    public void tabShowsDateAndPlaceAndClockingInAndOutIsSent() throws Exception {
        MainActivity main = openTab();
        DakaFragment daka = daka(main);
        // The tab shows the place as "name | address", so this waits for that joined form.
        host.waitUntil("located address", () -> Host.texts(daka.getView()).contains("文三路76号 | 浙江省杭州市西湖区文三路76号"));
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 indexes the
        // seven-character string: Sunday gives its character 0 and Saturday gives character 6.
        String date = "星期" + "日一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1) + "："
                + new SimpleDateFormat("yyyy.MM.dd").format(now.getTime());
        // startsWith requires the date line to come first among the tab's texts.
        assertTrue(Host.texts(daka.getView()).startsWith(date));
        BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
        // The same latitude is expected on each record the server receives below.
        assertEquals(30.279, map.getLocationData().latitude, 1e-9);
        ImageView snapshot = main.findViewById(R.id.ivMp);
        host.waitUntil("map snapshot", () -> snapshot.getDrawable() instanceof BitmapDrawable);

        // clock returns the MainActivity that replaces the old one, so clocking out runs on the
        // new activity. The remark is "早到" for clocking in and empty for clocking out.
        clock(clock(main, "上班", "早到"), "下班", "");
        JsonArray sent = Host.serverData().getAsJsonArray("attendance");
        assertEquals(2, sent.size());
        for (int i = 0; i < 2; i++) {
            JsonObject a = sent.get(i).getAsJsonObject();
            // Joins userid, address, ison and remark so that one assertion checks all four. ison
            // is the record's index, 0 for the first record and 1 for the second, and the second
            // record ends in an empty remark.
            assertEquals("1 浙江省杭州市西湖区文三路76号 " + i + " " + (i == 0 ? "早到" : ""), a.get("userid").getAsString()
                    + " " + a.get("address").getAsString() + " " + a.get("ison").getAsString() + " " + a.get("remark").getAsString());
            assertEquals(30.279, a.get("latitude").getAsDouble(), 1e-9);
            assertEquals(120.131, a.get("longitude").getAsDouble(), 1e-9);
        }
    }

    @Test
    public void changedPlaceOpensMainOnTheTabWithIt() {
        MainActivity main = openTab();
        host.waitUntil("located address", () -> Host.texts(daka(main).getView()).contains("浙江省杭州市西湖区文三路76号"));
        host.click(main.findViewById(R.id.llPosition));
        KaoQinActivity kaoqin = host.await(KaoQinActivity.class);
        PositionTest.pickPlace(host, kaoqin, "星河大厦");
        host.click(kaoqin.findViewById(R.id.llBtn));
        MainActivity next = host.await(MainActivity.class);
        assertTrue(next != main);
        assertEquals(2, ((ViewPager) next.findViewById(R.id.viewpager)).getCurrentItem());
        host.waitUntil("picked place", () -> Host.texts(daka(next).getView()).contains("星河大厦 | 文三路82号"));
        BaiduMap map = ((MapView) next.findViewById(R.id.bmapView)).getMap();
        assertEquals(30.279225, map.getLocationData().latitude, 1e-9);
        assertEquals(30.279225, map.getMapStatus().target.latitude, 1e-9);
    }

    private MainActivity openTab() {
        // Launches MainActivity with the given extras, then switches to the attendance tab by its
        // radio button and checks that the pager followed.
        MainActivity main = host.launchMain("1", "1-1-2-2-张三");
        host.click(main.findViewById(R.id.rbKaoQin));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        return main;
    }

    private static DakaFragment daka(MainActivity main) {
        // Finds the fragment by type among those held by the support FragmentManager. If none is
        // present it throws AssertionError, so the test fails with a clear message instead of a
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DakaFragment) {
                return (DakaFragment) f;
            }
        }
        throw new AssertionError("no DakaFragment");
    }

    /** 点上班/下班，选一张照片、写备注后提交，等回到打卡页的主页 */
    private MainActivity clock(MainActivity main, String button, String remark) throws Exception {
        // Writes a 64×48 blue JPEG as work.jpg to external storage so that the photo picker has
        // one image to list.
        File photo = new File(Environment.getExternalStorageDirectory(), "work.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.click(Host.find(daka(main).getView(), button));
        WorkActivity work = host.await(WorkActivity.class);
        assertEquals(button, ((TextView) work.findViewById(R.id.top_title)).getText().toString());
        host.click(work.findViewById(R.id.iv1));
        PhotoPickerActivity picker = host.await(PhotoPickerActivity.class);
        // The picker's list is located by position in the layout: the second child of the first
        // child of the content view.
        ListView photos = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        host.click("完成");
        // Picking 完成 returns to the same WorkActivity, so the remark is typed into the instance
        // already held.
        host.await(WorkActivity.class);
        ((EditText) work.findViewById(R.id.etRemark)).setText(remark);
        host.click(work.findViewById(R.id.tvBtnLeft));
        // Submitting replaces main, so this waits for a MainActivity on top that is a different
        // instance.
        host.waitUntil("Main after " + button, () -> host.top() instanceof MainActivity && host.top() != main);
        MainActivity next = (MainActivity) host.top();
        assertEquals(2, ((ViewPager) next.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(((RadioButton) next.findViewById(R.id.rbKaoQin)).isChecked());
        host.waitUntil("place on the tab", () -> Host.texts(daka(next).getView()).contains("浙江省杭州市西湖区文三路76号"));
        return next;
    }

    @Test
    public void leavingBeforeTheAddressShowsIsNoCrash() {
        // Goes back twice while the screen still shows the locating text, so that main finishes
        // before the address arrives. host.run(3000) then lets the pending work complete, and the
        // test passes if nothing throws.
        MainActivity main = host.launchMain("1", "1-1-2-2-张三");
        host.waitUntil("orders and a fix", () -> Host.texts(main).contains("锦江花园") && Host.texts(main).contains("正在定位..."));
        host.back();
        host.back();
        assertTrue(main.isFinishing());
        host.run(3000);
    }

    @Test
    public void backOnTheTabItLocatesAgainAndRetakesTheSnapshot() {
        MainActivity main = openTab();
        MapView map = main.findViewById(R.id.bmapView);
        ImageView ivMp = main.findViewById(R.id.ivMp);
        // The snapshot counts only once its bitmap is as wide as the MapView, so any other
        // drawable does not satisfy the check.
        BooleanSupplier snapshot = () -> ivMp.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ivMp.getDrawable()).getBitmap().getWidth() == map.getWidth();
        host.waitUntil("map snapshot", snapshot);
        host.click(Host.find(daka(main).getView(), "上班"));
        host.await(WorkActivity.class);
        // The old value is saved and restored in finally so that later tests see the property as
        // it was. A null value is cleared, because setProperty does not accept null.
        String was = System.getProperty("milatra.location");
        System.setProperty("milatra.location", "30.279225,120.131");
        try {
            host.back();
            host.await(MainActivity.class);
            // The value comes from the property string, so it equals the literal exactly and == is
            // enough.
            host.waitUntil("the new fix", () -> map.getMap().getLocationData().latitude == 30.279225);
            host.waitUntil("map snapshot again", snapshot);
        } finally {
            if (was == null) {
                System.clearProperty("milatra.location");
            } else {
                System.setProperty("milatra.location", was);
            }
        }
    }
}
