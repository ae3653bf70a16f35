/*
 * Checks the survey tab's doing and done lists, which sit in a ViewPager inside SurveyFragment.
 * The first test follows survey 301 from the doing list to the done list after the server closes
 * it, checking the extras each row hands to SurveyDetailActivity. The second makes each list's
 * request fail and checks that a pull ends in the error toast without the refreshing label.
 * fragment finds the fragments by type, and tapRow clicks a row of a list's inner ListView.
 */
package com.milatra;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.milatra.activity.MainActivity;
import com.milatra.activity.SurveyDetailActivity;
import com.milatra.fragment.DoingSurveyFragment;
import com.milatra.fragment.DoneSurveyFragment;
import com.milatra.fragment.SurveyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The survey tab's two lists. */
@RunWith(RobolectricTestRunner.class)
public class SurveyListTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.resetServer();
    }

    @Test
    public void tabsRefreshEmptyStateAndRowsOpenTheChecklist() throws Exception {
        MainActivity main = host.launchMain("3", "3-3-0-0-王五");
        host.click(main.findViewById(R.id.rbSurvey));
        // Looked up after the tab click; fragment throws AssertionError if a fragment of that type
        // is not attached yet.
        SurveyFragment survey = fragment(main, SurveyFragment.class);
        Fragment doing = fragment(survey, DoingSurveyFragment.class);
        Fragment done = fragment(survey, DoneSurveyFragment.class);
        host.waitUntil("王五's survey in the doing list", () -> Host.texts(doing.getView()).contains("合江苑"));
        tapRow(doing, 0);
        Intent detail = host.await(SurveyDetailActivity.class).getIntent();
        // getBooleanExtra gives false when doneSurvey is absent, so this part passes both when the
        // row sends false and when it sends nothing.
        assertEquals("301 YW2024050301 290.0 false", detail.getStringExtra("taskid") + " " + detail.getStringExtra("taskNo")
                + " " + detail.getStringExtra("price") + " " + detail.getBooleanExtra("doneSurvey", false));
        host.back();
        host.await(MainActivity.class);

        host.click(survey.getView().findViewById(R.id.tvDoneSurvey));
        assertEquals(1, survey.getViewPager().getCurrentItem());
        // Kept as one reference: the later tap on the empty state and the isShown check both use
        // this same view.
        View empty = done.getView().findViewById(R.id.ll);
        host.waitUntil("empty done list", () -> empty.getVisibility() == View.VISIBLE);
        // The whole text of the done page is the empty-state label, so no row is shown.
        assertEquals("暂无数据，点击刷新 | ", Host.texts(done.getView()));

        // The office closes the survey: a pull on the doing list empties it, a tap on the done list's
        // empty state loads it there.
        Host.server("/surveydistribut/completeSurveyForApp.shtml?comdistributid=301");
        // ViewPager item 0 is the doing page and item 1 the done page.
        host.click(survey.getView().findViewById(R.id.tvDoingSurvey));
        assertEquals(0, survey.getViewPager().getCurrentItem());
        ((PullToRefreshListView) doing.getView().findViewById(R.id.lv)).setRefreshing();
        host.waitUntil("empty doing list", () -> !Host.texts(doing.getView()).contains("合江苑"));
        assertTrue(Host.texts(doing.getView()).contains("暂无数据，点击刷新"));
        host.click(survey.getView().findViewById(R.id.tvDoneSurvey));
        host.click(empty);
        host.waitUntil("survey in the done list", () -> Host.texts(done.getView()).contains("合江苑"));
        assertFalse(empty.isShown());
        tapRow(done, 0);
        detail = host.await(SurveyDetailActivity.class).getIntent();
        assertEquals("301 合江苑 true", detail.getStringExtra("taskid") + " " + detail.getStringExtra("projectname")
                + " " + detail.getBooleanExtra("doneSurvey", false));
    }

    /**
     * host is either a MainActivity, searched through its support fragment manager, or a Fragment,
     * searched through its child manager; any other type fails the cast. The first fragment of the
     * given type wins.
     */
    private static <T extends Fragment> T fragment(Object host, Class<T> type) {
        for (Fragment f : host instanceof MainActivity ? ((MainActivity) host).getSupportFragmentManager().getFragments()
                : ((Fragment) host).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void tapRow(Fragment list, int position) {
        // performItemClick gets the position as both position and row id; getChildAt counts
        // on-screen children, so the position matches the adapter row only while the list is at
        // its top.
        ListView lv = ((PullToRefreshListView) list.getView().findViewById(R.id.lv)).getRefreshableView();
        lv.performItemClick(lv.getChildAt(position), position, position);
        host.step();
    }

    @Test
    public void failedPullsOnBothListsEndRefreshing() {
        MainActivity main = host.launchMain("1", "1-1-2-2-张三");
        host.click(main.findViewById(R.id.rbSurvey));
        SurveyFragment survey = fragment(main, SurveyFragment.class);
        Fragment[] lists = {fragment(survey, DoingSurveyFragment.class), fragment(survey, DoneSurveyFragment.class)};
        String[] paths = {"getDoingSurveyList", "getDoneSurveyList"};
        String[] shown = {"合江亭公寓", "望江名门"};
        for (int i = 0; i < 2; i++) {
            Fragment list = lists[i];
            // Copied into locals because the lambda below cannot capture i, which the loop
            // changes.
            String row = shown[i];
            host.click(survey.getView().findViewById(i == 0 ? R.id.tvDoingSurvey : R.id.tvDoneSurvey));
            host.waitUntil(row, () -> Host.texts(list.getView()).contains(row));
            // Points the test server's failure switch at this list's request path, so the pull
            // below is expected to end in the error toast.
            Host.server("/stub/fail?path=/surveydistribut/" + paths[i] + ".shtml");
            // Clears earlier toasts so the awaited toast comes from this pull.
            ShadowToast.reset();
            ((PullToRefreshListView) list.getView().findViewById(R.id.lv)).setRefreshing();
            host.awaitToast("服务器响应异常，请稍后重试");
            // The texts also serve as the failure message.
            assertFalse(Host.texts(list.getView()), Host.texts(list.getView()).contains("正在刷新"));
        }
    }
}
