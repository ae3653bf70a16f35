/*
 * Robolectric tests of the survey checklist's sub-screens: PayActivity, the five
 * BuildInforActivity form sections, and the add-case dialog in the price section. checklist
 * launches SurveyDetailActivity with the extras the survey lists pass. openForm opens a section,
 * and fill and values type into and read the rows currently laid out in the form's ListView. The
 * tests check the ticks on the checklist, prefilled and read-only forms, and the cases the server
 * stores. Short-screen configurations check that values survive recycled rows.
 */
package com.milatra;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milatra.activity.BuildInforActivity;
import com.milatra.activity.PayActivity;
import com.milatra.activity.SurveyDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** From the survey checklist: pay type, the info forms, add case. */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

    /**
     * The three arrays run in parallel, so index i in each refers to the same section, and their
     * length of 5 drives the loop in eachFormSectionIsSubmittedThenReopenedPrefilled.
     */
    private static final String[] SECTIONS = {"基础信息", "装修信息", "交通条件", "周边信息", "价格调查"};
    private static final int[] ROWS = {R.id.tvBaseInfor, R.id.tvBuildInfor, R.id.tvTraficInfor, R.id.tvSouroundInfor, R.id.tvPriceSurvey};
    private static final int[] TICKS = {R.id.tvBaseInfor1, R.id.tvBuildInfor1, R.id.tvTraficInfor1, R.id.tvSouroundInfor1, R.id.tvPriceSurvey1};

    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.resetServer();
    }

    @Test
    public void payTypeIsConfirmedTickedAndShownOnReopen() {
        SurveyDetailActivity list = checklist("103", false);
        host.click(list.findViewById(R.id.tvPayType));
        PayActivity pay = host.await(PayActivity.class);
        // The price extra "350.0" is shown with 元 appended.
        assertEquals("350.0元", text(pay.findViewById(R.id.tvPay)));
        int[] types = {R.id.llWeiXin, R.id.llRmb, R.id.llBank};
        // View.VISIBLE is 0 and INVISIBLE is 4, so "0 4 4" means only the first mark shows. Each
        // click moves the single visible mark to the type that was clicked.
        String[] marks = {"0 4 4", "4 0 4", "4 4 0"};
        for (int i = 0; i < 3; i++) {
            host.click(pay.findViewById(types[i]));
            assertEquals(marks[i], marks(pay));
        }
        host.click(pay.findViewById(R.id.tvBtnLeft));
        host.await(SurveyDetailActivity.class);
        assertEquals("checked", text(list.findViewById(R.id.tvPayType1)));
        host.click(list.findViewById(R.id.tvPayType));
        PayActivity again = host.await(PayActivity.class);
        // The last type clicked before confirming was the bank, so the reopened screen must
        // restore that mark once it has loaded.
        host.waitUntil("the saved type (bank)", () -> marks(again).equals("4 4 0"));
    }

    @Test
    public void eachFormSectionIsSubmittedThenReopenedPrefilled() {
        SurveyDetailActivity list = checklist("103", false);
        for (int i = 0; i < SECTIONS.length; i++) {
            ListView lv = openForm(list, ROWS[i]);
            assertEquals(SECTIONS[i], text(host.top().findViewById(R.id.top_title)));
            // Only the first section starts with values. For each of the others, submitting the
            // empty form first must give the "请输入数据后提交" toast.
            if (i == 0) {
                // 103 has values for two fields not yet submitted: url_common prefills them
                assertEquals("建筑面积=89.5 所在楼层=15 总楼层= 朝向= 建成年代= ", values(lv));
            } else {
                host.click(host.top().findViewById(R.id.tvBtnLeft));
                host.awaitToast("请输入数据后提交");
            }
            fill(lv);
            String entered = values(lv);
            host.click(host.top().findViewById(R.id.tvBtnLeft));
            host.await(SurveyDetailActivity.class);
            // The section name is the assertion message, so a failure names the section whose tick
            // is missing.
            assertEquals(SECTIONS[i], "checked", text(list.findViewById(TICKS[i])));
            assertEquals(entered, values(openForm(list, ROWS[i])));
            host.back();
        }
    }

    @Test
    public void doneSurveyShowsSavedFormsReadOnly() {
        SurveyDetailActivity list = checklist("106", true);
        host.waitUntil("section states", () -> text(list.findViewById(R.id.tvBaseInfor1)).equals("checked"));
        host.click(list.findViewById(R.id.tvBuildInfor));
        host.awaitToast("您未提交过装修信息");
        assertSame(list, host.top());
        ListView lv = openForm(list, R.id.tvBaseInfor);
        assertEquals("建筑面积=58 所在楼层=3 总楼层=6 朝向=南 建成年代=1998 ", values(lv));
        // In a done survey the fields are disabled and the submit button is gone.
        assertFalse(lv.getChildAt(0).findViewById(R.id.etName).isEnabled());
        assertEquals(View.GONE, host.top().findViewById(R.id.tvBtnLeft).getVisibility());
    }

    @Test
    public void addedCasesGetTheirOwnFormsAndFillTheThreeSlots() throws Exception {
        SurveyDetailActivity list = checklist("103", false);
        ListView lv = openForm(list, R.id.tvPriceSurvey);
        Dialog dialog = addCaseDialog(lv);
        Spinner streets = dialog.findViewById(R.id.etAddress);
        assertEquals("合江亭街道 春熙路街道 书院街街道 牛市口街道", streets.getItemAtPosition(0) + " " + streets.getItemAtPosition(1)
                + " " + streets.getItemAtPosition(2) + " " + streets.getItemAtPosition(3));
        assertEquals("合江亭公寓 1栋 1503", text(dialog.findViewById(R.id.etBuild)) + " " + text(dialog.findViewById(R.id.etBuild1))
                + " " + text(dialog.findViewById(R.id.etHouse)));
        EditText price = dialog.findViewById(R.id.etPrice);
        // Typing "016000.555" shows "16000.55": the leading zero is dropped and the number is cut
        // to two decimals, not rounded, since rounding would give .56.
        price.setText("016000.555");
        assertEquals("16000.55", text(price));
        host.click(dialog.findViewById(R.id.tvYes));
        SurveyDetailActivity caseList = host.await(SurveyDetailActivity.class);
        // The case opens its own checklist titled 添加案例, showing the building and room from the
        // dialog.
        assertEquals("添加案例 1栋 1503", text(caseList.findViewById(R.id.top_title)) + " " + text(caseList.findViewById(R.id.tvSurveyTitle))
                + " " + text(caseList.findViewById(R.id.tvTaskId)));
        // the case's own form: saved under its caseid and shown from there when reopened
        fill(openForm(caseList, R.id.tvBaseInfor));
        host.click(host.top().findViewById(R.id.tvBtnLeft));
        host.await(SurveyDetailActivity.class);
        assertEquals("checked", text(caseList.findViewById(R.id.tvBaseInfor1)));
        assertEquals("建筑面积=值1 所在楼层=值2 总楼层=值3 朝向=南 建成年代=值5 ", values(openForm(caseList, R.id.tvBaseInfor)));
        host.back();
        host.click(caseList.findViewById(R.id.tvBtnLeft));
        host.await(BuildInforActivity.class);
        // The case slots and the add-case row are in the form's last row.
        View slots = lv.getChildAt(lv.getChildCount() - 1);
        assertEquals("1栋1503", text(slots.findViewById(R.id.etCase1)));

        // the same case again: the server's message; a typed building and room on the same street, then
        // another street, give cases 2 and 3
        dialog = addCaseDialog(lv);
        // The dialog still holds the same values, so the server rejects the duplicate. The dialog
        // stays open and is reused for street 0.
        host.click(dialog.findViewById(R.id.tvYes));
        host.awaitToast("该案例已存在");
        // Street 0 reuses the open dialog with a typed building and room. Street 1 opens a new
        // dialog with the default building and room, so case 3 repeats 1栋1503 on another street.
        for (int street = 0; street <= 1; street++) {
            if (street == 0) {
                ((EditText) dialog.findViewById(R.id.etBuild1)).setText("3栋");
                ((EditText) dialog.findViewById(R.id.etHouse)).setText("1202");
            } else {
                dialog = addCaseDialog(lv);
            }
            ((Spinner) dialog.findViewById(R.id.etAddress)).setSelection(street);
            host.click(dialog.findViewById(R.id.tvYes));
            host.click(host.await(SurveyDetailActivity.class).findViewById(R.id.tvBtnLeft));
            host.await(BuildInforActivity.class);
        }
        slots = lv.getChildAt(lv.getChildCount() - 1);
        assertEquals("1栋1503 3栋1202 1栋1503", text(slots.findViewById(R.id.etCase1)) + " " + text(slots.findViewById(R.id.etCase2))
                + " " + text(slots.findViewById(R.id.etCase3)));
        // After three cases the add-case row is hidden.
        assertEquals(View.GONE, slots.findViewById(R.id.rlAddCase).getVisibility());
        // the server's cases of 103: street, building, room and price as entered
        StringBuilder cases = new StringBuilder();
        for (JsonElement e : Host.serverData().getAsJsonArray("cases")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("disid").getAsInt() == 103) {
                cases.append(c.get("streetid").getAsString()).append(' ').append(c.get("ban_name").getAsString()).append(c.get("room_number").getAsString())
                        .append(' ').append(c.get("evaluateprice").getAsString()).append(", ");
            }
        }
        // Cases are listed in the order they were added. Only the first had a price typed, so the
        // others end with an empty price.
        assertEquals("13 1栋1503 16000.55, 13 3栋1202 , 11 1栋1503 , ", cases.toString());
    }

    @Test
    @Config(qualifiers = "+land")
    public void typedPickedAndAddedValuesStayWhenTheirRowsScrollAwayAndBack() {
        SurveyDetailActivity list = checklist("103", false);
        ListView lv = openForm(list, R.id.tvBaseInfor);
        // a short screen: the prefilled area typed over, the rows below scrolled to and filled (朝向 picked)
        ((EditText) lv.getChildAt(0).findViewById(R.id.etName)).setText("90");
        scroll(lv, 4);
        // Proves the scroll moved the list, so fill reaches rows that were off screen at first.
        assertTrue(lv.getFirstVisiblePosition() > 0);
        fill(lv);
        String below = values(lv);
        scroll(lv, 0);
        assertEquals("建筑面积=90", values(lv).split(" ")[0]);
        scroll(lv, 4);
        assertEquals(below, values(lv));
        host.click(host.top().findViewById(R.id.tvBtnLeft));
        host.await(SurveyDetailActivity.class);
        JsonObject values = null;
        for (JsonElement e : Host.serverData().getAsJsonArray("surveys")) {
            if (e.getAsJsonObject().get("id").getAsString().equals("103")) {
                values = e.getAsJsonObject().getAsJsonObject("values");
            }
        }
        // The server keeps fields by id. Field 1 holds the typed 90, and field 4, a picker, holds
        // the code of the second option rather than the text shown.
        assertEquals("90 402", values.get("1").getAsString() + " " + values.get("4").getAsString());

        // an added case stays in its slot when the add-case row scrolls away and back
        lv = openForm(list, R.id.tvPriceSurvey);
        scroll(lv, 3);
        host.click(addCaseDialog(lv).findViewById(R.id.tvYes));
        host.click(host.await(SurveyDetailActivity.class).findViewById(R.id.tvBtnLeft));
        host.await(BuildInforActivity.class);
        scroll(lv, 0);
        scroll(lv, 3);
        assertEquals("1栋1503", text(lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.etCase1)));
    }

    private void scroll(ListView lv, int position) {
        // host.step lets the list lay out after setSelection, so getChildAt then returns the rows
        // at the new position.
        lv.setSelection(position);
        host.step();
    }

    /** The checklist as the survey lists open it. */
    private SurveyDetailActivity checklist(String taskid, boolean done) {
        // taskNo is the taskid appended to "YW2024050", so "103" gives "YW2024050103".
        return host.launch(new Intent(Host.app(), SurveyDetailActivity.class).putExtra("taskid", taskid)
                .putExtra("taskNo", "YW2024050" + taskid).putExtra("userid", "1").putExtra("price", "350.0")
                .putExtra("doneSurvey", done));
    }

    /** Opens a section's form from the checklist and waits for its rows. */
    private ListView openForm(SurveyDetailActivity list, int row) {
        host.click(list.findViewById(row));
        ListView lv = host.await(BuildInforActivity.class).findViewById(R.id.lv);
        // Rows come in after the screen opens, so the list is empty at first.
        host.waitUntil("form rows", () -> lv.getChildCount() > 0);
        return lv;
    }

    /** Types "值" + field id into text fields, picks the second option of picker fields. */
    private void fill(ListView lv) {
        // Only laid-out children are touched, so rows scrolled out of view keep their values. Rows
        // whose llTop is hidden are skipped.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            EditText et = row.findViewById(R.id.etName);
            if (!row.findViewById(R.id.llTop).isShown()) {
                continue;
            }
            if (et.isShown()) {
                // Text rows get "值" plus the row's id, so id 1 becomes "值1", as expected in
                // addedCasesGetTheirOwnFormsAndFillTheThreeSlots.
                et.setText("值" + text(row.findViewById(R.id.tvId)));
            } else {
                // A picker opens a new dialog, which is detected by the latest dialog no longer
                // being the one saved before the click.
                Dialog before = ShadowDialog.getLatestDialog();
                host.click(row.findViewById(R.id.etSelectName));
                host.waitUntil("options", () -> ShadowDialog.getLatestDialog() != before);
                ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
                host.waitUntil("option rows", () -> options.getChildCount() > 1);
                // Picks position 1, the second option, then steps so the choice shows in the row.
                options.performItemClick(options.getChildAt(1), 1, 1);
                host.step();
            }
        }
    }

    /** "name=value " for each field row as shown. */
    private static String values(ListView lv) {
        // Builds "name=value " for each laid-out row whose llTop shows. The value comes from the
        // EditText when it shows, otherwise from the picker text, so 朝向 shows its picked option.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (row.findViewById(R.id.llTop).isShown()) {
                View et = row.findViewById(R.id.etName);
                sb.append(text(row.findViewById(R.id.tvName))).append('=')
                        .append(text(et.isShown() ? et : row.findViewById(R.id.etSelectName))).append(' ');
            }
        }
        return sb.toString();
    }

    private Dialog addCaseDialog(ListView lv) {
        // The new dialog is recognised by identity against the one saved before the click, so an
        // older dialog does not satisfy the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        host.click(lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.rlAddCase));
        host.waitUntil("add case dialog", () -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static String marks(PayActivity pay) {
        // Joins the three marks' visibility codes with spaces, giving values such as "0 4 4".
        return pay.findViewById(R.id.iv1).getVisibility() + " " + pay.findViewById(R.id.iv2).getVisibility() + " "
                + pay.findViewById(R.id.iv3).getVisibility();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void optionPickedLowInAScrolledListIsTheOneShown() {
        ListView lv = openForm(checklist("103", false), R.id.tvBuildInfor);
        View picker = lv.getChildAt(0).findViewById(R.id.etSelectName);
        host.click(picker);
        host.waitUntil("options", () -> ShadowDialog.getLatestDialog() != null);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        host.waitUntil("option rows", () -> options.getChildCount() > 1);
        // After scrolling, a row's index among the children no longer equals its adapter position.
        // The click passes position 3 explicitly, and the picker must show the option at that
        // position.
        options.setSelection(3);
        host.step();
        options.performItemClick(options.getChildAt(options.getChildCount() - 1), 3, 3);
        host.step();
        assertEquals("豪装", text(picker));
    }
}
