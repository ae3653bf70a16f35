/*
 * Tests of the ranking screen and the profile screen, both opened from the main screen. Ranking is
 * checked through the header's day and month rows and through the tab switch inside RateActivity.
 * Ties must share a rank, and the next rank follows without a gap. The profile is opened both from
 * the header and from the My tab. Before launching, some tests change server state through
 * Host.server calls.
 */
package com.milatra;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.milatra.activity.LoginActivity;
import com.milatra.activity.MainActivity;
import com.milatra.activity.MyInforActivity;
import com.milatra.activity.RateActivity;
import com.milatra.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Ranking and profile, both from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RateProfileTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.resetServer();
    }

    private MainActivity launchMain() {
        MainActivity main = host.launchMain("1", "1-1-2-2-张三");
        // Waiting for a known list entry means the main screen's data has loaded before any header
        // is tapped.
        host.awaitText("锦江花园");
        return main;
    }

    /** The rows of the day (type 0) or month (type 1) page as "rank name count, ...". */
    private static String page(RateActivity rate, int type) {
        String rows = "";
        for (Fragment f : rate.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose "type" argument matches contributes rows, and only from its
            // laid-out child views. Each row adds "rank name count, ", so the result ends with a
            // comma and a space.
            ListView lv = f.getArguments().getInt("type") == type ? (ListView) f.getView().findViewById(R.id.lv) : null;
            for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
                rows += text(lv.getChildAt(i), R.id.tvRate) + " " + text(lv.getChildAt(i), R.id.tvName) + " " + text(lv.getChildAt(i), R.id.tvNum) + ", ";
            }
        }
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingTabsShowDenseRanks() throws Exception {
        // 李四 completes a second survey today: 张三 and 李四 tie with 2.
        Host.server("/surveydistribut/completeSurveyForApp.shtml?comdistributid=202");
        MainActivity main = launchMain();
        host.click(main.findViewById(R.id.rlDateRate));
        RateActivity rate = host.await(RateActivity.class);
        // Two users tie at rank 1, and the next user is ranked 2, not 3.
        String ranks = "1 张三 2, 1 李四 2, 2 王五 0, ";
        host.waitUntil("day ranking", () -> page(rate, 0).equals(ranks));
        host.click("月排名");
        // Tapping 月排名 moves the pager to item 1.
        assertEquals(1, ((ViewPager) rate.findViewById(R.id.viewpager)).getCurrentItem());
        host.waitUntil("month ranking", () -> page(rate, 1).equals(ranks));
        host.click(rate.findViewById(R.id.tvBackTitle));

        host.await(MainActivity.class);
        // Opened from the month header, RateActivity starts on item 1 without a tab tap.
        host.click(main.findViewById(R.id.rlMouthRate));
        RateActivity month = host.await(RateActivity.class);
        assertEquals(1, ((ViewPager) month.findViewById(R.id.viewpager)).getCurrentItem());
        host.waitUntil("month ranking", () -> page(month, 1).equals(ranks));
    }

    @Test
    public void beforeAnyoneCompletesEveryoneRanksFirstAsTheHeaderSays() {
        // the seed's completions on a past day: this morning nobody has completed a survey yet
        Host.server("/stub/reset?today=2000-01-01");
        // The login form is used instead of launchMain, so this test covers the main screen as
        // opened after a real login for another account.
        LoginActivity login = host.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etAccount)).setText("lisi");
        ((EditText) login.findViewById(R.id.etPwd)).setText("654321");
        host.click(login.findViewById(R.id.btnLogin));
        MainActivity main = host.await(MainActivity.class);
        // Rank and count are read together: rank 1 with 0 surveys.
        assertEquals("1 0", text(main.getWindow().getDecorView(), R.id.tvDayRate) + " " + text(main.getWindow().getDecorView(), R.id.tvDaySurvey));
        host.click(main.findViewById(R.id.rlDateRate));
        RateActivity rate = host.await(RateActivity.class);
        // With no completions, all three users share rank 1 with a count of 0.
        host.waitUntil("day ranking", () -> page(rate, 0).equals("1 张三 0, 1 李四 0, 1 王五 0, "));
    }

    @Test
    public void profileOpensFromOrderHeaderAndMyTab() {
        MainActivity main = launchMain();
        host.click(main.findViewById(R.id.rlMyInfor));
        host.await(MyInforActivity.class);
        host.awaitText("13800000001");
        String shown = "";
        for (int id : new int[]{R.id.etName, R.id.etSex, R.id.etCompany}) {
            // Each field is followed by one space, so the expected string ends in a space.
            shown += text(host.top().getWindow().getDecorView(), id) + " ";
        }
        assertEquals("张三 男 蓉城房产评估有限公司 ", shown);
        host.back();

        host.await(MainActivity.class);
        host.click(main.findViewById(R.id.rbMy));
        // The fragment is found by type among all attached fragments, and its name view is
        // clicked.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                host.click(f.getView().findViewById(R.id.tvName));
            }
        }
        host.await(MyInforActivity.class);
        host.awaitText("13800000001");
    }

    @Test
    public void profileWithoutGenderShowsTheRest() {
        MainActivity main = host.launchMain("3", "3-3-0-0-王五");
        host.click(main.findViewById(R.id.rlMyInfor));
        host.await(MyInforActivity.class);
        host.awaitText("13800000003");
        // The gender field is empty, so two spaces separate the name from the company.
        assertEquals("王五  锦城估价事务所", text(host.top().getWindow().getDecorView(), R.id.etName) + " "
                + text(host.top().getWindow().getDecorView(), R.id.etSex) + " " + text(host.top().getWindow().getDecorView(), R.id.etCompany));
    }
}
