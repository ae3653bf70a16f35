/*
 * Opens the checklist of task 301 and taps the photo entry. In the dialog's expandable list it
 * opens the third group and taps that group's first mode. The photo screen must then get id 6 and
 * show that mode's label.
 */
package com.milatra;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.milatra.activity.PhotoActivity;
import com.milatra.activity.SurveyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The checklist's house-mode choice before the site photos. */
@RunWith(RobolectricTestRunner.class)
public class SurveyDetailTest {

    private final Host host = new Host();

    @Test
    public void houseModeOfALaterGroupOpensItsOwnSlots() {
        Host.resetServer();
        Intent intent = new Intent(Host.app(), SurveyDetailActivity.class)
                .putExtra("taskid", "301").putExtra("taskNo", "YW2024050301").putExtra("userid", "3")
                .putExtra("projectname", "p").putExtra("msg", "3-3-0-0-王五").putExtra("price", "1");
        SurveyDetailActivity detail = host.launch(intent);
        host.run(1000);
        host.click(detail.findViewById(R.id.tvPhoto));
        // Groups 住宅 (3 modes), 商业 (2), 商场 (1): the first mode of the third group is id 6.
        ExpandableListView list = ShadowDialog.getLatestDialog().findViewById(R.id.explistview);
        // The group tap comes first so that its child rows are in the list for the next tap.
        tap(list, ExpandableListView.getPackedPositionForGroup(2));
        tap(list, ExpandableListView.getPackedPositionForChild(2, 0));
        PhotoActivity photo = host.await(PhotoActivity.class);
        assertEquals("6", photo.getIntent().getStringExtra("id"));
        host.awaitText("商场外观");
    }

    /**
     * getChildAt counts only rows on screen, so the flat position is made relative to the first
     * visible one; with groups 0 and 1 closed, group 2 is flat row 2 and its first child row 3.
     */
    private void tap(ExpandableListView list, long packed) {
        host.step();
        int flat = list.getFlatListPosition(packed);
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        host.step();
    }
}
