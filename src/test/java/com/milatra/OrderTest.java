/*
 * Tests MainActivity's order list, OrderDetailActivity's booking, return and dial actions, and
 * detail screens opened from push broadcasts. launchMain waits for the first list load. openOrder
 * taps the row showing a project name and waits for the detail screen. pickTime fills the date and
 * time dialog. survey reads one order back from the server's data. Some orders are returned by
 * calling the server's endpoint directly, as another party would, before a refresh is pulled, so
 * the list must pick up changes it did not make itself.
 */
package com.milatra;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.milatra.activity.MainActivity;
import com.milatra.activity.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Order list, order detail (book, return, dial, from a push), push receiver. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * A new Host per test, so started and external are empty at the start of each test.
     */
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.resetServer();
    }

    private MainActivity launchMain() {
        // The "msg" extra feeds the header fields checked in the first test.
        MainActivity main = host.launchMain("1", "1.0-2-3-5-张三");
        host.awaitText("锦江花园");
        return main;
    }

    /** Taps the order row that shows this project name. */
    private OrderDetailActivity openOrder(MainActivity main, String project) {
        // Only rows currently laid out as children of the inner ListView are searched. The child
        // index is passed as both position and id.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every matching row is clicked; if none matches, await fails after 20 seconds and
            // reports the top activity's texts.
            if (Host.find(row, project) != null) {
                list.performItemClick(row, i, i);
            }
        }
        return host.await(OrderDetailActivity.class);
    }

    private static String rows(MainActivity main) {
        // Only visible TextViews count, each followed by " | ", so a time and status in one row
        // read as "03:30 | 已预约".
        return Host.texts(main.findViewById(R.id.lv));
    }

    @Test
    public void listShowsWaitingOrdersAndRowOpensDetailThatDials() {
        MainActivity main = launchMain();
        String header = "";
        for (int id : new int[]{R.id.tvDayRate, R.id.tvMouthRate, R.id.tvDaySurvey, R.id.tvMouthSurvey, R.id.tvName}) {
            header += ((TextView) main.findViewById(id)).getText() + " ";
        }
        // The header fields read, in order, 1 2 3 5 张三 from the msg "1.0-2-3-5-张三", with "1.0"
        // shown as "1".
        assertEquals("1 2 3 5 张三 ", header);
        String rows = rows(main);
        assertTrue(rows, rows.contains("锦江花园") && rows.contains("预 约") && rows.contains("书院雅居") && rows.contains("03:30 | 已预约"));
        // The seed orders 合江亭公寓 and 浆洗街花园 must not appear in the list.
        assertFalse(rows, rows.contains("合江亭公寓") || rows.contains("浆洗街花园"));

        OrderDetailActivity detail = openOrder(main, "书院雅居");
        Intent extras = detail.getIntent();
        assertEquals("YW2024050102", extras.getStringExtra("task_id"));
        assertEquals("102", extras.getStringExtra("id"));
        assertEquals("1", extras.getStringExtra("userid"));
        String shown = Host.texts(detail);
        assertTrue(shown, shown.contains("书院雅居") && shown.contains("刘芳") && shown.contains("锦江区书院街16号书院雅居5栋702"));
        host.click(detail.findViewById(R.id.rlPhone));
        // The dial intent has no component, so Host's step records it in external instead of
        // opening an activity.
        assertEquals(Intent.ACTION_DIAL, host.external.get(0).getAction());
        assertEquals(Uri.parse("tel:13900000102"), host.external.get(0).getData());
    }

    @Test
    public void pullDownRefreshesAndEmptyListRetriesOnTap() throws Exception {
        MainActivity main = launchMain();
        PullToRefreshListView lv = (PullToRefreshListView) main.findViewById(R.id.lv);
        // Returns order 101 on the server behind the app's back; only the pull-to-refresh makes
        // the row disappear.
        Host.server("/surveydistribut/returnSurveyForApp.shtml?returndisid=101&returnremark=x");
        lv.setRefreshing();
        host.waitUntil("101 gone", () -> !rows(main).contains("锦江花园"));
        assertTrue(rows(main).contains("书院雅居"));

        Host.server("/surveydistribut/returnSurveyForApp.shtml?returndisid=102&returnremark=x");
        lv.setRefreshing();
        View ll = main.findViewById(R.id.ll);
        // With 101 and 102 both returned, the list is empty, so the ll placeholder shows and the
        // list itself is GONE.
        host.waitUntil("empty state", () -> ll.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lv.getVisibility());

        // Reloading the seed data brings the orders back, so tapping the placeholder must load
        // rows again and hide it.
        Host.resetServer();
        host.click(ll);
        host.awaitText("锦江花园");
        assertEquals(View.GONE, ll.getVisibility());
    }

    @Test
    public void bookingAtAfternoonTimeShowsBookedTimeOnRow() {
        OrderDetailActivity detail = openOrder(launchMain(), "锦江花园");
        pickTime(detail);
        ((EditText) detail.findViewById(R.id.tvNote)).setText("业主下午在家");
        host.click(detail.findViewById(R.id.tvBtnLeft));

        MainActivity main = host.await(MainActivity.class);
        // Booking opens a new MainActivity on top of the detail screen, so MainActivity shows up
        // twice in started.
        assertEquals("[MainActivity, OrderDetailActivity, MainActivity]", host.started.toString());
        host.awaitText("锦江花园");
        String rows = rows(main);
        // The row now shows the 15:30 picked in pickTime.
        assertTrue(rows, rows.contains("15:30 | 已预约"));
    }

    /** Picks 2026-12-18 15:30 with the detail screen's time picker. */
    private void pickTime(OrderDetailActivity detail) {
        // Tapping the detail screen's ll opens the picker dialog; the rest works inside that
        // dialog's window.
        host.click(detail.findViewById(R.id.ll));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) find(picker, DatePicker.class)).updateDate(2026, 11, 18);
        TimePicker time = (TimePicker) find(picker, TimePicker.class);
        time.setHour(15);
        time.setMinute(30);
        // The dialog is outside the activity's window, so its 确定 button is found and clicked
        // directly, then one step lets the app handle it.
        Host.find(picker, "确定").performClick();
        host.step();
    }

    /**
     * Depth-first search that returns the first view of the given class. Unlike Host.find, it does
     * not skip hidden views.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void returnNeedsRemarkThenOrderLeavesList() {
        OrderDetailActivity detail = openOrder(launchMain(), "锦江花园");
        host.click(detail.findViewById(R.id.tvBtnRight));
        host.awaitToast("退单需添加备注");
        // A return without a remark is refused with a toast and the detail screen stays open.
        assertFalse(detail.isFinishing());
        ((EditText) detail.findViewById(R.id.tvNote)).setText("业主不在本地");
        host.click(detail.findViewById(R.id.tvBtnRight));
        MainActivity main = host.await(MainActivity.class);
        assertEquals("[MainActivity, OrderDetailActivity, MainActivity]", host.started.toString());
        host.awaitText("书院雅居");
        assertFalse(rows(main).contains("锦江花园"));
    }

    @Test
    public void openedNotificationOpensOrderLoadedByTaskIdThatIsBookedAndReturned() {
        launchMain();
        // The broadcast is aimed at the app's package and category, so it reaches only the app's
        // own receiver.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.milatra").setPackage("com.milatra");
        push.putExtra("cn.jpush.android.EXTRA", "{bad");
        Host.app().sendBroadcast(push);
        host.step();
        // A malformed "{bad" payload must open nothing.
        assertEquals("[MainActivity]", host.started.toString());

        push.putExtra("cn.jpush.android.EXTRA", "{\"taskid\":\"102\",\"ispush\":\"0\",\"userid\":\"1\"}");
        Host.app().sendBroadcast(push);
        OrderDetailActivity detail = host.await(OrderDetailActivity.class);
        // 锦江支行 only shows once the order loaded by task id 102 has arrived, so the checks below
        // see loaded data.
        host.awaitText("锦江支行");
        String shown = Host.texts(detail);
        assertTrue(shown, shown.contains("刘芳") && shown.contains("13900000102") && shown.contains("YW2024050102"));
        // a pushed order is booked and returned like one opened from the list
        pickTime(detail);
        ((EditText) detail.findViewById(R.id.tvNote)).setText("推送预约");
        host.click(detail.findViewById(R.id.tvBtnLeft));
        host.await(MainActivity.class);
        // Reads the server's record directly. The picked time is stored as "2026-12-18 15:30:00"
        // with the note as remark, under the server's own key compeletetime.
        assertEquals("2026-12-18 15:30:00 推送预约", survey("102").get("compeletetime").getAsString() + " " + survey("102").get("remark").getAsString());

        push.putExtra("cn.jpush.android.EXTRA", "{\"taskid\":\"201\",\"ispush\":\"0\",\"userid\":\"2\"}");
        Host.app().sendBroadcast(push);
        detail = host.await(OrderDetailActivity.class);
        host.awaitText("郑华");
        ((EditText) detail.findViewById(R.id.tvNote)).setText("业主不在本地");
        host.click(detail.findViewById(R.id.tvBtnRight));
        host.await(MainActivity.class);
        // Returning order 201 leaves its server record with userid 0.
        assertEquals(0, survey("201").get("userid").getAsInt());
    }

    private static JsonObject survey(String id) {
        // Linear scan of the server's "surveys" array comparing ids as strings; returns null when
        // no order matches.
        for (JsonElement e : Host.serverData().getAsJsonArray("surveys")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void rowReusedForAnUnbookedOrderShowsItsIconAndNoTime() {
        ListView list = ((PullToRefreshListView) launchMain().findViewById(R.id.lv)).getRefreshableView();
        // Child 1 is the booked 书院雅居 row, whose time is shown.
        View booked = list.getChildAt(1);
        assertTrue(Host.texts(booked).contains("03:30"));
        // as the list does when scrolling brings 锦江花园 in and takes 书院雅居 out
        View row = list.getAdapter().getView(0, booked, list);
        assertEquals("锦江花园 预 约", ((TextView) row.findViewById(R.id.tvProjectName)).getText() + " "
                + ((TextView) row.findViewById(R.id.tvIcon)).getText());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivOrderIcon).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tvTime).getVisibility());
    }

    @Test
    public void failedPullEndsRefreshingSoTheNextPullLoads() {
        MainActivity main = launchMain();
        PullToRefreshListView lv = (PullToRefreshListView) main.findViewById(R.id.lv);
        // Makes the server fail the order-list path, so the next pull ends in the error toast.
        Host.server("/stub/fail?path=/surveydistribut/getOrderList.shtml");
        lv.setRefreshing();
        host.awaitToast("服务器响应异常，请稍后重试");
        // No "正在刷新" may remain in the list's text after the failure.
        assertFalse(rows(main), rows(main).contains("正在刷新"));
        Host.server("/surveydistribut/returnSurveyForApp.shtml?returndisid=101&returnremark=x");
        // The second pull must run and load again, which only shows if the first one ended.
        lv.setRefreshing();
        host.waitUntil("101 gone", () -> !rows(main).contains("锦江花园"));
    }
}
