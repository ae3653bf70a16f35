/*
 * Records a small video for task YW2024050104 from a random clip file named by
 * milatra.capture.video. The first test uploads it and checks the progress dialog, the checked
 * mark and the stored object. It then reopens the video and checks the copy downloaded to external
 * storage. The second test checks that tapping the preview hands the clip to a player through an
 * ACTION_VIEW intent. Storage under video/YW2024050104 is cleared before and after each test.
 */
package com.milatra;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.milatra.activity.SmallVideoActivity;
import com.milatra.activity.SurveyDetailActivity;
import com.milatra.utils.OssAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The small video to storage and back. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private final Host host = new Host();

    @Before
    public void setUp() throws IOException {
        Host.resetServer();
        new OssAndroid().main(Host.app());
        // Calling tearDown here removes objects left by an earlier run before the test starts.
        tearDown();
    }

    @After
    public void tearDown() throws IOException {
        PhotoTest.clear("video/YW2024050104");
    }

    @Test
    public void recordedVideoIsUploadedWithProgressAndDownloadedWhenReopened() throws IOException {
        // 300 * 1024 = 307200 bytes from a seeded Random, so each run gets the same content and
        // any truncated or altered copy fails the byte comparison.
        byte[] clip = new byte[300 * 1024];
        new Random(16).nextBytes(clip);
        File camera = File.createTempFile("clip", ".mp4");
        Files.write(camera.toPath(), clip);
        System.setProperty("milatra.capture.video", camera.getPath());
        SurveyDetailActivity detail = host.launch(new Intent(Host.app(), SurveyDetailActivity.class)
                .putExtra("taskid", "104").putExtra("taskNo", "YW2024050104").putExtra("userid", "1")
                .putExtra("projectname", "牛市口小区").putExtra("msg", "1-1-2-2-张三").putExtra("price", "260.0"));
        host.click("小视频");
        host.await(VideoCaptureActivity.class);
        host.click("录制");
        host.await(SmallVideoActivity.class);
        host.click("上传");
        host.awaitToast("上传成功");
        host.await(SurveyDetailActivity.class);
        // Max and progress both equal to 307200 show that the dialog counted bytes and reached the
        // full clip.
        NumberProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.numberProgressBar);
        assertEquals(clip.length, progress.getMax());
        assertEquals(clip.length, progress.getProgress());
        assertEquals("checked", ((TextView) detail.findViewById(R.id.tvSmallVideo1)).getText().toString());
        // The object key is video/<taskNo>/<taskNo>.mp4.
        assertArrayEquals(clip, Files.readAllBytes(PhotoTest.object("video/YW2024050104/YW2024050104.mp4").toPath()));
        // reopened as checked: downloaded from storage
        host.click("小视频");
        host.await(SmallVideoActivity.class);
        host.awaitText("重新录制");
        // The reopened video is written to yfyg/movie<taskNo>.mp4 under external storage.
        assertArrayEquals(clip, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "yfyg/movieYW2024050104.mp4").toPath()));
    }

    @Test
    public void playHandsTheRecordedVideoToAPlayer() throws IOException {
        byte[] clip = new byte[4096];
        new Random(31).nextBytes(clip);
        File camera = File.createTempFile("clip", ".mp4");
        Files.write(camera.toPath(), clip);
        System.setProperty("milatra.capture.video", camera.getPath());
        host.launch(new Intent(Host.app(), SurveyDetailActivity.class)
                .putExtra("taskid", "104").putExtra("taskNo", "YW2024050104").putExtra("userid", "1")
                .putExtra("projectname", "牛市口小区").putExtra("msg", "1-1-2-2-张三").putExtra("price", "260.0"));
        host.click("小视频");
        host.await(VideoCaptureActivity.class);
        host.click("录制");
        SmallVideoActivity video = host.await(SmallVideoActivity.class);
        host.click(video.findViewById(R.id.iv));
        // The last intent in host.external is taken as the one the click sent.
        Intent play = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW + " video/*", play.getAction() + " " + play.getType());
        // Reading the intent's URI through the content resolver must give back the clip bytes.
        try (InputStream in = Host.app().getContentResolver().openInputStream(play.getData())) {
            assertArrayEquals(clip, in.readAllBytes());
        }
    }
}
