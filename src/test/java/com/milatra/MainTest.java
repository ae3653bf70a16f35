/*
 * Tests MainActivity's tabs, double-back exit and version check, plus a login the server refuses,
 * all driven through Host steps against the reloaded seed data. launchMain builds MainActivity's
 * intent with fixed extras and waits until the row 锦江花园 shows, so the first order list has loaded
 * before any test acts. swipeLeft feeds the ViewPager a synthetic drag and then steps once.
 */
package com.milatra;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.milatra.activity.LoginActivity;
import com.milatra.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen (tabs, exit, version check); a login the server refuses on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * A new Host for each test, with empty started and external lists.
     */
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.resetServer();
    }

    /**
     * The login flag is passed through as the "login" extra; the version-check test passes true,
     * the others false.
     */
    private MainActivity launchMain(boolean login) {
        Intent intent = new Intent(Host.app(), MainActivity.class);
        intent.putExtra("login", login);
        intent.putExtra("msg", "1-1-2-2-张三");
        intent.putExtra("userid", "1");
        MainActivity main = host.launch(intent);
        host.awaitText("锦江花园");
        return main;
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() {
        LoginActivity login = host.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etAccount)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.etPwd)).setText("654321");
        host.click(login.findViewById(R.id.btnLogin));
        host.awaitToast("账号或密码错误");
        // 500 ms of app time would let a wrongly started activity appear; started must still hold
        // only LoginActivity.
        host.run(500);
        assertEquals("[LoginActivity]", host.started.toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void tabsFollowTapsAndSwipes() {
        MainActivity main = launchMain(false);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        int[] tabs = {R.id.rbSurvey, R.id.rbKaoQin, R.id.rbMy, R.id.rbOrder};
        // pages[i] is the pager page for tabs[i]. The loop ends on rbOrder, page 0, so the first
        // swipe moves from 0 to 1.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            host.click(main.findViewById(tabs[i]));
            assertEquals(pages[i], pager.getCurrentItem());
            // Each tapped tab must then show its text in font_orange.
            assertEquals(main.getResources().getColor(R.color.font_orange), ((TextView) main.findViewById(tabs[i])).getCurrentTextColor());
        }
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rbSurvey)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rbOrder)).isChecked());
        // over the 查勘 tab's own pager, once Main's pager has settled, the swipe still moves Main on
        host.run(1000);
        swipeLeft(pager);
        // The second swipe starts on page 1 and must reach page 2 and check rbKaoQin.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rbKaoQin)).isChecked());
    }

    /** Drags the pager from its right edge to its left edge. */
    private void swipeLeft(ViewPager pager) {
        int w = pager.getWidth();
        int y = pager.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // For a 1000 px wide pager the finger goes down at x 900, moves to 800, 700 … 100 in eight
        // 50 ms steps, and lifts at 100 at t+500. All points are at half height, so the drag is
        // purely horizontal.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // One step lets the pager's scrolling and page-change handlers run.
        host.step();
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
        MainActivity main = launchMain(false);
        host.back();
        // The first back only warns with a toast and leaves the activity open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 1000 ms is under the two-second window, so the next back counts as the second press.
        host.run(1000);
        host.back();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The finishing MainActivity was destroyed and removed by Host's step, which leaves the
        // stack empty.
        assertNull(host.top());
    }

    @Test
    public void loginChecksVersionAndOffersOnlyANewerOne() {
        launchMain(true);
        host.run(500);
        // With the installed versionCode as the test runner reports it, half a second passes
        // without any dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // Changes the versionCode the package manager reports for the app. The second login launch
        // must then show the update dialog.
        shadowOf(Host.app().getPackageManager()).getInternalMutablePackageInfo("com.milatra").versionCode = 5;
        launchMain(true);
        host.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The update notes come from the hint of the dialog's tvContent, not its text.
        String hint = ((TextView) dialog.findViewById(R.id.tvContent)).getHint().toString();
        assertTrue(hint, hint.contains("修复已知问题"));
    }
}
