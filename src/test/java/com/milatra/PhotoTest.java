/*
 * Robolectric tests that drive a survey or case checklist through its photo screen, then check the
 * photos that reach storage. Photos are written as JPEGs to device storage, ticked in the photo
 * picker, and previewed or deleted in the pager before 上传 is tapped. Uploaded objects are read
 * back from the folder for the bucket under target/storage. Each test starts from a reset server
 * and with its storage folders emptied. The tests check the per-slot photo counts that 上传 enforces
 * and the exact object keys, which take the form folder/slot/slotN.jpg.
 */
package com.milatra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.milatra.activity.PhotoActivity;
import com.milatra.activity.SurveyDetailActivity;
import com.milatra.utils.OssAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.TreeSet;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Site photos to storage and back. Also holds the storage and picker helpers of the storage tests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    /**
     * One Host per test instance; the static Host calls (resetServer, app, server) need no
     * instance.
     */
    private final Host host = new Host();

    @Before
    public void setUp() throws IOException {
        // The server is reset before OssAndroid.main runs with the application, and the storage
        // folders are cleared last.
        Host.resetServer();
        new OssAndroid().main(Host.app());
        // tearDown also runs here, so objects left by an earlier aborted run cannot show up in an
        // objects() assertion or make store() fail on an existing file.
        tearDown();
    }

    @After
    public void tearDown() throws IOException {
        // Only these folders are emptied: the two task numbers and the case ids "1" and "2" that
        // the tests write under. Objects in any other folder survive between tests.
        for (String folder : new String[]{"YW2024050103", "YW2024050106", "1", "2"}) {
            clear(folder);
        }
    }

    @Test
    public void surveyPhotosFollowTheCountRuleGoToStorageAndComeBack() throws IOException {
        File[] p = photos(5);
        SurveyDetailActivity detail = host.launch(checklist("103", "YW2024050103"));
        // 商业 → 临街商铺 (id 4): 门头 and 街道 take one photo, 内部 four
        PhotoActivity photo = chooseMode(1, 0, "内部");
        host.click("门头");
        pick(host, p[0]);
        host.click("街道");
        pick(host, p[1]);
        host.click("内部");
        // p[1] is picked again for 内部 although it already fills 街道, so one file may sit in two
        // slots.
        pick(host, p[1], p[2], p[3], p[4]);
        RecyclerView inside = photo.findViewById(R.id.recycler_view2);
        // Child 1 is the second 内部 photo. Deleting it in the pager leaves 3 of the 4 that 内部
        // needs, which the count check and the refused upload below rely on.
        host.click(inside.getChildAt(1).findViewById(R.id.ivPhoto));
        host.await(PhotoPagerActivity.class);
        host.click("删除");
        host.back();
        host.await(PhotoActivity.class);
        assertEquals(3, inside.getAdapter().getItemCount());
        host.click("上传");
        host.awaitToast("内部需上传4张图片");
        host.click("内部");
        // One more pick brings 内部 back to 4, so the second 上传 passes the count rule.
        pick(host, p[0]);
        host.click("上传");
        host.awaitToast("上传图片成功");
        host.await(SurveyDetailActivity.class);
        assertEquals("checked", ((TextView) detail.findViewById(R.id.tvPhoto1)).getText().toString());
        // objects returns a TreeSet, so the expected list is in string order, not upload order.
        // Each slot numbers its files from 0, so after the deletion the keys still run 内部0 to 内部3
        // with no gap.
        assertEquals("[内部/内部0.jpg, 内部/内部1.jpg, 内部/内部2.jpg, 内部/内部3.jpg, 街道/街道0.jpg, 门头/门头0.jpg]",
                objects("YW2024050103").toString());
        // reopened: the slots of the mode the server was told, filled from storage
        host.click("现场拍照");
        // This time 现场拍照 leads straight to PhotoActivity with no mode dialog, and 内部 is filled
        // with the 4 stored objects.
        RecyclerView stored = host.await(PhotoActivity.class).findViewById(R.id.recycler_view2);
        host.waitUntil("photos from storage", () -> stored.getAdapter().getItemCount() == 4);
        assertTrue(Host.texts(host.top()).contains("门头 | 街道 | 内部 | "));
    }

    @Test
    public void doneSurveyShowsItsStoredPhotosReadOnly() throws IOException {
        File[] p = photos(2);
        // 106 is done with mode 1 (小区大门, 楼栋外观, 客厅, 卧室)
        store("YW2024050106/小区大门/小区大门0.jpg", p[0]);
        store("YW2024050106/客厅/客厅0.jpg", p[0]);
        store("YW2024050106/客厅/客厅1.jpg", p[1]);
        host.launchMain("1", "1-1-2-2-张三");
        host.click("查勘");
        host.click("已查勘");
        host.awaitText("YW2024050106");
        // clickRow climbs from the task-number text to its list row and clicks that row.
        clickRow(host, "YW2024050106");
        SurveyDetailActivity detail = host.await(SurveyDetailActivity.class);
        // The tick on 现场拍照 appears without any upload, so it is derived from the stored objects.
        host.waitUntil("现场拍照 ticked from storage", () -> "checked".equals(((TextView) detail.findViewById(R.id.tvPhoto1)).getText().toString()));
        host.click("现场拍照");
        PhotoActivity photo = host.await(PhotoActivity.class);
        RecyclerView livingRoom = photo.findViewById(R.id.recycler_view2);
        host.waitUntil("photos from storage", () -> livingRoom.getAdapter().getItemCount() == 2);
        // In mode order the first slot (小区大门) holds the one stored photo and the second (楼栋外观)
        // holds none, while recycler_view2, the third slot (客厅), holds two.
        assertEquals(1, ((RecyclerView) photo.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) photo.findViewById(R.id.recycler_view1)).getAdapter().getItemCount());
        // The button is GONE, so nothing can be uploaded from a done survey.
        assertEquals(View.GONE, photo.findViewById(R.id.tvBtnLeft).getVisibility());
        // This step lets the 客厅 list lay out its children before getChildAt(1).
        host.step();
        host.click(livingRoom.getChildAt(1).findViewById(R.id.ivPhoto));
        PhotoPagerActivity pager = host.await(PhotoPagerActivity.class);
        ArrayList<String> shown = pager.getIntent().getStringArrayListExtra("photos");
        // The pager is given URLs on the storage endpoint, in the bucket and the task folder,
        // instead of local file paths. The list is the failure message.
        assertTrue(shown.toString(), shown.get(1).startsWith(System.getProperty("milatra.oss.endpoint") + "/" + OssAndroid.BUCKET + "/YW2024050106/"));
        // Host.find returns null here, so a done survey's pager has no 删除 action.
        assertEquals(null, Host.find(pager.getWindow().getDecorView(), "删除"));
    }

    @Test
    public void casePhotosGoUnderTheCaseId() throws IOException {
        File[] p = photos(2);
        SurveyDetailActivity detail = host.launch(caseChecklist("1"));
        host.click("现场拍照");
        host.await(PhotoActivity.class);
        host.click("小区");
        pick(host, p[0]);
        host.click("上传");
        // With only 小区 filled, the upload stops on 楼盘 and names it in the toast.
        host.awaitToast("楼盘需上传4张图片");
        host.click("楼盘");
        pick(host, p[1]);
        host.click("上传");
        host.awaitToast("上传图片成功");
        host.await(SurveyDetailActivity.class);
        assertEquals("checked", ((TextView) detail.findViewById(R.id.tvPhoto1)).getText().toString());
        // Case photos are keyed under the case id passed as caseId, not under a task number.
        assertEquals("[小区/小区0.jpg, 楼盘/楼盘0.jpg]", objects("1").toString());
    }

    @Test
    public void photoFileGoneBeforeUploadIsReported() throws IOException {
        File[] p = photos(2);
        host.launch(caseChecklist("2"));
        host.click("现场拍照");
        host.await(PhotoActivity.class);
        host.click("小区");
        pick(host, p[0]);
        host.click("楼盘");
        pick(host, p[1]);
        // The picked file is removed after picking, so the failure happens during upload and not
        // in the picker.
        assertTrue(p[1].delete());
        host.click("上传");
        host.waitUntil("toast 文件不存在", () -> ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast().endsWith("文件不存在"));
        // Running the looper for another second before the checks shows the screen stays on
        // PhotoActivity. Only the slot picked before the missing file was uploaded.
        host.run(1000);
        assertEquals(PhotoActivity.class, host.top().getClass());
        assertEquals("[小区/小区0.jpg]", objects("2").toString());
    }

    private Intent checklist(String id, String taskNo) {
        // Survey-mode checklist for a task id and task number. The user, project, msg and price
        // extras are the same for every caller.
        return new Intent(Host.app(), SurveyDetailActivity.class)
                .putExtra("taskid", id).putExtra("taskNo", taskNo).putExtra("userid", "1")
                .putExtra("projectname", "合江亭公寓").putExtra("msg", "1-1-2-2-张三").putExtra("price", "350.0");
    }

    /** The checklist in case mode, as 添加案例 opens it. */
    private Intent caseChecklist(String caseId) {
        return new Intent(Host.app(), SurveyDetailActivity.class)
                .putExtra("caseId", caseId).putExtra("buildname", "3栋").putExtra("room_num", "402").putExtra("taskid", "104");
    }

    /** 现场拍照 once the house modes have arrived, then the mode at group/child; waits for the slot named last. */
    private PhotoActivity chooseMode(int group, int child, String last) {
        // The tap is repeated inside the condition until a dialog exists, so a tap made before the
        // house modes have loaded is simply retried.
        host.waitUntil("house modes", () -> {
            host.click("现场拍照");
            return ShadowDialog.getLatestDialog() != null;
        });
        ExpandableListView modes = ShadowDialog.getLatestDialog().findViewById(R.id.explistview);
        // Tapping the group first expands it, so that the child row tapped next exists in the flat
        // list.
        tap(modes, ExpandableListView.getPackedPositionForGroup(group));
        tap(modes, ExpandableListView.getPackedPositionForChild(group, child));
        PhotoActivity photo = host.await(PhotoActivity.class);
        // Waiting for the last slot's label means every slot of the mode has been built before the
        // test clicks slots by name.
        host.awaitText(last);
        return photo;
    }

    private void tap(ExpandableListView list, long packed) {
        // step runs before the position lookup so an expansion from the previous tap is laid out.
        // It runs after the click so the tap's effects are processed.
        host.step();
        int flat = list.getFlatListPosition(packed);
        // The flat position minus the first visible position gives the index among the attached
        // child views. For example, with group 0 collapsed and group 1 expanded, child (1, 0) is
        // flat position 2, which is view 2 when the list starts at 0.
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        host.step();
    }

    /** Taps the list row that shows this text. */
    static void clickRow(Host host, String text) {
        View v = Host.find(host.top().getWindow().getDecorView(), text);
        // The loop climbs from the text view to the ancestor whose parent is the ListView, and
        // that ancestor is the row. It throws if the text is not on screen or not inside a
        // ListView.
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        ListView lv = (ListView) v.getParent();
        int position = lv.getPositionForView(v);
        lv.performItemClick(v, position, lv.getItemIdAtPosition(position));
        host.step();
    }

    /** In the picker: ticks these files and taps 完成. */
    static void pick(Host host, File... files) {
        PhotoPickerActivity picker = host.await(PhotoPickerActivity.class);
        // The first ListView found depth-first in the picker window is taken as the photo grid.
        ListView lv = list(picker.getWindow().getDecorView());
        for (File f : files) {
            for (int i = 0; i < lv.getCount(); i++) {
                // Picker items are compared with absolute path strings. A file that is not listed
                // is skipped without error, and a path listed twice is clicked twice.
                if (lv.getItemAtPosition(i).equals(f.getAbsolutePath())) {
                    lv.performItemClick(null, i, i);
                }
            }
        }
        host.click("完成");
        // Returning once the top activity is no longer the picker lets the caller click the next
        // slot at once.
        host.waitUntil("picker closed", () -> host.top() != picker);
    }

    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        // For a view that is not a ViewGroup the loop condition fails immediately, so leaves
        // return null. Children are searched in order and the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** JPEG photos p0.jpg.. on the device storage. */
    static File[] photos(int n) throws IOException {
        // The files go under DCIM on the emulated external storage. The names p0.jpg, p1.jpg and
        // so on are reused, so each test overwrites them.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            files[i] = new File(dir, "p" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // Each index adds 0x300000, which shifts only the red byte, so every photo has a
            // different colour and different JPEG bytes. For i = 1 the colour is 0xff503040.
            b.eraseColor(0xff203040 + i * 0x300000);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return files;
    }

    /** The storage stand-in's file of an object. */
    static File object(String key) {
        // The path is relative to the working directory, and an object key maps to a file path
        // unchanged.
        return new File("target/storage/" + OssAndroid.BUCKET + "/" + key);
    }

    /** Object keys under a storage folder, relative to it. */
    static TreeSet<String> objects(String folder) throws IOException {
        TreeSet<String> keys = new TreeSet<>();
        File root = object(folder);
        if (root.exists()) {
            // Keys are paths relative to the folder and use the platform separator. A missing
            // folder gives an empty set, not an error.
            Files.walk(root.toPath()).filter(Files::isRegularFile).forEach(f -> keys.add(root.toPath().relativize(f).toString()));
        }
        return keys;
    }

    /** Puts a file into storage as an object. */
    static void store(String key, File file) throws IOException {
        object(key).getParentFile().mkdirs();
        // Files.copy fails if the object already exists. The 106 folder is among those cleared in
        // setUp and tearDown, so the test's stores always start empty.
        Files.copy(file.toPath(), object(key).toPath());
    }

    /** Removes a storage folder. */
    static void clear(String folder) throws IOException {
        File root = object(folder);
        if (root.exists()) {
            // Sorting in reverse puts every file ahead of the directories that contain it. For
            // example, a/b/c.jpg sorts after a/b, so it is deleted first and each directory is
            // already empty when it is deleted.
            Files.walk(root.toPath()).sorted((a, b) -> b.compareTo(a)).forEach(f -> f.toFile().delete());
        }
    }

    @Test
    public void slotsEightToTenOpenThePicker() throws IOException {
        File[] p = photos(3);
        host.launch(checklist("103", "YW2024050103"));
        // 住宅 → 三室两厅 (id 3): ten slots, 卫生间 8th, 阳台 9th, 客厅 (four photos) 10th
        PhotoActivity photo = chooseMode(0, 2, "客厅");
        host.click("卫生间");
        pick(host, p[0]);
        host.click("阳台");
        pick(host, p[1]);
        host.click("客厅");
        pick(host, p[0], p[1], p[2]);
        // Slot n is held by recycler_view(n-1): the 8th, 9th and 10th slots are recycler_view7, 8
        // and 9, holding 1, 1 and 3 photos.
        assertEquals(1, ((RecyclerView) photo.findViewById(R.id.recycler_view7)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) photo.findViewById(R.id.recycler_view8)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) photo.findViewById(R.id.recycler_view9)).getAdapter().getItemCount());
    }

    @Test
    public void caseUploadRetriedAfterAGonePhotoCompletes() throws IOException {
        File[] p = photos(3);
        SurveyDetailActivity detail = host.launch(caseChecklist("2"));
        host.click("现场拍照");
        PhotoActivity photo = host.await(PhotoActivity.class);
        host.click("小区");
        pick(host, p[0]);
        host.click("楼盘");
        pick(host, p[1]);
        assertTrue(p[1].delete());
        host.click("上传");
        host.waitUntil("toast 文件不存在", () -> ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast().endsWith("文件不存在"));
        // The slot before the missing file is stored even though the upload as a whole failed, so
        // a retry starts with 小区 already in storage.
        host.waitUntil("小区 stored", () -> object("2/小区/小区0.jpg").exists());
        host.run(500);
        // the gone photo is deleted in the preview, another one picked, and 上传 tapped again
        host.click(((RecyclerView) photo.findViewById(R.id.recycler_view1)).getChildAt(0).findViewById(R.id.ivPhoto));
        host.await(PhotoPagerActivity.class);
        host.click("删除");
        host.await(PhotoActivity.class);
        host.click("楼盘");
        pick(host, p[2]);
        host.click("上传");
        host.awaitToast("上传图片成功");
        host.await(SurveyDetailActivity.class);
        assertEquals("checked", ((TextView) detail.findViewById(R.id.tvPhoto1)).getText().toString());
        // The replacement takes index 0 under 楼盘, and the earlier 小区 object is not duplicated by
        // the second upload.
        assertEquals("[小区/小区0.jpg, 楼盘/楼盘0.jpg]", objects("2").toString());
    }
}
