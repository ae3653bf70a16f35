/*
 * Clocks in from MainActivity's 考勤 entry and checks what reaches the server and storage under
 * work/1, which is cleared before and after each test. Submitting is expected to bring up a new
 * MainActivity. The last test leaves the work screen before the answer arrives and checks that the
 * photo still on disk is stored while the first Main stays on top.
 */
package com.milatra;

import com.milatra.activity.MainActivity;
import com.milatra.activity.WorkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Attendance photos: clocking in uploads its photos to storage (AttendanceTest has the rest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkPhotoTest {

    private final Host host = new Host();

    @Before
    public void setUp() throws IOException {
        Host.resetServer();
        tearDown();
    }

    @After
    public void tearDown() throws IOException {
        PhotoTest.clear("work/1");
    }

    @Test
    public void clockingInUploadsItsPhotosToStorage() throws IOException {
        File[] p = PhotoTest.photos(2);
        MainActivity main = host.launchMain("1", "1-1-2-2-张三");
        host.click("考勤");
        host.click("上班");
        WorkActivity work = host.await(WorkActivity.class);
        host.click(work.findViewById(R.id.iv1));
        PhotoTest.pick(host, p[0], p[1]);
        host.click("提交");
        // A MainActivity other than main on top marks the return after submitting.
        host.waitUntil("back to Main", () -> host.top() instanceof MainActivity && host.top() != main);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // One pick of two files gives the keys <day>/0/0.jpg and <day>/0/1.jpg, listed in that
        // order.
        assertEquals("[" + day + "/0/0.jpg, " + day + "/0/1.jpg]", PhotoTest.objects("work/1").toString());
    }

    @Test
    public void clockingInWithoutPhotoReturnsToMain() {
        MainActivity main = host.launchMain("1", "1-1-2-2-张三");
        host.click("考勤");
        host.click("上班");
        host.await(WorkActivity.class);
        host.click("提交");
        host.waitUntil("back to Main", () -> host.top() instanceof MainActivity && host.top() != main);
        assertEquals(1, Host.serverData().getAsJsonArray("attendance").size());
    }

    @Test
    public void leavingBeforeTheAnswerStillUploadsThePhotosLeft() throws IOException {
        File[] p = PhotoTest.photos(2);
        MainActivity main = host.launchMain("1", "1-1-2-2-张三");
        host.click("考勤");
        host.click("上班");
        WorkActivity work = host.await(WorkActivity.class);
        host.click(work.findViewById(R.id.iv1));
        PhotoTest.pick(host, p[0]);
        host.click(work.findViewById(R.id.iv2));
        PhotoTest.pick(host, p[1]);
        // With its file gone, only the second photo can reach storage, and that is what the test
        // waits for.
        assertTrue(p[0].delete());
        // 提交, then back before the server has answered
        work.findViewById(R.id.tvBtnLeft).performClick();
        host.back();
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        host.waitUntil("second photo stored", () -> PhotoTest.object("work/1/" + day + "/0/1.jpg").exists());
        // Unlike the other tests, the first Main stays on top, since back was pressed before the
        // answer came.
        assertEquals(main, host.top());
    }
}
