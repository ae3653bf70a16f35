/*
 * Robolectric test of the checklist for YW2024050104. 提交 is tried with nothing stored, then with a
 * photo, then with a photo and a video, and each time the toast names what is still missing.
 * PhotoTest.store puts the files in storage, and PhotoTest.clear removes both folders before and
 * after the test. After success the survey appears in the done list, and a fresh login reports
 * changed counts in its msg extra.
 */
package com.milatra;

import android.widget.EditText;
import android.widget.TextView;

import com.milatra.activity.LoginActivity;
import com.milatra.activity.MainActivity;
import com.milatra.activity.SurveyDetailActivity;
import com.milatra.utils.OssAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** The checklist marks photos and video from storage, and 提交 needs both. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    private final Host host = new Host();

    @Before
    public void setUp() throws IOException {
        Host.resetServer();
        new OssAndroid().main(Host.app());
        // setUp calls tearDown so that files left by an earlier run are cleared before the test
        // starts. new OssAndroid().main runs before the clears.
        tearDown();
    }

    @After
    public void tearDown() throws IOException {
        PhotoTest.clear("YW2024050104");
        PhotoTest.clear("video/YW2024050104");
    }

    @Test
    public void submitNeedsStoredPhotosAndVideoThenTheSurveyIsDoneAndCounted() throws IOException {
        host.launchMain("1", "1-1-2-2-张三");
        host.click("查勘");
        SurveyDetailActivity detail = open();
        host.click("提交");
        // With nothing stored the toast names both items. Once the photo is stored, only the video
        // is named.
        host.awaitToast("请上传现场拍照 小视频 ");
        host.back();

        PhotoTest.store("YW2024050104/客厅/客厅0.jpg", File.createTempFile("photo", ".jpg"));
        // Reopened each time because the storage checks run when the detail screen opens, and open
        // waits for them to finish.
        detail = open();
        assertEquals("checked", ((TextView) detail.findViewById(R.id.tvPhoto1)).getText().toString());
        host.click("提交");
        host.awaitToast("请上传小视频 ");
        host.back();

        PhotoTest.store("video/YW2024050104/YW2024050104.mp4", File.createTempFile("clip", ".mp4"));
        detail = open();
        assertEquals("checked", ((TextView) detail.findViewById(R.id.tvSmallVideo1)).getText().toString());
        host.click("提交");
        host.awaitToast("提交成功");
        MainActivity main = host.await(MainActivity.class);
        // After a successful submit, MainActivity shows pager index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        host.click("已查勘");
        host.awaitText("YW2024050104");

        LoginActivity login = host.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etAccount)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.etPwd)).setText("123456");
        host.click(login.findViewById(R.id.btnLogin));
        host.waitUntil("logged in", () -> host.top() instanceof MainActivity && host.top() != main);
        // The launch used "1-1-2-2-…", and the third and fourth fields have each gone up by one
        // now that the survey is counted.
        assertEquals("1-1-3-3-张三", host.top().getIntent().getStringExtra("msg"));
    }

    /** Opens 104 from the doing list and waits for the end of its checks (storage, then the server's 付款方式). */
    private SurveyDetailActivity open() {
        host.awaitText("YW2024050104");
        PhotoTest.clickRow(host, "YW2024050104");
        SurveyDetailActivity detail = host.await(SurveyDetailActivity.class);
        // tvPayType1 is the last check, as the comment on open says, so waiting on it covers the
        // storage checks too.
        host.waitUntil("checks done", () -> "checked".equals(((TextView) detail.findViewById(R.id.tvPayType1)).getText().toString()));
        return detail;
    }
}
